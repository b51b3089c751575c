package com.brilezo.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brilezo.app.db.PawlDatabase;
import com.brilezo.app.utils.ConnectivityRepository;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.runner.RunWith;

import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: PawlApp started as Android starts it, and its process-wide singletons
 * dropped after each test, as a new process would have them.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    private static final String[] SINGLETONS = {
            "com.brilezo.app.utils.UserRepository", "com.brilezo.app.utils.MaterialRepository",
            "com.brilezo.app.utils.MessageRepository", "com.brilezo.app.utils.AchievementRepository",
            "com.brilezo.app.utils.ActivityRepository", "com.brilezo.app.utils.MaintenanceRepository",
            "com.brilezo.app.utils.ConnectivityRepository"};

    /** Runs the main looper until the condition holds, as the app's callbacks arrive on it. */
    protected static void await(BooleanSupplier condition) {
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries == 1500) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void endProcess() throws Exception {
        ConnectivityRepository.getSharedInstance().stopHealthCheckTimer();
        PawlApp.getDatabase().close();
        setStatic(PawlDatabase.class, "sInstance");
        for (String name : SINGLETONS) setStatic(Class.forName(name), "sharedInstance");
        setStatic(WorkManagerImpl.class, "sDefaultInstance");
        FirebaseApp.clearInstancesForTest();
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
