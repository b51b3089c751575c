/*
 * Stores and reads achievement rows in the SQLite table `achievements` through a Room database
 * handle. Writes go through three statement helpers built once in the constructor: an
 * insert-or-replace of all twenty-one columns, a delete keyed on achievement_id, and a delete of
 * every row. Each write runs inside its own transaction that commits only if the statement
 * finishes. Reads take a pooled RoomSQLiteQuery and wrap it in a ComputableLiveData that maps
 * cursor rows to AchievementEntity objects or an XpAggregate. Each reader registers a weak
 * observer on the table, so any later write to `achievements` makes the LiveData run its query
 * again. Column names, placeholder positions and the nullable number and Boolean handling must
 * stay in step between the insert binder and every reader.
 */
package com.brilezo.app.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.brilezo.app.db.Converters;
import com.brilezo.app.db.entity.AchievementEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Suppresses the unchecked warnings raised by the raw adapter fields, whose insert and
 * handleMultiple calls take entities without a type argument.
 */
@SuppressWarnings("unchecked")
public class AchievementDao_Impl implements AchievementDao {
  /**
   * Database handle used by every method. It opens and ends the write transactions, runs the read
   * queries and supplies the invalidation tracker that the LiveData readers subscribe to.
   */
  private final RoomDatabase __db;

  /**
   * Insert-or-replace helper created once in the constructor. For each entity handed to insert or
   * insertAll, it fills its statement through the bind method below and then executes it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAchievementEntity;

  /**
   * Delete helper keyed on achievement_id. deleteAll(List) hands it the whole list, and it binds
   * and runs its statement once per entity.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAchievementEntity;

  /**
   * Statement that removes every row. Each deleteAll() call acquires it and releases it again, so
   * it is shared between calls rather than built each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Stores the database and creates the three write helpers. No SQL runs here; each helper's
   * statement is prepared only when a DAO method first uses it.
   */
  public AchievementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAchievementEntity = new EntityInsertionAdapter<AchievementEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing one on a unique or primary-key
        // column replaces that row instead of failing, so insert also serves as an update. The
        // column order fixes the placeholder numbers used in bind: the first ? is
        // user_achievement_id, the seventh count, the eighth metric, the seventeenth date_achieved
        // and the twenty-first active.
        return "INSERT OR REPLACE INTO `achievements`(`user_achievement_id`,`achievement_id`,`name`,`description`,`time_measurement_name`,`time_measurement_description`,`count`,`metric`,`distance`,`rotations`,`badge`,`xp`,`image_url`,`partially_completable`,`percent_complete`,`remaining_goal_description`,`date_achieved`,`activity_id`,`user_mfd_material_id`,`user_mfd_material_name`,`active`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the twenty-one placeholders in column order from the entity's getters. A value that
      // is absent binds SQL NULL rather than a default, so a missing count stays NULL instead of
      // becoming 0. Adding a column means changing createQuery, this method and every reader at
      // the same position.
      @Override
      public void bind(SupportSQLiteStatement stmt, AchievementEntity value) {
        // Identifier and description columns are bound as text. A null getter result writes NULL
        // into that cell.
        if (value.getUserAchievementId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserAchievementId());
        }
        if (value.getAchievementId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAchievementId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getTimeMeasurementName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimeMeasurementName());
        }
        if (value.getTimeMeasurementDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTimeMeasurementDescription());
        }
        // count is bound with bindLong, widening the entity's value. The null test comes first
        // because unboxing a null Integer would throw before anything was bound.
        if (value.getCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCount());
        }
        // Booleans are stored as integers: true becomes 1, false becomes 0 and null stays NULL.
        // This keeps three states, which the readers turn back into a Boolean.
        final Integer _tmp;
        // The getter is called twice, once for the null test and once for the value, so the entity
        // must return the same result on both calls.
        _tmp = value.getMetric() == null ? null : (value.getMetric() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // distance is written with bindDouble, and the readers take it back with getFloat into a
        // Float.
        if (value.getDistance() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getDistance());
        }
        if (value.getRotations() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRotations());
        }
        final Integer _tmp_1;
        // badge follows the same 1/0/NULL rule as metric, using the isBadge getter.
        _tmp_1 = value.isBadge() == null ? null : (value.isBadge() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        // xp is the column that loadTotalXp and loadWeekXp add up. Binding NULL here keeps this
        // row from adding anything to those sums, because SUM skips NULL values.
        if (value.getXp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getXp());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImageUrl());
        }
        final Integer _tmp_2;
        // partially_completable uses the same three-state integer encoding as the other Boolean
        // columns.
        _tmp_2 = value.isPartiallyCompletable() == null ? null : (value.isPartiallyCompletable() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        // percent_complete is the value loadInProgress filters and sorts on. Storing NULL here
        // keeps the row out of that query, because `NULL < 100.0` is not true in SQL.
        if (value.getPercentComplete() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getPercentComplete());
        }
        if (value.getRemainingGoalDescription() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRemainingGoalDescription());
        }
        // Converters.fromDate turns the Date into the text stored in date_achieved, and NULL is
        // written when it returns null. The completed, recent and XP queries all test this column
        // for NULL, so such a row counts as not yet achieved.
        final String _dbDate = Converters.fromDate(value.getDateAchieved());
        if (_dbDate == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _dbDate);
        }
        if (value.getActivityId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getActivityId());
        }
        if (value.getUserMfdMaterialId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUserMfdMaterialId());
        }
        if (value.getUserMfdMaterialName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUserMfdMaterialName());
        }
        final Integer _tmp_3;
        // active uses the same 1/0/NULL encoding as metric.
        _tmp_3 = value.isActive() == null ? null : (value.isActive() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
      }
    };
    // Deletion matches only on achievement_id, so every row sharing the entity's achievement_id is
    // removed. All the entity's other fields, user_achievement_id included, are ignored.
    this.__deletionAdapterOfAchievementEntity = new EntityDeletionOrUpdateAdapter<AchievementEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `achievements` WHERE `achievement_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AchievementEntity value) {
        // A null achievement_id binds NULL, and `achievement_id = NULL` is never true in SQL, so
        // such an entity deletes nothing.
        if (value.getAchievementId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAchievementId());
        }
      }
    };
    // Unlike the two adapters, this statement has no placeholders and therefore no bind step.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM achievements";
        return _query;
      }
    };
  }

  /**
   * Wraps a single insert in a transaction. setTransactionSuccessful runs only after the insert
   * returns, so if binding or execution throws, endTransaction rolls the change back and the
   * exception reaches the caller.
   */
  @Override
  public void insert(AchievementEntity achievement) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAchievementEntity.insert(achievement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every entity in one transaction, so the list is stored all or nothing. If any row
   * throws, endTransaction in finally rolls back the rows already inserted. An empty list executes
   * nothing and commits an empty transaction.
   */
  @Override
  public void insertAll(List<AchievementEntity> achievements) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAchievementEntity.insert(achievements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed entity by its achievement_id inside one transaction, so a failure part way
   * through leaves none of them deleted. The number of affected rows reported by handleMultiple is
   * not passed back to the caller.
   */
  @Override
  public void deleteAll(List<AchievementEntity> achievements) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAchievementEntity.handleMultiple(achievements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table. The statement is acquired before the transaction begins and released in
   * finally after it ends. This keeps the order acquire, begin, execute, end, release on both the
   * success path and the throwing path.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a LiveData over every row. The query has no ORDER BY, so the order is whatever SQLite
   * produces. Nothing is read when this method is called; the query runs in compute once the
   * LiveData becomes active, and again after each change to the table.
   */
  @Override
  public LiveData<List<AchievementEntity>> loadAll() {
    final String _sql = "SELECT * FROM achievements";
    // Takes a query with zero argument slots from Room's pool. It stays tied to this LiveData and
    // is reused for every recompute until finalize gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<AchievementEntity>>() {
      // Left null until the first compute, so the table subscription is made lazily and only once
      // for each LiveData.
      private Observer _observer;

      @Override
      protected List<AchievementEntity> compute() {
        // The null check makes registration a one-time step. Without it, each recompute would add
        // another observer, and a single table change would trigger several reloads.
        if (_observer == null) {
          // The observer watches only the achievements table. onInvalidated ignores which tables
          // changed and marks the LiveData stale, which leads to a fresh compute while it has
          // active observers.
          _observer = new Observer("achievements") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Registered weakly, so the tracker does not keep this observer, and through it this
          // LiveData, reachable on its own. Once nothing else references them, they can be
          // collected and the registration lapses.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the query on the thread that calls compute. The cursor is closed in finally even if
        // mapping a row throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once before the loop. getColumnIndexOrThrow
          // throws IllegalArgumentException when a column is missing from the result, so a renamed
          // table column fails loudly here rather than being read from the wrong position.
          final int _cursorIndexOfUserAchievementId = _cursor.getColumnIndexOrThrow("user_achievement_id");
          final int _cursorIndexOfAchievementId = _cursor.getColumnIndexOrThrow("achievement_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfTimeMeasurementName = _cursor.getColumnIndexOrThrow("time_measurement_name");
          final int _cursorIndexOfTimeMeasurementDescription = _cursor.getColumnIndexOrThrow("time_measurement_description");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfMetric = _cursor.getColumnIndexOrThrow("metric");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfRotations = _cursor.getColumnIndexOrThrow("rotations");
          final int _cursorIndexOfBadge = _cursor.getColumnIndexOrThrow("badge");
          final int _cursorIndexOfXp = _cursor.getColumnIndexOrThrow("xp");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfPartiallyCompletable = _cursor.getColumnIndexOrThrow("partially_completable");
          final int _cursorIndexOfPercentComplete = _cursor.getColumnIndexOrThrow("percent_complete");
          final int _cursorIndexOfRemainingGoalDescription = _cursor.getColumnIndexOrThrow("remaining_goal_description");
          final int _cursorIndexOfDateAchieved = _cursor.getColumnIndexOrThrow("date_achieved");
          final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
          final int _cursorIndexOfUserMfdMaterialId = _cursor.getColumnIndexOrThrow("user_mfd_material_id");
          final int _cursorIndexOfUserMfdMaterialName = _cursor.getColumnIndexOrThrow("user_mfd_material_name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          // The list is sized from the row count. An empty table gives an empty list, never null.
          final List<AchievementEntity> _result = new ArrayList<AchievementEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AchievementEntity _item;
            _item = new AchievementEntity();
            final String _tmpUserAchievementId;
            // Text columns need no null test, because Cursor.getString returns null for a NULL
            // cell and that value passes straight to the entity.
            _tmpUserAchievementId = _cursor.getString(_cursorIndexOfUserAchievementId);
            _item.setUserAchievementId(_tmpUserAchievementId);
            final String _tmpAchievementId;
            _tmpAchievementId = _cursor.getString(_cursorIndexOfAchievementId);
            _item.setAchievementId(_tmpAchievementId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpTimeMeasurementName;
            _tmpTimeMeasurementName = _cursor.getString(_cursorIndexOfTimeMeasurementName);
            _item.setTimeMeasurementName(_tmpTimeMeasurementName);
            final String _tmpTimeMeasurementDescription;
            _tmpTimeMeasurementDescription = _cursor.getString(_cursorIndexOfTimeMeasurementDescription);
            _item.setTimeMeasurementDescription(_tmpTimeMeasurementDescription);
            final Integer _tmpCount;
            // Number columns are tested with isNull first because getInt returns 0 for a NULL
            // cell, which would turn an unknown count into a real zero.
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            }
            _item.setCount(_tmpCount);
            final Boolean _tmpMetric;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfMetric)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfMetric);
            }
            // Any nonzero integer reads as true. A stored 1 gives true, 0 gives false, a stored 5
            // would also give true, and NULL gives null.
            _tmpMetric = _tmp == null ? null : _tmp != 0;
            _item.setMetric(_tmpMetric);
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              // distance is read with getFloat, matching the Float the entity's setter takes.
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            _item.setDistance(_tmpDistance);
            final Integer _tmpRotations;
            if (_cursor.isNull(_cursorIndexOfRotations)) {
              _tmpRotations = null;
            } else {
              _tmpRotations = _cursor.getInt(_cursorIndexOfRotations);
            }
            _item.setRotations(_tmpRotations);
            final Boolean _tmpBadge;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBadge)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfBadge);
            }
            _tmpBadge = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setBadge(_tmpBadge);
            final Integer _tmpXp;
            if (_cursor.isNull(_cursorIndexOfXp)) {
              _tmpXp = null;
            } else {
              _tmpXp = _cursor.getInt(_cursorIndexOfXp);
            }
            _item.setXp(_tmpXp);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final Boolean _tmpPartiallyCompletable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPartiallyCompletable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPartiallyCompletable);
            }
            _tmpPartiallyCompletable = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setPartiallyCompletable(_tmpPartiallyCompletable);
            final Float _tmpPercentComplete;
            if (_cursor.isNull(_cursorIndexOfPercentComplete)) {
              _tmpPercentComplete = null;
            } else {
              _tmpPercentComplete = _cursor.getFloat(_cursorIndexOfPercentComplete);
            }
            _item.setPercentComplete(_tmpPercentComplete);
            final String _tmpRemainingGoalDescription;
            _tmpRemainingGoalDescription = _cursor.getString(_cursorIndexOfRemainingGoalDescription);
            _item.setRemainingGoalDescription(_tmpRemainingGoalDescription);
            final Date _tmpDateAchieved;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfDateAchieved);
            // The stored text is handed to Converters.fromDateString to rebuild the Date. What it
            // does with null or unreadable text is decided there, not here.
            _tmpDateAchieved = Converters.fromDateString(_tmp_3);
            _item.setDateAchieved(_tmpDateAchieved);
            final String _tmpActivityId;
            _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            _item.setActivityId(_tmpActivityId);
            final String _tmpUserMfdMaterialId;
            _tmpUserMfdMaterialId = _cursor.getString(_cursorIndexOfUserMfdMaterialId);
            _item.setUserMfdMaterialId(_tmpUserMfdMaterialId);
            final String _tmpUserMfdMaterialName;
            _tmpUserMfdMaterialName = _cursor.getString(_cursorIndexOfUserMfdMaterialName);
            _item.setUserMfdMaterialName(_tmpUserMfdMaterialName);
            final Boolean _tmpActive;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
            }
            _tmpActive = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setActive(_tmpActive);
            // Rows are appended in cursor order, so the list keeps whatever order the query
            // produced.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here frees the cursor on every path. The returned list holds plain entity
          // objects that no longer depend on the cursor.
          _cursor.close();
        }
      }

      // Hands the pooled query back only when this LiveData object is finalized. compute may run
      // the same statement many times before then, so releasing it earlier would leave later
      // recomputes without a statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Uses the same row mapping as loadAll, but keeps only rows that have a date_achieved value and
   * orders them by that column from largest to smallest. The ordering compares the stored values,
   * so it follows the text that Converters.fromDate produced.
   */
  @Override
  public LiveData<List<AchievementEntity>> loadCompleted() {
    // `date_achieved NOT NULL` is SQLite's postfix form of IS NOT NULL, so rows whose converter
    // output was null are left out.
    final String _sql = "SELECT * FROM achievements WHERE date_achieved NOT NULL ORDER BY date_achieved DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<AchievementEntity>>() {
      // Each call to this method creates its own observer and query. Two calls give two
      // independent LiveData objects that each reload when the table changes.
      private Observer _observer;

      @Override
      protected List<AchievementEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("achievements") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The query has no arguments, so it returns the same rows until a table change triggers
        // the observer and compute runs it again.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserAchievementId = _cursor.getColumnIndexOrThrow("user_achievement_id");
          final int _cursorIndexOfAchievementId = _cursor.getColumnIndexOrThrow("achievement_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfTimeMeasurementName = _cursor.getColumnIndexOrThrow("time_measurement_name");
          final int _cursorIndexOfTimeMeasurementDescription = _cursor.getColumnIndexOrThrow("time_measurement_description");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfMetric = _cursor.getColumnIndexOrThrow("metric");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfRotations = _cursor.getColumnIndexOrThrow("rotations");
          final int _cursorIndexOfBadge = _cursor.getColumnIndexOrThrow("badge");
          final int _cursorIndexOfXp = _cursor.getColumnIndexOrThrow("xp");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfPartiallyCompletable = _cursor.getColumnIndexOrThrow("partially_completable");
          final int _cursorIndexOfPercentComplete = _cursor.getColumnIndexOrThrow("percent_complete");
          final int _cursorIndexOfRemainingGoalDescription = _cursor.getColumnIndexOrThrow("remaining_goal_description");
          final int _cursorIndexOfDateAchieved = _cursor.getColumnIndexOrThrow("date_achieved");
          final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
          final int _cursorIndexOfUserMfdMaterialId = _cursor.getColumnIndexOrThrow("user_mfd_material_id");
          final int _cursorIndexOfUserMfdMaterialName = _cursor.getColumnIndexOrThrow("user_mfd_material_name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          // With no completed achievements the cursor is empty, and the LiveData receives an empty
          // list rather than null.
          final List<AchievementEntity> _result = new ArrayList<AchievementEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AchievementEntity _item;
            _item = new AchievementEntity();
            final String _tmpUserAchievementId;
            _tmpUserAchievementId = _cursor.getString(_cursorIndexOfUserAchievementId);
            _item.setUserAchievementId(_tmpUserAchievementId);
            final String _tmpAchievementId;
            _tmpAchievementId = _cursor.getString(_cursorIndexOfAchievementId);
            _item.setAchievementId(_tmpAchievementId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpTimeMeasurementName;
            _tmpTimeMeasurementName = _cursor.getString(_cursorIndexOfTimeMeasurementName);
            _item.setTimeMeasurementName(_tmpTimeMeasurementName);
            final String _tmpTimeMeasurementDescription;
            _tmpTimeMeasurementDescription = _cursor.getString(_cursorIndexOfTimeMeasurementDescription);
            _item.setTimeMeasurementDescription(_tmpTimeMeasurementDescription);
            final Integer _tmpCount;
            // These isNull tests mirror the binder, so a NULL written on insert comes back as null
            // rather than 0.
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            }
            _item.setCount(_tmpCount);
            final Boolean _tmpMetric;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfMetric)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfMetric);
            }
            _tmpMetric = _tmp == null ? null : _tmp != 0;
            _item.setMetric(_tmpMetric);
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            _item.setDistance(_tmpDistance);
            final Integer _tmpRotations;
            if (_cursor.isNull(_cursorIndexOfRotations)) {
              _tmpRotations = null;
            } else {
              _tmpRotations = _cursor.getInt(_cursorIndexOfRotations);
            }
            _item.setRotations(_tmpRotations);
            final Boolean _tmpBadge;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBadge)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfBadge);
            }
            _tmpBadge = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setBadge(_tmpBadge);
            final Integer _tmpXp;
            if (_cursor.isNull(_cursorIndexOfXp)) {
              _tmpXp = null;
            } else {
              _tmpXp = _cursor.getInt(_cursorIndexOfXp);
            }
            _item.setXp(_tmpXp);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final Boolean _tmpPartiallyCompletable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPartiallyCompletable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPartiallyCompletable);
            }
            _tmpPartiallyCompletable = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setPartiallyCompletable(_tmpPartiallyCompletable);
            final Float _tmpPercentComplete;
            if (_cursor.isNull(_cursorIndexOfPercentComplete)) {
              _tmpPercentComplete = null;
            } else {
              _tmpPercentComplete = _cursor.getFloat(_cursorIndexOfPercentComplete);
            }
            _item.setPercentComplete(_tmpPercentComplete);
            final String _tmpRemainingGoalDescription;
            _tmpRemainingGoalDescription = _cursor.getString(_cursorIndexOfRemainingGoalDescription);
            _item.setRemainingGoalDescription(_tmpRemainingGoalDescription);
            final Date _tmpDateAchieved;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfDateAchieved);
            // The WHERE clause guarantees a value in date_achieved, so in this query the converter
            // always receives a non-null string.
            _tmpDateAchieved = Converters.fromDateString(_tmp_3);
            _item.setDateAchieved(_tmpDateAchieved);
            final String _tmpActivityId;
            _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            _item.setActivityId(_tmpActivityId);
            final String _tmpUserMfdMaterialId;
            _tmpUserMfdMaterialId = _cursor.getString(_cursorIndexOfUserMfdMaterialId);
            _item.setUserMfdMaterialId(_tmpUserMfdMaterialId);
            final String _tmpUserMfdMaterialName;
            _tmpUserMfdMaterialName = _cursor.getString(_cursorIndexOfUserMfdMaterialName);
            _item.setUserMfdMaterialName(_tmpUserMfdMaterialName);
            final Boolean _tmpActive;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
            }
            _tmpActive = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setActive(_tmpActive);
            _result.add(_item);
          }
          // The list keeps the descending order from the SQL, so callers see the largest
          // date_achieved value first.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Lists unfinished achievements with the most progress first, capped at limit rows. A row at
   * exactly 100.0 counts as finished and is left out. A row whose percent_complete is NULL is also
   * left out, because the comparison yields NULL.
   */
  @Override
  public LiveData<List<AchievementEntity>> loadInProgress(int limit) {
    // Example with limit 2 and rows at 90.0, 45.5, 100.0 and NULL. The 100.0 and NULL rows fail
    // the filter, the other two sort as 90.0 then 45.5, and both fit within the limit.
    final String _sql = "SELECT * FROM achievements WHERE percent_complete < 100.0 ORDER BY percent_complete DESC LIMIT ?";
    // Reserves one argument slot for the LIMIT placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once, before the LiveData exists, so every recompute uses the same cap; a
    // different limit needs a new call. In SQLite, a negative LIMIT means no limit and a limit of
    // 0 returns no rows.
    _statement.bindLong(_argIndex, limit);
    return new ComputableLiveData<List<AchievementEntity>>() {
      private Observer _observer;

      @Override
      protected List<AchievementEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("achievements") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The subscription covers the whole table, so a change to a completed achievement also
          // reruns this query even though the result may not change.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The statement keeps its bound limit, so each rerun after an invalidation returns at most
        // that many rows.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserAchievementId = _cursor.getColumnIndexOrThrow("user_achievement_id");
          final int _cursorIndexOfAchievementId = _cursor.getColumnIndexOrThrow("achievement_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfTimeMeasurementName = _cursor.getColumnIndexOrThrow("time_measurement_name");
          final int _cursorIndexOfTimeMeasurementDescription = _cursor.getColumnIndexOrThrow("time_measurement_description");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfMetric = _cursor.getColumnIndexOrThrow("metric");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfRotations = _cursor.getColumnIndexOrThrow("rotations");
          final int _cursorIndexOfBadge = _cursor.getColumnIndexOrThrow("badge");
          final int _cursorIndexOfXp = _cursor.getColumnIndexOrThrow("xp");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfPartiallyCompletable = _cursor.getColumnIndexOrThrow("partially_completable");
          final int _cursorIndexOfPercentComplete = _cursor.getColumnIndexOrThrow("percent_complete");
          final int _cursorIndexOfRemainingGoalDescription = _cursor.getColumnIndexOrThrow("remaining_goal_description");
          final int _cursorIndexOfDateAchieved = _cursor.getColumnIndexOrThrow("date_achieved");
          final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
          final int _cursorIndexOfUserMfdMaterialId = _cursor.getColumnIndexOrThrow("user_mfd_material_id");
          final int _cursorIndexOfUserMfdMaterialName = _cursor.getColumnIndexOrThrow("user_mfd_material_name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          // getCount already reflects the LIMIT, so the initial capacity matches the number of
          // rows the loop will read.
          final List<AchievementEntity> _result = new ArrayList<AchievementEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AchievementEntity _item;
            _item = new AchievementEntity();
            final String _tmpUserAchievementId;
            _tmpUserAchievementId = _cursor.getString(_cursorIndexOfUserAchievementId);
            _item.setUserAchievementId(_tmpUserAchievementId);
            final String _tmpAchievementId;
            _tmpAchievementId = _cursor.getString(_cursorIndexOfAchievementId);
            _item.setAchievementId(_tmpAchievementId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpTimeMeasurementName;
            _tmpTimeMeasurementName = _cursor.getString(_cursorIndexOfTimeMeasurementName);
            _item.setTimeMeasurementName(_tmpTimeMeasurementName);
            final String _tmpTimeMeasurementDescription;
            _tmpTimeMeasurementDescription = _cursor.getString(_cursorIndexOfTimeMeasurementDescription);
            _item.setTimeMeasurementDescription(_tmpTimeMeasurementDescription);
            final Integer _tmpCount;
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            }
            _item.setCount(_tmpCount);
            final Boolean _tmpMetric;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfMetric)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfMetric);
            }
            _tmpMetric = _tmp == null ? null : _tmp != 0;
            _item.setMetric(_tmpMetric);
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            _item.setDistance(_tmpDistance);
            final Integer _tmpRotations;
            if (_cursor.isNull(_cursorIndexOfRotations)) {
              _tmpRotations = null;
            } else {
              _tmpRotations = _cursor.getInt(_cursorIndexOfRotations);
            }
            _item.setRotations(_tmpRotations);
            final Boolean _tmpBadge;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBadge)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfBadge);
            }
            _tmpBadge = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setBadge(_tmpBadge);
            final Integer _tmpXp;
            if (_cursor.isNull(_cursorIndexOfXp)) {
              _tmpXp = null;
            } else {
              _tmpXp = _cursor.getInt(_cursorIndexOfXp);
            }
            _item.setXp(_tmpXp);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final Boolean _tmpPartiallyCompletable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPartiallyCompletable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPartiallyCompletable);
            }
            _tmpPartiallyCompletable = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setPartiallyCompletable(_tmpPartiallyCompletable);
            final Float _tmpPercentComplete;
            if (_cursor.isNull(_cursorIndexOfPercentComplete)) {
              _tmpPercentComplete = null;
            } else {
              // percent_complete comes back as a Float through getFloat. The filter and sort ran
              // in SQL on the stored value, so this conversion does not affect which rows were
              // selected or their order.
              _tmpPercentComplete = _cursor.getFloat(_cursorIndexOfPercentComplete);
            }
            _item.setPercentComplete(_tmpPercentComplete);
            final String _tmpRemainingGoalDescription;
            _tmpRemainingGoalDescription = _cursor.getString(_cursorIndexOfRemainingGoalDescription);
            _item.setRemainingGoalDescription(_tmpRemainingGoalDescription);
            final Date _tmpDateAchieved;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfDateAchieved);
            _tmpDateAchieved = Converters.fromDateString(_tmp_3);
            _item.setDateAchieved(_tmpDateAchieved);
            final String _tmpActivityId;
            _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            _item.setActivityId(_tmpActivityId);
            final String _tmpUserMfdMaterialId;
            _tmpUserMfdMaterialId = _cursor.getString(_cursorIndexOfUserMfdMaterialId);
            _item.setUserMfdMaterialId(_tmpUserMfdMaterialId);
            final String _tmpUserMfdMaterialName;
            _tmpUserMfdMaterialName = _cursor.getString(_cursorIndexOfUserMfdMaterialName);
            _item.setUserMfdMaterialName(_tmpUserMfdMaterialName);
            final Boolean _tmpActive;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
            }
            _tmpActive = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setActive(_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Uses the same filter and order as loadCompleted but adds a LIMIT, giving the newest limit
   * completed achievements. With limit 3 and five completed rows, only the three with the largest
   * date_achieved values are returned.
   */
  @Override
  public LiveData<List<AchievementEntity>> loadMostRecent(int limit) {
    final String _sql = "SELECT * FROM achievements WHERE date_achieved NOT NULL ORDER BY date_achieved DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in loadInProgress, the cap is bound once and stays fixed for the lifetime of this
    // LiveData.
    _statement.bindLong(_argIndex, limit);
    return new ComputableLiveData<List<AchievementEntity>>() {
      private Observer _observer;

      @Override
      protected List<AchievementEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("achievements") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // An empty table or a limit of 0 yields an empty cursor, so the LiveData receives an empty
        // list.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserAchievementId = _cursor.getColumnIndexOrThrow("user_achievement_id");
          final int _cursorIndexOfAchievementId = _cursor.getColumnIndexOrThrow("achievement_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfTimeMeasurementName = _cursor.getColumnIndexOrThrow("time_measurement_name");
          final int _cursorIndexOfTimeMeasurementDescription = _cursor.getColumnIndexOrThrow("time_measurement_description");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfMetric = _cursor.getColumnIndexOrThrow("metric");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfRotations = _cursor.getColumnIndexOrThrow("rotations");
          final int _cursorIndexOfBadge = _cursor.getColumnIndexOrThrow("badge");
          final int _cursorIndexOfXp = _cursor.getColumnIndexOrThrow("xp");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfPartiallyCompletable = _cursor.getColumnIndexOrThrow("partially_completable");
          final int _cursorIndexOfPercentComplete = _cursor.getColumnIndexOrThrow("percent_complete");
          final int _cursorIndexOfRemainingGoalDescription = _cursor.getColumnIndexOrThrow("remaining_goal_description");
          final int _cursorIndexOfDateAchieved = _cursor.getColumnIndexOrThrow("date_achieved");
          final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
          final int _cursorIndexOfUserMfdMaterialId = _cursor.getColumnIndexOrThrow("user_mfd_material_id");
          final int _cursorIndexOfUserMfdMaterialName = _cursor.getColumnIndexOrThrow("user_mfd_material_name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          final List<AchievementEntity> _result = new ArrayList<AchievementEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AchievementEntity _item;
            _item = new AchievementEntity();
            final String _tmpUserAchievementId;
            _tmpUserAchievementId = _cursor.getString(_cursorIndexOfUserAchievementId);
            _item.setUserAchievementId(_tmpUserAchievementId);
            final String _tmpAchievementId;
            _tmpAchievementId = _cursor.getString(_cursorIndexOfAchievementId);
            _item.setAchievementId(_tmpAchievementId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpTimeMeasurementName;
            _tmpTimeMeasurementName = _cursor.getString(_cursorIndexOfTimeMeasurementName);
            _item.setTimeMeasurementName(_tmpTimeMeasurementName);
            final String _tmpTimeMeasurementDescription;
            _tmpTimeMeasurementDescription = _cursor.getString(_cursorIndexOfTimeMeasurementDescription);
            _item.setTimeMeasurementDescription(_tmpTimeMeasurementDescription);
            final Integer _tmpCount;
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            }
            _item.setCount(_tmpCount);
            final Boolean _tmpMetric;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfMetric)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfMetric);
            }
            _tmpMetric = _tmp == null ? null : _tmp != 0;
            _item.setMetric(_tmpMetric);
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            _item.setDistance(_tmpDistance);
            final Integer _tmpRotations;
            if (_cursor.isNull(_cursorIndexOfRotations)) {
              _tmpRotations = null;
            } else {
              _tmpRotations = _cursor.getInt(_cursorIndexOfRotations);
            }
            _item.setRotations(_tmpRotations);
            final Boolean _tmpBadge;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBadge)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfBadge);
            }
            _tmpBadge = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setBadge(_tmpBadge);
            final Integer _tmpXp;
            if (_cursor.isNull(_cursorIndexOfXp)) {
              _tmpXp = null;
            } else {
              _tmpXp = _cursor.getInt(_cursorIndexOfXp);
            }
            _item.setXp(_tmpXp);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final Boolean _tmpPartiallyCompletable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPartiallyCompletable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPartiallyCompletable);
            }
            _tmpPartiallyCompletable = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setPartiallyCompletable(_tmpPartiallyCompletable);
            final Float _tmpPercentComplete;
            if (_cursor.isNull(_cursorIndexOfPercentComplete)) {
              _tmpPercentComplete = null;
            } else {
              _tmpPercentComplete = _cursor.getFloat(_cursorIndexOfPercentComplete);
            }
            _item.setPercentComplete(_tmpPercentComplete);
            final String _tmpRemainingGoalDescription;
            _tmpRemainingGoalDescription = _cursor.getString(_cursorIndexOfRemainingGoalDescription);
            _item.setRemainingGoalDescription(_tmpRemainingGoalDescription);
            final Date _tmpDateAchieved;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfDateAchieved);
            // Because of the NOT NULL filter, every entity emitted here carries a non-null date
            // string handed to the converter.
            _tmpDateAchieved = Converters.fromDateString(_tmp_3);
            _item.setDateAchieved(_tmpDateAchieved);
            final String _tmpActivityId;
            _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            _item.setActivityId(_tmpActivityId);
            final String _tmpUserMfdMaterialId;
            _tmpUserMfdMaterialId = _cursor.getString(_cursorIndexOfUserMfdMaterialId);
            _item.setUserMfdMaterialId(_tmpUserMfdMaterialId);
            final String _tmpUserMfdMaterialName;
            _tmpUserMfdMaterialName = _cursor.getString(_cursorIndexOfUserMfdMaterialName);
            _item.setUserMfdMaterialName(_tmpUserMfdMaterialName);
            final Boolean _tmpActive;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
            }
            _tmpActive = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setActive(_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Watches a single achievement by achievement_id. The LiveData emits null when no row matches.
   * Because the observer is table-wide, it emits a newly built entity after every change to the
   * table, even one that touched a different row.
   */
  @Override
  public LiveData<AchievementEntity> load(String achievementId) {
    final String _sql = "SELECT * FROM achievements WHERE achievement_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `achievement_id = NULL` matches no row, so the LiveData then
    // always carries null.
    if (achievementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, achievementId);
    }
    return new ComputableLiveData<AchievementEntity>() {
      private Observer _observer;

      @Override
      protected AchievementEntity compute() {
        if (_observer == null) {
          _observer = new Observer("achievements") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The id is bound once before the LiveData is built, so every recompute looks up the same
        // achievement.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserAchievementId = _cursor.getColumnIndexOrThrow("user_achievement_id");
          final int _cursorIndexOfAchievementId = _cursor.getColumnIndexOrThrow("achievement_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfTimeMeasurementName = _cursor.getColumnIndexOrThrow("time_measurement_name");
          final int _cursorIndexOfTimeMeasurementDescription = _cursor.getColumnIndexOrThrow("time_measurement_description");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfMetric = _cursor.getColumnIndexOrThrow("metric");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfRotations = _cursor.getColumnIndexOrThrow("rotations");
          final int _cursorIndexOfBadge = _cursor.getColumnIndexOrThrow("badge");
          final int _cursorIndexOfXp = _cursor.getColumnIndexOrThrow("xp");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfPartiallyCompletable = _cursor.getColumnIndexOrThrow("partially_completable");
          final int _cursorIndexOfPercentComplete = _cursor.getColumnIndexOrThrow("percent_complete");
          final int _cursorIndexOfRemainingGoalDescription = _cursor.getColumnIndexOrThrow("remaining_goal_description");
          final int _cursorIndexOfDateAchieved = _cursor.getColumnIndexOrThrow("date_achieved");
          final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
          final int _cursorIndexOfUserMfdMaterialId = _cursor.getColumnIndexOrThrow("user_mfd_material_id");
          final int _cursorIndexOfUserMfdMaterialName = _cursor.getColumnIndexOrThrow("user_mfd_material_name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          final AchievementEntity _result;
          // Only the first row is mapped. If several rows share this achievement_id, the query has
          // no ORDER BY, so SQLite decides which one comes first, and the rest are ignored.
          if(_cursor.moveToFirst()) {
            _result = new AchievementEntity();
            final String _tmpUserAchievementId;
            _tmpUserAchievementId = _cursor.getString(_cursorIndexOfUserAchievementId);
            _result.setUserAchievementId(_tmpUserAchievementId);
            final String _tmpAchievementId;
            _tmpAchievementId = _cursor.getString(_cursorIndexOfAchievementId);
            _result.setAchievementId(_tmpAchievementId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final String _tmpTimeMeasurementName;
            _tmpTimeMeasurementName = _cursor.getString(_cursorIndexOfTimeMeasurementName);
            _result.setTimeMeasurementName(_tmpTimeMeasurementName);
            final String _tmpTimeMeasurementDescription;
            _tmpTimeMeasurementDescription = _cursor.getString(_cursorIndexOfTimeMeasurementDescription);
            _result.setTimeMeasurementDescription(_tmpTimeMeasurementDescription);
            final Integer _tmpCount;
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            }
            _result.setCount(_tmpCount);
            final Boolean _tmpMetric;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfMetric)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfMetric);
            }
            _tmpMetric = _tmp == null ? null : _tmp != 0;
            _result.setMetric(_tmpMetric);
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            _result.setDistance(_tmpDistance);
            final Integer _tmpRotations;
            if (_cursor.isNull(_cursorIndexOfRotations)) {
              _tmpRotations = null;
            } else {
              _tmpRotations = _cursor.getInt(_cursorIndexOfRotations);
            }
            _result.setRotations(_tmpRotations);
            final Boolean _tmpBadge;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBadge)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfBadge);
            }
            _tmpBadge = _tmp_1 == null ? null : _tmp_1 != 0;
            _result.setBadge(_tmpBadge);
            final Integer _tmpXp;
            if (_cursor.isNull(_cursorIndexOfXp)) {
              _tmpXp = null;
            } else {
              _tmpXp = _cursor.getInt(_cursorIndexOfXp);
            }
            _result.setXp(_tmpXp);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _result.setImageUrl(_tmpImageUrl);
            final Boolean _tmpPartiallyCompletable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPartiallyCompletable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPartiallyCompletable);
            }
            _tmpPartiallyCompletable = _tmp_2 == null ? null : _tmp_2 != 0;
            _result.setPartiallyCompletable(_tmpPartiallyCompletable);
            final Float _tmpPercentComplete;
            if (_cursor.isNull(_cursorIndexOfPercentComplete)) {
              _tmpPercentComplete = null;
            } else {
              _tmpPercentComplete = _cursor.getFloat(_cursorIndexOfPercentComplete);
            }
            _result.setPercentComplete(_tmpPercentComplete);
            final String _tmpRemainingGoalDescription;
            _tmpRemainingGoalDescription = _cursor.getString(_cursorIndexOfRemainingGoalDescription);
            _result.setRemainingGoalDescription(_tmpRemainingGoalDescription);
            final Date _tmpDateAchieved;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfDateAchieved);
            _tmpDateAchieved = Converters.fromDateString(_tmp_3);
            _result.setDateAchieved(_tmpDateAchieved);
            final String _tmpActivityId;
            _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            _result.setActivityId(_tmpActivityId);
            final String _tmpUserMfdMaterialId;
            _tmpUserMfdMaterialId = _cursor.getString(_cursorIndexOfUserMfdMaterialId);
            _result.setUserMfdMaterialId(_tmpUserMfdMaterialId);
            final String _tmpUserMfdMaterialName;
            _tmpUserMfdMaterialName = _cursor.getString(_cursorIndexOfUserMfdMaterialName);
            _result.setUserMfdMaterialName(_tmpUserMfdMaterialName);
            final Boolean _tmpActive;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
            }
            _tmpActive = _tmp_4 == null ? null : _tmp_4 != 0;
            _result.setActive(_tmpActive);
          } else {
            // With no match the result stays null, and that null becomes the LiveData's value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Adds up xp over achieved rows and wraps the sum in an XpAggregate. The SQL aliases the sum as
   * total so that the name lookup below can find it.
   */
  @Override
  public LiveData<AchievementDao.XpAggregate> loadTotalXp() {
    // SUM skips NULL xp values. Example: achieved rows with xp 50, NULL and 25 give a total of 75.
    // With no achieved rows, or only NULL xp, SQLite still returns one row, and its total is NULL.
    final String _sql = "SELECT SUM(xp) as total FROM achievements WHERE date_achieved IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<AchievementDao.XpAggregate>() {
      private Observer _observer;

      @Override
      protected AchievementDao.XpAggregate compute() {
        if (_observer == null) {
          _observer = new Observer("achievements") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Like the list readers, the total is recomputed after any write to the table, including
          // writes that do not touch xp or date_achieved.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
          final AchievementDao.XpAggregate _result;
          // An aggregate without GROUP BY returns exactly one row in SQLite, so this query always
          // takes this branch and always produces an XpAggregate.
          if(_cursor.moveToFirst()) {
            _result = new AchievementDao.XpAggregate();
            final Integer _tmpTotal;
            // A NULL sum becomes a null total rather than 0, so a caller sees null when nothing
            // has been achieved.
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            }
            _result.setTotal(_tmpTotal);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Gives the same sum as loadTotalXp, limited to achievements dated on or after the start of a
   * weekly window. The window is worked out only when the query runs, which is on activation and
   * after table changes, so it does not move forward on its own as time passes.
   */
  @Override
  public LiveData<AchievementDao.XpAggregate> loadWeekXp() {
    // DATE('now', 'weekday 0', '-7 days') works in UTC. 'weekday 0' moves the current date forward
    // to the next Sunday, or keeps it if today is Sunday, and '-7 days' steps back a week. On a
    // Wednesday the bound is the Sunday three days earlier; on a Sunday it is the Sunday a full
    // week earlier. DATE(date_achieved) is NULL for text SQLite cannot read as a date, so such
    // rows are left out.
    final String _sql = "SELECT SUM(xp) as total FROM achievements WHERE date_achieved IS NOT NULL AND DATE(date_achieved) >= DATE('now', 'weekday 0', '-7 days')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<AchievementDao.XpAggregate>() {
      private Observer _observer;

      @Override
      protected AchievementDao.XpAggregate compute() {
        if (_observer == null) {
          _observer = new Observer("achievements") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // The alias total matches the one in loadTotalXp, so both readers fill XpAggregate the
          // same way.
          final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
          final AchievementDao.XpAggregate _result;
          if(_cursor.moveToFirst()) {
            _result = new AchievementDao.XpAggregate();
            final Integer _tmpTotal;
            // A week with no matching achievements gives a NULL sum, which becomes a null total
            // here, as in loadTotalXp.
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            }
            _result.setTotal(_tmpTotal);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query to Room's pool once this LiveData object is finalized, matching the
      // other readers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
