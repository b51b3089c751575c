/*
 * Registration body that sends a device token with the target fixed to android, so callers set
 * only the token.
 */
package com.brilezo.app.client.model;

import com.google.gson.annotations.SerializedName;

public class PushNotificationDevice {

    @SerializedName("device_token")
    private String deviceToken;

    @SerializedName("target")
    private String target = "android";

    public PushNotificationDevice(String deviceToken){
        this.deviceToken = deviceToken;
    }
}
