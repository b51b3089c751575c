/*
 * Displays live ride figures (elapsed time, calories, speed, distance and bike-sensor state) read
 * from a `RideBleService`. The fragment binds to the service in `onStart` and unbinds in `onStop`.
 * `updateRideInfo` redraws the figures when the service connects, when the view is created or
 * resumed, when the user's unit choice changes, and on ride-end or characteristic-update events
 * from EventBus. A one-second `Timer` started in `onResume` and cancelled in `onPause` refreshes
 * the clock and sensor icon. `hasMetric`, shared by these paths, selects kilometres or miles.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.UserViewModel;
import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.model.User;
import com.brilezo.app.service.bluetooth.RideBleService;
import com.brilezo.app.utils.DistanceUtils;
import com.brilezo.app.utils.UserRepository;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RideDashboardFragment extends Fragment implements PawlFragment {

    private static final String TAG = "RideDashboardFragment";
    private TextView mRideTimeText;
    private TextView mCurrentCaloriesText;
    private TextView mCurrentSpeedText;
    private TextView mRideDistanceText;
    private TextView mRideCurrentSpeedHeaderText;
    private TextView mRideDistanceRiddenHeaderText;
    private ImageView mBikeSensorConnectedImageView;

    private RideBleService mRideLeService;
    private boolean rideLeServiceConnected;
    /**
     * Holds the result of `bindService`, so `onStop` unbinds only a binding that actually
     * succeeded.
     */
    private boolean rideLeServiceBound;
    /**
     * A fresh `Timer` is created in each `onResume`, because a cancelled `Timer` cannot schedule
     * new tasks.
     */
    private Timer mTimer;
    private boolean hasMetric = false;
    UserViewModel userViewModel;

    /**
     * On connect, the service is taken from its local binder and the display is refreshed right
     * away. On disconnect only the flag changes, and `mRideLeService` keeps its last reference.
     */
    private ServiceConnection rideServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mRideLeService = ((RideBleService.LocalBinder) iBinder).getService();
            rideLeServiceConnected = true;
            updateRideInfo();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            rideLeServiceConnected = false;
        }
    };

    @Override
    public String getClassTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration happens on attach. `onStart` registers again only when not already
        // registered, because EventBus throws on a duplicate registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ride_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view model is scoped to this fragment. `subscribeUi` must follow the view lookups,
        // because its observer calls `updateRideInfo`, which writes to these views.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);

        mBikeSensorConnectedImageView = view.findViewById(R.id.ride_info_bike_sensor_connected);
        mRideTimeText = view.findViewById(R.id.ride_dashboard_ride_time_label);
        mCurrentCaloriesText = view.findViewById(R.id.ride_dashboard_calories_label);
        mCurrentSpeedText = view.findViewById(R.id.ride_dashboard_ride_current_speed_label);
        mRideDistanceText = view.findViewById(R.id.ride_dashboard_ride_distance_label);

        mRideCurrentSpeedHeaderText = view.findViewById(R.id.ride_dashboard_ride_current_speed_header_label);
        mRideDistanceRiddenHeaderText = view.findViewById(R.id.ride_dashboard_ride_distance_header_label);
        subscribeUi();

        updateRideInfo();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getActivity() != null) {
            // An intent naming the service class is used for the bind below.
            Intent intent = new Intent(getActivity(), RideBleService.class);
            // Flags 0 binds only to an already running service and never creates it. The matching
            // unbind is in onStop, and only when bound.
            rideLeServiceBound = getActivity().bindService(intent, rideServiceConnection, 0);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Loads all stored activities synchronously during `onStart`; the list is only logged.
        List<ActivityEntity> activities = PawlApp.getDatabase().activityDao().loadActivitiesSync();
        Log.d(TAG, activities.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing user counts as metric, so only a loaded user whose `getMetric` is false
        // selects miles.
        User user = UserRepository.getSharedInstance().getMyUserSync();
        if (user != null && !user.getMetric()) {
            hasMetric = false;
        } else {
            hasMetric = true;
        }

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mRideLeService == null) {
                    return;
                }

                // The elapsed milliseconds are split into hours, minutes and seconds. For example,
                // 3,725,000 ms gives 1 hour with 125,000 left, then 2 minutes with 5,000 left,
                // then 5 seconds, shown as "01:02:05".
                long rideStart = mRideLeService.getRideStart();
                long rideElapsed = Calendar.getInstance().getTimeInMillis() - rideStart;
                long rideHours = rideElapsed / (60 * 60 * 1000);
                rideElapsed -= 60 * 60 * 1000 * rideHours;
                long rideMinutes = rideElapsed / (60 * 1000);
                rideElapsed -= 60 * 1000 * rideMinutes;
                long rideSeconds = rideElapsed / 1000;

                // The `TimerTask` runs on the timer's own thread, so view changes are posted to
                // the UI thread. The sensor icon updates on every tick; the clock updates only
                // while a ride is active.
                getActivity().runOnUiThread(() -> {
                    if (mRideLeService.isBikeSensorConnected()) {
                        mBikeSensorConnectedImageView.setImageDrawable(getResources().getDrawable(R.drawable.ride_sensor_connected));
                    } else {
                        mBikeSensorConnectedImageView.setImageDrawable(getResources().getDrawable(R.drawable.ride_sensor_disconnected));
                    }

                    if (mRideLeService.isRideActive()) {
                        mRideTimeText.setText(String.format("%02d:%02d:%02d", rideHours, rideMinutes, rideSeconds));
                    }
                });

            }
        };

        mTimer = new Timer();
        // The first tick runs immediately, then every 1000 ms until `onPause` cancels the timer.
        mTimer.schedule(timerTask, 0, 1000);

        updateRideInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        mTimer.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinds only when the earlier `bindService` returned true, and clears the flag so a
        // repeated `onStop` does not unbind twice.
        if (rideLeServiceBound && getActivity() != null) {
            getActivity().unbindService(rideServiceConnection);
            rideLeServiceBound = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `onAttach`, so events keep arriving while the fragment is
        // stopped but not destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void handleRideEndEvent(RideBleService.RideEndEvent rideEndEvent) {
        // With EventBus's default delivery the handler runs on the posting thread, so the reset to
        // zero is posted to the UI thread. `updateRideInfo` then redraws from the service.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                mRideTimeText.setText("00:00:00");
                mCurrentSpeedText.setText("0.0");
            });
        }

        updateRideInfo();
    }

    @Subscribe
    public void handleConnectionEvent(RideBleService.RideCharacteristicUpdateEvent rideUpdateEvent) {
        updateRideInfo();
    }

    /**
     * Reads calories, distance and speed from the service on the calling thread. `hasMetric` is
     * copied into a local so the UI runnable uses the unit chosen at call time. Distance and speed
     * are shown as given in metric mode and passed through `convertKilometersToMiles` otherwise.
     * Calories are truncated, so 123.9 displays as "123". The method returns early while there is
     * no activity or no service.
     */
    private void updateRideInfo() {
        if (getActivity() == null || mRideLeService == null) {
            return;
        }
        float currentCalories = mRideLeService.getCurrentCalories();
        float currentRideDistance = mRideLeService.getCurrentRideDistance();
        float currentRideSpeed = mRideLeService.getCurrentSpeed();
        boolean _hasMetric = hasMetric;
        getActivity().runOnUiThread(() -> {
            mRideCurrentSpeedHeaderText.setText(String.format(getResources().getString(R.string.ride_dashboard_screen_current_speed_header_label), _hasMetric ? "KM/H" : "MPH"));
            mRideDistanceRiddenHeaderText.setText(String.format(getResources().getString(R.string.brilezo_distance_header_label), _hasMetric ? "KM" : "MI"));
            mRideDistanceText.setText(String.format("%.1f", (_hasMetric ? currentRideDistance : DistanceUtils.convertKilometersToMiles(currentRideDistance))));
            mCurrentSpeedText.setText(String.format("%.1f", (_hasMetric ? currentRideSpeed : DistanceUtils.convertKilometersToMiles(currentRideSpeed))));

            mRideCurrentSpeedHeaderText.setVisibility(View.VISIBLE);
            mRideDistanceRiddenHeaderText.setVisibility(View.VISIBLE);

            mCurrentCaloriesText.setText(String.format("%d", (int) currentCalories));
        });
    }

    private void subscribeUi() {
        // The observer follows this fragment's lifecycle. Each user change updates `hasMetric` and
        // then redraws, so a unit switch appears without waiting for `onResume`.
        userViewModel.getUser().observe(this, user -> {
            // A null user throws here and falls back to metric, as onResume does for a
            // missing user.
            try {
                hasMetric = user.getMetric();
            } catch (NullPointerException exception) {
                hasMetric = true;
            }

            updateRideInfo();
        });
    }
}
