package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class ConfirmBikeActivity_ViewBinding implements Unbinder {
  private ConfirmBikeActivity target;

  private View confirmBikeView;

  private View editBikeView;

  @UiThread
  public ConfirmBikeActivity_ViewBinding(ConfirmBikeActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmBikeActivity_ViewBinding(final ConfirmBikeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent from the layout, naming the field in the
    // message.
    target.formGroup = Utils.findRequiredViewAsType(source, R.id.confirm_bike_main_view_group, "field 'formGroup'", Group.class);
    target.bikeManufacturerTextView = Utils.findRequiredViewAsType(source, R.id.confirm_bike_manufacturer_text, "field 'bikeManufacturerTextView'", TextView.class);
    target.bikeModelTextView = Utils.findRequiredViewAsType(source, R.id.confirm_bike_model_text, "field 'bikeModelTextView'", TextView.class);
    target.bikeSerialNoTextView = Utils.findRequiredViewAsType(source, R.id.confirm_bike_serial_no_text, "field 'bikeSerialNoTextView'", TextView.class);
    target.bikeSizeTextView = Utils.findRequiredViewAsType(source, R.id.confirm_bike_bike_size_text, "field 'bikeSizeTextView'", TextView.class);
    target.bikeColorTextView = Utils.findRequiredViewAsType(source, R.id.confirm_bike_color_text, "field 'bikeColorTextView'", TextView.class);
    // Kept as a plain View first because it serves both the field and the click listener below.
    view = Utils.findRequiredView(source, R.id.confirm_bike_confirm_button, "field 'confirmButton' and method 'confirmBike'");
    target.confirmButton = Utils.castView(view, R.id.confirm_bike_confirm_button, "field 'confirmButton'", TextView.class);
    confirmBikeView = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled, so a double tap sends only one confirmation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmBike();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_bike_edit_button, "field 'editButton' and method 'editBike'");
    target.editButton = Utils.castView(view, R.id.confirm_bike_edit_button, "field 'editButton'", TextView.class);
    editBikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editBike();
      }
    });
    target.progressBarDots = Utils.findRequiredViewAsType(source, R.id.confirm_bike_progress_bar, "field 'progressBarDots'", ImageView.class);
    target.progressLabel = Utils.findRequiredViewAsType(source, R.id.confirm_bike_progress_bar_label, "field 'progressLabel'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.confirm_bike_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmBikeActivity target = this.target;
    // A second unbind() fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formGroup = null;
    target.bikeManufacturerTextView = null;
    target.bikeModelTextView = null;
    target.bikeSerialNoTextView = null;
    target.bikeSizeTextView = null;
    target.bikeColorTextView = null;
    target.confirmButton = null;
    target.editButton = null;
    target.progressBarDots = null;
    target.progressLabel = null;
    target.progressBar = null;

    // Removing the listeners drops the views' references back to the activity.
    confirmBikeView.setOnClickListener(null);
    confirmBikeView = null;
    editBikeView.setOnClickListener(null);
    editBikeView = null;
  }
}
