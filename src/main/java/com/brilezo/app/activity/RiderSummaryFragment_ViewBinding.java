/*
 * Looks up the fragment's achievement RecyclerView in the given root view on construction and
 * stores it in the fragment, then clears that field in unbind.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class RiderSummaryFragment_ViewBinding implements Unbinder {
  private RiderSummaryFragment target;

  @UiThread
  public RiderSummaryFragment_ViewBinding(RiderSummaryFragment target, View source) {
    this.target = target;

    target.achievementSummaryList = Utils.findRequiredViewAsType(source, R.id.rider_summary_achievement_summary_list, "field 'achievementSummaryList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiderSummaryFragment target = this.target;
    // Nulling the target makes a second unbind throw instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.achievementSummaryList = null;
  }
}
