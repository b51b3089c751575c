/*
 * Builds Google Sign-In options requesting an ID token for the server client ID passed in, plus
 * the user's email and basic profile.
 */
package com.brilezo.app.utils.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleAuthUtils {

    public static GoogleSignInOptions getDefaultOptions(String tokenId) {
        return new GoogleSignInOptions.Builder()
                .requestIdToken(tokenId)
                .requestEmail()
                .requestProfile()
                .build();
    }
}
