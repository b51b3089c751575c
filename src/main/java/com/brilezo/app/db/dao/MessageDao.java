/*
 * Declares the Room queries over the messages table: two observable reads that Room re-runs when
 * the table changes, replacing inserts, a single-row delete and a full clear.
 */
package com.brilezo.app.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.brilezo.app.db.entity.MessageEntity;

import java.util.List;

/**
 * Data Access Object for the Message table.
 */
@Dao
public interface MessageDao {

    @Query("SELECT * FROM messages ORDER BY date DESC")
    LiveData<List<MessageEntity>> loadAllMessages();

    @Query("SELECT * FROM messages WHERE message_id=:messageId")
    LiveData<MessageEntity> loadMessage(String messageId);

    /**
     * REPLACE makes an incoming message that collides with a stored row overwrite it instead of
     * failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MessageEntity> messages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MessageEntity message);

    @Delete
    void delete(MessageEntity message);

    @Query("DELETE FROM messages")
    void clear();
}
