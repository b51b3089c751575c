/*
 * Keeps a local database copy of the user's achievements in step with the remote API and exposes
 * database queries as LiveData. refreshAchievements fetches the list through the client and
 * inserts the mapped entities, and the DAO LiveData then reflect the new rows. The single shared
 * instance observes the user's metric setting forever, so each non-null change empties the table
 * and fetches again. The XP getters wrap DAO totals in MediatorLiveData that turn a missing total
 * into 0.
 */
package com.brilezo.app.utils;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.util.Log;

import com.brilezo.app.PawlApp;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.db.entity.AchievementEntity;
import com.brilezo.app.model.Achievement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AchievementRepository {

    private static final String TAG = AchievementRepository.class.getSimpleName();

    private static AchievementRepository sharedInstance = null;

    /**
     * Set during field initialization, before the constructor body uses it to observe the metric
     * setting.
     */
    private UserRepository userRepo = UserRepository.getSharedInstance();

    public static AchievementRepository getSharedInstance() {
        // Creates the instance on the first call and returns the same one on every later call.
        if (sharedInstance == null) {
            sharedInstance = new AchievementRepository();
        }
        return sharedInstance;
    }

    /**
     * DAO query for all achievements, obtained once in the constructor and returned by every
     * getAchievements call.
     */
    private LiveData<List<AchievementEntity>> achievementEntities;

    AchievementRepository() {
        achievementEntities = PawlApp.getDatabase().achievementDao().loadAll();
        // observeForever has no lifecycle owner, so this observer stays registered for as long as
        // the LiveData exists. A null metric value is ignored.
        userRepo.isMetric().observeForever(metric -> {
            if (metric == null) {
                return;
            }
            // The table is emptied first, so only rows from the following fetch remain afterwards.
            PawlApp.getDatabase().achievementDao().deleteAll();
            refreshAchievements();
        });
    }

    public LiveData<List<AchievementEntity>> getAchievements() {
        // Triggers a network refresh on every call. The returned LiveData updates once the fetched
        // rows are inserted.
        refreshAchievements();
        return achievementEntities;
    }

    public LiveData<List<AchievementEntity>> getCompletedAchievements() {
        return PawlApp.getDatabase().achievementDao().loadCompleted();
    }

    public LiveData<List<AchievementEntity>> getRecentAchievements(int limit) {
        return PawlApp.getDatabase().achievementDao().loadMostRecent(limit);
    }

    public LiveData<List<AchievementEntity>> getInProgressAchievements(int limit) {
        return PawlApp.getDatabase().achievementDao().loadInProgress(limit);
    }

    public LiveData<AchievementEntity> getAchievement(String userAchievementId) {
        return PawlApp.getDatabase().achievementDao().load(userAchievementId);
    }

    public LiveData<Integer> getTotalXp() {
        MediatorLiveData<Integer> xpAgg = new MediatorLiveData<>();
        // A null aggregate row or a null total becomes 0, so observers always receive a number.
        xpAgg.addSource(PawlApp.getDatabase().achievementDao().loadTotalXp(), xp -> {
            if (xp == null || xp.getTotal() == null) {
                xpAgg.setValue(0);
                return;
            }
            xpAgg.setValue(xp.getTotal());
        });
        return xpAgg;
    }

    public LiveData<Integer> getWeekXp() {
        MediatorLiveData<Integer> xpAgg = new MediatorLiveData<>();
        // Same mapping as getTotalXp, applied to the DAO's weekly total.
        xpAgg.addSource(PawlApp.getDatabase().achievementDao().loadWeekXp(), xp -> {
            if (xp == null || xp.getTotal() == null) {
                xpAgg.setValue(0);
                return;
            }
            xpAgg.setValue(xp.getTotal());
        });
        return xpAgg;
    }


    public void refreshAchievements() {
        // The call is asynchronous, so this method returns before any data is stored.
        PawlApp.getClient().getAchievements(new DefaultCallback<List<Achievement>>() {
            @Override
            public void onSuccess(Call<List<Achievement>> call, Response<List<Achievement>> response) {
                List<Achievement> achievements = response.body();
                // A success response with no body leaves the table unchanged.
                if (achievements == null) {
                    return;
                }
                PawlApp.getDatabase().achievementDao().insertAll(apiToDbMapper(achievements));
            }

            @Override
            public void onError(String errorMessage) {
                // Failures are only logged, and the errorMessage text is not included. Stored rows
                // stay as they were.
                Log.e(TAG, "Error retrieving achievements from API");
            }
        });
    }

    /**
     * Copies each API field one-for-one into a new entity. An empty input gives an empty list.
     */
    private static List<AchievementEntity> apiToDbMapper(List<Achievement> apiAchievements) {
        List<AchievementEntity> dbAchievements = new ArrayList<>();
        for(Achievement apiAchievement : apiAchievements) {
            AchievementEntity dbAchievement = new AchievementEntity();
            dbAchievement.setUserAchievementId(apiAchievement.getUserAchievementId());
            dbAchievement.setAchievementId(apiAchievement.getAchievementId());
            dbAchievement.setName(apiAchievement.getName());
            dbAchievement.setDescription(apiAchievement.getDescription());
            dbAchievement.setTimeMeasurementName(apiAchievement.getTimeMeasurementName());
            dbAchievement.setTimeMeasurementDescription(apiAchievement.getTimeMeasurementDescription());
            dbAchievement.setCount(apiAchievement.getCount());
            dbAchievement.setMetric(apiAchievement.getMetric());
            dbAchievement.setDistance(apiAchievement.getDistance());
            dbAchievement.setRotations(apiAchievement.getRotations());
            dbAchievement.setBadge(apiAchievement.isBadge());
            dbAchievement.setXp(apiAchievement.getXp());
            dbAchievement.setImageUrl(apiAchievement.getImageUrl());
            dbAchievement.setPartiallyCompletable(apiAchievement.isPartiallyCompletable());
            dbAchievement.setPercentComplete(apiAchievement.getPercentComplete());
            dbAchievement.setRemainingGoalDescription(apiAchievement.getRemainingGoalDescription());
            dbAchievement.setDateAchieved(apiAchievement.getDateAchieved());
            dbAchievement.setActivityId(apiAchievement.getActivityId());
            dbAchievement.setUserMfdMaterialId(apiAchievement.getUserMfdMaterialId());
            dbAchievement.setUserMfdMaterialName(apiAchievement.getUserMfdMaterialName());
            dbAchievements.add(dbAchievement);
        }
        return dbAchievements;
    }



}
