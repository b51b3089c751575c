/*
 * Exposes one bike the user owns, loaded from the shared material repository by its id, as
 * LiveData that several derived views read. These views are its manufactured material, base
 * material and display name, plus flags for parts, suspension parts, geometry or fit attributes
 * and maintenance records. Edits are made in memory with setName and sent with saveBike, and the
 * reply refreshes the repository's bike list. The material, manufactured material and name streams
 * are cached, but each flag method builds new LiveData on every call, so callers should observe
 * the object they get from one call.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.Log;

import com.brilezo.app.client.callback.MultiCallback;
import com.brilezo.app.client.model.MaterialStatusResponse;
import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.Material;
import com.brilezo.app.model.MaterialAttribute;
import com.brilezo.app.model.MfdMaterial;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.utils.MaintenanceRepository;
import com.brilezo.app.utils.MaterialRepository;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BikeViewModel extends ViewModel {
  public static final String TAG = "BikeViewModel";

	private final MaterialRepository repo = MaterialRepository.getSharedInstance();
  private LiveData<UserMfdMaterial> bike;
  private MediatorLiveData<Material> material;
  private MediatorLiveData<MfdMaterial> mfdMaterial;
  private MediatorLiveData<String> name;

	public BikeViewModel(String userMfdMaterialId) {
	  // The id is fixed here and is supplied by BikeViewModelFactory.
	  bike = repo.getUserMfdMaterial(userMfdMaterialId);
  }

  public LiveData<UserMfdMaterial> getBike() {
		return bike;
  }

  public LiveData<MfdMaterial> getMfdMaterial() {
    if (mfdMaterial == null) {
      mfdMaterial = new MediatorLiveData<>();
      mfdMaterial.addSource(bike, (material) -> {
        // A null bike is ignored, so the last emitted value stays.
        if (material == null) return;
        mfdMaterial.setValue(material.getMfdMaterial());
      });
    }
    return mfdMaterial;
  }

  public LiveData<Material> getMaterial() {
    if (material == null) {
      material = new MediatorLiveData<>();
      material.addSource(bike, (uMfdMat) -> {
        // Skips a bike without a manufactured material, so observers never see a value taken from
        // a partial record.
        if (uMfdMat == null || uMfdMat.getMfdMaterial() == null) return;
        material.setValue(uMfdMat.getMfdMaterial().getMaterial());
      });
    }
    return material;
  }

  public LiveData<String> getName() {
	  if (name == null) {
	    name = new MediatorLiveData<>();
	    name.addSource(bike, uMfdMat -> {
	      // The name is emitted only when the full material chain is present, even though the
	      // title is read from the bike itself.
	      if (uMfdMat == null || uMfdMat.getMfdMaterial() == null || uMfdMat.getMfdMaterial().getMaterial() == null) return;
	      name.setValue(uMfdMat.getListableTitle());
      });
    }
    return name;
  }

  public void setName(Editable name) {
    // Does nothing until the bike has loaded; the new name lives only in memory until saveBike
    // sends it.
    if (bike != null && bike.getValue() != null) {
      bike.getValue().setName(name.toString());
    }
  }

  public LiveData<Boolean> hasParts() {
	  // Yields false for a missing bike, material or part list, or for an empty list, and true
	  // only when at least one part exists.
	  return Transformations.map(bike, uMfdMat -> {
	    return uMfdMat != null
        && uMfdMat.getMfdMaterial() != null
        && uMfdMat.getMfdMaterial().getMfdParts() != null
        && !uMfdMat.getMfdMaterial().getMfdParts().isEmpty();
    });
  }

  public LiveData<Boolean> hasSuspension() {
    return Transformations.map(bike, uMfdMat -> {
      if (uMfdMat != null && uMfdMat.getMfdMaterial() != null && uMfdMat.getMfdMaterial().getMfdParts() != null) {
        // Returns on the first suspension part found, so one such part is enough to report true.
        for (MfdPart part : uMfdMat.getMfdMaterial().getMfdParts()) {
          if (part.isSuspensionPart()) {
            return true;
          }
        }
      }

      return false;
    });
  }

  public LiveData<Boolean> hasGeometryOrFit() {
    return Transformations.map(bike, (uMfdMat) -> {
      if (uMfdMat == null || uMfdMat.getMfdMaterial() == null || uMfdMat.getMfdMaterial().getMaterial() == null || uMfdMat.getMfdMaterial().getMaterial().getAttributeList() == null) {
        return false;
      }

      for (MaterialAttribute materialAttribute : uMfdMat.getMfdMaterial().getMaterial().getAttributeList()) {
        // Each attribute's category string is mapped to an AttributeCategory, and one bike
        // geometry or fit match is enough to report true.
        AttributeCategory category = AttributeCategory.fromString(materialAttribute.getCategory());
        if (AttributeCategory.bikeGeometry.equals(category) || AttributeCategory.fit.equals(category)) {
          return true;
        }
      }
      return false;
    });
  }

	public LiveData<Boolean> hasServices() {
    // Starts a refresh at once if the bike is already loaded; otherwise the bike source below
    // triggers it when the bike arrives.
    if (bike.getValue() != null) {
      MaintenanceRepository.getSharedInstance().refreshMaintenances(bike.getValue().getUserMfdMaterialId());
    }
    MediatorLiveData<Boolean> hasMaintenances = new MediatorLiveData<>();
    // Reports true whenever the maintenance list holds at least one entry.
    hasMaintenances.addSource(MaintenanceRepository.getSharedInstance().getMaintenances(), values -> {
      hasMaintenances.setValue(!values.isEmpty());
    });
    // This source only triggers refreshes and emits nothing itself; the result comes from the
    // maintenance source.
    hasMaintenances.addSource(bike, (material) -> {
      if (material != null) {
        MaintenanceRepository.getSharedInstance().refreshMaintenances(material.getUserMfdMaterialId());
      }
    });
    return hasMaintenances;
  }

  /**
   * Retrofit calls onResponse for any HTTP reply, including error codes, so any reply reloads the
   * repository's bike list and other observers see the saved values.
   */
  Callback<UserMfdMaterial> saveCallback = new Callback<UserMfdMaterial>() {
    @Override
    public void onResponse(Call<UserMfdMaterial> call, Response<UserMfdMaterial> response) {
      MaterialRepository.getSharedInstance().refreshUserMfdMaterials();
    }

    @Override
    public void onFailure(Call<UserMfdMaterial> call, Throwable t) {

    }
  };
  public void saveBike(@Nullable MaterialStatusResponse.MaterialStatus status, @Nullable Callback<UserMfdMaterial> callback) {
    Log.d(TAG, "Tried to save bike details");
    // The update body carries only the name and, if one is given, the status id.
    JsonObject json = new JsonObject();
    json.addProperty("name", bike.getValue().getName());
    if (status != null) {
      json.addProperty("status_id", status.getStatusId());
    }

    // When the caller passes a callback, a MultiCallback wraps the default callback and the
    // caller's is added to it; otherwise only the default callback is used.
    Callback<UserMfdMaterial> updateCallback = saveCallback;
    if (callback != null) {
      updateCallback = new MultiCallback<>(saveCallback);
      ((MultiCallback) updateCallback).add(callback);
    }
    repo.updateUserMfdMaterial(bike.getValue(), json, updateCallback);
  }

}
