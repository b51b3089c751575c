package com.brilezo.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.brilezo.app.db.PawlDatabase;
import com.brilezo.app.service.SyncService;
import com.brilezo.app.service.bluetooth.BluetoothLeService;
import com.brilezo.app.service.bluetooth.RideBleService;
import com.brilezo.app.service.location.LocationService;
import com.brilezo.app.utils.ConnectivityRepository;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import androidx.work.impl.WorkManagerImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: PawlApp started as Android starts it, and the process-wide singletons of
 * the app and its libraries dropped after each test, as a new process would have them.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    private static final String[] SINGLETONS = {
            "com.brilezo.app.utils.UserRepository", "com.brilezo.app.utils.MaterialRepository",
            "com.brilezo.app.utils.MessageRepository", "com.brilezo.app.utils.AchievementRepository",
            "com.brilezo.app.utils.ActivityRepository", "com.brilezo.app.utils.MaintenanceRepository",
            "com.brilezo.app.utils.ConnectivityRepository"};

    /**
     * Creates the app's services as binding them with BIND_AUTO_CREATE would, in the order they
     * bind each other, and hands their binders to whoever binds them.
     */
    protected static void hostServices() {
        Application app = PawlApp.getInstance();
        for (Class<? extends Service> type : Arrays.asList(BluetoothLeService.class, LocationService.class,
                RideBleService.class, SyncService.class)) {
            Intent intent = new Intent(app, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
        }
    }

    /** Signs in through PawlApp's client, as the sign-in screen does. */
    protected static void signIn(String email, String password) {
        AtomicBoolean done = new AtomicBoolean();
        PawlApp.getClient().login(email, password, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                done.set(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
        await(done::get);
    }

    /** Runs the main looper for a while, so that what the app started settles. */
    protected static void settle() {
        long[] left = {20};
        await(() -> left[0]-- == 0);
    }

    /**
     * Runs the main looper until the condition holds, as the app's callbacks arrive on it; its clock
     * moves on with the real one.
     */
    protected static void await(BooleanSupplier condition) {
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries == 1500) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** True while OkHttp runs a call (its thread is then named after the request). */
    private static boolean requestsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    /** Waits until no request of the app runs and their answers have landed, as a user waits for the screen to settle. */
    protected static void awaitAnswers() {
        int[] quiet = {0};
        await(() -> (quiet[0] = requestsRunning() ? 0 : quiet[0] + 1) > 5);
    }

    @After
    public void endProcess() throws Exception {
        // Requests still running land in this process, not in the next test's.
        awaitAnswers();
        ConnectivityRepository.getSharedInstance().stopHealthCheckTimer();
        PawlApp.getDatabase().close();
        set(PawlDatabase.class, null, "sInstance", null);
        for (String name : SINGLETONS) set(Class.forName(name), null, "sharedInstance", null);
        set(WorkManagerImpl.class, null, "sDefaultInstance", null);
        set(WorkManagerImpl.class, null, "sDelegatedInstance", null);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        FirebaseApp.clearInstancesForTest();
        set(Class.forName("android.arch.lifecycle.LifecycleDispatcher"), null, "sInitialized", new AtomicBoolean());
        LifecycleOwner process = ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, process, "mStartedCounter", 0);
        set(ProcessLifecycleOwner.class, process, "mResumedCounter", 0);
        set(ProcessLifecycleOwner.class, process, "mPauseSent", true);
        set(ProcessLifecycleOwner.class, process, "mStopSent", true);
        set(ProcessLifecycleOwner.class, process, "mRegistry", new LifecycleRegistry(process));
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
