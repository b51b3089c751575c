package com.brilezo.app.activity;

import static com.brilezo.app.Journey.fetch;
import static com.brilezo.app.Journey.pick;
import static com.brilezo.app.Journey.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilezo.app.AppTest;
import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.UserRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Maintenance, from the launcher through a bike's detail screen: the schedule and service
 * log, logging a service, and a service's notes. A phone-sized screen: the lists sit in a ScrollView,
 * where a RecyclerView lays out only as many rows as the viewport holds.
 */
@Config(qualifiers = "h800dp")
public class MaintenanceTest extends AppTest {

    // ---- helpers ---------------------------------------------------------------------------------

    /** Opens the activity the given one started last, from the intent it sent. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The visible texts under a view, joined by " | ". */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) b.append(b.length() == 0 ? "" : " | ").append(t);
        }
        return b.toString();
    }

    /** The texts of each row a list shows. */
    private static List<String> rows(Activity screen, int list) {
        RecyclerView view = screen.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) out.add(texts(view.getChildAt(i)));
        return out;
    }

    /** The row of a list (or the view) showing this text. */
    private static View row(View v, CharSequence text) {
        if (v instanceof TextView && text.toString().contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return v instanceof RecyclerView ? ((ViewGroup) v).getChildAt(i) : found;
        }
        return null;
    }

    private static List<String> days(List<String> rows) {
        rows.replaceAll(r -> r.replaceAll("Due in 24[56] days", "Due in 24x days"));
        return rows;
    }

    /** Signs in and starts the app from the launcher: the main screen. */
    private static MainNavigationActivity launch(String email, String password) {
        signIn(email, password);
        hostServices();
        Intent launch = PawlApp.getInstance().getPackageManager().getLaunchIntentForPackage("com.brilezo.app");
        return follow(Robolectric.buildActivity(SplashActivity.class, launch).setup().get(), MainNavigationActivity.class);
    }

    /** From the launcher to the named bike's service screen. */
    private static MaintenanceActivity openService(String email, String password, String bikeName) {
        return openService(launch(email, password), bikeName);
    }

    private static MaintenanceActivity openService(MainNavigationActivity main, String bikeName) {
        View garage = main.findViewById(R.id.garage_list_view);
        await(() -> row(garage, bikeName) != null);
        row(garage, bikeName).performClick();
        BikeDetailActivity bike = follow(main, BikeDetailActivity.class);
        View service = row(bike.findViewById(R.id.bike_details_action_bar), bike.getText(R.string.brilezo_service_label));
        await(service::isEnabled);
        service.performClick();
        MaintenanceActivity screen = follow(bike, MaintenanceActivity.class);
        await(() -> screen.findViewById(R.id.maintenance_progress).getVisibility() == View.GONE);
        settle();
        return screen;
    }

    private static void showLog(MaintenanceActivity screen) {
        screen.findViewById(R.id.maintenance_service_log_header).performClick();
        settle();
    }

    /** Shares the service log; returns the text handed to the share sheet. */
    private static String shareCsv(MaintenanceActivity screen) {
        screen.findViewById(R.id.maintenance_service_share_button).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** '+' on the service log: the form to log a service. */
    private static MaintenanceCreationActivity addService(MaintenanceActivity screen) {
        View add = screen.findViewById(R.id.maintenance_add_service_button);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        MaintenanceCreationActivity form = follow(screen, MaintenanceCreationActivity.class);
        settle();
        return form;
    }

    private static void chooseType(MaintenanceCreationActivity form, String name) {
        Spinner type = form.findViewById(R.id.maintenance_creation_service_type_value);
        for (int i = 0; i < type.getCount(); i++) if (name.equals(type.getItemAtPosition(i).toString())) type.setSelection(i);
        settle();
        assertEquals(name, type.getSelectedItem().toString());
    }

    private static void saveService(MaintenanceActivity screen, MaintenanceCreationActivity form, int entries) {
        form.findViewById(R.id.maintenance_creation_save_button).performClick();
        assertTrue(form.isFinishing());
        RecyclerView log = screen.findViewById(R.id.maintenance_service_log_recycler);
        await(() -> log.getAdapter().getItemCount() == entries);
        settle();
    }

    /** Taps the service log entry with this name: its detail screen. */
    private static MaintenanceDetailActivity openEntry(MaintenanceActivity screen, String name) {
        row(screen.findViewById(R.id.maintenance_service_log_recycler), name).performClick();
        MaintenanceDetailActivity detail = follow(screen, MaintenanceDetailActivity.class);
        settle();
        return detail;
    }

    /** The pencil on the detail screen, the notes typed into its dialog, and OK. */
    private static void editNotes(MaintenanceDetailActivity detail, String was, String notes) {
        detail.findViewById(R.id.maintenance_detail_notes_edit_icon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.dialog_edit1);
        assertEquals(was, field.getText().toString());
        field.setText(notes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault()).format(c.getTime());
    }

    // ---- the jobs --------------------------------------------------------------------------------

    /** The bike's schedule (owner and dealer items, what is due), its service log and the CSV. */
    @Test
    public void scheduleLogAndCsvExport() {
        MaintenanceActivity screen = openService("rider@brilezo.test", "ride-on-2024", "Green Trail");
        // The bike came 120 days ago at noon: 245 or 246 days to go, by the time of day.
        assertEquals(asList("Replace sensor battery | Every year | Due in 24x days",
                "Check tire pressure | Before every ride | Before every ride",
                "Clean and lube chain | Every 300 mi (480 km) | Due in 416 km"), days(rows(screen, R.id.maintenance_owner_recycler)));
        assertEquals(asList("Fork lower leg service | Every 50 hours | Due in 43.1 riding hours",
                "Air can service | Every 50 hours | Due in 43.1 riding hours",
                "Annual service | Every year or 2000 mi (3200 km) | Due in 24x days"), days(rows(screen, R.id.maintenance_dealer_recycler)));

        showLog(screen);
        List<String> log = rows(screen, R.id.maintenance_service_log_recycler);
        assertEquals(2, log.size());
        assertTrue(log.get(0), log.get(0).endsWith(" | Clean and lube chain"));
        assertTrue(log.get(1), log.get(1).endsWith(" | Fork lower leg service"));

        String[] csv = shareCsv(screen).split("\n");
        assertEquals("Date,Service,Dealer ID,Odometer (km),Hours,Notes", csv[0]);
        assertTrue(csv[1], csv[1].endsWith(",Clean and lube chain,N/A,410.0,21.5,Chain cleaned and lubed."));
        assertTrue(csv[2], csv[2].endsWith(",Fork lower leg service,1,150.0,8.0,Lowers serviced at purchase check."));
        assertEquals(3, csv.length);
    }

    /** '+' on the log; date, service, notes; the odometer and hours come from the sensor's lifetime reading. */
    @Test
    public void logAServiceFromTheForm() {
        MaintenanceActivity screen = openService("rider@brilezo.test", "ride-on-2024", "Green Trail");
        showLog(screen);
        MaintenanceCreationActivity form = addService(screen);
        assertEquals("Odometer (KM)", text(form, R.id.maintenance_creation_odometer_header));
        assertEquals(String.format(Locale.getDefault(), "%.2f", 1482f), text(form, R.id.maintenance_creation_odometer_value));
        assertEquals(String.format(Locale.getDefault(), "%.2f", 48f), text(form, R.id.maintenance_creation_hours_value));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        form.findViewById(R.id.maintenance_creation_date_value).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(day(day), text(form, R.id.maintenance_creation_date_value));
        chooseType(form, "Replace sensor battery");
        ((EditText) form.findViewById(R.id.maintenance_creation_notes_value)).setText("New CR2032, sensor \"clicks\" again");
        saveService(screen, form, 3);

        assertEquals(day(day) + " | Replace sensor battery", rows(screen, R.id.maintenance_service_log_recycler).get(2));
        String[] csv = shareCsv(screen).split("\n");
        assertEquals("\"" + DateFormat.getDateInstance(DateFormat.LONG).format(day.getTime())
                + "\",Replace sensor battery,N/A,1482.0,48.0,\"New CR2032, sensor \"\"clicks\"\" again\"", csv[3]);
    }

    /** Tap a log entry; its details; the pencil edits its notes on the server. */
    @Test
    public void viewAServiceAndEditItsNotes() {
        MaintenanceActivity screen = openService("rider@brilezo.test", "ride-on-2024", "Green Trail");
        showLog(screen);
        MaintenanceDetailActivity detail = openEntry(screen, "Clean and lube chain");
        assertEquals("Clean and lube chain", text(detail, R.id.maintenance_detail_service_type_value));
        assertEquals(detail.getString(R.string.maintenance_detail_screen_service_location_placeholder), text(detail, R.id.maintenance_detail_service_location_value));
        assertEquals("Odometer (KM)", text(detail, R.id.maintenance_detail_odometer_header));
        assertEquals("410", text(detail, R.id.maintenance_detail_odometer_value));
        assertEquals(String.format("%.2f", 21.5f), text(detail, R.id.maintenance_detail_hours_value));
        assertEquals("Chain cleaned and lubed.", text(detail, R.id.maintenance_detail_notes_value));

        editNotes(detail, "Chain cleaned and lubed.", "Chain worn: replace next time");
        await(() -> text(detail, R.id.maintenance_detail_notes_value).equals("Chain worn: replace next time"));
        assertTrue(shareCsv(screen).contains(",Clean and lube chain,N/A,410.0,21.5,Chain worn: replace next time"));
    }

    // ---- the rules they rest on -------------------------------------------------------------------

    /** What is overdue says so and fills its bar in red, until it is logged; what is not, shows what remains. */
    @Test
    public void overdueServicesShowDueNowInRed() {
        MaintenanceActivity screen = openService("rider@brilezo.test", "ride-on-2024", "Old commuter");
        assertEquals(asList("Replace sensor battery | Every year | Service due now",
                "Check tire pressure | Before every ride | Before every ride",
                "Clean and lube chain | Every 300 mi (480 km) | Due in 483 km",
                "Check lights | Every 20 rides | Due in 20 rides"), rows(screen, R.id.maintenance_owner_recycler));
        assertEquals(asList("Annual service | Every year or 2000 mi (3200 km) | Service due now"), rows(screen, R.id.maintenance_dealer_recycler));
        RecyclerView owner = screen.findViewById(R.id.maintenance_owner_recycler);
        PorterDuffColorFilter red = new PorterDuffColorFilter(screen.getResources().getColor(R.color.scarlet), PorterDuff.Mode.SRC_IN);
        for (int i = 0; i < owner.getChildCount(); i++) {
            ProgressBar bar = owner.getChildAt(i).findViewById(R.id.list_maintenance_progress);
            Drawable progress = ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
            assertEquals(i == 0 ? 100 : 0, bar.getProgress());
            assertEquals(i == 0 ? red : null, progress.getColorFilter());
        }

        // Logged today: due again in a year, and no longer red.
        showLog(screen);
        MaintenanceCreationActivity form = addService(screen);
        chooseType(form, "Replace sensor battery");
        saveService(screen, form, 1);
        screen.findViewById(R.id.maintenance_schedule_header).performClick();
        settle();
        assertEquals("Replace sensor battery | Every year | Due in 365 days", rows(screen, R.id.maintenance_owner_recycler).get(0));
        ProgressBar bar = owner.getChildAt(0).findViewById(R.id.list_maintenance_progress);
        assertEquals(0, bar.getProgress());
        assertEquals(null, ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).getColorFilter());
    }

    /**
     * A rider on miles: the form's odometer comes in miles and is kept in metres (the material
     * endpoint), and the CSV gives every odometer in miles.
     */
    @Test
    public void imperialRiderLogsAndExportsInMiles() {
        MainNavigationActivity main = launch("rider@brilezo.test", "ride-on-2024");
        await(() -> UserRepository.getSharedInstance().getMyUserSync() != null);
        main.findViewById(R.id.main_navigation_settings_button).performClick();
        SettingsActivity settings = follow(main, SettingsActivity.class);
        settings.findViewById(R.id.units_of_measurement_edit_text).performClick();
        pick(1);
        await(() -> !UserRepository.getSharedInstance().getMyUserSync().getMetric());

        MaintenanceActivity screen = openService(main, "Green Trail");
        assertEquals("Clean and lube chain | Every 300 mi (480 km) | Due in 259 mi", rows(screen, R.id.maintenance_owner_recycler).get(2));
        showLog(screen);
        MaintenanceCreationActivity form = addService(screen);
        assertEquals("Odometer (MI)", text(form, R.id.maintenance_creation_odometer_header));
        // The schedule hands the form the sensor's 1482 km as 920 whole miles; the form shows them in miles.
        assertEquals(String.format(Locale.getDefault(), "%.2f", 920f), text(form, R.id.maintenance_creation_odometer_value));
        chooseType(form, "Clean and lube chain");
        // Done on the notes keyboard saves as the button does.
        EditText notes = form.findViewById(R.id.maintenance_creation_notes_value);
        notes.setText("Chain swapped");
        notes.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(form.isFinishing());
        await(() -> rows(screen, R.id.maintenance_service_log_recycler).size() == 3);

        List<String> csv = asList(shareCsv(screen).split("\n"));
        assertEquals("Date,Service,Dealer ID,Odometer (mi),Hours,Notes", csv.get(0));
        assertTrue(csv.get(1), csv.get(1).endsWith(",Clean and lube chain,N/A,254.8,21.5,Chain cleaned and lubed."));
        // 1482 km on the sensor: 920 whole miles.
        assertTrue(csv.get(2), csv.get(2).endsWith(",Clean and lube chain,N/A,920.0,48.0,Chain swapped"));
        assertTrue(csv.get(3), csv.get(3).endsWith(",Fork lower leg service,1,93.2,8.0,Lowers serviced at purchase check."));
    }

    /** A service the server no longer has: the screen's own words, and the notes stay as they were. */
    @Test
    public void notesOfAServiceTheServerLostShowTheScreensOwnMessage() {
        MaintenanceActivity screen = openService("rider@brilezo.test", "ride-on-2024", "Green Trail");
        showLog(screen);
        MaintenanceDetailActivity detail = openEntry(screen, "Fork lower leg service");
        assertTrue(text(detail, R.id.maintenance_detail_service_location_value).startsWith("Velowerk Denver\n1550 Wynkoop St"));

        // Meanwhile the fork is taken off the bike elsewhere, and its service records with it.
        AtomicBoolean removed = new AtomicBoolean();
        PawlApp.getClient().deleteUserMfdPart(detail.viewModel.getPerformedMaintenance().getUserMfdPartId(), false, null, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                removed.set(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
        await(removed::get);

        editNotes(detail, "Lowers serviced at purchase check.", "Seals replaced");
        await(() -> ShadowDialog.getLatestDialog().getClass() == AlertDialog.class && ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_edit1) == null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.maintenance_detail_edit_service_notes_error_dialog_body),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Lowers serviced at purchase check.", text(detail, R.id.maintenance_detail_notes_value));
        detail.findViewById(R.id.maintenance_detail_notes_edit_icon).performClick();
        assertEquals("Lowers serviced at purchase check.", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit1)).getText().toString());
    }

    /** On a German phone the form's odometer and hours, shown with a decimal comma, are logged as shown once a date is picked. */
    @Test
    public void germanPhoneLogsTheFormsOdometerAndHours() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            MaintenanceActivity screen = openService("rider@brilezo.test", "ride-on-2024", "Green Trail");
            showLog(screen);
            MaintenanceCreationActivity form = addService(screen);
            assertEquals("1482,00", text(form, R.id.maintenance_creation_odometer_value));
            form.findViewById(R.id.maintenance_creation_date_value).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            chooseType(form, "Replace sensor battery");
            saveService(screen, form, 3);
            String csv = shareCsv(screen);
            assertTrue(csv, csv.contains(",Replace sensor battery,N/A,1482.0,48.0,"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Dealer mode: a customer's bike, its schedule and log from the dealer endpoints; the shop's id on what it logs. */
    @Test
    public void dealerLogsAServiceOnACustomersBike() {
        MainNavigationActivity main = launch("staff@velowerk.test", "shop-staff-2024");
        await(() -> Boolean.TRUE.equals(UserRepository.getSharedInstance().isInDealerMode().getValue()));
        // The shop finds the customer's bike by its sensor and picks the owner, as the bike confirmation does.
        List<UserMfdMaterial> owners = fetch(callback -> PawlApp.getClient().getUserMfdMaterialsFromSensorSerial("SN-40001", callback));
        MaterialRepository.getSharedInstance().saveUserMfdMaterial(owners.get(0));

        MaintenanceActivity screen = openService(main, "Green Trail");
        assertEquals(3, rows(screen, R.id.maintenance_dealer_recycler).size());
        showLog(screen);
        assertEquals(2, rows(screen, R.id.maintenance_service_log_recycler).size());
        MaintenanceCreationActivity form = addService(screen);
        chooseType(form, "Annual service");
        saveService(screen, form, 3);
        assertTrue(shareCsv(screen).contains(",Annual service,1,"));
    }
}
