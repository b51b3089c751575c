/*
 * Robolectric journeys that drive the app from its launcher through the garage list, bike detail,
 * fit, parts, suspension and add-bike screens, for a rider account and a dealer account. Each test
 * signs in and relaunches, then moves screen by screen. start pulls the intent the app just sent
 * and builds that activity, and returnTo hands a finished screen's result back to its caller. That
 * ties separately built activities into one flow, so screens must be opened in the order the app
 * starts them and closed innermost first. call turns the app's asynchronous client callbacks into
 * a plain return value, which lets a test check what the backend now holds after a UI action.
 */
package com.brilezo.app.activity;

import static com.brilezo.app.Journey.pick;
import static com.brilezo.app.Journey.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilezo.app.AppTest;
import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.model.MaterialAttribute;
import com.brilezo.app.model.MfdMaterial;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.PartAttribute;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.UserRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Response;

/** The garage and its bikes (list, detail, fit, parts, suspension, adding a bike, dealer mode), run from the launcher. */
public class GarageJobsTest extends AppTest {

    /**
     * The rider account; launch chooses the rider password only for this exact address.
     */
    private static final String RIDER = "rider@brilezo.test";
    /**
     * The dealer account; any address other than RIDER is signed in with the staff password.
     */
    private static final String STAFF = "staff@velowerk.test";
    /**
     * Child indexes within the detail screen's action bar, passed to action(); FIT is the first
     * child and SERVICE the fourth.
     */
    private static final int FIT = 0, SUSPENSION = 1, PARTS = 2, SERVICE = 3;

    /** Signed in, the launcher opens the main screen, whose garage tab shows first. */
    private static Activity launch(String email) {
        signIn(email, email.equals(RIDER) ? "ride-on-2024" : "shop-staff-2024");
        hostServices();
        // A phone with Bluetooth LE, which the add-bike screens need.
        shadowOf(PawlApp.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Activity main = relaunch();
        // Waits until the repository holds the signed-in user, so dealer-mode checks and garage
        // rows read right after launch see this account.
        await(() -> UserRepository.getSharedInstance().getMyUserSync() != null);
        return main;
    }

    private static Activity relaunch() {
        // The splash screen is built from the package's launch intent, as a tap on the icon would
        // start it; the main screen it starts is then found by open().
        Robolectric.buildActivity(SplashActivity.class,
                PawlApp.getInstance().getPackageManager().getLaunchIntentForPackage("com.brilezo.app")).setup();
        return open(MainNavigationActivity.class);
    }

    /** Opens the next screen of this type the app started, from the intent it sent. */
    private static <T extends Activity> ActivityController<T> start(Class<T> type) {
        // A one-element array, so the polling lambda can store the match.
        Intent[] found = {null};
        await(() -> {
            // Pops started intents one by one until one targets the wanted class. Intents for
            // other classes are dropped on the way, and the loop stops at the first match so later
            // intents stay queued for the next call.
            for (Intent i; found[0] == null && (i = shadowOf(PawlApp.getInstance()).getNextStartedActivity()) != null; ) {
                // Intents without a component are skipped rather than compared.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        // setup() runs the screen up to resumed with the app's own intent, so the extras the
        // caller put are visible through getIntent().
        return Robolectric.buildActivity(type, found[0]).setup();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return start(type).get();
    }

    /**
     * Activities built this way are not linked, so a finished screen's result has to be passed to
     * its caller by hand.
     */
    private static void returnTo(Activity caller, Activity done) {
        // Fails right here if the screen did not finish, rather than delivering a result code it
        // never set.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Runs the main-looper work that the result handler posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap: the click, then the frame it ends (ButterKnife takes one click a frame). */
    private static void click(View view) {
        // performClick on a disabled view would do nothing silently, so the test fails at the tap
        // instead of at some later wait.
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Each IME action is fired after the text is set, in the order given; with none, only the text
     * changes. The tests pass IME_ACTION_NEXT after a serial to start its lookup.
     */
    private static void type(Activity a, int id, String text, int... imeAction) {
        TextView field = a.findViewById(id);
        field.setText(text);
        for (int action : imeAction) field.onEditorAction(action);
    }

    private static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        // Waits until both the adapter count and the number of attached child views equal count,
        // so getChildAt(row) is valid. All rows must fit on screen for this to hold, and a count
        // of 0 waits for an empty list.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // Indexes attached child views, which match adapter positions only while the list is
        // unscrolled.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static BikeDetailActivity openBike(Activity main, int row, int bikes) {
        // Waits until the garage shows exactly bikes rows, then taps the given row.
        click(rows(main, R.id.garage_list_view, bikes).getChildAt(row));
        return open(BikeDetailActivity.class);
    }

    /** A button of the detail screen's action bar, once the bike enables it. */
    private static View action(Activity detail, int index) {
        View button = ((ViewGroup) detail.findViewById(R.id.bike_details_action_bar)).getChildAt(index);
        // Buttons stay disabled until the screen has its bike, so this also waits for the bike to
        // load.
        await(button::isEnabled);
        return button;
    }

    /** The value field of the fit list row whose name starts so (null: no such row), scrolled into view. */
    private static TextView fitValue(RecyclerView list, String name) {
        // Each position is scrolled to and laid out before its view holder is read, because a
        // holder exists only for attached rows.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(p).itemView;
            // A row is one of two layouts, with or without an image, and each has its own name and
            // value ids; both are tried.
            for (int[] ids : new int[][] {{R.id.list_row_attribute_name, R.id.list_row_attribute_value},
                    {R.id.list_row_attribute_no_image_name, R.id.list_row_attribute_no_image_value}}) {
                TextView t = row.findViewById(ids[0]);
                // A prefix match, so a label with trailing text still matches. The first matching
                // row in adapter order wins, and the returned view belongs to a holder that later
                // scrolling may rebind.
                if (t != null && t.getText().toString().startsWith(name)) return row.findViewById(ids[1]);
            }
        }
        return null;
    }

    private static RecyclerView openFit(Activity detail) {
        click(action(detail, FIT));
        // Returns the list of the fit screen that the tap started.
        return open(BikeFitListActivity.class).findViewById(R.id.bike_attribute_list_view);
    }

    private static void alertButton(Activity a, String label) {
        View[] button = {null};
        await(() -> {
            // The alert is a fragment found by its tag; until it and its view exist, buttons stays
            // null and the poll keeps going.
            Fragment f = ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag(FullScreenAlertFragment.TAG);
            ViewGroup buttons = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.full_screen_alert_buttons);
            for (int i = 0; buttons != null && i < buttons.getChildCount(); i++) {
                // Each child is cast to TextView and compared by exact label; if two share a
                // label, the later one is clicked.
                if (((TextView) buttons.getChildAt(i)).getText().toString().equals(label)) button[0] = buttons.getChildAt(i);
            }
            return button[0] != null;
        });
        click(button[0]);
    }

    private static Dialog shownDialog() {
        Dialog[] d = {null};
        // Waits for the most recently created dialog and requires it to be showing, so a dialog
        // already dismissed does not count.
        await(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing());
        return d[0];
    }

    private static void confirmRemoval(Activity detail) {
        click(detail, R.id.bike_details_remove_bike_button);
        // The removal confirmation is a framework AlertDialog, unlike the support-library chooser
        // in pickOwnerAndSave.
        click(((android.app.AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the removal closes the detail screen.
        assertTrue(detail.isFinishing());
    }

    /** From the garage's add button through the pairing screen's manual option: {pairing, confirm, bike form}. */
    private static Activity[] openBikeForm(Activity main) {
        click(main, R.id.garage_add_bike_button);
        Activity spin = open(SpinTireActivity.class);
        click(spin, R.id.pair_sensor_enter_bike_manual_information_label);
        Activity confirm = open(ConfirmBikeActivity.class);
        // Index 0 is the pairing screen, 1 the confirmation and 2 the form; pickOwnerAndSave and
        // the tests close them in reverse order.
        return new Activity[] {spin, confirm, open(BikeManualEntryActivity.class)};
    }

    /** The dealer picks an owner of the looked-up bike, saves, and the screens close back to the garage. */
    private static void pickOwnerAndSave(Activity main, Activity[] screens, int owner) {
        ((AlertDialog) shownDialog()).getListView().performItemClick(null, owner, owner);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // If the pick brought up another dialog, such as the stolen alert, its positive button
        // dismisses it. When the chooser is still the latest dialog it is no longer showing and
        // nothing is pressed.
        if (shown.isShowing()) click(((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE));
        click(screens[2], R.id.bike_manual_entry_save_button);
        // Results travel innermost first: form to confirmation, confirmation to pairing, then
        // pairing to main. Each returnTo asserts that its screen finished, so saving must close
        // all three.
        returnTo(screens[1], screens[2]);
        returnTo(screens[0], screens[1]);
        returnTo(main, screens[0]);
    }

    /** What the backend holds, asked through the app's client. */
    private static <T> T call(Consumer<DefaultCallback<T>> request) {
        // The result is wrapped in an array, so a null body can be told apart from no answer yet.
        AtomicReference<Object[]> got = new AtomicReference<>();
        request.accept(new DefaultCallback<T>() {
            @Override
            public void onSuccess(Call<T> call, Response<T> response) {
                got.set(new Object[] {response.body()});
            }

            @Override
            public void onError(String message) {
                // The error is kept and rethrown on the test thread after the wait, so a failed
                // request fails the test.
                got.set(new Object[] {new AssertionError(message)});
            }
        });
        await(() -> got.get() != null);
        if (got.get()[0] instanceof AssertionError) throw (AssertionError) got.get()[0];
        // The cast is unchecked; T is fixed by the request's callback type at the call site.
        @SuppressWarnings("unchecked") T body = (T) got.get()[0];
        return body;
    }

    private static UserMfdMaterial serverBike(String id) {
        // The explicit type witness fixes T, which the lambda alone cannot. The whole list is
        // fetched on every call, and the result is null when the id is absent, as after a removal.
        for (UserMfdMaterial b : GarageJobsTest.<List<UserMfdMaterial>>call(cb -> PawlApp.getClient().getUserBikes(cb))) {
            if (b.getUserMfdMaterialId().equals(id)) return b;
        }
        return null;
    }

    private static List<UserMfdMaterial> customersBikes(String serial) {
        // The dealer lookup: every customer bike registered under the given serial.
        return call(cb -> PawlApp.getClient().getUserMfdMaterialsFromBikeSerial(serial, cb));
    }

    private static String value(List<MaterialAttribute> attributes, String name) {
        // Exact name match, first wins, null if absent; the server's names are capitalised
        // differently from the fit screen's labels.
        for (MaterialAttribute a : attributes) if (a.getName().equals(name)) return a.getValue();
        return null;
    }

    private static String partValue(UserMfdMaterial bike, String type, String name) {
        for (MfdPart p : bike.getMfdMaterial().getMfdParts()) {
            // The part type is checked for every attribute; the first part of that type that
            // carries the named attribute supplies the value.
            for (PartAttribute a : p.getPartAttributeList()) if (type.equals(p.getPartType()) && a.getName().equals(name)) return a.getValue();
        }
        return null;
    }

    // ---- one run a job -----------------------------------------------------------------------

    /** The rider's bikes come from the server into Room and the garage lists them; a tap opens the bike. */
    @Test
    public void garageListsTheRidersBikes() {
        Activity main = launch(RIDER);
        // The rider has two bikes, listed in this order.
        RecyclerView bikes = rows(main, R.id.garage_list_view, 2);
        assertEquals("Green Trail", rowText(bikes, 0, R.id.recycler_simple_item_text1));
        assertEquals("Old commuter", rowText(bikes, 1, R.id.recycler_simple_item_text1));
        // Room caches the same two bikes the garage shows.
        assertEquals(2, PawlApp.getDatabase().userMfdMaterialDao().loadAllUserMfdMaterialsSync().size());

        Activity detail = openBike(main, 1, 2);
        // The tapped row's bike id reaches the detail screen as an extra.
        assertEquals("umm-2", detail.getIntent().getStringExtra(BikeDetailActivity.EXTRA_BIKE_ID));
        await(() -> text(detail, R.id.bike_details_name_header).equals("Old commuter"));
    }

    /** Details and sensors of a bike; rename and status saved; Service opens for it; the bike removed. */
    @Test
    public void bikeDetailRenamesRestatusesAndRemoves() {
        Activity main = launch(RIDER);
        Activity detail = openBike(main, 1, 2);
        Spinner status = detail.findViewById(R.id.bike_details_status_value);
        // Waits for both the name and the spinner, which load separately; this bike starts as
        // Stolen.
        await(() -> text(detail, R.id.bike_details_name_header).equals("Old commuter") && "Stolen".equals(status.getSelectedItem()));
        assertEquals("BZ-CT-20001", text(detail, R.id.bike_details_serial_value));
        assertEquals("City 700", text(detail, R.id.bike_details_model_value));
        assertEquals("SN-40003", rowText(rows(detail, R.id.bike_details_sensor_list_view, 1), 0, R.id.recycler_simple_item_text1));
        // Waits for the bike to load (Parts enabled) before checking that Suspension stays
        // disabled for this bike.
        action(detail, PARTS);
        assertFalse(((ViewGroup) detail.findViewById(R.id.bike_details_action_bar)).getChildAt(SUSPENSION).isEnabled());

        // The edit button enters edit mode here, and its second tap below saves.
        click(detail, R.id.activity_bike_details_edit_button);
        type(detail, R.id.bike_details_name_header, "Winter hack");
        // Position 0 of the status spinner is Active, as the server check below shows.
        status.setSelection(0);
        click(detail, R.id.activity_bike_details_edit_button);
        // The rename reaches the garage list as well as the server.
        await(() -> rowText(rows(main, R.id.garage_list_view, 2), 1, R.id.recycler_simple_item_text1).equals("Winter hack"));
        assertEquals("Winter hack", serverBike("umm-2").getName());
        assertEquals("Active", serverBike("umm-2").getStatus().getName());

        click(action(detail, SERVICE));
        assertEquals("umm-2", open(MaintenanceActivity.class).getIntent().getStringExtra(MaintenanceActivity.EXTRA_USER_MFD_MATERIAL_ID));

        confirmRemoval(detail);
        rows(main, R.id.garage_list_view, 1);
        // After removal the garage shows one row and the server no longer has the bike.
        assertNull(serverBike("umm-2"));
    }

    /** The rider's fit value over the catalogue's, geometry read-only; edits saved and shown after reload. */
    @Test
    public void fitValuesSavedAndShownAfterReload() {
        BikeDetailActivity detail = openBike(launch(RIDER), 0, 2);
        RecyclerView list = openFit(detail);
        // Two headers, three geometry and two fit rows: the line-art entries are images, not rows.
        assertEquals(7, list.getAdapter().getItemCount());
        // Position 0 is a header that carries the line-art image.
        assertNotNull(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_header_fit_line_art));
        // Geometry rows such as Stack are shown but can't be edited.
        assertFalse(fitValue(list, "Stack").isEnabled());
        assertEquals("73.5", fitValue(list, "Saddle height").getText().toString());
        assertEquals("101.0", fitValue(list, "Handlebar height").getText().toString());

        // Kept so the wait below can require a new bike object, not just the original one with
        // matching values.
        UserMfdMaterial before = detail.viewModel.getBike().getValue();
        // Each field is typed into and sent from the same row, without scrolling in between.
        TextView saddle = fitValue(list, "Saddle height");
        saddle.setText("74.2");
        saddle.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView handlebar = fitValue(list, "Handlebar height");
        handlebar.setText("102.0");
        handlebar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> {
            UserMfdMaterial now = detail.viewModel.getBike().getValue();
            // The saved values come back under the server's attribute names, which differ in case
            // from the row labels.
            return now != before && "74.2".equals(value(now.getAttributeList(), "Saddle Height"))
                    && "102.0".equals(value(now.getAttributeList(), "Handlebar Height"));
        });

        // A fresh fit screen from the same detail, so the values must come from the updated bike,
        // not from the edited rows.
        RecyclerView reloaded = openFit(detail);
        assertEquals("74.2", fitValue(reloaded, "Saddle height").getText().toString());
        assertEquals("102.0", fitValue(reloaded, "Handlebar height").getText().toString());
    }

    /** A fit value the server refuses (the session ended elsewhere) is told on the fit screen. */
    @Test
    public void fitValueTheServerRefusesIsTold() {
        RecyclerView list = openFit(openBike(launch(RIDER), 0, 2));
        // Ends the server session while the app still believes it is signed in, so the next save
        // is refused.
        call((DefaultCallback<Void> cb) -> PawlApp.getClient().logout(cb));
        TextView saddle = fitValue(list, "Saddle height");
        saddle.setText("74.2");
        saddle.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> "Could not save the fit settings.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The parts of the bike the detail screen hands on. */
    @Test
    public void partsListShowsTheBikesParts() {
        Activity detail = openBike(launch(RIDER), 0, 2);
        click(action(detail, PARTS));
        Activity parts = open(BikePartListActivity.class);
        // Three parts: the sensor, shown by its serial, then the fork and the shock.
        RecyclerView list = rows(parts, R.id.bike_part_list_view, 3);
        assertEquals("SN-40001", rowText(list, 0, R.id.recycler_simple_item_text1));
        assertEquals("Suspension fork", rowText(list, 1, R.id.recycler_simple_item_text1));
        assertEquals("Northfork Air 140", rowText(list, 1, R.id.recycler_simple_item_text2));
        assertEquals("Rear shock", rowText(list, 2, R.id.recycler_simple_item_text1));
    }

    /** Manufacturers from the server, the serial from the barcode screen, the bike looked up and handed back. */
    @Test
    public void manualEntryLooksUpTheScannedSerial() {
        Activity main = launch(RIDER);
        rows(main, R.id.garage_list_view, 2);
        Activity[] screens = openBikeForm(main);
        Activity form = screens[2];
        android.widget.AutoCompleteTextView manufacturer = form.findViewById(R.id.bike_manual_entry_manufacturer_text);
        // The manufacturer suggestions are four entries loaded from the server.
        await(() -> manufacturer.getAdapter().getCount() == 4);

        click(form, R.id.bike_manual_entry_barcode_scan_button);
        Activity scan = open(ContinuousCaptureActivity.class);
        // The serial is typed on the scan screen instead of read by the camera; the use button
        // finishes the screen with it.
        type(scan, R.id.continuous_capture_serial_no_text, "BZ-TR-10002");
        click(scan, R.id.continuous_capture_use_button);
        returnTo(form, scan);
        await(() -> text(form, R.id.bike_manual_entry_model_text).equals("Trail 29"));
        assertEquals("Brilezo", manufacturer.getText().toString());
        assertEquals("M", text(form, R.id.bike_manual_entry_bike_size_text));

        click(form, R.id.bike_manual_entry_save_button);
        // The default is true, so this passes only if the extra is present and false: a looked-up
        // bike left unedited is not custom.
        assertFalse(shadowOf(form).getResultIntent().getBooleanExtra(ConfirmBikeActivity.EXTRA_IS_CUSTOM_BIKE, true));
        returnTo(screens[1], form);
        assertEquals("BZ-TR-10002", text(screens[1], R.id.confirm_bike_serial_no_text));
        assertEquals("Forest Green", text(screens[1], R.id.confirm_bike_color_text));
        assertTrue(screens[1].findViewById(R.id.confirm_bike_confirm_button).isEnabled());
    }

    /** A bike with suspension added, the first-time setup, then custom values saved to its parts. */
    @Test
    public void suspensionSetUpForANewBike() {
        Activity main = launch(RIDER);
        rows(main, R.id.garage_list_view, 2);
        Activity[] screens = openBikeForm(main);
        type(screens[2], R.id.bike_manual_entry_serial_no_text, "BZ-TR-10002", EditorInfo.IME_ACTION_NEXT);
        await(() -> text(screens[2], R.id.bike_manual_entry_model_text).equals("Trail 29"));
        click(screens[2], R.id.bike_manual_entry_save_button);
        returnTo(screens[1], screens[2]);
        // Confirming brings up two alerts in turn: registering the bike, then the offer to set up
        // suspension.
        click(screens[1], R.id.confirm_bike_confirm_button);
        alertButton(screens[1], "Register");
        alertButton(screens[1], "Set up now");
        // The first-time setup starts before the confirmation and pairing screens are closed, so
        // it is opened first.
        Activity first = open(SuspensionFirstTimeSetupActivity.class);
        returnTo(screens[0], screens[1]);
        returnTo(main, screens[0]);
        // The new bike joins the garage as its third row.
        rows(main, R.id.garage_list_view, 3);

        type(first, R.id.suspension_first_time_setup_rider_weight_value, "80");
        click(first, R.id.suspension_first_time_setup_continue_button);
        Activity setup = open(SuspensionSetupActivity.class);
        assertEquals("80", text(setup, R.id.suspension_setup_rider_weight_value));
        assertEquals("80", text(setup, R.id.suspension_setup_fork_pressure_recommended));
        assertEquals("6", text(setup, R.id.suspension_setup_fork_clicks_recommended));
        assertEquals("198", text(setup, R.id.suspension_setup_rear_shock_pressure_recommended));
        // The recommended values follow the weight of 80, while the fork's custom pressure starts
        // at 70.
        assertEquals("70", text(setup, R.id.suspension_setup_fork_pressure_custom));

        click(setup, R.id.suspension_setup_edit_button);
        type(setup, R.id.suspension_setup_fork_pressure_custom, "78");
        click(setup, R.id.suspension_setup_save_button);
        // The new bike's id is taken from the intent extra, since the server assigned it.
        String id = ((UserMfdMaterial) setup.getIntent().getSerializableExtra(SuspensionSetupActivity.EXTRA_USER_MFD_MATERIAL)).getUserMfdMaterialId();
        // The custom pressure is saved to the bike's Fork part as its PSI attribute.
        await(() -> "78".equals(partValue(serverBike(id), "Fork", "PSI")));
        assertEquals("80", value(serverBike(id).getAttributeList(), "Rider Weight"));
    }

    /** Dealer mode: a customer's bike found by its serial (stolen alert), edited through the dealer endpoints. */
    @Test
    public void dealerEditsACustomersBike() {
        Activity main = launch(STAFF);
        // The staff account is in dealer mode, and its garage starts empty.
        assertTrue(UserRepository.getSharedInstance().isInDealerMode().getValue());
        rows(main, R.id.garage_list_view, 0);
        Activity[] screens = openBikeForm(main);
        type(screens[2], R.id.bike_manual_entry_serial_no_text, "BZ-CT-20001", EditorInfo.IME_ACTION_NEXT);
        // A serial with registered owners brings up a chooser; this one lists two entries.
        ListView owners = ((AlertDialog) shownDialog()).getListView();
        assertEquals(2, owners.getAdapter().getCount());
        assertEquals("Robin Rider", owners.getAdapter().getItem(1).toString());
        pickOwnerAndSave(main, screens, 1);
        // Picking a customer's stolen bike shows this alert.
        assertEquals("This bike has been reported stolen. Please contact your dealer.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        Activity detail = openBike(main, 0, 1);
        await(() -> text(detail, R.id.bike_details_name_header).equals("Old commuter"));
        click(detail, R.id.activity_bike_details_edit_button);
        type(detail, R.id.bike_details_name_header, "Shop loaner");
        click(detail, R.id.activity_bike_details_edit_button);
        // The rename goes to the customer's bike, read back through the dealer lookup.
        await(() -> "Shop loaner".equals(customersBikes("BZ-CT-20001").get(0).getName()));

        confirmRemoval(detail);
        rows(main, R.id.garage_list_view, 0);
        // Gone from the dealer's garage only: the customer keeps the bike.
        assertEquals(1, customersBikes("BZ-CT-20001").size());
    }

    /** Dealer mode: picking the role already active in settings keeps the garage. */
    @Test
    public void dealerPickingTheActiveRoleKeepsTheGarage() {
        Activity main = launch(STAFF);
        rows(main, R.id.garage_list_view, 0);
        Activity[] screens = openBikeForm(main);
        type(screens[2], R.id.bike_manual_entry_serial_no_text, "BZ-TR-10002", EditorInfo.IME_ACTION_NEXT);
        // This serial lists a single entry, so position 0 is its only one.
        pickOwnerAndSave(main, screens, 0);
        rows(main, R.id.garage_list_view, 1);
        click(main, R.id.main_navigation_settings_button);
        click(open(SettingsActivity.class), R.id.profile_roles_edit_text);
        // Picks the second role, the one already active, per the test's name.
        pick(1);
        // The garage cache keeps its one bike, and dealer mode stays on.
        assertEquals(1, PawlApp.getDatabase().userMfdMaterialDao().loadAllUserMfdMaterialsSync().size());
        assertTrue(UserRepository.getSharedInstance().isInDealerMode().getValue());
    }

    /** Dealer mode: a bike typed in by hand, with no owner picked, comes back to the confirmation as typed. */
    @Test
    public void dealerBikeTypedByHandWithNoOwnerIsKept() {
        Activity main = launch(STAFF);
        rows(main, R.id.garage_list_view, 0);
        Activity[] screens = openBikeForm(main);
        // No IME action is fired, so no lookup runs and no owner chooser appears.
        type(screens[2], R.id.bike_manual_entry_serial_no_text, "SHOP-0042");
        type(screens[2], R.id.bike_manual_entry_manufacturer_text, "Velowerk");
        type(screens[2], R.id.bike_manual_entry_model_text, "City 3");
        click(screens[2], R.id.bike_manual_entry_save_button);
        returnTo(screens[1], screens[2]);
        assertEquals("Velowerk", text(screens[1], R.id.confirm_bike_manufacturer_text));
        assertEquals("City 3", text(screens[1], R.id.confirm_bike_model_text));
        assertEquals("SHOP-0042", text(screens[1], R.id.confirm_bike_serial_no_text));
        // The typed serial, manufacturer and model reach the confirmation unchanged, and
        // confirming is allowed.
        assertTrue(screens[1].findViewById(R.id.confirm_bike_confirm_button).isEnabled());
    }

    // ---- the rules they rest on --------------------------------------------------------------

    /** A refresh the server refuses keeps the cached bikes; the detail tells the statuses could not be had. */
    @Test
    public void sessionEndedElsewhereKeepsCachedBikes() {
        rows(launch(RIDER), R.id.garage_list_view, 2);
        // Ends the server session after the bikes are cached, so the refresh after the relaunch is
        // refused.
        call((DefaultCallback<Void> cb) -> PawlApp.getClient().logout(cb));

        Activity again = relaunch();
        openBike(again, 1, 2);
        // The refused request shows up as a toast on the detail screen.
        await(() -> "Could not load the bike statuses.".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        rows(again, R.id.garage_list_view, 2);
        // After things settle, the refused refresh has removed neither the list rows nor the Room
        // cache.
        assertEquals(2, PawlApp.getDatabase().userMfdMaterialDao().loadAllUserMfdMaterialsSync().size());
    }

    /** Dealer mode: a base bike's sensor is taken off on the server though this phone keeps no such bike. */
    @Test
    public void dealerRemovesASensorOfABikeNotKeptHere() {
        // Signed in without launching, so no screen has loaded and Room keeps none of this
        // dealer's bikes.
        signIn(STAFF, "shop-staff-2024");
        MfdPart sensor = new MfdPart();
        sensor.setMfdPartId("mp-8");
        sensor.setMfdMaterialId("mfd-4");
        MaterialRepository.getSharedInstance().deleteMfdPart(sensor);
        // Polls the server until the base bike found by its serial has no parts left.
        await(() -> GarageJobsTest.<List<MfdMaterial>>call(cb -> PawlApp.getClient().getMfdMaterialsFromBikeSerialNo("AR-GX-30001", cb))
                .get(0).getMfdParts().isEmpty());
    }

    /** Recommended values below the first setup, between two, above the last; no number changes nothing; leaving saves. */
    @Test
    public void suspensionRecommendationsFollowRiderWeight() {
        click(action(openBike(launch(RIDER), 0, 2), SUSPENSION));
        // start() rather than open(), so the controller can drive the screen to destroyed below.
        ActivityController<SuspensionSetupActivity> screen = start(SuspensionSetupActivity.class);
        Activity setup = screen.get();
        // The screen starts from the bike's stored rider weight.
        assertEquals("68", text(setup, R.id.suspension_setup_rider_weight_value));
        // Columns: typed weight, then the recommended fork pressure, fork clicks, shock pressure
        // and shock clicks. 40 lies below the first setup, 68 between two, and 120 above the last.
        // 12x isn't a number and must change nothing, which is why it follows 120 and expects
        // 120's values.
        String[][] cases = {{"40", "55", "3", "140", "4"}, {"68", "68", "4", "170", "5"}, {"120", "100", "9", "245", "10"},
                {"12x", "100", "9", "245", "10"}};
        for (String[] c : cases) {
            type(setup, R.id.suspension_setup_rider_weight_value, c[0]);
            // The typed weight is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], text(setup, R.id.suspension_setup_fork_pressure_recommended));
            assertEquals(c[0], c[2], text(setup, R.id.suspension_setup_fork_clicks_recommended));
            assertEquals(c[0], c[3], text(setup, R.id.suspension_setup_rear_shock_pressure_recommended));
            assertEquals(c[0], c[4], text(setup, R.id.suspension_setup_rear_shock_clicks_recommended));
        }
        type(setup, R.id.suspension_setup_rider_weight_value, "90");
        setup.onBackPressed();
        // Leaving through back and then destroy is what saves the new weight, as the server check
        // shows.
        screen.pause().stop().destroy();
        await(() -> "90".equals(value(serverBike("umm-1").getAttributeList(), "Rider Weight")));
    }

    /** The bike form: required fields, a cancelled scan, a serial not found, a found bike edited by hand. */
    @Test
    public void manualEntryRules() {
        Activity main = launch(RIDER);
        rows(main, R.id.garage_list_view, 2);
        Activity form = openBikeForm(main)[2];
        click(form, R.id.bike_manual_entry_save_button);
        // Saving an empty form leaves it open with errors on serial, manufacturer and model;
        // colour is optional.
        assertFalse(form.isFinishing());
        for (int id : new int[] {R.id.bike_manual_entry_serial_no_text, R.id.bike_manual_entry_manufacturer_text, R.id.bike_manual_entry_model_text}) {
            assertNotNull(((TextView) form.findViewById(id)).getError());
        }
        assertNull(((TextView) form.findViewById(R.id.bike_manual_entry_color_text)).getError());

        click(form, R.id.bike_manual_entry_barcode_scan_button);
        Activity scan = open(ContinuousCaptureActivity.class);
        // Finishing without setting a result cancels the scan, and the form reports that with a
        // toast.
        scan.finish();
        returnTo(form, scan);
        assertEquals("Barcode scan cancelled", ShadowToast.getTextOfLatestToast());

        type(form, R.id.bike_manual_entry_serial_no_text, "NO-SUCH-1", EditorInfo.IME_ACTION_NEXT);
        // When the serial isn't found, the lookup's progress view hides and the model stays empty.
        await(() -> form.findViewById(R.id.bike_manual_entry_progress).getVisibility() == View.GONE);
        assertEquals("", text(form, R.id.bike_manual_entry_model_text));

        type(form, R.id.bike_manual_entry_serial_no_text, "BZ-CT-20001", EditorInfo.IME_ACTION_NEXT);
        await(() -> text(form, R.id.bike_manual_entry_model_text).equals("City 700"));
        // Changing the colour of a looked-up bike makes it custom; the new colour travels in the
        // returned material.
        type(form, R.id.bike_manual_entry_color_text, "Red");
        click(form, R.id.bike_manual_entry_save_button);
        Intent result = shadowOf(form).getResultIntent();
        assertTrue(result.getBooleanExtra(ConfirmBikeActivity.EXTRA_IS_CUSTOM_BIKE, false));
        assertEquals("Red", ((MfdMaterial) result.getSerializableExtra(ConfirmBikeActivity.EXTRA_MFD_MATERIAL)).getMaterial().getColor());
    }

    /** A looked-up bike whose size is typed over with one of the same length is handed back as custom, with the new size. */
    @Test
    public void manualEntrySizeTypedOverMakesTheBikeCustom() {
        Activity main = launch(RIDER);
        rows(main, R.id.garage_list_view, 2);
        Activity form = openBikeForm(main)[2];
        type(form, R.id.bike_manual_entry_serial_no_text, "BZ-TR-10002", EditorInfo.IME_ACTION_NEXT);
        await(() -> text(form, R.id.bike_manual_entry_bike_size_text).equals("M"));
        // M is typed over with L, a size of the same length.
        type(form, R.id.bike_manual_entry_bike_size_text, "L");
        click(form, R.id.bike_manual_entry_save_button);
        Intent result = shadowOf(form).getResultIntent();
        assertTrue(result.getBooleanExtra(ConfirmBikeActivity.EXTRA_IS_CUSTOM_BIKE, false));
        assertEquals("L", ((MfdMaterial) result.getSerializableExtra(ConfirmBikeActivity.EXTRA_MFD_MATERIAL)).getMaterial().getSize());
    }

    /** Dealer mode: a base bike (no owner) brings no stolen alert, can't be edited and shows no fit values. */
    @Test
    public void dealerBaseBikeIsReadOnly() {
        Activity main = launch(STAFF);
        rows(main, R.id.garage_list_view, 0);
        Activity[] screens = openBikeForm(main);
        type(screens[2], R.id.bike_manual_entry_serial_no_text, "BZ-TR-10002", EditorInfo.IME_ACTION_NEXT);
        // A base bike has no owners, so the chooser lists a single entry.
        assertEquals(1, ((AlertDialog) shownDialog()).getListView().getAdapter().getCount());
        Dialog chooser = ShadowDialog.getLatestDialog();
        pickOwnerAndSave(main, screens, 0);
        // No dialog appears after the chooser, so the base bike brings no stolen alert.
        assertEquals(chooser, ShadowDialog.getLatestDialog());

        Activity detail = openBike(main, 0, 1);
        await(() -> text(detail, R.id.bike_details_name_header).equals("Trail 29"));
        // The edit button is hidden for a base bike.
        assertEquals(View.GONE, detail.findViewById(R.id.activity_bike_details_edit_button).getVisibility());
        RecyclerView list = openFit(detail);
        assertEquals("62.1", fitValue(list, "Stack").getText().toString());
        assertNull(fitValue(list, "Saddle height"));
        // Only geometry is listed: Stack shows a value, Saddle height has no row, and the list
        // holds four items.
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
