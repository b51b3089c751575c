/*
 * Derives a rider's progress display from repository data: recent and next achievements, total and
 * weekly experience, level, progress toward the next level, and a daily activity streak. Each
 * getter creates its LiveData on first call and caches it, so each source is attached once. Level
 * title, progress and remaining experience are mediators over the one cached getTotalXp() stream,
 * mapped through the static UserLevel table. The streak is recomputed from the full activity list
 * each time that list changes.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.brilezo.app.db.entity.AchievementEntity;
import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.model.User;
import com.brilezo.app.utils.AchievementRepository;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.UserRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RiderSummaryViewModel extends ViewModel {
    private LiveData<List<AchievementEntity>> recentAchievements;
    private MediatorLiveData<AchievementEntity> nextAchievement;
    private LiveData<Integer> totalXp;
    private LiveData<Integer> weekXp;
    private MediatorLiveData<Integer> xpToNextLevel;
    private MediatorLiveData<Float> levelProgress;
    private LiveData<User> user;
    private MediatorLiveData<String> userLevel;
    private MediatorLiveData<Integer> userStreak;

    private final AchievementRepository achievementRepository = AchievementRepository.getSharedInstance();
    private final UserRepository userRepository = UserRepository.getSharedInstance();
    private final ActivityRepository activityRepository = ActivityRepository.getSharedInstance();

    public LiveData<List<AchievementEntity>> getRecentAchievements() {
        if (recentAchievements == null)
            recentAchievements = achievementRepository.getRecentAchievements(3);
        return recentAchievements;
    }

    public LiveData<AchievementEntity> getNextAchievement() {
        if (nextAchievement == null) {
            nextAchievement = new MediatorLiveData<>();
            // Asks the repository with a limit argument of 1 and publishes the first entry. An
            // empty list publishes an explicit null rather than leaving a stale achievement.
            nextAchievement.addSource(achievementRepository.getInProgressAchievements(1), achievements -> {
                if (achievements.size() == 0) nextAchievement.setValue(null);
                else
                    nextAchievement.setValue(achievements.get(0));
            });
        }
        return nextAchievement;
    }

    public LiveData<Integer> getTotalXp() {
        if (totalXp == null)
            totalXp = achievementRepository.getTotalXp();
        return totalXp;
    }

    public LiveData<Integer> getWeekXp() {
        if (weekXp == null)
            weekXp = achievementRepository.getWeekXp();
        return weekXp;
    }

    public LiveData<String> getUserLevel() {
        if (userLevel == null) {
            userLevel = new MediatorLiveData<>();
            userLevel.addSource(getTotalXp(), xp -> {
                // A null total shows the first level's title, the same as zero experience.
                if (xp == null)
                    userLevel.setValue(UserLevel.userLevels.get(0).getLevelTitle());
                else
                    userLevel.setValue(UserLevel.getUserLevel(xp).getLevelTitle());
            });
        }
        return userLevel;
    }

    public LiveData<Integer> getUserStreak() {
        if (userStreak == null) {
            userStreak = new MediatorLiveData<>();
            userStreak.addSource(activityRepository.getActivityList(), activities -> {
                // A null list publishes a streak of 0.
                if (activities == null) {
                    userStreak.setValue(0);
                } else {
                    userStreak.setValue(calculateActivityStreak(activities));
                }
            });
        }
        return userStreak;
    }

    private int calculateActivityStreak(List<ActivityEntity> activities) {
        Calendar today = Calendar.getInstance();
        today.setTimeZone(TimeZone.getDefault());
        // Builds today's local midnight with milliseconds cleared; this is the reference day the
        // first activity is measured from.
        today.set(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);

        int streak = 0;
        // Walks the list front to back, removing each entry, and makes each activity's day the
        // next reference, so consecutive days count only when entries come newest first. With
        // today, today, yesterday and three days ago, the count runs 1, skip, 2, then the two-day
        // gap stops it at 2.
        while (activities.size() > 0) {
            Date startTime = activities.remove(0).getStartTime();
            Calendar activityDate = Calendar.getInstance();
            activityDate.setTimeZone(TimeZone.getDefault());
            activityDate.setTime(startTime);
            activityDate.set(activityDate.get(Calendar.YEAR), activityDate.get(Calendar.MONTH), activityDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            today.set(Calendar.MILLISECOND, 0);
            long diff = today.getTimeInMillis() - activityDate.getTimeInMillis();

            // Rounding to whole days absorbs the hour lost or gained at a daylight-saving change,
            // so a 23- or 25-hour gap still counts as one day. A first activity two days back
            // gives 0.
            if (Math.round(diff / 86400000.0) > 1) break; // More than a day difference.
            // A same-day entry (diff 0) counts only when it is the first, so several activities on
            // one day add one. A first activity from yesterday also starts the streak at 1.
            if (diff > 0 || streak == 0) ++streak;

            today = activityDate;
        }

        return streak;
    }

    public LiveData<Float> getLevelProgress() {
        if (levelProgress == null) {
            levelProgress = new MediatorLiveData<>();
            levelProgress.addSource(getTotalXp(), xp -> {
                // A null total shows 0, and the top level, which has no next level, shows 100.
                if (xp == null)
                    levelProgress.setValue(0F);
                else if (UserLevel.getNextLevel(xp) == null)
                    levelProgress.setValue(100F);
                else {
                    // Progress is the share of the current level's band already earned: 650 xp
                    // lies between 500 and 1000, giving 100 × 150 / 500 = 30.
                    Float levelFloor = UserLevel.getUserLevel(xp).getLevelThreshold().floatValue();
                    Float levelCeiling = UserLevel.getNextLevel(xp).getLevelThreshold().floatValue();
                    levelProgress.setValue(100 * (xp - levelFloor) / (levelCeiling - levelFloor));
                }
            });
        }
        return levelProgress;
    }

    public LiveData<Integer> getXpToNextLevel() {
        if (xpToNextLevel == null) {
            xpToNextLevel = new MediatorLiveData<>();
            xpToNextLevel.addSource(getTotalXp(), xp -> {
                // A null total publishes null here, unlike the 0 used for progress. At the top
                // level the remainder is 0; for 650 xp it is 1000 − 650 = 350.
                if (xp == null)
                    xpToNextLevel.setValue(null);
                else if (UserLevel.getNextLevel(xp) == null)
                    xpToNextLevel.setValue(0);
                else {
                    Integer cel = UserLevel.getNextLevel(xp).getLevelThreshold();
                    xpToNextLevel.setValue(cel - xp);
                }
            });
        }
        return xpToNextLevel;
    }

    public LiveData<User> getUser() {
        if (user == null)
            user = userRepository.getMyUser();
        return user;
    }

    public static class UserLevel extends Pair<String, Integer> {
        /**
         * Thresholds must stay ascending and start at 0, because getLevelIndex keeps the last
         * threshold that xp reaches and falls back to index 0. The list is static and shared by
         * all instances.
         */
        static List<UserLevel> userLevels = new ArrayList<>(Arrays.asList(
                new UserLevel("Level 1", 0),
                new UserLevel("Level 2", 200),
                new UserLevel("Level 3", 500),
                new UserLevel("Level 4", 1000),
                new UserLevel("Level 5", 1800),
                new UserLevel("Level 6", 2800),
                new UserLevel("Level 7", 4200),
                new UserLevel("Level 8", 6000),
                new UserLevel("Level 9", 8000),
                new UserLevel("Level 10", 10000)));

        public UserLevel(@Nullable String title, @Nullable Integer threshold) {
            super(title, threshold);
        }

        /**
         * For example, 650 reaches the thresholds 0, 200 and 500, so the result is Level 3.
         * Negative experience reaches none and still gets Level 1.
         */
        static UserLevel getUserLevel(Integer xp) {
            return userLevels.get(getLevelIndex(xp));
        }

        static UserLevel getNextLevel(Integer xp) {
            // Returns null at the last entry, which callers treat as the top level; with this
            // table that means 10000 xp or more.
            return getLevelIndex(xp) == userLevels.size() - 1 ? null : userLevels.get(getLevelIndex(xp) + 1);
        }

        private static int getLevelIndex(Integer xp) {
            int i = 0, index = 0;

            for (UserLevel level : userLevels) {
                // Scans every entry without stopping early, so the result is the index of the last
                // entry whose threshold xp meets.
                if (xp >= level.getLevelThreshold()) index = i;
                i++;
            }

            return index;
        }

        public String getLevelTitle() {
            return this.first;
        }

        public Integer getLevelThreshold() {
            return this.second;
        }
    }
}
