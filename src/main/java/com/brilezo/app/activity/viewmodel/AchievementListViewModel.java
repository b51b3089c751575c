/*
 * Exposes four achievement lists from the shared repository to the UI. Each list is fetched on its
 * first request and then reused for the ViewModel's lifetime. Because the LiveData objects are
 * cached, observers that re-attach after a configuration change get the same streams and do not
 * start new queries.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.brilezo.app.db.entity.AchievementEntity;
import com.brilezo.app.utils.AchievementRepository;

import java.util.List;

public class AchievementListViewModel extends ViewModel {
  /**
   * Every ViewModel reads from the same shared repository instance.
   */
  private final AchievementRepository repo = AchievementRepository.getSharedInstance();

	private LiveData<List<AchievementEntity>> achievements;
  private LiveData<List<AchievementEntity>> completedAchievements;
  private LiveData<List<AchievementEntity>> inProgressAchievements;
  private LiveData<List<AchievementEntity>> recentAchievements;

  public LiveData<List<AchievementEntity>> getAchievements() {
    if (achievements == null) {
      achievements = repo.getAchievements();
    }
    return achievements;
  }

  public LiveData<List<AchievementEntity>> getCompletedAchievements() {
  	if (completedAchievements == null) {
  		completedAchievements = repo.getCompletedAchievements();
	  }
	  return completedAchievements;
  }

  public LiveData<List<AchievementEntity>> getRecentAchievements() {
    if (recentAchievements == null) {
      // Limit recent achievements to 3.
      recentAchievements = repo.getRecentAchievements(3);
    }
    return recentAchievements;
  }

  public LiveData<List<AchievementEntity>> getInProgressAchievements() {
    if (inProgressAchievements == null) {
      // The argument 1 asks the repository for a single in-progress achievement.
      inProgressAchievements = repo.getInProgressAchievements(1); // limit to 1
    }
    return inProgressAchievements;
  }

}
