/*
 * Builds PerformedMaintenanceViewModel instances around a given record, which the default
 * no-argument factory cannot do.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.brilezo.app.model.maintenance.PerformedMaintenance;

public class PerformedMaintenanceViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private PerformedMaintenance performedMaintenance;

    public PerformedMaintenanceViewModelFactory(PerformedMaintenance performedMaintenance) {
        this.performedMaintenance = performedMaintenance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts PerformedMaintenanceViewModel or a supertype; other classes are refused before
        // the unchecked cast.
        if (!modelClass.isAssignableFrom(PerformedMaintenanceViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        // Every call passes the same record object, so two view models made by one factory would
        // edit it together.
        return (T) new PerformedMaintenanceViewModel(performedMaintenance);
    }
}
