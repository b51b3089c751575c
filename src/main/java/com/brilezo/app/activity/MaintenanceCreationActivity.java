/*
 * Records a newly performed maintenance. onCreate builds a PerformedMaintenance pre-filled with
 * the odometer in metres and the hours from the intent, and wraps it in a
 * PerformedMaintenanceViewModel. It then wires a date dialog, a spinner of the passed maintenance
 * options and a notes field to that model; the save button or the keyboard Done action saves
 * through the view model and closes the screen. onCreate also binds BluetoothLeService, and each
 * time a device connects the activity subscribes to the Garmin control point indication before
 * writing a lifetime odometer request, so the reply can replace the odometer text. onDestroy
 * releases the subscriptions and the binding according to the two flags set along the way.
 */
package com.brilezo.app.activity;

import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.PerformedMaintenanceViewModel;
import com.brilezo.app.activity.viewmodel.PerformedMaintenanceViewModelFactory;
import com.brilezo.app.databinding.ActivityMaintenanceCreationBinding;
import com.brilezo.app.model.User;
import com.brilezo.app.model.maintenance.Maintenance;
import com.brilezo.app.model.maintenance.PerformedMaintenance;
import com.brilezo.app.service.bluetooth.BluetoothLeService;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControl;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControlRequest;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControlResponse;
import com.brilezo.app.service.bluetooth.gatt.characteristic.Characteristics;
import com.brilezo.app.utils.DistanceUtils;
import com.brilezo.app.utils.UserRepository;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MaintenanceCreationActivity extends PawlActivity {
    public static final String TAG = MaintenanceCreationActivity.class.getSimpleName();
    /**
     * Serializable list of Maintenance options; if it is missing or empty, the screen closes.
     */
    public static final String EXTRA_MAINTENANCE_LIST = "MaintenanceCreationActivity.EXTRA_MAINTENANCE_LIST";
    /**
     * Distance in the user's unit; 0 when absent.
     */
    public static final String EXTRA_ODOMETER_DISTANCE = "MaintenanceCreationActivity.EXTRA_ODOMETER_DISTANCE";
    /**
     * Hours; 0 when absent.
     */
    public static final String EXTRA_ODOMETER_TIME = "MaintenanceCreationActivity.EXTRA_ODOMETER_TIME";
    ActivityMaintenanceCreationBinding binding;
    PerformedMaintenanceViewModel viewModel;
    List<Maintenance> maintenanceOptions;
    /**
     * Created once in onCreate and shown again on each tap of the date field.
     */
    DatePickerDialog maintenanceDateDialog;

	/**
	 * Tracks connection between activity and {@link BluetoothLeService}
	 */
	private boolean bleServiceConnected = false;

	/**
	 * Tracks whether bindService was called, so onDestroy can release the binding.
	 */
	private boolean bleServiceBound = false;

	/**
	 * Interface to the connection to the service.
	 */
	private BluetoothLeService bleService;

    /**
     * Bluetooth adapter to generate the state prompt. Determines if Bluetooth is enabled.
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * A spinner selection sets the record's maintenance. Focus then moves to the odometer field,
     * unless the focus trap requested at the end of onCreate still holds focus, in which case
     * focus stays where it is.
     */
    AdapterView.OnItemSelectedListener spinnerClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            Maintenance item = (Maintenance) adapterView.getItemAtPosition(i);
            viewModel.setMaintenance(item);
            if (getCurrentFocus() != binding.maintenanceCreationFocusTrap) {
                binding.maintenanceCreationOdometerValue.requestFocus();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Clears the maintenance directly on the record, not through the view model's
            // setMaintenance.
            viewModel.getPerformedMaintenance().setMaintenance(null);

        }
    };

    /**
     * Saving always closes the screen; what the save does is left to the view model.
     */
    private View.OnClickListener saveListener = view -> {
        viewModel.savePerformedMaintenance();
        finish();
    };

    /**
     * Only the Done action saves and closes; returning false leaves every other action to the
     * default handling.
     */
    private TextView.OnEditorActionListener doneListener = (view, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            viewModel.savePerformedMaintenance();
            finish();
            return true;
        }
        return false;
    };

    /**
     * Code to manage ble service lifecycle.
     */
    private final ServiceConnection bleServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder is the service's LocalBinder, which hands out the service object
            // directly.
            bleService = ((BluetoothLeService.LocalBinder) service).getService();
            bleServiceConnected = true;
            // On each device connection the indication is set up before the request is written, so
            // the listener is in place when the odometer reply arrives.
            bleService.subscribeToConnectionUpdates(MaintenanceCreationActivity.this, conn -> {
                Log.d(TAG, "Device connected.");
                setUpGarminIndication();
                requestOdometer();
            });
            // Only DISCONNECTED is handled, and only by logging.
            bleService.subscribeToConnectionStateUpdates(MaintenanceCreationActivity.this, state -> {
                switch (state) {
                    case DISCONNECTED:
                        Log.d(TAG, "Sensor disconnected");
                        break;
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // onDestroy unsubscribes only while this flag is true.
            bleServiceConnected = false;
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_maintenance_creation);

        PerformedMaintenance performedMaintenance = new PerformedMaintenance();
        maintenanceOptions = (List<Maintenance>)
            getIntent().getSerializableExtra(EXTRA_MAINTENANCE_LIST);
        // Get odometer values and set them as default odometer and hour values. The distance comes
        // in the user's unit and the record keeps metres, as PerformedMaintenanceViewModel.setOdometer
        // stores it.
        User user = UserRepository.getSharedInstance().getMyUserSync();
        float distance = getIntent().getFloatExtra(EXTRA_ODOMETER_DISTANCE, 0.0f);
        // A null user counts as imperial. Example: a metric user's 12.5 becomes 12500 m; an
        // imperial value is first converted from miles to kilometres and then multiplied by 1000.
        performedMaintenance.setOdometer(1000 * (user != null && user.getMetric() ? distance : DistanceUtils.convertMilesToKilometers(distance)));
        performedMaintenance.setHours(getIntent().getFloatExtra(EXTRA_ODOMETER_TIME, 0.0f));
        // Make sure we have some maintenances to add.
        if (maintenanceOptions == null || maintenanceOptions.size() == 0) {
            Log.e(TAG, "Tried to instantiate a maintenance creation without maintenances to pick.");
            finish();
            // Returning here means the view model, the bindings and the Bluetooth setup are never
            // created.
            return;
        }

        // The factory hands the prepared record to the view model, which the rest of the screen
        // edits.
        viewModel = ViewModelProviders.of(this,
            new PerformedMaintenanceViewModelFactory(performedMaintenance))
            .get(PerformedMaintenanceViewModel.class);
        // The dialog opens on today's date.
        Calendar cal = Calendar.getInstance();
        maintenanceDateDialog = new DatePickerDialog(this,
            (view, year, month, dayOfMonth) -> {
                Calendar start = Calendar.getInstance();
                // The service date is the chosen day at local midnight, with seconds and
                // milliseconds zeroed.
                start.set(year, month, dayOfMonth, 0, 0, 0);
                start.set(Calendar.MILLISECOND, 0);
                viewModel.getPerformedMaintenance().setServiceDate(start.getTime());
                // Rebinds every expression so the new date shows, then moves focus to the type
                // spinner and opens it.
                binding.invalidateAll();
                binding.maintenanceCreationDateValue.clearFocus();
                binding.maintenanceCreationServiceTypeValue.requestFocus();
                binding.maintenanceCreationServiceTypeValue.performClick();
            },
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // Dates later than now can't be picked.
        maintenanceDateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        binding.maintenanceCreationDateValue.setOnClickListener(view -> maintenanceDateDialog.show());
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.setSaveListener(saveListener);

        // ArrayAdapter labels each Maintenance with its toString value.
        ArrayAdapter<Maintenance> adapter = new ArrayAdapter<>(this,
            android.R.layout.simple_spinner_item);
        adapter.addAll(maintenanceOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.maintenanceCreationServiceTypeValue.setAdapter(adapter);
        binding.maintenanceCreationServiceTypeValue.setSelected(false);
        binding.maintenanceCreationServiceTypeValue.setOnItemSelectedListener(spinnerClickListener);
        binding.maintenanceCreationNotesValue.setOnEditorActionListener(doneListener);
        // Initial focus is parked on the trap view, so no input field starts out focused.
        binding.maintenanceCreationFocusTrap.requestFocus();

        final BluetoothManager bluetoothManager =
            (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // Check device for Bluetooth support
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.brilezo_bluetooth_not_supported_popup_message, Toast.LENGTH_SHORT).show();
            finish();
        }

        // Check that Bluetooth is enabled
        else if (!bluetoothAdapter.isEnabled()) {
            // A disabled adapter only shows a toast; the form stays usable and the service is
            // still bound.
            Toast.makeText(this, R.string.brilezo_ble_not_enabled_popup_message, Toast.LENGTH_SHORT).show();
        }

        bindService(new Intent(this, BluetoothLeService.class), bleServiceConnection, Context.BIND_AUTO_CREATE);
        bleServiceBound = true;
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Subscriptions exist only after onServiceConnected, so they are released
        // only then.
        if (bleServiceConnected && bleService != null) {
            bleService.unsubscribeFromConnectionUpdates(this);
            bleService.unsubscribeFromConnectionStateUpdates(this);
        }
        // The flag is cleared before unbinding, so the binding is released only once.
        if (bleServiceBound) {
            bleServiceBound = false;
            unbindService(bleServiceConnection);
        }
    }

    /**
     * Frames that don't parse as a Garmin response are ignored. Only successful READ_ODOMETER
     * replies update the field, shown in the user's unit.
     */
    private void setUpGarminIndication () {
        bleService.setCharacteristicIndication(
                Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(),
                bytes -> {
                    GarminControlResponse response;
                    try {
                        response = new GarminControlResponse(bytes);
                    } catch (IllegalArgumentException e) {
                        Log.v(TAG, "Data from the device not a Garmin response.");
                        return;
                    }

                    if (response.getRequestOpCode() == GarminControl.OpCode.READ_ODOMETER
                        && response.isSuccessful()) {
                        byte[] responseParamData = response.getResponseParameter();
                        GarminControlResponse.OdometerResponse odometerResponse =
                            new GarminControlResponse.OdometerResponse(responseParamData);
                        // An unknown unit setting falls back to miles. The distance field is
                        // multiplied by 100 as a long before conversion.
                        float odometerValue = viewModel.isMetric().getValue() != null && viewModel.isMetric().getValue()
                            ? DistanceUtils.convertMetersToKilometers(odometerResponse.distance * 100L)
                            : DistanceUtils.convertMetersToMiles(odometerResponse.distance * 100L);
                        // Views are touched only on the UI thread, whatever thread delivers the
                        // indication. The text keeps two decimals in the default locale, e.g.
                        // 16.093 shows as 16.09.
                        runOnUiThread(() -> {
                            binding.maintenanceCreationOdometerValue.setText(String.format(Locale.getDefault(),
                                "%.2f", odometerValue));
                            binding.executePendingBindings();
                        });
                    }
                },
                t -> Log.d(TAG, "Could not subscribe to characteristic indication.")
        );
    }

    /**
     * Writes a lifetime odometer read to the control point. The success callback only means the
     * write went through; the value itself comes back through the indication set up in
     * setUpGarminIndication.
     */
    private void requestOdometer () {
        GarminControlRequest ctrlPoint =
            GarminControlRequest.readOdometer(GarminControl.OdometerType.LIFETIME);
        bleService.writeCharacteristic(
                Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(),
                ctrlPoint.getBytes(),
                bytes -> Log.d(TAG, "Successfully requested odometer data."),
                t -> Log.d(TAG, "Could not request odometer data.")
        );
    }
}
