package com.brilezo.app.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.brilezo.app.db.entity.UserMfdMaterialEntity;

import java.util.List;

/**
 * Data Access Object for the user_mfd_materials table, the bikes owned by users.
 */
@Dao
public interface UserMfdMaterialDao {

    @Query("SELECT * FROM user_mfd_materials")
    LiveData<List<UserMfdMaterialEntity>> loadAllUserMfdMaterials();

    /**
     * Same rows as loadAllUserMfdMaterials, but runs on the caller's thread.
     */
    @Query("SELECT * FROM user_mfd_materials")
    List<UserMfdMaterialEntity> loadAllUserMfdMaterialsSync();

    /**
     * Emits null while no row has this id.
     */
    @Query("SELECT * FROM user_mfd_materials WHERE user_mfd_material_id = :userMfdMaterialId")
    LiveData<UserMfdMaterialEntity> loadUserMfdMaterial(String userMfdMaterialId);

    @Query("SELECT * FROM user_mfd_materials WHERE user_mfd_material_id = :userMfdMaterialId")
    UserMfdMaterialEntity loadUserMfdMaterialSync(String userMfdMaterialId);

    /**
     * Returns a single entity even if several users have this material; null when none does.
     */
    @Query("SELECT * FROM user_mfd_materials WHERE mfd_material_id = :mfdMaterialId")
    UserMfdMaterialEntity loadUserMfdMaterialByMfdMaterialSync(String mfdMaterialId);

    /**
     * A bike with the same user and material replaces the stored row. Each mfd_material_id must
     * already exist in mfd_materials.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<UserMfdMaterialEntity> userMfdMaterials);

    @Query("DELETE FROM user_mfd_materials")
    void deleteAll();

    @Query("DELETE FROM user_mfd_materials WHERE user_mfd_material_id = :userMfdMaterialId")
    void delete(String userMfdMaterialId);
}
