/*
 * Binds BikeDetailActivity's status spinner and scroll view, and attaches click handlers to the
 * add-sensor and remove-bike buttons that call addSpeedSensor and removeBike. The handlers are
 * DebouncingOnClickListeners, which drop a click that arrives too soon after another. unbind
 * clears the activity's fields, removes both listeners and drops its own view references; calling
 * it twice throws.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class BikeDetailActivity_ViewBinding implements Unbinder {
    private BikeDetailActivity target;

    private View addSpeedSensorView;

    private View removeBikeView;

    @UiThread
    public BikeDetailActivity_ViewBinding(BikeDetailActivity activity) {
        // The single-argument form looks views up in the activity's decor view, which covers its
        // whole window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BikeDetailActivity_ViewBinding(final BikeDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field or method if the id is
        // missing or the view has the wrong type.
        target.statusSpinner = Utils.findRequiredViewAsType(source, R.id.bike_details_status_value, "field 'statusSpinner'", Spinner.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_bike_details_scroll_view, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.bike_details_add_sensor_button, "method 'addSpeedSensor'");
        addSpeedSensorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addSpeedSensor();
            }
        });
        view = Utils.findRequiredView(source, R.id.bike_details_remove_bike_button, "method 'removeBike'");
        removeBikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removeBike();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BikeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusSpinner = null;
        target.scrollView = null;

        // Detaching the listeners stops clicks from reaching the activity after unbinding.
        addSpeedSensorView.setOnClickListener(null);
        addSpeedSensorView = null;
        removeBikeView.setOnClickListener(null);
        removeBikeView = null;
    }
}
