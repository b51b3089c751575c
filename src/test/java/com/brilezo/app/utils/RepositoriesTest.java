package com.brilezo.app.utils;

import static com.brilezo.app.Journey.launch;
import static com.brilezo.app.Journey.pick;
import static com.brilezo.app.Journey.serverUser;
import static com.brilezo.app.Journey.settings;
import static com.brilezo.app.Journey.start;
import static com.brilezo.app.Journey.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.brilezo.app.AppTest;
import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.model.User;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** Keeping the user current, connectivity and crash reporting. */
public class RepositoriesTest extends AppTest {

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object get(Class<?> type, Object target, String name) {
        try {
            return field(type, name).get(target);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static User stored() {
        return UserRepository.getSharedInstance().getMyUserSync();
    }

    /** On a German phone the rider's English is changed to German on the server and the app starts over. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void userIsKeptCurrentWithThePhoneLanguage() throws Exception {
        start();
        await(() -> "2".equals(serverUser().getLanguageId()));
        assertEquals(".activity.SplashActivity", shadowOf(PawlApp.getInstance()).getNextStartedActivity().getComponent().getShortClassName());
        await(() -> stored() != null && "DE".equals(stored().getLanguage().getLanguageName()));
        assertEquals("u-1", PreferenceManager.getDefaultSharedPreferences(PawlApp.getInstance()).getString("USER_ID", null));
    }

    /** On a German phone the app starts over once; a later fetch with only the units to set (flag stored) does not start it over again. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void onlyALanguageChangeStartsTheAppOver() throws Exception {
        start();
        await(() -> stored() != null && "DE".equals(stored().getLanguage().getLanguageName()));
        assertEquals(".activity.SplashActivity", shadowOf(PawlApp.getInstance()).getNextStartedActivity().getComponent().getShortClassName());
        SharedPreferences created = PawlApp.getInstance().getSharedPreferences("com.brilezo.app.CREATED_ACCOUNT", Context.MODE_PRIVATE);
        created.edit().putBoolean("com.brilezo.app.UPDATE_USER_PREFERENCES", true).commit(); // as registering leaves it
        launch();
        await(() -> !created.getBoolean("com.brilezo.app.UPDATE_USER_PREFERENCES", true));
        for (Intent next; (next = shadowOf(PawlApp.getInstance()).getNextStartedActivity()) != null; ) {
            assertNotEquals(".activity.SplashActivity", next.getComponent() == null ? null : next.getComponent().getShortClassName());
        }
    }

    /** The first start after registering sets the units from the language (English: imperial), once. */
    @Test
    public void firstStartAfterRegistrationSetsUnitsFromLanguage() throws Exception {
        SharedPreferences created = PawlApp.getInstance().getSharedPreferences("com.brilezo.app.CREATED_ACCOUNT", Context.MODE_PRIVATE);
        created.edit().putBoolean("com.brilezo.app.UPDATE_USER_PREFERENCES", true).commit(); // as registering leaves it
        start();
        await(() -> !serverUser().getMetric());
        await(() -> !created.getBoolean("com.brilezo.app.UPDATE_USER_PREFERENCES", true) && !stored().getMetric());
    }

    /** Stops the backend replacement the test runner started (outside the sandbox), or starts one on the port. */
    private static int backend(int port) throws Exception {
        Field backend = field(ClassLoader.getSystemClassLoader().loadClass("com.brilezo.app.AppTestRunner"), "backend");
        Object server = backend.get(null);
        if (port > 0) backend.set(null, backend.getType().getMethod("start", int.class).invoke(null, port));
        else server.getClass().getMethod("stop").invoke(server);
        return (Integer) server.getClass().getMethod("port").invoke(server);
    }

    private static Boolean connected() {
        return ConnectivityRepository.getSharedInstance().isConnected().getValue();
    }

    /** Whether the app's /health timer runs: a cancelled timer takes no more tasks. */
    private static boolean polling() {
        try {
            ((Timer) get(ConnectivityRepository.class, ConnectivityRepository.getSharedInstance(), "healthCheckTimer")).schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            return true;
        } catch (IllegalStateException | NullPointerException cancelled) {
            return false;
        }
    }

    @Test
    public void offlineNoticeAndHealthPolling() throws Exception {
        ActivityController<? extends Activity> first = start();
        await(() -> Boolean.TRUE.equals(connected()));
        assertFalse(polling());

        int port = backend(0);
        ActivityController<? extends Activity> main = launch();
        await(() -> Boolean.FALSE.equals(connected()));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(polling());

        // In the background the app stops polling; back in the foreground it checks /health at once.
        first.pause().stop();
        main.pause().stop();
        await(() -> !polling());
        backend(port);
        ShadowToast.reset();
        main.restart().resume();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        await(() -> Boolean.TRUE.equals(connected()));
        assertFalse(polling());
    }

    /** A change that can't be sent while offline: the offline dialog, the screen's own message, nothing saved. */
    @Test
    public void unitsChangeWhileOffline() throws Exception {
        Activity settings = settings();
        backend(0);
        settings.findViewById(R.id.units_of_measurement_edit_text).performClick();
        pick(1);
        await(() -> "Could not update your profile.".equals(ShadowToast.getTextOfLatestToast()));
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("No internet connection", title.getText().toString());
        assertTrue(UserRepository.getSharedInstance().isMetric().getValue());
    }

    /** Two changes that can't be sent while offline on the same screen: one offline dialog, not two stacked. */
    @Test
    public void twoChangesWhileOfflineShowOneDialog() throws Exception {
        Activity settings = settings();
        backend(0);
        for (int change = 0; change < 2; change++) {
            ShadowToast.reset();
            settings.findViewById(R.id.units_of_measurement_edit_text).performClick();
            pick(1);
            await(() -> "Could not update your profile.".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && withText(dialog.getWindow().getDecorView(), "No internet connection") != null).count());
    }

    /** Crash reporting is on from the start (as the Crashlytics stand-in was given it); reports name the signed-in rider. */
    @Test
    public void crashReportingIsSetUpAndNamesTheUser() throws Exception {
        Object crashlytics = ((List<?>) get(Fabric.class, get(Fabric.class, null, "singleton"), "kits")).get(0);
        assertFalse((Boolean) get(CrashlyticsCore.class, get(Crashlytics.class, crashlytics, "core"), "disabled"));
        for (String user : new String[] {"userIdentifier", "userEmail", "userName"}) field(Crashlytics.class, user).set(null, null); // a new process
        start();
        await(() -> "u-1".equals(get(Crashlytics.class, null, "userIdentifier")));
        assertEquals("rider@brilezo.test", get(Crashlytics.class, null, "userEmail"));
        assertEquals("Robin Rider", get(Crashlytics.class, null, "userName"));
    }
}
