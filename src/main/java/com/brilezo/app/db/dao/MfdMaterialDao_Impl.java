/*
 * Maps MfdMaterialEntity objects to and from rows of the mfd_materials table. The constructor
 * builds an insert-or-replace adapter that binds eleven columns and a shared statement that
 * empties the table. insertAll and deleteAll each run inside their own transaction, which commits
 * only if the statement returns normally. loadMfdMaterial is a one-shot query: it reads at most
 * the first matching row and releases both cursor and query before returning. Unlike a LiveData
 * read, its result is not refreshed when the table changes later.
 */
package com.brilezo.app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.brilezo.app.db.entity.MfdMaterialEntity;

import java.util.List;

/**
 * Room implementation of MfdMaterialDao over the mfd_materials table. Every method runs on the
 * caller's thread.
 */
@SuppressWarnings("unchecked")
public class MfdMaterialDao_Impl implements MfdMaterialDao {
  /**
   * Used for every statement, query and transaction in this class.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every call of insertAll; each element is bound and executed in turn.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMfdMaterialEntity;

  /**
   * Must be acquired before each use and released afterwards, as deleteAll does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MfdMaterialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMfdMaterialEntity = new EntityInsertionAdapter<MfdMaterialEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE rewrites a material whose mfd_material_id is already stored. The replacing row
        // has the same key, so the references from user_mfd_materials and user_mfd_parts still hold
        // when the statement ends.
        return "INSERT OR REPLACE INTO `mfd_materials`(`mfd_material_id`,`serial_number`,`material_id`,`material_number`,`name`,`color`,`frame_size`,`model`,`manufacturer`,`platform`,`image_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions 1 to 11 follow the column list in createQuery, so a column change
      // must be made in both places; each null field binds NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, MfdMaterialEntity value) {
        if (value.getMfdMaterialId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMfdMaterialId());
        }
        if (value.getSerialNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSerialNumber());
        }
        if (value.getMaterialId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMaterialId());
        }
        if (value.getMaterialNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMaterialNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getColor());
        }
        if (value.getFrameSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFrameSize());
        }
        if (value.getModel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModel());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getManufacturer());
        }
        if (value.getPlatform() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlatform());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With foreign keys on, this fails while a user_mfd_materials or user_mfd_parts row still
        // points here.
        final String _query = "DELETE FROM mfd_materials";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<MfdMaterialEntity> mfdMaterials) {
    // All materials are written in one transaction, or none if any insert throws.
    __db.beginTransaction();
    try {
      // An empty list runs no insert and still commits.
      __insertionAdapterOfMfdMaterialEntity.insert(mfdMaterials);
      // Skipped if an insert throws, so endTransaction then rolls back every row written in this
      // call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally, so a failing delete still returns
    // the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public MfdMaterialEntity loadMfdMaterial(String mfdMaterialId) {
    // Returns null when no row has this id, or when the id is null.
    final String _sql = "SELECT * FROM mfd_materials WHERE mfd_material_id = ?";
    // Unlike the LiveData reads, this query is released in the finally below as soon as the result
    // is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mfdMaterialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mfdMaterialId);
    }
    // Runs at once on the calling thread and returns the rows read at that moment.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMfdMaterialId = _cursor.getColumnIndexOrThrow("mfd_material_id");
      final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serial_number");
      final int _cursorIndexOfMaterialId = _cursor.getColumnIndexOrThrow("material_id");
      final int _cursorIndexOfMaterialNumber = _cursor.getColumnIndexOrThrow("material_number");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfFrameSize = _cursor.getColumnIndexOrThrow("frame_size");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfPlatform = _cursor.getColumnIndexOrThrow("platform");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final MfdMaterialEntity _result;
      // Only the first row is read; if the cursor is empty, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new MfdMaterialEntity();
        final String _tmpMfdMaterialId;
        _tmpMfdMaterialId = _cursor.getString(_cursorIndexOfMfdMaterialId);
        _result.setMfdMaterialId(_tmpMfdMaterialId);
        final String _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        _result.setSerialNumber(_tmpSerialNumber);
        final String _tmpMaterialId;
        _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
        _result.setMaterialId(_tmpMaterialId);
        final String _tmpMaterialNumber;
        _tmpMaterialNumber = _cursor.getString(_cursorIndexOfMaterialNumber);
        _result.setMaterialNumber(_tmpMaterialNumber);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final String _tmpFrameSize;
        _tmpFrameSize = _cursor.getString(_cursorIndexOfFrameSize);
        _result.setFrameSize(_tmpFrameSize);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _result.setModel(_tmpModel);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _result.setManufacturer(_tmpManufacturer);
        final String _tmpPlatform;
        _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
        _result.setPlatform(_tmpPlatform);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
      } else {
        // Also reached for a null id, since mfd_material_id = NULL matches no row.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, including when a column lookup throws.
      _statement.release();
    }
  }
}
