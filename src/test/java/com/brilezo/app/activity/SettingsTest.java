/*
 * Walks the settings screen and the screens it leads to under Robolectric. Shared helpers start
 * screens, tap rows and pick dialog entries, and the tests then check started intents, toasts, the
 * server's user and UserRepository state. Steps that depend on asynchronous server replies are
 * polled with await until the server or repository reflects the change. Some tests end the session
 * through the client's logout before acting, which drives the path where the server refuses a
 * request. The password tests submit all three fields through one helper and read field errors
 * back as text.
 */
package com.brilezo.app.activity;

import static com.brilezo.app.Journey.launch;
import static com.brilezo.app.Journey.open;
import static com.brilezo.app.Journey.pick;
import static com.brilezo.app.Journey.serverUser;
import static com.brilezo.app.Journey.settings;
import static com.brilezo.app.Journey.start;
import static com.brilezo.app.Journey.tap;
import static com.brilezo.app.Journey.text;
import static com.brilezo.app.Journey.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.brilezo.app.AppTest;
import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.model.User;
import com.brilezo.app.utils.UserRepository;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

/** Settings and what it leads to: profile, password, services, units, roles, about. */
public class SettingsTest extends AppTest {

    /**
     * Clicks a row and describes the intent it started. An explicit screen is given by its
     * package-relative short class name with a leading dot, and an implicit intent by its action
     * and data.
     */
    private static String started(Activity screen, int row) {
        screen.findViewById(row).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getData();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        Activity settings = settings();
        assertEquals(View.GONE, settings.findViewById(R.id.settings_account_roles_layout).getVisibility()); // one role only
        assertEquals(".activity.ProfileActivity", started(settings, R.id.profile_edit_text));
        assertEquals(".activity.ServicesActivity", started(settings, R.id.profile_services_edit_text));
        assertEquals(".activity.AppTourActivity", started(settings, R.id.app_tour_edit_text));
        assertEquals("android.intent.action.VIEW https://example.com/help", started(settings, R.id.help_edit_text));
        // tap returns an activity controller, and get yields the started About screen whose
        // version label is read.
        assertEquals("1.3.1", text(tap(settings, R.id.about_edit_text).get(), R.id.about_version_text_textview));
        WebView privacy = tap(settings, R.id.privacy_edit_text).get().findViewById(R.id.web_view);
        assertEquals("https://example.com/privacy-policy", shadowOf(privacy).getLastLoadedUrl());
    }

    @Test
    public void garminLinkOpensInTheInAppWebPage() throws Exception {
        Activity services = tap(settings(), R.id.profile_services_edit_text).get();
        services.findViewById(R.id.services_garmin_label).performClick();
        // The authorize URL is known only after a server reply, so the wait polls until an intent
        // with data is recorded. peek leaves that intent in place for open below.
        await(() -> shadowOf(services).peekNextStartedActivity() != null && shadowOf(services).peekNextStartedActivity().getData() != null);
        String url = shadowOf(services).peekNextStartedActivity().getDataString();
        assertTrue(url, url.contains("/garmin/oauth/authorize?oauth_token="));
        // The assertions require that the intent peeked above leads to WebViewActivity loading the
        // same URL.
        Activity page = open(services).get();
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void unitsSwitchIsSavedAndShown() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.units_of_measurement_edit_text).performClick();
        // pick(1) chooses the second entry of the dialog just shown. The wait needs both the
        // server's user and the local repository to read non-metric.
        pick(1);
        await(() -> !serverUser().getMetric() && !UserRepository.getSharedInstance().isMetric().getValue());
        // The profile screen opened afterwards shows the new unit in its weight header.
        assertEquals("Weight (LBS)", text(tap(settings, R.id.profile_edit_text).get(), R.id.profile_weight_header_label));
    }

    /** Units the server refuses (the session was ended elsewhere) are told and not kept. */
    @Test
    public void unitsRefusedByTheServerAreNotKept() throws Exception {
        Activity settings = settings();
        // Ending the session while the app still holds its local user makes the later update
        // request fail. awaitAnswers is called so the logout has completed first.
        PawlApp.getClient().logout(null);
        awaitAnswers();
        settings.findViewById(R.id.units_of_measurement_edit_text).performClick();
        pick(1);
        await(() -> "Could not update your profile.".equals(ShadowToast.getTextOfLatestToast()));
        // The local user still reads metric, so the refused change was not applied locally.
        assertTrue(UserRepository.getSharedInstance().getMyUserSync().getMetric());
    }

    /**
     * Drains the supplier until it returns null and collects each intent's component as text. It
     * reports whether both ride services are among them. Because it drains, a second call sees
     * only newer intents.
     */
    private static boolean riderServicesIn(Supplier<Intent> next) {
        Set<String> names = new HashSet<>();
        for (Intent i = next.get(); i != null; i = next.get()) names.add(String.valueOf(i.getComponent()));
        return names.containsAll(Arrays.asList("ComponentInfo{com.brilezo.app/com.brilezo.app.service.SyncService}",
                "ComponentInfo{com.brilezo.app/com.brilezo.app.service.bluetooth.RideBleService}"));
    }

    @Test
    public void roleSwitchLeavesDealerMode() throws Exception {
        ShadowApplication app = shadowOf(PawlApp.getInstance());
        Activity main = start("staff@velowerk.test", "shop-staff-2024").get();
        RecyclerView inbox = main.findViewById(R.id.message_center_recycler);
        // Dealer mode and the two-message inbox both arrive asynchronously after start, so the
        // wait needs both.
        await(() -> UserRepository.getSharedInstance().isInDealerMode().getValue() && inbox.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.navigation_ride_dashboard).getVisibility());
        assertTrue(riderServicesIn(app::getNextStoppedService));
        // The result is ignored. This call only drains earlier starts so that the check after the
        // role switch counts new starts only.
        riderServicesIn(app::getNextStartedService);

        Activity settings = tap(main, R.id.main_navigation_settings_button).get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_account_roles_layout).getVisibility());
        settings.findViewById(R.id.profile_roles_edit_text).performClick();
        // pick(0) selects the first role in the dialog, and the wait below confirms that this
        // leaves dealer mode.
        pick(0);
        await(() -> !UserRepository.getSharedInstance().isInDealerMode().getValue());
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation_ride_dashboard).getVisibility());
        assertTrue(riderServicesIn(app::getNextStartedService));
        // Leaving dealer mode refills the inbox with a single message.
        await(() -> inbox.getAdapter().getItemCount() == 1);

        // The role is kept on the device: the user fetched at the next start stays a rider.
        User before = UserRepository.getSharedInstance().getMyUserSync();
        launch();
        // Compares by identity: the wait holds until the repository has a newly fetched User
        // object rather than the one from before launch.
        await(() -> UserRepository.getSharedInstance().getMyUserSync() != before);
        assertFalse(UserRepository.getSharedInstance().getMyUserSync().inDealerMode());
    }

    /** Google Fit (the stand-in: no data on the phone) is asked once, and a refusal is told. */
    @Test
    public void profileWithGoogleFit() throws Exception {
        Activity settings = settings();
        Activity profile = tap(settings, R.id.profile_edit_text).get();
        assertEquals("Robin Rider", text(profile, R.id.profile_name_label));
        assertEquals("Boulder, CO", text(profile, R.id.profile_location_label));
        assertEquals("Height (M)", text(profile, R.id.profile_height_header_label));
        // Opening the profile asks for Google Fit data with request code 2000. Answering that
        // request with RESULT_CANCELED produces the error toast.
        IntentForResult fit = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(2000, fit.requestCode);
        shadowOf(profile).receiveResult(fit.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Could not read your data from Google Fit.", ShadowToast.getTextOfLatestToast());
        // A second opening of the profile must not repeat the request with code 2000.
        assertNotEquals(2000, shadowOf(tap(settings, R.id.profile_edit_text).get()).peekNextStartedActivityForResult().requestCode);
    }

    /** Profile opened while the user could not be fetched (the session was ended elsewhere) shows empty fields. */
    @Test
    public void profileBeforeTheUserIsKnown() throws Exception {
        signIn("rider@brilezo.test", "ride-on-2024");
        PawlApp.getClient().logout(null);
        awaitAnswers();
        hostServices();
        Activity main = launch().get();
        awaitAnswers();
        // The session was ended before launch, so no user could be fetched.
        assertNull(UserRepository.getSharedInstance().getMyUserSync());
        Activity profile = tap(tap(main, R.id.main_navigation_settings_button).get(), R.id.profile_edit_text).get();
        // With no user, the name label is blank rather than the screen failing.
        assertEquals("", text(profile, R.id.profile_name_label));
    }

    @Test
    public void editedProfileIsSaved() throws Exception {
        ActivityController<? extends Activity> profile = tap(settings(), R.id.profile_edit_text);
        Activity edit = tap(profile.get(), R.id.profile_edit_button).get();
        // Pausing and stopping the profile controller puts it in the background, so the later
        // restart and resume bring it back with fresh data.
        profile.pause().stop();
        assertEquals("Robin", text(edit, R.id.edit_profile_first_name_edit_text));
        type(edit, R.id.edit_profile_first_name_edit_text, "Robyn");
        type(edit, R.id.edit_profile_city_edit_text, "Golden");
        edit.findViewById(R.id.edit_profile_gender_edit_text).performClick();
        pick(1);
        // The dialog is dismissed explicitly after the pick, and settle runs the posted work
        // before save is pressed.
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        edit.findViewById(R.id.edit_profile_save_button).performClick();
        await(edit::isFinishing);
        // The second gender entry picked earlier is stored on the server as "male".
        assertEquals("Golden", serverUser().getCity());
        assertEquals("male", serverUser().getGender());
        await(() -> "Robyn".equals(UserRepository.getSharedInstance().getMyUserSync().getFirstName()));
        // Once back in the foreground, the profile combines the saved first name and city with the
        // unchanged last name and state.
        profile.restart().resume();
        assertEquals("Robyn Rider", text(profile.get(), R.id.profile_name_label));
        assertEquals("Golden, CO", text(profile.get(), R.id.profile_location_label));
    }

    /**
     * These are the two fields whose errors the password checks read.
     */
    private static final int CURRENT = R.id.change_password_edit_current_password_text, CONFIRM = R.id.change_password_edit_confirm_new_password_text;

    private static Activity changePassword() throws Exception {
        Activity profile = tap(settings(), R.id.profile_edit_text).get();
        return tap(tap(profile, R.id.profile_edit_button).get(), R.id.edit_profile_change_password_button).get();
    }

    /**
     * Types the current, new and confirmation values in that order, presses save, and settles so
     * that errors or requests are in place before the caller checks.
     */
    private static void submit(Activity screen, String current, String next, String confirm) {
        type(screen, CURRENT, current);
        type(screen, R.id.change_password_edit_new_password_text, next);
        type(screen, CONFIRM, confirm);
        screen.findViewById(R.id.change_password_save_button).performClick();
        settle();
    }

    private static String error(Activity screen, int field) {
        // String.valueOf turns a missing error into the text "null", so a comparison against a
        // message fails instead of throwing.
        return String.valueOf(((EditText) screen.findViewById(field)).getError());
    }

    @Test
    public void passwordIsChanged() throws Exception {
        Activity screen = changePassword();
        submit(screen, "ride-on-2024", "pedal-hard-25", "pedal-hard-25");
        await(screen::isFinishing);
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password shows that the server accepted the change.
        signIn("rider@brilezo.test", "pedal-hard-25");
    }

    @Test
    public void passwordChecksAndWrongCurrentPassword() throws Exception {
        Activity screen = changePassword();
        submit(screen, "short", "pedal-hard-25", "pedal-hard-26");
        // Both local checks fire together: the five-character current value fails the
        // seven-character minimum, and the mismatched confirmation is flagged on its own field.
        assertEquals("The password must be at least 7 characters", error(screen, CURRENT));
        assertEquals("The passwords do not match", error(screen, CONFIRM));
        submit(screen, "pedal-hard-25", "pedal-hard-25", "pedal-hard-25");
        // A new password equal to the current one is rejected on the current field before any
        // request, which the absent toast confirms.
        assertEquals("The new password must be different from the current one", error(screen, CURRENT));
        assertNull(ShadowToast.getLatestToast());
        submit(screen, "not-my-password", "pedal-hard-25", "pedal-hard-25");
        // Only a wrong current password gets past local checks. The server's refusal is shown as a
        // toast and the screen stays open.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your current password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
