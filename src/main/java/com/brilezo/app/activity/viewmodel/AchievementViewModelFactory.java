/*
 * Lets the ViewModel provider build an AchievementViewModel, which needs an achievement id that
 * the default no-argument factory cannot pass.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

/**
 * {@link ViewModelProvider.Factory} for {@link com.brilezo.app.activity.viewmodel.AchievementViewModel}
 */
public class AchievementViewModelFactory extends ViewModelProvider.NewInstanceFactory {

	private String achievementId;

	public AchievementViewModelFactory(String achievementId) {
		this.achievementId = achievementId;
	}

	@NonNull
	@Override
	public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
		// Rejects a requested class that AchievementViewModel is not assignable to; otherwise the
		// new instance gets the id given to this factory.
		if (!modelClass.isAssignableFrom(AchievementViewModel.class)) {
			throw new IllegalArgumentException("Unknown ViewModel class");
		}
		return (T) new AchievementViewModel(achievementId);
	}
}
