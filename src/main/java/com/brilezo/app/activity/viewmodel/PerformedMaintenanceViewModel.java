/*
 * Edits one performed-maintenance record and saves it, converting its odometer between the stored
 * form and the user's unit. The record passed in is kept and mutated by setMaintenance and
 * setOdometer. savePerformedMaintenance stamps the dealer id onto it before handing it to the
 * repository. getLivePerformedMaintenance starts from that same record and switches to the
 * repository's copy once one differs from it.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;

import com.brilezo.app.model.User;
import com.brilezo.app.model.maintenance.Maintenance;
import com.brilezo.app.model.maintenance.PerformedMaintenance;
import com.brilezo.app.utils.DistanceUtils;
import com.brilezo.app.utils.MaintenanceRepository;
import com.brilezo.app.utils.UserRepository;

public class PerformedMaintenanceViewModel extends ViewModel {
    /**
     * Mutable draft that the setters write into directly; the factory that built this view model
     * holds the same object.
     */
    private final PerformedMaintenance performedMaintenance;
    private MediatorLiveData<PerformedMaintenance> livePerformedMaintenance;
    private final MaintenanceRepository maintenanceRepository = MaintenanceRepository.getSharedInstance();
    private MediatorLiveData<Boolean> isMetric;
    private final UserRepository userRepository = UserRepository.getSharedInstance();

    public PerformedMaintenanceViewModel(PerformedMaintenance performedMaintenance) {
        this.performedMaintenance = performedMaintenance;
    }

    /**
     * Starts from the user already loaded, or imperial until a user arrives. After that, the value
     * changes only when the user's metric flag differs.
     */
    public LiveData<Boolean> isMetric() {
        if (isMetric == null) {
            isMetric = new MediatorLiveData<>();
            User loaded = userRepository.getMyUser().getValue();
            isMetric.setValue(loaded != null && loaded.getMetric());
            isMetric.addSource(userRepository.getMyUser(), user -> {
                if (user != null && user.getMetric() != isMetric.getValue())
                    isMetric.setValue(user.getMetric());
            });
        }
        return isMetric;
    }

    public PerformedMaintenance getPerformedMaintenance() {
        return performedMaintenance;
    }

    public LiveData<PerformedMaintenance> getLivePerformedMaintenance() {
        if (livePerformedMaintenance == null) {
            livePerformedMaintenance = new MediatorLiveData<>();
            livePerformedMaintenance.setValue(performedMaintenance);
            livePerformedMaintenance.addSource(maintenanceRepository.getPerformedMaintenance(performedMaintenance), livePm -> {
                // Copies equal to the construction-time draft are ignored, so the seed stays in
                // place. The comparison is always against that draft, never against the last
                // published value.
                if (livePm != null && !livePm.equals(performedMaintenance))
                    livePerformedMaintenance.setValue(livePm);
            });
        }
        return livePerformedMaintenance;
    }

    public void refreshPerformedMaintenance(String userMfdMaterialId) {
        maintenanceRepository.refreshMaintenances(userMfdMaterialId);
    }

    public void savePerformedMaintenance() {
        // Stamps the dealer id at save time from the active role, overwriting any earlier value,
        // and sets null when the user is not acting as a dealer.
        performedMaintenance.setDealerId(getDealerId());
        maintenanceRepository.createPerformedMaintenance(performedMaintenance);
    }

    public void setMaintenance(Maintenance m) {
        performedMaintenance.setMaintenance(m);
    }

    /**
     * The stored kilometres ×1000 in the user's unit, the one setOdometer reads. For example,
     * metric 12500 reads back as 12.5.
     */
    public Float getOdometer() {
        if (performedMaintenance.getOdometer() == null) return null;
        float kilometers = performedMaintenance.getOdometer().floatValue() / 1000F;
        return isMetric().getValue() != null && isMetric().getValue() ? kilometers : DistanceUtils.convertKilometersToMiles(kilometers);
    }

    public void setOdometer(Float odometer) {
        // Reads the isMetric field rather than calling isMetric(), so isMetric() must have run
        // first. The stored value is kilometres ×1000: metric 12.5 stores 12500, and imperial
        // input is converted to kilometres before scaling.
        odometer = 1000 * (isMetric.getValue() != null && isMetric.getValue() ? odometer : DistanceUtils.convertMilesToKilometers(odometer));
        performedMaintenance.setOdometer(odometer);
    }

    private Integer getDealerId() {
        User user = userRepository.getMyUser().getValue();
        if (user == null) return null;
        // Only an active role whose name equals "Dealer" exactly yields its dealer id; with no
        // loaded user or no active role the result is null.
        return user.getActiveRole() != null && user.getActiveRole().getRoleName().equals("Dealer") ? user.getActiveRole().getDealerId() : null;
    }
}
