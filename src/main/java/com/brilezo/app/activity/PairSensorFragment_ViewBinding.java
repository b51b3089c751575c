/*
 * Wires a PairSensorFragment's layout views into its fields and sends clicks on four views to its
 * navigation methods. The constructor looks up each view by id under the given root, and
 * ButterKnife's required lookups fail if a view is missing or has the wrong type. It keeps every
 * clickable view so that unbind can detach its listener later. unbind must come after the
 * constructor and may run only once, because it clears target and a second call throws.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.TextureView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class PairSensorFragment_ViewBinding implements Unbinder {
  private PairSensorFragment target;

  /**
   * Holds the manual option view so unbind can remove its listener. The three fields below do the
   * same for their own clickable views.
   */
  private View view2131362428;

  private View view2131362429;

  private View view2131362418;

  private View view2131362427;

  @UiThread
  public PairSensorFragment_ViewBinding(final PairSensorFragment target, View source) {
    this.target = target;

    View view;
    target.deviceList = Utils.findRequiredViewAsType(source, R.id.pair_sensor_device_list, "field 'deviceList'", ListView.class);
    target.welcomeVideo = Utils.findRequiredViewAsType(source, R.id.pair_sensor_welcome_video, "field 'welcomeVideo'", TextureView.class);
    target.welcomeContainer = Utils.findRequiredView(source, R.id.pair_sensor_welcome_container, "field 'welcomeContainer'");
    target.listContainer = Utils.findRequiredView(source, R.id.pair_sensor_device_list_container, "field 'listContainer'");
    target.welcomeManualOptionGroup = Utils.findRequiredViewAsType(source, R.id.pair_sensor_manual_option_group, "field 'welcomeManualOptionGroup'", Group.class);
    // One lookup serves both the listManualOption field and its click handler. The field gets the
    // view cast to TextView, and the listener goes on the uncast view.
    view = Utils.findRequiredView(source, R.id.pair_sensor_option_manual, "field 'listManualOption' and method 'goToManualEntry'");
    target.listManualOption = Utils.castView(view, R.id.pair_sensor_option_manual, "field 'listManualOption'", TextView.class);
    view2131362428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToManualEntry();
      }
    });
    view = Utils.findRequiredView(source, R.id.pair_sensor_option_try_again, "method 'tryAgain'");
    view2131362429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgain();
      }
    });
    // This label and the manual option both call goToManualEntry, so two different views open the
    // same screen.
    view = Utils.findRequiredView(source, R.id.pair_sensor_enter_bike_manual_information_label, "method 'goToManualEntry'");
    view2131362418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToManualEntry();
      }
    });
    view = Utils.findRequiredView(source, R.id.pair_sensor_option_help, "method 'goToHelpScreen'");
    view2131362427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToHelpScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PairSensorFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of silently nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceList = null;
    target.welcomeVideo = null;
    target.welcomeContainer = null;
    target.listContainer = null;
    target.welcomeManualOptionGroup = null;
    target.listManualOption = null;

    // Detaching each listener stops the retained views from holding anonymous listeners that still
    // refer to the fragment.
    view2131362428.setOnClickListener(null);
    view2131362428 = null;
    view2131362429.setOnClickListener(null);
    view2131362429 = null;
    view2131362418.setOnClickListener(null);
    view2131362418 = null;
    view2131362427.setOnClickListener(null);
    view2131362427 = null;
  }
}
