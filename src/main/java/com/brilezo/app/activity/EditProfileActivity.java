/*
 * Lets the signed-in user edit profile text fields, view height and weight read from Google Fit,
 * and register as a dealer with a code. onCreate loads the user and sets up dialogs that pass
 * focus from country to date of birth to gender to weight or email. onStart fills the text fields
 * and either fetches Google Fit data or asks for permission, whose answer comes back through
 * onActivityResult. Fetched values arrive as EventBus events in mHeight and mWeight, which are
 * then formatted on the UI thread. saveButtonPressed copies the fields into myUser and sends it
 * with putUser; the dealer flow picks a dealer for a result and then prompts for a code before
 * registerAsDealer.
 */
package com.brilezo.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.model.User;
import com.brilezo.app.utils.DateUtils;
import com.brilezo.app.utils.DistanceUtils;
import com.brilezo.app.utils.GoogleFitManager;
import com.brilezo.app.utils.UIUtils;
import com.brilezo.app.utils.UserRepository;
import com.brilezo.app.utils.WeightUtils;
import com.google.android.gms.fitness.data.DataType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class EditProfileActivity extends AppCompatActivity {

    private static String TAG = EditProfileActivity.class.getSimpleName();

    @BindView(R.id.edit_profile_save_button) Button mSaveButton;
    @BindView(R.id.edit_profile_first_name_edit_text) EditText mFirstNameLabel;
    @BindView(R.id.edit_profile_last_name_edit_text) EditText mLastNameLabel;
    @BindView(R.id.edit_profile_city_edit_text) EditText mCityLabel;
    @BindView(R.id.edit_profile_state_edit_text) EditText mStateLabel;
    @BindView(R.id.edit_profile_country_edit_text) EditText mCountryLabel;
    @BindView(R.id.edit_profile_email_edit_text) EditText mEmailLabel;
    @BindView(R.id.edit_profile_birth_date_edit_text) EditText mDateOfBirthLabel;
    @BindView(R.id.edit_profile_gender_edit_text) EditText mGenderLabel;
    @BindView(R.id.edit_profile_height_edit_text) EditText mHeightLabel;
    @BindView(R.id.edit_profile_weight_edit_text) EditText mWeightLabel;
    @BindView(R.id.edit_profile_dealer_mode_button) TextView mDealerModeButton;

    /**
     * Built once in onCreate with the user's birth date or today as its start; clicking the birth
     * date field shows it again.
     */
    DatePickerDialog mDatePickerDialog;

    /**
     * Loaded synchronously in onCreate and possibly null, which every method checks; it is changed
     * in place by the date picker and by saving, then sent to the server.
     */
    User myUser;
    /**
     * Latest Google Fit values, weight in kilograms and height in metres judging by the
     * conversions in updateGoogleFitFields; both stay 0 until an event arrives.
     */
    float mWeight = 0;
    float mHeight = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Pan mode shifts the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must follow setContentView so the bound views exist; it fills every @BindView field and
        // click handler through EditProfileActivity_ViewBinding.
        ButterKnife.bind(this);

        // Setup views
        enableGoogleFitFields(false);
        // Needed for updatedGoogleFitData to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        myUser = UserRepository.getSharedInstance().getMyUserSync();

        // INVISIBLE hides the dealer button for users who are already dealers but keeps its space
        // in the layout.
        if(myUser != null && myUser.isDealer()) {
            mDealerModeButton.setVisibility(View.INVISIBLE);
        }

        Calendar calendar = Calendar.getInstance();
        if(myUser != null && myUser.getDateOfBirth() != null) {
            calendar.setTime(myUser.getDateOfBirth());
        }

        // Setup Date of Birth calendar
        mDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar newDate = Calendar.getInstance();
                // Calendar months are zero-based, as the picker delivers them, so they pass
                // through unchanged; the time of day stays the current clock time.
                newDate.set(year, month, day);

                SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                Date newDateDate = newDate.getTime();
                // The date is only set on the in-memory user here and reaches the server only when
                // the profile is saved.
                if(myUser != null) {
                    myUser.setDateOfBirth(newDateDate);
                }
                String formattedDate = formatter.format(newDateDate);

                mDateOfBirthLabel.setText(formattedDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get((Calendar.DAY_OF_MONTH)));

        // Caps the picker at now, so a future birth date cannot be chosen.
        mDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        // Moves focus on once the picker closes: to height if editable, otherwise it opens the
        // gender dialog.
        mDatePickerDialog.setOnDismissListener(dialog -> {
            if (mHeightLabel.isEnabled()) {
                mHeightLabel.requestFocus();
            }
            else {
                mGenderLabel.callOnClick();
                mGenderLabel.requestFocus();
            }
        });

        // Setup views actions
        mCountryLabel.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // IME_NULL covers the Enter key of a hardware keyboard; returning false leaves the
            // default editor handling in place.
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                mDateOfBirthLabel.callOnClick();
                mDateOfBirthLabel.requestFocus();
            }
            return false;
        });
        mDateOfBirthLabel.setOnClickListener(view -> mDatePickerDialog.show());
        // Gender text is set once here, not in updateUserFields, so it is not reset on later
        // starts.
        if (myUser != null && myUser.getGender() != null) {
            mGenderLabel.setText(myUser.getGender());
        }
        mEmailLabel.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Returning true consumes the action so the keyboard's default handling does not also
            // run.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_NULL) {
                saveButtonPressed();
                return true;
            }
            return false;
        });

        mFirstNameLabel.setInputType(UIUtils.EDIT_TEXT_INPUT_TYPE_WORDS);
        mLastNameLabel.setInputType(UIUtils.EDIT_TEXT_INPUT_TYPE_WORDS);
        mCityLabel.setInputType(UIUtils.EDIT_TEXT_INPUT_TYPE_WORDS);
        mStateLabel.setInputType(UIUtils.EDIT_TEXT_INPUT_TYPE_WORDS);
        mCountryLabel.setInputType(UIUtils.EDIT_TEXT_INPUT_TYPE_WORDS);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so height and weight are requested again each time the activity
        // becomes visible.
        GoogleFitManager googleFitManager = PawlApp.getInstance().getGoogleFitManager();
        if(googleFitManager.hasPermissions()) {
            accessGoogleFit(DataType.TYPE_HEIGHT);
            accessGoogleFit(DataType.TYPE_WEIGHT);
            enableGoogleFitFields(false);
        }
        else {
            // onActivityResult expects the answer under
            // GoogleFitManager.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE.
            googleFitManager.requestPermissions(this);
        }

        // Because this runs on every start, text typed earlier is replaced by myUser's saved
        // values after returning from another screen.
        updateUserFields();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before teardown stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Copies names, email, location and the formatted birth date from myUser; gender, height and
     * weight are filled elsewhere.
     */
    public void updateUserFields() {
        if(myUser == null) {
            return;
        }

        mFirstNameLabel.setText(myUser.getFirstName());
        mLastNameLabel.setText(myUser.getLastName());
        mEmailLabel.setText(myUser.getEmail());
        mCityLabel.setText(myUser.getCity());
        mStateLabel.setText(myUser.getState());
        mCountryLabel.setText(myUser.getCountry());
        if(myUser.getDateOfBirth() != null) {
            mDateOfBirthLabel.setText(DateUtils.convertToMonthDayYear(myUser.getDateOfBirth()));
        }
    }

//region Google Fit implementation
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000 is the Google Fit permission request
        if(requestCode == GoogleFitManager.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
            // Data is fetched only when permission was granted; any other result leaves the fields
            // empty.
            if(resultCode == Activity.RESULT_OK) {
                accessGoogleFit(DataType.TYPE_HEIGHT);
                accessGoogleFit(DataType.TYPE_WEIGHT);
                enableGoogleFitFields(false);
            }
        }
        else if(requestCode == REQUEST_SELECT_DEALER) {
            // No data means the locator closed without picking a dealer.
            if (data == null) return;
            // -1 marks a missing extra, and then no code prompt is shown.
            int policyID = data.getIntExtra("DealerLocatorActivity.EXTRA_DEALER", -1);
            if(policyID==-1) return;

            promptForCode(policyID);

        }
    }


    /**
     * Returns nothing; this activity gets the values only through updatedGoogleFitData.
     */
    private void accessGoogleFit(DataType dataType) {
        GoogleFitManager googleFitManager = PawlApp.getInstance().getGoogleFitManager();
        googleFitManager.requestGoogleFitData(dataType);
    }

    private void writeDataGoogleFit(float weight, DataType dataType) {
        GoogleFitManager googleFitManager = PawlApp.getInstance().getGoogleFitManager();
        googleFitManager.writeDataGoogleFit(weight, dataType);
    }

    /**
     * EventBus's default delivery runs this on the posting thread, which is why
     * updateGoogleFitFields switches to the UI thread.
     */
    @Subscribe
    public void updatedGoogleFitData(GoogleFitManager.RequestGoogleFitDataResponseEvent event) {
        float value = event.value;
        DataType dataType = event.dataType;

        // Other data types are ignored, but the fields are still redrawn.
        if(dataType == DataType.TYPE_HEIGHT) {
            mHeight = value;
        }
        else if(dataType == DataType.TYPE_WEIGHT){
            mWeight = value;
        }

        updateGoogleFitFields();
    }

    private void updateGoogleFitFields() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(myUser == null) {
                    return;
                }
                // Metric shows weight with two decimals, e.g. 70.456 becomes "70.46 KG", and
                // height as a bare number; imperial rounds the converted pounds to a whole number,
                // e.g. 154.3 becomes "154 LBS".
                if(myUser.getMetric()) {
                    mWeightLabel.setText(String.format("%.2f %s", mWeight, "KG"));
                    mHeightLabel.setText(String.format("%.2f", mHeight));
                }
                else {
                    mWeightLabel.setText(String.format("%d %s", Math.round(WeightUtils.kilogramsToPounds(mWeight)), "LBS"));
                    mHeightLabel.setText(DistanceUtils.convertMetersToFeetAndInches(mHeight));
                }
            }
        });
    }

    /**
     * A null argument would throw when the Boolean is unboxed.
     */
    private void enableGoogleFitFields(Boolean isEnabled) {
        mHeightLabel.setEnabled(isEnabled);
        mWeightLabel.setEnabled(isEnabled);
    }
//endregion

//region Callbacks
    @OnClick(R.id.edit_profile_gender_edit_text)
    public void genderEditTextPressed() {
        // Sized from the resource array, so it always matches genderStringList.
        CharSequence[] genderList =
                new CharSequence[getResources().getStringArray(R.array.edit_profile_screen_gender_popup_list_options).length];
        int selectedGenderIndex = 0;

        String[] genderStringList = getResources().getStringArray(R.array.edit_profile_screen_gender_popup_list_options);

        for (int i = 0; i < genderStringList.length; i++) {
            // Capitalises only the first letter, e.g. "abc" becomes "Abc"; an empty item in the
            // resource would throw here.
            genderList[i] = genderStringList[i].substring(0, 1).toUpperCase() + genderStringList[i].substring(1);
        }

        // Finds the stored gender case-insensitively; with no match or no stored gender, the first
        // item stays preselected.
        if(myUser != null && myUser.getGender() != null) {
            boolean selectedFound = false;
            for (int i = 0; i < genderStringList.length && !selectedFound; i++) {
                String item = genderStringList[i];

                if (item.toLowerCase().equals(myUser.getGender().toLowerCase())) {
                    selectedGenderIndex = i;
                    selectedFound = true;
                }
            }
        }

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.edit_profile_screen_gender_subheader_label))
                .setOnDismissListener(dialog -> {
                    if (mWeightLabel.isEnabled()) {
                        mWeightLabel.requestFocus();
                    }
                    else {
                        mEmailLabel.requestFocus();
                    }
                })
                .setSingleChoiceItems(genderList, selectedGenderIndex, (dialog, index) -> {
                    mGenderLabel.setText(genderList[index]);
                })
                .create();
        alertDialog.show();
    }

    /* Go to dealer locator in selectDeale mode. Will be started from onActivityResult */
    @OnClick(R.id.edit_profile_dealer_mode_button)
    public void addDealer(){
        // The chosen dealer comes back in onActivityResult under REQUEST_SELECT_DEALER.
        Intent i = new Intent(this, DealerLocatorActivity.class);
        i.putExtra("DealerLocatorActivity.EXTRA_SELECT_DEALER_MODE", true);
        startActivityForResult(i, REQUEST_SELECT_DEALER);
    }


    @OnClick(R.id.edit_profile_change_password_button)
    public void moveToChangePasswordScreen() {
        Intent intent = new Intent(this, ProfileChangePasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.edit_profile_save_button)
    public void saveButtonPressed() {
        // With no user loaded, only the error toast is shown and nothing is sent.
        if(myUser == null) {
            Toast.makeText(this, getResources().getString(R.string.edit_profile_screen_user_update_error_popup_message), Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty field becomes null, so clearing a field sends null rather than an empty string.
        String firstName = mFirstNameLabel.getText().toString().isEmpty() ? null : mFirstNameLabel.getText().toString();
        String lastName = mLastNameLabel.getText().toString().isEmpty() ? null : mLastNameLabel.getText().toString();
        String city = mCityLabel.getText().toString().isEmpty() ? null : mCityLabel.getText().toString();
        String state = mStateLabel.getText().toString().isEmpty() ? null : mStateLabel.getText().toString();
        String country = mCountryLabel.getText().toString().isEmpty() ? null : mCountryLabel.getText().toString();

        myUser.setFirstName(firstName);
        myUser.setLastName(lastName);
        myUser.setCity(city);
        myUser.setState(state);
        myUser.setCountry(country);

        String gender = mGenderLabel.getText().toString();

        // An empty label keeps the previous gender; the first letter is lower-cased to undo the
        // display capitalisation, e.g. "Abc" becomes "abc".
        if(!gender.isEmpty()) {
            gender = gender.substring(0, 1).toLowerCase() + gender.substring(1);
            myUser.setGender(gender);
        }


        // myUser is already changed before the request, so after an error the in-memory user keeps
        // the edits while the local database does not.
        PawlApp.getClient().putUser(myUser, new DefaultCallback<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                Log.d(TAG, "PUT user success");

                // The local copy is written only after the server accepts the update, then the
                // screen closes.
                PawlApp.getDatabase().userDao().insert(myUser);
                finish();
            }

            @Override
            public void onError(String serverErrorMessage) {
                Log.d(TAG, "PUT user failed");

                Toast.makeText(EditProfileActivity.this, getResources().getString(R.string.edit_profile_screen_user_update_error_popup_message), Toast.LENGTH_SHORT).show();
            }
        });
    }
//endregion

//region Dealer code
    private static int REQUEST_SELECT_DEALER = 1;
    private void promptForCode(final int id){
        final View v = getLayoutInflater().inflate(R.layout.dialog_edit_text, null);
        final EditText t = v.findViewById(R.id.dialog_edit1);
        // The visible-password variation shows the raw characters, and suggestions are turned off.
        t.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Keeps the code upper case, at most 9 characters, with a dash after the fourth one
        t.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {  }
            @Override
            public void afterTextChanged(Editable s) {
                // Edits to s inside afterTextChanged call this watcher again, so the steps repeat
                // until stable: typing "abcde" gives "ABCDE", then "ABCD-E"; nine characters
                // without a dash become ten after the dash, and the next pass trims back to nine.
                if(s.length() > 9){
                    s.delete( 9, s.length() );
                }

                if(!s.toString().equals(s.toString().toUpperCase())){
                    s.replace(0, s.length(), s.toString().toUpperCase());
                }

                if(s.length() >= 5 && !s.toString().contains("-")){
                    s.replace(0, s.length(), insertDash(s.toString()));
                } else if (s.length() >= 5 && s.toString().contains("-") && !s.toString().substring(4, 5).equals("-")) {
                    s.replace(0, s.length(), insertDash(removeDash(s.toString())));
                }
            }
        });

        final AlertDialog inputDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.add_dealer_enter_dealer_code)
                .setView(v)
                .setNegativeButton(R.string.brilezo_cancel_action, (dialog, id1) -> dialog.dismiss())
                .setPositiveButton(R.string.ok_alert_action, (dialog, id1) -> {
                    // The dash is removed before sending, so registerAsDealer gets the bare code
                    // together with the id returned by the locator.
                    PawlApp.getClient().registerAsDealer(removeDash(t.getText().toString()), id, new DefaultCallback<User>() {
                        @Override
                        public void onSuccess(Call<User> call, Response<User> response) {
                            showDealerResultModal();
                            UserRepository.getSharedInstance().requestMyUser();
                            mDealerModeButton.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError(String serverErrorMessage) {
                            Toast.makeText(EditProfileActivity.this, R.string.add_dealer_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Closes at once; the outcome appears later as the success modal or an error
                    // toast.
                    dialog.dismiss();
                }).create();

        // Forces the keyboard to show as soon as the code field gains focus inside the dialog.
        t.setOnFocusChangeListener((v12, hasFocus) -> {
            if (hasFocus)
                inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        });

        inputDialog.show();
    }


    final void showDealerResultModal(){
        AlertDialog alertModal =  new AlertDialog.Builder(this)
                .setTitle(R.string.add_dealer_success)
                .setNeutralButton(R.string.dismiss_alert_action, (dialog, id) -> dialog.dismiss())
                .create();
        alertModal.show();

    }

    /**
     * Needs at least four characters or substring throws; the watcher calls it only at length five
     * or more.
     */
    private String insertDash(String s) {
        return s.substring(0, 4) + "-" + s.substring(4);
    }

    /**
     * Removes only the first dash; strings of two characters or fewer come back unchanged.
     */
    private String removeDash(String s){
        if (s.contains("-") && s.length() > 2)
            return s.substring(0, s.indexOf("-")) + s.substring(s.indexOf("-") + 1);
        else
            return s;
    }

//endregion

}
