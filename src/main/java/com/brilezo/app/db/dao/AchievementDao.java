/*
 * Room data access for the achievements table. Queries that return LiveData re-run when the table
 * changes. Inserts replace rows on key conflicts. XpAggregate receives the summed xp as its total
 * column.
 */
package com.brilezo.app.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.brilezo.app.db.entity.AchievementEntity;

import java.util.List;

@Dao
public interface AchievementDao {
    @Query("select * from achievements")
    LiveData<List<AchievementEntity>> loadAll();

    /**
     * Rows below 100 percent, nearest to done first; with rows at 95, 40 and 100 and a limit of 2,
     * the result is 95 then 40.
     */
    @Query("select * from achievements where percent_complete < 100.0 order by percent_complete desc limit :limit")
    LiveData<List<AchievementEntity>> loadInProgress(int limit);

    @Query("select * from achievements where date_achieved not null order by date_achieved desc limit :limit")
    LiveData<List<AchievementEntity>> loadMostRecent(int limit);

    /**
     * The sum over no matching rows is SQL NULL, so total can be null and is held as an Integer.
     */
    @Query("select sum(xp) as total from achievements where date_achieved is not null")
    LiveData<XpAggregate> loadTotalXp();

    /**
     * date('now','weekday 0') moves forward to the next Sunday, or stays on today if it is Sunday,
     * and -7 days steps back a week. On a Wednesday this gives the Sunday three days before. A row
     * counts only if date() can read its stored text.
     */
    @Query("select sum(xp) as total from achievements where date_achieved is not null and date(date_achieved) >= date('now','weekday 0','-7 days')")
    LiveData<XpAggregate> loadWeekXp();

    @Query("select * from achievements where date_achieved not null order by date_achieved desc")
    LiveData<List<AchievementEntity>> loadCompleted();

    @Query("select * from achievements where achievement_id = :achievementId")
    LiveData<AchievementEntity> load(String achievementId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AchievementEntity item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AchievementEntity> items);

    /**
     * Deletes the given rows by primary key, unlike the no-argument overload, which empties the
     * table.
     */
    @Delete
    void deleteAll(List<AchievementEntity> items);

    @Query("DELETE FROM achievements")
    void deleteAll();

    class XpAggregate {

        /**
         * The name must match the total alias in the sum queries, or Room cannot fill this field.
         */
        @ColumnInfo(name = "total")
        private Integer total;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

    }
}
