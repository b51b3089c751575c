/*
 * Provides the SQLite schema and DAO access behind PawlDatabase using Room. createOpenHelper
 * returns a helper whose callback creates all ten tables on a fresh file, checks after an upgrade
 * that every table matches the expected columns, keys and indices, and turns on foreign keys each
 * time a connection opens. The same ten table names go to the invalidation tracker so observers
 * hear of changes, and clearAllTables empties every table in one transaction. Each DAO accessor
 * builds its implementation on first request and caches it in a volatile field, so later callers
 * share one instance per database.
 */
package com.brilezo.app.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.os.Build;

import com.brilezo.app.db.dao.AchievementDao;
import com.brilezo.app.db.dao.AchievementDao_Impl;
import com.brilezo.app.db.dao.ActivityDao;
import com.brilezo.app.db.dao.ActivityDao_Impl;
import com.brilezo.app.db.dao.AttributeDao;
import com.brilezo.app.db.dao.AttributeDao_Impl;
import com.brilezo.app.db.dao.MessageDao;
import com.brilezo.app.db.dao.MessageDao_Impl;
import com.brilezo.app.db.dao.MfdMaterialDao;
import com.brilezo.app.db.dao.MfdMaterialDao_Impl;
import com.brilezo.app.db.dao.UserDao;
import com.brilezo.app.db.dao.UserDao_Impl;
import com.brilezo.app.db.dao.UserMfdMaterialDao;
import com.brilezo.app.db.dao.UserMfdMaterialDao_Impl;
import com.brilezo.app.db.dao.UserMfdPartDao;
import com.brilezo.app.db.dao.UserMfdPartDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete PawlDatabase whose eight DAO getters all lock on this same object, so only one DAO can
 * be under construction at a time, even if different DAOs are requested from different threads.
 */
@SuppressWarnings("unchecked")
public class PawlDatabase_Impl extends PawlDatabase {
  /**
   * Each DAO field starts null and is set once under the lock in its getter; volatile lets the
   * unlocked fast path see a fully built DAO written by another thread.
   */
  private volatile ActivityDao _activityDao;

  private volatile AchievementDao _achievementDao;

  private volatile AttributeDao _attributeDao;

  private volatile UserMfdMaterialDao _userMfdMaterialDao;

  private volatile UserDao _userDao;

  private volatile MfdMaterialDao _mfdMaterialDao;

  private volatile UserMfdPartDao _userMfdPartDao;

  private volatile MessageDao _messageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) makes 1 the schema version; the first of the two strings passed at the end of
    // this call is the same value inserted into room_master_table below, and RoomOpenHelper
    // compares the stored value with it when the file is opened, so the two must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The unique index on start_time means two activities with the same non-null start time
        // cannot both be stored; SQLite lets any number of rows share a NULL start_time under a
        // unique index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `activities` (`activity_id` TEXT NOT NULL, `name` TEXT, `total_time` INTEGER, `moving_time` INTEGER, `start_time` TEXT, `maximum_speed` REAL, `average_speed` REAL, `distance` REAL, `calories` REAL, `activity_type` TEXT, `source_type` TEXT, `coordinates` TEXT, `is_synced` INTEGER, `active` INTEGER, `mfd_material_id` TEXT, `mfd_material_name` TEXT, `mfd_part_id` TEXT, PRIMARY KEY(`activity_id`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_activities_start_time` ON `activities` (`start_time`)");
        // Achievements have only their primary key on achievement_id and no extra index, matching
        // the empty index set expected during validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `achievements` (`user_achievement_id` TEXT, `achievement_id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `time_measurement_name` TEXT, `time_measurement_description` TEXT, `count` INTEGER, `metric` INTEGER, `distance` REAL, `rotations` INTEGER, `badge` INTEGER, `xp` INTEGER, `image_url` TEXT, `partially_completable` INTEGER, `percent_complete` REAL, `remaining_goal_description` TEXT, `date_achieved` TEXT, `activity_id` TEXT, `user_mfd_material_id` TEXT, `user_mfd_material_name` TEXT, `active` INTEGER, PRIMARY KEY(`achievement_id`))");
        // The key is the pair (user_id, user_mfd_part_attribute_id), so one attribute id may
        // repeat across users but not within one user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attributes` (`user_id` TEXT NOT NULL, `user_mfd_part_attribute_id` TEXT NOT NULL, `user_mfd_part_id` TEXT, `attribute_id` TEXT, `name` TEXT, `display_name` TEXT, `value` TEXT, `category` TEXT, `display_order` INTEGER, PRIMARY KEY(`user_id`, `user_mfd_part_attribute_id`))");
        // This non-unique index has the same columns in the same order as the primary key;
        // validateMigration expects it by exactly this name, so renaming it here alone would make
        // validation fail.
        _db.execSQL("CREATE  INDEX `index_attributes_user_id_user_mfd_part_attribute_id` ON `attributes` (`user_id`, `user_mfd_part_attribute_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_mfd_material_fit_attributes` (`user_id` TEXT NOT NULL, `user_mfd_material_id` TEXT, `user_mfd_material_attribute_id` TEXT NOT NULL, `material_id` TEXT, `name` TEXT, `display_name` TEXT, `value` TEXT, `category` TEXT, `display_order` INTEGER, PRIMARY KEY(`user_id`, `user_mfd_material_attribute_id`))");
        _db.execSQL("CREATE  INDEX `index_user_mfd_material_fit_attributes_user_id_user_mfd_material_attribute_id` ON `user_mfd_material_fit_attributes` (`user_id`, `user_mfd_material_attribute_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fit_attributes` (`user_id` TEXT NOT NULL, `user_mfd_material_id` TEXT, `material_attribute_id` TEXT NOT NULL, `material_id` TEXT, `name` TEXT, `display_name` TEXT, `value` TEXT, `category` TEXT, `display_order` INTEGER, PRIMARY KEY(`user_id`, `material_attribute_id`))");
        _db.execSQL("CREATE  INDEX `index_fit_attributes_user_id_material_attribute_id` ON `fit_attributes` (`user_id`, `material_attribute_id`)");
        // A row here needs an mfd_materials row with the same mfd_material_id once foreign keys
        // are on (see onOpen); NO ACTION makes deleting a still-referenced material fail at the
        // end of the statement, or at commit when checks are deferred. user_mfd_material_id is NOT
        // NULL but sits outside the key (user_id, mfd_material_id).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_mfd_materials` (`user_id` TEXT NOT NULL, `user_mfd_material_id` TEXT NOT NULL, `mfd_material_id` TEXT NOT NULL, `name` TEXT, `status` TEXT, PRIMARY KEY(`user_id`, `mfd_material_id`), FOREIGN KEY(`mfd_material_id`) REFERENCES `mfd_materials`(`mfd_material_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_user_mfd_materials_user_id_mfd_material_id` ON `user_mfd_materials` (`user_id`, `mfd_material_id`)");
        // metric is the only NOT NULL column besides the key, so every stored user must carry a
        // value for it; column names here are camelCase, unlike the other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`userId` TEXT NOT NULL, `metric` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `addressLineOne` TEXT, `addressLineTwo` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `dateOfBirth` TEXT, `gender` TEXT, `languageId` TEXT, `language` TEXT, `roles` TEXT, `activeRole` TEXT, PRIMARY KEY(`userId`))");
        // mfd_materials is created after the tables that reference it; SQLite allows this because
        // foreign keys are only checked when rows change, not when tables are created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mfd_materials` (`mfd_material_id` TEXT NOT NULL, `serial_number` TEXT, `material_id` TEXT, `material_number` TEXT, `name` TEXT, `color` TEXT, `frame_size` TEXT, `model` TEXT, `manufacturer` TEXT, `platform` TEXT, `image_url` TEXT, PRIMARY KEY(`mfd_material_id`))");
        // The four-column key (user_id, part_id, user_mfd_part_id, mfd_material_id) lets the same
        // part id appear for different materials or users; mfd_part_id is nullable and only
        // appears in the index below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_mfd_parts` (`user_id` TEXT NOT NULL, `user_mfd_part_id` TEXT NOT NULL, `mfd_part_id` TEXT, `mfd_material_id` TEXT NOT NULL, `serial_number` TEXT, `part_id` TEXT NOT NULL, `name` TEXT, `model_number` TEXT, `part_type` TEXT, `display_part_type` TEXT, `suspension_type` TEXT, `display_order` INTEGER, PRIMARY KEY(`user_id`, `part_id`, `user_mfd_part_id`, `mfd_material_id`), FOREIGN KEY(`mfd_material_id`) REFERENCES `mfd_materials`(`mfd_material_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_user_mfd_parts_user_id_mfd_material_id_mfd_part_id` ON `user_mfd_parts` (`user_id`, `mfd_material_id`, `mfd_part_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`message_id` TEXT NOT NULL, `title` TEXT, `subtitle` TEXT, `body` TEXT, `date` TEXT, `display_title` TEXT, `display_subtitle` TEXT, `display_body` TEXT, `opened` INTEGER, PRIMARY KEY(`message_id`))");
        // room_master_table holds a single row keyed by a fixed id; INSERT OR REPLACE overwrites
        // that row instead of adding a second one if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cdf14810fbbb9f73b8451ddc5f17b277\")");
      }

      // Drops the ten entity tables but not room_master_table; the helper calls createAllTables
      // after this when it rebuilds the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `activities`");
        _db.execSQL("DROP TABLE IF EXISTS `achievements`");
        _db.execSQL("DROP TABLE IF EXISTS `attributes`");
        _db.execSQL("DROP TABLE IF EXISTS `user_mfd_material_fit_attributes`");
        _db.execSQL("DROP TABLE IF EXISTS `fit_attributes`");
        _db.execSQL("DROP TABLE IF EXISTS `user_mfd_materials`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `mfd_materials`");
        _db.execSQL("DROP TABLE IF EXISTS `user_mfd_parts`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
      }

      // Runs after the tables exist on a newly created file and forwards the event to callbacks
      // registered on the builder; mCallbacks is null when none were added, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before anything else so the base class has a live connection before the
        // invalidation tracker and user callbacks use it.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so it is switched on
        // every open; without it the mfd_materials references in user_mfd_materials and
        // user_mfd_parts would not be enforced.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection after foreign keys are on and before
        // user callbacks run, so a callback that queries or observes already sees tracking in
        // place.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Compares the live schema with the expected one table by table, in the order the tables are
      // created; TableInfo.read loads the actual columns, foreign keys and indices, and the first
      // table that differs throws IllegalStateException with both descriptions, leaving later
      // tables unchecked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column is (name, type, notNull, primary key position); position 0 means the column
        // is not in the key, and 1 and up give its place in the PRIMARY KEY clause. The map
        // capacity matches the column count, 17 here.
        final HashMap<String, TableInfo.Column> _columnsActivities = new HashMap<String, TableInfo.Column>(17);
        _columnsActivities.put("activity_id", new TableInfo.Column("activity_id", "TEXT", true, 1));
        _columnsActivities.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsActivities.put("total_time", new TableInfo.Column("total_time", "INTEGER", false, 0));
        _columnsActivities.put("moving_time", new TableInfo.Column("moving_time", "INTEGER", false, 0));
        _columnsActivities.put("start_time", new TableInfo.Column("start_time", "TEXT", false, 0));
        _columnsActivities.put("maximum_speed", new TableInfo.Column("maximum_speed", "REAL", false, 0));
        _columnsActivities.put("average_speed", new TableInfo.Column("average_speed", "REAL", false, 0));
        _columnsActivities.put("distance", new TableInfo.Column("distance", "REAL", false, 0));
        _columnsActivities.put("calories", new TableInfo.Column("calories", "REAL", false, 0));
        _columnsActivities.put("activity_type", new TableInfo.Column("activity_type", "TEXT", false, 0));
        _columnsActivities.put("source_type", new TableInfo.Column("source_type", "TEXT", false, 0));
        _columnsActivities.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0));
        _columnsActivities.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", false, 0));
        _columnsActivities.put("active", new TableInfo.Column("active", "INTEGER", false, 0));
        _columnsActivities.put("mfd_material_id", new TableInfo.Column("mfd_material_id", "TEXT", false, 0));
        _columnsActivities.put("mfd_material_name", new TableInfo.Column("mfd_material_name", "TEXT", false, 0));
        _columnsActivities.put("mfd_part_id", new TableInfo.Column("mfd_part_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivities = new HashSet<TableInfo.Index>(1);
        // The true flag marks the index unique, matching the CREATE UNIQUE INDEX on start_time; a
        // plain index with the same name would not compare equal.
        _indicesActivities.add(new TableInfo.Index("index_activities_start_time", true, Arrays.asList("start_time")));
        final TableInfo _infoActivities = new TableInfo("activities", _columnsActivities, _foreignKeysActivities, _indicesActivities);
        final TableInfo _existingActivities = TableInfo.read(_db, "activities");
        if (! _infoActivities.equals(_existingActivities)) {
          // The message names the table and its entity class and prints expected and found
          // schemas, so a failed upgrade shows which column, key or index differs.
          throw new IllegalStateException("Migration didn't properly handle activities(com.brilezo.app.db.entity.ActivityEntity).\n"
                  + " Expected:\n" + _infoActivities + "\n"
                  + " Found:\n" + _existingActivities);
        }
        final HashMap<String, TableInfo.Column> _columnsAchievements = new HashMap<String, TableInfo.Column>(21);
        _columnsAchievements.put("user_achievement_id", new TableInfo.Column("user_achievement_id", "TEXT", false, 0));
        _columnsAchievements.put("achievement_id", new TableInfo.Column("achievement_id", "TEXT", true, 1));
        _columnsAchievements.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsAchievements.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsAchievements.put("time_measurement_name", new TableInfo.Column("time_measurement_name", "TEXT", false, 0));
        _columnsAchievements.put("time_measurement_description", new TableInfo.Column("time_measurement_description", "TEXT", false, 0));
        _columnsAchievements.put("count", new TableInfo.Column("count", "INTEGER", false, 0));
        _columnsAchievements.put("metric", new TableInfo.Column("metric", "INTEGER", false, 0));
        _columnsAchievements.put("distance", new TableInfo.Column("distance", "REAL", false, 0));
        _columnsAchievements.put("rotations", new TableInfo.Column("rotations", "INTEGER", false, 0));
        _columnsAchievements.put("badge", new TableInfo.Column("badge", "INTEGER", false, 0));
        _columnsAchievements.put("xp", new TableInfo.Column("xp", "INTEGER", false, 0));
        _columnsAchievements.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsAchievements.put("partially_completable", new TableInfo.Column("partially_completable", "INTEGER", false, 0));
        _columnsAchievements.put("percent_complete", new TableInfo.Column("percent_complete", "REAL", false, 0));
        _columnsAchievements.put("remaining_goal_description", new TableInfo.Column("remaining_goal_description", "TEXT", false, 0));
        _columnsAchievements.put("date_achieved", new TableInfo.Column("date_achieved", "TEXT", false, 0));
        _columnsAchievements.put("activity_id", new TableInfo.Column("activity_id", "TEXT", false, 0));
        _columnsAchievements.put("user_mfd_material_id", new TableInfo.Column("user_mfd_material_id", "TEXT", false, 0));
        _columnsAchievements.put("user_mfd_material_name", new TableInfo.Column("user_mfd_material_name", "TEXT", false, 0));
        _columnsAchievements.put("active", new TableInfo.Column("active", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAchievements = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set stands for a table with only its primary key; adding an index to
        // achievements in createAllTables would also need an entry here.
        final HashSet<TableInfo.Index> _indicesAchievements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAchievements = new TableInfo("achievements", _columnsAchievements, _foreignKeysAchievements, _indicesAchievements);
        final TableInfo _existingAchievements = TableInfo.read(_db, "achievements");
        if (! _infoAchievements.equals(_existingAchievements)) {
          throw new IllegalStateException("Migration didn't properly handle achievements(com.brilezo.app.db.entity.AchievementEntity).\n"
                  + " Expected:\n" + _infoAchievements + "\n"
                  + " Found:\n" + _existingAchievements);
        }
        final HashMap<String, TableInfo.Column> _columnsAttributes = new HashMap<String, TableInfo.Column>(9);
        _columnsAttributes.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        // Position 2 places user_mfd_part_attribute_id second in the key, after user_id at
        // position 1, as in PRIMARY KEY(user_id, user_mfd_part_attribute_id).
        _columnsAttributes.put("user_mfd_part_attribute_id", new TableInfo.Column("user_mfd_part_attribute_id", "TEXT", true, 2));
        _columnsAttributes.put("user_mfd_part_id", new TableInfo.Column("user_mfd_part_id", "TEXT", false, 0));
        _columnsAttributes.put("attribute_id", new TableInfo.Column("attribute_id", "TEXT", false, 0));
        _columnsAttributes.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsAttributes.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsAttributes.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsAttributes.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsAttributes.put("display_order", new TableInfo.Column("display_order", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttributes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttributes = new HashSet<TableInfo.Index>(1);
        // false marks the index non-unique, matching the plain CREATE INDEX; the column list order
        // matters as well as the name.
        _indicesAttributes.add(new TableInfo.Index("index_attributes_user_id_user_mfd_part_attribute_id", false, Arrays.asList("user_id", "user_mfd_part_attribute_id")));
        final TableInfo _infoAttributes = new TableInfo("attributes", _columnsAttributes, _foreignKeysAttributes, _indicesAttributes);
        final TableInfo _existingAttributes = TableInfo.read(_db, "attributes");
        if (! _infoAttributes.equals(_existingAttributes)) {
          throw new IllegalStateException("Migration didn't properly handle attributes(com.brilezo.app.db.entity.PartAttributeEntity).\n"
                  + " Expected:\n" + _infoAttributes + "\n"
                  + " Found:\n" + _existingAttributes);
        }
        final HashMap<String, TableInfo.Column> _columnsUserMfdMaterialFitAttributes = new HashMap<String, TableInfo.Column>(9);
        _columnsUserMfdMaterialFitAttributes.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsUserMfdMaterialFitAttributes.put("user_mfd_material_id", new TableInfo.Column("user_mfd_material_id", "TEXT", false, 0));
        // Key positions follow the PRIMARY KEY clause, not the column list:
        // user_mfd_material_attribute_id is the third column declared but the second key column,
        // so it gets 2.
        _columnsUserMfdMaterialFitAttributes.put("user_mfd_material_attribute_id", new TableInfo.Column("user_mfd_material_attribute_id", "TEXT", true, 2));
        _columnsUserMfdMaterialFitAttributes.put("material_id", new TableInfo.Column("material_id", "TEXT", false, 0));
        _columnsUserMfdMaterialFitAttributes.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserMfdMaterialFitAttributes.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsUserMfdMaterialFitAttributes.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsUserMfdMaterialFitAttributes.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsUserMfdMaterialFitAttributes.put("display_order", new TableInfo.Column("display_order", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMfdMaterialFitAttributes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserMfdMaterialFitAttributes = new HashSet<TableInfo.Index>(1);
        _indicesUserMfdMaterialFitAttributes.add(new TableInfo.Index("index_user_mfd_material_fit_attributes_user_id_user_mfd_material_attribute_id", false, Arrays.asList("user_id", "user_mfd_material_attribute_id")));
        final TableInfo _infoUserMfdMaterialFitAttributes = new TableInfo("user_mfd_material_fit_attributes", _columnsUserMfdMaterialFitAttributes, _foreignKeysUserMfdMaterialFitAttributes, _indicesUserMfdMaterialFitAttributes);
        final TableInfo _existingUserMfdMaterialFitAttributes = TableInfo.read(_db, "user_mfd_material_fit_attributes");
        if (! _infoUserMfdMaterialFitAttributes.equals(_existingUserMfdMaterialFitAttributes)) {
          throw new IllegalStateException("Migration didn't properly handle user_mfd_material_fit_attributes(com.brilezo.app.db.entity.UserMfdMaterialAttributeEntity).\n"
                  + " Expected:\n" + _infoUserMfdMaterialFitAttributes + "\n"
                  + " Found:\n" + _existingUserMfdMaterialFitAttributes);
        }
        final HashMap<String, TableInfo.Column> _columnsFitAttributes = new HashMap<String, TableInfo.Column>(9);
        _columnsFitAttributes.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsFitAttributes.put("user_mfd_material_id", new TableInfo.Column("user_mfd_material_id", "TEXT", false, 0));
        // Same shape as the previous table, with material_attribute_id as the second key column at
        // position 2.
        _columnsFitAttributes.put("material_attribute_id", new TableInfo.Column("material_attribute_id", "TEXT", true, 2));
        _columnsFitAttributes.put("material_id", new TableInfo.Column("material_id", "TEXT", false, 0));
        _columnsFitAttributes.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFitAttributes.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsFitAttributes.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsFitAttributes.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsFitAttributes.put("display_order", new TableInfo.Column("display_order", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFitAttributes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFitAttributes = new HashSet<TableInfo.Index>(1);
        _indicesFitAttributes.add(new TableInfo.Index("index_fit_attributes_user_id_material_attribute_id", false, Arrays.asList("user_id", "material_attribute_id")));
        final TableInfo _infoFitAttributes = new TableInfo("fit_attributes", _columnsFitAttributes, _foreignKeysFitAttributes, _indicesFitAttributes);
        final TableInfo _existingFitAttributes = TableInfo.read(_db, "fit_attributes");
        if (! _infoFitAttributes.equals(_existingFitAttributes)) {
          throw new IllegalStateException("Migration didn't properly handle fit_attributes(com.brilezo.app.db.entity.MaterialAttributeEntity).\n"
                  + " Expected:\n" + _infoFitAttributes + "\n"
                  + " Found:\n" + _existingFitAttributes);
        }
        final HashMap<String, TableInfo.Column> _columnsUserMfdMaterials = new HashMap<String, TableInfo.Column>(5);
        _columnsUserMfdMaterials.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        // notNull true with position 0 says user_mfd_material_id must be present but is not part
        // of the key; the key is user_id at 1 and mfd_material_id at 2 below.
        _columnsUserMfdMaterials.put("user_mfd_material_id", new TableInfo.Column("user_mfd_material_id", "TEXT", true, 0));
        _columnsUserMfdMaterials.put("mfd_material_id", new TableInfo.Column("mfd_material_id", "TEXT", true, 2));
        _columnsUserMfdMaterials.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserMfdMaterials.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMfdMaterials = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the delete action, the update action, then the
        // local and referenced column lists; both actions are NO ACTION, matching the ON UPDATE
        // and ON DELETE clauses in createAllTables.
        _foreignKeysUserMfdMaterials.add(new TableInfo.ForeignKey("mfd_materials", "NO ACTION", "NO ACTION", Arrays.asList("mfd_material_id"), Arrays.asList("mfd_material_id")));
        final HashSet<TableInfo.Index> _indicesUserMfdMaterials = new HashSet<TableInfo.Index>(1);
        _indicesUserMfdMaterials.add(new TableInfo.Index("index_user_mfd_materials_user_id_mfd_material_id", false, Arrays.asList("user_id", "mfd_material_id")));
        final TableInfo _infoUserMfdMaterials = new TableInfo("user_mfd_materials", _columnsUserMfdMaterials, _foreignKeysUserMfdMaterials, _indicesUserMfdMaterials);
        final TableInfo _existingUserMfdMaterials = TableInfo.read(_db, "user_mfd_materials");
        if (! _infoUserMfdMaterials.equals(_existingUserMfdMaterials)) {
          throw new IllegalStateException("Migration didn't properly handle user_mfd_materials(com.brilezo.app.db.entity.UserMfdMaterialEntity).\n"
                  + " Expected:\n" + _infoUserMfdMaterials + "\n"
                  + " Found:\n" + _existingUserMfdMaterials);
        }
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(16);
        _columnsUsers.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        // metric is the one non-key column expected to be NOT NULL, matching the users table
        // definition.
        _columnsUsers.put("metric", new TableInfo.Column("metric", "INTEGER", true, 0));
        _columnsUsers.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsUsers.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUsers.put("addressLineOne", new TableInfo.Column("addressLineOne", "TEXT", false, 0));
        _columnsUsers.put("addressLineTwo", new TableInfo.Column("addressLineTwo", "TEXT", false, 0));
        _columnsUsers.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsUsers.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsUsers.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsUsers.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", false, 0));
        _columnsUsers.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsUsers.put("languageId", new TableInfo.Column("languageId", "TEXT", false, 0));
        _columnsUsers.put("language", new TableInfo.Column("language", "TEXT", false, 0));
        _columnsUsers.put("roles", new TableInfo.Column("roles", "TEXT", false, 0));
        _columnsUsers.put("activeRole", new TableInfo.Column("activeRole", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.brilezo.app.model.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsMfdMaterials = new HashMap<String, TableInfo.Column>(11);
        // mfd_materials is the table both foreign keys point at, keyed only by mfd_material_id at
        // position 1, with no foreign keys or extra indices of its own.
        _columnsMfdMaterials.put("mfd_material_id", new TableInfo.Column("mfd_material_id", "TEXT", true, 1));
        _columnsMfdMaterials.put("serial_number", new TableInfo.Column("serial_number", "TEXT", false, 0));
        _columnsMfdMaterials.put("material_id", new TableInfo.Column("material_id", "TEXT", false, 0));
        _columnsMfdMaterials.put("material_number", new TableInfo.Column("material_number", "TEXT", false, 0));
        _columnsMfdMaterials.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMfdMaterials.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        _columnsMfdMaterials.put("frame_size", new TableInfo.Column("frame_size", "TEXT", false, 0));
        _columnsMfdMaterials.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        _columnsMfdMaterials.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0));
        _columnsMfdMaterials.put("platform", new TableInfo.Column("platform", "TEXT", false, 0));
        _columnsMfdMaterials.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMfdMaterials = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMfdMaterials = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMfdMaterials = new TableInfo("mfd_materials", _columnsMfdMaterials, _foreignKeysMfdMaterials, _indicesMfdMaterials);
        final TableInfo _existingMfdMaterials = TableInfo.read(_db, "mfd_materials");
        if (! _infoMfdMaterials.equals(_existingMfdMaterials)) {
          throw new IllegalStateException("Migration didn't properly handle mfd_materials(com.brilezo.app.db.entity.MfdMaterialEntity).\n"
                  + " Expected:\n" + _infoMfdMaterials + "\n"
                  + " Found:\n" + _existingMfdMaterials);
        }
        final HashMap<String, TableInfo.Column> _columnsUserMfdParts = new HashMap<String, TableInfo.Column>(12);
        // Traced against PRIMARY KEY(user_id, part_id, user_mfd_part_id, mfd_material_id): user_id
        // is 1, part_id 2, user_mfd_part_id 3 and mfd_material_id 4, even though they are listed
        // here in a different order.
        _columnsUserMfdParts.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsUserMfdParts.put("user_mfd_part_id", new TableInfo.Column("user_mfd_part_id", "TEXT", true, 3));
        _columnsUserMfdParts.put("mfd_part_id", new TableInfo.Column("mfd_part_id", "TEXT", false, 0));
        _columnsUserMfdParts.put("mfd_material_id", new TableInfo.Column("mfd_material_id", "TEXT", true, 4));
        _columnsUserMfdParts.put("serial_number", new TableInfo.Column("serial_number", "TEXT", false, 0));
        _columnsUserMfdParts.put("part_id", new TableInfo.Column("part_id", "TEXT", true, 2));
        _columnsUserMfdParts.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserMfdParts.put("model_number", new TableInfo.Column("model_number", "TEXT", false, 0));
        _columnsUserMfdParts.put("part_type", new TableInfo.Column("part_type", "TEXT", false, 0));
        _columnsUserMfdParts.put("display_part_type", new TableInfo.Column("display_part_type", "TEXT", false, 0));
        _columnsUserMfdParts.put("suspension_type", new TableInfo.Column("suspension_type", "TEXT", false, 0));
        _columnsUserMfdParts.put("display_order", new TableInfo.Column("display_order", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMfdParts = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUserMfdParts.add(new TableInfo.ForeignKey("mfd_materials", "NO ACTION", "NO ACTION", Arrays.asList("mfd_material_id"), Arrays.asList("mfd_material_id")));
        final HashSet<TableInfo.Index> _indicesUserMfdParts = new HashSet<TableInfo.Index>(1);
        // The expected index covers (user_id, mfd_material_id, mfd_part_id) in that order, so it
        // must match createAllTables name for name and column for column.
        _indicesUserMfdParts.add(new TableInfo.Index("index_user_mfd_parts_user_id_mfd_material_id_mfd_part_id", false, Arrays.asList("user_id", "mfd_material_id", "mfd_part_id")));
        final TableInfo _infoUserMfdParts = new TableInfo("user_mfd_parts", _columnsUserMfdParts, _foreignKeysUserMfdParts, _indicesUserMfdParts);
        final TableInfo _existingUserMfdParts = TableInfo.read(_db, "user_mfd_parts");
        if (! _infoUserMfdParts.equals(_existingUserMfdParts)) {
          throw new IllegalStateException("Migration didn't properly handle user_mfd_parts(com.brilezo.app.db.entity.UserMfdPartEntity).\n"
                  + " Expected:\n" + _infoUserMfdParts + "\n"
                  + " Found:\n" + _existingUserMfdParts);
        }
        // messages is the last table checked; it has a single-column key on message_id and no
        // foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(9);
        _columnsMessages.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1));
        _columnsMessages.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMessages.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
        _columnsMessages.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsMessages.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsMessages.put("display_title", new TableInfo.Column("display_title", "TEXT", false, 0));
        _columnsMessages.put("display_subtitle", new TableInfo.Column("display_subtitle", "TEXT", false, 0));
        _columnsMessages.put("display_body", new TableInfo.Column("display_body", "TEXT", false, 0));
        _columnsMessages.put("opened", new TableInfo.Column("opened", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(com.brilezo.app.db.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
      }
    }, "cdf14810fbbb9f73b8451ddc5f17b277", "45fb3f8401db6e002c5a5162e96f7136");
    // Only the context, file name and open callback are passed on; the callback above is what
    // creates, validates and opens the schema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which helper implementation is built; the file is
    // not opened here but when a readable or writable database is first requested, and the
    // callback runs then.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists every entity table in creation order; observers are matched to tables by these names,
    // so a table left out of this list would never report changes.
    return new InvalidationTracker(this, "activities","achievements","attributes","user_mfd_material_fit_attributes","fit_attributes","user_mfd_materials","users","mfd_materials","user_mfd_parts","messages");
  }

  @Override
  public void clearAllTables() {
    // Rejects the call on the main thread unless the database was built to allow main-thread
    // queries, since deleting every table and vacuuming can take a long time.
    super.assertNotMainThread();
    // getWritableDatabase opens the file if needed, which runs the open callback and turns foreign
    // keys on before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferred foreign key checks are only used from API 21; older versions switch the checks off instead.
    boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      // On older platforms foreign keys are switched off before the transaction starts, because
      // SQLite ignores a change to foreign_keys while a transaction is open.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All deletes share one transaction, so a failure partway leaves every table as it was.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferring inside the transaction moves foreign key checks to commit time, when all rows
        // are gone and no reference can be left dangling; SQLite resets this setting at the end of
        // each transaction.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deleting in this order clears user_mfd_materials and user_mfd_parts before mfd_materials,
      // which they reference, so children go before their parent.
      _db.execSQL("DELETE FROM `activities`");
      _db.execSQL("DELETE FROM `achievements`");
      _db.execSQL("DELETE FROM `attributes`");
      _db.execSQL("DELETE FROM `user_mfd_material_fit_attributes`");
      _db.execSQL("DELETE FROM `fit_attributes`");
      _db.execSQL("DELETE FROM `user_mfd_materials`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `user_mfd_parts`");
      _db.execSQL("DELETE FROM `mfd_materials`");
      _db.execSQL("DELETE FROM `messages`");
      // Without this mark, endTransaction rolls back and the tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not a delete threw: a failed run rolls back, and the steps after this
      // still restore foreign keys and compact the file.
      super.endTransaction();
      // Turns enforcement back on for older platforms only after the transaction ends, again
      // because the setting cannot change inside a transaction.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint moves write-ahead log pages into the main file before VACUUM; the cursor
      // is closed at once because its result is not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection, leaving the freed pages in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ActivityDao activityDao() {
    // Fast path without locking once the DAO exists; the second null check under the lock stops
    // two threads that both saw null from building two instances.
    if (_activityDao != null) {
      return _activityDao;
    } else {
      synchronized(this) {
        if(_activityDao == null) {
          // The DAO is given this database so it runs its queries through the same open helper and
          // invalidation tracker.
          _activityDao = new ActivityDao_Impl(this);
        }
        return _activityDao;
      }
    }
  }

  @Override
  public AchievementDao achievementDao() {
    // Same double-checked lazy creation as activityDao, sharing the lock on this database.
    if (_achievementDao != null) {
      return _achievementDao;
    } else {
      synchronized(this) {
        if(_achievementDao == null) {
          _achievementDao = new AchievementDao_Impl(this);
        }
        return _achievementDao;
      }
    }
  }

  @Override
  public AttributeDao attributeDao() {
    // Same double-checked lazy creation, giving one AttributeDao per database.
    if (_attributeDao != null) {
      return _attributeDao;
    } else {
      synchronized(this) {
        if(_attributeDao == null) {
          _attributeDao = new AttributeDao_Impl(this);
        }
        return _attributeDao;
      }
    }
  }

  @Override
  public UserMfdMaterialDao userMfdMaterialDao() {
    // Same double-checked lazy creation, giving one UserMfdMaterialDao per database.
    if (_userMfdMaterialDao != null) {
      return _userMfdMaterialDao;
    } else {
      synchronized(this) {
        if(_userMfdMaterialDao == null) {
          _userMfdMaterialDao = new UserMfdMaterialDao_Impl(this);
        }
        return _userMfdMaterialDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Same double-checked lazy creation, giving one UserDao per database.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public MfdMaterialDao mfdMaterialDao() {
    // Same double-checked lazy creation, giving one MfdMaterialDao per database.
    if (_mfdMaterialDao != null) {
      return _mfdMaterialDao;
    } else {
      synchronized(this) {
        if(_mfdMaterialDao == null) {
          _mfdMaterialDao = new MfdMaterialDao_Impl(this);
        }
        return _mfdMaterialDao;
      }
    }
  }

  @Override
  public UserMfdPartDao userMfdPartDao() {
    // Same double-checked lazy creation, giving one UserMfdPartDao per database.
    if (_userMfdPartDao != null) {
      return _userMfdPartDao;
    } else {
      synchronized(this) {
        if(_userMfdPartDao == null) {
          _userMfdPartDao = new UserMfdPartDao_Impl(this);
        }
        return _userMfdPartDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    // Same double-checked lazy creation, giving one MessageDao per database; the value is returned
    // from inside the lock so the caller never sees null.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }
}
