/*
 * Room data access for the activities table. Each LiveData query has a Sync twin that blocks the
 * calling thread and returns the rows directly. Most queries order newest start_time first.
 * Inserts replace rows on key conflicts.
 */
package com.brilezo.app.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.brilezo.app.db.entity.ActivityEntity;

import java.util.Date;
import java.util.List;

/**
 * Data Access Object for the activities table.
 */
@Dao
public interface ActivityDao {
    /**
     * Get activities from the database.
     *
     * @return List of activities
     */
    @Query("select * from activities where active = 1 order by start_time desc")
    LiveData<List<ActivityEntity>> loadActivities();

    /**
     * Same filter as loadActivities, run immediately on the caller's thread.
     */
    @Query("select * from activities where active = 1 order by start_time desc")
    List<ActivityEntity> loadActivitiesSync();

    /**
     * Unlike its Sync twin, this does not filter on active, so deactivated rows are included.
     */
    @Query("select * from activities where is_synced = :isSynced order by start_time desc")
    LiveData<List<ActivityEntity>> loadActivitiesBySyncStatus(boolean isSynced);

    @Query("select * from activities where active = 1 and is_synced = :isSynced order by start_time desc")
    List<ActivityEntity> loadActivitiesBySyncStatusSync(boolean isSynced);

    /**
     * Returns only rows that are both inactive and not yet synced.
     */
    @Query("select * from activities where active = 0 and is_synced = 0 order by start_time desc")
    List<ActivityEntity> loadDeactivatedActivities();

    @Query("select * from activities where activity_id = :activityId")
    LiveData<ActivityEntity> loadActivity(final String activityId);

    @Query("select * from activities where activity_id = :activityId")
    ActivityEntity loadActivitySync(final String activityId);

    /**
     * A Long parameter is bound as a plain number. The Date parameters below go through
     * Converters.fromDate and are bound as DateUtils text.
     */
    @Query("select * from activities where start_time = :startTime order by start_time desc")
    LiveData<List<ActivityEntity>> loadActivitiesByTimestamp(Long startTime);

    @Query("select * from activities where start_time = :startTime order by start_time desc")
    List<ActivityEntity> loadActivitiesByTimestampSync(Date startTime);

    /**
     * Room expands the list into one placeholder per element and converts each Date the same way.
     */
    @Query("select * from activities where start_time IN(:startTimes) order by start_time desc")
    LiveData<List<ActivityEntity>> loadActivitiesByTimestamps(List<Date> startTimes);

    @Query("select * from activities where start_time IN(:startTimes) order by start_time desc")
    List<ActivityEntity> loadActivitiesByTimestampsSync(List<Date> startTimes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ActivityEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ActivityEntity> entities);

    /**
     * Rows are matched by primary key, and rows not present in the table are left out.
     */
    @Update
    void updateActivities(List<ActivityEntity> activity);

    @Delete
    void deleteAll(List<ActivityEntity> activities);

    /**
     * Returns how many rows were removed, which is 0 when no row has that id.
     */
    @Query("delete from activities where activity_id = :activityId")
    int deleteActivity(String activityId);
}
