/*
 * Robolectric tests that drive the dealer locator screen from a signed-in user's resources tab,
 * against the test server that `AppTest` and `Journey` provide. `deviceAt` plants a location fix,
 * and `answered` waits for the first search to finish. `dealers`, `row` and `tapInRow` then read
 * the visible rows and tap their buttons. Maps rendering is replaced by `handMap`, which records
 * every call the locator makes on the map, and `dropMapsFactories` clears the fakes it leaves
 * behind. The last tests follow the profile screen into the locator in select mode and then into
 * the dealer code dialog.
 */
package com.brilezo.app.activity;

import static com.brilezo.app.Journey.serverUser;
import static com.brilezo.app.Journey.text;
import static com.brilezo.app.activity.ResourceLibrariesTest.open;
import static com.brilezo.app.activity.ResourceLibrariesTest.resourcesTab;
import static com.brilezo.app.activity.ResourceLibrariesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.RemoteException;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilezo.app.AppTest;
import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.model.Role;
import com.brilezo.app.model.User;
import com.brilezo.app.utils.UserRepository;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzal;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Locale;

/** The dealer locator and registering as dealer staff. */
@Config(qualifiers = "w400dp-h1600dp") // a screen tall enough to lay out every dealer row
public class DealerLocatorTest extends AppTest {

    /** The device's last fix is here, and the user has let the app read it. */
    private static void deviceAt(double latitude, double longitude) {
        // Both location permissions are granted so the locator may read the simulated fix instead
        // of asking for it.
        shadowOf(PawlApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time so it counts as a recent last-known location.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) PawlApp.getInstance().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The locator once its first search has answered. */
    private static Activity answered(Activity locator) {
        // A search counts as answered only when the radius description has appeared and the
        // progress indicator is hidden; checking one alone could catch a half-finished state.
        await(() -> locator.findViewById(R.id.dealer_locator_search_description).getVisibility() == View.VISIBLE
                && locator.findViewById(R.id.dealer_progress).getVisibility() != View.VISIBLE);
        // Settling afterwards lets the list lay out its rows before tests read them.
        settle();
        return locator;
    }

    private static Activity locatorFromResourcesTab(String email, String password) throws Exception {
        // Opens the locator from the dealers button on the resources tab, signed in with the given
        // account, and returns it once its first search has answered.
        return answered(tap(resourcesTab(email, password), R.id.resource_dealers_image_button));
    }

    /** The titles of the dealer rows, or the placeholder row's text. */
    private static List<String> dealers(Activity locator) {
        RecyclerView list = locator.findViewById(R.id.dealer_locator_dealer_list);
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so the result follows what the list shows, in screen
        // order.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.dealer_list_row_title);
            // A child without a row title is the empty-list placeholder, so its header text is
            // recorded with a "placeholder: " prefix instead.
            titles.add(title == null ? "placeholder: " + text(locator, R.id.list_header_dealer_item_title) : title.getText().toString());
        }
        return titles;
    }

    private static View row(Activity locator, String dealer) {
        // The row index comes from `dealers`; for a dealer not on screen `indexOf` gives -1,
        // `getChildAt` returns null and the caller's `findViewById` throws.
        return ((RecyclerView) locator.findViewById(R.id.dealer_locator_dealer_list)).getChildAt(dealers(locator).indexOf(dealer));
    }

    private static Intent tapInRow(Activity locator, String dealer, int id) {
        row(locator, dealer).findViewById(id).performClick();
        settle();
        // Returns the intent the tap started, or null when nothing was started, which the
        // permission test relies on.
        return shadowOf(locator).getNextStartedActivity();
    }

    @Test
    public void findNearbyDealersContactThemAndPickOne() throws Exception {
        // With the call permission already held, tapping the phone number dials at once instead of
        // asking first.
        shadowOf(PawlApp.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        deviceAt(40.0176, -105.2797); // Pearl St, Boulder
        Activity locator = locatorFromResourcesTab("rider@brilezo.test", "ride-on-2024");
        assertEquals("Within 50 KM", text(locator, R.id.dealer_locator_search_description));
        // Rows are expected nearest first from the fix.
        assertEquals(Arrays.asList("Peak Cycles Boulder", "Harbour Bikes Golden", "Velowerk Denver"), dealers(locator));

        Intent call = tapInRow(locator, "Peak Cycles Boulder", R.id.dealer_list_row_phone);
        assertEquals(Intent.ACTION_CALL + " tel:13035550102", call.getAction() + " " + call.getDataString());
        Intent directions = tapInRow(locator, "Peak Cycles Boulder", R.id.dealer_list_row_directions_button);
        assertEquals("geo:40.019,-105.2727?q=2100%20Pearl%20St%2C%20Boulder%2C%20CO%2080302", directions.getDataString());
        Intent mail = tapInRow(locator, "Peak Cycles Boulder", R.id.dealer_list_row_email);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("hello@peakcycles.test", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("https://peakcycles.example", tapInRow(locator, "Peak Cycles Boulder", R.id.dealer_list_row_website_url).getDataString());

        TextView button = row(locator, "Peak Cycles Boulder").findViewById(R.id.dealer_list_row_preferred_dealer_button);
        assertEquals("Set as my dealer", button.getText().toString());
        button.performClick();
        // The button updates the local user first; the test waits until its active role points at
        // dealer 2 before checking the server.
        await(() -> Integer.valueOf(2).equals(UserRepository.getSharedInstance().getMyUserSync().getActiveRole().getDealerId()));
        // The PUT may still be on its way when the local copy changes.
        await(() -> Integer.valueOf(2).equals(serverUser().getActiveRole().getDealerId()));
        // Once picked, the button reads as the current dealer and can't be pressed again.
        assertEquals("My dealer", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    /** A search from elsewhere without the picked dealer offers the dealer in its old row afresh. */
    @Test
    public void nextSearchOffersTheRowOfThePickedDealerAfresh() throws Exception {
        deviceAt(40.0176, -105.2797);
        Activity locator = locatorFromResourcesTab("rider@brilezo.test", "ride-on-2024");
        // Picks the first dealer as this rider's dealer, then waits for the local user to record
        // it before searching again.
        row(locator, "Peak Cycles Boulder").findViewById(R.id.dealer_list_row_preferred_dealer_button).performClick();
        await(() -> Integer.valueOf(2).equals(UserRepository.getSharedInstance().getMyUserSync().getActiveRole().getDealerId()));

        // Moving the fix and tapping the description opens the radius dialog; choosing its third
        // option searches from the new place.
        deviceAt(39.7527, -105.0003);
        locator.findViewById(R.id.dealer_locator_search_description).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The new list leaves out the picked dealer, so the reused row must show a fresh, enabled
        // button.
        await(() -> dealers(locator).equals(Arrays.asList("Velowerk Denver", "Harbour Bikes Golden")));
        TextView button = row(locator, "Velowerk Denver").findViewById(R.id.dealer_list_row_preferred_dealer_button);
        assertEquals("Set as my dealer", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    /** Only one dealer within every radius: the first search shows none, though one came back. */
    @Test
    public void noRadiusWithTwoDealersShowsNone() throws Exception {
        deviceAt(48.137, 11.575); // Munich
        Activity locator = locatorFromResourcesTab("rider@brilezo.test", "ride-on-2024");
        // Only one dealer is near this fix, so the first search settles on the radius shown here
        // yet still lists nothing.
        assertEquals("Within 100 KM", text(locator, R.id.dealer_locator_search_description));
        assertEquals(Arrays.asList("placeholder: No dealers found nearby"), dealers(locator));

        // A radius picked in the dialog then lists whatever the server finds within it.
        locator.findViewById(R.id.dealer_locator_search_description).performClick();
        // The first dialog option is the 5 KM radius, as the description checked below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> dealers(locator).equals(Arrays.asList("Alpenrad Haus München")));
        assertEquals("Within 5 KM", text(locator, R.id.dealer_locator_search_description));
    }

    /** Staff (imperial units, dealer mode) search in miles and see their employer marked. */
    @Test
    public void staffSearchInMilesAndSeeTheirEmployer() throws Exception {
        deviceAt(39.7527, -105.0003); // Wynkoop St, Denver
        Activity locator = locatorFromResourcesTab("staff@velowerk.test", "shop-staff-2024");
        // Waits until the staff user is loaded; the units in the description and the employer
        // label come after it.
        await(() -> UserRepository.getSharedInstance().getMyUserSync() != null);
        assertEquals("Within 25 MI", text(locator, R.id.dealer_locator_search_description));
        assertEquals(Arrays.asList("Velowerk Denver", "Harbour Bikes Golden", "Peak Cycles Boulder"), dealers(locator));
        TextView employer = row(locator, "Velowerk Denver").findViewById(R.id.dealer_list_row_preferred_dealer_button);
        // The employer label can change after the rows first appear, so the test waits for it.
        await(() -> "My employer".equals(employer.getText().toString()));
        assertFalse(employer.isEnabled());
        assertEquals("Set as employer", ((TextView) row(locator, "Peak Cycles Boulder").findViewById(R.id.dealer_list_row_preferred_dealer_button)).getText().toString());
    }

    /** Without the phone permission the call waits for the user's answer, then dials the same dealer. */
    @Test
    public void callAsksForThePhonePermissionFirst() throws Exception {
        deviceAt(40.0176, -105.2797);
        Activity locator = locatorFromResourcesTab("rider@brilezo.test", "ride-on-2024");
        tapInRow(locator, "Velowerk Denver", R.id.dealer_list_row_phone);
        // The tap only asks for the call permission; no activity starts until the user answers.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(locator).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(locator).getNextStartedActivity());

        shadowOf(PawlApp.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric doesn't deliver permission answers by itself, so the callback is called by
        // hand with the request code the activity used.
        locator.onRequestPermissionsResult(shadowOf(locator).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:13035550101", shadowOf(locator).getNextStartedActivity().getDataString());
    }

    /** Maps can't draw here: a map that writes down what the locator asks of it, handed over as Maps does once ready. */
    private static List<String> handMap(DealerLocatorActivity locator, Runnable[] loaded) {
        // Each entry in `calls` is one map call, written as text: "clear", a camera call with its
        // update, or a marker with its title, position and flag number.
        List<String> calls = new ArrayList<>();
        // The camera update factory is handed a proxy that wraps "method name plus first argument"
        // as text. For example, `newLatLngBounds(bounds, padding)` becomes "newLatLngBounds
        // 39.7527,-105.2727 to 40.0190,-105.0003", and the padding is dropped.
        CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate.class, (name, args) -> ObjectWrapper.wrap(name + " " + describe(args[0]))));
        // The bitmap descriptor factory is handed a proxy that wraps the bitmap it receives, so a
        // marker's icon can later be unwrapped back to that bitmap.
        BitmapDescriptorFactory.zza(fake(zze.class, (name, args) -> ObjectWrapper.wrap(args[0])));
        locator.onMapReady(new GoogleMap(fake(IGoogleMapDelegate.class, (name, args) -> {
            // The locator asks for UI settings, so it gets a proxy that ignores every call.
            if (name.equals("getUiSettings")) return fake(IUiSettingsDelegate.class, (n, a) -> null);
            // The map-loaded callback is kept rather than fired, so the test chooses when the map
            // counts as loaded.
            if (name.equals("setOnMapLoadedCallback")) loaded[0] = () -> {
                try {
                    ((zzal) args[0]).onMapLoaded();
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            };
            if (name.equals("clear")) calls.add("clear");
            // Matches both `moveCamera` and `animateCamera`; the update the camera factory proxy
            // wrapped is unwrapped back to its text.
            if (name.endsWith("Camera")) calls.add(name + " " + ObjectWrapper.unwrap((IObjectWrapper) args[0]));
            // Each marker's icon is unwrapped to its bitmap and compared with the numbered flag
            // drawables.
            if (name.equals("addMarker")) calls.add("marker " + ((MarkerOptions) args[0]).getTitle() + " at " + describe(((MarkerOptions) args[0]).getPosition())
                    + " flag " + flag(locator, (Bitmap) ObjectWrapper.unwrap(((MarkerOptions) args[0]).getIcon().zzb())));
            return null;
        })));
        return calls;
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answer) {
        // Builds a dynamic proxy of an interface whose calls are all answered by `answer`, given
        // the method name and arguments.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Calls declared on `Object`, such as `hashCode` or `equals`, never reach `answer`.
            Object result = method.getDeclaringClass() == Object.class ? null : answer.apply(method.getName(), args);
            // When the answer is null but the method returns a primitive, the zero value comes
            // from a one-element array of that type. For `int` that gives 0 and for `boolean` it
            // gives false, so unboxing never fails; `void` methods just return null.
            return result == null && method.getReturnType().isPrimitive() && method.getReturnType() != void.class
                    ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(method.getReturnType(), 1), 0) : result;
        });
    }

    private static String describe(Object value) {
        // Four decimals with `Locale.US`, so 40.019 prints as "40.0190" whatever the device locale
        // is.
        if (value instanceof LatLng) return String.format(Locale.US, "%.4f,%.4f", ((LatLng) value).latitude, ((LatLng) value).longitude);
        if (value instanceof LatLngBounds) return describe(((LatLngBounds) value).southwest) + " to " + describe(((LatLngBounds) value).northeast);
        return String.valueOf(value);
    }

    private static String flag(Activity screen, Bitmap icon) {
        // Tries the flags `flag_icon_black_1` to `flag_icon_black_9` in turn and returns the
        // number of the first bitmap equal pixel for pixel; any other icon is "plain".
        for (int n = 1; n <= 9; n++) {
            if (icon.sameAs(BitmapFactory.decodeResource(screen.getResources(), screen.getResources().getIdentifier("flag_icon_black_" + n, "drawable", screen.getPackageName())))) return String.valueOf(n);
        }
        return "plain";
    }

    @After
    public void dropMapsFactories() throws Exception {
        // The `handMap` proxies sit in static fields of these factories; setting every non-final
        // static field back to null keeps them from reaching later tests.
        for (Class<?> factory : new Class<?>[]{CameraUpdateFactory.class, BitmapDescriptorFactory.class}) {
            for (Field field : factory.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Markers follow the list: numbered flags in list order, the camera fitted to them once the map has loaded. */
    @Test
    public void markersFollowTheList() throws Exception {
        deviceAt(40.0176, -105.2797);
        DealerLocatorActivity locator = (DealerLocatorActivity) locatorFromResourcesTab("rider@brilezo.test", "ride-on-2024");
        Runnable[] loaded = new Runnable[1];
        List<String> map = handMap(locator, loaded);
        locator.findViewById(R.id.dealer_locator_search_description).performClick();
        // The fourth radius option starts a new search after the fake map is in place, so its
        // markers are recorded.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // Five calls are expected before the map has loaded: the first camera move, the clear and
        // three markers.
        await(() -> map.size() == 5);
        // Firing the load callback is what produces the final camera call that fits the markers.
        loaded[0].run();
        // The bounds span the markers: the lowest latitude with the westmost longitude,
        // 39.7527,-105.2727, to the highest latitude with the eastmost longitude,
        // 40.0190,-105.0003.
        assertEquals(Arrays.asList("moveCamera newLatLng 37.4232,-122.0841", "clear",
                "marker Peak Cycles Boulder at 40.0190,-105.2727 flag 1",
                "marker Harbour Bikes Golden at 39.7555,-105.2211 flag 2",
                "marker Velowerk Denver at 39.7527,-105.0003 flag 3",
                "animateCamera newLatLngBounds 39.7527,-105.2727 to 40.0190,-105.0003"), map);
    }

    // ---- registering as dealer staff ----

    /** Settings -> Profile -> Edit -> "become a dealer" -> the locator in select mode -> a dealer picked -> the code dialog. */
    private static Activity codeDialogFor(String dealer) throws Exception {
        deviceAt(39.7527, -105.0003);
        Activity main = resourcesTab("rider@brilezo.test", "ride-on-2024");
        await(() -> UserRepository.getSharedInstance().getMyUserSync() != null);
        Activity edit = tap(tap(tap(main, R.id.main_navigation_settings_button), R.id.profile_edit_text), R.id.profile_edit_button);
        edit.findViewById(R.id.edit_profile_dealer_mode_button).performClick();
        // Editing may start more than one activity; the last one aimed at the locator is the one
        // started for a result.
        Intent forResult = null;
        for (Intent next; (next = shadowOf(edit).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(DealerLocatorActivity.class.getName())) forResult = next;
        }
        // The locator here lists only the two dealers nearest this fix.
        Activity locator = answered(open(forResult));
        assertEquals(Arrays.asList("Velowerk Denver", "Harbour Bikes Golden"), dealers(locator));

        TextView pick = row(locator, dealer).findViewById(R.id.dealer_list_row_preferred_dealer_button);
        assertEquals("Set as employer", pick.getText().toString());
        // In select mode picking a dealer finishes the locator rather than saving anything.
        pick.performClick();
        assertTrue(locator.isFinishing());
        // Robolectric doesn't return results between activities, so the locator's result is passed
        // to the edit screen by hand; that result opens the code dialog.
        shadowOf(edit).receiveResult(forResult, shadowOf(locator).getResultCode(), shadowOf(locator).getResultIntent());
        settle();
        return edit;
    }

    private static void enterCode(String typed, String shown) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView code = dialog.findViewById(R.id.dialog_edit1);
        // The field reformats what is typed, so the text read back is checked against the expected
        // form before submitting.
        code.setText(typed);
        assertEquals(shown, code.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static Role dealerRole(User user) {
        // Returns the first role named "Dealer", or null when the user has none.
        for (Role role : user.getRoles()) if ("Dealer".equals(role.getRoleName())) return role;
        return null;
    }

    @Test
    public void riderRegistersAsStaffOfThePickedDealer() throws Exception {
        Activity edit = codeDialogFor("Velowerk Denver");
        enterCode("velo2401", "VELO-2401");
        // Success makes the user a dealer locally, shows a confirmation dialog and hides the
        // dealer mode button.
        await(() -> UserRepository.getSharedInstance().getMyUserSync().isDealer());
        assertEquals("You are now registered as a dealer.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.edit_profile_dealer_mode_button).getVisibility());
        // The server now holds a Dealer role tied to the picked dealer, id 1.
        assertEquals(Integer.valueOf(1), dealerRole(serverUser()).getDealerId());
    }

    /** A code of another dealer is refused; the code field keeps at most eight characters plus the dash. */
    @Test
    public void codeOfAnotherDealerIsRefused() throws Exception {
        Activity edit = codeDialogFor("Velowerk Denver");
        // Nine characters typed are cut to eight, with the dash put after the fourth; the submit
        // is then refused.
        enterCode("peak24021", "PEAK-2402");
        // The refusal comes back as a toast, so the test waits for one to appear.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not register you as a dealer. Check the code and try again.", ShadowToast.getTextOfLatestToast());
        assertNull(dealerRole(serverUser()));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.edit_profile_dealer_mode_button).getVisibility());
    }

    /** A short code with an early dash stays as typed, in capitals. */
    @Test
    public void shortCodeWithAnEarlyDashStaysAsTyped() throws Exception {
        codeDialogFor("Velowerk Denver");
        // The code field is read straight from the latest dialog, without submitting.
        TextView code = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_edit1);
        code.setText("ab-");
        assertEquals("AB-", code.getText().toString());
    }
}
