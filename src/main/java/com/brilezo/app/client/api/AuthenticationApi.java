/*
 * Retrofit calls for login, registration, logout and password reset.
 */
package com.brilezo.app.client.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthenticationApi {

    /**
     * Sends the Authorization header and whichever of the fb and google token queries is non-null.
     * Void discards the body, so only the response status and headers are available.
     */
    @POST("login")
    Call<Void> login(@Header("Authorization") String authorizationHeader,
                     @Query("fb") String facebookToken,
                     @Query("google") String googleToken);

    @POST("register")
    Call<Object> register(@Query("fb") String facebookToken,
                          @Query("google") String googleToken,
                          @Body JsonObject user);

    @POST("logout")
    Call<Void> logout();

    @POST("reset-password")
    Call<Void> resetPassword(@Body JsonObject email);

}
