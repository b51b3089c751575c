/*
 * Holds the signed-in user as observable data from the local database and derives dealer-mode and
 * metric flags from it, emitting only changed values. requestMyUser fetches the user from the
 * server, then fetches the language list and reconciles the user's language and metric preference;
 * myUserSync carries that working copy across the nested callbacks. When reconciliation changes
 * something, updateUserPreferences PUTs the user, persists it on success, and records in a private
 * preference file whether an update is still pending, which the next requestMyUser reads.
 */
package com.brilezo.app.utils;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.model.Language;
import com.brilezo.app.model.User;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class UserRepository {
    private static final String TAG = "UserRepository";
    private static UserRepository sharedInstance;

    /**
     * Preference file and key for the flag that asks requestMyUser to align metric with language
     * and push preferences; it defaults to false.
     */
    private static String CREATED_ACCOUNT = "com.brilezo.app.CREATED_ACCOUNT";
    private static String UPDATE_USER_PREFERENCES = "com.brilezo.app.UPDATE_USER_PREFERENCES";

    /**
     * Working copy filled by requestMyUser and changed by its callbacks; getMyUserSync does not
     * return this field but the database-backed value.
     */
    private User myUserSync;
    private boolean shouldUpdateUserPreferences = false;
    private boolean didUpdateLanguage = false;

    private LiveData<User> myUser;
    private MediatorLiveData<Boolean> inDealerMode;
    private MediatorLiveData<Boolean> isMetric;

    public static UserRepository getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new UserRepository();
        }

        return sharedInstance;
    }

    UserRepository() {
        myUser = PawlApp.getDatabase().userDao().getUser();

        inDealerMode = new MediatorLiveData<>();
        inDealerMode.addSource(myUser, user -> {
            // Null users are ignored and only differing values are set, so observers are not
            // notified for unchanged flags.
            if (user != null && inDealerMode.getValue() != user.inDealerMode()) {
                inDealerMode.setValue(user.inDealerMode());
            }
        });
        // Starts as false, so observers see rider mode until the database delivers a user.
        inDealerMode.setValue(false);

        isMetric = new MediatorLiveData<>();
        isMetric.setValue(false);
        isMetric.addSource(myUser, user -> {
            if (user != null && user.getMetric() != isMetric.getValue()) {
                isMetric.setValue(user.getMetric());
            }
        });
        isMetric.setValue(false);
    }

    @Nullable
    public User getMyUserSync() {
        // Null until the database LiveData has a value, for example before any user has been
        // stored.
        return getMyUser().getValue();
    }

    public LiveData<User> getMyUser() {
        return myUser;
    }

    public LiveData<Boolean> isInDealerMode() {
        return inDealerMode;
    }

    public LiveData<Boolean> isMetric() {
        return isMetric;
    }

    public void requestMyUser() {
        PawlApp.getClient().getUser(new DefaultCallback<User>() {
            @Override
            public void onSuccess(Call<User> call, Response<User> response) {
                // Only a response with a body runs the reconciliation, Crashlytics tagging and
                // local insert below.
                if (response.body() != null) {

                    myUserSync = response.body();

                    // check to see if we need to update the user's preferences
                    boolean registerPreferenceUpdate = PawlApp.getInstance()
                            .getSharedPreferences(CREATED_ACCOUNT, Context.MODE_PRIVATE)
                            .getBoolean(UPDATE_USER_PREFERENCES, false);
                    // A missing flag counts as false; the language step below can still force an
                    // update when it is false.
                    shouldUpdateUserPreferences = registerPreferenceUpdate;
                    didUpdateLanguage = false;

                    // get the user's phone's default locale -- for use if the GET Languages fail
                    final Locale currentLocale = LocaleUtils.getSimpleLocale();

                    // check to see if the languages in the user object, and the languages supported by the user's phone match
                    PawlApp.getClient().getLanguages(new DefaultCallback<List<Language>>() {
                        @Override
                        public void onSuccess(Call<List<Language>> call, Response<List<Language>> response) {
                            // set languageList to whatever came from the GET Languages
                            List<Language> languageList = response.body() != null ? response.body() : new ArrayList<Language>();

                            Language languageFromUserPreferences = myUserSync.getLanguage();
                            Language preferredLanguage = LocaleUtils.getPreferredLanguage(languageList);

                            // first check on language, if there's a mismatch and we successfully set the preferredLanguage from some logic, indicate a required preference update
                            if (preferredLanguage.getLanguageId() != null && !languageFromUserPreferences.getLanguageId().equals(preferredLanguage.getLanguageId())) {
                                Log.d(TAG, "Updated Language to " + preferredLanguage.getLanguageName());

                                myUserSync.setLanguageId(preferredLanguage.getLanguageId());
                                myUserSync.setLanguage(preferredLanguage);

                                MaterialRepository.getSharedInstance().refreshUserMfdMaterials();

                                didUpdateLanguage = true;
                                shouldUpdateUserPreferences = true;
                            }

                            // now update metric preference if they have put update in their sp
                            Boolean metricSetting = myUserSync.getMetric();
                            // Metric is off only when the language name is exactly EN; any other
                            // name turns it on.
                            Boolean metricBasedOnLanguage = myUserSync.getLanguage().getLanguageName().equals("EN") ? false : true;

                            // The metric value is corrected only when the stored flag asked for
                            // it; no extra flag is set here because shouldUpdateUserPreferences
                            // already equals that stored flag.
                            if (registerPreferenceUpdate && metricSetting != metricBasedOnLanguage) {
                                // Ensure that the metric value correlates with the correct language
                                myUserSync.setMetric(metricBasedOnLanguage);
                            }

                            if (shouldUpdateUserPreferences) {
                                updateUserPreferences();

                                // Only a language change relaunches the app through its launch
                                // intent; CLEAR_TOP closes activities above it in the task.
                                if (didUpdateLanguage) {
                                    // relaunch the app from the application context
                                    Intent i = PawlApp.getInstance().getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(PawlApp.getInstance().getBaseContext().getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    PawlApp.getInstance().startActivity(i);
                                }

                            } else {
                                Log.d(TAG, "Not Updating User Preferences");

                                // and update the value of the language ID just in case
                                myUserSync.setLanguageId(myUserSync.getLanguage().getLanguageId());
                                myUserSync.setLanguage(myUserSync.getLanguage());
                            }
                        }

                        // if something went wrong with the GET Languages request, provide the user with a default experience that is close enough.
                        @Override
                        public void onError(String errorMessage) {
                            Log.e(TAG, "GET languages failed");

                            Context context = PawlApp.getInstance().getApplicationContext();
                            Toast.makeText(context, context.getResources().getString(R.string.brilezo_error_retrieving_user_preferences_popup_message), Toast.LENGTH_SHORT).show();

                            // Without the language list, metric follows the locale captured above:
                            // en_US gives false, any other locale such as en_GB gives true; the
                            // PUT then runs whatever the flag says.
                            myUserSync.setMetric(!currentLocale.equals(Locale.US));

                            updateUserPreferences();
                        }
                    });

                    Crashlytics.setUserIdentifier(myUserSync.getUserId());
                    Crashlytics.setUserEmail(myUserSync.getEmail());
                    // The name is sent as first and last name separated by a space; a null part is
                    // formatted as the text null.
                    Crashlytics.setUserName(String.format("%s %s", myUserSync.getFirstName(), myUserSync.getLastName()));

                    // save the userId to SharedPreferences
                    storeUserIdInPreferences(myUserSync.getUserId());

                    // The active role of the currently stored user is carried over, so replacing
                    // the stored user with the server copy keeps the locally chosen role.
                    if (getMyUserSync() != null) {
                        myUserSync.setActiveRole(getMyUserSync().getActiveRole());
                    }
                    PawlApp.getDatabase().userDao().insert(myUserSync);
                }
                Log.d(TAG, "Successfully retrieved my user");
            }

            @Override
            public void onError(String errorMessage) {
                Log.e(TAG, "Failed to retrieve my user");
            }
        });
    }

    public void updateUser(final User user) {
        updateUser(user, true);
    }

    /**
     * With propagateToApi the local write waits for the server to accept the PUT and an error
     * leaves the store unchanged; otherwise the user is written locally only.
     */
    public void updateUser(final User user, boolean propagateToApi) {

        if (propagateToApi) {
            PawlApp.getClient().putUser(user, new DefaultCallback<Void>() {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    // a Void response never carries a body
                    PawlApp.getDatabase().userDao().insert(user);
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        } else {
            PawlApp.getDatabase().userDao().insert(user);
        }

    }

    private void updateUserPreferences() {
        // update the user object with whatever is in the logic above...
        PawlApp.getClient().putUser(myUserSync, new DefaultCallback<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                Log.d(TAG, "PUT user success");

                // ONLY persist the "real" version of the user on successful PUT
                PawlApp.getDatabase().userDao().insert(myUserSync);

                // Clearing the in-memory flag first makes resetUpdateUserPreferences store false,
                // so the next requestMyUser skips the metric correction unless the language
                // differs again.
                shouldUpdateUserPreferences = false;
                resetUpdateUserPreferences();
            }
            @Override
            public void onError(String errorMessage) {

                Log.e(TAG, "PUT user failed");

                Context context = PawlApp.getInstance().getApplicationContext();
                Toast.makeText(context, context.getResources().getString(R.string.brilezo_error_updating_user_preferences_popup_message), Toast.LENGTH_SHORT).show();

                // On failure the in-memory flag is stored as it is, so if it was true it stays
                // true in the preference file and the next requestMyUser tries again.
                resetUpdateUserPreferences();
            }

        });
    }

    private void resetUpdateUserPreferences() {
        // Writes the in-memory flag to the same file and key that requestMyUser reads.
        SharedPreferences settings = PawlApp.getInstance().getSharedPreferences(CREATED_ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(UPDATE_USER_PREFERENCES, shouldUpdateUserPreferences);
        editor.apply();
    }

    public void storeUserIdInPreferences(String id) {
        // The user id goes to the default preferences under the literal key USER_ID, which
        // retrieveUserIdFromPreferences reads back, returning null when absent.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PawlApp.getInstance());
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("USER_ID", id);
        sharedPreferenceEditor.apply();
    }

    private String retrieveUserIdFromPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PawlApp.getInstance());
        return sharedPreferences.getString("USER_ID", null);
    }
}
