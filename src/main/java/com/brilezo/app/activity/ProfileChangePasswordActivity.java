/*
 * Lets the user change their password: checks three fields locally, then sends the current and new
 * password through PawlApp.getClient().putUserPassword. Every check runs before any result is
 * acted on, so all failing fields show errors together. Focus goes to the field flagged last. The
 * server callback turns the HTTP result into a toast and closes the screen on success.
 */
package com.brilezo.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.client.model.UserPassword;
import com.brilezo.app.utils.ValidationUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileChangePasswordActivity extends AppCompatActivity {
    public static final String TAG = "ProfileChangePasswordActivity";

    private EditText mCurrentPasswordView;
    private EditText mNewPasswordView;
    private EditText mConfirmNewPasswordView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_change_password);
        // The fields below are found with findViewById, but bind is still needed to wire the save
        // button's @OnClick to attemptChangePassword.
        ButterKnife.bind(this);

        mCurrentPasswordView = (EditText) findViewById(R.id.change_password_edit_current_password_text);
        mNewPasswordView = (EditText) findViewById(R.id.change_password_edit_new_password_text);
        mConfirmNewPasswordView = (EditText) findViewById(R.id.change_password_edit_confirm_new_password_text);
    }

    @OnClick(R.id.change_password_save_button)
    public void attemptChangePassword() {
        // Old errors are cleared so that only this attempt's problems are shown.
        mCurrentPasswordView.setError(null);
        mNewPasswordView.setError(null);
        mConfirmNewPasswordView.setError(null);

        String currentPasswordString = mCurrentPasswordView.getText().toString();
        String newPasswordString = mNewPasswordView.getText().toString();
        String confirmNewPasswordString = mConfirmNewPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Each failing check overwrites focusView, so a later field wins. If the current and
        // confirm fields are both invalid, focus goes to confirm.
        if (!ValidationUtils.isPasswordValid(currentPasswordString)) {
            mCurrentPasswordView.setError(getString(R.string.error_invalid_password_popup_message));
            focusView = mCurrentPasswordView;
            cancel = true;
        }

        if (!ValidationUtils.isPasswordValid(newPasswordString)) {
            mNewPasswordView.setError(getString(R.string.error_invalid_password_popup_message));
            focusView = mNewPasswordView;
            cancel = true;
        }

        if (!ValidationUtils.isPasswordValid(confirmNewPasswordString)) {
            mConfirmNewPasswordView.setError(getString(R.string.error_invalid_password_popup_message));
            focusView = mConfirmNewPasswordView;
            cancel = true;
        }

        // This check runs even when earlier checks failed, and a mismatch replaces any
        // invalid-password error already on the confirm field. The duplicate check runs only when
        // new and confirm match, so comparing current against either of them gives the same
        // result.
        if (!newPasswordString.equals(confirmNewPasswordString)) {
            mConfirmNewPasswordView.setError(getString(R.string.brilezo_error_password_mismatch_popup_message));
            focusView = mConfirmNewPasswordView;
            cancel = true;
        } else if (currentPasswordString.equals(newPasswordString) || currentPasswordString.equals(confirmNewPasswordString)) {
            mCurrentPasswordView.setError(getString(R.string.change_password_screen_error_duplicate_password_popup_message));
            focusView = mCurrentPasswordView;
            cancel = true;
        }

        if (cancel) {
            // focusView is non-null here, because every branch that sets cancel also sets
            // focusView.
            focusView.requestFocus();
        } else {
            // The confirm text is sent as the new password. It equals the new text here, because a
            // mismatch would have cancelled.
            UserPassword body = new UserPassword(currentPasswordString, confirmNewPasswordString);

            PawlApp.getClient().putUserPassword(body, new DefaultCallback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Failed responses are handled here: statuses 400, 500 and 501 each get their
                    // own message, and any other status gets the generic update error. A success
                    // goes on to onSuccess.
                    if (response.isSuccessful()) {
                        onSuccess(call, response);
                    } else {
                        if (response.code() == 400) {
                            Toast.makeText(ProfileChangePasswordActivity.this, getResources().getString(R.string.change_password_screen_error_invalid_credentials_popup_message), Toast.LENGTH_SHORT).show();
                        } else if (response.code() == 500) {
                            Toast.makeText(ProfileChangePasswordActivity.this, getResources().getString(R.string.change_password_screen_error_failed_popup_message), Toast.LENGTH_SHORT).show();
                        } else if (response.code() == 501) {
                            Toast.makeText(ProfileChangePasswordActivity.this, getResources().getString(R.string.change_password_screen_error_not_implemented_popup_message), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProfileChangePasswordActivity.this, getResources().getString(R.string.edit_profile_screen_user_update_error_popup_message), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    Log.d(TAG, "PUT user password success");

                    // A success shows a toast and then finishes, which returns the user to the
                    // previous screen.
                    Toast.makeText(ProfileChangePasswordActivity.this, getResources().getString(R.string.change_password_screen_success_popup_message), Toast.LENGTH_SHORT).show();

                    ProfileChangePasswordActivity.this.finish();
                }

                @Override
                public void onError(String errorMessage) {
                    // This path only logs, so the user gets no message.
                    Log.d(TAG, "PUT user password failed");
                }
            });
        }
    }
}
