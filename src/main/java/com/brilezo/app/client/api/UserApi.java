/*
 * Retrofit calls for the current user's profile, password, roles and dealer registration.
 */
package com.brilezo.app.client.api;

import com.brilezo.app.client.model.UserPassword;
import com.brilezo.app.model.Role;
import com.brilezo.app.model.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserApi {

    @GET("users/me")
    Call<User> getMyUser();

    @PUT("users/me")
    Call<Void> updateMyUser(@Body User user);

    /**
     * Both values travel as query parameters, a null dealerId is omitted, and a User is parsed
     * from the reply.
     */
    @POST("roles/dealer")
    Call<User> registerAsDealer(@Query("code") String dealerCode, @Query("dealer_id") Integer dealerId);

    /**
     * Sends the whole role list as the body and reads a role list back.
     */
    @PUT("users/me/roles")
    Call<List<Role>> updateUserRoles(@Body List<Role> roles);

    @PUT("users/me/password")
    Call<Void> updateMyPassword(@Body UserPassword userPassword);
}
