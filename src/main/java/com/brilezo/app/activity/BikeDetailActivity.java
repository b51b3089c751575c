/*
 * Shows and edits one bike, chosen by the EXTRA_BIKE_ID intent extra, and tracks which of its
 * speed sensors the ride Bluetooth service is connected to. onCreate builds a BikeViewModel for
 * that id and requests the material statuses for the status spinner. subscribeUi then observes the
 * bike and its parts, so the spinner selection and the speed sensor list follow the loaded data.
 * While the activity is started it binds RideBleService, and a timer started in onResume polls the
 * service each second. When the connection or the sensor changes, the timer calls
 * updateSensorList, which marks the matching MfdPart as connected. Action bar buttons and click
 * handlers lead to the fit, suspension, parts, service, sensor detail, add-sensor and remove-bike
 * flows, passing the current bike from the view model.
 */
package com.brilezo.app.activity;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.BikeViewModel;
import com.brilezo.app.activity.viewmodel.BikeViewModelFactory;
import com.brilezo.app.activity.views.ListableViewAdapter;
import com.brilezo.app.activity.views.PawlActionBar;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.client.model.MaterialStatusResponse;
import com.brilezo.app.client.model.MaterialStatusResponse.MaterialStatus;
import com.brilezo.app.databinding.ActivityBikeDetailsBinding;
import com.brilezo.app.model.Listable;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.service.bluetooth.RideBleService;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.ResultCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Used for showing bike options
 */
public class BikeDetailActivity extends PawlActivity implements ListableViewAdapter.ItemClickListener {

    public static final String EXTRA_BIKE_ID = "BikeDetailActivity.EXTRA_BIKE_ID";
    private static final String TAG = BikeDetailActivity.class.getSimpleName();
    /**
     * Request code for the add-sensor flow; onActivityResult matches on it.
     */
    public static final int ADD_NEW_SENSOR = 1000;

    @BindView(R.id.bike_details_status_value)
    Spinner statusSpinner;
    @BindView(R.id.activity_bike_details_scroll_view)
    ScrollView scrollView;
    /**
     * Holds the status names shown in the spinner. It stays index-aligned with materialStatuses
     * because both are appended together, and the spinner position indexes materialStatuses on
     * save.
     */
    private ArrayAdapter<String> materialStatusAdapter;
    private boolean rideLeServiceConnected;
    private RideBleService rideService;
    private ListableViewAdapter sensorsViewAdapter;
    ActivityBikeDetailsBinding binding;
    BikeViewModel viewModel;
    private List<MaterialStatus> materialStatuses = new ArrayList<>();
    final List<Listable> speedSensors = new ArrayList<>();
    /**
     * The speed sensor the ride service currently reports as connected, or null; updateSensorList
     * sets and clears it.
     */
    private MfdPart activeSensor;
    /**
     * Connection state seen by the last updateSensorList call; the polling timer compares it with
     * the service to detect changes.
     */
    private boolean connectedToBikeSensor = false;

    /**
     * Passed to saveBike so the loading indicator is cleared on both success and error. It posts
     * to the UI thread so the binding change happens there, whichever thread delivers the result.
     */
    DefaultCallback<UserMfdMaterial> loadingToggleCallback = new DefaultCallback<UserMfdMaterial>() {
        @Override
        public void onSuccess(Call<UserMfdMaterial> call, Response<UserMfdMaterial> response) {
            BikeDetailActivity.this.runOnUiThread(() -> {
                BikeDetailActivity.this.binding.setIsLoading(false);
            });

        }

        @Override
        public void onError(String errorMessage) {
            BikeDetailActivity.this.runOnUiThread(() -> {
                BikeDetailActivity.this.binding.setIsLoading(false);
            });
        }
    };

    /**
     * Closes the keyboard when the name field fires its Done action or IME_NULL; returning true
     * consumes the event.
     */
    TextView.OnEditorActionListener customActionListener = (textView, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            hideSoftKeyboard();
            return true;
        }
        return false;
    };

    /**
     * Toggles edit mode from the bound toggle control. Leaving edit mode saves the bike with the
     * chosen status and shows loading until loadingToggleCallback clears it. Entering edit mode
     * makes the name header editable, opens the keyboard and moves the cursor to the end.
     */
    private View.OnClickListener editModeListener = view -> {

        // enableEdit is the new mode; false means the user is finishing an edit and the bike
        // should be saved.
        boolean enableEdit = !binding.getEditMode();

        if (!enableEdit) {
            binding.setIsLoading(true);
            binding.bikeDetailsNameHeader.setFocusable(false);
            binding.bikeDetailsNameHeader.setFocusableInTouchMode(false);
            MaterialStatusResponse.MaterialStatus status;

            // -1 means nothing is selected, for example when no statuses loaded; in that case the
            // bike keeps its current status.
            if (statusSpinner.getSelectedItemPosition() != -1) {
                status = materialStatuses.get(statusSpinner.getSelectedItemPosition());
            } else {
                status = viewModel.getBike().getValue().getStatus();
            }
            viewModel.saveBike(status, loadingToggleCallback);
        } else {
            // Focus the text box
            binding.bikeDetailsNameHeader.setFocusable(true);
            binding.bikeDetailsNameHeader.setFocusableInTouchMode(true);
            binding.bikeDetailsNameHeader.requestFocus();
            // Pop up keyboard
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.toggleSoftInput(0, 0);
            // Move the cursor to end
            binding.bikeDetailsNameHeader.postDelayed(
                    () -> binding.bikeDetailsNameHeader.setSelection(binding.bikeDetailsNameHeader.getText().length())
                    , 50);
        }

        binding.setEditMode(enableEdit);
        // Flipping the state rather than setting it keeps the spinner enabled exactly while in
        // edit mode, given that onCreate starts it disabled.
        statusSpinner.setEnabled(!statusSpinner.isEnabled());
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bike_details);
        ButterKnife.bind(this);

        String bikeId = getIntent().getStringExtra(EXTRA_BIKE_ID);

        // Without an id there is no bike to show, so the activity closes.
        if (bikeId == null) {
            Log.d(TAG, "Tried to instantiate a bike detail without an ID.");
            finish();
        }

        // The factory passes bikeId into the view model; ViewModelProviders returns the same
        // instance across configuration changes of this activity.
        viewModel = ViewModelProviders.of(this, new BikeViewModelFactory(bikeId)).get(BikeViewModel.class);

        // Statuses load asynchronously. Each one is added to both the adapter and materialStatuses
        // in the same order, so spinner position i names materialStatuses.get(i).
        PawlApp.getClient().getMaterialStatuses(
                new DefaultCallback<MaterialStatusResponse>() {
                    @Override
                    public void onSuccess(Call<MaterialStatusResponse> call, Response<MaterialStatusResponse> response) {
                        // An empty list is handled the same way as a failed request.
                        if (response.body().getMaterialStatuses().size() == 0) {
                            onError("No wheel sizes returned.");
                        } else {
                            for (MaterialStatusResponse.MaterialStatus materialStatus : response.body().getMaterialStatuses()) {
                                materialStatusAdapter.add(materialStatus.getName());
                                materialStatuses.add(materialStatus);

                                // The bike may load after the statuses; subscribeUi selects it then.
                                if (viewModel.getBike().getValue() != null
                                        && viewModel.getBike().getValue().getStatus().getName().equals(materialStatus.getName())) {
                                    // The entry just added is the last one, so count - 1 is its
                                    // position.
                                    statusSpinner.setSelection(materialStatusAdapter.getCount() - 1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.d(TAG, "Could not get material statuses.");
                        Toast.makeText(BikeDetailActivity.this, R.string.bike_details_screen_no_material_statuses_popup_description_label, Toast.LENGTH_SHORT).show();

                        // We couldn't get the statuses, but if the bike has one, we should at least
                        // show that.
                        if (viewModel.getBike().getValue() != null
                                && viewModel.getBike().getValue().getStatus() != null) {
                            // Adding the bike's own status keeps the spinner from being empty, so
                            // it still shows that value.
                            materialStatusAdapter.add(viewModel.getBike().getValue().getStatus().getName());
                            materialStatuses.add(viewModel.getBike().getValue().getStatus());
                        }
                    }
                });

        // Runs after the view model exists, because the action bar buttons read its has* flags.
        initializeViews();
        // Lets LiveData values used in the layout's binding expressions update the views.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.setIsLoading(false);
        binding.setEditMode(false);
        binding.setEditModeToggle(editModeListener);
        binding.setIsEditable(false);

        // The status callbacks above add to this adapter, so it must be set before either of them
        // runs.
        materialStatusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        materialStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(materialStatusAdapter);
        statusSpinner.setSelected(false);
        // The spinner stays disabled until edit mode is entered; editModeListener flips it.
        statusSpinner.setEnabled(false);

        binding.bikeDetailsNameHeader.setOnEditorActionListener(customActionListener);

        // Observers are attached last, after the spinner and binding they update are set up.
        subscribeUi();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(getBaseContext(), RideBleService.class);
        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected delivers the
        // instance.
        bindService(intent, rideServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Poll the ride service once a second and refresh the sensor list when the connection changes.
        TimerTask executeBgTask = new TimerTask() {
            @Override
            public void run() {
                // There is nothing to compare until the service is bound.
                if (rideService == null) {
                    return;
                }

                // Example: activeSensor has serial A and the flag says connected, but the service
                // now reports serial B, so the list must be refreshed.
                boolean mismatchedSensor = activeSensor != null && connectedToBikeSensor && !activeSensor.getSerialNumber().equals(rideService.getSensorSerialNumber());
                // This line and the next detect edges against connectedToBikeSensor, which
                // updateSensorList sets, so an unchanged state triggers no update.
                boolean nowConnectedToBikeSensor = rideService.isBikeSensorConnected() && !connectedToBikeSensor;
                boolean nowDisconnectedToBikeSensor = !rideService.isBikeSensorConnected() && connectedToBikeSensor;

                // needsUpdate is computed on the timer thread and captured as final for the
                // UI-thread lambda, where updateSensorList and the adapter notifications run.
                final boolean needsUpdate = mismatchedSensor || nowConnectedToBikeSensor || nowDisconnectedToBikeSensor;

                BikeDetailActivity.this.runOnUiThread(() -> {
                    if (needsUpdate) {
                        updateSensorList();
                    }
                });
            }
        };
        // Starts immediately, then repeats every 1000 ms on the Timer's own background thread.
        new Timer().schedule(executeBgTask, 0, 1000);
    }

    private final ServiceConnection rideServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast to RideBleService.LocalBinder only works for a binding within this process.
            rideService = ((RideBleService.LocalBinder) service).getService();
            rideLeServiceConnected = true;
            // Refreshes at once so the sensor list reflects the current connection without waiting
            // for the timer.
            updateSensorList();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            rideLeServiceConnected = false;
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        if (rideLeServiceConnected) {
            this.unbindService(rideServiceConnection);
        }
    }

    private void subscribeUi() {
        // Each time the bike emits, the spinner moves to the entry whose name equals the bike's
        // status. If statuses have not loaded yet, the loop does nothing and the status callback
        // makes the selection later.
        viewModel.getBike().observe(this, bike -> {
            if (bike == null) {
                return;
            }

            // Select the status matching the bike's current status.
            int i = 0;
            for (MaterialStatus materialStatus : materialStatuses) {
                if (bike.getStatus() != null && bike.getStatus().getName().equals(materialStatus.getName())) {
                    // With duplicate names the last match wins, because the loop does not stop
                    // early.
                    statusSpinner.setSelection(i);
                }

                i++;
            }

            // Base bikes are shown read-only.
            boolean isEditable = !bike.isBaseBike();
            binding.setIsEditable(isEditable);
        });

        // Rebuilds the speed sensor list from the material's parts, keeping only the parts for
        // which isSpeedSensor is true.
        viewModel.getMfdMaterial().observe(this, mfdMaterial -> {
            if (mfdMaterial == null) {
                return;
            }

            List<MfdPart> userParts = mfdMaterial.getMfdParts();

            speedSensors.clear();
            // Filling happens under the speedSensors lock, the same lock onItemClick takes when
            // reading.
            synchronized (speedSensors) {
                for (MfdPart part : userParts) {
                    if (part.isSpeedSensor()) {
                        speedSensors.add(part);
                    }
                }
            }

            // A new adapter is built on every emission, bound to the sensor list view, with clicks
            // reported to onItemClick.
            sensorsViewAdapter = new ListableViewAdapter.Builder<>(this, R.id.bike_details_sensor_list_view)
                    .configureLayoutManager(this)
                    .setAdapterList(this, speedSensors)
                    .setClickListener(this)
                    .create();
        });
    }

    private void initializeViews() {
        ViewGroup actionBarGroup = findViewById(R.id.bike_details_action_bar);
        // Stop the recycler view from intercepting focus from the name textbox.
        RecyclerView listView = findViewById(R.id.bike_details_sensor_list_view);
        listView.setFocusable(false);

        final BikeDetailActivity instance = this;
        // Each button gets an id, a label, an icon, a click handler and a flag taken from the view
        // model.
        new PawlActionBar.Builder(this, actionBarGroup)
                .addButton("fit", getText(R.string.brilezo_fit_label), R.drawable.fit_button_green,
                        view -> instance.clickFitButton(view), viewModel.hasGeometryOrFit())
                .addButton("suspension", getText(R.string.brilezo_suspension_label), R.drawable.suspension_button_green,
                        view -> instance.clickSuspensionButton(view), viewModel.hasSuspension())
                .addButton("parts", getText(R.string.brilezo_parts_label), R.drawable.parts_button_green,
                        view -> instance.clickPartsButton(view), viewModel.hasParts())
                .addButton("service", getText(R.string.brilezo_service_label), R.drawable.service_button_green,
                        view -> instance.clickServiceButton(view), viewModel.hasServices())
                .create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only ADD_NEW_SENSOR is handled; any result code other than RESULT_SENSOR_CONFIRM_SUCCESS
        // shows the failure toast.
        switch (requestCode) {
            case ADD_NEW_SENSOR:
                if (resultCode != ResultCodes.RESULT_SENSOR_CONFIRM_SUCCESS) {
                    Toast.makeText(this,
                            getResources().getString(R.string.bike_details_screen_add_sensor_failure_popup_header_label),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void clickFitButton(View view) {
        Log.d(TAG, "Clicked FIT");
        goToFitList();
    }

    private void clickSuspensionButton(View view) {
        Log.d(TAG, "Clicked SUSPENSION");
        goToSuspensionSetup();
    }

    private void clickPartsButton(View view) {
        Log.d(TAG, "Clicked PARTS");
        goToPartsList();
    }

    private void clickServiceButton(View view) {
        Log.d(TAG, "Clicked SERVICE");
        goToService();
    }

    @Override
    public void onItemClick(View view, int position) {
        MfdPart mfdPart;

        // Reads under the same lock used when speedSensors is refilled.
        synchronized (speedSensors) {
            mfdPart = (MfdPart) sensorsViewAdapter.getItem(position);
        }

        goToSensorDetail(mfdPart);
    }

    private void goToSensorDetail(MfdPart mfdPart) {
        // The part is passed as a Serializable extra under the SensorDetailActivity key.
        startActivity(super.makeIntentWithSerializable(SensorDetailActivity.class, "SensorDetailActivity.SENSOR_DETAIL_EXTRA", mfdPart));
    }

    /**
     * The suspension, fit and parts screens receive the whole current bike as a Serializable
     * extra, while the service screen gets only its id.
     */
    private void goToSuspensionSetup() {
        startActivity(super.makeIntentWithSerializable(
                SuspensionSetupActivity.class,
                "SuspensionSetupActivity.EXTRA_USER_MFD_MATERIAL",
                viewModel.getBike().getValue()));
    }

    private void goToFitList() {
        startActivity(super.makeIntentWithSerializable(
                BikeFitListActivity.class,
                "BikeFitListActivity.USER_MFD_MATERIAL_EXTRA",
                viewModel.getBike().getValue()));
    }

    private void goToPartsList() {
        startActivity(super.makeIntentWithSerializable(
                BikePartListActivity.class,
                "BikePartListActivity.EXTRA_USER_MFD_MATERIAL",
                viewModel.getBike().getValue()));
    }

    private void goToService() {
        Intent intent = new Intent(this, MaintenanceActivity.class);
        intent.putExtra("MaintenanceActivity.EXTRA_USER_MFD_MATERIAL_ID", viewModel.getBike().getValue().getUserMfdMaterialId());
        startActivity(intent);
    }

    @OnClick(R.id.bike_details_add_sensor_button)
    public void addSpeedSensor() {
        Log.e(TAG, "Add speed sensor");
        // Starts the spin-tire flow with the add-sensor action and the current bike. The request
        // code routes its result to onActivityResult.
        Intent intent = new Intent(this, SpinTireActivity.class);
        intent.setAction("ACTION_ADD_SENSOR_TO_BIKE");
        Bundle extras = new Bundle();
        extras.putSerializable("SpinTireActivity.EXTRA_BIKE_FOR_SENSOR", viewModel.getBike().getValue());
        intent.putExtras(extras);
        startActivityForResult(intent, ADD_NEW_SENSOR);
    }

    @OnClick(R.id.bike_details_remove_bike_button)
    public void removeBike() {

        Log.e(TAG, "Remove bike button clicked");

        // Confirmation dialog naming the material. The positive button deletes the bike and closes
        // this screen; cancel only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.bike_details_screen_remove_bike_popup_header_label))
                .setMessage(getResources().getString(
                        R.string.bike_details_screen_remove_bike_popup_description_label,
                        viewModel.getMaterial().getValue().getName()))
                .setNeutralButton(R.string.brilezo_cancel_action, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok_alert_action, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // If the bike never loaded there is nothing to delete, so a failure toast
                        // is shown instead.
                        if (viewModel.getBike().getValue() == null) {
                            Toast.makeText(BikeDetailActivity.this,
                                    BikeDetailActivity.this.getResources().getString(R.string.bike_details_screen_remove_bike_failure_description_label),
                                    Toast.LENGTH_SHORT).show();

                            return;
                        }

                        // The delete goes to the shared MaterialRepository, and finish() follows
                        // the call directly.
                        MaterialRepository.getSharedInstance().deleteUserMfdMaterial(viewModel.getBike().getValue());
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();
    }

    /**
     * Syncs speedSensors with the ride service. It marks the part whose serial number matches the
     * service's sensor as connected and active, and clears the flag on a previously active part
     * with another serial. It then notifies the adapter and records connectedToBikeSensor for the
     * polling timer.
     */
    private void updateSensorList() {
        if (rideService == null) {
            return;
        }

        if (rideService.isBikeSensorConnected()) {
            MfdPart lastActiveSensor = activeSensor;
            // Update our records based on the sensor the ride service is connected to.
            for (int i = 0; i < speedSensors.size(); i++) {

                Listable item = speedSensors.get(i);
                MfdPart sensor = (MfdPart) item;

                if (sensor.getSerialNumber().equals(rideService.getSensorSerialNumber())) {
                    // Update our records on the active sensor.
                    activeSensor = sensor;
                    activeSensor.setIsConnectedToBike(true);
                    speedSensors.set(i, activeSensor);
                } else if (activeSensor != null && sensor.getSerialNumber().equals(activeSensor.getSerialNumber())) {
                    // This used to be the active one, like if the user switched out bike sensors.
                    activeSensor = null;
                    sensor.setIsConnectedToBike(false);
                    speedSensors.set(i, sensor);
                }
            }

            // Example: no sensor was active before and a part matching the service's serial is
            // found now, so the list is redrawn. It is also redrawn when the previous and current
            // active parts share a serial number.
            if (lastActiveSensor == null && activeSensor != null) {
                // We probably just connected.
                sensorsViewAdapter.notifyDataSetChanged();
            } else if (lastActiveSensor != null && activeSensor != null && lastActiveSensor.getSerialNumber().equals(activeSensor.getSerialNumber())) {
                // We probably just switched sensors.
                sensorsViewAdapter.notifyDataSetChanged();
            }

            connectedToBikeSensor = true;
        } else {
            // If we can't connect to a sensor we should not be displaying it as active.
            if (activeSensor != null) {
                // Only the part whose serial matches what the service still reports is cleared.
                for (int i = 0; i < speedSensors.size(); i++) {
                    Listable item = speedSensors.get(i);
                    MfdPart sensor = (MfdPart) item;

                    if (sensor.getSerialNumber().equals(rideService.getSensorSerialNumber())) {
                        // Bike sensor is disconnected. It used to be the active sensor. Can't
                        // trust it anymore.
                        activeSensor = null;
                        sensor.setIsConnectedToBike(false);
                        speedSensors.set(i, sensor);
                    }
                }

                sensorsViewAdapter.notifyDataSetChanged();
            }

            // Recording false here lets the timer detect the next connect as an edge.
            connectedToBikeSensor = false;
        }
    }
}
