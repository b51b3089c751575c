/*
 * Retrofit lookup of dealer locations around a latitude and longitude, with radius, units and
 * limit query values; any parameter passed as null is left out of the query string.
 */
package com.brilezo.app.client.api;

import com.brilezo.app.model.Dealer;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BrilezoApi {

    @GET("brilezo/dealer-locations")
    Call<List<Dealer>> getDealerLocations(@Query("latitude") Double latitude,
                                          @Query("longitude") Double longitude,
                                          @Query("radius") Integer radius,
                                          @Query("units") String units,
                                          @Query("limit") Integer limit);
}
