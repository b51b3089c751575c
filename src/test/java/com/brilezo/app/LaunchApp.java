package com.brilezo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as the launcher does, follows the screens it opens by itself, and prints the one
 * it stays on. Run by the README's start command (not part of the test suite).
 */
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        hostServices();
        Intent intent = PawlApp.getInstance().getPackageManager().getLaunchIntentForPackage("com.brilezo.app");
        Activity screen = null;
        while (intent != null) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Reached: " + screen.getClass().getSimpleName());
    }
}
