/*
 * Holds process-wide state for the app and decides which background services run. onCreate sets up
 * crash reporting, the API client, the RxJava error handler and the BLE client, then observes two
 * flags: dealer mode picks which services run, and connectivity drives an offline toast. Activity
 * callbacks record the resumed activity, which the static crash report reads, and process start
 * and stop events turn a connectivity health-check timer on and off. The static getters return
 * null until onCreate has assigned them. The class also keeps the push token, a map of timing
 * stats held only in memory, and a crash flag saved in preferences.
 */
package com.brilezo.app;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brilezo.app.client.PawlClient;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.db.PawlDatabase;
import com.brilezo.app.service.SyncService;
import com.brilezo.app.service.bluetooth.BluetoothLeService;
import com.brilezo.app.service.bluetooth.RideBleService;
import com.brilezo.app.utils.ConnectivityRepository;
import com.brilezo.app.utils.GoogleFitManager;
import com.brilezo.app.utils.SharedPreferenceUtils;
import com.brilezo.app.utils.UserRepository;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.exceptions.BleException;

import io.fabric.sdk.android.Fabric;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class PawlApp extends Application implements LifecycleObserver {

    private static final String TAG = "PawlApp";

    /**
     * Stays -1, and VERSION_STRING stays empty, if the package lookup in onCreate fails.
     */
    public static int VERSION_BUILD = -1;
    public static String VERSION_STRING = "";

    private static PawlApp instance;
    private static PawlClient mClient;
    private static RxBleClient mRxBleClient;
    private static Activity mCurrentActivity;
    private static SharedPreferences mSharedPreferences;
    private GoogleFitManager mGoogleFitManager = null;
    /**
     * Keyed by each activity's toString(), which includes its identity hash, so two instances of
     * one activity class stay distinct entries.
     */
    private final ArrayList<String> mCreatedActivities = new ArrayList<String>();

    private String firebaseToken;

    public static PawlApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {

        Log.d(TAG, "onCreate");
        super.onCreate();

        Fabric.with(this,
                new Crashlytics.Builder()
                        .core(new CrashlyticsCore.Builder()
                                .disabled(false).build())
                        .build());

        // Static accessors such as getInstance() and getDatabase() depend on this, so anything
        // that runs before this assignment sees null.
        instance = this;

        mClient = new PawlClient(getApplicationContext());

        // verbose logging
        RxBleClient.setLogLevel(2);

        // With a handler installed, RxJava no longer rethrows undeliverable errors on the emitting
        // thread. BLE errors arriving after their subscriber has gone are dropped on purpose, and
        // other errors are logged and reported as non-fatal. This must be set before the BLE
        // client is created.
        RxJavaPlugins.setErrorHandler(throwable -> {
            // Only a BleException wrapped in UndeliverableException is dropped. A bare
            // BleException, or any other cause, falls through to logging.
            if (throwable instanceof UndeliverableException && throwable.getCause() instanceof BleException) {
                return; // ignore BleExceptions
            }
            Log.e(TAG, "Undeliverable RxJava error", throwable);
            Crashlytics.logException(throwable);
        });

        mRxBleClient = RxBleClient.create(this);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // versionCode is used as both the numeric and the string version, so a build with code
            // 42 logs "Application version: 42".
            VERSION_BUILD = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            VERSION_STRING = String.valueOf(VERSION_BUILD);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "fails to retrieve the package info " + e.getMessage());
        }

        // After this, onAppInForeground and onAppInBackground run on process-wide start and stop,
        // not on each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // The token arrives asynchronously. If the lookup fails, no listener runs and
        // firebaseToken stays null until a later setFirebaseToken call.
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnSuccessListener(instanceIdResult -> setFirebaseToken(instanceIdResult.getToken()));

        // When the stream changes whether user is in dealer mode or not
        // Start or stop core services
        UserRepository.getSharedInstance().isInDealerMode().observe(ProcessLifecycleOwner.get(), inDealerMode -> {
            // Null means the flag has no value yet, so no service is touched until it does.
            if(inDealerMode == null) return;

            // The order differs by branch. Entering dealer mode stops rider services before
            // starting core ones. Leaving it starts core first, then rider services. Core services
            // run in both modes, and the same observer runs again on every change.
            if (inDealerMode) {
                stopRiderServices();
                startCoreServices();
            } else {
                startCoreServices();
                startRiderServices();
            }
        });

        // When the stream changes whether we have an internet connection or not
        // Alert the user if they lose connection
        ConnectivityRepository.getSharedInstance().isConnected().observe(ProcessLifecycleOwner.get(), this::showOfflineToast);

        Log.d(TAG, "----------------------------------------------------------------");
        Log.d(TAG, "----------------------------------------------------------------");

        Log.d(TAG, " Application version: " + VERSION_STRING);
        Log.d(TAG, " Local time: " + new SimpleDateFormat("MM-dd HH:mm:ss.SSSZ", Locale.US).format(new Date()));

        Log.d(TAG, "----------------------------------------------------------------");
        Log.d(TAG, "----------------------------------------------------------------\n\n\n\n");

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d(TAG, "onActivityCreated " + activity);
                // Added here and removed on destroy. The list therefore holds the activities that
                // are currently alive.
                mCreatedActivities.add(activity.toString());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(TAG, "onActivityStarted " + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(TAG, "onActivityResumed " + activity);
                // Each resume replaces the stored activity and repeats the offline toast, so every
                // screen the user reaches while offline shows it again.
                setCurrentActivity(activity);
                showOfflineToast(ConnectivityRepository.getSharedInstance().isConnected().getValue());

            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(TAG, "onActivityPaused " + activity);
                // Clears the reference on pause, so getCurrentActivity() returns null between one
                // activity pausing and the next resuming.
                setCurrentActivity(null);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(TAG, "onActivityStopped " + activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d(TAG, "onActivitySaveInstanceState " + activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG, "onActivityDestroyed " + activity);
                // remove(Object) drops only the first matching entry. The list is logged only when
                // more than one activity is still alive after this one goes.
                mCreatedActivities.remove(activity.toString());
                if (mCreatedActivities.size() > 1) {
                    Log.d(TAG, "onActivityDestroyed : \n" + mCreatedActivities);
                }
            }

        });
    }

    /**
     * Calls to startService for a service that is already running do not create a second instance.
     * The two catches turn a refused start, such as a background start on newer Android, into a
     * log line instead of a crash.
     */
    public void startCoreServices() {
        Intent mBluetoothServiceIntent = new Intent(this, BluetoothLeService.class);

        try {
            startService(mBluetoothServiceIntent);
        } catch (SecurityException e) {
            Log.d(TAG, String.format("Could not start the Bluetooth service - %s", e.toString()));
        } catch (IllegalStateException e) {
            Log.d(TAG, "Could not start Bluetooth service due to state - perhaps in the background?");
        }
    }

    public void stopCoreServices() {
        Intent mBluetoothServiceIntent = new Intent(this, BluetoothLeService.class);
        stopService(mBluetoothServiceIntent);
    }

    public void startRiderServices() {
        Intent mBluetoothServiceIntent = new Intent(this, RideBleService.class);
        Intent mSyncServiceIntent = new Intent(this, SyncService.class);

        // From Android O, startForegroundService lets these services start while the app is in the
        // background. Each service must then call startForeground soon after, or the system stops
        // the app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(mBluetoothServiceIntent);
            startForegroundService(mSyncServiceIntent);
        } else {
            startService(mBluetoothServiceIntent);
            startService(mSyncServiceIntent);
        }
    }

    public void stopRiderServices() {
        Intent mBluetoothServiceIntent = new Intent(this, RideBleService.class);
        stopService(mBluetoothServiceIntent);

        Intent mSyncServiceIntent = new Intent(this, SyncService.class);
        stopService(mSyncServiceIntent);
    }

    /**
     * Private, so only the activity callbacks above change which activity is current.
     */
    private void setCurrentActivity(Activity activity) {
        Log.d(TAG, "## setCurrentActivity() : from " + mCurrentActivity + " to " + activity);
        mCurrentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public static PawlClient getClient() {
        return mClient;
    }

    public static RxBleClient getRxBleClient() {
        return mRxBleClient;
    }

    public static SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    public static PawlDatabase getDatabase() {
        // Looks up the database through the application instance on each call, so it works only
        // after onCreate has set the instance.
        return PawlDatabase.getInstance(PawlApp.getInstance().getApplicationContext());
    }

    public GoogleFitManager getGoogleFitManager() {
        // Created on the first call and reused afterwards. Nothing here releases it.
        if (mGoogleFitManager == null) {
            mGoogleFitManager = new GoogleFitManager(this);
        }
        return mGoogleFitManager;
    }

    public String getCurrentFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(final String newToken) {
        // The in-memory token is always updated, even when server registration is skipped or later
        // fails.
        firebaseToken = newToken;

        // Registers only a token that is not empty and differs from the one already saved. The
        // saved copy changes only on success, so a failed registration is tried again the next
        // time a token is set.
        if (! SharedPreferenceUtils.getFirebaseToken().equals(newToken) && ! TextUtils.isEmpty(newToken)) {
            Log.d(TAG, "Attempting to register new firebase cloud messaging token");
            PawlApp.getClient().registerForPushNotifications(newToken, new DefaultCallback<Void>() {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    Log.d(TAG, "Successfully registered firebase cloud messaging token");
                    SharedPreferenceUtils.setFirebaseToken(newToken);
                }

                @Override
                public void onError(String errorMessage) {
                    Log.d(TAG, "Failed to register firebase cloud messaging token: " + errorMessage);
                }
            });
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppInBackground() {
        // ON_STOP arrives when the whole app goes to the background, so the periodic health check
        // does not run while no activity is visible.
        ConnectivityRepository.getSharedInstance().stopHealthCheckTimer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppInForeground() {
        Boolean connected = ConnectivityRepository.getSharedInstance().isConnected().getValue();
        // Restarts the timer only when the last known state is offline. A null or online value
        // leaves it stopped, as the background handler left it.
        if(connected != null && !connected) {
            ConnectivityRepository.getSharedInstance().startHealthCheckTimer(true);
        }
    }

    private void showOfflineToast(Boolean isConnected) {
        // Null counts as unknown, not offline, so no toast appears before the first connectivity
        // value arrives.
        if (isConnected != null && ! isConnected) {
            Toast.makeText(getApplicationContext(), R.string.no_internet_connection_toast, Toast.LENGTH_SHORT).show();
        }
    }

    // Start of Google Analytics app timing
    //
    public static final String GOOGLE_ANALYTICS_STATS_CATEGORY = "stats";

    public static final String GOOGLE_ANALYTICS_STATS_ROOMS_ACTION = "rooms";

    private static HashMap<String, String> mGAStatsMap = new HashMap<String, String>();

    public static void sendGAStats(Context context, String category, String action, String label, long value) {
        try {
            // Builds keys as "[category] action". For example, category "stats", action "rooms",
            // an empty label and value 120 give key "[stats] rooms" and value "120 ms".
            String key = "[" + category + "] " + action;
            String strValue = "";

            // A non-empty label wins and the value is ignored. A later call with the same key
            // overwrites the earlier entry.
            if(!TextUtils.isEmpty(label)) {
                strValue += label;

            } else {
                strValue += (value + " ms");
            }

            mGAStatsMap.put(key, strValue);

        } catch (Exception e) {
            Log.e(TAG,"## sendGAStats() failed "+e.getMessage());
        }
    }

    public static String getGAStats() {
        String stats = "";
        // Builds one "key : value" line per entry. HashMap iteration order is unspecified, so line
        // order can vary, and an empty map yields "".
        for (String key : mGAStatsMap.keySet()) {
            stats += key + " : " + mGAStatsMap.get(key)+ "\n";
        }
        return stats;
    }

    public static final String GOOGLE_ANALYTICS_STARTUP_STORE_PRELOAD_ACTION = "storePreload";
    public static final String GOOGLE_ANALYTICS_STARTUP_LAUNCH_SCREEN_ACTION = "launchScreen";
    public static final String GOOGLE_ANALYTICS_STARTUP_MOUNT_DATA_ACTION = "mountData";

    public static final String GOOGLE_ANALYTICS_STARTUP_INITIAL_SYNC_ACTION = "initialSync";
    public static final String GOOGLE_ANALYTICS_STARTUP_INCREMENTAL_SYNC_ACTION = "incrementalSync";

    public static final String GOOGLE_ANALYTICS_STARTUP_CONTACTS_ACTION = "Contacts";

    // End Google Analytics App timing
    //

    public static String uncaughtException(String currentThread, Throwable exception) {

        // Null-checked because a crash can come before onCreate has assigned the instance. The
        // flag is then not saved.
        if (PawlApp.getInstance() != null) {
            PawlApp.getInstance().setAppCrashed();
        }

        StringBuilder stringBuilder = new StringBuilder();

        // Device
        stringBuilder.append("Phone : " + android.os.Build.MODEL.trim() + " (" + android.os.Build.VERSION.INCREMENTAL + " " + android.os.Build.VERSION.RELEASE + " " + android.os.Build.VERSION.CODENAME + ")\n");

        // Memory statuses
        stringBuilder.append("Memory statuses \n");

        long freeSize = 0L;
        long totalSize = 0L;
        // Starts at -1 so a failed Runtime query is visible in the report. Integer division then
        // prints it as 0 MB.
        long usedSize = -1L;
        try {
            Runtime info = Runtime.getRuntime();
            freeSize = info.freeMemory();
            totalSize = info.totalMemory();
            usedSize = totalSize - freeSize;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Divides by 1048576 (bytes in one MB) and truncates. For example, 64 MB total and 16 MB
        // free gives used 50331648 bytes, printed as "48 MB".
        stringBuilder.append("usedSize   " + usedSize / 1048576L + " MB\n");
        stringBuilder.append("freeSize   " + freeSize / 1048576L + " MB\n");
        stringBuilder.append("totalSize   " + totalSize / 1048576L + " MB\n");

        stringBuilder.append("Thread: ");
        stringBuilder.append(currentThread);

        Activity activity = getCurrentActivity();

        // The activity name appears only if a screen was resumed when the crash happened.
        // Otherwise it is left out.
        if (activity != null) {
            stringBuilder.append(", Activity:");
            stringBuilder.append(activity.getLocalClassName());
        }

        stringBuilder.append(", Exception: ");
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result, true);
        // Writes the full stack trace, including causes, into the StringWriter, which is then
        // appended after "Exception: ".
        exception.printStackTrace(printWriter);
        stringBuilder.append(result.getBuffer().toString());

        Log.e("FATAL EXCEPTION", stringBuilder.toString());
        return stringBuilder.toString();
    }

    private static final String PREFS_CRASH_KEY = "PREFS_CRASH_KEY";

    private void setAppCrashed() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PawlApp.getInstance()).edit();
        editor.putBoolean(PREFS_CRASH_KEY, true);
        // commit() writes to disk before returning, unlike apply(), so the flag is saved even if
        // the process dies right after a crash.
        editor.commit();
    }

    public boolean didAppCrash() {
        // Reads false when the flag was never set or has been removed. Once set, it survives
        // restarts until clearAppCrashStatus runs.
        return PreferenceManager.getDefaultSharedPreferences(PawlApp.getInstance()).getBoolean(PREFS_CRASH_KEY, false);
    }

    public void clearAppCrashStatus() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PawlApp.getInstance()).edit();
        // Removes the key rather than writing false. Both read back as false through didAppCrash.
        editor.remove(PREFS_CRASH_KEY);
        editor.commit();
    }
}
