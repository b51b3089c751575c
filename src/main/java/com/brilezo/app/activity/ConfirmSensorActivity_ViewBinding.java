package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

/**
 * Binds the fourteen views of ConfirmSensorActivity by id and wires its four buttons to their
 * click handlers. A missing or mistyped view throws during binding; unbind() may be called once.
 */
public class ConfirmSensorActivity_ViewBinding implements Unbinder {
  private ConfirmSensorActivity target;

  private View editButtonView;
  private View saveButtonView;
  private View confirmButtonView;
  private View cancelButtonView;

  @UiThread
  public ConfirmSensorActivity_ViewBinding(ConfirmSensorActivity target) {
    // Views are looked up from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmSensorActivity_ViewBinding(final ConfirmSensorActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_progress, "field 'progressBar'", ProgressBar.class);
    target.tireWidthEditText = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_tire_width_edit_text, "field 'tireWidthEditText'", EditText.class);
    target.tireCircumferenceEditText = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_tire_circumference_edit_text, "field 'tireCircumferenceEditText'", EditText.class);
    target.odometerTextView = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_odometer_value, "field 'odometerTextView'", TextView.class);
    target.sensorNameTextView = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_name_value, "field 'sensorNameTextView'", TextView.class);
    target.headerLabel = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_header_label, "field 'headerLabel'", TextView.class);
    target.confirmButtonLayout = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_confirm_button_group, "field 'confirmButtonLayout'", Group.class);
    target.editButtonLayout = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_edit_button_group, "field 'editButtonLayout'", Group.class);
    target.mainViewGroup = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_main_view_group, "field 'mainViewGroup'", Group.class);
    target.wheelSizeSpinner = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_wheel_size_spinner, "field 'wheelSizeSpinner'", Spinner.class);
    target.odometerHeaderTextView = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_odometer_header, "field 'odometerHeaderTextView'", TextView.class);
    target.tireWidthHeader = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_tire_width_header, "field 'tireWidthHeader'", TextView.class);
    target.progressBarLabel = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_progress_bar, "field 'progressBarLabel'", ImageView.class);
    target.progressLabel = Utils.findRequiredViewAsType(source, R.id.confirm_sensor_progress_bar_label, "field 'progressLabel'", TextView.class);
    // The debouncing listener drops a second click that arrives before the next frame, so a quick
    // double tap runs each handler only once.
    view = Utils.findRequiredView(source, R.id.confirm_sensor_edit_button, "method 'editButtonPressed'");
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_sensor_save_button, "method 'saveButtonPressed'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_sensor_confirm_button, "method 'confirmButtonPressed'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_sensor_cancel_button, "method 'cancelButtonPressed'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmSensorActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields, so no reference to the
    // activity remains.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tireWidthEditText = null;
    target.tireCircumferenceEditText = null;
    target.odometerTextView = null;
    target.sensorNameTextView = null;
    target.headerLabel = null;
    target.confirmButtonLayout = null;
    target.editButtonLayout = null;
    target.mainViewGroup = null;
    target.wheelSizeSpinner = null;
    target.odometerHeaderTextView = null;
    target.tireWidthHeader = null;
    target.progressBarLabel = null;
    target.progressLabel = null;

    // The anonymous listeners capture target, so removing them drops the views' reference to the
    // activity.
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
