/*
 * Health probe; the leading slash makes /health resolve from the host root, ignoring any base-URL
 * path.
 */
package com.brilezo.app.client.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface HealthApi {

    @GET("/health")
    Call<Void> getHealth();

}
