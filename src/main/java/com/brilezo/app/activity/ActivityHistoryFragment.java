/*
 * Shows a bar chart of aggregated distance or calories per day, week, month or year, above a
 * scrolling list of recorded activities. Aggregates are fetched from the API client when the
 * fragment starts and when the time-unit spinner changes. The callback replaces
 * aggregateActivityArrayList and calls updateChartData. Switching the metric only redraws from
 * that cached list. A bar's x value is its index in the list, and the axis formatter reads the
 * same list to label each bar. The activity list is fed by LiveData observers and repository
 * update events, and tapping a row opens ActivityDetailActivity.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.ActivityListViewModel;
import com.brilezo.app.activity.viewmodel.UserViewModel;
import com.brilezo.app.adapter.ActivityAdapter;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.client.model.AggregateActivity;
import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.DateUtils;
import com.brilezo.app.utils.DistanceUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityHistoryFragment extends Fragment implements PawlFragment {

    @Override
    public String getClassTag() {
        return TAG;
    }

    private static final String TAG = "ActivityHistoryFragment";

    /**
     * Chart limits: the left axis shows three labels starting at zero, and at most five bars and
     * five x labels are in view at once. updateChartData lowers the label count and minimum range
     * when there are fewer bars.
     */
    private final int Y_AXIS_LABEL_COUNT = 3;
    private final float Y_AXIS_MINIMUM = 0f;
    private final int MAX_X_LABELS = 5;
    private final float MAX_X_VALUES_VISIBLE = 5f;
    private final float MIN_X_VALUES_VISIBLE = 5f;

    /**
     * The constant name becomes the bar data set's label in updateChartData.
     */
    enum AggregateMetric {
        distance, calories
    }

    /**
     * The constant name is sent as the aggregation unit in requestAggregateData, so renaming a
     * constant changes what the API is asked for.
     */
    enum AggregateTimeUnit {
        day, week, month, year
    }

    /**
     * These defaults match position 0 of each dropdown in setUpDropdowns.
     */
    private AggregateMetric currentSelectedMetric = AggregateMetric.distance;
    private AggregateTimeUnit currentSelectedTimeUnit = AggregateTimeUnit.day;

    /**
     * Latest aggregates from the API, in chart order. A bar's x value is its index here, which the
     * axis formatter uses to find that bar's date. The whole list is replaced on a successful
     * response and emptied on an error.
     */
    private ArrayList<AggregateActivity> aggregateActivityArrayList = new ArrayList<>();

    @BindView(R.id.activity_history_chart_right_arrow)
    ImageButton chartRightArrow;

    @BindView(R.id.activity_history_chart_left_arrow)
    ImageButton chartLeftArrow;

    @BindView(R.id.activity_history_bar_chart)
    BarChart activityBarChart;

    @BindView(R.id.activity_history_unit_spinner)
    Spinner metricSpinner;

    @BindView(R.id.activity_history_metric_spinner)
    Spinner unitSpinner;

    @BindView(R.id.activity_history_list_view)
    RecyclerView activityList;

    private ActivityAdapter activityAdapter;

    ActivityListViewModel viewModel;
    UserViewModel userViewModel;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_activity_history, container, false);
        ButterKnife.bind(this, view);

        // Both view models are scoped to this fragment through ViewModelProviders.of(this).
        viewModel = ViewModelProviders.of(this).get(ActivityListViewModel.class);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);

        // subscribeUi runs before activityAdapter is created further down. This works because
        // LiveData only delivers to a lifecycle owner once it is started, and by then the adapter
        // exists.
        subscribeUi();
        setUpDropdowns();

        // moveViewToX puts the viewport's left edge at the given x. With five bars in view and the
        // highest visible x at 9, the left edge is near 4. The left arrow moves it to 3 and the
        // right arrow moves it to 5, so each tap shifts the window by one bar.
        chartLeftArrow.setOnClickListener(view1 -> {
            float currentRangeCenterX = activityBarChart.getHighestVisibleX();
            activityBarChart.moveViewToX(currentRangeCenterX - MAX_X_VALUES_VISIBLE - 1);
        });

        chartRightArrow.setOnClickListener(view12 -> {
            float currentRangeCenterX = activityBarChart.getHighestVisibleX();
            activityBarChart.moveViewToX(currentRangeCenterX - MAX_X_VALUES_VISIBLE + 1);
        });

        // Registration lets updateActivityDate receive repository update events; onStop
        // unregisters.
        EventBus.getDefault().register(this);

        // The chart is display only: legend, right axis, value text, tap and drag highlighting,
        // and all zooming are turned off.
        activityBarChart.getLegend().setEnabled(false);
        activityBarChart.getAxisRight().setEnabled(false);
        activityBarChart.getXAxis().setDrawGridLines(false);
        activityBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        activityBarChart.getXAxis().setTextColor(getResources().getColor(R.color.barChartAxisColor));
        activityBarChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.barChartTextColor));

        activityBarChart.getAxisLeft().setDrawGridLines(true);
        activityBarChart.getAxisLeft().setGridColor(getResources().getColor(R.color.barChartGridColor));
        activityBarChart.getAxisLeft().setLabelCount(Y_AXIS_LABEL_COUNT);
        activityBarChart.getAxisLeft().setAxisMinimum(Y_AXIS_MINIMUM);
        activityBarChart.getAxisLeft().setTextColor(getResources().getColor(R.color.barChartAxisColor));
        activityBarChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.barChartTextColor));

        activityBarChart.getDescription().setEnabled(false);
        activityBarChart.setDrawValueAboveBar(false);
        activityBarChart.setHighlightPerTapEnabled(false);
        activityBarChart.setHighlightPerDragEnabled(false);
        activityBarChart.setDoubleTapToZoomEnabled(false);
        activityBarChart.setPinchZoom(false);
        activityBarChart.setScaleXEnabled(false);
        activityBarChart.setScaleYEnabled(false);

        // Labels the bar at x with the start date of the aggregate at the same index. An index
        // past the end of the list gets the missing-label string, and an unparseable date gets "No
        // date". Year buckets show the year, month buckets show month and year, and day and week
        // buckets fall through to month and day.
        activityBarChart.getXAxis().setValueFormatter((value, axis) -> {
            int indexOf = (int) value;

            if (indexOf >= aggregateActivityArrayList.size()) {
                return getResources().getString(R.string.activity_history_screen_missing_chart_label);
            }

            Date date;
            try {
                date = DateUtils.parseDateFromString(aggregateActivityArrayList.get(indexOf).getStartDate());
            } catch (ParseException e) {
                return "No date";
            }

            long dateMS = date.getTime();

            if (currentSelectedTimeUnit == AggregateTimeUnit.year) {
                return DateUtils.convertToYear(dateMS);
            } else if (currentSelectedTimeUnit == AggregateTimeUnit.month) {
                return DateUtils.convertToMonthYear(dateMS);
            } else {
                return DateUtils.convertToMonthDay(dateMS);
            }
        });

        // Rows use list_activity_summary, and a tap on a row runs clickListener.
        activityAdapter = new ActivityAdapter();
        activityList.setAdapter(activityAdapter);
        activityList.setLayoutManager(new LinearLayoutManager(getContext()));
        activityAdapter.setOnClick(clickListener);
        activityAdapter.setLayout(R.layout.list_activity_summary);

        return view;
    }

    /**
     * Fills both dropdowns from string arrays. Each selection is mapped by its index alone, so the
     * order of items in those arrays must match the switch cases below.
     */
    private void setUpDropdowns() {

        final ArrayAdapter<CharSequence> unitAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.activity_history_detail_screen_chart_time_units_spinner_dialog_selection_options,
                R.layout.spinner_item);

        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                // Positions 0 to 3 map to day, week, month and year; any other position keeps the
                // previous unit.
                switch (i) {
                    case 0:
                        currentSelectedTimeUnit = AggregateTimeUnit.day;
                        break;
                    case 1:
                        currentSelectedTimeUnit = AggregateTimeUnit.week;
                        break;
                    case 2:
                        currentSelectedTimeUnit = AggregateTimeUnit.month;
                        break;
                    case 3:
                        currentSelectedTimeUnit = AggregateTimeUnit.year;
                        break;
                }
                // A new unit needs new buckets, so every selection fetches again. The chart is
                // redrawn in the request's callback, not here.
                requestAggregateData(currentSelectedTimeUnit, 0L);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });


        final ArrayAdapter<CharSequence> metricAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.activity_history_detail_screen_chart_metrics_spinner_dialog_selection_options,
                R.layout.spinner_item);

        metricAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        metricSpinner.setAdapter(metricAdapter);
        metricSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                // Position 0 is distance and 1 is calories; any other position keeps the previous
                // metric.
                switch (i) {
                    case 0:
                        currentSelectedMetric = AggregateMetric.distance;
                        break;
                    case 1:
                        currentSelectedMetric = AggregateMetric.calories;
                        break;
                }
                // Switching the metric reuses the cached aggregates and only redraws, so no
                // request is made.
                updateChartData();

            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });

        ViewCompat.setNestedScrollingEnabled(activityList, false);
    }

    /**
     * Each start redraws the list, asks the repository to sync activities, and fetches aggregates
     * for the current unit again, so coming back to the screen refreshes both the chart and the
     * list.
     */
    @Override
    public void onStart() {
        super.onStart();

        activityAdapter.notifyDataSetChanged();
        ActivityRepository.getSharedInstance().syncActivities();
        requestAggregateData(currentSelectedTimeUnit, 0L);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs when the repository posts an update event. Only the list is redrawn; the chart keeps
     * its data.
     */
    @Subscribe
    public void updateActivityDate(final ActivityRepository.ActivitiesUpdatedEvent activitiesUpdatedEvent) {
        activityAdapter.notifyDataSetChanged();
    }

    public String getActivityNameFieldText(final ActivityEntity entity) {
        /*
            If the name is not defined in the entity it is
            synthesized in the format of [Time of Day (Morning/Afternoon/
            Evening)] + [Activity Type] (ex. "Morning Run" or "Evening Swim").
         */

        if(entity.getActivityName() != null) return  entity.getActivityName();

        // A type that matches none of the cases below leaves only the time-of-day word followed by
        // a trailing space.
        if(entity.getActivityType() != null) {

            String appendString= timeOfDay(entity)+" ";

            switch(entity.getActivityType()) {
                case walking:
                    appendString += getResources().getString(
                            R.string.activity_history_detail_screen_activity_type_walk_name_value_label
                    );
                    break;
                case hiking:
                    appendString += getResources().getString(
                            R.string.activity_history_detail_screen_activity_type_hike_name_value_label
                    );
                    break;
                case running:
                    appendString += getResources().getString(
                            R.string.activity_history_detail_screen_activity_type_run_name_value_label
                    );
                    break;
                case cycling:
                    appendString += getResources().getString(
                            R.string.brilezo_ride_label
                    );
                    break;
                case swimming:
                    appendString += getResources().getString(
                            R.string.activity_history_detail_screen_activity_type_swim_name_value_label
                    );
                    break;
            }

            return appendString;
        }


        // Reached only when both the name and the type are null.
        return "N/A";
    }

    /**
     * Buckets the start hour by the calendar's default time zone: hours 0 to 11 give the morning
     * label, 12 to 17 the afternoon label, and 18 to 23 the evening label. For example, 17:59 is
     * afternoon and 18:00 is evening.
     */
    public String timeOfDay(ActivityEntity entity) {
        Date date = entity.getStartTime();

        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        if(timeOfDay < 12) {
            return getResources().getString(
                    R.string.activity_history_detail_screen_activity_time_morning_value_label
            );
        } else if(timeOfDay < 18) {
            return  getResources().getString(
                    R.string.activity_history_detail_screen_activity_time_afternoon_value_label
            );
        }

        return  getResources().getString(
                R.string.activity_history_detail_screen_activity_type_evening_value_label
        );
    }

    /**
     * True when there are no aggregates, or when every aggregate has zero distance and zero
     * calories, so a period with no activity draws the empty chart instead of flat bars. For
     * example, [0 m/0 cal, 0 m/0 cal] counts as empty, but [0 m/0 cal, 1200 m/0 cal] does not.
     */
    private boolean isAggregateDataEmpty() {
        if (aggregateActivityArrayList.size() == 0) {
            return true;
        }

        boolean isEmpty = true;
        for (AggregateActivity aggregateActivity : aggregateActivityArrayList) {
            if (aggregateActivity.getCalories() != 0 || aggregateActivity.getDistance() != 0) {
                isEmpty = false;
            }
        }
        return isEmpty;
    }

    /**
     * Called from the request callback and from the metric spinner. It rebuilds every bar from the
     * current list and metric.
     */
    public void updateChartData() {
        // An answer that lands after the fragment has left its screen has no chart to draw.
        if (!isAdded()) {
            return;
        }

        // Special bar chart empty condition
        // This empty condition just resets chart to undefined data state
        // so there's nothing on display
        if (isAggregateDataEmpty()) {
            // Clearing the data as well as calling clear() leaves the chart with nothing to draw
            // until the next non-empty update.
            activityBarChart.clear();
            activityBarChart.setData(null);
            activityBarChart.notifyDataSetChanged();
            activityBarChart.invalidate();
            return;
        }

        // One bar per aggregate at x = index. Distance goes through
        // DistanceUtils.convertMetersToMiles, and calories are used unchanged.
        List<BarEntry> chartEntries = new ArrayList<>();
        for (int index = 0; index < aggregateActivityArrayList.size(); index++) {
            AggregateActivity aggregateActivity = aggregateActivityArrayList.get(index);

            float metricValue;
            if (currentSelectedMetric == AggregateMetric.distance) {
                metricValue = DistanceUtils.convertMetersToMiles(aggregateActivity.getDistance());
            } else {
                metricValue = aggregateActivity.getCalories();
            }

            chartEntries.add(new BarEntry(index, metricValue));
        }

        BarDataSet chartDataSet = new BarDataSet(chartEntries, currentSelectedMetric.name());
        chartDataSet.setColor(getResources().getColor(R.color.barChartBarColor));
        chartDataSet.setDrawValues(false);

        BarData barData = new BarData(chartDataSet);
        activityBarChart.setData(barData);
        activityBarChart.notifyDataSetChanged();
        activityBarChart.invalidate();
        // The label count and minimum visible range are capped at the bar count. With 3 bars, both
        // are 3; with 12 bars, both are 5. Moving to x = size scrolls to the right end, so the
        // last bars in the list are in view first.
        activityBarChart.getXAxis().setLabelCount((chartEntries.size() < MAX_X_LABELS) ? chartEntries.size() : MAX_X_LABELS);
        activityBarChart.setVisibleXRangeMinimum((chartEntries.size() < MIN_X_VALUES_VISIBLE) ? chartEntries.size() : MIN_X_VALUES_VISIBLE);
        activityBarChart.setVisibleXRangeMaximum(MAX_X_VALUES_VISIBLE);
        activityBarChart.moveViewToX(chartEntries.size());
    }

    /**
     * Requests aggregates bucketed by the unit's name, passing null for the other three arguments.
     * The second parameter is not read.
     */
    public void requestAggregateData(AggregateTimeUnit aggregateTimeUnit, long TEMP) {

        PawlApp.getClient().getAggregateActivities(null, null, null, aggregateTimeUnit.name(), new DefaultCallback<JsonObject>() {

            @Override
            public void onSuccess(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject json = response.body();

                // A body without an "aggregates" array skips the block below, so the previous list
                // and chart stay as they were.
                JsonArray aggregatesJsonArray = json != null && json.has("aggregates") ? json.get("aggregates").getAsJsonArray() : null;
                if (aggregatesJsonArray != null) {

                    ArrayList<AggregateActivity> activityArrayList = new ArrayList<AggregateActivity>();
                    for (JsonElement el : aggregatesJsonArray) {
                        JsonObject aggregateActivityJsonObject = el.getAsJsonObject();
                        AggregateActivity aggregateActivity = new AggregateActivity(aggregateActivityJsonObject);
                        activityArrayList.add(aggregateActivity);
                    }

                    // The new list is built in full before it replaces the field, and only then is
                    // the chart redrawn from it.
                    aggregateActivityArrayList = activityArrayList;

                    updateChartData();
                }
            }

            @Override
            public void onError(String msg) {
                // Emptying the list makes isAggregateDataEmpty true, so updateChartData removes
                // the old bars.
                aggregateActivityArrayList.clear();
                updateChartData();
                Log.e("Activity Request Error", "Error retrieving aggregate data from API");
            }
        });
    }

    private void subscribeUi() {
        // A null list is ignored, so the adapter keeps its current rows.
        viewModel.getAllActivities().observe(this, activityEntityList -> {
            if (activityEntityList == null) {
                return;
            }
            activityAdapter.submitList(activityEntityList);
            activityAdapter.notifyDataSetChanged();
        });

        // Two observers set the adapter's metric flag: this one, where null counts as false, and
        // the user observer below. Whichever delivers last decides the value.
        viewModel.isMetric().observe(this, isMetric -> {
            activityAdapter.setMetric(isMetric == null ? false : isMetric);
            activityAdapter.notifyDataSetChanged();
        });

        // A null user throws here, and the catch sets the flag to false. Unlike the observer
        // above, this one does not redraw the list.
        userViewModel.getUser().observe(this, user -> {
            try {
                activityAdapter.setMetric(user.getMetric());
            } catch (NullPointerException e) {
                activityAdapter.setMetric(false);
            }
        });
    }

    /**
     * Opens ActivityDetailActivity for the tapped entity. Route points go in the
     * "activity_coordinates" extra and the entity itself goes in "activity".
     */
    ActivityAdapter.OnClickListener clickListener = entity -> {

        Intent intent = new Intent(getContext(), ActivityDetailActivity.class);
        List<LatLng> coordinates = entity.getCoordinates();

        // An empty route gets no separate extra and stays on the entity as it is.
        if (coordinates.size() > 0) {
            intent.putParcelableArrayListExtra("activity_coordinates", new ArrayList<>(coordinates));

            // Coordinates travel in their own extra, so they are
            // cleared from the entity before it is put into the intent.
            entity.setCoordinates(new ArrayList<>());
        }

        intent.putExtra("activity", entity);
        startActivity(intent);
        // The entity is the list's own row, so it gets its coordinates back for the next tap.
        entity.setCoordinates(coordinates);
    };
}
