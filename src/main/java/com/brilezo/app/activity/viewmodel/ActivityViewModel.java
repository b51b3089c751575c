/*
 * Prepares one activity record for display by formatting its date, name and duration and
 * converting its distance and average speed to the current user's units. The activity comes in
 * through ActivityViewModelFactory, and the user LiveData is fetched once in the constructor. Each
 * unit-dependent value is a MediatorLiveData, built on first request, that recomputes whenever the
 * user changes, so nothing is emitted until the user source emits.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.model.User;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.DateUtils;
import com.brilezo.app.utils.DistanceUtils;
import com.brilezo.app.utils.UserRepository;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ActivityViewModel extends ViewModel {
	private static final String TAG = "ActivityViewModel";

	private ActivityEntity activity;

	private LiveData<User> user;
	private ActivityRepository activityRepository;
	private UserRepository userRepository;
	private MediatorLiveData<Float> distance;
	private MediatorLiveData<Float> averageSpeed;
	private MediatorLiveData<Boolean> metric;

	public ActivityViewModel(ActivityEntity activity) {
		this.activity = activity;
		this.activityRepository = ActivityRepository.getSharedInstance();
		this.userRepository = UserRepository.getSharedInstance();
		this.user = userRepository.getMyUser();
	}

	public ActivityEntity getActivity() {
		return activity;
	}

	public String getFullDate() {
		try {
			// The pattern gives the full weekday and month names, the day and year, and then a
			// 12-hour time with its AM/PM marker, in the device locale.
			SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM d, yyyy hh:mm aaa", Locale.getDefault());
			return format.format(activity.getStartTime());
		} catch (NullPointerException err) {
			Log.d(TAG, "Missing start time in activity");
			return "N/A";
		}
	}

	public String getName() {
		// A null name becomes empty so text views always get a string.
		return activity.getActivityName() == null ? "" : activity.getActivityName();
	}

	public void setName(String name) {
		// Changes only the in-memory entity; this method writes nothing to the repository.
		activity.setActivityName(name);
	}

	public LiveData<Boolean> isMetric() {
		if (metric == null) {
			metric = new MediatorLiveData<>();
			metric.addSource(user, (User user) -> {
				if (user == null) {
					metric.setValue(false);
					return;
				}
				metric.setValue(user.getMetric());
			});
		}

		return metric;
	}

	public LiveData<Float> getDistance() {
		if (distance == null) {
			distance = new MediatorLiveData<>();

			distance.addSource(user, (user -> {
				if (user == null) {
					distance.setValue(activity.getDistance());
					return;
				}
				// The stored distance is in meters: 5000 becomes 5 km for metric users, and for
				// other users those kilometers are converted to miles.
				distance.setValue(user.getMetric() ? activity.getDistance() / 1000 : DistanceUtils.convertKilometersToMiles(activity.getDistance() / 1000));
			}));
		}

		return distance;
	}

	public LiveData<Float> getAverageSpeed() {
		if (averageSpeed == null) {
			averageSpeed = new MediatorLiveData<>();

			averageSpeed.addSource(user, (user -> {
				// The stored speed is in meters per second: 5 m/s becomes 18 km/h, which is then
				// converted to miles per hour for non-metric users.
				float speed = DistanceUtils.convertMetersPerSecondToKilometersPerHours(activity.getAverageSpeed());

				if (user == null) {
					averageSpeed.setValue(speed);
					return;
				}
				averageSpeed.setValue(user.getMetric() ?
                speed:
                DistanceUtils.convertKilometersToMiles(speed));
			}));
		}
		return averageSpeed;
	}

	public String getDuration() {
		// Dividing by 1000 treats total time as milliseconds, so 90000 becomes 90 seconds before
		// formatting.
		return DateUtils.secondsToHoursMinutesSeconds(activity.getTotalTime() / 1000);
	}

	public void saveActivity() {
		Log.d(TAG, "Saving activity not yet implemented.");
	}

	public void deleteActivity() {
		activityRepository.removeActivity(activity);
	}
}
