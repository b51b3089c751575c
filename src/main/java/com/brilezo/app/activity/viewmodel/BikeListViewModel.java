package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.Nullable;

import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.MaterialRepository;

import java.util.List;

/**
 * ViewModel for the list of bikes.
 */
public class BikeListViewModel extends ViewModel {
  private final MaterialRepository materialRepository = MaterialRepository.getSharedInstance();
  private final ActivityRepository activityRepository = ActivityRepository.getSharedInstance();

  private LiveData<List<UserMfdMaterial>> bikes;
  private MediatorLiveData<String> recentBikeImageUrl;
  private LiveData<List<ActivityEntity>> activities;

  public BikeListViewModel() {
    // Loaded at construction so getRecentBikeImageUrl() has a source to observe.
    activities = activityRepository.getActivityList();
  }

  public LiveData<List<UserMfdMaterial>> getBikes() {
    if (bikes == null) {
      bikes = materialRepository.loadUserMfdMaterials();
    }
    return bikes;
  }

  /**
   * Tries to expose the URL of the bike used in the first {@link ActivityEntity} that names a bike.
   *
   * @return URL of the image of that bike, or null if it cannot be determined
   */
  public LiveData<String> getRecentBikeImageUrl() {
    // Recomputed whenever either activities or bikes emit. Each handler reads the other source's
    // current value, which is null until that source has loaded.
    if (recentBikeImageUrl == null) {
      recentBikeImageUrl = new MediatorLiveData<>();
      recentBikeImageUrl.setValue(null);
      // This handler reads the bikes field, which getBikes() on the next line assigns. The
      // mediator is new and unobserved, so neither source fires before both are registered.
      recentBikeImageUrl.addSource(activities, activities -> recentBikeImageUrl.setValue(calculateLatestBikeImageUrl(activities, bikes.getValue())));
      recentBikeImageUrl.addSource(getBikes(), bikes -> recentBikeImageUrl.setValue(calculateLatestBikeImageUrl(activities.getValue(), bikes)));
    }
    return recentBikeImageUrl;
  }

  /**
   * Calculate the URL of the image of the bike used in the first activity that has an mfdMaterialId.
   * @param activities List of {@link ActivityEntity} to check, can be null.
   * @param bikes List of {@link UserMfdMaterial} to check, can be null.
   * @return the image URL of the matching bike's material, or null
   */
  private String calculateLatestBikeImageUrl(@Nullable List<ActivityEntity> activities, @Nullable List<UserMfdMaterial> bikes) {
    if (activities == null || bikes == null) {
      // Activities or bikes are not available yet.
      return null;
    }

    // Take the mfdMaterialId of the first activity that has one.
    String mfdMaterialId = null;
    // The list's order decides which activity counts as the latest one.
    for (ActivityEntity a : activities) {
      if (a.getMfdMaterialId() != null) {
        mfdMaterialId = a.getMfdMaterialId();
        break;
      }
    }
    if (mfdMaterialId == null) {
      // None of the activities has a mfdMaterialId
      return null;
    }
    // The following works by assuming 1-1 mapping between mfdMaterialId and UserMfdMaterial.
    UserMfdMaterial bikeUsed = getBikeByMfdMaterialId(mfdMaterialId);
    // Any missing link in the bike → material → image chain yields null instead of throwing.
    if (bikeUsed == null || bikeUsed.getMfdMaterial() == null || bikeUsed.getMfdMaterial().getMaterial() == null || bikeUsed.getMfdMaterial().getMaterial().getImageURL() == null) {
      return null;
    } else {
      return bikeUsed.getMfdMaterial().getMaterial().getImageURL();
    }
  }

  /**
   * Returns the {@link UserMfdMaterial} corresponding to a given mfdMaterialId
   * @param mfdMaterialId to look for
   * @return found UserMfdMaterial, or null if not found
   */
  private UserMfdMaterial getBikeByMfdMaterialId(String mfdMaterialId) {
    // Requires the bikes LiveData to hold a non-null list. It also requires each bike with an
    // MfdMaterial to have a non-null mfdMaterialId. The first match wins.
    for (UserMfdMaterial bike : getBikes().getValue()) {
      if (bike.getMfdMaterial() != null && bike.getMfdMaterial().getMfdMaterialId().equals(mfdMaterialId)) {
        return bike;
      }
    }
    // not found
    return null;
  }
}
