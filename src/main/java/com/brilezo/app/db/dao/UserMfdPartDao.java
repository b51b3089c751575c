/*
 * Room data-access interface for the user_mfd_parts table. Both insert methods overwrite a row
 * with a clashing key. The deletes remove rows from the whole table, by row id, by mfd_part_id, or
 * by material plus part type. The load methods return single rows or ordered lists. Only
 * loadUserMfdParts returns LiveData, which Room refreshes as the table changes; every other method
 * runs its query once when called.
 */
package com.brilezo.app.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.support.annotation.NonNull;

import com.brilezo.app.db.entity.UserMfdPartEntity;

import java.util.List;

@Dao
public interface UserMfdPartDao {


  /**
   * REPLACE means that when the primary key already exists, the old row is removed and this one is
   * written in its place.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(UserMfdPartEntity entity);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(List<UserMfdPartEntity> entities);

  @Query("DELETE FROM user_mfd_parts")
  void deleteAll();

  @Query("DELETE FROM user_mfd_parts WHERE user_mfd_part_id = :userMfdPartId")
  void delete(String userMfdPartId);

  @Query("DELETE FROM user_mfd_parts WHERE mfd_part_id = :mfdPartId")
  void deleteMfdPart(String mfdPartId);

  /**
   * Get all the user parts in ascending display order; parts without a display order come last.
   */
  @Query("SELECT * FROM user_mfd_parts ORDER BY IFNULL(display_order, 1000000) ASC")
  LiveData<List<UserMfdPartEntity>> loadUserMfdParts();

  /**
   * Narrows by both user and material and keeps the same ordering rule, so a part with
   * display_order 2 sorts before one whose null order is read as 1000000.
   */
  @Query("SELECT * FROM user_mfd_parts WHERE user_id = :userId AND mfd_material_id = :mfdMaterialId ORDER BY IFNULL(display_order, 1000000) ASC")
  List<UserMfdPartEntity> loadUserMfdPartsSync(@NonNull String userId, @NonNull String mfdMaterialId);

  @Query("SELECT * FROM user_mfd_parts WHERE user_mfd_part_id = :userMfdPartId")
  UserMfdPartEntity loadUserMfdPartSync(@NonNull String userMfdPartId);

  /**
   * Runs the same query as loadUserMfdPartSync; Room returns null for a single-entity query that
   * matches no row.
   */
  @Query("SELECT * FROM user_mfd_parts WHERE user_mfd_part_id = :userMfdPartId")
  UserMfdPartEntity loadUserMfdPartByUserMfdPartId(String userMfdPartId);

  @Query("SELECT * FROM user_mfd_parts WHERE part_id = :partId")
  UserMfdPartEntity loadUserMfdPartByPartId(String partId);

  @Query("SELECT * FROM user_mfd_parts WHERE user_id = :userId AND part_type = :partType ORDER BY IFNULL(display_order, 1000000) ASC")
  List<UserMfdPartEntity> loadUserPartsWithType(@NonNull String userId, @NonNull String partType);

  /**
   * Only rows of this material whose part_type equals 'Speed Sensor' exactly are removed; other
   * parts of the material stay.
   */
  @Query("DELETE FROM user_mfd_parts WHERE mfd_material_id = :mfdMaterialId AND part_type='Speed Sensor'")
  void deleteAllMfdSensors(String mfdMaterialId);

}
