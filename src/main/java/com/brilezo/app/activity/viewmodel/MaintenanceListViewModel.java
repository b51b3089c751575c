/*
 * Splits one machine's maintenance list into owner and dealer streams, and totals distance and
 * hours across its speed sensors. Construction starts a repository refresh for the given material
 * id. Each getter either passes repository LiveData through or lazily builds a MediatorLiveData on
 * it, so each source is attached once per view model. The flag from isMetric() decides whether
 * getTotalOdometer reports kilometres or converted miles.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;

import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.AttributeName;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.PartAttribute;
import com.brilezo.app.model.User;
import com.brilezo.app.model.maintenance.Maintenance;
import com.brilezo.app.model.maintenance.PerformedMaintenance;
import com.brilezo.app.utils.DistanceUtils;
import com.brilezo.app.utils.MaintenanceRepository;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.UserRepository;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceListViewModel extends ViewModel {
    private MediatorLiveData<List<Maintenance>> ownerMaintenances = null;
    private MediatorLiveData<List<Maintenance>> dealerMaintenances = null;
    private final MaintenanceRepository maintenanceRepository = MaintenanceRepository.getSharedInstance();
    private final String userMfdMaterialId;
    private MediatorLiveData<Boolean> isMetric;
    private final UserRepository userRepository;
    private final MaterialRepository materialRepository;

    public MaintenanceListViewModel(String userMfdMaterialId) {
        // The refresh uses the parameter rather than the field, so it can run before the
        // assignments below.
        maintenanceRepository.refreshMaintenances(userMfdMaterialId);
        materialRepository = MaterialRepository.getSharedInstance();
        this.userMfdMaterialId = userMfdMaterialId;
        userRepository = UserRepository.getSharedInstance();
    }

    public LiveData<Boolean> isMetric() {
        if (isMetric == null) {
            isMetric = new MediatorLiveData<>();
            // Seeds the value from the current user's flag, or false when no user is loaded, so a
            // read right after creation already has a value.
            isMetric.setValue(userRepository.getMyUser().getValue() == null ? false : userRepository.getMyUser().getValue().getMetric());
            // As with any MediatorLiveData, this source only delivers while isMetric() has an
            // active observer; otherwise the value stays at the seed.
            isMetric.addSource(userRepository.getMyUser(), user -> {
                if (user != null && user.getMetric() != isMetric.getValue())
                    isMetric.setValue(user.getMetric());
            });
        }
        return isMetric;
    }

    public LiveData<List<Maintenance>> getOwnerMaintenances() {
        if (ownerMaintenances == null) {
            ownerMaintenances = new MediatorLiveData<>();
            ownerMaintenances.addSource(maintenanceRepository.getMaintenances(), maintenances -> {
                // A null list is skipped, so observers keep the previous split rather than seeing
                // it cleared.
                if (maintenances == null) return;
                ownerMaintenances.setValue(filterMaintenances(maintenances, false));
            });
        }
        return ownerMaintenances;
    }

    public LiveData<List<Maintenance>> getDealerMaintenances() {
        if (dealerMaintenances == null) {
            dealerMaintenances = new MediatorLiveData<>();
            // Reads the same repository stream as getOwnerMaintenances and keeps the entries whose
            // dealer flag is true.
            dealerMaintenances.addSource(maintenanceRepository.getMaintenances(), maintenances -> {
                if (maintenances == null) return;
                dealerMaintenances.setValue(filterMaintenances(maintenances, true));
            });
        }
        return dealerMaintenances;
    }

    /**
     * Builds a new list of the entries whose isDealerMaintenance() equals the flag, in input
     * order, and leaves the input unchanged; an empty input gives an empty list.
     */
    private List<Maintenance> filterMaintenances(List<Maintenance> maintenances, boolean isDealerMaintenance) {
        List<Maintenance> filtered = new ArrayList<>();
        for (Maintenance m : maintenances) {
            if (m.isDealerMaintenance() == isDealerMaintenance)
                filtered.add(m);
        }
        return filtered;
    }

    public LiveData<List<Maintenance>> getMaintenances() {
        return maintenanceRepository.getMaintenances();
    }

    public LiveData<List<PerformedMaintenance>> getPerformedMaintenances() {
        return maintenanceRepository.getPerformedMaintenances();
    }

    public Integer getTotalOdometer() {
        List<MfdPart> speedSensors = materialRepository.getSpeedSensors(userMfdMaterialId);
        Integer totalOdometer = 0;

        for (MfdPart speedSensor : speedSensors) {
            // Field 0 divided by 10 with integer division is taken as kilometres, so "12345:..."
            // contributes 1234; a sensor without the attribute contributes 0.
            Integer sensorOdometer = parseOdometerValue(speedSensor.getAttribute(AttributeCategory.odometer, AttributeName.lifetimeOdometer), 0) / 10;
            // Calling isMetric() here creates and seeds the flag if nothing has asked for it yet.
            // A null or false flag converts each sensor's kilometres to miles and truncates to int
            // before adding.
            totalOdometer += (isMetric().getValue() != null && isMetric().getValue() ? sensorOdometer : (int) DistanceUtils.convertKilometersToMiles(sensorOdometer));
        }

        return totalOdometer;
    }

    public Integer getTotalHours() {
        List<MfdPart> speedSensors = materialRepository.getSpeedSensors(userMfdMaterialId);
        Integer totalHours = 0;

        for (MfdPart speedSensor : speedSensors) {
            // Field 1 is divided by 3600 per sensor before summing, so two sensors at 5400 give 1
            // + 1 = 2, not 3.
            totalHours += parseOdometerValue(speedSensor.getAttribute(AttributeCategory.odometer, AttributeName.lifetimeOdometer), 1) / 3600;
        }

        return totalHours;
    }

    // The odometer attribute holds three colon-separated values.
    private Integer parseOdometerValue(PartAttribute lifetimeOdometer, int index) {
        // Enforces the three-field layout by rejecting indexes outside 0 to 2 before any parsing.
        if (index < 0 || index > 2)
            throw new IllegalArgumentException("Only 3 values on an odometer.");

        // A missing attribute reads as all zeros. A present one is split as is, so a non-numeric
        // field throws NumberFormatException, and too few fields for the index throws
        // ArrayIndexOutOfBoundsException.
        String[] parsed = lifetimeOdometer != null ? lifetimeOdometer.getValue().split(":") : new String[]{"0", "0", "0"};
        return Integer.valueOf(parsed[index]);
    }

    public String getUserMfdMaterialId() {
        return userMfdMaterialId;
    }
}
