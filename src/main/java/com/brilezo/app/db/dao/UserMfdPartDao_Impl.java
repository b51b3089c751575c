/*
 * Stores and reads rows of the user_mfd_parts table for the UserMfdPartDao interface through the
 * one RoomDatabase passed to the constructor. Writes go through an INSERT OR REPLACE adapter or
 * one of four reusable DELETE statements, and each write runs in its own transaction that commits
 * only if the statement finishes without throwing. Reads bind their arguments into a
 * RoomSQLiteQuery, find every column by name and copy each row into a new UserMfdPartEntity. While
 * copying, suspension_type passes through Converters and a NULL display_order stays null. List
 * queries sort by display_order with NULL placed as if it were 1000000, and loadUserMfdParts wraps
 * its query in LiveData that runs again whenever the table is invalidated.
 */
package com.brilezo.app.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.brilezo.app.db.Converters;
import com.brilezo.app.db.entity.UserMfdPartEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The constructor builds the insertion adapter and the delete statements once, and every later
 * call reuses them instead of building new ones.
 */
@SuppressWarnings("unchecked")
public class UserMfdPartDao_Impl implements UserMfdPartDao {
  /**
   * Every method below gets its transactions, its queries and the invalidation tracker from this
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Both insert and insertAll use this adapter, which writes an entity into the twelve-column
   * INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserMfdPartEntity;

  /**
   * Each of the four shared statements holds one DELETE. A method acquires it, binds any argument,
   * runs it and releases it, so the next call can reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMfdPart;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMfdSensors;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserMfdPartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means an entity whose key or unique column matches an existing row deletes that
    // row and writes the new one. Inserting the same part twice therefore overwrites it and does
    // not fail.
    this.__insertionAdapterOfUserMfdPartEntity = new EntityInsertionAdapter<UserMfdPartEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_mfd_parts`(`user_id`,`user_mfd_part_id`,`mfd_part_id`,`mfd_material_id`,`serial_number`,`part_id`,`name`,`model_number`,`part_type`,`display_part_type`,`suspension_type`,`display_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMfdPartEntity value) {
        // Values are bound by position, 1 to 12, in the same order as the column list in
        // createQuery. If one side is reordered without the other, values land in the wrong
        // columns. Each getter is checked first so that a null is written as SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserMfdPartId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserMfdPartId());
        }
        if (value.getMfdPartId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMfdPartId());
        }
        if (value.getMfdMaterialId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMfdMaterialId());
        }
        if (value.getSerialNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSerialNumber());
        }
        if (value.getPartId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPartId());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getModelNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModelNumber());
        }
        if (value.getPartType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPartType());
        }
        if (value.getDisplayPartType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDisplayPartType());
        }
        final String _tmp;
        // The value stored in suspension_type is the String that Converters.fromSuspensionType
        // returns, and a null result is written as NULL.
        _tmp = Converters.fromSuspensionType(value.getSuspensionType());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        // The null check must come before bindLong, because unboxing a null Integer would throw a
        // NullPointerException.
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDisplayOrder());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null argument never matches because NULL = NULL is not true in SQL, so delete(null)
        // removes nothing.
        final String _query = "DELETE FROM user_mfd_parts WHERE user_mfd_part_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMfdPart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_mfd_parts WHERE mfd_part_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllMfdSensors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is deleted only when it has the given mfd_material_id and its part_type equals
        // 'Speed Sensor'. For a material with parts typed 'Speed Sensor' and 'Frame', only the
        // first goes.
        final String _query = "DELETE FROM user_mfd_parts WHERE mfd_material_id = ? AND part_type='Speed Sensor'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement has no WHERE clause, so it removes every row in the table, for all users.
        final String _query = "DELETE FROM user_mfd_parts";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserMfdPartEntity userMfdPart) {
    // The insert commits only once setTransactionSuccessful is reached. If the adapter throws,
    // endTransaction in the finally block rolls the transaction back and the exception reaches the
    // caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserMfdPartEntity.insert(userMfdPart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<UserMfdPartEntity> userMfdParts) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure partway through also rolls back
      // the rows this call already inserted. An empty list commits with no change.
      __insertionAdapterOfUserMfdPartEntity.insert(userMfdParts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String userMfdPartId) {
    // acquire returns the shared compiled statement. It is released in the finally block after
    // endTransaction, so the next caller can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userMfdPartId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userMfdPartId);
      }
      // executeUpdateDelete returns how many rows were removed, and this method discards that
      // count. Removing zero rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteMfdPart(final String mfdPartId) {
    // Same acquire, bind, execute and release order as delete, but this one matches mfd_part_id
    // with no user_id filter. Every row for that part is removed, whichever user it belongs to.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMfdPart.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (mfdPartId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mfdPartId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMfdPart.release(_stmt);
    }
  }

  @Override
  public void deleteAllMfdSensors(final String mfdMaterialId) {
    // A null mfdMaterialId is bound as NULL and matches no rows, so nothing is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMfdSensors.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (mfdMaterialId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mfdMaterialId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMfdSensors.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // There is no argument to bind, but the statement is still taken from the shared slot and
    // returned to it around the transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UserMfdPartEntity> loadUserMfdPartsSync(final String userId, final String mfdMaterialId) {
    // Rows are filtered on both user_id and mfd_material_id and sorted by display_order, with NULL
    // counted as 1000000. For example, orders 3, NULL and 1 come back as 1, 3, NULL, while a row
    // with display_order 2000000 would sort after the NULL row.
    final String _sql = "SELECT * FROM user_mfd_parts WHERE user_id = ? AND mfd_material_id = ? ORDER BY IFNULL(display_order, 1000000) ASC";
    // The 2 gives the query one bind slot per placeholder. The query object is handed back in the
    // finally block, together with closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (mfdMaterialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mfdMaterialId);
    }
    // The returned cursor must be closed. Both cleanup steps are in the finally block, so they
    // also run when finding a column or mapping a row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name because SELECT * returns them in table order.
      // getColumnIndexOrThrow throws IllegalArgumentException if the table has no column of that
      // name.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserMfdPartId = _cursor.getColumnIndexOrThrow("user_mfd_part_id");
      final int _cursorIndexOfMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serial_number");
      final int _cursorIndexOfPartId = _cursor.getColumnIndexOrThrow("part_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfModelNumber = _cursor.getColumnIndexOrThrow("model_number");
      final int _cursorIndexOfPartType = _cursor.getColumnIndexOrThrow("part_type");
      final int _cursorIndexOfDisplayPartType = _cursor.getColumnIndexOrThrow("display_part_type");
      final int _cursorIndexOfSuspensionType = _cursor.getColumnIndexOrThrow("suspension_type");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("display_order");
      // The list is sized to the row count. With no matching rows the method returns an empty
      // list, not null.
      final List<UserMfdPartEntity> _result = new ArrayList<UserMfdPartEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMfdPartEntity _item;
        _item = new UserMfdPartEntity();
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setUserMfdPartId(_cursor.getString(_cursorIndexOfUserMfdPartId));
        _item.setMfdPartId(_cursor.getString(_cursorIndexOfMfdPartId));
        _item.setMfdMaterialId(_cursor.getString(_cursorIndexOfMfdMaterialId));
        _item.setSerialNumber(_cursor.getString(_cursorIndexOfSerialNumber));
        _item.setPartId(_cursor.getString(_cursorIndexOfPartId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setModelNumber(_cursor.getString(_cursorIndexOfModelNumber));
        _item.setPartType(_cursor.getString(_cursorIndexOfPartType));
        _item.setDisplayPartType(_cursor.getString(_cursorIndexOfDisplayPartType));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSuspensionType);
        // The stored text is turned back into the entity's suspension type by
        // Converters.fromString before it is set.
        _item.setSuspensionType(Converters.fromString(_tmp));
        final Integer _tmpDisplayOrder;
        // isNull is checked first so that a NULL display_order stays null on the entity instead of
        // being read by getInt as a number such as 0.
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<UserMfdPartEntity>> loadUserMfdParts() {
    // With no WHERE clause, this LiveData holds every row for every user, sorted by display_order
    // the same way as the other list queries.
    final String _sql = "SELECT * FROM user_mfd_parts ORDER BY IFNULL(display_order, 1000000) ASC";
    // The query takes no arguments and is reused on every recompute, so it is not released after
    // each run. finalize releases it instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<UserMfdPartEntity>>() {
      // The observer is created on the first compute and kept, so it is registered with the
      // tracker only once.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UserMfdPartEntity> compute() {
        if (_observer == null) {
          // The observer watches user_mfd_parts. Any write to that table, including the inserts
          // and deletes in this class, calls invalidate, which makes ComputableLiveData run
          // compute again and publish a new list.
          _observer = new InvalidationTracker.Observer("user_mfd_parts") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // addWeakObserver holds only a weak reference, so the tracker alone does not keep this
          // LiveData reachable once nothing else refers to it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute opens a new cursor on the shared query and closes it in the finally block.
        // Only the cursor is freed here, not the query.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfUserMfdPartId = _cursor.getColumnIndexOrThrow("user_mfd_part_id");
          final int _cursorIndexOfMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
          final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
          final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serial_number");
          final int _cursorIndexOfPartId = _cursor.getColumnIndexOrThrow("part_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfModelNumber = _cursor.getColumnIndexOrThrow("model_number");
          final int _cursorIndexOfPartType = _cursor.getColumnIndexOrThrow("part_type");
          final int _cursorIndexOfDisplayPartType = _cursor.getColumnIndexOrThrow("display_part_type");
          final int _cursorIndexOfSuspensionType = _cursor.getColumnIndexOrThrow("suspension_type");
          final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("display_order");
          final List<UserMfdPartEntity> _result = new ArrayList<UserMfdPartEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserMfdPartEntity _item;
            _item = new UserMfdPartEntity();
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item.setUserMfdPartId(_cursor.getString(_cursorIndexOfUserMfdPartId));
            _item.setMfdPartId(_cursor.getString(_cursorIndexOfMfdPartId));
            _item.setMfdMaterialId(_cursor.getString(_cursorIndexOfMfdMaterialId));
            _item.setSerialNumber(_cursor.getString(_cursorIndexOfSerialNumber));
            _item.setPartId(_cursor.getString(_cursorIndexOfPartId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setModelNumber(_cursor.getString(_cursorIndexOfModelNumber));
            _item.setPartType(_cursor.getString(_cursorIndexOfPartType));
            _item.setDisplayPartType(_cursor.getString(_cursorIndexOfDisplayPartType));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSuspensionType);
            _item.setSuspensionType(Converters.fromString(_tmp));
            final Integer _tmpDisplayOrder;
            if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
              _tmpDisplayOrder = null;
            } else {
              _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            }
            _item.setDisplayOrder(_tmpDisplayOrder);
            _result.add(_item);
          }
          // Every recompute builds a new list from the current table contents; earlier lists are
          // not updated in place.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs when the garbage collector reclaims this object and returns the query acquired
        // above. Until then the query stays out of the pool.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<UserMfdPartEntity> loadUserPartsWithType(final String userId, final String partType) {
    // Works like loadUserMfdPartsSync, but the second filter is part_type. Passing 'Speed Sensor',
    // for example, returns that user's rows of that type in display_order order.
    final String _sql = "SELECT * FROM user_mfd_parts WHERE user_id = ? AND part_type = ? ORDER BY IFNULL(display_order, 1000000) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (partType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, partType);
    }
    // The cursor is mapped with the same column lookups and null handling as the other list reads,
    // so a change to the entity's columns has to be made in each of them.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserMfdPartId = _cursor.getColumnIndexOrThrow("user_mfd_part_id");
      final int _cursorIndexOfMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serial_number");
      final int _cursorIndexOfPartId = _cursor.getColumnIndexOrThrow("part_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfModelNumber = _cursor.getColumnIndexOrThrow("model_number");
      final int _cursorIndexOfPartType = _cursor.getColumnIndexOrThrow("part_type");
      final int _cursorIndexOfDisplayPartType = _cursor.getColumnIndexOrThrow("display_part_type");
      final int _cursorIndexOfSuspensionType = _cursor.getColumnIndexOrThrow("suspension_type");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("display_order");
      final List<UserMfdPartEntity> _result = new ArrayList<UserMfdPartEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMfdPartEntity _item;
        _item = new UserMfdPartEntity();
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setUserMfdPartId(_cursor.getString(_cursorIndexOfUserMfdPartId));
        _item.setMfdPartId(_cursor.getString(_cursorIndexOfMfdPartId));
        _item.setMfdMaterialId(_cursor.getString(_cursorIndexOfMfdMaterialId));
        _item.setSerialNumber(_cursor.getString(_cursorIndexOfSerialNumber));
        _item.setPartId(_cursor.getString(_cursorIndexOfPartId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setModelNumber(_cursor.getString(_cursorIndexOfModelNumber));
        _item.setPartType(_cursor.getString(_cursorIndexOfPartType));
        _item.setDisplayPartType(_cursor.getString(_cursorIndexOfDisplayPartType));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSuspensionType);
        _item.setSuspensionType(Converters.fromString(_tmp));
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserMfdPartEntity loadUserMfdPartByPartId(final String partId) {
    // The query has no ORDER BY and no LIMIT. If several rows share a part_id, only the first row
    // the cursor yields is mapped and the rest are ignored.
    final String _sql = "SELECT * FROM user_mfd_parts WHERE part_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (partId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, partId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserMfdPartId = _cursor.getColumnIndexOrThrow("user_mfd_part_id");
      final int _cursorIndexOfMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serial_number");
      final int _cursorIndexOfPartId = _cursor.getColumnIndexOrThrow("part_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfModelNumber = _cursor.getColumnIndexOrThrow("model_number");
      final int _cursorIndexOfPartType = _cursor.getColumnIndexOrThrow("part_type");
      final int _cursorIndexOfDisplayPartType = _cursor.getColumnIndexOrThrow("display_part_type");
      final int _cursorIndexOfSuspensionType = _cursor.getColumnIndexOrThrow("suspension_type");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("display_order");
      final UserMfdPartEntity _result;
      // moveToFirst returns false when no row matches, which includes a null partId because
      // part_id = NULL is never true. The method then returns null.
      if(_cursor.moveToFirst()) {
        _result = new UserMfdPartEntity();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setUserMfdPartId(_cursor.getString(_cursorIndexOfUserMfdPartId));
        _result.setMfdPartId(_cursor.getString(_cursorIndexOfMfdPartId));
        _result.setMfdMaterialId(_cursor.getString(_cursorIndexOfMfdMaterialId));
        _result.setSerialNumber(_cursor.getString(_cursorIndexOfSerialNumber));
        _result.setPartId(_cursor.getString(_cursorIndexOfPartId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setModelNumber(_cursor.getString(_cursorIndexOfModelNumber));
        _result.setPartType(_cursor.getString(_cursorIndexOfPartType));
        _result.setDisplayPartType(_cursor.getString(_cursorIndexOfDisplayPartType));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSuspensionType);
        _result.setSuspensionType(Converters.fromString(_tmp));
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _result.setDisplayOrder(_tmpDisplayOrder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserMfdPartEntity loadUserMfdPartByUserMfdPartId(final String userMfdPartId) {
    // This runs the same query as loadUserMfdPartSync and maps the row the same way. It returns
    // null when no row has this user_mfd_part_id.
    final String _sql = "SELECT * FROM user_mfd_parts WHERE user_mfd_part_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userMfdPartId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userMfdPartId);
    }
    // The cursor and the query are both freed in the finally block, whether or not a row was
    // found.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserMfdPartId = _cursor.getColumnIndexOrThrow("user_mfd_part_id");
      final int _cursorIndexOfMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serial_number");
      final int _cursorIndexOfPartId = _cursor.getColumnIndexOrThrow("part_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfModelNumber = _cursor.getColumnIndexOrThrow("model_number");
      final int _cursorIndexOfPartType = _cursor.getColumnIndexOrThrow("part_type");
      final int _cursorIndexOfDisplayPartType = _cursor.getColumnIndexOrThrow("display_part_type");
      final int _cursorIndexOfSuspensionType = _cursor.getColumnIndexOrThrow("suspension_type");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("display_order");
      final UserMfdPartEntity _result;
      // Only the first row is read. Any further rows with the same user_mfd_part_id do not affect
      // the result.
      if(_cursor.moveToFirst()) {
        _result = new UserMfdPartEntity();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setUserMfdPartId(_cursor.getString(_cursorIndexOfUserMfdPartId));
        _result.setMfdPartId(_cursor.getString(_cursorIndexOfMfdPartId));
        _result.setMfdMaterialId(_cursor.getString(_cursorIndexOfMfdMaterialId));
        _result.setSerialNumber(_cursor.getString(_cursorIndexOfSerialNumber));
        _result.setPartId(_cursor.getString(_cursorIndexOfPartId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setModelNumber(_cursor.getString(_cursorIndexOfModelNumber));
        _result.setPartType(_cursor.getString(_cursorIndexOfPartType));
        _result.setDisplayPartType(_cursor.getString(_cursorIndexOfDisplayPartType));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSuspensionType);
        _result.setSuspensionType(Converters.fromString(_tmp));
        final Integer _tmpDisplayOrder;
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _result.setDisplayOrder(_tmpDisplayOrder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one row by user_mfd_part_id and builds the entity field by field, as the list queries
   * do. A null id or an id with no row gives null.
   */
  @Override
  public UserMfdPartEntity loadUserMfdPartSync(final String userMfdPartId) {
    final String _sql = "SELECT * FROM user_mfd_parts WHERE user_mfd_part_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userMfdPartId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userMfdPartId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserMfdPartId = _cursor.getColumnIndexOrThrow("user_mfd_part_id");
      final int _cursorIndexOfMfdPartId = _cursor.getColumnIndexOrThrow("mfd_part_id");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serial_number");
      final int _cursorIndexOfPartId = _cursor.getColumnIndexOrThrow("part_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfModelNumber = _cursor.getColumnIndexOrThrow("model_number");
      final int _cursorIndexOfPartType = _cursor.getColumnIndexOrThrow("part_type");
      final int _cursorIndexOfDisplayPartType = _cursor.getColumnIndexOrThrow("display_part_type");
      final int _cursorIndexOfSuspensionType = _cursor.getColumnIndexOrThrow("suspension_type");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("display_order");
      final UserMfdPartEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new UserMfdPartEntity();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setUserMfdPartId(_cursor.getString(_cursorIndexOfUserMfdPartId));
        _result.setMfdPartId(_cursor.getString(_cursorIndexOfMfdPartId));
        _result.setMfdMaterialId(_cursor.getString(_cursorIndexOfMfdMaterialId));
        _result.setSerialNumber(_cursor.getString(_cursorIndexOfSerialNumber));
        _result.setPartId(_cursor.getString(_cursorIndexOfPartId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setModelNumber(_cursor.getString(_cursorIndexOfModelNumber));
        _result.setPartType(_cursor.getString(_cursorIndexOfPartType));
        _result.setDisplayPartType(_cursor.getString(_cursorIndexOfDisplayPartType));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSuspensionType);
        _result.setSuspensionType(Converters.fromString(_tmp));
        final Integer _tmpDisplayOrder;
        // As in the other reads, a NULL display_order is kept as null rather than read through
        // getInt.
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _result.setDisplayOrder(_tmpDisplayOrder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cleanup calls run on every exit from the try block, including when
      // getColumnIndexOrThrow throws because a column is missing.
      _cursor.close();
      _statement.release();
    }
  }
}
