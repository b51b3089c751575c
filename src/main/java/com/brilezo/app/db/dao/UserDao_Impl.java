/*
 * Copies User objects into rows of the users table and back again, through Room. insert binds each
 * User field to one placeholder of a prepared INSERT OR REPLACE and runs it inside a transaction.
 * getUser returns a LiveData. Its compute step reads the first row of the query into a new User,
 * and it runs again whenever Room's invalidation tracker reports a change to users. Date,
 * language, roles and active role pass through Converters as text on the way in and through the
 * matching from...String methods on the way out, so each pair must stay in step.
 */
package com.brilezo.app.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.brilezo.app.db.Converters;
import com.brilezo.app.model.Language;
import com.brilezo.app.model.Role;
import com.brilezo.app.model.User;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of UserDao over the users table. The table holds the signed-in user, whose
 * columns are named after the fields of User.
 */
@SuppressWarnings("unchecked")
public class UserDao_Impl implements UserDao {
  /**
   * Supplies the connection, the transactions and the invalidation tracker that both methods use.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by every insert. Room compiles its SQL the first time the statement is
   * acquired, not in this constructor.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE rewrites the stored user with the same userId. metric is NOT NULL and always
        // bound as 1 or 0; dateOfBirth, language, roles and activeRole are stored as the text
        // Converters produces.
        return "INSERT OR REPLACE INTO `users`(`userId`,`metric`,`firstName`,`lastName`,`email`,`addressLineOne`,`addressLineTwo`,`city`,`state`,`country`,`dateOfBirth`,`gender`,`languageId`,`language`,`roles`,`activeRole`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the sixteen placeholders in the order of the column list in createQuery. If a column
      // moves there and its bind here does not, values land in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // bindString does not accept null, so each nullable field is checked first and stored as
        // SQL NULL instead.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        final int _tmp;
        _tmp = value.getMetric() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getAddressLineOne() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddressLineOne());
        }
        if (value.getAddressLineTwo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddressLineTwo());
        }
        if (value.getCity() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getState());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        final String _tmp_1;
        // A null result from the converter is stored as NULL. getUser reads this column back
        // through Converters.fromDateString.
        _tmp_1 = Converters.fromDate(value.getDateOfBirth());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        if (value.getGender() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGender());
        }
        if (value.getLanguageId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLanguageId());
        }
        final String _tmp_2;
        _tmp_2 = Converters.fromLanguage(value.getLanguage());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        final String _tmp_3;
        // The whole roles list goes into one text column. fromRolesString on the read side has to
        // parse whatever format fromRoles writes.
        _tmp_3 = Converters.fromRoles(value.getRoles());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = Converters.fromRole(value.getActiveRole());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
      }
    };
  }

  /**
   * If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
   * back, so the table keeps the old row. Once the transaction ends, the invalidation tracker can
   * report the change to users and rerun getUser's compute.
   */
  @Override
  public void insert(User user) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<User> getUser() {
    // Only one user is stored, so the first row is the signed-in user; an empty table gives null.
    final String _sql = "SELECT * FROM users LIMIT 1";
    // The query takes no arguments, so it is acquired with zero bind slots. It is kept for the
    // life of the LiveData because compute may run it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<User>() {
      // The tracker holds only a weak reference, so this field is what keeps the observer alive
      // while the LiveData exists.
      private Observer _observer;

      @Override
      protected User compute() {
        // The null check registers the observer on the first compute only, so later recomputes do
        // not add it again.
        if (_observer == null) {
          _observer = new Observer("users") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the value stale, so ComputableLiveData runs compute again on its background
              // executor while the LiveData has active observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter. A missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfMetric = _cursor.getColumnIndexOrThrow("metric");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfAddressLineOne = _cursor.getColumnIndexOrThrow("addressLineOne");
          final int _cursorIndexOfAddressLineTwo = _cursor.getColumnIndexOrThrow("addressLineTwo");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
          final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("dateOfBirth");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final int _cursorIndexOfRoles = _cursor.getColumnIndexOrThrow("roles");
          final int _cursorIndexOfActiveRole = _cursor.getColumnIndexOrThrow("activeRole");
          final User _result;
          if(_cursor.moveToFirst()) {
            _result = new User();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final boolean _tmpMetric;
            final int _tmp;
            // Any nonzero value reads back as true. For example, a stored 1 gives metric true and
            // a stored 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfMetric);
            _tmpMetric = _tmp != 0;
            _result.setMetric(_tmpMetric);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _result.setLastName(_tmpLastName);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final String _tmpAddressLineOne;
            _tmpAddressLineOne = _cursor.getString(_cursorIndexOfAddressLineOne);
            _result.setAddressLineOne(_tmpAddressLineOne);
            final String _tmpAddressLineTwo;
            _tmpAddressLineTwo = _cursor.getString(_cursorIndexOfAddressLineTwo);
            _result.setAddressLineTwo(_tmpAddressLineTwo);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _result.setCity(_tmpCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _result.setState(_tmpState);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _result.setCountry(_tmpCountry);
            final Date _tmpDateOfBirth;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDateOfBirth);
            // getString returns null for a NULL column, and that null goes straight to
            // fromDateString.
            _tmpDateOfBirth = Converters.fromDateString(_tmp_1);
            _result.setDateOfBirth(_tmpDateOfBirth);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _result.setGender(_tmpGender);
            final String _tmpLanguageId;
            _tmpLanguageId = _cursor.getString(_cursorIndexOfLanguageId);
            _result.setLanguageId(_tmpLanguageId);
            final Language _tmpLanguage;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfLanguage);
            _tmpLanguage = Converters.fromLanguageString(_tmp_2);
            _result.setLanguage(_tmpLanguage);
            final List<Role> _tmpRoles;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfRoles);
            _tmpRoles = Converters.fromRolesString(_tmp_3);
            _result.setRoles(_tmpRoles);
            final Role _tmpActiveRole;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfActiveRole);
            _tmpActiveRole = Converters.fromRoleString(_tmp_4);
            _result.setActiveRole(_tmpActiveRole);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is freed even when a column lookup or a
          // converter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to RoomSQLiteQuery's pool when the LiveData is garbage collected.
        // Nothing else in this method releases it.
        _statement.release();
      }
    }.getLiveData();
  }
}
