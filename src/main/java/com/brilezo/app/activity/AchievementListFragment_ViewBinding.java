/*
 * Fills each @BindView field of AchievementListFragment from an inflated view and clears those
 * fields again on unbind. The constructor looks up every id with findRequiredViewAsType, which
 * fails when a view is missing or has the wrong type and names the field in its message. unbind
 * clears the target reference first and then each field, so a second call throws
 * IllegalStateException. Each id and type here must match the fragment's annotations and the
 * layout.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class AchievementListFragment_ViewBinding implements Unbinder {
  private AchievementListFragment target;

  @UiThread
  public AchievementListFragment_ViewBinding(AchievementListFragment target, View source) {
    this.target = target;

    // The quoted description is used only in the error message when the view cannot be found or
    // cast.
    target.header = Utils.findRequiredViewAsType(source, R.id.achievement_list_header, "field 'header'", TextView.class);
    target.allAchievementsFull = Utils.findRequiredViewAsType(source, R.id.achievement_list_full_recycler, "field 'allAchievementsFull'", RecyclerView.class);
    target.inProgressAchievements = Utils.findRequiredViewAsType(source, R.id.achievement_list_current_goal_recycler, "field 'inProgressAchievements'", RecyclerView.class);
    target.allAchievementsSummary = Utils.findRequiredViewAsType(source, R.id.achievement_list_summary_all_recycler, "field 'allAchievementsSummary'", RecyclerView.class);
    target.allAchievementPlaceholder = Utils.findRequiredViewAsType(source, R.id.achievement_list_full_placeholder, "field 'allAchievementPlaceholder'", TextView.class);
    target.inProgressPlaceholder = Utils.findRequiredViewAsType(source, R.id.achievement_list_current_goal_placeholder, "field 'inProgressPlaceholder'", TextView.class);
    target.summaryAllPlaceholder = Utils.findRequiredViewAsType(source, R.id.achievement_list_summary_all_placeholder, "field 'summaryAllPlaceholder'", TextView.class);
    target.viewSpinner = Utils.findRequiredViewAsType(source, R.id.achievement_list_view_spinner, "field 'viewSpinner'", Spinner.class);
    target.summaryGroup = Utils.findRequiredViewAsType(source, R.id.achievement_list_summary_group, "field 'summaryGroup'", Group.class);
    target.fullGroup = Utils.findRequiredViewAsType(source, R.id.achievement_list_full_group, "field 'fullGroup'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated unbind fail with the
    // exception above.
    this.target = null;

    target.header = null;
    target.allAchievementsFull = null;
    target.inProgressAchievements = null;
    target.allAchievementsSummary = null;
    target.allAchievementPlaceholder = null;
    target.inProgressPlaceholder = null;
    target.summaryAllPlaceholder = null;
    target.viewSpinner = null;
    target.summaryGroup = null;
    target.fullGroup = null;
  }
}
