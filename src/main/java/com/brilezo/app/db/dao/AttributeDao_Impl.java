/*
 * Implements AttributeDao over three tables (attributes, user_mfd_material_fit_attributes and
 * fit_attributes) by binding entity fields into prepared SQL and mapping cursor rows back into
 * entity objects. Each table has a batch insert that replaces conflicting rows, a delete that
 * empties the whole table, and one or two filtered reads ordered by display_order. Every write
 * runs inside a transaction on the shared RoomDatabase, and each statement, query or cursor the
 * methods acquire themselves is released in a finally block. Part attributes route name and
 * category through Converters on the way in and on the way out, while the two material tables
 * store those columns as plain strings.
 */
package com.brilezo.app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.brilezo.app.db.Converters;
import com.brilezo.app.db.entity.MaterialAttributeEntity;
import com.brilezo.app.db.entity.PartAttributeEntity;
import com.brilezo.app.db.entity.UserMfdMaterialAttributeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Build one instance per database; the adapters and shared statements created in the constructor
 * are kept in fields and reused by every call instead of being rebuilt.
 */
public class AttributeDao_Impl implements AttributeDao {
  /**
   * Database that owns every transaction, query and statement used below.
   */
  private final RoomDatabase __db;

  /**
   * Writes PartAttributeEntity rows into attributes; only insertAllUserMfdPartAttributes uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPartAttributeEntity;

  private final EntityInsertionAdapter __insertionAdapterOfUserMfdMaterialAttributeEntity;

  private final EntityInsertionAdapter __insertionAdapterOfMaterialAttributeEntity;

  /**
   * Shared DELETE statements, one per table; each is acquired and released around a single
   * execution so its compiled form can serve later calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserMfdPartAttributes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserMfdMaterialAttributes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AttributeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPartAttributeEntity = new EntityInsertionAdapter<PartAttributeEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 9 in bind below, so adding or reordering a
        // column means changing both together. OR REPLACE makes a row that breaks a uniqueness
        // constraint delete the old row and take its place instead of aborting the batch.
        return "INSERT OR REPLACE INTO `attributes`(`user_id`,`user_mfd_part_attribute_id`,`user_mfd_part_id`,`attribute_id`,`name`,`display_name`,`value`,`category`,`display_order`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PartAttributeEntity value) {
        // bindString does not accept null, so each nullable field is checked and bound as SQL NULL
        // instead.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserMfdPartAttributeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserMfdPartAttributeId());
        }
        if (value.getUserMfdPartId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserMfdPartId());
        }
        if (value.getAttributeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAttributeId());
        }
        final String _tmp;
        // The name is converted by Converters before binding, and a null result stores NULL in the
        // name column; the part readers reverse this with fromAttributeNameTypeString.
        _tmp = Converters.fromAttributeName(value.getName());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getValue());
        }
        final String _tmp_1;
        // Category is converted the same way, and its stored text is what the category filter in
        // loadUserMfdPartAttributesByCategory is compared against.
        _tmp_1 = Converters.fromAttributeCategory(value.getCategory());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        // display_order is an Integer widened to long by bindLong; null stays NULL so the readers'
        // IFNULL ordering can push it to the end.
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDisplayOrder());
        }
      }
    };
    // Same nine-column shape as the part adapter, but the table is
    // user_mfd_material_fit_attributes, the second and third columns are user_mfd_material_id and
    // user_mfd_material_attribute_id, and name and category are bound as plain strings with no
    // conversion.
    this.__insertionAdapterOfUserMfdMaterialAttributeEntity = new EntityInsertionAdapter<UserMfdMaterialAttributeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_mfd_material_fit_attributes`(`user_id`,`user_mfd_material_id`,`user_mfd_material_attribute_id`,`material_id`,`name`,`display_name`,`value`,`category`,`display_order`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMfdMaterialAttributeEntity value) {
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
        if (value.getUserMfdMaterialAttributeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserMfdMaterialAttributeId());
        }
        if (value.getMaterialId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMaterialId());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getValue());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategory());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDisplayOrder());
        }
      }
    };
    // Writes MaterialAttributeEntity into fit_attributes; it differs from the previous adapter
    // only in the table name and in using material_attribute_id for the third column.
    this.__insertionAdapterOfMaterialAttributeEntity = new EntityInsertionAdapter<MaterialAttributeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `fit_attributes`(`user_id`,`user_mfd_material_id`,`material_attribute_id`,`material_id`,`name`,`display_name`,`value`,`category`,`display_order`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialAttributeEntity value) {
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
        if (value.getMaterialAttributeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMaterialAttributeId());
        }
        if (value.getMaterialId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMaterialId());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getValue());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategory());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDisplayOrder());
        }
      }
    };
    // No WHERE clause, so executing this removes every row of attributes for all users at once.
    this.__preparedStmtOfDeleteAllUserMfdPartAttributes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM attributes";
        return _query;
      }
    };
    // Likewise empties user_mfd_material_fit_attributes completely.
    this.__preparedStmtOfDeleteAllUserMfdMaterialAttributes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_mfd_material_fit_attributes";
        return _query;
      }
    };
    // Likewise empties fit_attributes completely; it is the only delete that deleteAll runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fit_attributes";
        return _query;
      }
    };
  }

  @Override
  public void insertAllUserMfdPartAttributes(List<PartAttributeEntity> attributes) {
    // The whole list goes in one transaction: if any row throws, endTransaction runs without
    // setTransactionSuccessful and every row from this call is rolled back. An empty list just
    // commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPartAttributeEntity.insert(attributes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllUserMfdMaterialAttributes(
      List<UserMfdMaterialAttributeEntity> attributes) {
    // Same all-or-nothing batch as insertAllUserMfdPartAttributes, applied to
    // user_mfd_material_fit_attributes.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserMfdMaterialAttributeEntity.insert(attributes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllMaterialAttributes(List<MaterialAttributeEntity> materialAttributes) {
    // Same all-or-nothing batch, applied to fit_attributes.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialAttributeEntity.insert(materialAttributes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUserMfdPartAttributes() {
    // The statement is acquired before the transaction opens and released only after
    // endTransaction, so it stays checked out until the delete has committed or rolled back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUserMfdPartAttributes.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally so the shared statement is handed back even when the delete
      // throws.
      __preparedStmtOfDeleteAllUserMfdPartAttributes.release(_stmt);
    }
  }

  @Override
  public void deleteAllUserMfdMaterialAttributes() {
    // Same acquire, transaction and release order as deleteAllUserMfdPartAttributes, for the
    // user-mfd material table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUserMfdMaterialAttributes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUserMfdMaterialAttributes.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Same pattern again, emptying fit_attributes.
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
  public List<PartAttributeEntity> loadUserMfdPartAttributesByCategory(String userId,
      String category) {
    // IFNULL maps a missing display_order to 1000000, so unordered rows sort after ordered ones:
    // orders 3, null and 1 come back as 1, 3, null. A stored order above 1000000 would sort after
    // the nulls.
    final String _sql = "SELECT * FROM attributes WHERE user_id = ? AND category = ? ORDER BY IFNULL(display_order, 1000000) ASC";
    // Acquires a pooled query sized for two arguments; it must be released once the cursor is
    // finished, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId binds SQL NULL, and user_id = NULL is never true, so the method then returns
    // an empty list; a null category behaves the same way.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The category argument is compared as raw text, so it must match the string
      // Converters.fromAttributeCategory wrote on insert, not the category object itself.
      _statement.bindString(_argIndex, category);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if any column is missing from the result.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserMfdPartAttributeId = _cursor.getColumnIndexOrThrow("user_mfd_part_attribute_id");
      final int _cursorIndexOfUserMfdPartId = _cursor.getColumnIndexOrThrow("user_mfd_part_id");
      final int _cursorIndexOfAttributeId = _cursor.getColumnIndexOrThrow("attribute_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("display_order");
      // Capacity is preset to the row count; no rows gives an empty list, never null.
      final List<PartAttributeEntity> _result = new ArrayList<PartAttributeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PartAttributeEntity _item;
        _item = new PartAttributeEntity();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpUserMfdPartAttributeId;
        _tmpUserMfdPartAttributeId = _cursor.getString(_cursorIndexOfUserMfdPartAttributeId);
        _item.setUserMfdPartAttributeId(_tmpUserMfdPartAttributeId);
        final String _tmpUserMfdPartId;
        _tmpUserMfdPartId = _cursor.getString(_cursorIndexOfUserMfdPartId);
        _item.setUserMfdPartId(_tmpUserMfdPartId);
        final String _tmpAttributeId;
        _tmpAttributeId = _cursor.getString(_cursorIndexOfAttributeId);
        _item.setAttributeId(_tmpAttributeId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfName);
        // Stored text is turned back into the entity's name type by Converters, mirroring
        // fromAttributeName on insert.
        _item.setName(Converters.fromAttributeNameTypeString(_tmp));
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
        // Category text is mapped back through Converters in the same way.
        _item.setCategory(Converters.fromAttributeCategoryTypeString(_tmp_1));
        final Integer _tmpDisplayOrder;
        // isNull is checked first so a NULL display_order comes back as a null Integer instead of
        // being passed to getInt.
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
      // The cursor is closed before the query goes back to the pool, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PartAttributeEntity> loadUserMfdPartAttributesByUserMfdPartId(
      String userMfdPartId) {
    // Filters only by user_mfd_part_id, so it returns that part's attributes for every user and
    // category, in the same IFNULL order.
    final String _sql = "SELECT * FROM attributes WHERE user_mfd_part_id = ? ORDER BY IFNULL(display_order, 1000000) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, matches no row and yields an empty list.
    if (userMfdPartId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userMfdPartId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserMfdPartAttributeId = _cursor.getColumnIndexOrThrow("user_mfd_part_attribute_id");
      final int _cursorIndexOfUserMfdPartId = _cursor.getColumnIndexOrThrow("user_mfd_part_id");
      final int _cursorIndexOfAttributeId = _cursor.getColumnIndexOrThrow("attribute_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("display_order");
      // Rows are copied into the list before the cursor closes, so the result stays usable after
      // return.
      final List<PartAttributeEntity> _result = new ArrayList<PartAttributeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PartAttributeEntity _item;
        _item = new PartAttributeEntity();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpUserMfdPartAttributeId;
        _tmpUserMfdPartAttributeId = _cursor.getString(_cursorIndexOfUserMfdPartAttributeId);
        _item.setUserMfdPartAttributeId(_tmpUserMfdPartAttributeId);
        final String _tmpUserMfdPartId;
        _tmpUserMfdPartId = _cursor.getString(_cursorIndexOfUserMfdPartId);
        _item.setUserMfdPartId(_tmpUserMfdPartId);
        final String _tmpAttributeId;
        _tmpAttributeId = _cursor.getString(_cursorIndexOfAttributeId);
        _item.setAttributeId(_tmpAttributeId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfName);
        _item.setName(Converters.fromAttributeNameTypeString(_tmp));
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(Converters.fromAttributeCategoryTypeString(_tmp_1));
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
  public List<UserMfdMaterialAttributeEntity> loadUserMfdMaterialAttributes(
      String userMfdMaterialId) {
    // Reads one user-mfd material's rows by user_mfd_material_id, with NULL display_order sorting
    // last as in the part queries.
    final String _sql = "SELECT * FROM user_mfd_material_fit_attributes WHERE user_mfd_material_id = ? ORDER BY IFNULL(display_order, 1000000) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id matches no row, so the list comes back empty.
    if (userMfdMaterialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userMfdMaterialId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserMfdMaterialId = _cursor.getColumnIndexOrThrow("user_mfd_material_id");
      final int _cursorIndexOfUserMfdMaterialAttributeId = _cursor.getColumnIndexOrThrow("user_mfd_material_attribute_id");
      final int _cursorIndexOfMaterialId = _cursor.getColumnIndexOrThrow("material_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("display_order");
      final List<UserMfdMaterialAttributeEntity> _result = new ArrayList<UserMfdMaterialAttributeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMfdMaterialAttributeEntity _item;
        _item = new UserMfdMaterialAttributeEntity();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpUserMfdMaterialId;
        _tmpUserMfdMaterialId = _cursor.getString(_cursorIndexOfUserMfdMaterialId);
        _item.setUserMfdMaterialId(_tmpUserMfdMaterialId);
        final String _tmpUserMfdMaterialAttributeId;
        _tmpUserMfdMaterialAttributeId = _cursor.getString(_cursorIndexOfUserMfdMaterialAttributeId);
        _item.setUserMfdMaterialAttributeId(_tmpUserMfdMaterialAttributeId);
        final String _tmpMaterialId;
        _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
        _item.setMaterialId(_tmpMaterialId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        // Unlike the part table, name and category are copied as raw strings with no Converters
        // step.
        _item.setName(_tmpName);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final Integer _tmpDisplayOrder;
        // Same null-preserving read of display_order as the part readers.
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
  public List<MaterialAttributeEntity> loadMaterialAttributes(String materialId) {
    // Filters fit_attributes by material_id alone, so rows with that material come back whatever
    // their user_id or user_mfd_material_id.
    final String _sql = "SELECT * FROM fit_attributes WHERE material_id = ? ORDER BY IFNULL(display_order, 1000000) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null materialId matches no row and gives an empty list.
    if (materialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, materialId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfUserMfdMaterialId = _cursor.getColumnIndexOrThrow("user_mfd_material_id");
      final int _cursorIndexOfMaterialAttributeId = _cursor.getColumnIndexOrThrow("material_attribute_id");
      final int _cursorIndexOfMaterialId = _cursor.getColumnIndexOrThrow("material_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("display_order");
      final List<MaterialAttributeEntity> _result = new ArrayList<MaterialAttributeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialAttributeEntity _item;
        _item = new MaterialAttributeEntity();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpUserMfdMaterialId;
        _tmpUserMfdMaterialId = _cursor.getString(_cursorIndexOfUserMfdMaterialId);
        _item.setUserMfdMaterialId(_tmpUserMfdMaterialId);
        final String _tmpMaterialAttributeId;
        _tmpMaterialAttributeId = _cursor.getString(_cursorIndexOfMaterialAttributeId);
        _item.setMaterialAttributeId(_tmpMaterialAttributeId);
        final String _tmpMaterialId;
        _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
        _item.setMaterialId(_tmpMaterialId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final Integer _tmpDisplayOrder;
        // NULL display_order stays null in the entity, keeping it distinct from an explicit order
        // of 0.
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
      // Closing the cursor and releasing the pooled query happen here whether the loop finished or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }
}
