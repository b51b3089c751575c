/*
 * Walks the user through finding a BLE sensor, connecting to the chosen device and handing its MAC
 * address to a bike or sensor confirmation screen. onCreate picks the mode and step header from
 * the intent action, binds the BLE service and adds the pairing list fragment. Once the service
 * connects, it records and drops the current connection, listens for connection updates and starts
 * a scan. Scan results fill the list. Picking a device stops the scan and starts a connection
 * attempt, and a connection update then launches the confirmation activity. If a scan finds
 * nothing or a connection times out, an error fragment is pushed on the back stack, and its
 * options retry. On destroy the service reconnects to the stored sensor addresses or to the
 * previously connected MAC.
 */
package com.brilezo.app.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilezo.app.R;
import com.brilezo.app.activity.listeners.OnPairSensorOptionSelected;
import com.brilezo.app.activity.views.PairSensorErrorFragment;
import com.brilezo.app.model.MfdMaterial;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.service.bluetooth.BluetoothLeService;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.ResultCodes;
import com.brilezo.app.utils.SharedPreferenceUtils;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;

import java.util.ArrayList;

public class SpinTireActivity extends PawlActivity
        implements PawlFragment, PairSensorFragment.OnDeviceSelectedListener, OnPairSensorOptionSelected {

    /**
     * Extra key for the bike, cast to UserMfdMaterial, that a newly paired sensor belongs to. Only
     * passAlongSensor reads it, and only when adding a sensor.
     */
    static final String EXTRA_BIKE_FOR_SENSOR = "SpinTireActivity.EXTRA_BIKE_FOR_SENSOR";

    private static final String TAG = "SpinTireActivity";

    /**
     * Runs both the scan timeout, tagged with SCAN_TIMEOUT_TOKEN, and the untagged connection
     * timeouts. onStop clears every pending callback.
     */
    private Handler timeoutHandler;
    /**
     * Request codes tell permission and activity results apart in the two result callbacks, so
     * each value must be distinct.
     */
    private static final int REQUEST_ENABLE_COARSE_LOCATION = 2;
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ADD_NEW_BIKE = 3;
    private static final int REQUEST_ADD_NEW_SENSOR = 4;
    private static final int REQUEST_GO_TO_HELP = 5;
    /**
     * True only for ACTION_ADD_SENSOR_TO_BIKE, which makes pairing continue to
     * ConfirmSensorActivity instead of ConfirmBikeActivity. It stays false for a missing or
     * unknown action.
     */
    private boolean isAddingSensor;
    /**
     * MAC the service was connected to when it bound, captured before that connection is dropped.
     * onDestroy reconnects to it unless a confirmation succeeded.
     */
    private String existingMac;

    // -- misc vars
    private RxBleDevice device = null;
    /**
     * Set when a bike or sensor confirmation reports success. It makes onDestroy rescan all stored
     * sensor addresses instead of restoring existingMac.
     */
    private Boolean newConnectionMade = false;
    /**
     * Cleared at the start of each connection attempt and set by the service's connection
     * callback. The connection timeout reads it to decide whether to report failure.
     */
    private Boolean bluetoothLeConnected = false;
    final FragmentManager fm = getSupportFragmentManager();
    Fragment activeFragment = null;

    /**
     * Devices seen in the current scan, added only when not already contained. It is cleared when
     * a scan starts and read for emptiness when the scan timeout fires.
     */
    ArrayList<RxBleDevice> bluetoothDevices = new ArrayList<>();

    /**
     * Example: a scan started at uptime 50000 ms is checked at 60000 ms, and the "no sensor found"
     * screen appears only if the list is still empty then.
     */
    private static final long SCAN_PERIOD_IN_MS = 10000;
    /**
     * Tags only the scan-timeout callback, so restarting a scan removes the old scan check without
     * touching pending connection timeouts.
     */
    private static final Object SCAN_TIMEOUT_TOKEN = new Object();
    /**
     * A connection not confirmed within 15000 ms of the attempt is disconnected and shown as a
     * pairing failure.
     */
    private static final long CHECK_FAILED_CONNECTION_PERIOD_IN_MS = 15000;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeService bluetoothLeService;

    PairSensorFragment pairSensorFragment;

    @BindView(R.id.spin_tire_progress_bar) ImageView progressBar;
    @BindView(R.id.spin_tire_progress_label) TextView progressLabel;
    @BindView(R.id.spin_tire_wait_progress) ProgressBar waitProgress;
    @BindView(R.id.spin_tire_fragment) FrameLayout fragmentContainer;

    // --- LIFECYCLE METHODS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spin_tire);
        ButterKnife.bind(this);

        // A null action matches none of the branches, leaving isAddingSensor false and the header
        // as laid out.
        try {
            String action = getIntent().getAction();

            if ("ACTION_ADD_SENSOR_TO_BIKE".equals(action)) {
                isAddingSensor = true;
                progressBar.setImageDrawable(getResources().getDrawable(R.drawable.step_1_of_2));
                progressLabel.setText(R.string.brilezo_step_one_of_two_header_label);
            } else if ("ACTION_NEW_ACCOUNT_BIKE_CREATION".equals(action)) {
                isAddingSensor = false;
                progressBar.setImageDrawable(getResources().getDrawable(R.drawable.step_2_progress_bar));
                progressLabel.setText(R.string.brilezo_step_two_of_three_header_label);
            } else if ("ACTION_BIKE_CREATION".equals(action)) {
                isAddingSensor = false;
                progressBar.setImageDrawable(getResources().getDrawable(R.drawable.step_1_of_2));
                progressLabel.setText(R.string.brilezo_step_one_of_two_header_label);
            }
        } catch (NullPointerException npe) {
            Log.e(TAG, "No action in intent");
        }

        timeoutHandler = new Handler();

        // -- bind to BLE service
        Intent intent = new Intent(this, BluetoothLeService.class);
        // The service can't be used until onServiceConnected sets bluetoothLeService, so scan
        // calls made before then return early.
        bindService(intent, bleServiceConnection, Context.BIND_AUTO_CREATE);

        // -- check to see if we have the required hardware
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.brilezo_ble_not_supported_popup_message, Toast.LENGTH_SHORT).show();
            // finish only schedules the close, so the rest of onCreate still runs after this
            // toast.
            finish();
        }

        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.brilezo_bluetooth_not_supported_popup_message, Toast.LENGTH_SHORT).show();
            finish();
        } else if (!bluetoothAdapter.isEnabled()) {
            // bluetooth is not enabled
            Toast.makeText(this, R.string.brilezo_ble_not_enabled_popup_message, Toast.LENGTH_SHORT).show();
        }

        // The flag passed is the inverse of isAddingSensor, so the action check above must run
        // first.
        pairSensorFragment = PairSensorFragment.newInstance(!isAddingSensor);

        // Shown immediately and recorded as activeFragment by addFragment.
        addFragment(pairSensorFragment, true);

        // The tour opens on top of this screen the first time; pairing setup continues underneath.
        if (!SharedPreferenceUtils.hasShownAppTour()) {
            startActivity(new Intent(this, AppTourActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume. When the permission is already granted, scanning starts here;
        // otherwise onRequestPermissionsResult either starts it or closes the activity.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_ENABLE_COARSE_LOCATION);
        } else {
            startLeScan();
        }

        // Pops every error fragment so a resumed screen always shows the pairing list again.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        pairSensorFragment.toggleWelcome(true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Scanning and all timeouts stop while the activity isn't visible, so no error screen is
        // pushed in the background. onResume starts a fresh scan.
        stopLeScan();
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // On exit, undo the disconnect made when the service bound, then stop listening and
        // unbind. Only the unbind runs when the service never bound or was lost.
        if (bluetoothLeService != null) {
            // -- if there isn't an existing mac, or they did add a sensor -> scan and toss connections
            if (existingMac == null || newConnectionMade) {
                bluetoothLeService.scanAndConnectToAddresses(MaterialRepository
                        .getSharedInstance().loadSensorAddresses());
            } else {
                // just reconnect to device initially
                bluetoothLeService.connect(existingMac);
            }

            // Stops connection updates from reaching passAlongSensor once this activity is gone.
            bluetoothLeService.unsubscribeFromConnectionUpdates(this);
        }
        // Runs unconditionally to match the bindService call in onCreate.
        unbindService(bleServiceConnection);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the location request is handled. A denial, or an empty result from an interrupted
        // request, closes the screen because scanning needs the permission.
        if (requestCode == REQUEST_ENABLE_COARSE_LOCATION)
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startLeScan();
            else {
                Toast.makeText(this, R.string.brilezo_bluetooth_required_popup_message, Toast.LENGTH_SHORT).show();
                finish();
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -- if the user canceled out, only leave when enabling bluetooth was declined
        if (resultCode == RESULT_CANCELED && requestCode != REQUEST_GO_TO_HELP) {
            if (requestCode == REQUEST_ENABLE_BT)
                finish();
            return;
        }

        // Reached from both the manual entry and the device-based bike confirmation.
        if (requestCode == REQUEST_ADD_NEW_BIKE) {
            // Any result other than success shows a failure toast and closes this screen without
            // setting a result.
            if (resultCode != ResultCodes.RESULT_BIKE_CREATION_SUCCEEDED) {
                Toast.makeText(this, R.string.garage_screen_bike_creation_failed_popup_message, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // Either extra marks a created bike, and newConnectionMade makes onDestroy rescan
            // stored sensor addresses instead of restoring the old connection.
            if (data.hasExtra("ConfirmBikeActivity.EXTRA_DEVICE")) {
                MfdMaterial newMfdMaterial = (MfdMaterial) data.getSerializableExtra("ConfirmBikeActivity.EXTRA_DEVICE");
                Log.d(TAG, String.format("Added new bike successfully with serial number: %s", newMfdMaterial.getSerialNumber()));
                newConnectionMade = true;
            }
            if (data.hasExtra("ConfirmBikeActivity.EXTRA_USER_MFD_MATERIAL")) {
                UserMfdMaterial newMfdMaterial = (UserMfdMaterial) data.getSerializableExtra("ConfirmBikeActivity.EXTRA_USER_MFD_MATERIAL");
                Log.d(TAG, String.format("Added new bike in dealer mode successfully with serial number: %s", newMfdMaterial.getMfdMaterial().getSerialNumber()));
                newConnectionMade = true;
            }

            // Hands the confirmation result and its data back to this screen's caller.
            setResult(resultCode, data);
            finish();
        } else if (requestCode == REQUEST_ADD_NEW_SENSOR) {
            // Same pattern as the bike branch: anything but confirmation success is reported as a
            // failure and closes the screen.
            if (resultCode != ResultCodes.RESULT_SENSOR_CONFIRM_SUCCESS) {
                Toast.makeText(this, R.string.bike_details_screen_add_sensor_failure_popup_header_label, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            Log.d(TAG, "Added new sensor successfully");
            newConnectionMade = true;

            setResult(resultCode, data);
            finish();
        } else if (requestCode == REQUEST_GO_TO_HELP) {
            // A restart result leaves the current screen as it is, and a manual result opens
            // manual entry.
            if (resultCode == ResultCodes.RESULT_HELP_RESTART) {
                // Do nothing
            } else if (resultCode == ResultCodes.RESULT_HELP_MANUAL) {
                onManualEntrySelected();
            }
        }
    }

    // --- LISTENER IMPLEMENTATION AND HELPER METHODS
    @Override
    public void onDeviceSelected(RxBleDevice device) {
        // Kept so onRestartPairSelected can retry the same device and passAlongSensor can read its
        // MAC.
        this.device = device;

        // The scan is stopped before connecting to the chosen device.
        stopLeScan();
        attemptToConnectToBleDevice(device);
    }

    @Override
    public void onHelpSelected() {
        // Opens the pairing help page, whose address comes from a string resource, in whatever app
        // handles ACTION_VIEW.
        Uri u = Uri.parse(getString(R.string.url_zendesk_pairing));
        Intent i = new Intent(Intent.ACTION_VIEW, u);

        startActivity(i);
    }

    @Override
    public void onManualEntrySelected() {
        navigateToManualEntryActivity();
    }

    @Override
    public void onRestartScanSelected() {
        pairSensorFragment.toggleWelcome(true);

        // Stopping first and then starting clears the list and device set and replaces the 10 s
        // scan check.
        stopLeScan();
        startLeScan();

        int backStackEntries = fm.getBackStackEntryCount();

        Log.d(TAG, String.format("Restart scan triggered with %d entries in backstack", backStackEntries));

        // Pops the error fragment on top, if any, so the pairing list is shown again.
        if (backStackEntries > 0) {
            fm.popBackStack();
        }
    }

    @Override
    public void onRestartPairSelected() {
        // Retries the last selected device. If none was selected, the attempt only logs and
        // returns.
        attemptToConnectToBleDevice(device);

        int backStackEntries = fm.getBackStackEntryCount();

        Log.d(TAG, String.format("Restart pair triggered with %d entries in backstack", backStackEntries));

        if (backStackEntries > 0) {
            fm.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        int backStackEntries = fm.getBackStackEntryCount();

        Log.d(TAG, String.format("Back pressed with %d entries in backstack", backStackEntries));

        // With no error screen on the stack, back leaves the activity; otherwise it dismisses the
        // error screen and restarts the scan.
        if (backStackEntries == 0) {
            super.onBackPressed();
        } else {
            fm.popBackStack();
            onRestartScanSelected();
        }
    }

    // ---

    private void handleScanResult(ScanResult result) {
        Log.v(TAG, String.format("Scan result added for %s", result.getBleDevice().getMacAddress()));

        // Only this list is deduplicated; every result, repeats included, is still passed to the
        // fragment.
        if (!bluetoothDevices.contains(result.getBleDevice())) {
            bluetoothDevices.add(result.getBleDevice());
        }

        pairSensorFragment.addBleDevice(result.getBleDevice());
    }

    private void startLeScan() {
        // -- enable bluetooth if needed
        if (!bluetoothAdapter.isEnabled()) {
            // The enable prompt doesn't block, and the scan below still starts. Declining the
            // prompt returns RESULT_CANCELED with REQUEST_ENABLE_BT, which closes the screen.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        // -- check to see if we're not in a good state
        if (bluetoothLeService == null) {
            Log.d(TAG, "No BLE service connected when scan was attempted.");
            return;
        }

        // -- clear out the fragment to show a scan is running
        pairSensorFragment.resetList();

        // -- kick off the scan
        bluetoothDevices.clear();
        Log.d(TAG, "Explicitly starting scan.");

        SpinTireActivity activity = this;
        // Scan errors are only logged. The timeout below still fires and shows the "no sensor
        // found" screen if no device arrived.
        bluetoothLeService.scan().subscribe(
                scanResult -> activity.handleScanResult(scanResult),
                throwable -> Log.d(TAG, "Scan failed.")
        );

        // The earlier scan check is removed and a new one is set for 10000 ms from now.
        timeoutHandler.removeCallbacksAndMessages(SCAN_TIMEOUT_TOKEN);
        timeoutHandler.postAtTime(() -> {
            Log.d(TAG, "Checking for any devices.");
            checkForDevices();
        }, SCAN_TIMEOUT_TOKEN, SystemClock.uptimeMillis() + SCAN_PERIOD_IN_MS);
    }

    private void stopLeScan() {
        // Before the service binds, there is nothing to stop.
        if (bluetoothLeService == null) {
            return;
        }

        Log.d(TAG, "Stopping scan explicitly.");
        bluetoothLeService.stopScan();
    }

    private void checkForDevices() {
        // When any device was seen, nothing happens and the list stays on screen.
        if (bluetoothDevices.size() == 0) {
            pairSensorFragment.endWelcomeVideo();
            PairSensorErrorFragment failedFragment = PairSensorErrorFragment.newInstance(getResources().getString(R.string.pairing_failed_screen_no_sensor_found_header_label), null, !isAddingSensor, true, true, getResources().getString(R.string.brilezo_pair_options_try_again_button));
            // Hides the list and adds the error fragment over it with a back-stack entry, so back
            // or a restart option pops it and shows the list again.
            fm
                    .beginTransaction()
                    .hide(pairSensorFragment)
                    .add(R.id.spin_tire_fragment, failedFragment, failedFragment.getClassTag())
                    .show(failedFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void attemptToConnectToBleDevice(final @Nullable RxBleDevice device) {
        // Reached when a retry runs before any device was selected.
        if (device == null) {
            Log.d(TAG, "Tried to attempt a connection without a device.");
            return;
        }

        Log.d(TAG, String.format("Attempting connection on device %s (%s)", device.getName(), device.getMacAddress()));

        // Cleared so the timeout below only sees confirmations from this attempt.
        bluetoothLeConnected = false;

        String address = device.getMacAddress();
        // With a null address no connect is issued, but the spinner and the failure timeout still
        // run.
        if (address != null) {
            bluetoothLeService.connect(address);
        }

        // Hides the fragment container behind the spinner until the connection callback or the
        // timeout clears it.
        setWaitProgress(true);

        // -- set timeout
        timeoutHandler.postDelayed(() -> {
            Log.d(TAG, "Connection attempt being halted.");
            if (!bluetoothLeConnected) {

                // The service may have been lost while the timeout was pending.
                if (bluetoothLeService != null) {
                    bluetoothLeService.disconnect();
                }

                PairSensorErrorFragment fragment = PairSensorErrorFragment.newInstance(getResources().getString(R.string.pairing_failed_screen_unable_to_pair_header_label), null, !isAddingSensor, true, true, getResources().getString(R.string.brilezo_pair_options_try_again_button));
                fm
                        .beginTransaction()
                        .hide(pairSensorFragment)
                        .add(R.id.spin_tire_fragment, fragment, fragment.getClassTag())
                        .show(fragment)
                        .addToBackStack(null)
                        .commit();

                setWaitProgress(false);
            }
        }, CHECK_FAILED_CONNECTION_PERIOD_IN_MS);
    }

    /**
     * Binding callbacks that obtain the service and take over its connection state for the pairing
     * flow.
     */
    private final ServiceConnection bleServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder is cast to the service's local binder, so the bind must stay in-process.
            bluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            Log.d(TAG, "Bluetooth LE serviced connected.");

            // -- kill previous scan and storing current connection
            bluetoothLeService.stopScan();
            // Read before disconnect, so onDestroy can restore the connection that was active when
            // pairing began.
            if (bluetoothLeService.getDevice() != null) {
                existingMac = bluetoothLeService.getDevice().getMacAddress();
            }

            // -- disconnect here and listen for connection once we're ready
            bluetoothLeService.disconnect();
            // Registered with this activity as the key, which onDestroy uses to unsubscribe. Each
            // update marks the attempt as connected and forwards the selected device.
            bluetoothLeService.subscribeToConnectionUpdates(SpinTireActivity.this, connection -> {
                Log.d(TAG, "Device connected.");
                bluetoothLeConnected = true;
                passAlongSensor();
            });

            // This is the first scan that can run, since the one tried in onResume returned early
            // without the service.
            startLeScan();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // A null service makes later scan and stop calls return early and makes onDestroy skip
            // the reconnect.
            bluetoothLeService = null;
        }
    };

    private void navigateToManualEntryActivity() {
        Intent manualAddIntent = new Intent(this, ConfirmBikeActivity.class);
        // Opens the bike confirmation in edit mode without a device address. Its result comes back
        // as REQUEST_ADD_NEW_BIKE.
        manualAddIntent.putExtra("ConfirmBikeActivity.EXTRA_START_WITH_EDIT", true);

        if (getIntent().getAction() != null) {
            manualAddIntent.setAction(getIntent().getAction());
        }

        startActivityForResult(manualAddIntent, REQUEST_ADD_NEW_BIKE);
    }

    private void passAlongSensor() {
        // Runs on every connection update, so the spinner is cleared even when no device was
        // selected.
        setWaitProgress(false);

        if (device == null) {
            Log.d(TAG, "No device selected - must pair one to finish.");
            return;
        }

        // Sensor mode goes to ConfirmSensorActivity and returns as REQUEST_ADD_NEW_SENSOR;
        // otherwise ConfirmBikeActivity returns as REQUEST_ADD_NEW_BIKE.
        if (isAddingSensor) {
            Intent addIntent = new Intent(this, ConfirmSensorActivity.class);
            addIntent.putExtra("ConfirmSensorActivity.EXTRA_DEVICE_ADDRESS", device.getMacAddress());

            // The bike is forwarded only when the caller supplied one under EXTRA_BIKE_FOR_SENSOR.
            if (getSerializableFromBundle(EXTRA_BIKE_FOR_SENSOR) != null) {
                UserMfdMaterial bike = (UserMfdMaterial) getSerializableFromBundle(EXTRA_BIKE_FOR_SENSOR);

                Bundle bundle = new Bundle();
                bundle.putSerializable("ConfirmSensorActivity.EXTRA_BIKE_ID", bike);

                addIntent.putExtras(bundle);
            }

            // The original action is forwarded so the next screen can tell which flow it is part
            // of.
            if (getIntent().getAction() != null) {
                addIntent.setAction(getIntent().getAction());
            }

            startActivityForResult(addIntent, REQUEST_ADD_NEW_SENSOR);
        } else {
            Intent addIntent = new Intent(this, ConfirmBikeActivity.class);
            addIntent.putExtra("ConfirmBikeActivity.EXTRA_DEVICE_ADDRESS", device.getMacAddress());
            if (getIntent().getAction() != null) {
                addIntent.setAction(getIntent().getAction());
            }
            startActivityForResult(addIntent, REQUEST_ADD_NEW_BIKE);
        }
    }

    // --- MISC. UTILITY METHODS

    private void setWaitProgress(boolean isLoading) {
        // INVISIBLE keeps the container's layout space while loading; GONE removes the spinner
        // from layout when loading ends.
        fragmentContainer.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        waitProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getClassTag() {
        return TAG;
    }

    /**
     * Does nothing for a fragment that is already added. A fragment already registered under the
     * same tag, such as one restored after recreation, is removed so two copies don't stack. The
     * fragment must implement PawlFragment, or the casts below throw.
     */
    private synchronized void addFragment(Fragment fragment, boolean show) {
        if (fragment.isAdded()) {
            return;
        }

        FragmentTransaction transaction = fm.beginTransaction();
        Fragment restored = fm.findFragmentByTag(((PawlFragment) fragment).getClassTag());
        if (restored != null) {
            transaction.remove(restored);
        }
        transaction.add(R.id.spin_tire_fragment, fragment, ((PawlFragment) fragment).getClassTag());

        if (!show) {
            transaction.hide(fragment);
        } else {
            this.activeFragment = fragment;
        }

        transaction.commit();
    }

}
