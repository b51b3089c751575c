/*
 * Runs the settings screen, where click listeners open other screens, pick a role, pick units of
 * measurement and sign out. Choosing a different unit sends the updated user to the server. While
 * that request runs, isUpdatingPreferences is set, so most navigation clicks only store their
 * intent in navigationIntent and a back press only sets dismissActivityRequestMade. The reply
 * callback clears the flag, then either finishes the screen or starts the stored intent. Role
 * changes go through the view model instead and clear the local bike tables.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.UserViewModel;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.databinding.ActivitySettingsBinding;
import com.brilezo.app.model.Role;
import com.brilezo.app.model.User;
import com.brilezo.app.utils.SharedPreferenceUtils;
import com.brilezo.app.utils.UserRepository;
import com.brilezo.app.utils.auth.GoogleAuthUtils;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SettingsActivity extends PawlActivity {
    static final String TAG = "SettingsActivity";

    ActivitySettingsBinding binding;

    EditText aboutEditText;
    EditText appTourEditText;
    User myUser;
    UserViewModel viewModel;
    /**
     * Index into the role list the dialog shows, or -1 when no role matches the active one;
     * compared with previousSelectedRoleIndex to detect a change.
     */
    int selectedRoleIndex;
    private int previousSelectedRoleIndex;
    private String rolePreferenceString;
    /**
     * Index 0 maps to metric true and any other index to false; compared with
     * previousSelectedUnitsOfMeasurementIndex to detect a change.
     */
    int selectedUnitsOfMeasurementIndex;
    private int previousSelectedUnitsOfMeasurementIndex;
    private String unitsOfMeasurementPreferenceString;
    /**
     * Holds at most one deferred screen change; a second click during the same update replaces the
     * first.
     */
    private Intent navigationIntent = null;
    /**
     * True only from the start of a units update until its server reply arrives, success or
     * failure.
     */
    private boolean isUpdatingPreferences = false;
    /**
     * Set by a back press during an update; the reply callback then finishes the screen instead of
     * starting navigationIntent.
     */
    private boolean dismissActivityRequestMade = false;
    GoogleSignInOptions gso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        binding.profileEditText.setOnClickListener((View v) -> {
            Intent profilePressIntent = new Intent(SettingsActivity.this, ProfileActivity.class);
            // While a units update is pending the intent is stored, and the update callback starts
            // it later instead of now.
            if (isUpdatingPreferences) {
                navigationIntent = profilePressIntent;
            }
            else {
                startActivity(profilePressIntent);
            }
        });

        binding.profileServicesEditText.setOnClickListener((View v) -> {
            Intent profileServicesPressIntent = new Intent(SettingsActivity.this, ServicesActivity.class);
            if (isUpdatingPreferences) {
                navigationIntent = profileServicesPressIntent;
            }
            else {
                startActivity(profileServicesPressIntent);
            }
        });

        selectedRoleIndex = -1;

        binding.profileRolesEditText.setOnClickListener((View v) -> {
            previousSelectedRoleIndex = selectedRoleIndex;

            // The roles and the active role are read from the view model's current user each time
            // the dialog opens, so getValue() is relied on to hold a user.
            final List<Role> roles = viewModel.getUser().getValue().getRoles();
            Role activeRole = viewModel.getUser().getValue().getActiveRole();
            // convert to char sequence for list display
            final CharSequence[] rolesList = new CharSequence[roles.size()];
            // Recomputed by matching role names: with roles A, B, C and active role B the loop
            // ends with 1, and with no active role it stays -1 so no item is preselected.
            selectedRoleIndex = -1;
            for (int i = 0; i < roles.size(); i++) {
                rolesList[i] = roles.get(i).getRoleName();
                if (activeRole != null && activeRole.getRoleName().equals(rolesList[i])) {
                    selectedRoleIndex = i;
                }
            }
            // Resetting the baseline to the active role means handleRolesDialog acts only when the
            // user taps a different item.
            previousSelectedRoleIndex = selectedRoleIndex;
            // Tapping an item dismisses the dialog and cancelling also fires the dismiss listener,
            // so handleRolesDialog can run twice in a row.
            new AlertDialog.Builder(this)
                    .setTitle(rolePreferenceString)
                    .setOnCancelListener((DialogInterface dialog) -> handleRolesDialog())
                    .setOnDismissListener((DialogInterface dialog) -> handleRolesDialog())
                    .setSingleChoiceItems(rolesList, selectedRoleIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The tap only records the index; the change itself is applied by the
                            // dismiss listener through handleRolesDialog.
                            if (which != selectedRoleIndex) {
                                selectedRoleIndex = which;
                            }
                            dialog.dismiss();
                        }
                    }).create().show();
        });

        // Read once from the field's current text and used as the dialog title; the listener above
        // only reads it on a click, after this assignment.
        rolePreferenceString = binding.profileRolesEditText.getText().toString();

        // units of measurement
        myUser = UserRepository.getSharedInstance().getMyUserSync();
        // With no locally stored user the index keeps its default of 0, so the dialog preselects
        // the first option and the dialog handler skips the update.
        if (myUser != null) {
            selectedUnitsOfMeasurementIndex = myUser.getMetric() ? 0 : 1;
        }

        binding.unitsOfMeasurementEditText.setOnClickListener((View v) -> {
            previousSelectedUnitsOfMeasurementIndex = selectedUnitsOfMeasurementIndex;

            // Same cancel-and-dismiss pattern as the roles dialog; handleMetricDialog compares
            // against the baseline saved just above.
            new AlertDialog.Builder(this)
                    .setTitle(unitsOfMeasurementPreferenceString)
                    .setOnCancelListener((DialogInterface dialog) -> handleMetricDialog())
                    .setOnDismissListener((DialogInterface dialog) -> handleMetricDialog())
                    .setSingleChoiceItems(R.array.settings_screen_units_of_measurement_list_options, selectedUnitsOfMeasurementIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which != selectedUnitsOfMeasurementIndex) {
                                selectedUnitsOfMeasurementIndex = which;
                            }
                            dialog.dismiss();
                        }
                    }).create().show();
        });

        // Title for the units dialog, read once from the field's text like the roles title.
        unitsOfMeasurementPreferenceString = binding.unitsOfMeasurementEditText.getText().toString();

        binding.privacyEditText.setOnClickListener((View v) -> {
            Intent profileWebPressIntent = new Intent(SettingsActivity.this, WebViewActivity.class);
            profileWebPressIntent.setAction(Intent.ACTION_VIEW);
            profileWebPressIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // The privacy address comes from a string resource, and the explicit class opens it in
            // WebViewActivity rather than in another app.
            profileWebPressIntent.setData(Uri.parse(getResources().getString(R.string.url_app_privacy_policy)));
            profileWebPressIntent.putExtra(WebViewActivity.EXTRA_USE_BACK_FUNCTIONALITY, true);

            if (isUpdatingPreferences) {
                navigationIntent = profileWebPressIntent;
            }
            else {
                startActivity(profileWebPressIntent);
            }
        });

        binding.helpEditText.setOnClickListener((View v) -> {
            // Unlike the privacy link, this is an implicit ACTION_VIEW intent, so the system picks
            // whichever app handles the address.
            Uri uri = Uri.parse(getString(R.string.url_zendesk));
            Intent openTicketIntent = new Intent(Intent.ACTION_VIEW);
            openTicketIntent.setData(uri);
            if (isUpdatingPreferences) {
                navigationIntent = openTicketIntent;
            }
            else {
                startActivity(openTicketIntent);
            }
        });

        aboutEditText = (EditText) findViewById(R.id.about_edit_text);
        // This listener and the app tour one start their screens at once, even while a units
        // update is pending.
        aboutEditText.setOnClickListener((View v) -> {
            Intent profilePressIntent = new Intent(SettingsActivity.this, AboutActivity.class);
            startActivity(profilePressIntent);
        });

        appTourEditText = (EditText) findViewById(R.id.app_tour_edit_text);
        appTourEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent appTourIntent = new Intent(SettingsActivity.this, AppTourActivity.class);
                startActivity(appTourIntent);
            }
        });

        // Built once here so the sign-out handler can create a sign-in client with the same
        // options.
        gso = GoogleAuthUtils.getDefaultOptions(getResources().getString(R.string.google_oauth_client_id));

        binding.settingsSignOutButton.setOnClickListener((View v) -> {
            // The result of clearSession decides whether sign-out goes ahead; when it returns
            // false nothing is cleared and only a toast is shown.
            if (PawlApp.getClient().clearSession()) {
                // The server logout runs asynchronously, and the local tables are cleared right
                // away below as well as on success, so local data is wiped even if the server call
                // fails.
                PawlApp.getClient().logout(new DefaultCallback<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        Log.d(TAG, "Cloud logout successful");
                        PawlApp.getDatabase().clearAllTables();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.d(TAG, "Cloud logout unsuccessful");
                    }
                });
                PawlApp.getDatabase().clearAllTables();
                // Local state is reset before leaving: running services, the active sensor, the
                // stored user id, the requested-permissions flag and the fitness manager's login.
                stopServices();
                SharedPreferenceUtils.clearActiveSensor();
                UserRepository.getSharedInstance().storeUserIdInPreferences(null);
                SharedPreferenceUtils.setHasRequestedGooglePermissions(false);
                PawlApp.getInstance().getGoogleFitManager().logout();

                Intent logoutPressIntent = new Intent(SettingsActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh task and removes this
                // and every earlier screen from the back stack.
                logoutPressIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                if (isUpdatingPreferences) {
                    navigationIntent = logoutPressIntent;
                }
                else {
                    startActivity(logoutPressIntent);
                }

                // The Google sign-out completes asynchronously and its result is only logged; the
                // Facebook login manager's logout follows it.
                GoogleSignInClient gsc = GoogleSignIn.getClient(this, gso);
                gsc.signOut()
                        .addOnCompleteListener(this, (Task<Void> task) -> {
                            Log.d(TAG, "Logged back out of Google account");
                        });

                LoginManager.getInstance().logOut();
            }
            else {
                Toast.makeText(SettingsActivity.this, getResources().getText(R.string.settings_screen_sign_out_failed_popup_message), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!isUpdatingPreferences) {
            super.onBackPressed(); // finish activity
        }
        else {
            // The update callback clears isUpdatingPreferences and then calls this method again,
            // which now reaches the branch above and finishes the screen.
            dismissActivityRequestMade = true; // the user wants to return to the previous activity, handle this once the network request finishes
        }
    }

    private void stopServices() {
        PawlApp.getInstance().stopRiderServices();
        PawlApp.getInstance().stopCoreServices();
    }

    public void handleRolesDialog() {
        // Copying the new index into the baseline makes the repeat call from the second dialog
        // listener do nothing.
        if (previousSelectedRoleIndex != selectedRoleIndex) {
            previousSelectedRoleIndex = selectedRoleIndex;

            final List<Role> updatedRoles = viewModel.getUser().getValue().getRoles();
            // The chosen role becomes active through the view model, and the local bike tables are
            // cleared after it.
            viewModel.setActiveRole(updatedRoles.get(selectedRoleIndex));
            PawlApp.getDatabase().deleteAllBikeTables();
        }
    }

    public void handleMetricDialog() {
        if (previousSelectedUnitsOfMeasurementIndex != selectedUnitsOfMeasurementIndex) {
            // Kept for rollback: a metric user (0) who picks 1 gets saved 0 and metric false, and
            // a failed request restores both indices to 0 and metric to true.
            final int savedUnitsOfMeasurementIndex = previousSelectedUnitsOfMeasurementIndex;
            previousSelectedUnitsOfMeasurementIndex = selectedUnitsOfMeasurementIndex;

            if (myUser != null) {
                myUser.setMetric(selectedUnitsOfMeasurementIndex == 0);
                // Set before the request starts so that clicks and back presses made while it runs
                // are deferred.
                isUpdatingPreferences = true;

                PawlApp.getClient().putUser(myUser, new DefaultCallback<Void>() {
                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        Log.d(TAG, "PUT user success");
                        // The local copy is written only after the server accepts the change.
                        PawlApp.getDatabase().userDao().insert(myUser);
                        isUpdatingPreferences = false; // allows for navigationIntent to actually fire
                        if (dismissActivityRequestMade) { // if this activity was being dismissed, dismiss it.
                            // isUpdatingPreferences is already false here, so this call reaches
                            // super.onBackPressed and finishes the screen, and a stored
                            // navigationIntent is never started.
                            onBackPressed();
                        } else if (navigationIntent != null) {
                            startActivity(navigationIntent);
                            navigationIntent = null;
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // The metric value and selection go back to the saved choice. The
                        // database insert is skipped.
                        Log.d(TAG, "PUT user failed");
                        selectedUnitsOfMeasurementIndex = savedUnitsOfMeasurementIndex;
                        previousSelectedUnitsOfMeasurementIndex = savedUnitsOfMeasurementIndex;
                        myUser.setMetric(savedUnitsOfMeasurementIndex == 0);
                        Toast.makeText(SettingsActivity.this, getResources().getString(R.string.edit_profile_screen_user_update_error_popup_message), Toast.LENGTH_SHORT).show();
                        // Deferred actions still run after a failure, in the same order as on
                        // success.
                        isUpdatingPreferences = false;
                        if (dismissActivityRequestMade) { // if this activity was being dismissed, dismiss it BUT in this case there will be no changed info to reveal since the update failed.
                            onBackPressed();
                        } else if (navigationIntent != null) {
                            startActivity(navigationIntent);
                            navigationIntent = null;
                        }
                    }
                });
            }
        }
    }
}
