/*
 * Exercises the account flows end to end from the launcher: welcome, sign in with a password or
 * with provider tokens, registration with consent, forgotten password, the app tour and sign out.
 * Screens are reached by following the intents the app itself starts, through nextScreen and open,
 * so each step also checks which screen the app chose and with which flags. Results are checked in
 * three places: the app client's session, the app's database through raw SQL, and shared
 * preferences. restart replaces PawlApp's client so that only the session cookies kept on the
 * device carry over, as after a new process start.
 */
package com.brilezo.app.activity;

import static com.brilezo.app.Journey.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.AppTest;
import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.PawlClient;
import com.brilezo.app.service.SyncService;
import com.brilezo.app.service.bluetooth.BluetoothLeService;
import com.brilezo.app.service.bluetooth.RideBleService;
import com.brilezo.app.utils.SharedPreferenceUtils;
import com.facebook.AccessToken;
import com.facebook.login.FacebookSignInStandIn;
import com.google.android.gms.auth.api.signin.GoogleSignInStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Start, welcome, sign in, create account, forgot password, app tour and sign out, from the launcher. */
public class AccountJobsTest extends AppTest {

    /**
     * Credentials of the seed rider the backend knows; the password is longer than 6 characters,
     * so it also passes the forms' own check.
     */
    private static final String RIDER = "rider@brilezo.test";
    private static final String PASSWORD = "ride-on-2024";
    /**
     * Both flags together start a fresh task; assertions mask an intent's flags with this value
     * and compare to it, so any other flags the intent carries do not matter.
     */
    private static final int FRESH_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    // ---- helpers --------------------------------------------------------------------------------

    /** The next screen the app started (permission requests, which the system shows, skipped). */
    private static Intent nextScreen() {
        // Each getNextStartedActivity call removes the intent from the application's queue, so
        // repeated calls walk the started screens in turn; an empty queue gives null, which ends
        // the loop and is returned.
        Intent intent;
        do {
            intent = shadowOf(PawlApp.getInstance()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Starts the activity an intent names, with that intent, as the system does. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // Needs an intent with an explicit component; the class is loaded by the name the intent
        // carries.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume; the unchecked cast lets each
        // caller take the screen type it expects.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the launcher icon: the screen the splash screen sends the rider to. */
    private static <T extends Activity> T launch() throws Exception {
        // The splash screen must finish itself on launch; the screen it forwards to is then taken
        // from the started-activity queue.
        Activity splash = open(PawlApp.getInstance().getPackageManager().getLaunchIntentForPackage("com.brilezo.app"));
        assertTrue(splash.isFinishing());
        return open(nextScreen());
    }

    /** Clicks a view of the screen and opens the screen that starts. */
    private static <T extends Activity> T tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return open(nextScreen());
    }

    /** As a new start of the process does: PawlApp's client built anew, from the cookies kept on the device. */
    private static void restart() throws Exception {
        // mClient is static, so it is set on null; the new PawlClient is built from the
        // application context and the cookies stored on the device, so a session survives only if
        // it was stored there.
        Field client = PawlApp.class.getDeclaredField("mClient");
        client.setAccessible(true);
        client.set(null, new PawlClient(PawlApp.getInstance().getApplicationContext()));
    }

    private static String error(Activity screen, int id) {
        // Null when the field shows no error, which the tests assert for fields that passed.
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static String text(int id) {
        return PawlApp.getInstance().getString(id);
    }

    private static View withText(Activity screen, int id) {
        ArrayList<View> views = new ArrayList<>();
        // Collects views whose text contains the string resource's text; views.get(0) throws when
        // nothing matches, which fails the test.
        screen.getWindow().getDecorView().findViewsWithText(views, text(id), View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }

    private static String dialogMessage() {
        // Null while no dialog has been shown, which the tests poll on to wait for a failure or
        // confirmation message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String query(String sql) {
        // Gives the first column of the first row as a string, or null when there are no rows; the
        // cursor is closed by the try block.
        try (Cursor c = PawlApp.getDatabase().query(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static int rows(String table) {
        // count(*) always yields one row, so the parse never sees null; the table name is put
        // straight into the SQL.
        return Integer.parseInt(query("select count(*) from " + table));
    }

    /** Waits until the main screen has fetched the seed rider's user, rides and bikes, and the rest it asked for. */
    private static void awaitRidersData() {
        // The seed rider's counts: one user, five activities and two rows in user_mfd_materials;
        // settle afterwards lets the remaining requests land.
        await(() -> rows("users") == 1 && rows("activities") == 5 && rows("user_mfd_materials") == 2);
        settle();
    }

    private static void assertOpensMainInAFreshTask(Intent intent) {
        // The intent must name the main screen and carry both fresh-task flags, so Back cannot
        // return to the sign-in screens.
        assertEquals(MainNavigationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(FRESH_TASK, intent.getFlags() & FRESH_TASK);
    }

    // ---- start ----------------------------------------------------------------------------------

    @Test
    public void launcherOpensWelcomeWhoseButtonsOpenSignInAndCreateAccount() throws Exception {
        // Each tap consumes its own started intent, so the second tap is checked against the
        // create-account screen alone.
        Activity welcome = launch();
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(tap(welcome, R.id.welcome_sign_in_button) instanceof LoginActivity);
        assertTrue(tap(welcome, R.id.welcome_create_account_button) instanceof RegisterActivity);
    }

    @Test
    public void aNewStartWithTheStoredSessionCookieOpensTheMainScreen() throws Exception {
        // Services are hosted first so the main screen's bindings get binders; signIn stores the
        // session cookie and restart drops the in-memory client, so launch must rely on the stored
        // cookie alone.
        hostServices();
        signIn(RIDER, PASSWORD);
        restart();
        assertTrue(launch() instanceof MainNavigationActivity);
        awaitRidersData();
    }

    // ---- sign in --------------------------------------------------------------------------------

    @Test
    public void signInOpensTheMainScreenWithTheRidersDataFetched() throws Exception {
        hostServices();
        // A rider who is not signed in reaches the welcome screen, whose sign-in button opens the
        // login screen.
        Activity login = tap(launch(), R.id.welcome_sign_in_button);
        type(login, R.id.sign_in_email, RIDER);
        type(login, R.id.sign_in_password, PASSWORD);
        login.findViewById(R.id.sign_in_account_button).performClick();
        // The login screen finishes once the server accepts; only then is the main screen's intent
        // on the queue.
        await(login::isFinishing);

        Intent main = nextScreen();
        assertOpensMainInAFreshTask(main);
        open(main);
        awaitRidersData();
        // Signing in through the form also marks the app tour as shown and sets the
        // created-account flag in its own preferences file.
        assertEquals(RIDER, query("select email from users"));
        assertTrue(SharedPreferenceUtils.hasShownAppTour());
        assertTrue(PawlApp.getInstance().getSharedPreferences("com.brilezo.app.CREATED_ACCOUNT", Context.MODE_PRIVATE)
                .getBoolean("com.brilezo.app.CREATED_ACCOUNT", false));
    }

    /** The form's own checks stop a bad email or a password of 6 or fewer characters; a wrong password is the server's. */
    @Test
    public void signInFormChecksEmailAndPasswordBeforeAskingTheServer() throws Exception {
        // Opened directly, not from the launcher, as only the form's own behaviour and one server
        // refusal are checked here.
        Activity login = open(new Intent(PawlApp.getInstance(), LoginActivity.class));
        View button = login.findViewById(R.id.sign_in_account_button);
        View progress = login.findViewById(R.id.login_progress);

        // With both fields empty, each gets its error and focus moves to the first bad field, the
        // email.
        button.performClick();
        assertEquals(text(R.string.error_input_field_required_popup_message), error(login, R.id.sign_in_email));
        assertEquals(text(R.string.error_invalid_password_popup_message), error(login, R.id.sign_in_password));
        assertTrue(login.findViewById(R.id.sign_in_email).isFocused());

        // An address the form rejects next to a valid password, so only the email error is set.
        type(login, R.id.sign_in_email, "rider@brilezo");
        type(login, R.id.sign_in_password, PASSWORD);
        button.performClick();
        assertEquals(text(R.string.error_invalid_email_address_popup_message), error(login, R.id.sign_in_email));
        assertNull(error(login, R.id.sign_in_password));

        type(login, R.id.sign_in_email, RIDER);
        // "123456" has exactly 6 characters, which the length-greater-than-6 rule rejects; the
        // progress view stays hidden because no request is sent.
        type(login, R.id.sign_in_password, "123456");
        button.performClick();
        assertNull(error(login, R.id.sign_in_email));
        assertEquals(text(R.string.error_invalid_password_popup_message), error(login, R.id.sign_in_password));
        assertEquals(View.GONE, progress.getVisibility());

        // "1234567" passes the form, so progress shows and the request goes out; the server
        // refuses this password, the failure dialog appears, progress hides and the screen stays
        // open, signed out.
        type(login, R.id.sign_in_password, "1234567");
        button.performClick();
        assertNull(error(login, R.id.sign_in_password));
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(() -> dialogMessage() != null);
        assertEquals(text(R.string.sign_in_screen_login_failed_popup_message), dialogMessage());
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(login.isFinishing());
        assertFalse(PawlApp.getClient().isLoggedIn());
    }

    /** A wrong password whose answer lands after the sign-in screen was closed is dropped quietly. */
    @Test
    public void signInRefusedAfterTheScreenWasClosed() throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        type(screen.get(), R.id.sign_in_email, RIDER);
        type(screen.get(), R.id.sign_in_password, "not-my-password");
        screen.get().findViewById(R.id.sign_in_account_button).performClick();
        // The screen is destroyed before the answer arrives; awaitAnswers then waits until no
        // OkHttp call has run for more than five checks in a row, so the refusal has landed when
        // the assertions run.
        screen.pause().stop().destroy();
        awaitAnswers();
        assertNull(dialogMessage());
        assertFalse(PawlApp.getClient().isLoggedIn());
    }

    /** The providers' sign-in is a stand-in that hands back a token; the app sends it to the backend. */
    @Test
    public void googleAndFacebookTokensSignInThroughTheBackend() throws Exception {
        Activity google = open(new Intent(PawlApp.getInstance(), LoginActivity.class));
        // The Google button is found by its text; the activity it starts for a result is answered
        // with a result carrying the token, which the app sends to the backend, finishing the
        // screen on success.
        withText(google, R.string.fragment_login_google_button).performClick();
        IntentForResult request = shadowOf(google).getNextStartedActivityForResult();
        shadowOf(google).receiveResult(request.intent, Activity.RESULT_OK, GoogleSignInStandIn.signedIn("google-token-rider"));
        await(google::isFinishing);
        assertOpensMainInAFreshTask(nextScreen());
        assertTrue(PawlApp.getClient().isLoggedIn());

        // The session is cleared between providers, so each sign-in starts signed out.
        PawlApp.getClient().clearSession();
        Activity facebook = open(new Intent(PawlApp.getInstance(), LoginActivity.class));
        withText(facebook, R.string.fragment_login_facebook_button).performClick();
        request = shadowOf(facebook).getNextStartedActivityForResult();
        // Facebook's result is built from the request intent as well as the token.
        shadowOf(facebook).receiveResult(request.intent, Activity.RESULT_OK, FacebookSignInStandIn.signedIn(request.intent, "fb-token-rider"));
        await(facebook::isFinishing);
        assertOpensMainInAFreshTask(nextScreen());
        assertTrue(PawlApp.getClient().isLoggedIn());

        // A token linked to no account: the failure is shown and the Facebook session dropped.
        PawlApp.getClient().clearSession();
        Activity unknown = open(new Intent(PawlApp.getInstance(), LoginActivity.class));
        withText(unknown, R.string.fragment_login_facebook_button).performClick();
        request = shadowOf(unknown).getNextStartedActivityForResult();
        // A token the backend links to no account: the failure dialog shows, the current Facebook
        // access token is null afterwards, and the screen stays open.
        shadowOf(unknown).receiveResult(request.intent, Activity.RESULT_OK, FacebookSignInStandIn.signedIn(request.intent, "fb-token-nobody"));
        await(() -> dialogMessage() != null);
        assertEquals(text(R.string.sign_in_screen_login_failed_popup_message), dialogMessage());
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(unknown.isFinishing());
        assertFalse(PawlApp.getClient().isLoggedIn());
    }

    // ---- create account -------------------------------------------------------------------------

    private static void fillRegistration(Activity register, String email) {
        // Password and confirmation match and exceed 6 characters, so the email argument alone
        // decides whether the form passes.
        type(register, R.id.register_first_name, "Ada");
        type(register, R.id.register_last_name, "Lovelace");
        type(register, R.id.register_email, email);
        type(register, R.id.register_password, "analytical");
        type(register, R.id.register_confirm_password, "analytical");
    }

    @Test
    public void createAccountWithConsentSignsTheNewRiderIn() throws Exception {
        hostServices();
        Activity register = tap(launch(), R.id.welcome_create_account_button);
        fillRegistration(register, "ada@example.com");
        // A valid form does not send at once; it shows the privacy policy fragment for consent.
        register.findViewById(R.id.register_account_button).performClick();
        settle();
        assertEquals(View.VISIBLE, register.findViewById(R.id.privacy_policy_fragment).getVisibility());

        View create = register.findViewById(R.id.privacy_policy_create_account_button);
        // Ticking terms and age enables the create button; the request then signs the new rider in
        // and finishes the screen.
        register.findViewById(R.id.privacy_policy_description_checkbox).performClick();
        register.findViewById(R.id.privacy_policy_description_age_verification_checkbox).performClick();
        assertTrue(create.isEnabled());
        create.performClick();
        await(register::isFinishing);

        Intent main = nextScreen();
        assertOpensMainInAFreshTask(main);
        assertTrue(PawlApp.getClient().isLoggedIn());
        open(main);
        // The new rider's email reaches the users table once the main screen has fetched the user.
        await(() -> "ada@example.com".equals(query("select email from users")));
        settle();
    }

    @Test
    public void registrationFormMarksEachBadField() throws Exception {
        Activity register = open(new Intent(PawlApp.getInstance(), RegisterActivity.class));
        View button = register.findViewById(R.id.register_account_button);
        String required = text(R.string.error_input_field_required_popup_message);

        // An empty form marks the three name and email fields as required and the password as
        // invalid, with focus on the first name.
        button.performClick();
        assertEquals(required, error(register, R.id.register_first_name));
        assertEquals(required, error(register, R.id.register_last_name));
        assertEquals(required, error(register, R.id.register_email));
        assertEquals(text(R.string.error_invalid_password_popup_message), error(register, R.id.register_password));
        assertTrue(register.findViewById(R.id.register_first_name).isFocused());

        // Now the names pass, the email and the 6-character password fail, and the confirmation
        // "analytical" no longer matches, so focus moves to the email as the first bad field.
        fillRegistration(register, "ada@example");
        type(register, R.id.register_password, "123456");
        button.performClick();
        assertNull(error(register, R.id.register_first_name));
        assertEquals(text(R.string.error_invalid_email_address_popup_message), error(register, R.id.register_email));
        assertEquals(text(R.string.error_invalid_password_popup_message), error(register, R.id.register_password));
        assertEquals(text(R.string.brilezo_error_password_mismatch_popup_message), error(register, R.id.register_confirm_password));
        assertTrue(register.findViewById(R.id.register_email).isFocused());

        // With a valid email and "1234567" as password, the mismatch with "analytical" alone still
        // keeps the consent fragment hidden.
        type(register, R.id.register_email, "ada@example.com");
        type(register, R.id.register_password, "1234567");
        button.performClick();
        assertNull(error(register, R.id.register_password));
        assertEquals(text(R.string.brilezo_error_password_mismatch_popup_message), error(register, R.id.register_confirm_password));
        assertEquals(View.GONE, register.findViewById(R.id.privacy_policy_fragment).getVisibility());
    }

    /** Terms and age are both required, commercial mail is not; a taken email gets the server's message. */
    @Test
    public void consentNeedsTermsAndAgeAndTheServersRefusalIsShown() throws Exception {
        Activity register = open(new Intent(PawlApp.getInstance(), RegisterActivity.class));
        // RIDER's email already has an account on the server, so creating this account is refused.
        fillRegistration(register, RIDER);
        register.findViewById(R.id.register_account_button).performClick();
        settle();
        View create = register.findViewById(R.id.privacy_policy_create_account_button);
        View terms = register.findViewById(R.id.privacy_policy_description_checkbox);
        View age = register.findViewById(R.id.privacy_policy_description_age_verification_checkbox);
        // Trace: commercial and age ticked leaves create disabled; ticking terms and then tapping
        // age again unticks age, leaving terms and commercial, still disabled.
        assertFalse(create.isEnabled());
        register.findViewById(R.id.privacy_policy_description_commercial_checkbox).performClick();
        age.performClick();
        assertFalse(create.isEnabled());
        terms.performClick();
        age.performClick();
        assertFalse(create.isEnabled());

        // Closing the consent hides the fragment without sending anything.
        register.findViewById(R.id.privacy_policy_close_image).performClick();
        settle();
        assertEquals(View.GONE, register.findViewById(R.id.privacy_policy_fragment).getVisibility());

        // The form is submitted again; terms and age are tapped and create pressed, and the
        // full-screen loading shows until the server's refusal arrives.
        register.findViewById(R.id.register_account_button).performClick();
        settle();
        register.findViewById(R.id.privacy_policy_description_checkbox).performClick();
        register.findViewById(R.id.privacy_policy_description_age_verification_checkbox).performClick();
        register.findViewById(R.id.privacy_policy_create_account_button).performClick();
        assertEquals(View.VISIBLE, register.findViewById(R.id.fullscreen_loading_fragment).getVisibility());
        await(() -> dialogMessage() != null);
        // The server's own message is shown as it came, and the rider stays signed out on the
        // register screen.
        assertEquals("An account with this email already exists.", dialogMessage());
        assertEquals(View.GONE, register.findViewById(R.id.fullscreen_loading_fragment).getVisibility());
        assertFalse(register.isFinishing());
        assertFalse(PawlApp.getClient().isLoggedIn());
    }

    // ---- forgot password ------------------------------------------------------------------------

    @Test
    public void forgotPasswordSendsTheResetEmailAndSaysSo() throws Exception {
        // Reached from the launcher through the welcome and sign-in screens.
        Activity forgot = tap(tap(launch(), R.id.welcome_sign_in_button), R.id.forgot_password_label);
        View send = forgot.findViewById(R.id.forgot_password_send_button);
        // A rejected address marks the field, and the send button stays enabled for another try.
        type(forgot, R.id.forgot_password_email, "rider@brilezo");
        send.performClick();
        assertEquals(text(R.string.error_invalid_email_address_popup_message), error(forgot, R.id.forgot_password_email));
        assertTrue(send.isEnabled());

        type(forgot, R.id.forgot_password_email, RIDER);
        send.performClick();
        await(() -> dialogMessage() != null);
        assertEquals(text(R.string.activity_forgot_password_sent_popup_message), dialogMessage());
        // The client records that the reset email was requested.
        assertTrue(PawlApp.getClient().hasSentForgotPassword());
        // Dismissing the confirmation finishes the screen; settle lets the dismissal callbacks run
        // first.
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        assertTrue(forgot.isFinishing());
    }

    // ---- app tour -------------------------------------------------------------------------------

    @Test
    public void appTourFromSettingsShowsSixPagesWithTheirArt() throws Exception {
        hostServices();
        // Signed in through the client, not the form, so the tour is still not marked shown when
        // the assertion below checks it.
        signIn(RIDER, PASSWORD);
        Activity main = launch();
        awaitRidersData();
        Activity settings = tap(main, R.id.main_navigation_settings_button);
        assertFalse(SharedPreferenceUtils.hasShownAppTour());

        // The settings entry opens the tour as a FragmentActivity.
        FragmentActivity tour = tap(settings, R.id.app_tour_edit_text);
        assertEquals(6, ((ViewPager) tour.findViewById(R.id.app_tour_pager)).getAdapter().getCount());
        List<ImageView> images = new ArrayList<>();
        // All six pages are held by the fragment manager here; the images load after the pages are
        // made, so the test waits for each drawable, after which the tour counts as shown.
        for (android.support.v4.app.Fragment page : tour.getSupportFragmentManager().getFragments()) {
            if (page instanceof AppTourFragment) images.add(page.getView().findViewById(R.id.app_tour_image));
        }
        assertEquals(6, images.size());
        await(() -> images.stream().allMatch(image -> image.getDrawable() != null));
        assertTrue(SharedPreferenceUtils.hasShownAppTour());

        // The dismiss control finishes the tour screen.
        tour.findViewById(R.id.app_tour_dismiss).performClick();
        assertTrue(tour.isFinishing());
    }

    // ---- sign out -------------------------------------------------------------------------------

    @Test
    public void signOutClearsTheSessionAndLocalDataAndOpensSignIn() throws Exception {
        hostServices();
        signIn(RIDER, PASSWORD);
        Activity main = launch();
        awaitRidersData();
        Activity settings = tap(main, R.id.main_navigation_settings_button);

        // Sign out starts the login screen in a fresh task, clears the client's session and
        // empties the four local tables at once.
        settings.findViewById(R.id.settings_sign_out_button).performClick();
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(FRESH_TASK, login.getFlags() & FRESH_TASK);
        assertFalse(PawlApp.getClient().isLoggedIn());
        for (String table : Arrays.asList("users", "activities", "user_mfd_materials", "user_mfd_parts")) {
            assertEquals(table, 0, rows(table));
        }
        Set<String> stopped = new HashSet<>();
        // Drains the stopped-services queue; containsAll lets other services be stopped too.
        for (Intent s; (s = shadowOf(PawlApp.getInstance()).getNextStoppedService()) != null; ) {
            stopped.add(s.getComponent().getClassName());
        }
        assertTrue(stopped.containsAll(Arrays.asList(RideBleService.class.getName(), SyncService.class.getName(),
                BluetoothLeService.class.getName())));
        // The stored user id is removed from the shared preferences.
        assertNull(PawlApp.getSharedPreferences().getString(SharedPreferenceUtils.USER_ID, null));
        // After settling, the users table is still empty, so nothing still running refills it
        // after sign-out.
        settle();
        assertEquals(0, rows("users"));

        // The session cookie is gone: the next start opens the welcome screen.
        restart();
        assertTrue(launch() instanceof WelcomeActivity);
    }
}
