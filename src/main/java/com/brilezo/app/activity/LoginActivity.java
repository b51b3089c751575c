package com.brilezo.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brilezo.app.R;

/**
 * Sign-in screen. The form and all of its logic live in LoginActivityFragment, which the layout
 * declares; the fragment finishes this activity after a successful login.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
