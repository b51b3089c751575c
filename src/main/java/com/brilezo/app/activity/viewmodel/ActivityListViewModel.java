/*
 * Gives the activity list screen the user's activities and whether the user prefers metric units.
 * Both are MediatorLiveData built on first call and fed by repository LiveData. The current user,
 * fetched in the constructor, drives the unit flag, and the repository's activity list drives the
 * list. Each starts with a default value, false or an empty list, so observers get a value before
 * the sources emit.
 */
package com.brilezo.app.activity.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.model.User;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.UserRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel for the list of activities.
 */
public class ActivityListViewModel extends AndroidViewModel {

	private final ActivityRepository activityRepository = ActivityRepository.getSharedInstance();
	private final UserRepository userRepository = UserRepository.getSharedInstance();

	private MediatorLiveData<List<ActivityEntity>> activities;

	private LiveData<User> currentUser;
	private MediatorLiveData<Boolean> isMetric;

	public ActivityListViewModel(@NonNull Application application) {
		super(application);
		currentUser = userRepository.getMyUser();
	}

	public LiveData<Boolean> isMetric() {
		if (isMetric == null) {
      isMetric = new MediatorLiveData<>();
      // Shows imperial units until a user arrives; a null user keeps the last value.
      isMetric.setValue(false);
			isMetric.addSource(currentUser, (user) -> {
			  // Skips setting an equal value, so observers are not notified again when the
			  // preference has not changed.
			  if (user != null && user.getMetric() != isMetric.getValue()) {
			    isMetric.setValue(user.getMetric());
        }
      });
		}
		return isMetric;
	}

	public LiveData<List<ActivityEntity>> getAllActivities() {
		if (activities == null) {
			this.activities = new MediatorLiveData<>();
			activities.setValue(new ArrayList<>());
			activities.addSource(activityRepository.getActivityList(), (activities) -> {
				// A null list is exposed as an empty list.
				if (activities == null) {
					// The field is named explicitly because the lambda parameter shadows it.
					ActivityListViewModel.this.activities.setValue(new ArrayList<>());
				} else {
					ActivityListViewModel.this.activities.setValue(activities);
				}
			});
		}

		return activities;
	}
}
