/*
 * GETs youtube/v3/videos with id, part and key query values and returns the raw JSON reply.
 */
package com.brilezo.app.client.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YoutubeApi {

    @GET("youtube/v3/videos")
    Call<JsonObject> getVideoSnippets(@Query("id") String videoId, @Query("part") String part, @Query("key") String apiKey);
}
