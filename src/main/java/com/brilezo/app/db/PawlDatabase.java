package com.brilezo.app.db;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;
import android.support.annotation.NonNull;

import com.brilezo.app.db.dao.AchievementDao;
import com.brilezo.app.db.dao.ActivityDao;
import com.brilezo.app.db.dao.AttributeDao;
import com.brilezo.app.db.dao.MessageDao;
import com.brilezo.app.db.dao.MfdMaterialDao;
import com.brilezo.app.db.dao.UserDao;
import com.brilezo.app.db.dao.UserMfdMaterialDao;
import com.brilezo.app.db.dao.UserMfdPartDao;
import com.brilezo.app.db.entity.AchievementEntity;
import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.db.entity.MaterialAttributeEntity;
import com.brilezo.app.db.entity.MessageEntity;
import com.brilezo.app.db.entity.MfdMaterialEntity;
import com.brilezo.app.db.entity.PartAttributeEntity;
import com.brilezo.app.db.entity.UserMfdMaterialAttributeEntity;
import com.brilezo.app.db.entity.UserMfdMaterialEntity;
import com.brilezo.app.db.entity.UserMfdPartEntity;
import com.brilezo.app.model.User;

/**
 * The schema is version 1. Changing any entity requires a version bump and a migration, or Room
 * fails when it opens the database.
 */
@Database(entities = {
        ActivityEntity.class,
        AchievementEntity.class,
        PartAttributeEntity.class,
        UserMfdMaterialAttributeEntity.class,
        MaterialAttributeEntity.class,
        UserMfdMaterialEntity.class,
        User.class,
        MfdMaterialEntity.class,
        UserMfdPartEntity.class,
        MessageEntity.class
}, version = 1, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class PawlDatabase extends RoomDatabase {

    public static final String TAG = PawlDatabase.class.getSimpleName();
    public static final String DATABASE_NAME = "pawl-db";
    private static PawlDatabase sInstance;
    private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();

    // Returns one instance per process and holds only the application context. The inner null
    // check stops two threads that both passed the outer check from building two databases.
    public static PawlDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (PawlDatabase.class) {
                if (sInstance == null) {
                    sInstance = buildDatabase(context.getApplicationContext());
                    // Room opens the file lazily, so on a first install the file does not exist
                    // yet at this point. The created flag is then set by the callback in
                    // buildDatabase, once Room has created the file.
                    sInstance.updateDatabaseCreated(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Build the database with [Room.databaseBuilder], allowing queries on the main thread.
     *
     * @param appContext The application context.
     * @return The database.
     */
    private static PawlDatabase buildDatabase(final Context appContext) {
        // Main-thread queries are allowed so the synchronous DAO methods, such as
        // loadActivitiesSync, can run on the UI thread without Room throwing.
        return Room.databaseBuilder(appContext, PawlDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        getInstance(appContext).setDatabaseCreated();
                    }
                })
                .build();
    }

    /**
     * Check whether the database already exists and expose it via [DatabaseCreated].
     *
     * @param context The application context.
     */
    private void updateDatabaseCreated(final Context context) {
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            setDatabaseCreated();
        }
    }

    private void setDatabaseCreated() {
        // postValue may be called from any thread, and observers receive the value later on the
        // main thread.
        mIsDatabaseCreated.postValue(true);
    }

    /**
     * Use to observe whether the database has been created.
     *
     * @return LiveData of [Boolean] that is set true once the database file is found to exist.
     */
    public LiveData<Boolean> getDatabaseCreated() {
        return mIsDatabaseCreated;
    }

    /**
     * Connect the database DAO objects.
     */
    public abstract ActivityDao activityDao();
    public abstract AchievementDao achievementDao();
    public abstract AttributeDao attributeDao();
    public abstract UserDao userDao();
    public abstract UserMfdMaterialDao userMfdMaterialDao();
    public abstract MfdMaterialDao mfdMaterialDao();
    public abstract UserMfdPartDao userMfdPartDao();
    public abstract MessageDao messageDao();

    // Activities, achievements, users and messages are kept. attributeDao().deleteAll() empties
    // only fit_attributes; the attributes and user_mfd_material_fit_attributes tables have their
    // own delete methods.
    public void deleteAllBikeTables() {
        attributeDao().deleteAll();
        userMfdPartDao().deleteAll();
        userMfdMaterialDao().deleteAll();
        mfdMaterialDao().deleteAll();
    }

}
