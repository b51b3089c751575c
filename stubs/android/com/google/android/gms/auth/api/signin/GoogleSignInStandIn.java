// Plain stand-in for Google's sign-in service (not rebuilt; Google Play services is not on the
// host): where the sign-in screen that play-services-auth opens would have the rider pick a Google
// account, this hands back that account with an ID token, as that screen's result, for
// GoogleSignIn.getSignedInAccountFromIntent to read.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInStandIn {

    private GoogleSignInStandIn() {
    }

    /** The result (RESULT_OK) of the sign-in screen once the rider has signed in; the account carries idToken. */
    public static Intent signedIn(String idToken) {
        try {
            JSONObject account = new JSONObject()
                    .put("id", "stand-in-user")
                    .put("tokenId", idToken)
                    .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                    .put("grantedScopes", new JSONArray().put("email").put("profile"))
                    .put("obfuscatedIdentifier", "stand-in-user");
            // zaa(String) is the library's own reading of a stored account (its JSON form).
            return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
