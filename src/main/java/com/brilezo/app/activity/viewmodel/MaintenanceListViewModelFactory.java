/*
 * Builds MaintenanceListViewModel instances that carry a material id, which the default
 * no-argument factory cannot supply.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

public class MaintenanceListViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private String userMfdMaterialId;

    public MaintenanceListViewModelFactory(String userMfdMaterialId) {
        this.userMfdMaterialId = userMfdMaterialId;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes for MaintenanceListViewModel and its supertypes such as ViewModel; any other
        // class is refused before the unchecked cast.
        if (!modelClass.isAssignableFrom(MaintenanceListViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return (T) new MaintenanceListViewModel(userMfdMaterialId);
    }
}
