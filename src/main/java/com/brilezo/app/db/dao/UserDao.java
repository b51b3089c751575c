package com.brilezo.app.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.brilezo.app.model.User;

/**
 * Data Access Object for the users table, which caches the single signed-in user.
 */
@Dao
public interface UserDao {

    /**
     * Emits null while the table is empty. Only one user is ever stored, so the first row is it.
     */
    @Query("SELECT * FROM users LIMIT 1")
    LiveData<User> getUser();

    /**
     * REPLACE overwrites the stored user with the same userId, so profile and unit edits reach the
     * cache.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User user);
}
