/*
 * Lets the ViewModel provider build an ActivityViewModel around a specific activity entity, which
 * the default no-argument factory cannot supply.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.brilezo.app.db.entity.ActivityEntity;

/**
 * {@link ViewModelProvider.Factory} extension for {@link ActivityViewModel}
 */

public class ActivityViewModelFactory extends ViewModelProvider.NewInstanceFactory {
	private ActivityEntity activity;

	public ActivityViewModelFactory(ActivityEntity activity) {
		this.activity = activity;
	}

	@NonNull
	@Override
	public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
		// Rejects a requested class that ActivityViewModel is not assignable to; otherwise the
		// entity given to this factory is wrapped.
		if (!modelClass.isAssignableFrom(ActivityViewModel.class)) {
			throw new IllegalArgumentException("Unknown ViewModel class");
		}
		return (T) new ActivityViewModel(activity);
	}
}
