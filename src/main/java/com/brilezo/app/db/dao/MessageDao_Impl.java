/*
 * Maps MessageEntity objects to and from rows of the messages table. The constructor builds three
 * reusable statements tied to the given RoomDatabase: an insert-or-replace adapter binding all
 * nine columns, a delete adapter binding only message_id, and a shared statement that empties the
 * table. Each write wraps its statement in beginTransaction, setTransactionSuccessful and
 * endTransaction, so an exception skips the success mark and the work is rolled back. Each read
 * acquires its RoomSQLiteQuery once, registers a weak observer on its first compute, and maps rows
 * back through Converters.fromDateString and a 0/1 to Boolean mapping.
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
import com.brilezo.app.db.entity.MessageEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of MessageDao over the messages table. Writes run in their own transaction,
 * and both reads are LiveData that recompute after any change to messages.
 */
@SuppressWarnings("unchecked")
public class MessageDao_Impl implements MessageDao {
  /**
   * The only handle used for statements, queries, transactions and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll, so one compiled statement serves single rows and lists alike.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageEntity;

  /**
   * Used through handle, which runs the DELETE once for the given entity.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageEntity;

  /**
   * Must be acquired before each use and released afterwards, as clear does, so that the compiled
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a message whose message_id is already stored replaces the old row whole.
        // The date goes through Converters.fromDate and opened is stored as 1, 0 or NULL.
        return "INSERT OR REPLACE INTO `messages`(`message_id`,`title`,`subtitle`,`body`,`date`,`display_title`,`display_subtitle`,`display_body`,`opened`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions 1 to 9 follow the column list in createQuery, so adding or moving a
      // column means changing both in step; every null field binds NULL rather than a string.
      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubtitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        // Converters.fromDate turns the Date into the stored text; a null result binds NULL.
        final String _tmp;
        _tmp = Converters.fromDate(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getDisplayTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayTitle());
        }
        if (value.getDisplaySubtitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisplaySubtitle());
        }
        if (value.getDisplayBody() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDisplayBody());
        }
        final Integer _tmp_1;
        // true binds 1, false binds 0 and null binds NULL; the read methods reverse this, treating
        // any nonzero value as true.
        _tmp_1 = value.isOpened() == null ? null : (value.isOpened() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `messages` WHERE `message_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // A null id binds NULL, and message_id = NULL is never true in SQL, so such an entity
        // deletes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every message is removed.
        final String _query = "DELETE FROM messages";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<MessageEntity> messages) {
    // The whole list goes in one transaction; if any row fails, none is written.
    __db.beginTransaction();
    try {
      // Runs the prepared statement once per element; an empty list writes nothing and still
      // commits.
      __insertionAdapterOfMessageEntity.insert(messages);
      // Reached only if insert returned normally; without it, endTransaction rolls the inserts
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(MessageEntity message) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageEntity.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MessageEntity message) {
    // Matches on message_id alone; the other fields of the entity are ignored.
    __db.beginTransaction();
    try {
      // If no row has this message_id, the delete changes nothing and no exception follows.
      __deletionAdapterOfMessageEntity.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // Acquired outside the try and released in finally after endTransaction, so a failed delete
    // still hands the statement back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MessageEntity>> loadAllMessages() {
    // date is stored as text, so the order is that of the text Converters.fromDate writes.
    final String _sql = "SELECT * FROM messages ORDER BY date DESC";
    // Acquired once, with no arguments, and reused by every recompute until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<MessageEntity>>() {
      // Kept in a field because addWeakObserver holds the observer only weakly; without this
      // reference it could be collected and the LiveData would stop refreshing.
      private Observer _observer;

      @Override
      protected List<MessageEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("messages") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the LiveData stale so that compute runs again and re-reads the whole table.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("message_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
          final int _cursorIndexOfDisplaySubtitle = _cursor.getColumnIndexOrThrow("display_subtitle");
          final int _cursorIndexOfDisplayBody = _cursor.getColumnIndexOrThrow("display_body");
          final int _cursorIndexOfOpened = _cursor.getColumnIndexOrThrow("opened");
          // Sized from the cursor count; an empty table yields an empty list, never null.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageEntity _item;
            _item = new MessageEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _item.setSubtitle(_tmpSubtitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            _item.setBody(_tmpBody);
            final Date _tmpDate;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDate);
            // A NULL date text is passed through as well, so whatever fromDateString returns for
            // null ends up in the entity.
            _tmpDate = Converters.fromDateString(_tmp);
            _item.setDate(_tmpDate);
            final String _tmpDisplayTitle;
            _tmpDisplayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
            _item.setDisplayTitle(_tmpDisplayTitle);
            final String _tmpDisplaySubtitle;
            _tmpDisplaySubtitle = _cursor.getString(_cursorIndexOfDisplaySubtitle);
            _item.setDisplaySubtitle(_tmpDisplaySubtitle);
            final String _tmpDisplayBody;
            _tmpDisplayBody = _cursor.getString(_cursorIndexOfDisplayBody);
            _item.setDisplayBody(_tmpDisplayBody);
            final Boolean _tmpOpened;
            final Integer _tmp_1;
            // Checked first so that a NULL column becomes a null Boolean instead of being read as
            // a number.
            if (_cursor.isNull(_cursorIndexOfOpened)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOpened);
            }
            // For example, 1 gives true, 0 gives false, and NULL gives null.
            _tmpOpened = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setOpened(_tmpOpened);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a missing column from getColumnIndexOrThrow does not leak the
          // cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to its pool only when this ComputableLiveData is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<MessageEntity> loadMessage(String messageId) {
    // A null id binds NULL, which matches no row, so the LiveData then holds null.
    final String _sql = "SELECT * FROM messages WHERE message_id=?";
    // One argument slot, filled just below at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    return new ComputableLiveData<MessageEntity>() {
      private Observer _observer;

      @Override
      protected MessageEntity compute() {
        if (_observer == null) {
          _observer = new Observer("messages") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // As in loadAllMessages, the observer field keeps the weak registration alive for as
          // long as this LiveData lives.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("message_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
          final int _cursorIndexOfDisplaySubtitle = _cursor.getColumnIndexOrThrow("display_subtitle");
          final int _cursorIndexOfDisplayBody = _cursor.getColumnIndexOrThrow("display_body");
          final int _cursorIndexOfOpened = _cursor.getColumnIndexOrThrow("opened");
          final MessageEntity _result;
          // Only the first row is read; with message_id as the replace key, at most one row
          // matches.
          if(_cursor.moveToFirst()) {
            _result = new MessageEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _result.setSubtitle(_tmpSubtitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            _result.setBody(_tmpBody);
            final Date _tmpDate;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDate);
            _tmpDate = Converters.fromDateString(_tmp);
            _result.setDate(_tmpDate);
            final String _tmpDisplayTitle;
            _tmpDisplayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
            _result.setDisplayTitle(_tmpDisplayTitle);
            final String _tmpDisplaySubtitle;
            _tmpDisplaySubtitle = _cursor.getString(_cursorIndexOfDisplaySubtitle);
            _result.setDisplaySubtitle(_tmpDisplaySubtitle);
            final String _tmpDisplayBody;
            _tmpDisplayBody = _cursor.getString(_cursorIndexOfDisplayBody);
            _result.setDisplayBody(_tmpDisplayBody);
            final Boolean _tmpOpened;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOpened)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOpened);
            }
            _tmpOpened = _tmp_1 == null ? null : _tmp_1 != 0;
            _result.setOpened(_tmpOpened);
          } else {
            // No match gives a null value, which the LiveData then emits.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query bound to messageId when this LiveData is collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
