package com.brilezo.app.db.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for DAOs that need upsert on top of the annotated insert, update and delete for T.
 */
public abstract class BaseDao<T> {

    /**
     * Upsert (update and insert). Insert the item, if it is ignored update it instead.
     */
    @Transaction
    public void upsert(T item) {
        // With IGNORE, insert returns -1 when the row clashes with an existing key. Only then is
        // the item updated, so an existing row is never deleted and re-inserted.
        long id = insert(item);
        if (id == -1) {
            update(item);
        }
    }

    /**
     * Upsert (update and insert). Insert the items, and update those that were ignored.
     */
    @Transaction
    public void upsert(List<T> items) {
        // The returned ids line up with items by index, so result.get(i) belongs to items.get(i).
        List<Long> result = insert(items);

        List<T> update = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i) == -1) update.add(items.get(i));
        }
        // When every item was new, the update is skipped entirely.
        if (!update.isEmpty()) {
            update(update);
        }
    }

    /**
     * Insert the object in database
     * @param item object to insert
     * @return row ID of newly inserted data, or -1 if it was ignored
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insert(T item);

    /**
     * Insert the array of object in the database.
     * @param items objects to insert
     * @return row IDs of newly inserted data, -1 for ignored ones
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract List<Long> insert(List<T> items);

    /**
     * Update the object in the database
     * @param item: object to update
     */
    @Update
    public abstract void update(T item);

    /**
     * Update the array of object in the database
     * @param items: objects to update
     */
    @Update
    public abstract void update(List<T> items);

    @Delete
    public abstract void delete(T item);
}
