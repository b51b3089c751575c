package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilezo.app.R;

/**
 * Assigns PerformanceFragment's tab bar from the inflated layout; unbind() may run only once.
 */
public class PerformanceFragment_ViewBinding implements Unbinder {
  private PerformanceFragment target;

  @UiThread
  public PerformanceFragment_ViewBinding(PerformanceFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or it is not a TabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.performance_tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
