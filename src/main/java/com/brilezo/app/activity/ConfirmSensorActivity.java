/*
 * Shows a connected Bluetooth LE speed sensor's name and lifetime odometer, lets the user pick a
 * wheel size and tire width to derive a tire circumference, then writes that circumference to the
 * sensor and saves the sensor part on the server. onCreate binds to BluetoothLeService and loads
 * wheel sizes from the API. When the service connects, it reads the serial number, subscribes to
 * Garmin control-point indications and requests the odometer, whose reply updates the display.
 * Confirm writes the wheel size; whether the write succeeded or failed sets a synced flag, and
 * control then goes to either confirmNewSensor or updateSensor, both ending in a result code and
 * finish(). Spinner index 0 is an empty placeholder, so spinner position p maps to
 * wheelSizes.get(p - 1) everywhere.
 */
package com.brilezo.app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.client.model.AddUserMfdPartBody;
import com.brilezo.app.client.model.PostMfdPartResponse;
import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.AttributeName;
import com.brilezo.app.model.Material;
import com.brilezo.app.model.MaterialAttribute;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.PartAttribute;
import com.brilezo.app.model.User;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.model.UserMfdPart;
import com.brilezo.app.model.WheelSizeResponse;
import com.brilezo.app.service.bluetooth.BluetoothLeService;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControl;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControlRequest;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControlResponse;
import com.brilezo.app.service.bluetooth.gatt.characteristic.Characteristics;
import com.brilezo.app.service.bluetooth.gatt.helper.GattByteBuffer;
import com.brilezo.app.utils.DistanceUtils;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.ResultCodes;
import com.brilezo.app.utils.UserRepository;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.polidea.rxandroidble2.RxBleDevice;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class ConfirmSensorActivity extends PawlActivity {

    /**
     * Intent extra keys: EXTRA_BIKE carries the UserMfdMaterial bike, EXTRA_NEW_BIKE a boolean
     * flow flag, and EXTRA_PART an MfdPart for a sensor that already exists.
     */
    static final String EXTRA_BIKE = "ConfirmSensorActivity.EXTRA_BIKE_ID";
    static final String EXTRA_DEVICE_ADDRESS = "ConfirmSensorActivity.EXTRA_DEVICE_ADDRESS";
    static final String EXTRA_NEW_BIKE = "ConfirmSensorActivity.EXTRA_NEW_BIKE";
    static final String EXTRA_PART = "ConfirmSensorActivity.EXTRA_USER_MFD_MATERIAL";

    private final String TAG = ConfirmSensorActivity.class.getSimpleName();

    /**
     * In updateTireCircumference, a width of 2.1 is converted from inches, while 25 is used as
     * millimetres unchanged.
     */
    private final float MAX_INCHES = 10.0f;   // anything above or equal to this is in mm

    /**
     * Supplies the prefilled tire width and the mfdMaterialId for a new sensor; stays null when
     * EXTRA_BIKE is absent.
     */
    private UserMfdMaterial userMfdMaterial;
    /**
     * Set once in onCreate from the default locale; it chooses which separator the width field
     * accepts and whether ',' is rewritten to '.' before parsing.
     */
    private boolean isDecimalSeparatorComma = false;

    @BindView(R.id.confirm_sensor_progress) ProgressBar progressBar;
    @BindView(R.id.confirm_sensor_tire_width_edit_text) EditText tireWidthEditText;
    @BindView(R.id.confirm_sensor_tire_circumference_edit_text) EditText tireCircumferenceEditText;
    @BindView(R.id.confirm_sensor_odometer_value) TextView odometerTextView;
    @BindView(R.id.confirm_sensor_name_value) TextView sensorNameTextView;
    @BindView(R.id.confirm_sensor_header_label) TextView headerLabel;
    @BindView(R.id.confirm_sensor_confirm_button_group) Group confirmButtonLayout;
    @BindView(R.id.confirm_sensor_edit_button_group) Group editButtonLayout;
    @BindView(R.id.confirm_sensor_main_view_group) Group mainViewGroup;
    @BindView(R.id.confirm_sensor_wheel_size_spinner) Spinner wheelSizeSpinner;
    @BindView(R.id.confirm_sensor_odometer_header) TextView odometerHeaderTextView;
    @BindView(R.id.confirm_sensor_tire_width_header) TextView tireWidthHeader;
    @BindView(R.id.confirm_sensor_progress_bar) ImageView progressBarLabel;
    @BindView(R.id.confirm_sensor_progress_bar_label) TextView progressLabel;


    /**
     * Entry 0 is the empty placeholder and entry i+1 shows wheelSizes.get(i); both are filled in
     * the same loop so they stay aligned.
     */
    private ArrayAdapter<String> wheelSizeAdapter;
    /**
     * True between onServiceConnected and onServiceDisconnected; onBackPressed uses it so
     * disconnect is never called before the service reference exists.
     */
    private boolean mBleServiceConnected = false;
    private RxBleDevice mBluetoothDevice = null;
    private BluetoothLeService mBluetoothLeService;
    /**
     * Always kept in miles; updateDataFields converts to kilometres only for display when the user
     * is metric.
     */
    private float odometerTotalInMiles = 0.0f;
    /**
     * Filled asynchronously by the serial-number characteristic read, so it may still be null when
     * confirmNewSensor builds its body.
     */
    private String serialNumber;
    private String sensorName = "";
    private List<WheelSizeResponse.WheelSize> wheelSizes = new ArrayList<>();

    private boolean isNewBike;
    private MfdPart sensorPart;
    /**
     * Read by toggleProgress so that hiding the spinner returns to whichever button group was
     * showing.
     */
    private boolean isInEditMode = false;
    /**
     * Snapshot taken by editButtonPressed and restored by cancelButtonPressed.
     */
    private int wheelSizeOriginalItemIndex;
    private String tireCircumferenceOriginalValue;
    private String tireWidthOriginalValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_sensor);
        ButterKnife.bind(this);

        // Check the decimal separator
        NumberFormat format = NumberFormat.getInstance();

        if (format instanceof DecimalFormat) {
            DecimalFormatSymbols symbols = ((DecimalFormat) format).getDecimalFormatSymbols();
            String sep = Character.toString(symbols.getDecimalSeparator());

            if (sep.equals(",")) {
                isDecimalSeparatorComma = true;
            }
        }

        // Set the odometer units label
        User user = UserRepository.getSharedInstance().getMyUserSync();

        odometerHeaderTextView
                .setText(String.format(getResources().getString(R.string.brilezo_odometer_header_label),
                        (user.getMetric() ? "KM" : "MI")));

        if (getSerializableFromBundle(EXTRA_BIKE) != null) {
            Log.d(TAG, "Retrieved user mfd material from bundle");

            userMfdMaterial = (UserMfdMaterial)getSerializableFromBundle(EXTRA_BIKE);
        }
        // Defaults to false; a new-bike flow shows the step-three progress image and label.
        isNewBike = getIntent().getBooleanExtra(EXTRA_NEW_BIKE, false);

        // May be null; confirmButtonPressed treats the sensor as existing only when this is
        // non-null and isNewBike is true.
        sensorPart = (MfdPart)getIntent().getSerializableExtra(EXTRA_PART);

        if (isNewBike) {
            progressBarLabel.setImageDrawable(getResources().getDrawable(R.drawable.step_3_progress_bar));
            progressLabel.setText(R.string.brilezo_step_three_of_three_header_label);
        }

        // Start and bind to the BLE service
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if needed, and the binding is released in onDestroy.
        // mBluetoothLeService stays null until onServiceConnected runs later.
        bindService(gattServiceIntent, mBleServiceConnection, Context.BIND_AUTO_CREATE);

        // Initialize the wheel size spinner adapter with an empty first entry
        wheelSizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        wheelSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Added before any API data so position 0 always means no wheel size chosen.
        wheelSizeAdapter.add("");

        // Pull wheel sizes from the API
        toggleProgress(true);

        PawlApp.getClient().getWheelSizes(new DefaultCallback<WheelSizeResponse>() {

            @Override
            public void onSuccess(Call<WheelSizeResponse> call, Response<WheelSizeResponse> response) {
                // An empty list is routed to onError, which shows a toast and closes the screen,
                // because no circumference could be computed without sizes.
                if (response.body().getWheelSizes().size() == 0) {
                    onError("No wheel sizes returned.");
                } else {
                    for (WheelSizeResponse.WheelSize wheelSize : response.body().getWheelSizes()) {
                        wheelSizeAdapter.add(wheelSize.getName());
                        wheelSizes.add(wheelSize);
                    }

                    toggleProgress(false);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Log.d(TAG, "Could not get wheel sizes.");
                Toast.makeText(ConfirmSensorActivity.this, R.string.confirm_sensor_screen_no_wheel_sizes_popup_message,
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        // Populate the tire width item
        if (userMfdMaterial != null && userMfdMaterial.getMfdMaterial() != null) {
            Material material = userMfdMaterial.getMfdMaterial().getMaterial();
            populateAttributeTextView(tireWidthEditText, material.getAttribute(AttributeCategory.tire, AttributeName.width));
        }

        wheelSizeSpinner.setAdapter(wheelSizeAdapter);
        wheelSizeSpinner.setSelected(false);
        // Every selection, including the placeholder, recomputes the circumference.
        wheelSizeSpinner.setOnItemSelectedListener(spinnerClickListener);
        tireWidthEditText.addTextChangedListener(tireWidthTextWatcher);

        // Restricts typing to digits and the locale's separator; tireWidthTextWatcher further
        // limits the text to a single separator.
        if (isDecimalSeparatorComma) {
            tireWidthEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
        } else {
            tireWidthEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        }

        // Disable everything first
        wheelSizeSpinner.setEnabled(false);
        tireWidthEditText.setEnabled(false);
        tireCircumferenceEditText.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the bindService call in onCreate.
        unbindService(mBleServiceConnection);
    }

    @Override
    public void onBackPressed() {
        if (mBleServiceConnected) {
            mBluetoothLeService.disconnect();
        }

        super.onBackPressed();
    }

    // Swap to edit mode
    private void swapToEditMode() {
        headerLabel.setText(getResources().getString(R.string.confirm_sensor_screen_edit_sensor_header_label));

        wheelSizeSpinner.setEnabled(true);
        tireWidthEditText.setEnabled(true);
        tireCircumferenceEditText.setEnabled(true);
        confirmButtonLayout.setVisibility(View.GONE);
        editButtonLayout.setVisibility(View.VISIBLE);

        // toggleProgress reads this flag to restore edit mode after the progress view hides.
        isInEditMode = true;
    }

    // Swap to confirm mode
    private void swapToConfirmMode() {
        headerLabel.setText(getResources().getString(R.string.confirm_sensor_screen_confirm_sensor_header_label));

        wheelSizeSpinner.setEnabled(false);
        tireWidthEditText.setEnabled(false);
        tireCircumferenceEditText.setEnabled(false);
        confirmButtonLayout.setVisibility(View.VISIBLE);
        editButtonLayout.setVisibility(View.GONE);

        // Cleared so a later toggleProgress(false) returns to the confirm buttons.
        isInEditMode = false;
    }

    // Edit button click handler
    @OnClick(R.id.confirm_sensor_edit_button)
    public void editButtonPressed() {
        // Save current data incase user hits cancel
        wheelSizeOriginalItemIndex = wheelSizeSpinner.getSelectedItemPosition();
        // Circumference is captured as text too, so cancel restores the exact previous value.
        tireCircumferenceOriginalValue = tireCircumferenceEditText.getText().toString();
        tireWidthOriginalValue = tireWidthEditText.getText().toString();

        swapToEditMode();
    }

    // Save button click handler
    @OnClick(R.id.confirm_sensor_save_button)
    public void saveButtonPressed() {
        // For now just swap out of edit mode
        swapToConfirmMode();
    }

    // Confirm button handler. Writes wheel size
    @OnClick(R.id.confirm_sensor_confirm_button)
    public void confirmButtonPressed() {
        // Progress is shown before the asynchronous write; writeWheelSize hides it only when the
        // circumference is empty, otherwise the save callbacks finish the activity.
        toggleProgress(true);
        // For example, isNewBike true with no EXTRA_PART gives false, so a new sensor part is
        // created instead of updating one.
        writeWheelSize(isNewBike && sensorPart != null);
    }

    // Cancel button click handler
    @OnClick(R.id.confirm_sensor_cancel_button)
    public void cancelButtonPressed() {
        // Set all data back to what it was before editing
        wheelSizeSpinner.setSelection(wheelSizeOriginalItemIndex);
        // Setting the width text afterwards fires tireWidthTextWatcher, which can recompute the
        // circumference from the restored width and selection.
        tireCircumferenceEditText.setText(tireCircumferenceOriginalValue);
        tireWidthEditText.setText(tireWidthOriginalValue);

        swapToConfirmMode();
    }

    private void populateAttributeTextView(TextView textView, @Nullable MaterialAttribute attribute) {
        // A missing attribute leaves the field's current text untouched.
        if (attribute == null) {
            return;
        }

        textView.setText(attribute.getValue());
    }

    // Handle circumference calculations whenever data item selection changes
    private void updateTireCircumference() {
        // The placeholder selection clears the circumference rather than computing one.
        if (wheelSizeSpinner.getSelectedItemPosition() == 0) {
            tireCircumferenceEditText.setText("");
            return;
        }

        try {
            // The spinner's first entry is the empty placeholder, so shift by one
            float wheelSize = wheelSizes.get(wheelSizeSpinner.getSelectedItemPosition() - 1).getWheelSize();

            float tireWidth;
            String tireWidthString = tireWidthEditText.getText().toString();

            if (isDecimalSeparatorComma) {
                // Float.valueOf only accepts '.', so "2,1" becomes "2.1" before parsing.
                tireWidthString = tireWidthString.replaceAll(",", ".");
            }

            // An empty width counts as zero, giving the circumference of the wheel size alone.
            if (tireWidthString.isEmpty()) {
                tireWidth = 0f;
            } else {
                tireWidth = Float.valueOf(tireWidthString);
            }

            // Widths under 10 are taken as inches and converted; the result is then in
            // millimetres.
            if (tireWidth < MAX_INCHES) {
                tireWidth = DistanceUtils.convertInchesToMillimeters(tireWidth);
            }

            // Diameter is the wheel size plus one tire width on each side, times pi: wheel size
            // 622 and width 25 give (622 + 50) × π ≈ 2111.15.
            float circumference = (wheelSize + tireWidth * 2f) * (float) Math.PI;

            // "%.0f" rounds to a whole number with no decimal separator, so 2111.15 is shown as
            // "2111" and writeWheelSize can parse it back.
            tireCircumferenceEditText.setText(String.format(Locale.getDefault(), "%.0f", circumference));
        } catch (NumberFormatException e) {
            tireCircumferenceEditText.setText("");
            Log.e(TAG, "Error converting String to Double");
        }
    }

    // Update all the data fields on the activity
    private void updateDataFields() {
        // Called from the BLE indication callback, so view updates are posted to the UI thread.
        runOnUiThread(() -> {
            sensorNameTextView.setText(sensorName);
            // Converts only for display; odometerTotalInMiles keeps its miles value.
            float odometer = UserRepository.getSharedInstance().getMyUserSync().getMetric()
                    ? DistanceUtils.convertMilesToKilometers(odometerTotalInMiles) : odometerTotalInMiles;
            odometerTextView.setText(String.format(Locale.getDefault(), "%.2f", odometer));
        });
    }

    // Handle when the wheel size selected changes
    AdapterView.OnItemSelectedListener spinnerClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            updateTireCircumference();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    // Handle when the digits in the tire width change
    TextWatcher tireWidthTextWatcher = new TextWatcher() {
        // Recorded by onTextChanged so afterTextChanged knows which just-typed characters to
        // remove.
        private int changeStart;
        private int changeCount;

        public void afterTextChanged(Editable s) {
            String text = s.toString();

            // '.' and ',' are counted together, so "1.2," also counts as two separators.
            Pattern pattern = Pattern.compile("[,.]");
            Matcher matcher = pattern.matcher(text);

            int count = 0;

            while (matcher.find()) {
                count++;
            }

            // A second separator, '.' or ',', removes the text just entered. That deletion fires
            // this watcher again, this time with at most one separator.
            if (count > 1) {
                // Typing "." after "1.2" gives start 3 and count 1, so delete(3, 4) restores
                // "1.2"; Math.min keeps the end within the text.
                s.delete(changeStart, Math.min(changeStart + changeCount, s.length()));
            } else if (!text.endsWith(",") && !text.endsWith(".")) {
                updateTireCircumference();
            }
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeStart = start;
            changeCount = count;
        }
    };

    // Request the odometer
    private void requestOdometer() {
        // Asks the sensor for its lifetime odometer through the control point; the reply arrives
        // through the indication registered in setUpGarminIndication.
        GarminControlRequest requestControl = GarminControlRequest.readOdometer(GarminControl.OdometerType.LIFETIME);

        mBluetoothLeService.writeCharacteristic(Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(),
                requestControl.getBytes(), bytes ->
                Log.d(TAG, "Successfully requested odometer data."), e ->
                Log.d(TAG, "Could not request odometer data."));
    }

    // Setup Garmin control characteristic indication listener
    private void setUpGarminIndication() {
        // onServiceConnected registers this before requestOdometer so the indication carrying the
        // reply is caught.
        mBluetoothLeService.setCharacteristicIndication(Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(), bytes -> {
            GarminControlResponse controlResponse;

            try {
                // Bytes that do not parse as a control response are ignored.
                controlResponse = new GarminControlResponse(bytes);
            } catch (IllegalArgumentException e) {
                Log.v(TAG, "Data from the device not a Garmin response.");
                return;
            }

            // Only successful replies to a READ_ODOMETER request change the odometer; other op
            // codes and failures are dropped.
            if (controlResponse.getRequestOpCode() == GarminControl.OpCode.READ_ODOMETER) {
                if (controlResponse.isSuccessful()) {
                    byte[] odometerBytes = controlResponse.getResponseParameter();
                    GarminControlResponse.OdometerResponse odometerResponse = new GarminControlResponse.OdometerResponse(odometerBytes);

                    // distance × 100 is passed as metres, so a distance of 25 becomes 2500 m
                    // before conversion to miles.
                    odometerTotalInMiles = DistanceUtils.convertMetersToMiles(odometerResponse.distance * 100L);

                    updateDataFields();
                }
            }
        }, (e) -> {
            Log.d(TAG, "Could not subscribe to characteristic indication.");
        });
    }

    // BLE service connection
    private final ServiceConnection mBleServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The local binder hands back the service instance directly.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            mBleServiceConnected = true;

            // Without a live BLE connection nothing is read, so the name, serial number and
            // odometer keep their defaults.
            if (!mBluetoothLeService.isConnected()) {
                return;
            }

            // The read is asynchronous; its result is only stored for later use in
            // confirmNewSensor.
            mBluetoothLeService.readCharacteristic(Characteristics.SERIAL_NUMBER_STRING.getUuid(), bytes ->
                    serialNumber = GattByteBuffer.wrap(bytes).getString(), (e) ->
                    Log.d(TAG, "Reading the serial number failed."));

            mBluetoothDevice = mBluetoothLeService.getDevice();
            sensorName = mBluetoothDevice.getName();
            // ServiceConnection callbacks run on the main thread, so the view is set directly
            // here.
            sensorNameTextView.setText(sensorName);

            // Order matters: the indication subscription comes before the odometer request it
            // answers.
            setUpGarminIndication();
            requestOdometer();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the flag is cleared; the mBluetoothLeService reference is kept.
            mBleServiceConnected = false;
        }
    };

    // Add a new sensor
    private void confirmNewSensor(boolean wheelSizeSynced) {
        // Only the non-base-bike branch sends this list; the base-bike path posts the body without
        // attributes.
        List<PartAttribute> attributeList = new ArrayList<>();

        // Name of the sensor
        if (sensorName != null) {
            // The same sensorName value is stored as both the name and the BLE identifier
            // attributes.
            PartAttribute name = new PartAttribute();
            name.setValue(sensorName);
            name.setCategory(AttributeCategory.speedSensor);
            name.setName(AttributeName.name.getTypeString());

            PartAttribute bleIdentifier = new PartAttribute();
            bleIdentifier.setValue(sensorName);
            bleIdentifier.setCategory(AttributeCategory.speedSensor);
            bleIdentifier.setName(AttributeName.bleIdentifier.getTypeString());

            attributeList.add(bleIdentifier);
            attributeList.add(name);
        }

        // Mac address of device
        if (mBluetoothDevice != null) {
            PartAttribute macAddress = new PartAttribute();
            macAddress.setValue(mBluetoothDevice.getMacAddress());
            macAddress.setCategory(AttributeCategory.speedSensor);
            macAddress.setName(AttributeName.macAddress.getTypeString());

            attributeList.add(macAddress);
        }

        // Whether the circumference is synced
        PartAttribute circumferenceSynced = new PartAttribute();
        circumferenceSynced.setValue(wheelSizeSynced ? "true" : "false");
        circumferenceSynced.setCategory(AttributeCategory.tire);
        circumferenceSynced.setName(AttributeName.circumferenceSynced.getTypeString());

        // Tire width, circumference
        if (!tireWidthEditText.getText().toString().isEmpty()) {
            attributeList.add(new PartAttribute(AttributeCategory.tire, AttributeName.width, tireWidthEditText.getText().toString()));
        }

        if (!tireCircumferenceEditText.getText().toString().isEmpty()) {
            attributeList.add(new PartAttribute(AttributeCategory.tire, AttributeName.circumference, tireCircumferenceEditText.getText().toString()));
        }

        // Wheel size; the spinner's first entry is the empty placeholder
        int wheelSizePosition = wheelSizeSpinner.getSelectedItemPosition();
        // getSelectedItem is null for an empty adapter, and position 0 is the placeholder; both
        // cases add no wheel size.
        if (wheelSizeSpinner.getSelectedItem() != null && wheelSizePosition > 0) {
            WheelSizeResponse.WheelSize wheelSize = wheelSizes.get(wheelSizePosition - 1);
            attributeList.add(new PartAttribute(AttributeCategory.tire, AttributeName.wheelSize, wheelSize.getName()));
        }

        // Serial number
        AddUserMfdPartBody body = new AddUserMfdPartBody();
        // May be null if the serial-number read has not completed.
        body.setSerialNumber(serialNumber);
        body.setPartType("Speed Sensor");

        // A bike without an mfdMaterial is only logged, leaving the body's material id unset.
        try {
            body.setMfdMaterialId(userMfdMaterial.getMfdMaterial().getMfdMaterialId());
        } catch (NullPointerException e ){
            Log.e(TAG, "userMfdMaterial is missing mfdMaterial");
        }

        // Base bikes go through addMfdPartToMfdMaterial; other bikes send the attribute list with
        // includeAttributes and refresh cached materials on success.
        if (userMfdMaterial.isBaseBike()) {
            MaterialRepository.getSharedInstance().addMfdPartToMfdMaterial(body, new DefaultCallback<PostMfdPartResponse>() {
                @Override
                public void onSuccess(Call<PostMfdPartResponse> call, Response<PostMfdPartResponse> response) {
                    Log.e(TAG, "Successfully added new sensor to bike");

                    finishWithSuccess();
                }

                @Override
                public void onError(String errorMessage) {
                    Log.e(TAG, "Error adding new sensor to bike");

                    finishWithFailure();
                }
            });
        } else {
            body.setPartAttributes(attributeList);
            body.setIncludeAttributes(true);

            MaterialRepository.getSharedInstance().addUserMfdPartToUserMfdMaterial(body, new DefaultCallback<MfdPart>() {
                @Override
                public void onSuccess(Call<MfdPart> call, Response<MfdPart> response) {
                    Log.e(TAG, "Successfully added new sensor to bike");

                    // Refreshed so other screens see the newly added part.
                    MaterialRepository.getSharedInstance().refreshUserMfdMaterials();

                    finishWithSuccess();
                }

                @Override
                public void onError(String errorMessage) {
                    Log.e(TAG, "Error adding new sensor to bike");

                    finishWithFailure();
                }
            });
        }
    }

    // Updates the tire attributes of an existing sensor and resubmits all of its attributes
    private void updateSensor(MfdPart mfdPart, boolean wheelSizeSynced) {
        // Wheel synced
        mfdPart.setAttribute(AttributeCategory.tire, AttributeName.circumferenceSynced,
                wheelSizeSynced ? "true" : "false");

        // Tire width
        if (!tireWidthEditText.getText().toString().isEmpty()) {
            // Like confirmNewSensor, an empty field leaves the part's existing attribute
            // unchanged.
            mfdPart.setAttribute(AttributeCategory.tire, AttributeName.width,
                    tireWidthEditText.getText().toString());
        }

        // Tire circumference
        if (!tireCircumferenceEditText.getText().toString().isEmpty()) {
            mfdPart.setAttribute(AttributeCategory.tire, AttributeName.circumference,
                    tireCircumferenceEditText.getText().toString());
        }

        // Wheel size; the spinner's first entry is the empty placeholder
        int wheelSizePosition = wheelSizeSpinner.getSelectedItemPosition();
        // Same placeholder guard as confirmNewSensor: position p maps to wheelSizes.get(p - 1).
        if (wheelSizeSpinner.getSelectedItem() != null && wheelSizePosition > 0) {
            String wheelSize = wheelSizes.get(wheelSizePosition - 1).getName();
            mfdPart.setAttribute(AttributeCategory.tire, AttributeName.wheelSize,
                    String.valueOf(wheelSize));
        }

        // Builds {"user_mfd_part_attributes": [{category, name, value,
        // user_mfd_part_attribute_id?}, …]} from the part's full attribute list after the
        // setAttribute updates above.
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        // All the attributes need to be rebuilt and resubmitted
        for (PartAttribute attribute : mfdPart.getPartAttributeList()) {
            JsonObject partAttributeObject = new JsonObject();
            partAttributeObject.addProperty("category", attribute.getCategory());
            partAttributeObject.addProperty("name", attribute.getName());
            partAttributeObject.addProperty("value", attribute.getValue());

            // The id is sent only when the attribute already has one; attributes without an id go
            // without the key.
            if (attribute.getUserMfdPartAttributeId() != null) {
                partAttributeObject.addProperty("user_mfd_part_attribute_id", attribute.getUserMfdPartAttributeId());
            }

            jsonArray.add(partAttributeObject);
        }

        jsonObject.add("user_mfd_part_attributes", jsonArray);

        MaterialRepository.getSharedInstance().updateUserMfdPart(mfdPart, jsonObject, new DefaultCallback<UserMfdPart>() {
            @Override
            public void onSuccess(Call<UserMfdPart> call, Response<UserMfdPart> response) {
                Log.e(TAG, "Successfully updated sensor on new bike");

                // Refreshed so cached materials reflect the updated part.
                MaterialRepository.getSharedInstance().refreshUserMfdMaterials();

                finishWithSuccess();
            }

            @Override
            public void onError(String errorMessage) {
                Log.e(TAG, "Error updating sensor on new bike");

                finishWithFailure();
            }
        });
    }

    /**
     * Write wheel size bytes to the wheel size characteristic
     */
    public void writeWheelSize(boolean existingSensor) {
        // Without a circumference there is nothing to write: a toast is shown, progress is hidden
        // and the screen stays open.
        if (tireCircumferenceEditText.getText().toString().isEmpty()) {
            Toast.makeText(this, R.string.confirm_sensor_screen_no_circumference_popup_message,
                    Toast.LENGTH_SHORT).show();

            toggleProgress(false);

            return;
        }

        // Float.valueOf then intValue truncates, so "2111" is sent as 2111.
        GarminControlRequest requestControl = GarminControlRequest.setWheelSize(Float.valueOf(tireCircumferenceEditText.getText().toString()).intValue());

        // Both outcomes go on to the server save; only the circumferenceSynced value differs, true
        // after a successful write and false after a failed one.
        mBluetoothLeService.writeCharacteristic(Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(), requestControl.getBytes(), bytes -> {
            Log.d(TAG, "Successfully wrote wheel size.");

            if (existingSensor) {
                updateSensor(sensorPart, true);
            } else {
                confirmNewSensor(true);
            }
        }, (e) -> {
            Log.d(TAG, "Could not write wheel size.");

            if (existingSensor) {
                updateSensor(sensorPart, false);
            } else {
                confirmNewSensor(false);
            }
        });
    }

    /**
     * Showing hides the main group (INVISIBLE keeps its layout space) and both button groups;
     * hiding reapplies the current mode, which restores the header, the enabled fields and the
     * right button group.
     */
    private void toggleProgress(boolean shouldShow) {
        runOnUiThread(() -> {

            mainViewGroup.setVisibility(shouldShow ? View.INVISIBLE : View.VISIBLE);
            progressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);

            if (!shouldShow) {
                if (isInEditMode) {
                    swapToEditMode();
                } else {
                    swapToConfirmMode();
                }
            } else {
                confirmButtonLayout.setVisibility(View.INVISIBLE);
                editButtonLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Activity finished
    private void finishWithSuccess() {
        // The caller distinguishes outcomes by these ResultCodes values.
        setResult(ResultCodes.RESULT_SENSOR_CONFIRM_SUCCESS, new Intent());
        finish();
    }

    // Activity failed
    private void finishWithFailure() {
        // Same result code path as success, with the failure code and no data intent.
        setResult(ResultCodes.RESULT_SENSOR_CONFIRM_FAILURE);
        finish();
    }

}
