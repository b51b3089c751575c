/*
 * Collects a rider weight for a bike's first suspension setup, sends it to the server as a
 * suspension-setup attribute and then opens SuspensionSetupActivity. onCreate reads the bike from
 * the launching intent and labels the weight field with kg or lbs from the user's metric flag.
 * onStart fills the field from any existing "Rider Weight" attribute. The continue button calls
 * saveUserMfdMaterial, which builds the update request. Both the success and the failure callback
 * open the next screen.
 */
package com.brilezo.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.R;
import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.MaterialAttribute;
import com.brilezo.app.model.User;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.UserRepository;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This page is presented to users if they are setting up suspension on a bike for the first time.
 * It contains a toolbar, an edit text box for the Rider Weight, and a continue button.
 * <p>
 * The rider weight is saved as an attribute on a
 * {@link com.brilezo.app.model.UserMfdMaterial} in {@link com.brilezo.app.model.AttributeCategory#suspensionSetup}
 * through {@link MaterialRepository} upon continue.
 */
public class SuspensionFirstTimeSetupActivity extends PawlActivity {
    private static final String TAG = "SuspensionFirstTimeSetupActivity";
    /**
     * Intent key under which the caller must place the Serializable UserMfdMaterial; without it
     * this screen closes at once.
     */
    public static final String EXTRA_USER_MFD_MATERIAL = TAG + ".EXTRA_USER_MFD_MATERIAL";

    private UserMfdMaterial userMfdMaterial;

    @BindView(R.id.suspension_first_time_setup_toolbar)
    Toolbar toolbar;

    @BindView(R.id.suspension_first_time_setup_rider_weight_header)
    TextView riderWeightHeader;
    @BindView(R.id.suspension_first_time_setup_rider_weight_value)
    EditText riderWeightView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspension_first_time_setup);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        User user = UserRepository.getSharedInstance().getMyUserSync();
        // The unit only changes the header label; the typed value is sent as plain text with no
        // conversion.
        String units = user.getMetric() ? "kg" : "lbs";
        riderWeightHeader.setText(String.format(getResources().getString(R.string.brilezo_rider_weight_subheader_label), units));

        Intent intent = getIntent();
        // A missing bike shows an error toast and closes the screen; the return keeps the else
        // branch from running, so userMfdMaterial stays unset.
        if (intent.getSerializableExtra(EXTRA_USER_MFD_MATERIAL) == null) {
            Toast.makeText(this, R.string.no_bike_given_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            userMfdMaterial = (UserMfdMaterial) intent.getSerializableExtra(EXTRA_USER_MFD_MATERIAL);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MaterialAttribute riderWeightAttribute = null;
        // No break, so if several attributes are named "Rider Weight" the last one wins; the match
        // is exact and case-sensitive.
        for (MaterialAttribute userMfdMaterialAttribute : userMfdMaterial.getAttributeList()) {
            if (userMfdMaterialAttribute.getName().equals("Rider Weight")) {
                riderWeightAttribute = userMfdMaterialAttribute;
            }
        }
        // onStart runs each time the screen becomes visible again, so any unsaved edit is replaced
        // by the stored value.
        if (riderWeightAttribute != null) {
            riderWeightView.setText(riderWeightAttribute.getValue());
        }
    }

    @OnClick(R.id.suspension_first_time_setup_continue_button)
    public void saveUserMfdMaterial() {
        saveRiderWeight(riderWeightView.getText().toString());
    }

    private void saveRiderWeight(String riderWeight) {
        JsonObject requestJson = new JsonObject();
        JsonArray attributes = new JsonArray();
        MaterialAttribute riderWeightAttribute = null;
        // Same last-match lookup as in onStart, repeated so a server-assigned id can be attached
        // to the request.
        for (MaterialAttribute userMfdMaterialAttribute : userMfdMaterial.getAttributeList()) {
            if (userMfdMaterialAttribute.getName().equals("Rider Weight")) {
                riderWeightAttribute = userMfdMaterialAttribute;
            }
        }

        // Only an exactly empty string skips the attribute; whitespace is not trimmed. When it is
        // skipped, the request still goes out with an empty attribute array.
        if (!riderWeight.equals("")) {
            JsonObject riderWeightJson = new JsonObject();
            // For input "75" with an existing id, the element becomes {"category":
            // <suspensionSetup type>, "name": "Rider Weight", "value": "75",
            // "user_mfd_material_attribute_id": <id>}.
            riderWeightJson.addProperty("category", AttributeCategory.suspensionSetup.getTypeString());
            riderWeightJson.addProperty("name", "Rider Weight");
            riderWeightJson.addProperty("value", riderWeight);
            // Reference the existing attribute so it is updated instead of duplicated
            if (riderWeightAttribute != null && riderWeightAttribute.getUserMfdMaterialAttributeId() != null) {
                riderWeightJson.addProperty("user_mfd_material_attribute_id", riderWeightAttribute.getUserMfdMaterialAttributeId());
            }
            attributes.add(riderWeightJson);
        }

        requestJson.add("user_mfd_material_attributes", attributes);
        MaterialRepository.getSharedInstance().updateUserMfdMaterial(userMfdMaterial, requestJson, new Callback<UserMfdMaterial>() {
            @Override
            public void onResponse(Call<UserMfdMaterial> call, Response<UserMfdMaterial> response) {
                // The shared material list is refreshed whenever any response arrives, including
                // error statuses.
                MaterialRepository.getSharedInstance().refreshUserMfdMaterials();
                // A response without a body leaves the local attribute list as it was, so the next
                // screen receives the values held before this save.
                if (response.body() != null) {
                    userMfdMaterial.setAttributeList(response.body().getAttributeList());
                }
                Intent intent = new Intent(SuspensionFirstTimeSetupActivity.this, SuspensionSetupActivity.class);
                // These extra keys are written as literal strings, unlike EXTRA_USER_MFD_MATERIAL,
                // which is built from TAG.
                intent.putExtra("SuspensionSetupActivity.EXTRA_FROM_FIRST_TIME_SETUP", true);
                intent.putExtra("SuspensionSetupActivity.EXTRA_USER_MFD_MATERIAL", userMfdMaterial);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from the setup screen
                // does not return to it.
                finish();
            }

            @Override
            public void onFailure(Call<UserMfdMaterial> call, Throwable t) {
                // A failed request is only logged; the user still moves on to the setup screen
                // with the unsaved local material.
                Log.d(TAG, "Could not update attributes to user manufactured material.");
                Intent intent = new Intent(SuspensionFirstTimeSetupActivity.this, SuspensionSetupActivity.class);
                intent.putExtra("SuspensionSetupActivity.EXTRA_FROM_FIRST_TIME_SETUP", true);
                intent.putExtra("SuspensionSetupActivity.EXTRA_USER_MFD_MATERIAL", userMfdMaterial);
                startActivity(intent);
                finish();
            }
        });
    }
}
