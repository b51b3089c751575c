/*
 * Retrofit call that POSTs to garmin/oauth/request with no body and returns the raw JSON reply.
 */
package com.brilezo.app.client.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.POST;

public interface GarminApi {

    @POST("garmin/oauth/request")
    Call<JsonObject> sendOAuthRequest();
}
