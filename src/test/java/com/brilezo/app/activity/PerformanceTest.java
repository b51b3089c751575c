package com.brilezo.app.activity;

import static com.brilezo.app.Journey.fetch;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilezo.app.AppTest;
import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.model.ActivityType;
import com.brilezo.app.model.PrivacySelections;
import com.brilezo.app.model.SourceType;
import com.brilezo.app.model.User;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.UserRepository;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Supplier;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

/**
 * The performance tab and the rides' background sync from the launcher, against the backend
 * replacement's seed rider.
 */
public class PerformanceTest extends AppTest {

    private TimeZone zone;
    ActivityController<MainNavigationActivity> app;
    MainNavigationActivity main;

    /** Day boundaries (streak, chart buckets) are those of the seed's UTC days. */
    @Before
    public void newProcess() throws Exception {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void endOfProcess() throws Exception {
        TimeZone.setDefault(zone);
    }

    /** Starts the app from the launcher as the signed-in seed rider and opens the performance tab. */
    void openPerformance() {
        openPerformance("rider@brilezo.test", "ride-on-2024", 5);
    }

    void openPerformance(String email, String password, int rides) {
        signIn(email, password);
        hostServices();
        Intent launch = PawlApp.getInstance().getPackageManager().getLaunchIntentForPackage("com.brilezo.app");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        app = Robolectric.buildActivity(MainNavigationActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = app.get();
        main.findViewById(R.id.navigation_performance).performClick();
        await(() -> rows(R.id.activity_history_list_view) >= rides && UserRepository.getSharedInstance().getMyUserSync() != null);
    }

    /** Waits for a view's text, which follows the data as it arrives; tells the last one seen if it never comes. */
    static void expect(String expected, Supplier<String> shown) {
        try {
            await(() -> expected.equals(shown.get()));
        } catch (AssertionError e) {
            assertEquals(expected, shown.get());
        }
    }

    void tab(int position) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.performance_tabs)).getChildAt(0)).getChildAt(position).performClick();
        settle();
    }

    /** Rows a list shows, once it shows all its adapter holds (-1 before). */
    int rows(int list) {
        RecyclerView view = main.findViewById(list);
        return view.getAdapter().getItemCount() == view.getChildCount() ? view.getChildCount() : -1;
    }

    /** The texts of these views of the screen, or of the row, joined by blanks. */
    static String text(Activity screen, int... ids) {
        return text(screen.getWindow().getDecorView(), ids);
    }

    static String text(View root, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) out.append(out.length() == 0 ? "" : " ").append(((TextView) root.findViewById(id)).getText());
        return out.toString();
    }

    static View row(Activity screen, int list, int index) {
        return ((RecyclerView) screen.findViewById(list)).getChildAt(index);
    }

    /** The next screen started with this action or of this class, passing over others (the permission request). */
    static Intent started(Activity screen, String name) {
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (name.equals(next.getAction()) || next.getComponent() != null && name.equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(name + " not started");
    }

    /** The text the share chooser was asked to send. */
    static String shared(Activity screen) {
        return ((Intent) started(screen, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    static ActivityEntity ride(long start, float meters, float calories) {
        return new ActivityEntity.Builder().setStartTime(start).setDistance(meters).setCalories(calories).setTotalTime(1800000L)
                .setActivityType(ActivityType.cycling).setSourceType(SourceType.MANUAL_RIDE).create();
    }

    List<BarEntry> bars() {
        BarChart chart = main.findViewById(R.id.activity_history_bar_chart);
        return chart.getData() == null ? new ArrayList<>() : chart.getData().getDataSets().get(0).getEntries();
    }

    /** The rides from Room in the rider's units; the day chart from the aggregates, in miles. */
    @Test
    public void historyListsTheRidesAndChartsTheDays() {
        openPerformance();
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 5; i++) seen.add(text(row(main, R.id.activity_history_list_view, i), R.id.list_activity_summary_distance));
        assertEquals("[18.3 KM, 9.4 KM, 31.6 KM, 7.2 KM, 52.3 KM]", seen.toString());
        await(() -> bars().size() == 30);
        assertEquals(18250 * 0.00062137f, bars().get(28).getY(), 0.01f);
        assertEquals(0f, bars().get(29).getY(), 0f);
    }

    /**
     * Week chart: bar i holds the rides of week i (Monday to Sunday) in miles, then in calories, and is labelled with
     * its Monday; the arrows move the five-bar window one bar.
     */
    @Test
    public void weeksAggregateTheRidesIntoTheChart() {
        openPerformance();
        ((Spinner) main.findViewById(R.id.activity_history_metric_spinner)).setSelection(1);
        await(() -> bars().size() == 12);
        LocalDate monday = LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(11);
        float[] miles = new float[12], calories = new float[12];
        for (ActivityEntity ride : PawlApp.getDatabase().activityDao().loadActivitiesSync()) {
            long week = ChronoUnit.WEEKS.between(monday, ride.getStartTime().toInstant().atZone(ZoneOffset.UTC).toLocalDate());
            if (week < 0) continue;
            miles[(int) week] += ride.getDistance() * 0.00062137f;
            calories[(int) week] += ride.getCalories();
        }
        BarChart chart = main.findViewById(R.id.activity_history_bar_chart);
        for (int i = 0; i < 12; i++) {
            assertEquals(miles[i], bars().get(i).getY(), 0.01f);
            assertEquals(monday.plusWeeks(i).format(DateTimeFormatter.ofPattern("MM/dd")), chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));
        }
        ((Spinner) main.findViewById(R.id.activity_history_unit_spinner)).setSelection(1);
        await(() -> bars().get(11).getY() == calories[11]);
        for (int i = 0; i < 12; i++) assertEquals(calories[i], bars().get(i).getY(), 0.5f);

        assertEquals(11f, chart.getHighestVisibleX(), 0f);
        main.findViewById(R.id.activity_history_chart_left_arrow).performClick();
        main.findViewById(R.id.activity_history_chart_left_arrow).performClick();
        assertEquals(9f, chart.getHighestVisibleX(), 0f);
        main.findViewById(R.id.activity_history_chart_right_arrow).performClick();
        assertEquals(10f, chart.getHighestVisibleX(), 0f);
    }

    /** A row opens the ride with its decoded route; share tells the ride; delete takes it off the server, Room and the list. */
    @Test
    public void detailSharesAndDeletesTheRide() {
        openPerformance();
        row(main, R.id.activity_history_list_view, 0).performClick();
        Intent intent = started(main, ActivityDetailActivity.class.getName());
        ArrayList<LatLng> route = intent.getParcelableArrayListExtra("activity_coordinates");
        assertEquals(3, route.size());
        assertEquals(40.015, route.get(0).latitude, 1e-9);
        assertEquals(-105.2705, route.get(0).longitude, 1e-9);
        String id = ((ActivityEntity) intent.getSerializableExtra("activity")).getActivityId();

        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        expect("Morning loop Distance (KM) 18.3 01:05:00 18.3 520 Green Trail", () -> text(detail, R.id.activity_detail_name_value,
                R.id.activity_detail_distance_header, R.id.activity_detail_distance_value, R.id.activity_detail_duration_value,
                R.id.activity_detail_average_speed_value, R.id.activity_detail_calories_value, R.id.activity_detail_bike_value));
        detail.findViewById(R.id.activity_detail_share_button).performClick();
        String text = shared(detail);
        assertTrue(text, text.startsWith("I rode 18.25 km in 01:05:00 and burned 520 calories!"));

        detail.findViewById(R.id.activity_detail_delete).performClick();
        assertTrue(detail.isFinishing());
        await(() -> rows(R.id.activity_history_list_view) == 4);
        assertNull(PawlApp.getDatabase().activityDao().loadActivitySync(id));
        assertEquals(4, fetch(PawlApp.getClient()::getActivities).size());
    }

    /** A ride opened a second time from the list still brings its route. */
    @Test
    public void aRideOpenedTwiceKeepsItsRoute() {
        openPerformance();
        for (int tap = 0; tap < 2; tap++) {
            row(main, R.id.activity_history_list_view, 0).performClick();
            ArrayList<LatLng> route = started(main, ActivityDetailActivity.class.getName()).getParcelableArrayListExtra("activity_coordinates");
            assertEquals(3, route == null ? 0 : route.size());
        }
    }

    /** The chart's answer that lands after the screen has closed is let go. */
    @Test
    public void chartAnswerAfterTheScreenClosedIsLetGo() {
        openPerformance();
        ((Spinner) main.findViewById(R.id.activity_history_metric_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        app.pause().stop().destroy();
        awaitAnswers();
    }

    /**
     * The goal in progress on a badge row, the completed ones on no-badge rows, every achievement in the full
     * list; a row opens its detail, which shares it.
     */
    @Test
    public void achievementsOpenAndShare() {
        openPerformance();
        tab(1);
        await(() -> rows(R.id.achievement_list_summary_all_recycler) == 3 && rows(R.id.achievement_list_current_goal_recycler) == 1);
        List<String> done = new ArrayList<>();
        for (int i = 0; i < 3; i++) done.add(text(row(main, R.id.achievement_list_summary_all_recycler, i), R.id.list_achievement_no_badge_title));
        done.sort(null);
        assertEquals("[Century, First Pedal Stroke, Half Century Ride]", done.toString());
        assertTrue(row(main, R.id.achievement_list_current_goal_recycler, 0).findViewById(R.id.list_achievement_badge_completion_progress) != null);

        ((Spinner) main.findViewById(R.id.achievement_list_view_spinner)).setSelection(1);
        await(() -> rows(R.id.achievement_list_full_recycler) == 7);
        assertEquals(View.GONE, main.findViewById(R.id.achievement_list_summary_all_section).getVisibility());
        assertEquals("Regular 5 more rides", text(row(main, R.id.achievement_list_full_recycler, 1), R.id.list_achievement_badge_title,
                R.id.list_achievement_badge_remaining_description));
        row(main, R.id.achievement_list_full_recycler, 0).performClick();
        Intent intent = started(main, AchievementDetailActivity.class.getName());
        assertEquals("ach-1", intent.getStringExtra(AchievementDetailActivity.EXTRA_ACHIEVEMENT_ID));

        AchievementDetailActivity detail = Robolectric.buildActivity(AchievementDetailActivity.class, intent).setup().get();
        expect("First Pedal Stroke Record your first ride.", () -> text(detail, R.id.achievement_detail_name, R.id.achievement_detail_description_value));
        detail.findViewById(R.id.achievement_detail_share).performClick();
        assertTrue(shared(detail).startsWith("I earned the First Pedal Stroke achievement!"));
    }

    /** The rider's and all riders' distance, fuel and CO2 saved, in metric units; share sends what is shown. */
    @Test
    public void ecoReportInTheRidersUnits() {
        openPerformance();
        tab(2);
        expect("Distance ridden (KM) 119 Fuel saved (L) 9 20,306 123 9 21,007", () -> text(main, R.id.eco_report_user_commute_header,
                R.id.eco_report_user_commute_value, R.id.eco_report_user_gas_header, R.id.eco_report_user_gas_value, R.id.eco_report_user_co2_value,
                R.id.eco_report_all_users_commute_value, R.id.eco_report_all_users_gas_value, R.id.eco_report_all_users_co2_value));
        main.findViewById(R.id.eco_report_share_button).performClick();
        assertEquals("By bike I have ridden 119 KM, saved 9 L of fuel and cut 20,306 GM of CO2.", shared(main));
    }

    /** A rider who switches to imperial units sees miles, gallons and miles per hour. */
    @Test
    public void imperialRiderSeesMilesAndGallons() {
        openPerformance();
        User rider = UserRepository.getSharedInstance().getMyUserSync();
        rider.setMetric(false);
        UserRepository.getSharedInstance().updateUser(rider);
        expect("11.3 MI", () -> text(row(main, R.id.activity_history_list_view, 0), R.id.list_activity_summary_distance));

        tab(2);
        expect("Distance ridden (MI) 74 Fuel saved (GAL) 2 20,306", () -> text(main, R.id.eco_report_user_commute_header,
                R.id.eco_report_user_commute_value, R.id.eco_report_user_gas_header, R.id.eco_report_user_gas_value, R.id.eco_report_user_co2_value));

        tab(0);
        row(main, R.id.activity_history_list_view, 0).performClick();
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, started(main, ActivityDetailActivity.class.getName())).setup().get();
        expect("Distance (MI) 11.3 Average speed (MPH) 11.3", () -> text(detail, R.id.activity_detail_distance_header, R.id.activity_detail_distance_value,
                R.id.activity_detail_average_speed_header, R.id.activity_detail_average_speed_value));
        detail.findViewById(R.id.activity_detail_share_button).performClick();
        String text = shared(detail);
        assertTrue(text, text.startsWith("I rode 11.34 mi in 01:05:00"));
    }

    /** The summary tab shows the rider's level, XP, ride streak and latest achievements from Room. */
    @Test
    public void riderSummaryShowsLevelXpAndStreak() {
        openPerformance();
        tab(3);
        await(() -> rows(R.id.rider_summary_achievement_summary_list) == 3);
        expect("Level 3 500 XP 1 day 500 XP to the next level", this::summary);
        row(main, R.id.rider_summary_achievement_summary_list, 0).performClick();
        assertEquals("ach-3", started(main, AchievementDetailActivity.class.getName()).getStringExtra(AchievementDetailActivity.EXTRA_ACHIEVEMENT_ID));
    }

    String summary() {
        return text(main, R.id.rider_summary_title, R.id.rider_summary_points, R.id.rider_summary_ride_streak_value,
                R.id.rider_summary_ride_streak_unit, R.id.rider_summary_xp_week_progress_text);
    }

    /**
     * Three rides today and two the day before yesterday (another device's) complete the ten-ride, three-in-a-week and
     * calorie goals: 1050 XP is level 4; the streak counts each day once, back to the first day without a ride.
     */
    @Test
    public void levelAndStreakFollowTheRides() {
        signIn("rider@brilezo.test", "ride-on-2024");
        long today = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
        List<ActivityEntity> rides = new ArrayList<>();
        for (int i = 1; i <= 3; i++) rides.add(ride(today + i * 1000, 10000, 1300));
        for (int hour = 12; hour <= 13; hour++) rides.add(ride(today - 2 * 86_400_000L + hour * 3_600_000L, 10000, 1300));
        assertEquals(5, fetch((DefaultCallback<List<ActivityEntity>> done) -> PawlApp.getClient().postActivities(rides, done)).size());
        openPerformance();
        tab(3);
        expect("Level 4 1050 XP 4 days 750 XP to the next level", this::summary);
    }

    /** XP this week counts what was earned since Sunday: a new rider's 100 km today (200 and 250 XP), not the first ride 20 days ago (50 XP). */
    @Test
    public void xpThisWeekCountsOnlyThisWeeksAchievements() {
        fetch((DefaultCallback<Object> done) -> PawlApp.getClient().register("nia@brilezo.test", "pedal-on-2026", "Nia", "New", null, new PrivacySelections(true, false, true), done));
        long now = System.currentTimeMillis() / 1000 * 1000;
        fetch((DefaultCallback<List<ActivityEntity>> done) -> PawlApp.getClient().postActivities(asList(ride(now - 20 * 86_400_000L, 5000, 150), ride(now, 100000, 2500)), done));
        openPerformance("nia@brilezo.test", "pedal-on-2026", 2);
        tab(3);
        expect("500 XP 450", () -> text(main, R.id.rider_summary_points, R.id.rider_summary_xp_week_value));
    }

    /**
     * A ride the server refused while signed out stays in Room unsynced; the history tab's sync uploads it through
     * WorkManager's workers, and brings down a ride another device added.
     */
    @Test
    public void syncUploadsUnsyncedRidesAndDownloadsNewOnes() throws Exception {
        long start = System.currentTimeMillis() / 1000 * 1000 - 4 * 86_400_000L;
        ActivityRepository.getSharedInstance().createActivities(ride(start, 5000, 150));
        await(() -> ran(ActivityRepository.ActivityDownloadWorker.class));
        ActivityEntity stored = PawlApp.getDatabase().activityDao().loadActivitiesSync().get(0);
        assertEquals(false, stored.isSynced());

        openPerformance();
        await(() -> rows(R.id.activity_history_list_view) == 6 && PawlApp.getDatabase().activityDao().loadActivitiesBySyncStatusSync(false).isEmpty());
        assertNull(PawlApp.getDatabase().activityDao().loadActivitySync(stored.getActivityId()));
        assertEquals(6, fetch(PawlApp.getClient()::getActivities).size());

        fetch((DefaultCallback<List<ActivityEntity>> done) -> PawlApp.getClient().postActivities(ride(start - 86_400_000L, 8000, 200), done));
        app.pause().stop().start().resume();
        await(() -> rows(R.id.activity_history_list_view) == 7);
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance().getWorkInfosForUniqueWork("ACTIVITY_DOWNLOAD").get().get(0).getState());
    }

    static boolean ran(Class<?> worker) {
        try {
            for (WorkInfo work : WorkManager.getInstance().getWorkInfosByTag(worker.getName()).get()) {
                if (work.getState() == WorkInfo.State.SUCCEEDED) return true;
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A ride already deleted elsewhere: the server refuses the delete and the ride stays in Room and the list. */
    @Test
    public void refusedDeleteKeepsTheRide() {
        openPerformance();
        row(main, R.id.activity_history_list_view, 1).performClick();
        Intent intent = started(main, ActivityDetailActivity.class.getName());
        String id = ((ActivityEntity) intent.getSerializableExtra("activity")).getActivityId();
        fetch((DefaultCallback<JsonObject> done) -> PawlApp.getClient().deleteActivity(id, done));

        Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get().findViewById(R.id.activity_detail_delete).performClick();
        await(() -> ShadowLog.getLogsForTag("ActivityRepository").stream().anyMatch(log -> log.msg.startsWith("Deleting activity failed")));
        settle();
        assertEquals(5, rows(R.id.activity_history_list_view));
        assertEquals(id, PawlApp.getDatabase().activityDao().loadActivitySync(id).getActivityId());
    }
}
