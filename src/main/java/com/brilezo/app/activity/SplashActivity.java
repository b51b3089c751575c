package com.brilezo.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brilezo.app.PawlApp;

/**
 * Launcher entry (also opened by push notifications). It shows nothing: a rider with a live session
 * goes straight to the main screen, anyone else to the welcome screen, and this activity finishes so
 * Back does not return to it.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The client marks itself logged in when it finds an unexpired session cookie at start-up.
        boolean isLoggedIn = Boolean.TRUE.equals(PawlApp.getClient().isLoggedIn());

        Intent nextScreen = new Intent(this, isLoggedIn ? MainNavigationActivity.class : WelcomeActivity.class);
        startActivity(nextScreen);
        finish();
    }
}
