/*
 * Copies UserMfdMaterialEntity objects into rows of user_mfd_materials and back again, through
 * Room. Writes use statements built once in the constructor: an insertion adapter that binds five
 * fields per entity, and two shared DELETE statements. Each delete method acquires its statement,
 * runs it inside a transaction and releases it. Each read acquires a pooled RoomSQLiteQuery per
 * call and copies cursor rows into new entities by column name. The LiveData reads keep their
 * query until the LiveData is collected, while the Sync reads release it before they return.
 */
package com.brilezo.app.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.brilezo.app.db.entity.UserMfdMaterialEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of UserMfdMaterialDao over the user_mfd_materials table. Writes run in their
 * own transaction, the ...Sync reads run on the caller's thread, and the LiveData reads recompute
 * after any change to user_mfd_materials.
 */
@SuppressWarnings("unchecked")
public class UserMfdMaterialDao_Impl implements UserMfdMaterialDao {
  /**
   * Supplies the connections, the transactions and the invalidation tracker that every method
   * uses.
   */
  private final RoomDatabase __db;

  /**
   * Reused by every insertAll call. Its bind maps one entity onto the five placeholders.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserMfdMaterialEntity;

  /**
   * Each shared statement compiles its SQL once and is handed out again after release. A caller
   * that finds it still in use gets a freshly compiled statement instead.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Takes one argument, the user_mfd_material_id to remove, which delete binds on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UserMfdMaterialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserMfdMaterialEntity = new EntityInsertionAdapter<UserMfdMaterialEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE rewrites the row with the same user_id and mfd_material_id. With foreign keys
        // on, an mfd_material_id missing from mfd_materials makes the insert throw.
        return "INSERT OR REPLACE INTO `user_mfd_materials`(`user_id`,`user_mfd_material_id`,`mfd_material_id`,`name`,`status`) VALUES (?,?,?,?,?)";
      }

      // Placeholders follow the column list in createQuery: user_id, user_mfd_material_id,
      // mfd_material_id, name, status. Reordering one without the other writes values into the
      // wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserMfdMaterialEntity value) {
        // A null field is bound as SQL NULL, because bindString does not accept null.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserMfdMaterialId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserMfdMaterialId());
        }
        if (value.getMfdMaterialId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMfdMaterialId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_mfd_materials";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_mfd_materials WHERE user_mfd_material_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<UserMfdMaterialEntity> userMfdMaterials) {
    // All bikes are written in one transaction, or none if any insert throws.
    __db.beginTransaction();
    try {
      // The adapter runs one insert per entity on the same statement. For example, a list of three
      // entities gives three inserts. An empty list writes nothing, but a transaction is still
      // opened and committed.
      __insertionAdapterOfUserMfdMaterialEntity.insert(userMfdMaterials);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back even if the delete throws. If it were never released, later
    // calls would each compile a fresh statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table, whatever its user_id.
      _stmt.executeUpdateDelete();
      // Without this call, endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(String userMfdMaterialId) {
    // A null id binds NULL, which matches no row, so nothing is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userMfdMaterialId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userMfdMaterialId);
      }
      // An id with no matching row deletes nothing and does not throw.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<UserMfdMaterialEntity>> loadAllUserMfdMaterials() {
    final String _sql = "SELECT * FROM user_mfd_materials";
    // The query takes zero arguments. It is released only in finalize below, because compute runs
    // it again after every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<UserMfdMaterialEntity>>() {
      private Observer _observer;

      @Override
      protected List<UserMfdMaterialEntity> compute() {
        if (_observer == null) {
          // Watches only user_mfd_materials, so changes to any other table do not rerun this
          // query.
          _observer = new Observer("user_mfd_materials") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The tracker keeps only a weak reference, so the _observer field is what keeps the
          // observer alive while this LiveData exists.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfUserMfdMaterialId = _cursor.getColumnIndexOrThrow("user_mfd_material_id");
          final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          // getCount sizes the list in advance. An empty table gives an empty list, not null.
          final List<UserMfdMaterialEntity> _result = new ArrayList<UserMfdMaterialEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. For
          // example, three rows give three entities, in whatever order SQLite returns them, since
          // no ORDER BY fixes it.
          while(_cursor.moveToNext()) {
            final UserMfdMaterialEntity _item;
            _item = new UserMfdMaterialEntity();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpUserMfdMaterialId;
            _tmpUserMfdMaterialId = _cursor.getString(_cursorIndexOfUserMfdMaterialId);
            _item.setUserMfdMaterialId(_tmpUserMfdMaterialId);
            final String _tmpMfdMaterialId;
            _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
            _item.setMfdMaterialId(_tmpMfdMaterialId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to the pool only when this LiveData is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<UserMfdMaterialEntity> loadAllUserMfdMaterialsSync() {
    final String _sql = "SELECT * FROM user_mfd_materials";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread, and Room's query refuses the main thread unless the database was
    // built to allow it.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserMfdMaterialId = _cursor.getColumnIndexOrThrow("user_mfd_material_id");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<UserMfdMaterialEntity> _result = new ArrayList<UserMfdMaterialEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMfdMaterialEntity _item;
        _item = new UserMfdMaterialEntity();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpUserMfdMaterialId;
        _tmpUserMfdMaterialId = _cursor.getString(_cursorIndexOfUserMfdMaterialId);
        _item.setUserMfdMaterialId(_tmpUserMfdMaterialId);
        final String _tmpMfdMaterialId;
        _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
        _item.setMfdMaterialId(_tmpMfdMaterialId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once, unlike in the LiveData reads, because this query runs only one time.
      _statement.release();
    }
  }

  @Override
  public LiveData<UserMfdMaterialEntity> loadUserMfdMaterial(String userMfdMaterialId) {
    final String _sql = "SELECT * FROM user_mfd_materials WHERE user_mfd_material_id = ?";
    // One bind slot, filled once here, so every recompute reruns the query with this same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. NULL equals nothing in SQL, so the LiveData then emits null.
    if (userMfdMaterialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userMfdMaterialId);
    }
    return new ComputableLiveData<UserMfdMaterialEntity>() {
      private Observer _observer;

      @Override
      protected UserMfdMaterialEntity compute() {
        if (_observer == null) {
          _observer = new Observer("user_mfd_materials") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfUserMfdMaterialId = _cursor.getColumnIndexOrThrow("user_mfd_material_id");
          final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final UserMfdMaterialEntity _result;
          // Only the first matching row is read. No match gives null to observers.
          if(_cursor.moveToFirst()) {
            _result = new UserMfdMaterialEntity();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpUserMfdMaterialId;
            _tmpUserMfdMaterialId = _cursor.getString(_cursorIndexOfUserMfdMaterialId);
            _result.setUserMfdMaterialId(_tmpUserMfdMaterialId);
            final String _tmpMfdMaterialId;
            _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
            _result.setMfdMaterialId(_tmpMfdMaterialId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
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
        // The bound query stays acquired until this LiveData is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public UserMfdMaterialEntity loadUserMfdMaterialSync(String userMfdMaterialId) {
    final String _sql = "SELECT * FROM user_mfd_materials WHERE user_mfd_material_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the method returns null.
    if (userMfdMaterialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userMfdMaterialId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserMfdMaterialId = _cursor.getColumnIndexOrThrow("user_mfd_material_id");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final UserMfdMaterialEntity _result;
      // When no row matches, the method returns null instead of throwing, so callers need a null
      // check.
      if(_cursor.moveToFirst()) {
        _result = new UserMfdMaterialEntity();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpUserMfdMaterialId;
        _tmpUserMfdMaterialId = _cursor.getString(_cursorIndexOfUserMfdMaterialId);
        _result.setUserMfdMaterialId(_tmpUserMfdMaterialId);
        final String _tmpMfdMaterialId;
        _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
        _result.setMfdMaterialId(_tmpMfdMaterialId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, on both the normal path and the throwing path.
      _statement.release();
    }
  }

  @Override
  public UserMfdMaterialEntity loadUserMfdMaterialByMfdMaterialSync(String mfdMaterialId) {
    // Only the first matching row is read; when several users own this material, which one comes
    // first is not fixed.
    final String _sql = "SELECT * FROM user_mfd_materials WHERE mfd_material_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mfdMaterialId binds NULL and matches no row, so the result is null.
    if (mfdMaterialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mfdMaterialId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserMfdMaterialId = _cursor.getColumnIndexOrThrow("user_mfd_material_id");
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final UserMfdMaterialEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new UserMfdMaterialEntity();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpUserMfdMaterialId;
        _tmpUserMfdMaterialId = _cursor.getString(_cursorIndexOfUserMfdMaterialId);
        _result.setUserMfdMaterialId(_tmpUserMfdMaterialId);
        final String _tmpMfdMaterialId;
        _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
        _result.setMfdMaterialId(_tmpMfdMaterialId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is returned even when reading the row throws.
      _statement.release();
    }
  }
}
