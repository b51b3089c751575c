/*
 * Shows the about screen and puts a fixed version string, written directly in the code, into its
 * version text view.
 */
package com.brilezo.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.brilezo.app.R;

public class AboutActivity extends AppCompatActivity {

    TextView versionText;

    private static final String TAG = "AboutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        versionText = findViewById(R.id.about_version_text_textview);

        versionText.setText("1.3.1");
    }


}
