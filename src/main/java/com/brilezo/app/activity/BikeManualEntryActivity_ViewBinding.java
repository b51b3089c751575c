/*
 * Connects BikeManualEntryActivity's annotated view fields and click handlers to the views in its
 * layout. The constructor finds each view by id in a source view, which is the window's decor view
 * by default, assigns it to the matching field with a type check, and attaches click listeners
 * that call scanContinuous and saveBike. unbind reverses all of this and can run only once.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class BikeManualEntryActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private BikeManualEntryActivity target;

  /**
   * Kept so that unbind can detach the scan button's listener; the next field does the same for
   * the save button.
   */
  private View view7f0a00aa;

  private View view7f0a00b8;

  @UiThread
  public BikeManualEntryActivity_ViewBinding(BikeManualEntryActivity target) {
    // Binds against the whole window, so the activity's content view must already be set, as
    // onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BikeManualEntryActivity_ViewBinding(final BikeManualEntryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.manualEntryHeaderTextView = Utils.findRequiredViewAsType(source, R.id.bike_manual_entry_header, "field 'manualEntryHeaderTextView'", TextView.class);
    target.serialNoEditText = Utils.findRequiredViewAsType(source, R.id.bike_manual_entry_serial_no_text, "field 'serialNoEditText'", EditText.class);
    target.manufacturerEditText = Utils.findRequiredViewAsType(source, R.id.bike_manual_entry_manufacturer_text, "field 'manufacturerEditText'", AutoCompleteTextView.class);
    target.modelEditText = Utils.findRequiredViewAsType(source, R.id.bike_manual_entry_model_text, "field 'modelEditText'", EditText.class);
    target.colorEditText = Utils.findRequiredViewAsType(source, R.id.bike_manual_entry_color_text, "field 'colorEditText'", EditText.class);
    target.bikeSizeEditText = Utils.findRequiredViewAsType(source, R.id.bike_manual_entry_bike_size_text, "field 'bikeSizeEditText'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.bike_manual_entry_progress, "field 'progressBar'", ProgressBar.class);
    target.progressBarDots = Utils.findRequiredViewAsType(source, R.id.confirm_bike_progress_bar, "field 'progressBarDots'", ImageView.class);
    target.progressLabel = Utils.findRequiredViewAsType(source, R.id.confirm_bike_progress_bar_label, "field 'progressLabel'", TextView.class);
    target.formGroup = Utils.findRequiredViewAsType(source, R.id.bike_manual_entry_form_group, "field 'formGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.bike_manual_entry_barcode_scan_button, "method 'scanContinuous'");
    view7f0a00aa = view;
    // The debouncing listener drops a rapid repeat click, so a quick double tap does not start two
    // scans or two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanContinuous();
      }
    });
    view = Utils.findRequiredView(source, R.id.bike_manual_entry_save_button, "method 'saveBike'");
    view7f0a00b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBike();
      }
    });
    // The same three views that are bound to fields above are looked up again as TextView; their
    // order here sets the order in which hasInputErrors checks them.
    target.requiredFields = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.bike_manual_entry_serial_no_text, "field 'requiredFields'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.bike_manual_entry_manufacturer_text, "field 'requiredFields'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.bike_manual_entry_model_text, "field 'requiredFields'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BikeManualEntryActivity target = this.target;
    // A second call to unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manualEntryHeaderTextView = null;
    target.serialNoEditText = null;
    target.manufacturerEditText = null;
    target.modelEditText = null;
    target.colorEditText = null;
    target.bikeSizeEditText = null;
    target.progressBar = null;
    target.progressBarDots = null;
    target.progressLabel = null;
    target.formGroup = null;
    target.requiredFields = null;

    // Removing the listeners stops the buttons from still calling into the activity after unbind.
    view7f0a00aa.setOnClickListener(null);
    view7f0a00aa = null;
    view7f0a00b8.setOnClickListener(null);
    view7f0a00b8 = null;
  }
}
