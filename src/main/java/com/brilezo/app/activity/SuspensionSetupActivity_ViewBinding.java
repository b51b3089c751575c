/*
 * Binds the suspension setup screen's views to fields on SuspensionSetupActivity, wires their
 * listeners, and undoes all of it in unbind. The constructor finds each required view under the
 * source view, casts it, and stores it on the target. It attaches a text watcher to the rider
 * weight field and debounced click listeners to the save button, the edit button and three info
 * icons, and each listener forwards to one target method. Views that carry a listener are also
 * kept in this object's own fields, so unbind can detach exactly those listeners. unbind works
 * once; a second call throws.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class SuspensionSetupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private SuspensionSetupActivity target;

  /**
   * Holds the rider weight EditText so unbind can remove riderWeightTextWatcher from the same view
   * it was added to.
   */
  private View view2131362734;

  /**
   * Kept as a field because removeTextChangedListener needs the very instance that was added.
   */
  private TextWatcher riderWeightTextWatcher;

  private View view2131362735;

  private View view2131362710;

  private View view2131362733;

  private View view2131362716;

  private View view2131362727;

  @UiThread
  public SuspensionSetupActivity_ViewBinding(SuspensionSetupActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuspensionSetupActivity_ViewBinding(final SuspensionSetupActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has a different class; the
    // quoted description names the field in that failure.
    target.riderWeightHeader = Utils.findRequiredViewAsType(source, R.id.suspension_setup_rider_weight_header, "field 'riderWeightHeader'", TextView.class);
    // Looked up once and cast afterwards, because the same view both fills riderWeightView and
    // receives the text watcher.
    view = Utils.findRequiredView(source, R.id.suspension_setup_rider_weight_value, "field 'riderWeightView' and method 'handleRiderWeightChanged'");
    target.riderWeightView = Utils.castView(view, R.id.suspension_setup_rider_weight_value, "field 'riderWeightView'", EditText.class);
    view2131362734 = view;
    // Only onTextChanged forwards, so handleRiderWeightChanged gets the new text on every change,
    // including text set from code; the before and after callbacks do nothing.
    riderWeightTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.handleRiderWeightChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(riderWeightTextWatcher);
    target.forkPressureRecommended = Utils.findRequiredViewAsType(source, R.id.suspension_setup_fork_pressure_recommended, "field 'forkPressureRecommended'", TextView.class);
    target.forkPressureCustom = Utils.findRequiredViewAsType(source, R.id.suspension_setup_fork_pressure_custom, "field 'forkPressureCustom'", EditText.class);
    target.forkClicksRecommended = Utils.findRequiredViewAsType(source, R.id.suspension_setup_fork_clicks_recommended, "field 'forkClicksRecommended'", TextView.class);
    target.forkClicksCustom = Utils.findRequiredViewAsType(source, R.id.suspension_setup_fork_clicks_custom, "field 'forkClicksCustom'", EditText.class);
    target.rearShockPressureRecommended = Utils.findRequiredViewAsType(source, R.id.suspension_setup_rear_shock_pressure_recommended, "field 'rearShockPressureRecommended'", TextView.class);
    target.rearShockPressureCustom = Utils.findRequiredViewAsType(source, R.id.suspension_setup_rear_shock_pressure_custom, "field 'rearShockPressureCustom'", EditText.class);
    target.rearShockClicksRecommended = Utils.findRequiredViewAsType(source, R.id.suspension_setup_rear_shock_clicks_recommended, "field 'rearShockClicksRecommended'", TextView.class);
    target.rearShockClicksCustom = Utils.findRequiredViewAsType(source, R.id.suspension_setup_rear_shock_clicks_custom, "field 'rearShockClicksCustom'", EditText.class);
    view = Utils.findRequiredView(source, R.id.suspension_setup_save_button, "field 'saveButton' and method 'saveUserMfdMaterial'");
    target.saveButton = Utils.castView(view, R.id.suspension_setup_save_button, "field 'saveButton'", Button.class);
    view2131362735 = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not run
    // saveUserMfdMaterial twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveUserMfdMaterial();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.suspension_setup_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.suspension_setup_edit_button, "field 'editButton' and method 'onEditButtonClick'");
    target.editButton = Utils.castView(view, R.id.suspension_setup_edit_button, "field 'editButton'", TextView.class);
    view2131362710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditButtonClick();
      }
    });
    target.forkSuspensionGroup = Utils.findRequiredViewAsType(source, R.id.fork_suspension_group, "field 'forkSuspensionGroup'", Group.class);
    target.rearShockSuspensionGroup = Utils.findRequiredViewAsType(source, R.id.rear_shock_suspension_group, "field 'rearShockSuspensionGroup'", Group.class);
    // The info icons get no field on the target; the view is kept here only so its listener can be
    // cleared in unbind.
    view = Utils.findRequiredView(source, R.id.suspension_setup_rider_weight_info_icon, "method 'showRiderWeightModal'");
    view2131362733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRiderWeightModal();
      }
    });
    view = Utils.findRequiredView(source, R.id.suspension_setup_fork_info_icon, "method 'showForkModal'");
    view2131362716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showForkModal();
      }
    });
    view = Utils.findRequiredView(source, R.id.suspension_setup_rear_shock_info_icon, "method 'showRearShockModal'");
    view2131362727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRearShockModal();
      }
    });
    // The four custom EditTexts bound one by one above are looked up again and gathered in the
    // order fork pressure, fork clicks, rear shock pressure, rear shock clicks, so the target can
    // also handle them as a list.
    target.customInputFields = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.suspension_setup_fork_pressure_custom, "field 'customInputFields'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.suspension_setup_fork_clicks_custom, "field 'customInputFields'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.suspension_setup_rear_shock_pressure_custom, "field 'customInputFields'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.suspension_setup_rear_shock_clicks_custom, "field 'customInputFields'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SuspensionSetupActivity target = this.target;
    // target is read into a local before the field is cleared, so the rest of the method can still
    // use it after this.target becomes null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields stops the activity from keeping references to views after
    // unbinding.
    target.riderWeightHeader = null;
    target.riderWeightView = null;
    target.forkPressureRecommended = null;
    target.forkPressureCustom = null;
    target.forkClicksRecommended = null;
    target.forkClicksCustom = null;
    target.rearShockPressureRecommended = null;
    target.rearShockPressureCustom = null;
    target.rearShockClicksRecommended = null;
    target.rearShockClicksCustom = null;
    target.saveButton = null;
    target.toolbar = null;
    target.editButton = null;
    target.forkSuspensionGroup = null;
    target.rearShockSuspensionGroup = null;
    target.customInputFields = null;

    ((TextView) view2131362734).removeTextChangedListener(riderWeightTextWatcher);
    // The watcher is removed from the view first, because removal needs this reference before it
    // is dropped.
    riderWeightTextWatcher = null;
    view2131362734 = null;
    // Each anonymous listener captures the target, so detaching them stops the views from keeping
    // the activity reachable.
    view2131362735.setOnClickListener(null);
    view2131362735 = null;
    view2131362710.setOnClickListener(null);
    view2131362710 = null;
    view2131362733.setOnClickListener(null);
    view2131362733 = null;
    view2131362716.setOnClickListener(null);
    view2131362716 = null;
    view2131362727.setOnClickListener(null);
    view2131362727 = null;
  }
}
