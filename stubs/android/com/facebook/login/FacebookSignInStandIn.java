// Plain stand-in for Facebook's sign-in service (not rebuilt): where the login screen that the
// facebook-login library opens (FacebookActivity) would have the rider sign in with Facebook, this
// hands back an access token, as that screen's result, for the library to pass to the app.
package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

public final class FacebookSignInStandIn {

    private FacebookSignInStandIn() {
    }

    /**
     * The result FacebookActivity returns (with RESULT_OK) for the login request it was opened with,
     * once the rider has signed in and granted the permissions asked for.
     */
    public static Intent signedIn(Intent loginRequest, String accessToken) {
        LoginClient.Request request = loginRequest.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken(accessToken, request.getApplicationId(), "stand-in-user",
                request.getPermissions(), null, AccessTokenSource.WEB_VIEW, null, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
    }
}
