/*
 * Supplies the Android view-model provider with a SensorViewModel built around the MfdPart held by
 * the factory, so the part reaches the view model's constructor.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.brilezo.app.model.MfdPart;

public class SensorViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private MfdPart sensor;
    public SensorViewModelFactory(MfdPart sensor) {
        this.sensor = sensor;
    }

    @Override
    public @NonNull <T extends ViewModel>  T create(@NonNull Class<T> modelClass) {
        // Any other requested class is refused with IllegalArgumentException, and the
        // SensorViewModel constructor itself throws if the part is not a speed sensor.
        if (modelClass.isAssignableFrom(SensorViewModel.class)) {
            return (T) new SensorViewModel(sensor);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

}
