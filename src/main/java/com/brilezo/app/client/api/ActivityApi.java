/*
 * Retrofit declarations for activity records: listing, bulk upload, aggregates, an eco report and
 * deletion by id. Each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it.
 */
package com.brilezo.app.client.api;

import com.brilezo.app.client.model.EcoReport;
import com.brilezo.app.db.entity.ActivityEntity;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ActivityApi {

    @GET("activities")
    Call<List<ActivityEntity>> getActivities();

    @POST("activities")
    Call<List<ActivityEntity>> createActivities(@Body List<ActivityEntity> activityEntity);

    /**
     * Boxed parameters left null are left out of the query string, and the reply stays an untyped
     * JsonObject.
     */
    @GET("activities/aggregate")
    Call<JsonObject> getAggregateActivities(@Query("start_date") Long startDate,
                                            @Query("end_date") Long endDate,
                                            @Query("count") Integer count,
                                            @Query("time_unit") String timeUnit);

    @GET("reports/eco")
    Call<EcoReport> getEcoReport(@Query("offset") Integer offset);

    @DELETE("activities/{activity_id}")
    Call<JsonObject> deleteActivity(@Path("activity_id") String activityId);

}
