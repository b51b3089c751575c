/*
 * Room data access for three attribute tables: fit_attributes for materials,
 * user_mfd_material_fit_attributes and attributes for user parts. Each table has its own load,
 * replace-on-conflict insert and delete-all. Every load sorts by display_order, with rows that
 * have no order placed last.
 */
package com.brilezo.app.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.support.annotation.NonNull;

import com.brilezo.app.db.entity.MaterialAttributeEntity;
import com.brilezo.app.db.entity.PartAttributeEntity;
import com.brilezo.app.db.entity.UserMfdMaterialAttributeEntity;

import java.util.List;

/**
 * Data Access Object for part and material attributes.
 */
@Dao
public interface AttributeDao {

    //MfdMaterial Attributes

    @Query("select * from fit_attributes where material_id = :materialId order by ifnull(display_order,1000000) asc")
    List<MaterialAttributeEntity> loadMaterialAttributes(@NonNull String materialId);

    /**
     * Empties only fit_attributes; the other two tables are cleared by their own delete methods.
     * PawlDatabase.deleteAllBikeTables calls only this one.
     */
    @Query("DELETE FROM fit_attributes")
    void deleteAll();

    /**
     * Replaces any row whose key is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllMaterialAttributes(List<MaterialAttributeEntity> att);

    //UserMfdMaterial Attributes
    @Query("select * from user_mfd_material_fit_attributes where user_mfd_material_id = :userMfdMaterialId order by ifnull(display_order,1000000) asc")
    List<UserMfdMaterialAttributeEntity> loadUserMfdMaterialAttributes(@NonNull String userMfdMaterialId);

    /**
     * Replaces any row whose key is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllUserMfdMaterialAttributes(List<UserMfdMaterialAttributeEntity> att);

    @Query("DELETE FROM user_mfd_material_fit_attributes")
    void deleteAllUserMfdMaterialAttributes();

    //UserMfdPart Attributes
    @Query("select * from attributes where user_mfd_part_id = :userMfdPartId order by ifnull(display_order,1000000) asc")
    List<PartAttributeEntity> loadUserMfdPartAttributesByUserMfdPartId(@NonNull String userMfdPartId);

    /**
     * ifnull maps a missing display_order to 1000000, so orders 2, null and 1 come back as 1, 2,
     * null. category is compared as text, and Converters stores AttributeCategory by constant
     * name.
     */
    @Query("select * from attributes where user_id = :userId and category = :category order by ifnull(display_order,1000000) asc")
    List<PartAttributeEntity> loadUserMfdPartAttributesByCategory(@NonNull String userId, @NonNull String category);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllUserMfdPartAttributes(List<PartAttributeEntity> attribute);

    @Query("DELETE FROM attributes")
    void deleteAllUserMfdPartAttributes();
}
