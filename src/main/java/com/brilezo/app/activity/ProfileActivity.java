/*
 * Shows the current user's profile, taking name, location, email and age from UserRepository and
 * height and weight from Google Fit. onStart reloads the user and then either requests both Fit
 * values or asks for Fit permission. Fit results arrive as EventBus events at
 * updatedGoogleFitData, which stores each value and redraws the two labels on the UI thread.
 * onActivityResult repeats the requests once permission is granted, and the EventBus registration
 * made in onCreate is undone in onDestroy.
 */
package com.brilezo.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.model.User;
import com.brilezo.app.utils.DateUtils;
import com.brilezo.app.utils.DistanceUtils;
import com.brilezo.app.utils.GoogleFitManager;
import com.brilezo.app.utils.NetworkUtils;
import com.brilezo.app.utils.UserRepository;
import com.brilezo.app.utils.WeightUtils;
import com.google.android.gms.fitness.data.DataType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileActivity extends AppCompatActivity {

    private static String TAG = EditProfileActivity.class.getSimpleName();

    @BindView(R.id.profile_age_label)
    TextView mAgeLabel;
    @BindView(R.id.profile_weight_header_label)
    TextView mWeightHeaderLabel;
    @BindView(R.id.profile_height_header_label)
    TextView mHeightHeaderLabel;
    @BindView(R.id.profile_weight_label)
    TextView mWeightLabel;
    @BindView(R.id.profile_height_label)
    TextView mHeightLabel;
    @BindView(R.id.profile_email_label)
    TextView mEmailLabel;
    @BindView(R.id.profile_edit_button)
    Button mEditButton;
    @BindView(R.id.profile_name_label)
    TextView mNameLabel;
    @BindView(R.id.profile_location_label)
    TextView mLocationLabel;
    @BindView(R.id.profile_location_marker)
    ImageView mLocationHeaderImage;

    /**
     * Latest Google Fit values, 0 until an event arrives. The conversions below treat weight as
     * kilograms and height as meters.
     */
    float mWeight = 0;
    float mHeight = 0;
    User myUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // The user is loaded before binding. If it is null, the unit headers keep their layout
        // text.
        myUser = UserRepository.getSharedInstance().getMyUserSync();
        ButterKnife.bind(this);

        if (myUser != null) {
            // getMetric picks the unit in both headers: true gives "KG" and "M", false gives "LBS"
            // and "FT".
            mWeightHeaderLabel.setText(String.format(getResources().getString(R.string.profile_screen_weight_subheader_label), myUser.getMetric() ? "KG" : "LBS"));
            mHeightHeaderLabel.setText(String.format(getResources().getString(R.string.profile_screen_height_subheader_label), myUser.getMetric() ? "M" : "FT"));
        }

        EventBus.getDefault().register(this);

        // This network check runs only at creation, so the button stays disabled even if the
        // network comes back while the screen is open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mEditButton.setEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloading on every start lets changes made in EditProfileActivity appear on return,
        // because onResume then redraws from this user.
        myUser = UserRepository.getSharedInstance().getMyUserSync();

        if (PawlApp.getInstance().getGoogleFitManager().hasPermissions()) {
            accessGoogleFit(DataType.TYPE_HEIGHT);
            accessGoogleFit(DataType.TYPE_WEIGHT);
        } else {
            PawlApp.getInstance().getGoogleFitManager().requestPermissions(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserFields();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void updateUserFields() {
        if (myUser == null) {
            return;
        }

        // Once a weight is known, the weight header is set again with the same unit text that
        // onCreate used.
        if (mWeight != 0) {
            mWeightHeaderLabel.setText(String.format(getResources().getString(R.string.profile_screen_weight_subheader_label), myUser.getMetric() ? "KG" : "LBS"));
        }

        String name = myUser.getFirstName() + " " + myUser.getLastName();
        mNameLabel.setText(name);

        // If the city or the state is missing, the marker is hidden and the location label keeps
        // whatever text it already had.
        if ((myUser.getState() == null) || (myUser.getCity() == null)) {
            mLocationHeaderImage.setVisibility(View.GONE);
        } else {
            mLocationLabel.setText(String.format("%s, %s", myUser.getCity(), myUser.getState()));
            mLocationHeaderImage.setVisibility(View.VISIBLE);
        }

        mEmailLabel.setText(myUser.getEmail());

        // Age is shown only when a date of birth exists. Otherwise the label keeps its previous
        // text.
        if (myUser.getDateOfBirth() != null) {
            int age = DateUtils.getAge(myUser.getDateOfBirth());
            mAgeLabel.setText(String.valueOf(age));
        }
    }

    @OnClick(R.id.profile_edit_button)
    public void moveToEditScreen() {
        Intent editProfileActivityIntent = new Intent(this, EditProfileActivity.class);
        startActivity(editProfileActivityIntent);
    }

    private void accessGoogleFit(DataType dataType) {
        PawlApp.getInstance().getGoogleFitManager().requestGoogleFitData(dataType);
    }

    @Subscribe
    public void updatedGoogleFitData(GoogleFitManager.RequestGoogleFitDataResponseEvent event) {
        float updatedDataPoint = event.value;
        DataType dataType = event.dataType;

        // Data types other than height and weight leave both values unchanged but still trigger a
        // redraw.
        if (dataType == DataType.TYPE_HEIGHT) {
            mHeight = updatedDataPoint;
        } else if (dataType == DataType.TYPE_WEIGHT) {
            mWeight = updatedDataPoint;
        }

        updateGoogleFitFields();
    }

    private void updateGoogleFitFields() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (myUser == null) {
                    return;
                }
                if (myUser.getMetric()) {
                    // Metric values get two decimals, so a stored 72.5 shows as "72.50".
                    mWeightLabel.setText(String.format("%.2f", mWeight, "KG"));
                    mHeightLabel.setText(String.format("%.2f", mHeight));
                } else {
                    // Imperial weight is rounded to whole pounds: if kilogramsToPounds returns
                    // 154.3, Math.round gives 154 and the label shows "154". Height is handed to
                    // DistanceUtils as meters.
                    mWeightLabel.setText(String.format("%d", Math.round(WeightUtils.kilogramsToPounds(mWeight)), "LBS"));
                    mHeightLabel.setText(DistanceUtils.convertMetersToFeetAndInches(mHeight));
                }
            }
        });
    }

    /**
     * Results with any other request code are ignored. For the Fit code, success requests both
     * values and any other result shows an error toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000 is the Google Fit permission request code
        if (resultCode == RESULT_OK) {
            if (requestCode == GoogleFitManager.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
                accessGoogleFit(DataType.TYPE_HEIGHT);
                accessGoogleFit(DataType.TYPE_WEIGHT);
            }
        } else {
            if (requestCode == GoogleFitManager.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
                Toast.makeText(this, R.string.profile_screen_google_fit_error_popup_message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
