package com.brilezo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilezo.app.activity.SplashActivity;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.model.User;
import com.brilezo.app.utils.UserRepository;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Response;

/** Going through the app as its user does: from the launcher, by taps on the views the screens show. */
public final class Journey {

    private Journey() {
    }

    /** Starts the app from the launcher; returns the screen the splash screen leads to. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = PawlApp.getInstance().getPackageManager().getLaunchIntentForPackage("com.brilezo.app");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        ActivityController<? extends Activity> next = open(splash.get());
        splash.pause().stop().destroy();
        return next;
    }

    /** Signs in (the rider when no account is given) and starts the app from the launcher. */
    public static ActivityController<? extends Activity> start(String... account) throws Exception {
        AppTest.signIn(account.length > 0 ? account[0] : "rider@brilezo.test", account.length > 0 ? account[1] : "ride-on-2024");
        AppTest.hostServices();
        return launch();
    }

    /** The rider opens settings from the main screen, once the user is known. */
    public static Activity settings() throws Exception {
        Activity main = start().get();
        AppTest.await(() -> UserRepository.getSharedInstance().getMyUserSync() != null);
        return tap(main, R.id.main_navigation_settings_button).get();
    }

    /** Opens the screen started last, from the intent its caller sent. */
    public static ActivityController<? extends Activity> open(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
    }

    public static ActivityController<? extends Activity> tap(Activity screen, int view) throws Exception {
        screen.findViewById(view).performClick();
        return open(screen);
    }

    /** Taps an entry of the list dialog on show. */
    public static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView() : ((android.support.v7.app.AlertDialog) dialog).getListView();
        items.performItemClick(items.getChildAt(index), index, index);
        AppTest.settle();
    }

    public static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    public static void type(Activity screen, int view, String text) {
        ((EditText) screen.findViewById(view)).setText(text);
    }

    /** The view under this one that shows the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The signed-in user as the server has it. */
    public static User serverUser() {
        return fetch(PawlApp.getClient()::getUser);
    }

    /** What the server answers the app's client. */
    public static <T> T fetch(Consumer<DefaultCallback<T>> request) {
        AtomicReference<T> got = new AtomicReference<>();
        request.accept(new DefaultCallback<T>() {
            @Override
            public void onSuccess(Call<T> call, Response<T> response) {
                got.set(response.body());
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        AppTest.await(() -> got.get() != null);
        return got.get();
    }
}
