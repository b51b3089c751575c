/*
 * Registers a device for push notifications by POSTing a PushNotificationDevice body; the reply
 * body is ignored.
 */
package com.brilezo.app.client.api;

import com.brilezo.app.client.model.PushNotificationDevice;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotificationApi {

    @POST("notifications/register")
    Call<Void> registerForPushNotifications(@Body PushNotificationDevice device);
}
