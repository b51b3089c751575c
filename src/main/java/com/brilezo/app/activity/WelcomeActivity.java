/*
 * Welcome screen with two buttons: one starts RegisterActivity and the other starts LoginActivity.
 * ButterKnife binds both button fields and the two click handlers, and each new screen opens on
 * top of this one.
 */
package com.brilezo.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.R;

public class WelcomeActivity extends AppCompatActivity {

    @BindView(R.id.welcome_create_account_button)
    Button mCreateAccountButton;

    @BindView(R.id.welcome_sign_in_button)
    Button mSignInButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binding must come after setContentView, because the bound ids are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.welcome_create_account_button)
    public void moveToCreateAccountScreen(){
        Intent createAccountScreen = new Intent(this, RegisterActivity.class);
        startActivity(createAccountScreen);
    }

    @OnClick(R.id.welcome_sign_in_button)
    public void moveToLoginScreen(){
        Intent loginScreen = new Intent(this, LoginActivity.class);
        startActivity(loginScreen);
    }
}
