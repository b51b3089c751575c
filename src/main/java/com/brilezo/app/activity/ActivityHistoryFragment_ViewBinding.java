/*
 * Assigns ActivityHistoryFragment's six bound view fields from views found by id in the inflated
 * layout, and sets them back to null on unbind. Each lookup fails at once if the id is absent or
 * the view is of another type. unbind works only once: it drops its target first, so a second call
 * finds none and throws.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilezo.app.R;
import com.github.mikephil.charting.charts.BarChart;

public class ActivityHistoryFragment_ViewBinding implements Unbinder {
    private ActivityHistoryFragment target;

    @UiThread
    public ActivityHistoryFragment_ViewBinding(ActivityHistoryFragment target, View source) {
        this.target = target;

        // Each field gets the view with the paired id, and the quoted text names that field in the
        // failure message.
        target.activityList = Utils.findRequiredViewAsType(source, R.id.activity_history_list_view, "field 'activityList'", RecyclerView.class);
        target.activityBarChart = Utils.findRequiredViewAsType(source, R.id.activity_history_bar_chart, "field 'activityBarChart'", BarChart.class);
        target.chartLeftArrow = Utils.findRequiredViewAsType(source, R.id.activity_history_chart_left_arrow, "field 'chartLeftArrow'", ImageButton.class);
        target.chartRightArrow = Utils.findRequiredViewAsType(source, R.id.activity_history_chart_right_arrow, "field 'chartRightArrow'", ImageButton.class);
        target.metricSpinner = Utils.findRequiredViewAsType(source, R.id.activity_history_unit_spinner, "field 'metricSpinner'", Spinner.class);
        target.unitSpinner = Utils.findRequiredViewAsType(source, R.id.activity_history_metric_spinner, "field 'unitSpinner'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityHistoryFragment target = this.target;
        // Because target is nulled before the fields are cleared, any later unbind fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityList = null;
        target.activityBarChart = null;
        target.chartLeftArrow = null;
        target.chartRightArrow = null;
        target.metricSpinner = null;
        target.unitSpinner = null;
    }
}
