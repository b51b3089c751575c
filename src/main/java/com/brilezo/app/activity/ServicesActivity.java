/*
 * Shows the services screen through data binding and hands the layout one click handler. A click
 * sends a registration request through the app's shared client. On success the reply's "url" value
 * is opened in WebViewActivity; on error the failure is logged and a short toast is shown.
 */
package com.brilezo.app.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.databinding.ActivityServicesBinding;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

public class ServicesActivity extends AppCompatActivity {
    private static final String TAG = "ServicesActivity";

    ActivityServicesBinding binding;

    /**
     * Built as a field so onCreate can pass this same listener object to the binding.
     */
    private View.OnClickListener garminServiceHandler = (android.view.View v) -> {
        Log.d(TAG, "Garmin service handled!");
        PawlApp.getClient().requestGarminRegistration(new DefaultCallback<JsonObject>() {
            @Override
            public void onSuccess(Call<JsonObject> call, Response<JsonObject> response) {
                String garminUrl = response.body().get("url").getAsString();

                // The reply's address travels as the intent data, marked as a browsable view
                // action, and the explicit class sends it to WebViewActivity rather than to
                // another app.
                Intent intent = new Intent(ServicesActivity.this, WebViewActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(garminUrl));

                ServicesActivity.this.startActivity(intent);
            }

            @Override
            public void onError(String errorMessage) {
                // A failure is logged and shown to the user as a short message.
                Log.e(TAG, "Could not register for Garmin service.");
                Toast.makeText(ServicesActivity.this, R.string.services_screen_garmin_registration_error_popup_message,
                        Toast.LENGTH_SHORT).show();
            }
        });
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_services);
        // Must follow setContentView, because the binding object only exists once the layout has
        // been inflated on the line above.
        binding.setGarminServiceHandler(garminServiceHandler);
    }
}
