/*
 * Retrofit calls to list, update and delete message-center inbox messages, with inbox/dealer
 * queries that take user ids alongside a role id.
 */
package com.brilezo.app.client.api;

import com.brilezo.app.model.Message;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessageApi {

    @GET("message-center/inbox/dealer")
    Call<List<Message>> getDealerMessages(@Query("user_id") String userId, @Query("role_id") String roleId);

    /**
     * Java picks this overload by the List argument, and Retrofit repeats the parameter per
     * element, so ["a", "b"] sends user_ids=a&user_ids=b.
     */
    @GET("message-center/inbox/dealer")
    Call<List<Message>> getDealerMessages(@Query("user_ids") List<String> userIds, @Query("role_id") String roleId);

    @GET("message-center/inbox")
    Call<List<Message>> getMessages(@Query("role_id") String roleId);

    @PUT("message-center/inbox/{message_id}")
    Call<Message> updateMessage(@Path("message_id") String messageId, @Body Message message);

    @DELETE("message-center/inbox/{message_id}")
    Call<Void> deleteMessage(@Path("message_id") String messageId);
}
