// Stand-in for the Crashlytics kit (not served by Maven Central): accepts its configuration and
// the user details and non-fatal exceptions the app reports, keeps them in memory or logs them; no crash reports are sent.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    private static volatile String userIdentifier;
    private static volatile String userEmail;
    private static volatile String userName;

    private final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Log.d(TAG, "user identifier set");
    }

    public static void setUserEmail(String email) {
        userEmail = email;
        Log.d(TAG, "user email set");
    }

    public static void setUserName(String name) {
        userName = name;
        Log.d(TAG, "user name set");
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception logged, not sent", throwable);
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
