/*
 * End-to-end tests of pairing, ride recording, stored-ride download and odometer use for Bluetooth
 * speed sensors, driven through the app's screens. Each test builds SpeedSensor objects with
 * sensor() and switches them on before launch(). launch() signs in, hosts the services, opens the
 * splash screen from the launcher intent, and hands each service the app started its
 * onStartCommand. The tests then step through activities with open, tap, returnTo and the looper
 * helpers. They check the results on the sensor, on the backend through attribute(), and in Room
 * through rides(). After each test, endBluetooth waits for any ride to end, destroys the Bluetooth
 * service, and switches off every sensor created.
 */
package com.brilezo.app.service.bluetooth;

import static com.brilezo.app.Journey.fetch;
import static com.brilezo.app.Journey.text;
import static com.brilezo.app.Journey.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.brilezo.app.AppTest;
import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.activity.ConfirmBikeActivity;
import com.brilezo.app.activity.MainNavigationActivity;
import com.brilezo.app.activity.SplashActivity;
import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.AttributeName;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.SourceType;
import com.brilezo.app.model.User;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.model.maintenance.PerformedMaintenance;
import com.brilezo.app.service.SyncService;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.CalorieUtils;
import com.brilezo.app.utils.MaintenanceRepository;
import com.brilezo.app.utils.UserRepository;
import com.brilezo.device.SpeedSensor;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The speed-sensor jobs, run from the launcher against the stand-in sensor and the backend replacement. */
public class SpeedSensorJobsTest extends AppTest {

    /**
     * Every sensor made through sensor() is added here, so endBluetooth can switch them all off
     * whatever the test did.
     */
    private final List<SpeedSensor> sensors = new ArrayList<>();

    /**
     * The process ends once a ride under way has ended (its timer would post into the next test's
     * process): its Bluetooth service stops scanning and drops the link, as its destruction does.
     */
    @After
    public void endBluetooth() {
        RideBleService rides = service(RideBleService.class);
        // The ride service is bound even when the test never started a ride; for such a test,
        // isRideActive is expected to be false already.
        await(() -> !rides.isRideActive());
        service(BluetoothLeService.class).onDestroy();
        for (SpeedSensor sensor : sensors) sensor.switchOff();
    }

    /** A sensor numbered as the seed numbers them: BRILEZO-40001, SN-40001, C4:7F:51:0A:40:01. */
    private SpeedSensor sensor(String number) {
        // The address uses characters 0–1 and 3 onward of the number, so "40090" gives
        // C4:7F:51:0A:40:90 and the middle digit is never part of it.
        SpeedSensor sensor = new SpeedSensor("BRILEZO-" + number, "C4:7F:51:0A:" + number.substring(0, 2) + ":" + number.substring(3), "SN-" + number);
        sensors.add(sensor);
        return sensor;
    }

    /** The rider's sensor on the Green Trail: 2337 mm wheel, 1000 km on the lifetime odometer. */
    private SpeedSensor greenTrailSensor() {
        return sensor("40001").wheelSize(2337).odometer(2, 1000000, 172800, 427900).battery(85);
    }

    /** The seed rider opens the app from the launcher, Bluetooth on and location allowed; the services it starts run. */
    private static MainNavigationActivity launch() {
        Application app = PawlApp.getInstance();
        // Permissions and the adapter state are set before any activity exists, so the app finds
        // Bluetooth on and location allowed at start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        signIn("rider@brilezo.test", "ride-on-2024");
        hostServices();
        settle();
        // Clearing here leaves only the starts made by the launched screens to be replayed below.
        shadowOf(app).clearStartedServices();
        // SplashActivity is built with the package's real launch intent, and open then builds
        // whatever activity the splash started next.
        MainNavigationActivity main = open(Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get());
        // Robolectric only records what the app starts (and binds): each service named is handed its start.
        Set<ComponentName> started = new HashSet<>();
        for (Intent start : shadowOf(app).getAllStartedServices()) {
            // Only the app's own components are replayed, and the set stops a service started
            // several times from getting more than one onStartCommand.
            if (start.getComponent() != null && app.getPackageName().equals(start.getComponent().getPackageName()) && started.add(start.getComponent())) {
                service(start.getComponent().getClassName()).onStartCommand(start, 0, 1);
            }
        }
        shadowOf(app).clearStartedServices();
        return main;
    }

    /** The running service, as binding it hands it over. */
    @SuppressWarnings("unchecked")
    private static <T extends Service> T service(Object type) {
        // Accepts a Class or a class name; launch passes the name string it read from an intent.
        Intent intent = new Intent().setClassName(PawlApp.getInstance(), type instanceof Class ? ((Class<?>) type).getName() : (String) type);
        IBinder[] binder = new IBinder[1];
        // The connection is delivered later rather than during bindService, hence the wait for the
        // binder below.
        PawlApp.getInstance().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, 0);
        await(() -> binder[0] != null);
        try {
            // The service is reached through the binder's public getService method; if the binder
            // lacks one, the test fails with an AssertionError.
            return (T) binder[0].getClass().getMethod("getService").invoke(binder[0]);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity the given one started last, from the intent it sent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from) {
        // getNextStartedActivity removes the intent from Robolectric's record, so each started
        // activity is opened at most once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // setup() takes the new activity through create, start and resume with the intent it
            // was started with.
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result of a finished activity to the one that started it. */
    private static void returnTo(Activity caller, Activity finished) {
        await(finished::isFinishing);
        // The finished activity's own intent is passed back, so the caller can match the result to
        // its request.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A tap on a view the screen shows; taps come apart in time, as ButterKnife's debouncing expects. */
    private static void tap(Activity screen, int id) {
        // Checking visibility first makes a tap on a hidden view fail here rather than click
        // something the user could not see.
        assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        assertTrue(screen.findViewById(id).performClick());
        settle();
    }

    /** Lets the main looper's clock run on, as a user waits. */
    private static void wait(Duration duration) {
        // idleFor moves the looper clock forward and runs every task that falls due, as timeouts
        // and delayed posts do.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Taps the row of the list that shows this text, and opens what it starts. */
    private static <T extends Activity> T openItem(Activity screen, int list, String text) {
        RecyclerView rows = screen.findViewById(list);
        // Rows bind asynchronously, so the wait is for the text to appear before the rows are
        // scanned.
        await(() -> withText(rows, text) != null);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every visible row showing the text is clicked, and the activity it starts is then
            // opened from the screen.
            if (withText(rows.getChildAt(i), text) != null) assertTrue(rows.getChildAt(i).performClick());
        }
        return open(screen);
    }

    /** The pairing screen the activity started, past the app tour it opens the first time. */
    private static Activity pairingScreen(Activity from) {
        Activity spinTire = open(from);
        // The tour is started by the pairing screen, so it is opened from spinTire rather than
        // from the caller.
        Activity tour = open(spinTire);
        tap(tour, R.id.app_tour_dismiss);
        assertTrue(tour.isFinishing());
        return spinTire;
    }

    /** Picks the one sensor the pairing screen lists, once its welcome has gone, and opens what follows. */
    private static Activity pickSensor(Activity spinTire) {
        ListView devices = spinTire.findViewById(R.id.pair_sensor_device_list);
        // Waits until the scan lists exactly one device; the 5 s that follow let the welcome give
        // way to the list.
        await(() -> devices.getCount() == 1);
        wait(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, spinTire.findViewById(R.id.pair_sensor_device_list_container).getVisibility());
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        // The next screen is started asynchronously, so peek (which leaves the intent in place) is
        // polled before open takes it.
        await(() -> shadowOf(spinTire).peekNextStartedActivity() != null);
        return open(spinTire);
    }

    /** On the sensor confirmation: edit, pick the wheel size, type the tire width if given, save, confirm. */
    private static void confirmTire(Activity confirmSensor, int wheelSize, String width, String circumference) {
        Spinner wheelSizes = confirmSensor.findViewById(R.id.confirm_sensor_wheel_size_spinner);
        // The spinner must have loaded its five wheel sizes before a selection index means
        // anything.
        await(() -> wheelSizes.getCount() == 5);
        tap(confirmSensor, R.id.confirm_sensor_edit_button);
        wheelSizes.setSelection(wheelSize);
        if (width != null) ((EditText) confirmSensor.findViewById(R.id.confirm_sensor_tire_width_edit_text)).setText(width);
        tap(confirmSensor, R.id.confirm_sensor_save_button);
        // Save is what recomputes the circumference, so it is read only after that tap.
        assertEquals(circumference, text(confirmSensor, R.id.confirm_sensor_tire_circumference_edit_text));
        tap(confirmSensor, R.id.confirm_sensor_confirm_button);
    }

    /** An attribute of the rider's sensor with this serial number, as the backend keeps it (null: no such sensor). */
    private static String attribute(String serial, AttributeCategory category, AttributeName name) {
        List<UserMfdMaterial> bikes = fetch(PawlApp.getClient()::getUserBikes);
        for (UserMfdMaterial bike : bikes) {
            for (MfdPart part : bike.getMfdMaterial().getMfdParts()) {
                // An empty string means the sensor is there without that attribute; null from the
                // end means no bike has a part with that serial.
                if (serial.equals(part.getSerialNumber())) return part.getAttribute(category, name) == null ? "" : part.getAttribute(category, name).getValue();
            }
        }
        return null;
    }

    /** The rides of this source started after then, as the app keeps them in Room once the backend took them. */
    private static List<ActivityEntity> rides(SourceType source, long after) {
        List<ActivityEntity> found = new ArrayList<>();
        for (ActivityEntity a : ActivityRepository.getSharedInstance().getActivityListSync()) {
            // The strict comparison is why callers pass a start time minus 1 ms to include a ride
            // that began at exactly that time.
            if (a.getSourceType() == source && a.getStartTime().getTime() > after && a.isSynced()) found.add(a);
        }
        return found;
    }


    @Test
    public void pairingASensorAddsItsBikeToTheGarage() {
        // Switched on before launch, so the first scan can find it.
        SpeedSensor sensor = sensor("40090").switchOn();
        MainNavigationActivity main = launch();
        main.findViewById(R.id.garage_add_bike_button).performClick();
        Activity spinTire = pairingScreen(main);
        Activity confirmBike = pickSensor(spinTire);
        View confirm = confirmBike.findViewById(R.id.confirm_bike_confirm_button);
        await(confirm::isEnabled);
        // The model comes from the paired sensor's data, and the confirm button is enabled only
        // once it has loaded.
        assertEquals("Tour 28", text(confirmBike, R.id.confirm_bike_model_text));
        confirm.performClick();
        await(() -> shadowOf(confirmBike).peekNextStartedActivity() != null);

        Activity confirmSensor = open(confirmBike);
        ((EditText) confirmSensor.findViewById(R.id.confirm_sensor_tire_width_edit_text)).getText().append("2.4").insert(1, ".");
        assertEquals("2.4", text(confirmSensor, R.id.confirm_sensor_tire_width_edit_text)); // a second separator is dropped
        // Index 1 in the wheel-size spinner is the 622 mm wheel.
        confirmTire(confirmSensor, 1, "40", "2205"); // 622 mm wheel, 40 mm tire
        returnTo(confirmBike, confirmSensor);
        // The confirmed circumference has been written to the sensor itself, not just saved in the
        // app.
        assertEquals(2205, sensor.wheelSize());
        returnTo(spinTire, confirmBike);
        returnTo(main, spinTire);
        // The backend is polled, because the upload happens after the screens have closed.
        await(() -> "2205".equals(attribute("SN-40090", AttributeCategory.tire, AttributeName.circumference)));
        assertEquals("true", attribute("SN-40090", AttributeCategory.tire, AttributeName.circumferenceSynced));
        RecyclerView garage = main.findViewById(R.id.garage_list_view);
        // The garage holds the rider's existing bikes plus the new one, three in all.
        await(() -> garage.getAdapter().getItemCount() == 3);
    }


    @Test
    public void withNoSensorInRangePairingOffersHelpManualEntryAndScanningAgain() {
        MainNavigationActivity main = launch();
        main.findViewById(R.id.garage_add_bike_button).performClick();
        Activity spinTire = pairingScreen(main);
        // Ten seconds with no sensor in range ends the scan on the error screen.
        wait(Duration.ofSeconds(10));
        assertEquals(spinTire.getString(R.string.pairing_failed_screen_no_sensor_found_header_label), text(spinTire, R.id.pair_sensor_error_title));

        tap(spinTire, R.id.pair_sensor_error_options_help);
        Intent help = shadowOf(spinTire).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // The help option opens the pairing help page in a browser.
        assertEquals(spinTire.getString(R.string.url_zendesk_pairing), help.getDataString());
        tap(spinTire, R.id.pair_sensor_error_options_manual);
        Intent manual = shadowOf(spinTire).getNextStartedActivity();
        assertEquals(ConfirmBikeActivity.class.getName(), manual.getComponent().getClassName());
        // Manual entry goes straight to the bike confirmation, already in edit mode.
        assertTrue(manual.getBooleanExtra(ConfirmBikeActivity.EXTRA_START_WITH_EDIT, false));
        tap(spinTire, R.id.pair_sensor_error_options_restart_pair);
        // Scanning again removes the error views from the screen and shows the welcome again.
        assertNull(spinTire.findViewById(R.id.pair_sensor_error_title));
        assertEquals(View.VISIBLE, spinTire.findViewById(R.id.pair_sensor_welcome_container).getVisibility());
    }


    @Test
    public void addingASensorToABikeSetsItsTireSize() {
        SpeedSensor sensor = sensor("40003").odometer(2, 1000000, 172800, 477099).switchOn();
        MainNavigationActivity main = launch();
        Activity bike = openItem(main, R.id.garage_list_view, "Old commuter");
        tap(bike, R.id.bike_details_add_sensor_button);
        Activity spinTire = pairingScreen(bike);
        Activity confirmSensor = pickSensor(spinTire);
        await(() -> "1000.00".equals(text(confirmSensor, R.id.confirm_sensor_odometer_value))); // km, the rider's unit
        // No width is typed, so the bike's stored tire width is used.
        confirmTire(confirmSensor, 1, null, "2174"); // 622 mm wheel, the bike's 35 mm tire
        returnTo(spinTire, confirmSensor);
        assertEquals(2174, sensor.wheelSize());
        returnTo(bike, spinTire);
        await(() -> "2174".equals(attribute("SN-40003", AttributeCategory.tire, AttributeName.circumference)));
        // The sensor's BLE name is stored as its identifier on the part.
        assertEquals("BRILEZO-40003", attribute("SN-40003", AttributeCategory.speedSensor, AttributeName.bleIdentifier));
    }


    @Test
    public void sensorDetailShowsTheConnectedSensorAndWritesItsTireSize() {
        SpeedSensor sensor = greenTrailSensor().switchOn();
        MainNavigationActivity main = launch();
        // Connected before the detail screen opens, so the screen shows the link as live.
        await(sensor::isConnected);
        // Two steps: the bike row in the garage, then the sensor row on that bike's details.
        Activity detail = openItem(openItem(main, R.id.garage_list_view, "Green Trail"), R.id.bike_details_sensor_list_view, "SN-40001");
        // 1000 km at 1.609344 km per mile gives 621.37.
        await(() -> "621.37".equals(text(detail, R.id.sensor_details_odometer_value))); // miles
        assertEquals(detail.getString(R.string.sensor_details_screen_disconnect_button), text(detail, R.id.sensor_details_disconnect_button));
        assertEquals(detail.getResources().getColor(R.color.actionTextColor), batteryColor(detail, R.id.sensor_details_battery_four));

        tap(detail, R.id.sensor_details_edit_button);
        ((EditText) detail.findViewById(R.id.sensor_details_tire_width_edit_text)).getText().insert(1, ".");
        assertEquals("2.4", text(detail, R.id.sensor_details_tire_width_edit_text)); // a second separator is dropped
        ((Spinner) detail.findViewById(R.id.sensor_details_wheel_size_spinner)).setSelection(2); // 584 mm, 2.4" tire
        settle();
        // The second tap on edit ends editing, and the 2218 mm circumference is then written to
        // the sensor and the backend.
        tap(detail, R.id.sensor_details_edit_button);
        await(() -> sensor.wheelSize() == 2218);
        await(() -> "2218".equals(attribute("SN-40001", AttributeCategory.tire, AttributeName.circumference)));

        tap(detail, R.id.sensor_details_disconnect_button);
        await(() -> !sensor.isConnected());
        assertEquals(detail.getString(R.string.sensor_details_screen_connect_button), text(detail, R.id.sensor_details_disconnect_button));
        tap(detail, R.id.sensor_details_remove_button);
        // Removal takes the part off the bike, so attribute finds no such serial and returns null.
        await(() -> attribute("SN-40001", AttributeCategory.tire, AttributeName.circumference) == null);
        assertTrue(detail.isFinishing());
    }

    private static int batteryColor(Activity screen, int segment) {
        // Each battery segment is a GradientDrawable, and its fill colour shows whether that
        // segment is lit.
        return ((GradientDrawable) screen.findViewById(segment).getBackground()).getColor().getDefaultColor();
    }


    @Test
    public void rideDashboardShowsTheLiveRide() {
        SpeedSensor sensor = greenTrailSensor().switchOn();
        MainNavigationActivity main = launch();
        main.findViewById(R.id.navigation_ride_dashboard).performClick();
        await(sensor::isConnected);
        sensor.ride(36, 4);
        await(() -> !sensor.isRiding());
        settle();
        assertEquals(36, Float.parseFloat(text(main, R.id.ride_dashboard_ride_current_speed_label)), 0.2);
        // The timer is read only to the second, so any value from 2 to 5 s is accepted.
        assertTrue(text(main, R.id.ride_dashboard_ride_time_label).matches("00:00:0[2-5]"));
        assertEquals("1", text(main, R.id.ride_dashboard_calories_label));
    }


    @Test
    public void aRideIsRecordedWithItsRouteAndPosted() {
        // Taken before the ride, so rides() skips rides recorded by earlier tests.
        long started = Calendar.getInstance().getTimeInMillis();
        SpeedSensor sensor = greenTrailSensor().switchOn();
        launch();
        RideBleService rides = service(RideBleService.class);
        await(sensor::isConnected);
        sensor.ride(45, 10);
        await(rides::isRideActive);
        LocationManager gps = (LocationManager) PawlApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        List<LatLng> route = new ArrayList<>();
        while (sensor.isRiding()) { // a fix each second, stamped 5 s apart: the rate the app asks for, played faster
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // Each fix moves 0.0001° north, so the stored coordinates can be checked in order.
            fix.setLatitude(40.015 + route.size() * 0.0001);
            fix.setLongitude(-105.2705);
            fix.setTime(Calendar.getInstance().getTimeInMillis());
            fix.setElapsedRealtimeNanos(route.size() * 5_000_000_000L);
            shadowOf(gps).simulateLocation(fix);
            route.add(new LatLng(fix.getLatitude(), -105.2705));
            // Waits a real second before the next fix, so each fix has its own timestamp.
            await(() -> Calendar.getInstance().getTimeInMillis() >= fix.getTime() + 1000);
        }
        await(() -> rides(SourceType.MANUAL_RIDE, started).size() == 1);
        ActivityEntity ride = rides(SourceType.MANUAL_RIDE, started).get(0);
        assertEquals(route.size(), ride.getCoordinates().size());
        for (int i = 0; i < route.size(); i++) assertEquals(route.get(i).latitude, ride.getCoordinates().get(i).latitude, 1e-6);
        // 45 km/h for 9 s is 112.5 m; the tolerance allows two wheel turns of 2.337 m plus a
        // metre.
        assertEquals(45 * 9 / 3.6, ride.getDistance(), 2 * 2.337 + 1); // 9 s from the first measurement
        assertEquals(9000, ride.getMovingTime(), 1000);
        // 45 km/h is 12.5 m/s.
        assertEquals(12.5, ride.getMaximumSpeed(), 0.3);
        // The duration passed is distance divided by 12.5 m/s, matching a ride at that steady
        // speed.
        assertEquals(CalorieUtils.bikeCaloriesBurned(ride.getDistance(), ride.getDistance() / 12.5f, 0), ride.getCalories(), 0.02);
        assertEquals("mfd-1", ride.getMfdMaterialId());
        await(() -> attribute("SN-40001", AttributeCategory.odometer, AttributeName.lifetimeOdometer).startsWith("10000:"));
    }


    @Test
    public void ridesStoredOnTheSensorAreDownloadedAndPosted() {
        // Truncated to whole seconds, so 1234567 ms becomes 1234000 ms and compares exactly with
        // start times kept in seconds.
        long now = Calendar.getInstance().getTimeInMillis() / 1000 * 1000;
        long day = 24 * 3600 * 1000L;
        SpeedSensor sensor = greenTrailSensor().storedRide(now - 2 * day, 12300, 2700, 2400, 11).storedRide(now - day, 8000, 1800, 1700, 9).switchOn();
        launch();
        SyncService sync = service(SyncService.class);
        // The sync service stops itself once it has read the stored rides.
        await(() -> shadowOf(sync).isStoppedBySelf());
        // The app sets the sensor's clock to the current time, within 5 s.
        assertEquals(now, sensor.clock(), 5000);
        await(() -> rides(SourceType.ACTIVITY_SUMMARY, now - 2 * day - 1).size() == 2);
        ActivityEntity older = rides(SourceType.ACTIVITY_SUMMARY, now - 2 * day - 1).get(0);
        // The two rides may come back in either order, so the one starting two days back is picked
        // out.
        if (older.getStartTime().getTime() != now - 2 * day) older = rides(SourceType.ACTIVITY_SUMMARY, now - 2 * day - 1).get(1);
        assertEquals(now - 2 * day, older.getStartTime().getTime());
        assertEquals(12300, older.getDistance(), 0);
        // The stored 2400 s of moving time is kept as 2400000 ms.
        assertEquals(2400000, (long) older.getMovingTime());
        assertEquals(CalorieUtils.bikeCaloriesBurned(12300, 2400, 0), older.getCalories(), 0.001);
    }

    /** A stored ride with distance but no moving time is posted, at an average speed of 0. */
    @Test
    public void aStoredRideWithNoMovingTimeIsPosted() {
        // An hour ago, truncated to whole seconds like the stored start times.
        long started = Calendar.getInstance().getTimeInMillis() / 1000 * 1000 - 3600 * 1000L;
        greenTrailSensor().storedRide(started, 1200, 600, 0, 0).switchOn();
        launch();
        await(() -> rides(SourceType.ACTIVITY_SUMMARY, started - 1).size() == 1);
        assertEquals(0, rides(SourceType.ACTIVITY_SUMMARY, started - 1).get(0).getAverageSpeed(), 0);
    }

    // The odometer in the maintenance form

    /** The sensor's lifetime reading (804.7 km) fills the form in the rider's unit, and the service keeps it in kilometres. */
    @Test
    public void theMaintenanceFormTakesTheOdometerFromTheSensor() {
        // A lifetime reading of 804700 m, that is 804.7 km.
        SpeedSensor sensor = greenTrailSensor().odometer(2, 804700, 172800, 344330).switchOn();
        MainNavigationActivity main = launch();
        await(sensor::isConnected);
        Activity bike = openItem(main, R.id.garage_list_view, "Green Trail");
        // The service action is found by its label within the action bar.
        View service = withText(bike.findViewById(R.id.bike_details_action_bar), bike.getString(R.string.brilezo_service_label));
        await(service::isEnabled);
        service.performClick();
        Activity maintenance = open(bike);
        // The log's '+' shows only once the schedule has loaded.
        await(() -> maintenance.findViewById(R.id.maintenance_progress).getVisibility() == View.GONE);
        tap(maintenance, R.id.maintenance_service_log_header);
        await(() -> maintenance.findViewById(R.id.maintenance_add_service_button).getVisibility() == View.VISIBLE);
        logService(maintenance, "Odometer (KM)", "804.70");
        // Counts logged services within 10 m of 804700 m.
        await(() -> services(804.7f) == 1);

        User rider = UserRepository.getSharedInstance().getMyUserSync();
        // Turning the rider imperial changes only how the form shows the odometer.
        rider.setMetric(false);
        UserRepository.getSharedInstance().updateUser(rider);
        await(() -> !UserRepository.getSharedInstance().getMyUserSync().getMetric());
        // 804.7 km at 1.609344 km per mile is 500.02 mi; it is saved as the same 804.7 km, so the
        // count reaches 2.
        logService(maintenance, "Odometer (MI)", "500.02");
        await(() -> services(804.7f) == 2);
    }

    /** '+' on the service log; the form shows the sensor's odometer under this header, and is saved as it is. */
    private static void logService(Activity maintenance, String header, String odometer) {
        tap(maintenance, R.id.maintenance_add_service_button);
        Activity form = open(maintenance);
        await(() -> odometer.equals(text(form, R.id.maintenance_creation_odometer_value)));
        assertEquals(header, text(form, R.id.maintenance_creation_odometer_header));
        tap(form, R.id.maintenance_creation_save_button);
        assertTrue(form.isFinishing());
    }

    /** Services logged on the bike at this odometer, to the 10 m. */
    private static long services(float kilometres) {
        List<PerformedMaintenance> log = MaintenanceRepository.getSharedInstance().getPerformedMaintenances().getValue();
        // Before the log has loaded the value is null and counts as 0; odometers are in metres,
        // hence the kilometres times 1000.
        return log == null ? 0 : log.stream().filter(done -> Math.abs(done.getOdometer() - kilometres * 1000) < 10).count();
    }

    // Speed, distance and calories from wheel revolutions

    @Test
    public void rideFiguresComeFromWheelRevolutionsAcrossTheEventTimeRollover() {
        SpeedSensor sensor = greenTrailSensor().switchOn();
        launch();
        RideBleService rides = service(RideBleService.class);
        await(() -> sensor.answered(0x02) >= 2); // the app asked for the wheel size and set it: 2337 mm
        // First measurement: 1000 cumulative revolutions at event time 65000, in 1/1024 s.
        sensor.measure(1000, 65000);
        await(rides::isRideActive);
        // The event time wraps at 65536, so 65000 to 200 is 536 + 200 = 736 ticks.
        sensor.measure(1003, 200); // 3 revolutions in 736/1024 s
        await(() -> rides.getCurrentSpeed() > 0);
        // 3 × 2.337 m in 0.71875 s is 9.75 m/s, about 35.12 km/h.
        assertEquals(3 * 2.337 / (736 / 1024.0) * 3.6, rides.getCurrentSpeed(), 0.005);
        // 3 × 2.337 m is 7.011 m, reported as 0.007011 km.
        assertEquals(3 * 2.337 / 1000, rides.getCurrentRideDistance(), 1e-6);
        assertEquals(CalorieUtils.bikeCaloriesBurned(3 * 2.337f, 736 / 1024f, 0), rides.getCurrentCalories(), 1e-4);

        sensor.measure(1003, 400); // no new revolution: the speed holds, the last revolution stays the baseline
        // 1424 − 200 = 1224 ticks, measured from the last event that brought new revolutions.
        sensor.measure(1008, 1424); // 5 more revolutions, 1224/1024 s after the last one
        // After 8 revolutions the distance is 0.018696 km, past the 0.008 threshold.
        await(() -> rides.getCurrentRideDistance() > 0.008);
        // 5 × 2.337 m in 1.1953 s is 9.78 m/s, about 35.19 km/h.
        assertEquals(5 * 2.337 / (1224 / 1024.0) * 3.6, rides.getCurrentSpeed(), 0.005);
        assertEquals(8 * 2.337 / 1000, rides.getCurrentRideDistance(), 1e-6);
    }
}
