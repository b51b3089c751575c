/*
 * Looks up the four sensor detail views in a root view, casts each to its expected type and stores
 * it in the activity's fields, then clears them again in unbind. Utils.findRequiredViewAsType
 * fails when an id is absent from the root, so the activity's layout must already be set when a
 * binding is built. Each binding can be unbound only once.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class SensorDetailActivity_ViewBinding implements Unbinder {
  private SensorDetailActivity target;

  @UiThread
  public SensorDetailActivity_ViewBinding(SensorDetailActivity target) {
    // The one-argument form uses the window's decor view as the root, so the lookups cover the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorDetailActivity_ViewBinding(SensorDetailActivity target, View source) {
    this.target = target;

    target.tireWidthHeader = Utils.findRequiredViewAsType(source, R.id.sensor_details_tire_width_header, "field 'tireWidthHeader'", TextView.class);
    target.tireWidthEditText = Utils.findRequiredViewAsType(source, R.id.sensor_details_tire_width_edit_text, "field 'tireWidthEditText'", EditText.class);
    target.wheelSizeSpinner = Utils.findRequiredViewAsType(source, R.id.sensor_details_wheel_size_spinner, "field 'wheelSizeSpinner'", Spinner.class);
    target.tireCircumferenceEditText = Utils.findRequiredViewAsType(source, R.id.sensor_details_tire_circumference_edit_text, "field 'tireCircumferenceEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorDetailActivity target = this.target;
    // Nulling the target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tireWidthHeader = null;
    target.tireWidthEditText = null;
    target.wheelSizeSpinner = null;
    target.tireCircumferenceEditText = null;
  }
}
