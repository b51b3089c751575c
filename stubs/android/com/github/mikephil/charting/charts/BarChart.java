// Stand-in for MPAndroidChart's BarChart (library not served by Maven Central). The charting
// renderer is not rebuilt: this is a plain View that keeps the data, axes and settings it is given
// and the visible x window (moveViewToX / setVisibleXRange*); it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends View {

    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    private BarData data;

    private boolean drawValueAboveBar = true;
    private boolean highlightPerTapEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean pinchZoom = false;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;

    private float visibleXRangeMinimum = 0f;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    /** Left edge of the visible x window. */
    private float viewX = 0f;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    /** Drops the data. */
    public void clear() {
        data = null;
        viewX = 0f;
        invalidate();
    }

    /** Keeps the window inside the data after the data changed. */
    public void notifyDataSetChanged() {
        moveViewToX(viewX);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        moveViewToX(viewX);
    }

    /**
     * Width of the visible window: the whole data range (bars are one unit wide), limited by
     * the maximum visible range.
     */
    private float visibleRange() {
        float dataRange = data == null ? 0f : data.getXMax() - data.getXMin() + 1f;
        return Math.max(visibleXRangeMinimum, Math.min(dataRange, visibleXRangeMaximum));
    }

    /** Sets the left edge of the window, kept between the first and the last bars. */
    public void moveViewToX(float xValue) {
        if (data == null) {
            viewX = 0f;
        } else {
            float min = data.getXMin() - 0.5f;
            float max = data.getXMax() + 0.5f - visibleRange();
            viewX = Math.max(min, Math.min(xValue, Math.max(min, max)));
        }
        invalidate();
    }

    /** The highest x value of a bar inside the window. */
    public float getHighestVisibleX() {
        return data == null ? 0f : Math.min(data.getXMax(), (float) Math.floor(viewX + visibleRange()));
    }
}
