/*
 * Creates a Facebook SDK CallbackManager and registers the given login callback with the shared
 * LoginManager against that manager.
 */
package com.brilezo.app.utils.auth;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class FacebookAuthUtils {

    public static CallbackManager createLoginCallbackManager(FacebookCallback<LoginResult> callback) {
        final CallbackManager callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, callback);

        // Callers must forward activity results to this manager for the callback to receive the
        // login outcome.
        return callbackManager;
    }
}
