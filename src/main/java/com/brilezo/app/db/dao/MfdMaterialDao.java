package com.brilezo.app.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.brilezo.app.db.entity.MfdMaterialEntity;

import java.util.List;

/**
 * Data Access Object for the mfd_materials table.
 */
@Dao
public interface MfdMaterialDao {

    /**
     * A material with the same mfd_material_id replaces the stored row whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MfdMaterialEntity> mfdMaterials);

    /**
     * With foreign keys on, this fails while user_mfd_materials or user_mfd_parts still refer to a
     * row, so those tables are cleared first.
     */
    @Query("DELETE FROM mfd_materials")
    void deleteAll();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM mfd_materials WHERE mfd_material_id = :mfdMaterialId")
    MfdMaterialEntity loadMfdMaterial(String mfdMaterialId);
}
