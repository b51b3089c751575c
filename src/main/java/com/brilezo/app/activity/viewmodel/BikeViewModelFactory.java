/*
 * Lets the ViewModel provider build a BikeViewModel for a given user bike id, which the default
 * no-argument factory cannot pass.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

public class BikeViewModelFactory extends ViewModelProvider.NewInstanceFactory {
	private String userMfdMaterialId;

	public BikeViewModelFactory(String userMfdMaterialId) {
		this.userMfdMaterialId = userMfdMaterialId;
	}

	@NonNull
	@Override
	public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
		// Rejects a requested class that BikeViewModel is not assignable to; otherwise the stored
		// id is passed on.
		if (!modelClass.isAssignableFrom(BikeViewModel.class)) {
			throw new IllegalArgumentException("Unknown ViewModel class");
		}
		return (T) new BikeViewModel(userMfdMaterialId);
	}
}
