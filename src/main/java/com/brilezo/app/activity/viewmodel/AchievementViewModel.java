/*
 * Holds the LiveData for one achievement, looked up by id in the shared repository as soon as the
 * ViewModel is built. The id must therefore be known at construction and is supplied through
 * AchievementViewModelFactory.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.brilezo.app.db.entity.AchievementEntity;
import com.brilezo.app.utils.AchievementRepository;

/**
 * View Model for a single achievement.
 */
public class AchievementViewModel extends ViewModel {
  private final AchievementRepository repo = AchievementRepository.getSharedInstance();

	private LiveData<AchievementEntity> achievement;

  public AchievementViewModel(String achievementId) {
    achievement = repo.getAchievement(achievementId);
  }

  public LiveData<AchievementEntity> getAchievement() {
    return achievement;
  }

}
