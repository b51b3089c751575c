/*
 * Base activity with helpers to pass one Serializable between activities in intent extras and to
 * hide the soft keyboard. The sender builds an intent with makeIntentWithSerializable, and the
 * receiving activity reads the object back with getSerializableFromBundle under the same key.
 */
package com.brilezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.Serializable;

public class PawlActivity extends AppCompatActivity
{
    public static String TAG = "PawlActivity";

    public Intent makeIntentWithSerializable(Class<?> activityClass, String keyForData, Serializable objectToMove) {
        Intent startIntent = new Intent(this, activityClass);
        Bundle bundle = new Bundle();
        bundle.putSerializable(keyForData, objectToMove);
        startIntent.putExtras(bundle);
        return startIntent;
    }

    public Object getSerializableFromBundle(String key) {
        Intent receivedIntent = getIntent();
        Bundle bundle = receivedIntent.getExtras();
        Object object = null;
        // If the intent carried no extras, bundle is null, and the resulting NullPointerException
        // is caught, logged and turned into a null result. A bundle that lacks the key also
        // returns null, but logs nothing.
        try {
            object = bundle.getSerializable(key);
        }catch(NullPointerException e) {
            Log.e(TAG, "Bundle did not contain object for key: " + key);
        }
        return object;
    }

    public void hideSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();

        // With nothing focused, a new View stands in so the keyboard and focus calls below still
        // have a view to act on.
        if(focus == null) {
            focus = new View(this);
        }

        inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        focus.clearFocus();
    }
}
