/*
 * Shows a bike's suspension setup screen, with the rider weight and a recommended and a custom
 * pressure and click value for the fork and the rear shock, and sends custom values to the
 * backend. onCreate reads the bike from the intent and picks its fork and rear shock parts.
 * onStart fills the fields from stored attributes, and writing the rider weight fires
 * handleRiderWeightChanged, which recomputes the recommendations from each part's suspension type.
 * toggleEditMode switches the four custom fields between read-only and editable. Saving sends the
 * changed part attributes through MaterialRepository and then the rider weight; the rider weight
 * is also sent when the screen is destroyed.
 */
package com.brilezo.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brilezo.app.R;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.AttributeName;
import com.brilezo.app.model.MaterialAttribute;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.PartAttribute;
import com.brilezo.app.model.User;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.model.UserMfdPart;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.UserRepository;
import com.brilezo.app.utils.ValidationUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class SuspensionSetupActivity extends PawlActivity{

    /**
     * Intent key for the serializable UserMfdMaterial; when it is missing, onCreate shows an error
     * toast and finishes the screen.
     */
    public static final String EXTRA_USER_MFD_MATERIAL = "SuspensionSetupActivity.EXTRA_USER_MFD_MATERIAL";
    /**
     * Boolean intent key, false by default; when true, the save button stays visible outside edit
     * mode, and pressing it there just finishes the screen.
     */
    public static final String EXTRA_FROM_FIRST_TIME_SETUP = "SuspensionSetupActivity.EXTRA_FROM_FIRST_TIME_SETUP";

    private static final String TAG = SuspensionSetupActivity.class.getSimpleName();

    /**
     * Fork pressure, fork clicks, rear shock pressure and rear shock clicks, in that order;
     * toggleEditMode styles, enables and dash-fills all four together.
     */
    @BindViews({R.id.suspension_setup_fork_pressure_custom, R.id.suspension_setup_fork_clicks_custom, R.id.suspension_setup_rear_shock_pressure_custom, R.id.suspension_setup_rear_shock_clicks_custom})
    List<EditText> customInputFields;

    @BindView(R.id.suspension_setup_toolbar) Toolbar toolbar;
    @BindView(R.id.suspension_setup_rider_weight_header) TextView riderWeightHeader;
    @BindView(R.id.suspension_setup_rider_weight_value) EditText riderWeightView;
    @BindView(R.id.suspension_setup_fork_pressure_recommended) TextView forkPressureRecommended;
    @BindView(R.id.suspension_setup_fork_clicks_recommended) TextView forkClicksRecommended;
    @BindView(R.id.suspension_setup_fork_pressure_custom) EditText forkPressureCustom;
    @BindView(R.id.suspension_setup_fork_clicks_custom) EditText forkClicksCustom;
    @BindView(R.id.suspension_setup_rear_shock_pressure_recommended) TextView rearShockPressureRecommended;
    @BindView(R.id.suspension_setup_rear_shock_clicks_recommended) TextView rearShockClicksRecommended;
    @BindView(R.id.suspension_setup_rear_shock_pressure_custom) EditText rearShockPressureCustom;
    @BindView(R.id.suspension_setup_rear_shock_clicks_custom) EditText rearShockClicksCustom;
    @BindView(R.id.suspension_setup_edit_button) TextView editButton;
    @BindView(R.id.suspension_setup_save_button) Button saveButton;
    @BindView(R.id.fork_suspension_group) Group forkSuspensionGroup;
    @BindView(R.id.rear_shock_suspension_group) Group rearShockSuspensionGroup;

    /**
     * The bike passed in the intent; it stays null when the extra is missing, which is why
     * onDestroy checks it.
     */
    private UserMfdMaterial userMfdMaterial;
    /**
     * Set in onCreate only for a suspension part with a user part id; while null, the fork fields
     * are not filled and no fork recommendation is computed.
     */
    private MfdPart forkSuspension = null;
    private MfdPart rearShockSuspension = null;
    /**
     * The last rider weight parsed by handleRiderWeightChanged, where empty text gives 0; both
     * recommendation calculations read it.
     */
    private int riderWeight;
    /**
     * Changed only at the end of toggleEditMode; saveUserMfdMaterial and onEditButtonClick both
     * branch on it.
     */
    private boolean isInEditMode = false;
    private boolean isInFirstTimeSetup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspension_setup);
        ButterKnife.bind(this);

        // Set proper metric unit
        User user = UserRepository.getSharedInstance().getMyUserSync();
        // Fills the subheader placeholder with "kg" when the user's metric flag is set and with
        // "lbs" otherwise.
        String riderHeader = String.format(getResources().getString(R.string.brilezo_rider_weight_subheader_label), user.getMetric() ? "kg" : "lbs");
        riderWeightHeader.setText(riderHeader);

        setSupportActionBar(toolbar);
        Intent intent = getIntent();

        // Safety mechanism if bike is not passed with the intent.
        if (intent.getSerializableExtra(EXTRA_USER_MFD_MATERIAL) == null) {
            // Finishing inside onCreate skips onStart, and onDestroy then runs with
            // userMfdMaterial still null.
            Toast.makeText(this, R.string.no_bike_given_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        userMfdMaterial = (UserMfdMaterial) intent.getSerializableExtra(EXTRA_USER_MFD_MATERIAL);

        // Keeps only parts flagged as suspension that carry a user part id, matched by the exact
        // type strings "Fork" and "Rear Shock". If two parts share a type, the later one wins. A
        // group is made visible only when its part is found.
        for (MfdPart part : userMfdMaterial.getMfdMaterial().getMfdParts()) {
            if (part.isSuspensionPart() && part.getUserMfdPartId() != null) {
                if (part.getPartType().equals("Fork")) {
                    forkSuspension = part;
                    forkSuspensionGroup.setVisibility(View.VISIBLE);
                } else if (part.getPartType().equals("Rear Shock")) {
                    rearShockSuspension = part;
                    rearShockSuspensionGroup.setVisibility(View.VISIBLE);
                }
            }
        }

        // Must be set before the toggleEditMode call below, because that call uses it to decide
        // whether the save button shows outside edit mode.
        isInFirstTimeSetup = intent.getBooleanExtra(EXTRA_FROM_FIRST_TIME_SETUP, false);

        // If it's base bike don't show edit option
        if (userMfdMaterial.isBaseBike()) {
            editButton.setVisibility(View.GONE);
        }

        // Start in non-edit state
        toggleEditMode(isInEditMode);
    }

    @OnClick(R.id.suspension_setup_edit_button)
    public void onEditButtonClick() {
        // Each press flips the mode. Leaving edit mode this way sends nothing; only the save
        // button sends values.
        toggleEditMode(!isInEditMode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stored values are looked up by attribute name on each start, from the bike object held
        // since onCreate. When a name repeats, the last match wins.
        PartAttribute userForkPressure = null;
        PartAttribute userForkClicks = null;
        PartAttribute userRearShockPressure = null;
        PartAttribute userRearShockClicks = null;
        MaterialAttribute userMaterialRiderWeight = null;

        // Get user existing user material attributes
        for (MaterialAttribute attribute : userMfdMaterial.getAttributeList()) {
            if (attribute.getName().equals(AttributeName.riderWeight.getTypeString())) {
                userMaterialRiderWeight = attribute;
            }
        }

        // Get user existing fork attributes
        if (forkSuspension != null) {
            for (PartAttribute attribute : forkSuspension.getPartAttributeList()) {
                if (attribute.getName().equals(AttributeName.psi.getTypeString())) {
                    userForkPressure = attribute;
                } else if (attribute.getName().equals(AttributeName.clicks.getTypeString())) {
                    userForkClicks = attribute;
                }
            }
        }

        // Get user existing rear shock attributes
        if (rearShockSuspension != null) {
            for (PartAttribute attribute : rearShockSuspension.getPartAttributeList()) {
                if (attribute.getName().equals(AttributeName.psi.getTypeString())) {
                    userRearShockPressure = attribute;
                } else if (attribute.getName().equals(AttributeName.clicks.getTypeString())) {
                    userRearShockClicks = attribute;
                }
            }
        }

        // Set properties to edit text
        if (userMaterialRiderWeight != null) {
            // Setting this text fires handleRiderWeightChanged, so the recommendations are
            // computed here when a stored weight exists; otherwise they wait until the user types.
            riderWeightView.setText(userMaterialRiderWeight.getValue());
        }

        if (userForkPressure != null) {
            // Stored custom values replace the dash that toggleEditMode put into empty fields
            // during onCreate.
            forkPressureCustom.setText(userForkPressure.getValue());
        }

        if (userForkClicks != null) {
            forkClicksCustom.setText(userForkClicks.getValue());
        }

        if (userRearShockPressure != null) {
            rearShockPressureCustom.setText(userRearShockPressure.getValue());
        }

        if (userRearShockClicks != null) {
            rearShockClicksCustom.setText(userRearShockClicks.getValue());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // While destroying page, save the rider weight unless it is a base bike
        if (userMfdMaterial != null && !userMfdMaterial.isBaseBike()) {
            // Runs on every destroy of a non-base bike. An empty field still sends a request, with
            // an empty attribute array.
            saveRiderWeight(riderWeightView.getText().toString());
        }
    }

    @OnTextChanged(R.id.suspension_setup_rider_weight_value)
    protected void handleRiderWeightChanged(CharSequence rider) {

        // Calculate user riderWeight
        try {
            // Example: "" gives 0 and "72" gives 72. "7a", or a number beyond int range, throws
            // and returns early, leaving riderWeight and the shown recommendations unchanged.
            riderWeight = rider.toString().isEmpty() ? 0 : Integer.valueOf(rider.toString());
        } catch (NumberFormatException e) {
            return;
        }

        /// Calculate fork values
        if (forkSuspension != null) {

            // Both values come from the part's suspension type; the clicks value is null when that
            // type has no clicks.
            String forkPressureRecommendedCalculation = calculateRecommendedPressure(forkSuspension);
            String forkClicksRecommendedCalculation = calculateRecommendedClicks(forkSuspension);

            // Set fork values
            if (forkSuspension.getPartType().equals("Fork")) {
                // The recommendation is written before the keyboard is chosen, because
                // setCustomEditTextKeyboardType reads it back from this TextView.
                forkPressureRecommended.setText(String.format(Locale.getDefault(), "%s", forkPressureRecommendedCalculation));

                setCustomEditTextKeyboardType(forkPressureRecommended, forkPressureCustom);

                // Clicks are only set when the suspension type has them
                if (forkClicksRecommendedCalculation != null) {
                    // When the type has no clicks, the recommended and custom click views keep
                    // their previous text and input type.
                    forkClicksRecommended.setText(String.format(Locale.getDefault(), "%s", forkClicksRecommendedCalculation));
                    setCustomEditTextKeyboardType(forkClicksRecommended, forkClicksCustom);
                }
            }
        }

        /// Calculate rear shock value
        if (rearShockSuspension != null) {
            // The same steps as for the fork, applied to the rear shock views.
            String rearShockPressureRecommendedCalculation = calculateRecommendedPressure(rearShockSuspension);
            String rearShockClicksRecommendedCalculation = calculateRecommendedClicks(rearShockSuspension);

            // Set rear shock values
            if (rearShockSuspension.getPartType().equals("Rear Shock")) {
                rearShockPressureRecommended.setText(String.format(Locale.getDefault(), "%s", rearShockPressureRecommendedCalculation));
                setCustomEditTextKeyboardType(rearShockPressureRecommended, rearShockPressureCustom);

                // Clicks are only set when the suspension type has them
                if (rearShockClicksRecommendedCalculation != null) {
                    rearShockClicksRecommended.setText(String.format(Locale.getDefault(), "%s", rearShockClicksRecommendedCalculation));
                    setCustomEditTextKeyboardType(rearShockClicksRecommended, rearShockClicksCustom);
                }
            }
        }
    }

    // Numeric keyboard when the recommended value is numeric, text keyboard otherwise
    private void setCustomEditTextKeyboardType(TextView recommendedTextView, EditText customEditText) {
        // If ValidationUtils.isNumeric accepts the recommendation text, the custom field gets a
        // number keyboard; otherwise it gets a plain text keyboard.
        if (ValidationUtils.isNumeric(recommendedTextView.getText().toString())) {
            customEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            customEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    private String calculateRecommendedPressure(MfdPart mfdPart) {
        // Uses the current riderWeight field, so handleRiderWeightChanged must parse the input
        // before calling this.
        return mfdPart.getSuspensionType().calculatePressure(riderWeight);
    }

    private String calculateRecommendedClicks(MfdPart mfdPart) {
        // Returns null instead of calling calculateClicks when the type has no clicks, and callers
        // use that null to skip the click views.
        if (mfdPart.getSuspensionType().hasClicks()) {
            return mfdPart.getSuspensionType().calculateClicks(riderWeight);
        }
        return null;
    }

    private void toggleEditMode(boolean enabled) {
        // In edit mode the button reads as cancel; outside it, as edit.
        editButton.setText(enabled ? R.string.brilezo_cancel_action : R.string.brilezo_edit_action_button);
        for (EditText customInputField : customInputFields) {
            customInputField.setBackgroundResource(enabled ? R.drawable.edit_text_border : R.drawable.edit_text_no_border);
            customInputField.setEnabled(enabled);
            // If there are no values set to dash
            if (customInputField.getText().toString().isEmpty() && !enabled) {
                customInputField.setText("-");
            } else if (customInputField.getText().toString().equals("-") && enabled) {
                customInputField.setText("");
            }
        }
        // Example: outside edit mode and outside first-time setup the button becomes INVISIBLE and
        // keeps its layout space. In first-time setup outside edit mode it shows with the continue
        // label, and in edit mode it always shows with the save label.
        saveButton.setVisibility((!enabled && !isInFirstTimeSetup) ? View.INVISIBLE : View.VISIBLE);
        saveButton.setText(enabled ? R.string.brilezo_save_action_button : R.string.continue_alert_action);
        // Before leaving edit mode set all fields that are not modified to dash
        if (!enabled) {
            // A second pass that dash-fills every field still empty when leaving edit mode.
            for (EditText customEditText : customInputFields) {
                if (customEditText.getText().toString().isEmpty()) {
                    customEditText.setText("-");
                }
            }
        }
        // Updated after the views, so the next onEditButtonClick flips from this value.
        isInEditMode = enabled;
    }

    /**
     * Save modified user material
     */
    @OnClick(R.id.suspension_setup_save_button)
    public void saveUserMfdMaterial() {
        // In case it's first setup and user has not made any change let him continue
        if (isInFirstTimeSetup && !isInEditMode) {
            // Here the button reads as continue, so it closes the screen without sending anything.
            finish();
            return;
        }

        // See if there are user inputs
        String currentForkPressure = forkPressureCustom.getText().toString();
        String currentForkClicks = forkClicksCustom.getText().toString();
        String currentShockPressure = rearShockPressureCustom.getText().toString();
        String currentShockClicks = rearShockClicksCustom.getText().toString();

        // If fork is updated, update it.
        if (!currentForkPressure.equals("") || !currentForkClicks.equals("")) {
            // Each side is sent only when at least one of its two fields is non-empty;
            // saveCustomAttributes then leaves the empty one out of the payload.
            saveCustomAttributes(forkSuspension, currentForkPressure, currentForkClicks);
        }

        // If shock is updated, update it.
        if (!currentShockPressure.equals("") || !currentShockClicks.equals("")) {
            saveCustomAttributes(rearShockSuspension, currentShockPressure, currentShockClicks);
        }

        // Edit mode is left right away, before the network callbacks return, so a failed update
        // only shows a toast.
        toggleEditMode(false);
    }

    @OnClick(R.id.suspension_setup_rider_weight_info)
    public void showRiderWeightModal() {
        // Each info button opens the same full-screen alert, with its own header and description
        // strings.
        showModal(R.string.first_time_suspension_setup_screen_rider_weight_info_popup_header_label,
                R.string.first_time_suspension_setup_screen_rider_weight_info_popup_description_label);
    }

    @OnClick(R.id.suspension_setup_fork_info)
    public void showForkModal() {
        showModal(R.string.first_time_suspension_setup_screen_fork_info_popup_header_label,
                R.string.first_time_suspension_setup_screen_fork_info_popup_description_label);
    }

    @OnClick(R.id.suspension_rear_shock_info)
    public void showRearShockModal() {
        showModal(R.string.first_time_suspension_setup_screen_rear_shock_info_popup_header_label,
                R.string.first_time_suspension_setup_screen_rear_shock_info_popup_description_label);
    }

    private void showModal(@StringRes int headerLabel, @StringRes int descriptionLabel) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An alert already attached under the same tag is removed in this transaction, so the new
        // one replaces it instead of stacking on top.
        Fragment fullScreenAlert = fragmentManager.findFragmentByTag(FullScreenAlertFragment.TAG);
        if (fullScreenAlert != null) {
            ft.remove(fullScreenAlert);
        }
        // Putting the transaction on the back stack lets back navigation undo it.
        ft.addToBackStack(null);
        FullScreenAlertFragment alertFragment = new FullScreenAlertFragment();
        alertFragment.setArguments(FullScreenAlertFragment.buildArguments(headerLabel, descriptionLabel));
        alertFragment.show(ft, FullScreenAlertFragment.TAG);
    }

    // Generic method for saving part attributes (pressure, clicks)
    private void saveCustomAttributes(MfdPart mfdPart, String pressure, String clicks) {
        // Builds {"user_mfd_part_attributes": [...]} with up to two entries. Each entry has a
        // category, a name and a value, plus the stored attribute id when one is known.
        JsonObject payload = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        PartAttribute userPressure = null;
        PartAttribute userClicks = null;

        // Get user's current attributes
        for (PartAttribute attribute : mfdPart.getPartAttributeList()) {
            if (attribute.getName().equals(AttributeName.psi.getTypeString())) {
                userPressure = attribute;
            } else if (attribute.getName().equals(AttributeName.clicks.getTypeString())) {
                userClicks = attribute;
            }
        }

        if (!pressure.equals("")) {
            JsonObject userPressureObject = new JsonObject();
            userPressureObject.addProperty("category", AttributeCategory.suspensionSetup.getTypeString());
            userPressureObject.addProperty("name", AttributeName.psi.getTypeString());
            userPressureObject.addProperty("value", pressure);
            // The id links this entry to the stored attribute; when there is no stored attribute,
            // the entry goes out without an id.
            if (userPressure != null && userPressure.getUserMfdPartAttributeId() != null) {
                userPressureObject.addProperty("user_mfd_part_attribute_id", userPressure.getUserMfdPartAttributeId());
            }
            jsonArray.add(userPressureObject);
        }

        if (!clicks.equals("")) {
            JsonObject userClicksObject = new JsonObject();
            userClicksObject.addProperty("category", AttributeCategory.suspensionSetup.getTypeString());
            userClicksObject.addProperty("name", AttributeName.clicks.getTypeString());
            userClicksObject.addProperty("value", clicks);
            if (userClicks != null && userClicks.getUserMfdPartAttributeId() != null) {
                userClicksObject.addProperty("user_mfd_part_attribute_id", userClicks.getUserMfdPartAttributeId());
            }
            jsonArray.add(userClicksObject);

        }

        // The array is empty only if both strings are empty, and saveUserMfdMaterial calls this
        // only when at least one is set.
        payload.add("user_mfd_part_attributes", jsonArray);

        // The request runs asynchronously, and its result arrives in one of the two callbacks
        // below.
        MaterialRepository.getSharedInstance().updateUserMfdPart(mfdPart, payload, new DefaultCallback<UserMfdPart>() {
            @Override
            public void onSuccess(Call<UserMfdPart> call, Response<UserMfdPart> response) {
                // After parts are updated update rider weight if needed
                saveRiderWeight(riderWeightView.getText().toString());
            }

            @Override
            public void onError(String message) {
                // Failures are logged and the message is shown to the user, and the rider weight is
                // not sent from this path.
                Log.d(TAG, "Could not update attributes to user manufactured part.");
                Toast.makeText(SuspensionSetupActivity.this, R.string.suspension_setup_screen_update_error_popup_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Saving users riderWeight
     *
     * @param newRiderWeight New rider weight
     */
    private void saveRiderWeight(String newRiderWeight) {
        // Uses the same payload shape as saveCustomAttributes, keyed by
        // user_mfd_material_attributes and carrying a material attribute id. Empty input still
        // sends a request, with an empty array.
        JsonObject payload = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        MaterialAttribute userMaterialRiderWeight = null;

        // Get user's current weight
        for (MaterialAttribute attribute : userMfdMaterial.getAttributeList()) {
            // Takes the last stored attribute named as rider weight, if any, so its id can go into
            // the entry.
            if (attribute.getName().equals(AttributeName.riderWeight.getTypeString())) {
                userMaterialRiderWeight = attribute;
            }
        }

        if (!newRiderWeight.equals("")) {
            JsonObject userRiderObject = new JsonObject();
            userRiderObject.addProperty("category", AttributeCategory.suspensionSetup.getTypeString());
            userRiderObject.addProperty("name", AttributeName.riderWeight.getTypeString());
            userRiderObject.addProperty("value", newRiderWeight);
            if (userMaterialRiderWeight != null && userMaterialRiderWeight.getUserMfdMaterialAttributeId() != null) {
                userRiderObject.addProperty("user_mfd_material_attribute_id", userMaterialRiderWeight.getUserMfdMaterialAttributeId());
            }
            jsonArray.add(userRiderObject);
        }

        payload.add("user_mfd_material_attributes", jsonArray);

        // On success the repository reloads the user's materials; on failure the error is only
        // logged and the user sees nothing.
        MaterialRepository.getSharedInstance().updateUserMfdMaterial(userMfdMaterial, payload, new DefaultCallback<UserMfdMaterial>() {
            @Override
            public void onSuccess(Call<UserMfdMaterial> call, Response<UserMfdMaterial> response) {
                MaterialRepository.getSharedInstance().refreshUserMfdMaterials();
            }

            @Override
            public void onError(String message) {
                Log.d(TAG, "Could not update attributes to user manufactured material.");
            }
        });

    }
}
