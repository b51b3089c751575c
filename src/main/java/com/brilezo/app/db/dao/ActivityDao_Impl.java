/*
 * Maps ActivityEntity objects to and from rows of the SQLite table activities through Room,
 * implementing ActivityDao. Writes go through three entity adapters and one shared delete-by-id
 * statement, each wrapped in a transaction on the single RoomDatabase the class holds. The
 * adapters are insert-or-replace, delete by activity_id and update by activity_id. Reads come in
 * two forms: methods ending in Sync query at once on the calling thread and return the rows, while
 * the others return LiveData that recomputes whenever the invalidation tracker reports a change to
 * activities. Every read turns a cursor row into an ActivityEntity the same way, using Converters
 * for the start time, the two type columns and coordinates, and 1/0 integers for the two Boolean
 * flags.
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
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.brilezo.app.db.Converters;
import com.brilezo.app.db.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields are declared with raw types while the instances built in the constructor are
 * parameterized with ActivityEntity, so calls such as insert(activity) on them are unchecked; this
 * annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class ActivityDao_Impl implements ActivityDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; it also
   * supplies the transactions around each write and the invalidation tracker that the LiveData
   * reads subscribe to.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement; insert and insertAll both go through it, so the single
   * and list paths bind columns in exactly the same way.
   */
  private final EntityInsertionAdapter __insertionAdapterOfActivityEntity;

  /**
   * Holds the DELETE keyed on activity_id that deleteAll applies to each entity; only the id of
   * each entity is read, and all its other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfActivityEntity;

  /**
   * Holds the UPDATE that rewrites all 17 columns of the row whose activity_id equals the entity's
   * own id; updateActivities is its only user here.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfActivityEntity;

  /**
   * Statement behind deleteActivity; unlike the adapters it takes a bare id string, and because it
   * is shared across calls it has to be acquired and released around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteActivity;

  /**
   * Builds each adapter and statement once and ties it to __db, so the write methods reuse these
   * objects instead of assembling SQL on every call.
   */
  public ActivityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery supplies the SQL and whose bind copies one entity into
    // it; when a list is inserted the same bind runs once per element.
    this.__insertionAdapterOfActivityEntity = new EntityInsertionAdapter<ActivityEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes placeholder positions 1 to 17, which bind must follow exactly;
        // moving a column without changing bind would write values into the wrong columns. OR
        // REPLACE means inserting an entity whose key already exists removes the old row and
        // writes the new one, so insert doubles as an overwrite.
        return "INSERT OR REPLACE INTO `activities`(`activity_id`,`name`,`total_time`,`moving_time`,`start_time`,`maximum_speed`,`average_speed`,`distance`,`calories`,`activity_type`,`source_type`,`coordinates`,`is_synced`,`active`,`mfd_material_id`,`mfd_material_name`,`mfd_part_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityEntity value) {
        // Each nullable field is checked before binding because the typed binders take plain
        // values; a null id is therefore written as SQL NULL at position 1 rather than failing.
        if (value.getActivityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActivityId());
        }
        if (value.getActivityName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActivityName());
        }
        // Times are boxed numbers, unboxed into bindLong only after the null check, so a null
        // total or moving time is stored as NULL instead of throwing on unboxing.
        if (value.getTotalTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTotalTime());
        }
        if (value.getMovingTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMovingTime());
        }
        final String _tmp;
        // The start time is turned into a String by Converters before binding; a null result from
        // the converter is stored as NULL, any other result as text in start_time.
        _tmp = Converters.fromDate(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Speed, distance and calories are written with bindDouble; every read method takes them
        // back with getFloat into Float fields.
        if (value.getMaximumSpeed() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getMaximumSpeed());
        }
        if (value.getAverageSpeed() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getAverageSpeed());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getDistance());
        }
        if (value.getCalories() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getCalories());
        }
        final String _tmp_1;
        // Activity and source types are stored as the Strings Converters produces and read back
        // through fromActivityTypeString and fromSourceTypeString, so each pair of converters has
        // to stay the inverse of the other.
        _tmp_1 = Converters.fromActivityType(value.getActivityType());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = Converters.fromSourceType(value.getSourceType());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3;
        // Coordinates are stored as one String from Converters.fromPolyline; the read methods
        // rebuild them with fromPolylineString.
        _tmp_3 = Converters.fromPolyline(value.getCoordinates());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final Integer _tmp_4;
        // A Boolean is stored three ways: null stays NULL, true becomes 1 and false becomes 0. For
        // example an entity whose isSynced() is false is written with is_synced = 0, which the
        // queries testing is_synced = 0 then match.
        _tmp_4 = value.isSynced() == null ? null : (value.isSynced() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Integer _tmp_5;
        // Same 1/0/NULL mapping for the active flag; queries that test active = 1 or active = 0
        // skip a row whose flag was stored as NULL, because NULL compared with anything is not
        // true in SQL.
        _tmp_5 = value.isActive() == null ? null : (value.isActive() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        // The three remaining string columns are bound as text or NULL with no conversion.
        if (value.getMfdMaterialId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMfdMaterialId());
        }
        if (value.getMfdMaterialName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMfdMaterialName());
        }
        // getSensorMfdPartId feeds column mfd_part_id; getter and column names differ, so match
        // them by position 17, not by name.
        if (value.getSensorMfdPartId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSensorMfdPartId());
        }
      }
    };
    // Delete adapter: only the id is bound, so the row removed is chosen by activity_id alone.
    this.__deletionAdapterOfActivityEntity = new EntityDeletionOrUpdateAdapter<ActivityEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `activities` WHERE `activity_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityEntity value) {
        // A null id binds NULL, and since activity_id = NULL is never true in SQL, such an entity
        // deletes nothing.
        if (value.getActivityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActivityId());
        }
      }
    };
    // Update adapter: binds the 17 column values first and then the id again for the WHERE clause.
    this.__updateAdapterOfActivityEntity = new EntityDeletionOrUpdateAdapter<ActivityEntity>(__db) {
      @Override
      public String createQuery() {
        // Eighteen placeholders: 1 to 17 are the new column values in the same order as the
        // insert, and 18 selects the row. OR ABORT makes a constraint violation fail the
        // statement, which then throws out of updateActivities before its transaction is marked
        // successful.
        return "UPDATE OR ABORT `activities` SET `activity_id` = ?,`name` = ?,`total_time` = ?,`moving_time` = ?,`start_time` = ?,`maximum_speed` = ?,`average_speed` = ?,`distance` = ?,`calories` = ?,`activity_type` = ?,`source_type` = ?,`coordinates` = ?,`is_synced` = ?,`active` = ?,`mfd_material_id` = ?,`mfd_material_name` = ?,`mfd_part_id` = ? WHERE `activity_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityEntity value) {
        // Positions 1 to 17 repeat the insert binding step for step; a column added to one adapter
        // has to be added to the other at the same position.
        if (value.getActivityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActivityId());
        }
        if (value.getActivityName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActivityName());
        }
        if (value.getTotalTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTotalTime());
        }
        if (value.getMovingTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMovingTime());
        }
        final String _tmp;
        _tmp = Converters.fromDate(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getMaximumSpeed() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getMaximumSpeed());
        }
        if (value.getAverageSpeed() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getAverageSpeed());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getDistance());
        }
        if (value.getCalories() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getCalories());
        }
        final String _tmp_1;
        _tmp_1 = Converters.fromActivityType(value.getActivityType());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = Converters.fromSourceType(value.getSourceType());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = Converters.fromPolyline(value.getCoordinates());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = value.isSynced() == null ? null : (value.isSynced() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Integer _tmp_5;
        _tmp_5 = value.isActive() == null ? null : (value.isActive() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        if (value.getMfdMaterialId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMfdMaterialId());
        }
        if (value.getMfdMaterialName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMfdMaterialName());
        }
        if (value.getSensorMfdPartId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSensorMfdPartId());
        }
        // The id is bound a second time at position 18 for the WHERE clause, so the row matched is
        // the one holding the entity's activity_id; since position 1 sets that same value, this
        // update never changes a row's id.
        if (value.getActivityId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getActivityId());
        }
      }
    };
    // Shared statement with one placeholder; acquire hands out a reusable compiled statement and
    // release returns it for the next call.
    this.__preparedStmtOfDeleteActivity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Column names are unquoted here, unlike the adapter queries; SQLite accepts both forms
        // for these plain names.
        final String _query = "DELETE FROM activities WHERE activity_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(ActivityEntity activity) {
    // The single insert runs in its own transaction; endTransaction in finally commits only if
    // setTransactionSuccessful was reached, so an exception from the insert rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivityEntity.insert(activity);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both the normal and the exception path, so the database is not left inside an open
      // transaction after this method.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ActivityEntity> activities) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if any element throws, none of the rows from this
      // call stay written. An empty list opens and commits a transaction that writes nothing.
      __insertionAdapterOfActivityEntity.insert(activities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<ActivityEntity> activities) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per entity in list order; ids with no row in
      // the table are simply not matched, and the transaction makes the batch all-or-nothing.
      __deletionAdapterOfActivityEntity.handleMultiple(activities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateActivities(final List<ActivityEntity> activities) {
    __db.beginTransaction();
    try {
      // Each entity is updated by its activity_id; an entity whose id matches no row changes
      // nothing and raises no error, while a constraint failure under OR ABORT rolls back every
      // update made in this call.
      __updateAdapterOfActivityEntity.handleMultiple(activities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteActivity(String id) {
    // The statement is acquired before the transaction starts and released in finally only after
    // endTransaction, so it is returned to the shared statement even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActivity.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, which matches no row, so the method then deletes nothing and returns
      // 0.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // executeUpdateDelete returns the number of rows removed, for example 1 when one row has
      // this id and 0 when none does; that count is the method's return value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteActivity.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ActivityEntity>> loadActivities() {
    // Only rows with active = 1 are listed, in descending order of the stored start_time values as
    // SQLite compares them; rows whose active is 0 or NULL are left out.
    final String _sql = "SELECT * FROM activities WHERE active = 1 ORDER BY start_time DESC";
    // The query object is acquired once here and kept for the life of the LiveData, because
    // compute runs again after every change and needs the same SQL each time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute off the main thread when the LiveData becomes active and
    // again after each invalidate, then posts the returned list as the new value.
    return new ComputableLiveData<List<ActivityEntity>>() {
      // Holds the table observer strongly; the tracker keeps only a weak reference, so this field
      // is what keeps the observer alive for as long as this LiveData is.
      private Observer _observer;

      @Override
      protected List<ActivityEntity> compute() {
        // The observer is created and registered on the first compute only, so later recomputes do
        // not pile up duplicate observers.
        if (_observer == null) {
          _observer = new Observer("activities") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to activities marks the value stale and schedules a new compute, which
              // reruns the query below with the same bound arguments.
              invalidate();
            }
          };
          // addWeakObserver lets the observer be collected together with this LiveData instead of
          // being held by the database indefinitely.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the query against __db; the cursor is closed in finally, but the statement is not
        // released here because later recomputes reuse it.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query rather than assumed from SELECT
          // *; getColumnIndexOrThrow throws if the result lacks one of these columns.
          final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
          final int _cursorIndexOfActivityName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
          final int _cursorIndexOfMovingTime = _cursor.getColumnIndexOrThrow("moving_time");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfMaximumSpeed = _cursor.getColumnIndexOrThrow("maximum_speed");
          final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("average_speed");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfActivityType = _cursor.getColumnIndexOrThrow("activity_type");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
          final int _cursorIndexOfMfdMaterialName = _cursor.getColumnIndexOrThrow("mfd_material_name");
          final int _cursorIndexOfSensorMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
          // getCount presizes the list to the number of rows; an empty result gives an empty list
          // rather than null.
          final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActivityEntity _item;
            _item = new ActivityEntity();
            final String _tmpActivityId;
            // getString yields null for a NULL cell, so the string fields need no separate isNull
            // check.
            _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            _item.setActivityId(_tmpActivityId);
            final String _tmpActivityName;
            _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            _item.setActivityName(_tmpActivityName);
            final Long _tmpTotalTime;
            // Numeric columns are checked with isNull first because getLong reads NULL as 0, which
            // could not be told apart from a real zero time.
            if (_cursor.isNull(_cursorIndexOfTotalTime)) {
              _tmpTotalTime = null;
            } else {
              _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
            }
            _item.setTotalTime(_tmpTotalTime);
            final Long _tmpMovingTime;
            if (_cursor.isNull(_cursorIndexOfMovingTime)) {
              _tmpMovingTime = null;
            } else {
              _tmpMovingTime = _cursor.getLong(_cursorIndexOfMovingTime);
            }
            _item.setMovingTime(_tmpMovingTime);
            final Date _tmpStartTime;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStartTime);
            // start_time is read as text and turned back into a Date by Converters.fromDateString,
            // the reverse of the fromDate used when writing.
            _tmpStartTime = Converters.fromDateString(_tmp);
            _item.setStartTime(_tmpStartTime);
            final Float _tmpMaximumSpeed;
            if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
              _tmpMaximumSpeed = null;
            } else {
              // Values written with bindDouble are narrowed to float here, so extra precision is
              // rounded away; a stored 1.0000000001 would come back as 1.0f.
              _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
            }
            _item.setMaximumSpeed(_tmpMaximumSpeed);
            final Float _tmpAverageSpeed;
            if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
              _tmpAverageSpeed = null;
            } else {
              _tmpAverageSpeed = _cursor.getFloat(_cursorIndexOfAverageSpeed);
            }
            _item.setAverageSpeed(_tmpAverageSpeed);
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            _item.setDistance(_tmpDistance);
            final Float _tmpCalories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null;
            } else {
              _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
            }
            _item.setCalories(_tmpCalories);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
            // The raw strings, null included, go straight to the Converters, which decide what a
            // missing type or coordinate string becomes on the entity.
            _item.setActivityType(Converters.fromActivityTypeString(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSourceType);
            _item.setSourceType(Converters.fromSourceTypeString(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfCoordinates);
            _item.setCoordinates(Converters.fromPolylineString(_tmp_3));
            final Boolean _tmpIsSynced;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsSynced)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
            }
            // Any nonzero integer reads as true and 0 as false, with NULL kept as null; a stored
            // 2, for example, would still give true.
            _tmpIsSynced = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setSynced(_tmpIsSynced);
            final Boolean _tmpIsActive;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
            }
            _tmpIsActive = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setActive(_tmpIsActive);
            final String _tmpMfdMaterialId;
            _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
            _item.setMfdMaterialId(_tmpMfdMaterialId);
            final String _tmpMfdMaterialName;
            _tmpMfdMaterialName = _cursor.getString(_cursorIndexOfMfdMaterialName);
            _item.setMfdMaterialName(_tmpMfdMaterialName);
            final String _tmpSensorMfdPartId;
            _tmpSensorMfdPartId = _cursor.getString(_cursorIndexOfSensorMfdPartId);
            _item.setSensorMfdPartId(_tmpSensorMfdPartId);
            // Rows are appended in cursor order, so the list keeps the descending start_time order
            // the query asked for.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when a column lookup or a converter throws
          // part way through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // When this LiveData object is garbage-collected, the pooled query goes back to
        // RoomSQLiteQuery's pool; it cannot be released after each compute because the next
        // compute still needs it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<ActivityEntity> loadActivitiesSync() {
    // Same filter and order as loadActivities, but the query runs at once on the calling thread
    // and a plain list is returned.
    final String _sql = "SELECT * FROM activities WHERE active = 1 ORDER BY start_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The caller blocks here until the query runs; the mapping that follows matches the LiveData
    // version row for row.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
      final int _cursorIndexOfActivityName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfMovingTime = _cursor.getColumnIndexOrThrow("moving_time");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfMaximumSpeed = _cursor.getColumnIndexOrThrow("maximum_speed");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("average_speed");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
      final int _cursorIndexOfActivityType = _cursor.getColumnIndexOrThrow("activity_type");
      final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
      final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfMfdMaterialName = _cursor.getColumnIndexOrThrow("mfd_material_name");
      final int _cursorIndexOfSensorMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
      // As in the other list reads, no rows produce an empty list, so callers can iterate without
      // a null check.
      final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActivityEntity _item;
        _item = new ActivityEntity();
        final String _tmpActivityId;
        _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
        _item.setActivityId(_tmpActivityId);
        final String _tmpActivityName;
        _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
        _item.setActivityName(_tmpActivityName);
        final Long _tmpTotalTime;
        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
          _tmpTotalTime = null;
        } else {
          _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        }
        _item.setTotalTime(_tmpTotalTime);
        final Long _tmpMovingTime;
        if (_cursor.isNull(_cursorIndexOfMovingTime)) {
          _tmpMovingTime = null;
        } else {
          _tmpMovingTime = _cursor.getLong(_cursorIndexOfMovingTime);
        }
        _item.setMovingTime(_tmpMovingTime);
        final Date _tmpStartTime;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStartTime);
        // The Date on each entity is whatever fromDateString builds from the stored text,
        // including its handling of a NULL start_time.
        _tmpStartTime = Converters.fromDateString(_tmp);
        _item.setStartTime(_tmpStartTime);
        final Float _tmpMaximumSpeed;
        if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
          _tmpMaximumSpeed = null;
        } else {
          _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
        }
        _item.setMaximumSpeed(_tmpMaximumSpeed);
        final Float _tmpAverageSpeed;
        if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
          _tmpAverageSpeed = null;
        } else {
          _tmpAverageSpeed = _cursor.getFloat(_cursorIndexOfAverageSpeed);
        }
        _item.setAverageSpeed(_tmpAverageSpeed);
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        _item.setDistance(_tmpDistance);
        final Float _tmpCalories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmpCalories = null;
        } else {
          _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
        }
        _item.setCalories(_tmpCalories);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
        _item.setActivityType(Converters.fromActivityTypeString(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSourceType);
        _item.setSourceType(Converters.fromSourceTypeString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfCoordinates);
        _item.setCoordinates(Converters.fromPolylineString(_tmp_3));
        final Boolean _tmpIsSynced;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsSynced)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
        }
        // Synced and active flags go through the same 1/0/NULL decoding used by every read method,
        // so the Boolean fields can be null as well as true or false.
        _tmpIsSynced = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setSynced(_tmpIsSynced);
        final Boolean _tmpIsActive;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
        }
        _tmpIsActive = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setActive(_tmpIsActive);
        final String _tmpMfdMaterialId;
        _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
        _item.setMfdMaterialId(_tmpMfdMaterialId);
        final String _tmpMfdMaterialName;
        _tmpMfdMaterialName = _cursor.getString(_cursorIndexOfMfdMaterialName);
        _item.setMfdMaterialName(_tmpMfdMaterialName);
        final String _tmpSensorMfdPartId;
        _tmpSensorMfdPartId = _cursor.getString(_cursorIndexOfSensorMfdPartId);
        _item.setSensorMfdPartId(_tmpSensorMfdPartId);
        // Each entity is a fresh object built from one row; nothing is cached between calls, so
        // two calls return distinct lists.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed in finally, cursor first, since nothing
      // uses either after this method returns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ActivityEntity>> loadActivitiesBySyncStatus(boolean synced) {
    // Filters only on is_synced with no active condition, so the list can include rows whose
    // active flag is 0 or NULL; rows whose is_synced is NULL match neither true nor false.
    final String _sql = "SELECT * FROM activities WHERE is_synced = ? ORDER BY start_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is bound as 1 or 0, the same encoding the write adapters use, so true matches
    // rows written while isSynced() was true.
    _tmp = synced ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The bound flag is fixed when this method returns; every recompute reuses it, so watching the
    // other status needs a second call.
    return new ComputableLiveData<List<ActivityEntity>>() {
      private Observer _observer;

      @Override
      protected List<ActivityEntity> compute() {
        if (_observer == null) {
          // Observer setup mirrors loadActivities: created on the first compute, registered
          // weakly, and kept alive through the _observer field.
          _observer = new Observer("activities") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each run of compute reads the table afresh, so an update that flips is_synced moves the
        // row out of or into this list on the next emission.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
          final int _cursorIndexOfActivityName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
          final int _cursorIndexOfMovingTime = _cursor.getColumnIndexOrThrow("moving_time");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfMaximumSpeed = _cursor.getColumnIndexOrThrow("maximum_speed");
          final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("average_speed");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfActivityType = _cursor.getColumnIndexOrThrow("activity_type");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
          final int _cursorIndexOfMfdMaterialName = _cursor.getColumnIndexOrThrow("mfd_material_name");
          final int _cursorIndexOfSensorMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
          // The list is rebuilt from scratch on each recompute rather than patched, so emitted
          // lists are independent snapshots.
          final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActivityEntity _item;
            _item = new ActivityEntity();
            final String _tmpActivityId;
            _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            _item.setActivityId(_tmpActivityId);
            final String _tmpActivityName;
            _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            _item.setActivityName(_tmpActivityName);
            final Long _tmpTotalTime;
            if (_cursor.isNull(_cursorIndexOfTotalTime)) {
              _tmpTotalTime = null;
            } else {
              _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
            }
            _item.setTotalTime(_tmpTotalTime);
            final Long _tmpMovingTime;
            if (_cursor.isNull(_cursorIndexOfMovingTime)) {
              _tmpMovingTime = null;
            } else {
              _tmpMovingTime = _cursor.getLong(_cursorIndexOfMovingTime);
            }
            _item.setMovingTime(_tmpMovingTime);
            final Date _tmpStartTime;
            final String _tmp;
            // The start time text is decoded per row exactly as in the other reads, keeping
            // entities from every query interchangeable.
            _tmp = _cursor.getString(_cursorIndexOfStartTime);
            _tmpStartTime = Converters.fromDateString(_tmp);
            _item.setStartTime(_tmpStartTime);
            final Float _tmpMaximumSpeed;
            if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
              _tmpMaximumSpeed = null;
            } else {
              _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
            }
            _item.setMaximumSpeed(_tmpMaximumSpeed);
            final Float _tmpAverageSpeed;
            if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
              _tmpAverageSpeed = null;
            } else {
              _tmpAverageSpeed = _cursor.getFloat(_cursorIndexOfAverageSpeed);
            }
            _item.setAverageSpeed(_tmpAverageSpeed);
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            _item.setDistance(_tmpDistance);
            final Float _tmpCalories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null;
            } else {
              _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
            }
            _item.setCalories(_tmpCalories);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
            _item.setActivityType(Converters.fromActivityTypeString(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSourceType);
            _item.setSourceType(Converters.fromSourceTypeString(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfCoordinates);
            _item.setCoordinates(Converters.fromPolylineString(_tmp_3));
            final Boolean _tmpIsSynced;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsSynced)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
            }
            // The is_synced value read back always equals the bound filter here, since rows with
            // any other value, NULL included, fail the WHERE clause.
            _tmpIsSynced = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setSynced(_tmpIsSynced);
            final Boolean _tmpIsActive;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
            }
            _tmpIsActive = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setActive(_tmpIsActive);
            final String _tmpMfdMaterialId;
            _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
            _item.setMfdMaterialId(_tmpMfdMaterialId);
            final String _tmpMfdMaterialName;
            _tmpMfdMaterialName = _cursor.getString(_cursorIndexOfMfdMaterialName);
            _item.setMfdMaterialName(_tmpMfdMaterialName);
            final String _tmpSensorMfdPartId;
            _tmpSensorMfdPartId = _cursor.getString(_cursorIndexOfSensorMfdPartId);
            _item.setSensorMfdPartId(_tmpSensorMfdPartId);
            // Appending in cursor order keeps the newest start_time first in the emitted list.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed per compute while the statement lives on until the LiveData is
          // collected.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returning the query to the pool only at collection time keeps the bound flag valid for
        // every recompute until then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<ActivityEntity> loadDeactivatedActivities() {
    // Lists rows that have both active = 0 and is_synced = 0; a row with NULL in either flag is
    // not matched, since NULL = 0 is not true in SQL.
    final String _sql = "SELECT * FROM activities WHERE active = 0 AND is_synced = 0 ORDER BY start_time DESC";
    // No arguments are bound, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No LiveData here: the result is a snapshot taken at call time and does not follow later
    // changes.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
      final int _cursorIndexOfActivityName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfMovingTime = _cursor.getColumnIndexOrThrow("moving_time");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfMaximumSpeed = _cursor.getColumnIndexOrThrow("maximum_speed");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("average_speed");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
      final int _cursorIndexOfActivityType = _cursor.getColumnIndexOrThrow("activity_type");
      final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
      final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfMfdMaterialName = _cursor.getColumnIndexOrThrow("mfd_material_name");
      final int _cursorIndexOfSensorMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
      // An empty list is returned when no row matches both conditions.
      final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActivityEntity _item;
        _item = new ActivityEntity();
        final String _tmpActivityId;
        _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
        _item.setActivityId(_tmpActivityId);
        final String _tmpActivityName;
        _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
        _item.setActivityName(_tmpActivityName);
        final Long _tmpTotalTime;
        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
          _tmpTotalTime = null;
        } else {
          _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        }
        _item.setTotalTime(_tmpTotalTime);
        final Long _tmpMovingTime;
        if (_cursor.isNull(_cursorIndexOfMovingTime)) {
          _tmpMovingTime = null;
        } else {
          _tmpMovingTime = _cursor.getLong(_cursorIndexOfMovingTime);
        }
        _item.setMovingTime(_tmpMovingTime);
        final Date _tmpStartTime;
        final String _tmp;
        // Decoding of start_time here is identical to the other reads, so sorting and date
        // handling behave the same across methods.
        _tmp = _cursor.getString(_cursorIndexOfStartTime);
        _tmpStartTime = Converters.fromDateString(_tmp);
        _item.setStartTime(_tmpStartTime);
        final Float _tmpMaximumSpeed;
        if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
          _tmpMaximumSpeed = null;
        } else {
          _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
        }
        _item.setMaximumSpeed(_tmpMaximumSpeed);
        final Float _tmpAverageSpeed;
        if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
          _tmpAverageSpeed = null;
        } else {
          _tmpAverageSpeed = _cursor.getFloat(_cursorIndexOfAverageSpeed);
        }
        _item.setAverageSpeed(_tmpAverageSpeed);
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        _item.setDistance(_tmpDistance);
        final Float _tmpCalories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmpCalories = null;
        } else {
          _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
        }
        _item.setCalories(_tmpCalories);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
        _item.setActivityType(Converters.fromActivityTypeString(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSourceType);
        _item.setSourceType(Converters.fromSourceTypeString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfCoordinates);
        _item.setCoordinates(Converters.fromPolylineString(_tmp_3));
        final Boolean _tmpIsSynced;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsSynced)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
        }
        // Because of the WHERE clause every entity returned has synced false and active false,
        // never null.
        _tmpIsSynced = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setSynced(_tmpIsSynced);
        final Boolean _tmpIsActive;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
        }
        _tmpIsActive = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setActive(_tmpIsActive);
        final String _tmpMfdMaterialId;
        _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
        _item.setMfdMaterialId(_tmpMfdMaterialId);
        final String _tmpMfdMaterialName;
        _tmpMfdMaterialName = _cursor.getString(_cursorIndexOfMfdMaterialName);
        _item.setMfdMaterialName(_tmpMfdMaterialName);
        final String _tmpSensorMfdPartId;
        _tmpSensorMfdPartId = _cursor.getString(_cursorIndexOfSensorMfdPartId);
        _item.setSensorMfdPartId(_tmpSensorMfdPartId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block releases the cursor and the pooled query even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ActivityEntity> loadActivitiesBySyncStatusSync(boolean synced) {
    // Sync counterpart of loadActivitiesBySyncStatus that also requires active = 1, so the two
    // methods can return different rows for the same flag.
    final String _sql = "SELECT * FROM activities WHERE active = 1 AND is_synced = ? ORDER BY start_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // true binds 1 and false binds 0, matching how isSynced() is written by the adapters.
    _tmp = synced ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The query runs on the calling thread right after binding, with no observer and no retained
    // state.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
      final int _cursorIndexOfActivityName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfMovingTime = _cursor.getColumnIndexOrThrow("moving_time");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfMaximumSpeed = _cursor.getColumnIndexOrThrow("maximum_speed");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("average_speed");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
      final int _cursorIndexOfActivityType = _cursor.getColumnIndexOrThrow("activity_type");
      final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
      final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfMfdMaterialName = _cursor.getColumnIndexOrThrow("mfd_material_name");
      final int _cursorIndexOfSensorMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
      final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActivityEntity _item;
        _item = new ActivityEntity();
        final String _tmpActivityId;
        _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
        _item.setActivityId(_tmpActivityId);
        final String _tmpActivityName;
        _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
        _item.setActivityName(_tmpActivityName);
        final Long _tmpTotalTime;
        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
          _tmpTotalTime = null;
        } else {
          _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        }
        _item.setTotalTime(_tmpTotalTime);
        final Long _tmpMovingTime;
        if (_cursor.isNull(_cursorIndexOfMovingTime)) {
          _tmpMovingTime = null;
        } else {
          _tmpMovingTime = _cursor.getLong(_cursorIndexOfMovingTime);
        }
        _item.setMovingTime(_tmpMovingTime);
        final Date _tmpStartTime;
        final String _tmp_1;
        // Temporary names are shifted by one in this method, _tmp_1 for start time and so on,
        // because _tmp already holds the bound flag; the mapping itself is unchanged.
        _tmp_1 = _cursor.getString(_cursorIndexOfStartTime);
        _tmpStartTime = Converters.fromDateString(_tmp_1);
        _item.setStartTime(_tmpStartTime);
        final Float _tmpMaximumSpeed;
        if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
          _tmpMaximumSpeed = null;
        } else {
          _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
        }
        _item.setMaximumSpeed(_tmpMaximumSpeed);
        final Float _tmpAverageSpeed;
        if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
          _tmpAverageSpeed = null;
        } else {
          _tmpAverageSpeed = _cursor.getFloat(_cursorIndexOfAverageSpeed);
        }
        _item.setAverageSpeed(_tmpAverageSpeed);
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        _item.setDistance(_tmpDistance);
        final Float _tmpCalories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmpCalories = null;
        } else {
          _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
        }
        _item.setCalories(_tmpCalories);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfActivityType);
        _item.setActivityType(Converters.fromActivityTypeString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSourceType);
        _item.setSourceType(Converters.fromSourceTypeString(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfCoordinates);
        _item.setCoordinates(Converters.fromPolylineString(_tmp_4));
        final Boolean _tmpIsSynced;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsSynced)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsSynced);
        }
        // Decoding of is_synced works as elsewhere; with this WHERE clause it equals the synced
        // argument for every row returned.
        _tmpIsSynced = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setSynced(_tmpIsSynced);
        final Boolean _tmpIsActive;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsActive);
        }
        _tmpIsActive = _tmp_6 == null ? null : _tmp_6 != 0;
        _item.setActive(_tmpIsActive);
        final String _tmpMfdMaterialId;
        _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
        _item.setMfdMaterialId(_tmpMfdMaterialId);
        final String _tmpMfdMaterialName;
        _tmpMfdMaterialName = _cursor.getString(_cursorIndexOfMfdMaterialName);
        _item.setMfdMaterialName(_tmpMfdMaterialName);
        final String _tmpSensorMfdPartId;
        _tmpSensorMfdPartId = _cursor.getString(_cursorIndexOfSensorMfdPartId);
        _item.setSensorMfdPartId(_tmpSensorMfdPartId);
        _result.add(_item);
      }
      // The returned list holds only active rows with the requested sync status, newest start_time
      // first.
      return _result;
    } finally {
      // Cursor and statement are both released before the method returns, whatever the outcome of
      // the mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<ActivityEntity> loadActivity(String activityId) {
    // Looks up one row by activity_id; the LiveData value is the entity, or null when no row
    // matches.
    final String _sql = "SELECT * FROM activities WHERE activity_id = ?";
    // One argument slot is reserved for the id bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the LiveData will only ever emit null.
    if (activityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activityId);
    }
    // The value type is a single entity, so each recompute emits either a fresh ActivityEntity or
    // null.
    return new ComputableLiveData<ActivityEntity>() {
      private Observer _observer;

      @Override
      protected ActivityEntity compute() {
        if (_observer == null) {
          _observer = new Observer("activities") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The whole table is watched, so changes to other rows also trigger a recompute and a
        // re-emission of this row.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
          final int _cursorIndexOfActivityName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
          final int _cursorIndexOfMovingTime = _cursor.getColumnIndexOrThrow("moving_time");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfMaximumSpeed = _cursor.getColumnIndexOrThrow("maximum_speed");
          final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("average_speed");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfActivityType = _cursor.getColumnIndexOrThrow("activity_type");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
          final int _cursorIndexOfMfdMaterialName = _cursor.getColumnIndexOrThrow("mfd_material_name");
          final int _cursorIndexOfSensorMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
          // _result is assigned on both branches below, which is why it can be final.
          final ActivityEntity _result;
          // Only the first row is read; with an empty cursor the result is null. For example,
          // after deleteActivity removes this id, the observer fires and the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new ActivityEntity();
            final String _tmpActivityId;
            _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            _result.setActivityId(_tmpActivityId);
            final String _tmpActivityName;
            _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            _result.setActivityName(_tmpActivityName);
            final Long _tmpTotalTime;
            if (_cursor.isNull(_cursorIndexOfTotalTime)) {
              _tmpTotalTime = null;
            } else {
              _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
            }
            _result.setTotalTime(_tmpTotalTime);
            final Long _tmpMovingTime;
            if (_cursor.isNull(_cursorIndexOfMovingTime)) {
              _tmpMovingTime = null;
            } else {
              _tmpMovingTime = _cursor.getLong(_cursorIndexOfMovingTime);
            }
            _result.setMovingTime(_tmpMovingTime);
            final Date _tmpStartTime;
            final String _tmp;
            // The stored start_time text for this row becomes its Date through fromDateString.
            _tmp = _cursor.getString(_cursorIndexOfStartTime);
            _tmpStartTime = Converters.fromDateString(_tmp);
            _result.setStartTime(_tmpStartTime);
            final Float _tmpMaximumSpeed;
            if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
              _tmpMaximumSpeed = null;
            } else {
              _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
            }
            _result.setMaximumSpeed(_tmpMaximumSpeed);
            final Float _tmpAverageSpeed;
            if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
              _tmpAverageSpeed = null;
            } else {
              _tmpAverageSpeed = _cursor.getFloat(_cursorIndexOfAverageSpeed);
            }
            _result.setAverageSpeed(_tmpAverageSpeed);
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            _result.setDistance(_tmpDistance);
            final Float _tmpCalories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null;
            } else {
              _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
            }
            _result.setCalories(_tmpCalories);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
            _result.setActivityType(Converters.fromActivityTypeString(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSourceType);
            _result.setSourceType(Converters.fromSourceTypeString(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfCoordinates);
            _result.setCoordinates(Converters.fromPolylineString(_tmp_3));
            final Boolean _tmpIsSynced;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsSynced)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
            }
            _tmpIsSynced = _tmp_4 == null ? null : _tmp_4 != 0;
            _result.setSynced(_tmpIsSynced);
            final Boolean _tmpIsActive;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
            }
            _tmpIsActive = _tmp_5 == null ? null : _tmp_5 != 0;
            _result.setActive(_tmpIsActive);
            final String _tmpMfdMaterialId;
            _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
            _result.setMfdMaterialId(_tmpMfdMaterialId);
            final String _tmpMfdMaterialName;
            _tmpMfdMaterialName = _cursor.getString(_cursorIndexOfMfdMaterialName);
            _result.setMfdMaterialName(_tmpMfdMaterialName);
            final String _tmpSensorMfdPartId;
            _tmpSensorMfdPartId = _cursor.getString(_cursorIndexOfSensorMfdPartId);
            _result.setSensorMfdPartId(_tmpSensorMfdPartId);
          } else {
            // No matching row gives null rather than an empty entity, so observers must handle a
            // null value.
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally keeps a failed mapping from leaking the cursor across recomputes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The id stays bound until this point, so every emission refers to the same activity.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public ActivityEntity loadActivitySync(String activityId) {
    // Synchronous single-row lookup; it returns null when the id is absent or null.
    final String _sql = "SELECT * FROM activities WHERE activity_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (activityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activityId);
    }
    // Runs on the calling thread; the bound id is used once and the query is released at the end.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
      final int _cursorIndexOfActivityName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfMovingTime = _cursor.getColumnIndexOrThrow("moving_time");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfMaximumSpeed = _cursor.getColumnIndexOrThrow("maximum_speed");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("average_speed");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
      final int _cursorIndexOfActivityType = _cursor.getColumnIndexOrThrow("activity_type");
      final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
      final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfMfdMaterialName = _cursor.getColumnIndexOrThrow("mfd_material_name");
      final int _cursorIndexOfSensorMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
      final ActivityEntity _result;
      // Only the first row is mapped; any further rows with the same id would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new ActivityEntity();
        final String _tmpActivityId;
        _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
        _result.setActivityId(_tmpActivityId);
        final String _tmpActivityName;
        _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
        _result.setActivityName(_tmpActivityName);
        final Long _tmpTotalTime;
        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
          _tmpTotalTime = null;
        } else {
          _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        }
        _result.setTotalTime(_tmpTotalTime);
        final Long _tmpMovingTime;
        if (_cursor.isNull(_cursorIndexOfMovingTime)) {
          _tmpMovingTime = null;
        } else {
          _tmpMovingTime = _cursor.getLong(_cursorIndexOfMovingTime);
        }
        _result.setMovingTime(_tmpMovingTime);
        final Date _tmpStartTime;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStartTime);
        _tmpStartTime = Converters.fromDateString(_tmp);
        _result.setStartTime(_tmpStartTime);
        final Float _tmpMaximumSpeed;
        if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
          _tmpMaximumSpeed = null;
        } else {
          _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
        }
        _result.setMaximumSpeed(_tmpMaximumSpeed);
        final Float _tmpAverageSpeed;
        if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
          _tmpAverageSpeed = null;
        } else {
          _tmpAverageSpeed = _cursor.getFloat(_cursorIndexOfAverageSpeed);
        }
        _result.setAverageSpeed(_tmpAverageSpeed);
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        _result.setDistance(_tmpDistance);
        final Float _tmpCalories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmpCalories = null;
        } else {
          _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
        }
        _result.setCalories(_tmpCalories);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
        _result.setActivityType(Converters.fromActivityTypeString(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSourceType);
        _result.setSourceType(Converters.fromSourceTypeString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfCoordinates);
        _result.setCoordinates(Converters.fromPolylineString(_tmp_3));
        final Boolean _tmpIsSynced;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsSynced)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
        }
        _tmpIsSynced = _tmp_4 == null ? null : _tmp_4 != 0;
        _result.setSynced(_tmpIsSynced);
        final Boolean _tmpIsActive;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
        }
        _tmpIsActive = _tmp_5 == null ? null : _tmp_5 != 0;
        _result.setActive(_tmpIsActive);
        final String _tmpMfdMaterialId;
        _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
        _result.setMfdMaterialId(_tmpMfdMaterialId);
        final String _tmpMfdMaterialName;
        _tmpMfdMaterialName = _cursor.getString(_cursorIndexOfMfdMaterialName);
        _result.setMfdMaterialName(_tmpMfdMaterialName);
        final String _tmpSensorMfdPartId;
        _tmpSensorMfdPartId = _cursor.getString(_cursorIndexOfSensorMfdPartId);
        _result.setSensorMfdPartId(_tmpSensorMfdPartId);
      } else {
        // Null signals that no row exists for this id.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and query are both released in finally, so repeated lookups do not exhaust the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ActivityEntity>> loadActivitiesByTimestamp(Long startTime) {
    // Matches rows by start_time and orders them by the same column, so all returned rows share
    // the value that was matched.
    final String _sql = "SELECT * FROM activities WHERE start_time = ? ORDER BY start_time DESC";
    // A single slot is reserved for the start time bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null startTime binds NULL, so no row matches and the list stays empty.
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Long is bound with bindLong, so the comparison is against an integer value; the Sync
      // variant instead binds the text that Converters.fromDate produces.
      _statement.bindLong(_argIndex, startTime);
    }
    // The bound value is fixed for this LiveData; every later recompute uses it unchanged.
    return new ComputableLiveData<List<ActivityEntity>>() {
      private Observer _observer;

      @Override
      protected List<ActivityEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("activities") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recompute runs the same comparison against the current table contents.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
          final int _cursorIndexOfActivityName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
          final int _cursorIndexOfMovingTime = _cursor.getColumnIndexOrThrow("moving_time");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfMaximumSpeed = _cursor.getColumnIndexOrThrow("maximum_speed");
          final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("average_speed");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfActivityType = _cursor.getColumnIndexOrThrow("activity_type");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
          final int _cursorIndexOfMfdMaterialName = _cursor.getColumnIndexOrThrow("mfd_material_name");
          final int _cursorIndexOfSensorMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
          final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActivityEntity _item;
            _item = new ActivityEntity();
            final String _tmpActivityId;
            _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            _item.setActivityId(_tmpActivityId);
            final String _tmpActivityName;
            _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            _item.setActivityName(_tmpActivityName);
            final Long _tmpTotalTime;
            if (_cursor.isNull(_cursorIndexOfTotalTime)) {
              _tmpTotalTime = null;
            } else {
              _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
            }
            _item.setTotalTime(_tmpTotalTime);
            final Long _tmpMovingTime;
            if (_cursor.isNull(_cursorIndexOfMovingTime)) {
              _tmpMovingTime = null;
            } else {
              _tmpMovingTime = _cursor.getLong(_cursorIndexOfMovingTime);
            }
            _item.setMovingTime(_tmpMovingTime);
            final Date _tmpStartTime;
            final String _tmp;
            // Each row's stored start_time text is decoded back into a Date for the entity.
            _tmp = _cursor.getString(_cursorIndexOfStartTime);
            _tmpStartTime = Converters.fromDateString(_tmp);
            _item.setStartTime(_tmpStartTime);
            final Float _tmpMaximumSpeed;
            if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
              _tmpMaximumSpeed = null;
            } else {
              _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
            }
            _item.setMaximumSpeed(_tmpMaximumSpeed);
            final Float _tmpAverageSpeed;
            if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
              _tmpAverageSpeed = null;
            } else {
              _tmpAverageSpeed = _cursor.getFloat(_cursorIndexOfAverageSpeed);
            }
            _item.setAverageSpeed(_tmpAverageSpeed);
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            _item.setDistance(_tmpDistance);
            final Float _tmpCalories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null;
            } else {
              _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
            }
            _item.setCalories(_tmpCalories);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
            _item.setActivityType(Converters.fromActivityTypeString(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSourceType);
            _item.setSourceType(Converters.fromSourceTypeString(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfCoordinates);
            _item.setCoordinates(Converters.fromPolylineString(_tmp_3));
            final Boolean _tmpIsSynced;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsSynced)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
            }
            _tmpIsSynced = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setSynced(_tmpIsSynced);
            final Boolean _tmpIsActive;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
            }
            _tmpIsActive = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setActive(_tmpIsActive);
            final String _tmpMfdMaterialId;
            _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
            _item.setMfdMaterialId(_tmpMfdMaterialId);
            final String _tmpMfdMaterialName;
            _tmpMfdMaterialName = _cursor.getString(_cursorIndexOfMfdMaterialName);
            _item.setMfdMaterialName(_tmpMfdMaterialName);
            final String _tmpSensorMfdPartId;
            _tmpSensorMfdPartId = _cursor.getString(_cursorIndexOfSensorMfdPartId);
            _item.setSensorMfdPartId(_tmpSensorMfdPartId);
            _result.add(_item);
          }
          // The emitted list may be empty when nothing matches, but it is never null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing here, at collection time, keeps the bound start time available for every
        // recompute.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<ActivityEntity> loadActivitiesByTimestampSync(Date startTime) {
    // Takes a Date and converts it with Converters.fromDate, the same conversion used when writing
    // start_time, so rows whose stored text equals the converted value are returned.
    final String _sql = "SELECT * FROM activities WHERE start_time = ? ORDER BY start_time DESC";
    // One argument slot for the converted start time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    // If the conversion yields null, NULL is bound and the query returns an empty list.
    _tmp = Converters.fromDate(startTime);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The query runs at once; nothing is observed afterwards.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
      final int _cursorIndexOfActivityName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfMovingTime = _cursor.getColumnIndexOrThrow("moving_time");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfMaximumSpeed = _cursor.getColumnIndexOrThrow("maximum_speed");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("average_speed");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
      final int _cursorIndexOfActivityType = _cursor.getColumnIndexOrThrow("activity_type");
      final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
      final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfMfdMaterialName = _cursor.getColumnIndexOrThrow("mfd_material_name");
      final int _cursorIndexOfSensorMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
      final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActivityEntity _item;
        _item = new ActivityEntity();
        final String _tmpActivityId;
        _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
        _item.setActivityId(_tmpActivityId);
        final String _tmpActivityName;
        _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
        _item.setActivityName(_tmpActivityName);
        final Long _tmpTotalTime;
        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
          _tmpTotalTime = null;
        } else {
          _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        }
        _item.setTotalTime(_tmpTotalTime);
        final Long _tmpMovingTime;
        if (_cursor.isNull(_cursorIndexOfMovingTime)) {
          _tmpMovingTime = null;
        } else {
          _tmpMovingTime = _cursor.getLong(_cursorIndexOfMovingTime);
        }
        _item.setMovingTime(_tmpMovingTime);
        final Date _tmpStartTime;
        final String _tmp_1;
        // _tmp already holds the bound argument, so decoding starts at _tmp_1 here; the mapping is
        // otherwise the same.
        _tmp_1 = _cursor.getString(_cursorIndexOfStartTime);
        _tmpStartTime = Converters.fromDateString(_tmp_1);
        _item.setStartTime(_tmpStartTime);
        final Float _tmpMaximumSpeed;
        if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
          _tmpMaximumSpeed = null;
        } else {
          _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
        }
        _item.setMaximumSpeed(_tmpMaximumSpeed);
        final Float _tmpAverageSpeed;
        if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
          _tmpAverageSpeed = null;
        } else {
          _tmpAverageSpeed = _cursor.getFloat(_cursorIndexOfAverageSpeed);
        }
        _item.setAverageSpeed(_tmpAverageSpeed);
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        _item.setDistance(_tmpDistance);
        final Float _tmpCalories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmpCalories = null;
        } else {
          _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
        }
        _item.setCalories(_tmpCalories);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfActivityType);
        _item.setActivityType(Converters.fromActivityTypeString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfSourceType);
        _item.setSourceType(Converters.fromSourceTypeString(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfCoordinates);
        _item.setCoordinates(Converters.fromPolylineString(_tmp_4));
        final Boolean _tmpIsSynced;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsSynced)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsSynced);
        }
        _tmpIsSynced = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setSynced(_tmpIsSynced);
        final Boolean _tmpIsActive;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsActive);
        }
        _tmpIsActive = _tmp_6 == null ? null : _tmp_6 != 0;
        _item.setActive(_tmpIsActive);
        final String _tmpMfdMaterialId;
        _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
        _item.setMfdMaterialId(_tmpMfdMaterialId);
        final String _tmpMfdMaterialName;
        _tmpMfdMaterialName = _cursor.getString(_cursorIndexOfMfdMaterialName);
        _item.setMfdMaterialName(_tmpMfdMaterialName);
        final String _tmpSensorMfdPartId;
        _tmpSensorMfdPartId = _cursor.getString(_cursorIndexOfSensorMfdPartId);
        _item.setSensorMfdPartId(_tmpSensorMfdPartId);
        _result.add(_item);
      }
      // All returned rows carry the start_time that was matched.
      return _result;
    } finally {
      // Cursor and statement are both released before returning.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ActivityEntity>> loadActivitiesByTimestamps(List<Date> startTimes) {
    // The SQL is assembled on each call because the IN list needs one placeholder per date.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM activities WHERE start_time IN(");
    // startTimes must not be null, since size() is called on it directly.
    final int _inputSize = startTimes.size();
    // appendPlaceholders writes a comma-separated run of question marks; for three dates the
    // clause becomes IN(?,?,?) and three arguments are bound.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY start_time DESC");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of dates because no other placeholder appears in the
    // statement.
    final int _argCount = 0 + _inputSize;
    // The pooled query is sized to exactly the placeholders written above, so binding past the
    // last date would be out of range.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in list order starting at index 1, each date converted with
    // Converters.fromDate; a date whose conversion yields null binds NULL, which matches no row.
    for (Date _item : startTimes) {
      final String _tmp;
      _tmp = Converters.fromDate(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      // Advances to the next placeholder; without it every date would overwrite index 1.
      _argIndex ++;
    }
    // The dates are bound before the LiveData exists, so changing the startTimes list afterwards
    // does not change what this LiveData queries.
    return new ComputableLiveData<List<ActivityEntity>>() {
      private Observer _observer;

      @Override
      protected List<ActivityEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("activities") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Every recompute reruns the same IN query with the dates bound above.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
          final int _cursorIndexOfActivityName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
          final int _cursorIndexOfMovingTime = _cursor.getColumnIndexOrThrow("moving_time");
          final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
          final int _cursorIndexOfMaximumSpeed = _cursor.getColumnIndexOrThrow("maximum_speed");
          final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("average_speed");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfActivityType = _cursor.getColumnIndexOrThrow("activity_type");
          final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
          final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
          final int _cursorIndexOfMfdMaterialName = _cursor.getColumnIndexOrThrow("mfd_material_name");
          final int _cursorIndexOfSensorMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
          // Rows are returned once each even when the same date appears twice in startTimes, since
          // IN only tests membership.
          final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActivityEntity _item;
            _item = new ActivityEntity();
            final String _tmpActivityId;
            _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
            _item.setActivityId(_tmpActivityId);
            final String _tmpActivityName;
            _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            _item.setActivityName(_tmpActivityName);
            final Long _tmpTotalTime;
            if (_cursor.isNull(_cursorIndexOfTotalTime)) {
              _tmpTotalTime = null;
            } else {
              _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
            }
            _item.setTotalTime(_tmpTotalTime);
            final Long _tmpMovingTime;
            if (_cursor.isNull(_cursorIndexOfMovingTime)) {
              _tmpMovingTime = null;
            } else {
              _tmpMovingTime = _cursor.getLong(_cursorIndexOfMovingTime);
            }
            _item.setMovingTime(_tmpMovingTime);
            final Date _tmpStartTime;
            final String _tmp;
            // Each row's start_time text becomes a Date again through fromDateString.
            _tmp = _cursor.getString(_cursorIndexOfStartTime);
            _tmpStartTime = Converters.fromDateString(_tmp);
            _item.setStartTime(_tmpStartTime);
            final Float _tmpMaximumSpeed;
            if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
              _tmpMaximumSpeed = null;
            } else {
              _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
            }
            _item.setMaximumSpeed(_tmpMaximumSpeed);
            final Float _tmpAverageSpeed;
            if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
              _tmpAverageSpeed = null;
            } else {
              _tmpAverageSpeed = _cursor.getFloat(_cursorIndexOfAverageSpeed);
            }
            _item.setAverageSpeed(_tmpAverageSpeed);
            final Float _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            }
            _item.setDistance(_tmpDistance);
            final Float _tmpCalories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null;
            } else {
              _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
            }
            _item.setCalories(_tmpCalories);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
            _item.setActivityType(Converters.fromActivityTypeString(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSourceType);
            _item.setSourceType(Converters.fromSourceTypeString(_tmp_2));
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfCoordinates);
            _item.setCoordinates(Converters.fromPolylineString(_tmp_3));
            final Boolean _tmpIsSynced;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsSynced)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
            }
            _tmpIsSynced = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setSynced(_tmpIsSynced);
            final Boolean _tmpIsActive;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
            }
            _tmpIsActive = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setActive(_tmpIsActive);
            final String _tmpMfdMaterialId;
            _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
            _item.setMfdMaterialId(_tmpMfdMaterialId);
            final String _tmpMfdMaterialName;
            _tmpMfdMaterialName = _cursor.getString(_cursorIndexOfMfdMaterialName);
            _item.setMfdMaterialName(_tmpMfdMaterialName);
            final String _tmpSensorMfdPartId;
            _tmpSensorMfdPartId = _cursor.getString(_cursorIndexOfSensorMfdPartId);
            _item.setSensorMfdPartId(_tmpSensorMfdPartId);
            _result.add(_item);
          }
          // Ordering is by start_time descending, not by the order of the dates passed in.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query, sized for this call's dates, returns to the pool once the LiveData is
        // collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<ActivityEntity> loadActivitiesByTimestampsSync(List<Date> startTimes) {
    // Same dynamic IN construction as loadActivitiesByTimestamps, but the query runs at once and
    // is released before returning.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM activities WHERE start_time IN(");
    final int _inputSize = startTimes.size();
    // Placeholder count follows the list size, so two dates give IN(?,?) and two bound arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY start_time DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Dates are bound in list order from index 1, each through Converters.fromDate, with NULL for
    // a null conversion.
    for (Date _item : startTimes) {
      final String _tmp;
      _tmp = Converters.fromDate(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex ++;
    }
    // Runs on the calling thread immediately after binding.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfActivityId = _cursor.getColumnIndexOrThrow("activity_id");
      final int _cursorIndexOfActivityName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("total_time");
      final int _cursorIndexOfMovingTime = _cursor.getColumnIndexOrThrow("moving_time");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfMaximumSpeed = _cursor.getColumnIndexOrThrow("maximum_speed");
      final int _cursorIndexOfAverageSpeed = _cursor.getColumnIndexOrThrow("average_speed");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
      final int _cursorIndexOfActivityType = _cursor.getColumnIndexOrThrow("activity_type");
      final int _cursorIndexOfSourceType = _cursor.getColumnIndexOrThrow("source_type");
      final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("coordinates");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("active");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfMfdMaterialName = _cursor.getColumnIndexOrThrow("mfd_material_name");
      final int _cursorIndexOfSensorMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
      // A list that matched nothing yields an empty result rather than null.
      final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActivityEntity _item;
        _item = new ActivityEntity();
        final String _tmpActivityId;
        _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
        _item.setActivityId(_tmpActivityId);
        final String _tmpActivityName;
        _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
        _item.setActivityName(_tmpActivityName);
        final Long _tmpTotalTime;
        if (_cursor.isNull(_cursorIndexOfTotalTime)) {
          _tmpTotalTime = null;
        } else {
          _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        }
        _item.setTotalTime(_tmpTotalTime);
        final Long _tmpMovingTime;
        if (_cursor.isNull(_cursorIndexOfMovingTime)) {
          _tmpMovingTime = null;
        } else {
          _tmpMovingTime = _cursor.getLong(_cursorIndexOfMovingTime);
        }
        _item.setMovingTime(_tmpMovingTime);
        final Date _tmpStartTime;
        final String _tmp;
        // Decoding matches the LiveData variant, so both versions build equal entities from the
        // same row.
        _tmp = _cursor.getString(_cursorIndexOfStartTime);
        _tmpStartTime = Converters.fromDateString(_tmp);
        _item.setStartTime(_tmpStartTime);
        final Float _tmpMaximumSpeed;
        if (_cursor.isNull(_cursorIndexOfMaximumSpeed)) {
          _tmpMaximumSpeed = null;
        } else {
          _tmpMaximumSpeed = _cursor.getFloat(_cursorIndexOfMaximumSpeed);
        }
        _item.setMaximumSpeed(_tmpMaximumSpeed);
        final Float _tmpAverageSpeed;
        if (_cursor.isNull(_cursorIndexOfAverageSpeed)) {
          _tmpAverageSpeed = null;
        } else {
          _tmpAverageSpeed = _cursor.getFloat(_cursorIndexOfAverageSpeed);
        }
        _item.setAverageSpeed(_tmpAverageSpeed);
        final Float _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        }
        _item.setDistance(_tmpDistance);
        final Float _tmpCalories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmpCalories = null;
        } else {
          _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories);
        }
        _item.setCalories(_tmpCalories);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfActivityType);
        _item.setActivityType(Converters.fromActivityTypeString(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSourceType);
        _item.setSourceType(Converters.fromSourceTypeString(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfCoordinates);
        _item.setCoordinates(Converters.fromPolylineString(_tmp_3));
        final Boolean _tmpIsSynced;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsSynced)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
        }
        _tmpIsSynced = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setSynced(_tmpIsSynced);
        final Boolean _tmpIsActive;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsActive);
        }
        _tmpIsActive = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setActive(_tmpIsActive);
        final String _tmpMfdMaterialId;
        _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
        _item.setMfdMaterialId(_tmpMfdMaterialId);
        final String _tmpMfdMaterialName;
        _tmpMfdMaterialName = _cursor.getString(_cursorIndexOfMfdMaterialName);
        _item.setMfdMaterialName(_tmpMfdMaterialName);
        final String _tmpSensorMfdPartId;
        _tmpSensorMfdPartId = _cursor.getString(_cursorIndexOfSensorMfdPartId);
        _item.setSensorMfdPartId(_tmpSensorMfdPartId);
        _result.add(_item);
      }
      // The result is ordered by start_time descending, whatever order the dates were given in.
      return _result;
    } finally {
      // Both cursor and query are freed in finally, so an exception while mapping still returns
      // the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
