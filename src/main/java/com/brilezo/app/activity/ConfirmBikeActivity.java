/*
 * Shows the bike matched to a connected Bluetooth speed sensor and lets the user confirm it or
 * edit it. onCreate binds to BluetoothLeService. When the service connects, the activity
 * subscribes to control-point indications and reads the sensor's serial number. It then asks the
 * API client for the bike with that serial; in dealer mode it also shows a list of owners to
 * choose from. Confirming sends either a confirm request for a catalogue bike or a
 * create-custom-bike request, each carrying sensor attributes. Afterwards it writes the wheel size
 * to the sensor or hands off to ConfirmSensorActivity, then finishes with a bike-creation result
 * code. The fields mfdMaterial, userMfdMaterial, sensorSerialNumber and isCustomBike carry state
 * between these asynchronous callbacks.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.UserViewModel;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.client.model.ConfirmMfdMaterialBody;
import com.brilezo.app.client.model.CustomMfdMaterial;
import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.AttributeName;
import com.brilezo.app.model.MaterialAttribute;
import com.brilezo.app.model.MfdMaterial;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.PartAttribute;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.model.UserMfdPart;
import com.brilezo.app.service.bluetooth.BluetoothLeService;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControlRequest;
import com.brilezo.app.service.bluetooth.gatt.characteristic.Characteristics;
import com.brilezo.app.service.bluetooth.gatt.helper.GattByteBuffer;
import com.brilezo.app.utils.DialogUtils;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.ResultCodes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.polidea.rxandroidble2.RxBleDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class ConfirmBikeActivity extends PawlActivity {

    /**
     * Request code for ConfirmSensorActivity; onActivityResult uses it to run the suspension check
     * and then finish.
     */
    public static final int REQUEST_CONFIRM_SENSOR =  1;
    /**
     * Request code for BikeManualEntryActivity; onActivityResult uses it to read an edited bike or
     * a saved user bike from the returned extras.
     */
    public static final int REQUEST_EDIT_BIKE =  2;

    /**
     * onCreate checks this key's literal string; if the extra is present, the progress view is
     * shown before any lookup starts.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "ConfirmBikeActivity.EXTRA_DEVICE_ADDRESS";
    /**
     * Its value is the key that finishWithSuccess writes as a literal when it returns mfdMaterial
     * to the caller.
     */
    public static final String EXTRA_MATERIAL = "ConfirmBikeActivity.EXTRA_DEVICE";
    /**
     * Read in onCreate to open the edit screen at once, and forwarded to BikeManualEntryActivity
     * as EXTRA_ADD_BIKE.
     */
    public static final String EXTRA_START_WITH_EDIT = "ConfirmBikeActivity.EXTRA_START_WITH_EDIT";
    /**
     * Read from the edit result with a default of true. True or absent triggers a fresh
     * serial-number lookup; false keeps the edited bike and enables the buttons.
     */
    public static final String EXTRA_CONFIRM_BIKE = "ConfirmBikeActivity.EXTRA_CONFIRM_BIKE";
    /**
     * Read from the edit result into isCustomBike, which routes confirmation to createCustomBike
     * and suppresses the serial lookup.
     */
    public static final String EXTRA_IS_CUSTOM_BIKE = "ConfirmBikeActivity.EXTRA_IS_CUSTOM_BIKE";
    /**
     * Result extra from the edit screen; it replaces the displayed bike.
     */
    public static final String EXTRA_MFD_MATERIAL = "ConfirmBikeActivity.EXTRA_MFD_MATERIAL";
    /**
     * Result extra from the edit screen; a user bike under this key is saved and returned to the
     * caller straight away.
     */
    public static final String EXTRA_USER_MFD_MATERIAL = "ConfirmBikeActivity.EXTRA_USER_MFD_MATERIAL";


    /**
     * Hidden by toggleProgress while a request is running and shown again when it ends.
     */
    @BindView(R.id.confirm_bike_main_view_group) Group formGroup;
    @BindView(R.id.confirm_bike_manufacturer_text) TextView bikeManufacturerTextView;
    @BindView(R.id.confirm_bike_model_text) TextView bikeModelTextView;
    @BindView(R.id.confirm_bike_serial_no_text) TextView bikeSerialNoTextView;
    @BindView(R.id.confirm_bike_bike_size_text) TextView bikeSizeTextView;
    @BindView(R.id.confirm_bike_color_text) TextView bikeColorTextView;
    @BindView(R.id.confirm_bike_confirm_button) TextView confirmButton;
    @BindView(R.id.confirm_bike_edit_button) TextView editButton;
    @BindView(R.id.confirm_bike_progress_bar) ImageView progressBarDots;
    @BindView(R.id.confirm_bike_progress_bar_label) TextView progressLabel;
    @BindView(R.id.confirm_bike_progress) ProgressBar progressBar;

    private static final String TAG = "ConfirmBikeActivity";

    /**
     * Assigned only in onServiceConnected. It is never cleared on disconnect, so code that uses it
     * either checks bleServiceConnected or null first, or runs only after a connection.
     */
    private BluetoothLeService bluetoothLeService;
    private boolean bleServiceConnected = false;


    /**
     * The bike currently displayed. It is set by the serial lookup, the edit result or the dealer
     * choice, and stays null until then, so confirmBike does nothing before one of these has run.
     */
    MfdMaterial mfdMaterial;
    /**
     * The server's copy of the user's bike, taken from the confirm or create response. It is
     * passed to ConfirmSensorActivity and read again when that activity returns.
     */
    UserMfdMaterial userMfdMaterial = null;
    /**
     * Set only if the sensor was already connected when the service bound. While it is null,
     * generateSensorAttributes returns an empty list.
     */
    private RxBleDevice bluetoothDevice = null;
    /**
     * Null until the serial-number characteristic has been read; it is sent in both the confirm
     * body and the custom-bike body.
     */
    private String sensorSerialNumber;
    private boolean isCustomBike = false;
    UserViewModel viewModel;


    // Code to manage Service lifecycle.
    private final ServiceConnection bleServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast works because the service hands back its own LocalBinder, which exposes the
            // service object directly.
            bluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            bleServiceConnected  = true;
            // Without a live sensor connection, the method returns before subscribing and reading,
            // so no lookup starts and the buttons stay disabled.
            if (bluetoothLeService.isConnected()) {
                bluetoothDevice = bluetoothLeService.getDevice();
            } else {
                return;
            }
            // Indications on the control point are enabled here, before any later writeWheelSize
            // writes to that same characteristic.
            setUpGarminIndication();
            bluetoothLeService.readCharacteristic(Characteristics.SERIAL_NUMBER_STRING.getUuid(),
                    bytes -> {
                        // The raw characteristic bytes are decoded into a string by
                        // GattByteBuffer; the result is kept for the lookups and request bodies.
                        sensorSerialNumber = GattByteBuffer.wrap(bytes).getString();
                        Log.d(TAG, String.format("Read serial number: %s", sensorSerialNumber));
                        if (!isCustomBike) {
                            // The dealer-mode LiveData may not have a value yet; a null counts as
                            // false, so the regular lookup runs.
                            requestBikeInformationFromSensorSerialNumber(sensorSerialNumber,
                                    viewModel.getDealerMode().getValue() != null && viewModel.getDealerMode().getValue() == true);
                        }
                    }, error -> {Log.d(TAG, "Reading the serial number failed.");});
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the flag is cleared; bluetoothLeService keeps its last reference.
            bleServiceConnected = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_bike);
        // The view model is created before the service is bound, because the serial-read callback
        // reads its dealer-mode value.
        viewModel = ViewModelProviders.of(this).get(UserViewModel.class);

        // Binding must come before any @BindView field is used below, such as the progress views.
        ButterKnife.bind(this);
        try{
            String intentAction = getIntent().getAction();
            // The launching action picks the step indicator: two of two for sensor-add and
            // bike-creation flows, three of three for new-account creation. Any other action keeps
            // the layout's default.
            if("ACTION_ADD_SENSOR_TO_BIKE".equals(intentAction) || "ACTION_BIKE_CREATION".equals(intentAction)){
                progressBarDots.setImageDrawable(getResources().getDrawable(R.drawable.step_2_of_2));
                progressLabel.setText(R.string.brilezo_step_two_of_two_header_label);
            }
            else if ("ACTION_NEW_ACCOUNT_BIKE_CREATION".equals(intentAction)){
                progressBarDots.setImageDrawable(getResources().getDrawable(R.drawable.step_3_progress_bar));
                progressLabel.setText(R.string.brilezo_step_three_of_three_header_label);
            }
        } catch (NullPointerException e){
            Log.e(TAG, "No action in intent");
        }
        // BIND_AUTO_CREATE starts the service if needed; onServiceConnected arrives later, so
        // nothing below can rely on the service yet.
        bindService(new Intent(this, BluetoothLeService.class), bleServiceConnection, BIND_AUTO_CREATE);

        // Both buttons stay disabled until a lookup or edit result enables them, so confirmBike
        // cannot run before a bike is known.
        confirmButton.setEnabled(false);
        editButton.setEnabled(false);

        if(getIntent().getStringExtra("ConfirmBikeActivity.EXTRA_DEVICE_ADDRESS") != null){
            toggleProgress(true);
        }
        // Opening the edit screen here does not stop the bind above; the serial lookup can still
        // finish while the edit screen is on top.
        if(getIntent().getBooleanExtra(EXTRA_START_WITH_EDIT, false)) {
            editBike();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service field is set only in onServiceConnected, so unsubscribing happens only after
        // a connection was made. The bind made in onCreate is always released.
        if (bluetoothLeService != null) {
            bluetoothLeService.unsubscribeFromConnectionStateUpdates(this);
        }

        // Unbinds from service.
        unbindService(bleServiceConnection);
    }

    @Override
    public void onBackPressed() {
        // Leaving by Back drops the sensor connection, but only when the service is bound, since
        // bluetoothLeService is null before that.
        if (bleServiceConnected) {
            bluetoothLeService.disconnect();
        }
        super.onBackPressed();
    }


    @OnClick(R.id.confirm_bike_edit_button)
    void editBike(){
        // The current bike goes to the edit screen only when one is known, and the launching
        // action is forwarded unchanged.
        Intent intent = new Intent(this, BikeManualEntryActivity.class);
        intent.putExtra(BikeManualEntryActivity.EXTRA_ADD_BIKE,getIntent().getBooleanExtra(EXTRA_START_WITH_EDIT, false));
        if(mfdMaterial != null) {
            intent.putExtra(BikeManualEntryActivity.EXTRA_MFD_MATERIAL, mfdMaterial);
        }
        if(getIntent().getAction() != null){
            intent.setAction(getIntent().getAction());
        }
        startActivityForResult(intent, REQUEST_EDIT_BIKE);
    }


    @OnClick(R.id.confirm_bike_confirm_button)
    void confirmBike(){
        // Nothing happens until a bike has been found or entered.
        if(mfdMaterial == null){
            return;
        }
        String mfdMaterialId = mfdMaterial.getMfdMaterialId();
        // A catalogue bike (it has an id and is not custom) is confirmed directly when already
        // registered. If unregistered, the warranty modal lets the user choose the registered
        // flag. A bike with no id or marked custom is created as a custom bike instead.
        if(mfdMaterialId != null && !isCustomBike){
            if(mfdMaterial.getRegistered()){
                confirmBikeInformation(mfdMaterialId, false);
            } else {
                showWarrantyClaimInfoModal(userMfdMaterial);
            }
        } else {
            createCustomBike(mfdMaterial);
        }
    }

    /**
     * INVISIBLE keeps the form's layout space while hidden, so the screen does not reflow; the
     * progress bar uses GONE instead.
     */
    private void toggleProgress(boolean show) {
        formGroup.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Request bike information from our service using the sensor's serial number.
     * @param sensorSerialNumber Serial number
     */
    private void requestBikeInformationFromSensorSerialNumber(String sensorSerialNumber, boolean isDealerMode) {
        // Custom bikes are never looked up by serial; this guard also covers the re-lookup from an
        // edit result that set isCustomBike.
        if(isCustomBike){
            return;
        }

        // Dealer mode chains two calls: the catalogue bike for the serial, then every user bike
        // tied to it, followed by the owner chooser. If the first call fails, only a toast is
        // shown and no chooser appears.
        if(isDealerMode){
            PawlApp.getClient().getMfdMaterialsFromSensorSerialNo(sensorSerialNumber, new DefaultCallback<List<MfdMaterial>>() {
                @Override
                public void onSuccess(Call<List<MfdMaterial>> call, Response<List<MfdMaterial>> response) {
                    List<MfdMaterial> mfdMaterialList = response.body();
                    if(mfdMaterialList != null && mfdMaterialList.size() > 0){
                        // Only the first match is used. An empty or null body leaves mfdMaterial
                        // as it was.
                        mfdMaterial = mfdMaterialList.get(0);
                    }
                    PawlApp.getClient().getUserMfdMaterialsFromSensorSerial(sensorSerialNumber, new DefaultCallback<List<UserMfdMaterial>>() {
                        @Override
                        public void onSuccess(Call<List<UserMfdMaterial>> call, Response<List<UserMfdMaterial>> response) {
                            toggleProgress(false);
                            Log.d(TAG, "Sucessfully retrieved dealer bikes for a sensor serial number.");
                            selectDealerBike(response.body());
                        }

                        @Override
                        public void onError(String err) {
                            toggleProgress(false);
                            Toast.makeText(getApplicationContext(), getResources().getText(R.string.bike_manual_entry_screen_error_no_bike_found_popup_message), Toast.LENGTH_SHORT).show();
                            Log.e(TAG, err);
                            // With an empty list, the chooser offers only the base-bike entry,
                            // which wraps the current mfdMaterial.
                            selectDealerBike(new ArrayList<>());
                        }


                    });
                }

                @Override
                public void onError(String err) {
                    toggleProgress(false);
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.bike_manual_entry_screen_error_no_bike_found_popup_message), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, err);
                }
            });
        } else {

            // Regular mode shows the first match and then enables both buttons whatever the
            // result. writeWheelSize(null) pushes the wheel size to the sensor without touching
            // any part's attributes, because updateCircumferenceAttributes returns early on a null
            // part.
            PawlApp.getClient().getMfdMaterialsFromSensorSerialNo(sensorSerialNumber, new DefaultCallback<List<MfdMaterial>>() {
                @Override
                public void onSuccess(Call<List<MfdMaterial>> call, Response<List<MfdMaterial>> response) {
                    List<MfdMaterial> mfdMaterialList = response.body();
                    if (mfdMaterialList != null && mfdMaterialList.size() > 0) {
                        mfdMaterial = mfdMaterialList.get(0);
                        updateData();
                    }
                    confirmButton.setEnabled(true);
                    editButton.setEnabled(true);
                    writeWheelSize(null);
                    toggleProgress(false);
                }

                @Override
                public void onError(String err) {
                    // The buttons are enabled even on failure, so the user can still edit the bike
                    // by hand.
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.confirm_bike_screen_bike_retrieval_error_popup_message), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, err);
                    confirmButton.setEnabled(true);
                    editButton.setEnabled(true);
                    toggleProgress(false);
                }
            });
        }
    }

    /**
     * Issue a confirm mfd-material information request back to our API.
     */
    private void confirmBikeInformation(String mfdMaterialId, Boolean registered){
        // The body combines the sensor's name and MAC attributes with the serial number read
        // earlier. registered is the flag chosen directly or in the warranty modal.
        List<PartAttribute> partAttributes = generateSensorAttributes(bluetoothDevice);

        ConfirmMfdMaterialBody confirmMfdMaterialBody = new ConfirmMfdMaterialBody(partAttributes, sensorSerialNumber);
        toggleProgress(true);
        PawlApp.getClient().confirmBikeInformation(mfdMaterialId, registered, confirmMfdMaterialBody, new DefaultCallback<UserMfdMaterial>() {
            @Override
            public void onSuccess(Call<UserMfdMaterial> call, Response<UserMfdMaterial> response) {
                Log.d(TAG, "Bike information confirmed successfully");
                userMfdMaterial = response.body();

                MfdPart sensorPart = null;
                // If several parts are speed sensors, the last one in the list wins.
                for(MfdPart part : userMfdMaterial.getMfdMaterial().getMfdParts()){
                    if(part.isSpeedSensor()){
                        sensorPart = part;
                    }
                }
                // If the wheel size was written, or the sensor is not connected, the flow skips
                // ConfirmSensorActivity. Example: a tire circumference attribute is present and
                // the sensor is connected, so writeWheelSize returns true and the suspension check
                // runs. With no circumference and a connected sensor, the user is sent on to
                // confirm the sensor.
                if(!writeWheelSize(sensorPart) && bluetoothLeService.isConnected()) {
                    Intent intent = new Intent(ConfirmBikeActivity.this, ConfirmSensorActivity.class);
                    intent.putExtra("ConfirmSensorActivity.EXTRA_NEW_BIKE", true);
                    intent.putExtra("ConfirmSensorActivity.EXTRA_BIKE_ID", userMfdMaterial);
                    intent.putExtra("ConfirmSensorActivity.EXTRA_USER_MFD_MATERIAL", sensorPart);
                    startActivityForResult(intent, REQUEST_CONFIRM_SENSOR);
                } else {

                    // The first suspension part found opens the suspension modal and returns; its
                    // buttons then finish the activity.
                    for(MfdPart part : userMfdMaterial.getMfdMaterial().getMfdParts()){
                        if(part.isSuspensionPart()){
                            showFirstTimeSuspensionModal(userMfdMaterial);
                            return;
                        }
                    }
                    finishWithSuccess(null);
                }
            }

            @Override
            public void onError(String err) {
                Log.e(TAG, err);
                Toast.makeText(getApplicationContext(), getResources().getText(R.string.confirm_bike_screen_confirm_error_popup_message), Toast.LENGTH_SHORT).show();
                // Any API error ends the activity with the failure code after the toast.
                finishWithFailure();
            }
        });
    }

    /**
     * Follows the same path as confirmBikeInformation after success, except that the
     * no-sensor-screen branch finishes immediately with no suspension check.
     */
    private void createCustomBike(MfdMaterial mfdMaterial){
        List<PartAttribute> partAttributes = generateSensorAttributes(bluetoothDevice);

        toggleProgress(true);


        PawlApp.getClient().createCustomBike(new CustomMfdMaterial(mfdMaterial, partAttributes, sensorSerialNumber), new DefaultCallback<UserMfdMaterial>() {
            @Override
            public void onSuccess(Call<UserMfdMaterial> call, Response<UserMfdMaterial> response) {
                Log.d(TAG, "Bike information confirmed successfully");
                userMfdMaterial = response.body();

                MfdPart sensorPart = null;
                for(MfdPart part : userMfdMaterial.getMfdMaterial().getMfdParts()){
                    if(part.isSpeedSensor()){
                        sensorPart = part;
                    }
                }
                if(!writeWheelSize(sensorPart) && bluetoothLeService.isConnected()) {
                    Intent intent = new Intent(ConfirmBikeActivity.this, ConfirmSensorActivity.class);
                    intent.putExtra("ConfirmSensorActivity.EXTRA_NEW_BIKE", true);
                    intent.putExtra("ConfirmSensorActivity.EXTRA_BIKE_ID", userMfdMaterial);
                    intent.putExtra("ConfirmSensorActivity.EXTRA_USER_MFD_MATERIAL", sensorPart);
                    startActivityForResult(intent, REQUEST_CONFIRM_SENSOR);
                } else {
                    finishWithSuccess(null);
                }
            }

            @Override
            public void onError(String err) {
                Log.e(TAG, err);
                Toast.makeText(getApplicationContext(), getResources().getText(R.string.confirm_bike_screen_confirm_error_popup_message), Toast.LENGTH_SHORT).show();
                finishWithFailure();
            }
        });
    }


    /**
     * Builds up to three speed-sensor attributes. The device name appears twice, once as name and
     * once as bleIdentifier, and the MAC address once; each is added only when non-null. A null
     * device gives an empty list.
     */
    private List<PartAttribute> generateSensorAttributes(RxBleDevice device){
        List<PartAttribute> sensorPartAttributeList = new ArrayList<>();
        if (device != null && device.getName() != null) {
            PartAttribute sensorNameAttribute = new PartAttribute();
            sensorNameAttribute.setValue(device.getName());
            sensorNameAttribute.setCategory(AttributeCategory.speedSensor);
            sensorNameAttribute.setName(AttributeName.name.getTypeString());
            sensorPartAttributeList.add(sensorNameAttribute);

            PartAttribute sensorBluetoothNameAttribute = new PartAttribute();
            sensorBluetoothNameAttribute.setValue(device.getName());
            sensorBluetoothNameAttribute.setCategory(AttributeCategory.speedSensor);
            sensorBluetoothNameAttribute.setName(AttributeName.bleIdentifier.getTypeString());
            sensorPartAttributeList.add(sensorBluetoothNameAttribute);
        }

        if (device != null && device.getMacAddress() != null) {
            PartAttribute sensorMacAttribute = new PartAttribute();
            sensorMacAttribute.setValue(device.getMacAddress());
            sensorMacAttribute.setCategory(AttributeCategory.speedSensor);
            sensorMacAttribute.setName(AttributeName.macAddress.getTypeString());
            sensorPartAttributeList.add(sensorMacAttribute);
        }
        return sensorPartAttributeList;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code from ConfirmSensorActivity is not checked. Any return runs the same
        // suspension check as the confirm path and then finishes.
        if(requestCode == REQUEST_CONFIRM_SENSOR){
            if (userMfdMaterial.getMfdMaterial() != null && userMfdMaterial.getMfdMaterial().getMfdParts() != null) {
                for (MfdPart part : userMfdMaterial.getMfdMaterial().getMfdParts()) {
                    if (part.isSuspensionPart()) {
                        showFirstTimeSuspensionModal(userMfdMaterial);
                        return;
                    }
                }
            }
            finishWithSuccess(null);
        } else if(requestCode == REQUEST_EDIT_BIKE){
            if(data != null){
                // A saved user bike in the result takes priority: it is stored in the repository
                // and returned to the caller with the success code. A non-OK result that carries
                // it is ignored.
                if(data.getSerializableExtra(EXTRA_USER_MFD_MATERIAL) != null){
                    if(resultCode != RESULT_OK){
                        return;
                    }
                    UserMfdMaterial userMfdMaterial = (UserMfdMaterial) data.getSerializableExtra(EXTRA_USER_MFD_MATERIAL);

                    MaterialRepository.getSharedInstance().saveUserMfdMaterial(userMfdMaterial);
                    Intent sendingIntent = new Intent();
                    sendingIntent.putExtra(EXTRA_USER_MFD_MATERIAL, userMfdMaterial);
                    this.setResult(ResultCodes.RESULT_BIKE_CREATION_SUCCEEDED, sendingIntent);
                    // finish() does not return from this method, so the EXTRA_MFD_MATERIAL check
                    // below still runs if both extras are present.
                    finish();


                }
                if(data.getSerializableExtra(EXTRA_MFD_MATERIAL) != null){
                    if(resultCode != RESULT_OK){
                        return;
                    }
                    mfdMaterial = (MfdMaterial) data.getSerializableExtra(EXTRA_MFD_MATERIAL);
                    updateData();
                    // isCustomBike is updated before any re-lookup below, so a custom bike skips
                    // the serial request through its guard.
                    isCustomBike = data.getBooleanExtra(EXTRA_IS_CUSTOM_BIKE, false);
                    // If confirmation is not requested, the edited bike is kept and the buttons
                    // become active. Otherwise the buttons are disabled and the lookup runs again
                    // with the stored serial and the current dealer flag.
                    if(!data.getBooleanExtra(EXTRA_CONFIRM_BIKE, true)){
                        confirmButton.setEnabled(true);
                        editButton.setEnabled(true);

                    } else {
                        confirmButton.setEnabled(false);
                        editButton.setEnabled(false);
                        requestBikeInformationFromSensorSerialNumber(sensorSerialNumber, viewModel.getDealerMode().getValue() != null && viewModel.getDealerMode().getValue() == true);

                    }
                }
            }

        }
    }

    /**
     * Null fields show as blank text, and the size is upper-cased, so "m" is shown as "M". With no
     * bike or no material, the views are left unchanged.
     */
    private void updateData(){
        if(mfdMaterial != null && mfdMaterial.getMaterial() != null) {
            bikeManufacturerTextView.setText(mfdMaterial.getMaterial().getManufacturer() != null ? mfdMaterial.getMaterial().getManufacturer() : "");
            bikeModelTextView.setText(mfdMaterial.getMaterial().getModel() != null ? mfdMaterial.getMaterial().getModel() : "");
            bikeColorTextView.setText(mfdMaterial.getMaterial().getColor() != null ? mfdMaterial.getMaterial().getColor() : "");
            bikeSizeTextView.setText(mfdMaterial.getMaterial().getSize() != null ? mfdMaterial.getMaterial().getSize().toUpperCase() : "");
            bikeSerialNoTextView.setText(mfdMaterial.getSerialNumber() != null? mfdMaterial.getSerialNumber() : "");
        }


    }

    /**
     * Any alert already shown under the same tag is removed, and the transaction is added to the
     * back stack. The affirmative button passes the bike on, so finishWithSuccess also opens
     * suspension setup. The negative button dismisses and finishes without it.
     */
    private void showFirstTimeSuspensionModal(UserMfdMaterial userMfdMaterial){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(FullScreenAlertFragment.TAG);
        if(prev != null){
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        FullScreenAlertFragment confirmBikeInformationModal = new FullScreenAlertFragment();
        confirmBikeInformationModal.setArguments(FullScreenAlertFragment.buildArguments(R.string.brilezo_suspension_label,R.string.first_time_suspension_setup_popup_description_label));

        confirmBikeInformationModal.addModalButton(getResources().getString(R.string.first_time_suspension_setup_popup_affirmative_button), view -> {
            //Pops up after confirm bike information
            finishWithSuccess(userMfdMaterial);
        });

        confirmBikeInformationModal.addModalButton(getResources().getString(R.string.first_time_suspension_setup_popup_negative_button), view -> {
            confirmBikeInformationModal.dismiss();
            finishWithSuccess(null);
        });
        confirmBikeInformationModal.show(ft, FullScreenAlertFragment.TAG);
    }


    /**
     * Both buttons send the confirm request for the current mfdMaterial: the affirmative one with
     * registered true, the negative one with false. Each dismisses the modal after the request has
     * been issued.
     */
    private void showWarrantyClaimInfoModal(UserMfdMaterial userMfdMaterial){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(FullScreenAlertFragment.TAG);
        if(prev != null){
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        FullScreenAlertFragment confirmBikeInformationModal = new FullScreenAlertFragment();
        confirmBikeInformationModal.setArguments(FullScreenAlertFragment.buildArguments(R.string.register_bike_confirmation_title,R.string.register_bike_confirmation_body));

        confirmBikeInformationModal.addModalButton(getResources().getString(R.string.register_bike_confirm_affirmative_button), view -> {
            confirmBikeInformation(mfdMaterial.getMfdMaterialId(), true);
            confirmBikeInformationModal.dismiss();
        });

        confirmBikeInformationModal.addModalButton(getResources().getString(R.string.register_bike_confirm_negative_button), view -> {
            confirmBikeInformation(mfdMaterial.getMfdMaterialId(), false);
            confirmBikeInformationModal.dismiss();
        });
        confirmBikeInformationModal.show(ft, FullScreenAlertFragment.TAG);
    }

    /**
     * Returns true once a wheel-size write has been issued; the write's own result is only logged.
     * It returns false when there is no bike material, no bound and connected service, or no tire
     * circumference attribute.
     */
    public boolean writeWheelSize(MfdPart part){
        if(mfdMaterial != null && mfdMaterial.getMaterial() != null && bluetoothLeService != null && bluetoothLeService.isConnected()) {
            MaterialAttribute tireCircumference = this.mfdMaterial.getMaterial().getAttribute(AttributeCategory.tire, AttributeName.circumference);

            if(tireCircumference != null){

                updateCircumferenceAttributes(part, tireCircumference);
                // Integer.valueOf needs a whole-number string such as "2096"; a value like
                // "2096.5" makes it throw NumberFormatException.
                GarminControlRequest request = GarminControlRequest.setWheelSize(Integer.valueOf(tireCircumference.getValue()));
                this.bluetoothLeService.writeCharacteristic(Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(),
                        request.getBytes(),
                        bytes -> {
                            Log.d(TAG, "Successfully wrote wheel size.");
                        }, error -> {
                            Log.d(TAG, "Could not write wheel size.");
                        });

                return true;
            }
        }
        return false;
    }

    /**
     * Marks the tire circumference as synced and rewrites it rounded by "%.0f" in the default
     * locale, so "2096.4" becomes "2096". It then sends every attribute of the part to the
     * repository as JSON under user_mfd_part_attributes. On success the stored user bikes are
     * refreshed; a failure is only logged.
     */
    private void updateCircumferenceAttributes(MfdPart part, MaterialAttribute tireCircumference){
        if(part == null){
            return;
        }
        Float oldValue = Float.valueOf(tireCircumference.getValue());
        float newValue = oldValue.floatValue();
        part.setAttribute(AttributeCategory.tire, AttributeName.circumferenceSynced,"true");
        part.setAttribute(AttributeCategory.tire, AttributeName.circumference,  String.format(Locale.getDefault(), "%.0f", newValue));
        JsonObject wearUpdate = new JsonObject();
        JsonArray attributeList = new JsonArray();


        for(PartAttribute attribute : part.getPartAttributeList()){
            JsonObject attributeJson = new JsonObject();
            attributeJson.addProperty("category",attribute.getCategory());
            attributeJson.addProperty("name",attribute.getName());
            attributeJson.addProperty("value",attribute.getValue());
            // The attribute id is added only for attributes that already have one.
            if(attribute.getUserMfdPartAttributeId() != null){
                attributeJson.addProperty("user_mfd_part_attribute_id",attribute.getUserMfdPartAttributeId());
            }
            attributeList.add(attributeJson);
        }

        wearUpdate.add("user_mfd_part_attributes",attributeList);

        MaterialRepository.getSharedInstance().updateUserMfdPart(part, wearUpdate, new DefaultCallback<UserMfdPart>() {
            @Override
            public void onSuccess(Call<UserMfdPart> call, Response<UserMfdPart> response) {
                Log.e(TAG, "Successfully updated sensor on new bike");
                MaterialRepository.getSharedInstance().refreshUserMfdMaterials();
            }

            @Override
            public void onError(String err) {
                Log.e(TAG, "Error updating sensor on new bike");
            }
        });
    }

    /**
     * Indication payloads are ignored; only a failure to subscribe is logged.
     */
    private void setUpGarminIndication() {
        bluetoothLeService.setCharacteristicIndication(Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(),
                bytes -> {
                }, error -> {
                    Log.d(TAG, "Could not subscribe to characteristic indication.");
                });
    }


    /**
     * With a user bike given, suspension setup is started before this activity finishes. In every
     * case the result carries mfdMaterial under the EXTRA_MATERIAL key with the creation-succeeded
     * code.
     */
    private void finishWithSuccess(@Nullable UserMfdMaterial userMfdMaterial){
        if(userMfdMaterial != null){
            Intent intent = makeIntentWithSerializable(SuspensionFirstTimeSetupActivity.class, "SuspensionFirstTimeSetupActivity.EXTRA_USER_MFD_MATERIAL", userMfdMaterial);
            startActivity(intent);
        }
        Intent sendingIntent = new Intent();
        sendingIntent.putExtra("ConfirmBikeActivity.EXTRA_DEVICE", mfdMaterial);
        ConfirmBikeActivity.this.setResult(ResultCodes.RESULT_BIKE_CREATION_SUCCEEDED, sendingIntent);
        finish();
    }

    /**
     * No data is attached; the caller gets only the failure code.
     */
    private void finishWithFailure(){
        ConfirmBikeActivity.this.setResult(ResultCodes.RESULT_BIKE_CREATION_FAILED);
        finish();
    }


    /**
     * Entry 0 is the bold base-bike option and entries 1 to n are owner names, so a list of two
     * user bikes gives a three-item array. A choice at index i maps back to list entry i - 1.
     */
    private void selectDealerBike(List<UserMfdMaterial> userMfdMaterialList){
        CharSequence users[] = new CharSequence[userMfdMaterialList.size() + 1];

        SpannableString spanString = new SpannableString(this.getString(R.string.add_garage_base_bike));
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
        users[0] = spanString;
        for(int i = 1; i < userMfdMaterialList.size() + 1; i ++) {
            UserMfdMaterial um = userMfdMaterialList.get(i -1);
            users[i] = um.getUser().getFullName();
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.setTitle(R.string.confirm_bike_choose_person_title)
                .setSingleChoiceItems(users, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        UserMfdMaterial umm;
                        if(i == 0){
                            // Choosing the base entry wraps the current mfdMaterial in a new
                            // UserMfdMaterial rather than using a server record.
                            umm = new UserMfdMaterial(mfdMaterial);

                        } else {
                            umm = userMfdMaterialList.get(i - 1);
                        }

                        // The chosen bike is saved and shown. The plain result set here is later
                        // replaced by the one finishWithSuccess sets with data.
                        MaterialRepository.getSharedInstance().saveUserMfdMaterial(umm);
                        mfdMaterial = umm.getMfdMaterial();
                        updateData();
                        setResult(ResultCodes.RESULT_BIKE_CREATION_SUCCEEDED);
                        dialogInterface.dismiss();
                        // A bike whose status name is exactly "Stolen" shows the stolen alert
                        // first; the activity finishes only when that alert is dismissed.
                        if(umm.getStatus() != null && umm.getStatus().getName().equals("Stolen")){
                            AlertDialog stolenDialog = DialogUtils.createStolenBikeAlert(ConfirmBikeActivity.this);
                            stolenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    finishWithSuccess(null);
                                }
                            });

                            stolenDialog.show();
                        } else {
                            finishWithSuccess(null);
                        }

                    }
                }).create();
        dialog.show();
    }
}
