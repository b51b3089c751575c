/*
 * Static accessors for a few persisted flags, a sensor address and a push token kept in the app's
 * shared preferences. Each setter writes through an editor with apply, so later reads see the
 * value at once while the disk write happens in the background.
 */
package com.brilezo.app.utils;

import android.content.SharedPreferences;

import com.brilezo.app.PawlApp;

public class SharedPreferenceUtils {
    public static final String HAS_REQUEST_GOOGLE_PERMISSIONS = "HAS_REQUEST_GOOGLE_PERMISSIONS";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String HAS_SHOWN_APP_TOUR = "HAS_SHOWN_APP_TOUR";
    public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    public static final String USER_ID = "USER_ID";

    public static void setHasRequestedGooglePermissions(boolean flag) {
        SharedPreferences sharedPreferences = PawlApp.getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(HAS_REQUEST_GOOGLE_PERMISSIONS, flag);
        editor.apply();
    }

    /**
     * Returns false until setHasRequestedGooglePermissions(true) has been stored.
     */
    public static boolean hasRequestedGooglePermissions() {
        SharedPreferences sharedPreferences = PawlApp.getSharedPreferences();
        return sharedPreferences.getBoolean(HAS_REQUEST_GOOGLE_PERMISSIONS, false);
    }

    public static String getActiveSensor() {
        SharedPreferences sharedPreferences = PawlApp.getSharedPreferences();
        // Null when no sensor has been stored or after clearActiveSensor.
        return sharedPreferences.getString(DEVICE_ADDRESS, null);
    }

    public static void clearActiveSensor() {
        SharedPreferences sharedPreferences = PawlApp.getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Putting null for a string key removes it, so getActiveSensor returns null afterwards.
        editor.putString(DEVICE_ADDRESS, null);
        editor.apply();
    }

    public static void setActiveSensor(String deviceAddress) {
        SharedPreferences sharedPreferences = PawlApp.getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEVICE_ADDRESS, deviceAddress);
        editor.apply();
    }

    public static Boolean hasShownAppTour() {
        SharedPreferences sharedPreferences = PawlApp.getSharedPreferences();
        // False until the tour flag is stored.
        return sharedPreferences.getBoolean(HAS_SHOWN_APP_TOUR, false);
    }

    public static void setHasShownAppTour(Boolean flag) {
        SharedPreferences sharedPreferences = PawlApp.getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag is unboxed here, so it must not be null.
        editor.putBoolean(HAS_SHOWN_APP_TOUR, flag);
        editor.apply();
    }

    public static String getFirebaseToken() {
        SharedPreferences sharedPreferences = PawlApp.getSharedPreferences();
        // Returns an empty string rather than null when no token has been stored.
        return sharedPreferences.getString(FIREBASE_TOKEN, "");
    }

    public static void setFirebaseToken(String token) {
        SharedPreferences sharedPreferences = PawlApp.getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FIREBASE_TOKEN, token);
        editor.apply();
    }
}
