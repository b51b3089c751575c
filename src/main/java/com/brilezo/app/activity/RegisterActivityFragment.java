package com.brilezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.model.PrivacySelections;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.UserRepository;
import com.brilezo.app.utils.ValidationUtils;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The account form of RegisterActivity (first and last name, email, password twice). The activity
 * asks validateForm() before showing the privacy consent, and the consent calls createAccount with
 * the rider's choices. A successful registration also signs the rider in (the client treats it as a
 * login), so the fragment then does what the login screen does after a login and opens the main
 * screen in a fresh task.
 */
public class RegisterActivityFragment extends Fragment {
    public static final String TAG = "RegisterActivityFragment";

    /**
     * Preferences file shared with the login screen and UserRepository. The UPDATE_USER_PREFERENCES
     * flag inside it makes the first user fetch set the new account's units from its language.
     */
    private static final String CREATED_ACCOUNT = "com.brilezo.app.CREATED_ACCOUNT";
    private static final String UPDATE_USER_PREFERENCES = "com.brilezo.app.UPDATE_USER_PREFERENCES";

    private static final Pattern EMAIL_PATTERN = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}");

    private EditText firstNameView;
    private EditText lastNameView;
    private EditText emailView;
    private EditText passwordView;
    private EditText confirmPasswordView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_register, container, false);

        firstNameView = root.findViewById(R.id.register_first_name);
        lastNameView = root.findViewById(R.id.register_last_name);
        emailView = root.findViewById(R.id.register_email);
        passwordView = root.findViewById(R.id.register_password);
        confirmPasswordView = root.findViewById(R.id.register_confirm_password);

        return root;
    }

    /**
     * Checks every field and marks each invalid one; focus goes to the first of them. The password
     * rule is the login screen's (more than 6 characters).
     */
    public boolean validateForm() {
        EditText[] fields = {firstNameView, lastNameView, emailView, passwordView, confirmPasswordView};
        for (EditText field : fields) {
            field.setError(null);
        }

        View focusView = null;

        if (TextUtils.isEmpty(text(firstNameView))) {
            firstNameView.setError(getString(R.string.error_input_field_required_popup_message));
            focusView = firstNameView;
        }
        if (TextUtils.isEmpty(text(lastNameView))) {
            lastNameView.setError(getString(R.string.error_input_field_required_popup_message));
            if (focusView == null) focusView = lastNameView;
        }
        if (TextUtils.isEmpty(text(emailView))) {
            emailView.setError(getString(R.string.error_input_field_required_popup_message));
            if (focusView == null) focusView = emailView;
        } else if (!EMAIL_PATTERN.matcher(text(emailView)).matches()) {
            emailView.setError(getString(R.string.error_invalid_email_address_popup_message));
            if (focusView == null) focusView = emailView;
        }
        if (!ValidationUtils.isPasswordValid(passwordView.getText().toString())) {
            passwordView.setError(getString(R.string.error_invalid_password_popup_message));
            if (focusView == null) focusView = passwordView;
        }
        if (!passwordView.getText().toString().equals(confirmPasswordView.getText().toString())) {
            confirmPasswordView.setError(getString(R.string.brilezo_error_password_mismatch_popup_message));
            if (focusView == null) focusView = confirmPasswordView;
        }

        if (focusView != null) {
            focusView.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Registers the account with the form's values, the device's push token and the consent
     * choices.
     */
    public void createAccount(PrivacySelections selections) {
        showLoading(true);

        PawlApp.getClient().register(text(emailView),
                passwordView.getText().toString(),
                text(firstNameView),
                text(lastNameView),
                PawlApp.getInstance().getCurrentFirebaseToken(),
                selections,
                registerCallback);
    }

    /**
     * Responses can arrive after the fragment has lost its activity, so both are checked before the
     * UI is touched.
     */
    private DefaultCallback<Object> registerCallback = new DefaultCallback<Object>() {
        @Override
        public void onSuccess(Call<Object> call, Response<Object> response) {
            if (getActivity() == null || getActivity().isFinishing()) return;

            // Marks the account as created on this device and asks for its preferences (units from
            // language) to be set on the first user fetch, which requestMyUser starts right after.
            SharedPreferences preferences = getActivity().getSharedPreferences(CREATED_ACCOUNT, Context.MODE_PRIVATE);
            preferences.edit()
                    .putBoolean(CREATED_ACCOUNT, true)
                    .putBoolean(UPDATE_USER_PREFERENCES, true)
                    .apply();

            UserRepository.getSharedInstance().requestMyUser();
            ActivityRepository.getSharedInstance().requestAllActivities();

            // CLEAR_TASK with NEW_TASK removes the welcome and registration screens from the back
            // stack.
            Intent mainAppIntent = new Intent(getContext(), MainNavigationActivity.class);
            mainAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainAppIntent);
            getActivity().finish();
        }

        @Override
        public void onError(String message) {
            Log.w(TAG, "Registration failed: " + message);
            if (getActivity() == null || getActivity().isFinishing()) return;

            showLoading(false);

            // The server's own message says what was wrong (for example an address already in use).
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.fragment_register_failed_popup_title)
                    .setMessage(TextUtils.isEmpty(message) ? getString(R.string.fragment_register_failed_popup_message) : message)
                    .setNeutralButton(R.string.dismiss_alert_action, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    };

    private void showLoading(boolean show) {
        if (getActivity() instanceof RegisterActivity) {
            ((RegisterActivity) getActivity()).showLoading(show);
        }
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }
}
