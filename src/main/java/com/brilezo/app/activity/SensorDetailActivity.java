/*
 * Shows one sensor passed in as a serialized MfdPart and lets the user edit its wheel size and
 * tire width, delete it, and connect to the physical sensor over Bluetooth LE. onCreate reads the
 * sensor into a SensorViewModel, wires the data binding and listeners, loads the wheel size list
 * from the server and binds BluetoothLeService. The service callbacks then drive the active-sensor
 * flag, battery level and odometer on screen. Edits feed updateTireCircumference, and leaving edit
 * mode either writes the new circumference to the sensor before saving or saves directly. Binding
 * updates from Bluetooth and network callbacks are posted with runOnUiThread.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.icu.text.DecimalFormat;
import android.icu.text.DecimalFormatSymbols;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.SensorViewModel;
import com.brilezo.app.activity.viewmodel.SensorViewModelFactory;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.databinding.ActivitySensorDetailsBinding;
import com.brilezo.app.model.MfdPart;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The SensorDetailActivity shows and edits the details of an individual sensor.
 * The sensor data is filled in based on a Serializable MfdPart that's passed into the Activity.
 */
public class SensorDetailActivity extends PawlActivity {
  /**
   * Intent extra key under which callers put the Serializable MfdPart that openSensorDetailBundle
   * reads.
   */
  public static final String SENSOR_DETAIL_EXTRA = "SensorDetailActivity.SENSOR_DETAIL_EXTRA";
  private static final String TAG = SensorDetailActivity.class.getSimpleName();
  MfdPart sensor;
  SensorViewModel viewModel;
  ActivitySensorDetailsBinding binding;
  @BindView(R.id.sensor_details_tire_width_header)
  TextView tireWidthHeader;
  @BindView(R.id.sensor_details_tire_width_edit_text)
  EditText tireWidthEditText;
  @BindView(R.id.sensor_details_wheel_size_spinner)
  Spinner wheelSizeSpinner;
  @BindView(R.id.sensor_details_tire_circumference_edit_text)
  EditText tireCircumferenceEditText;

  /**
   * Threshold in updateTireCircumference: a width below 10 is taken as inches and converted, while
   * 10 or more is used unchanged as millimeters.
   */
  private final float MAX_INCHES = 10;
  /**
   * True only on API 24+ when the locale's number format uses ','; it picks the separator the
   * width field accepts and how stored widths are rewritten.
   */
  private boolean isDecimalSeparatorComma = false;
  private boolean bleServiceConnected = false;
  private boolean bleServiceBound = false;
  /**
   * Holds a blank entry at index 0 followed by the server's wheel size names, so adapter position
   * p maps to wheelSizes index p - 1.
   */
  private ArrayAdapter<String> wheelSizeAdapter;
  /**
   * Filled in the same order as the adapter entries that follow the blank one.
   */
  private List<WheelSizeResponse.WheelSize> wheelSizes = new ArrayList<>();
  private BluetoothAdapter bluetoothAdapter;
  private BluetoothLeService bleService;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before the view model is built, since the factory receives this sensor.
    sensor = openSensorDetailBundle();
    viewModel = ViewModelProviders.of(this, new SensorViewModelFactory(sensor)).get(SensorViewModel.class);

    // The android.icu formats exist only from API 24, so on older devices the separator stays '.'.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      NumberFormat deviceNumberFormat  =  NumberFormat.getInstance();
      if(deviceNumberFormat instanceof DecimalFormat){
        DecimalFormatSymbols symbols = ((DecimalFormat) deviceNumberFormat)
            .getDecimalFormatSymbols();
        char ch =  symbols.getDecimalSeparator();
        String ds = Character.toString(ch);
        isDecimalSeparatorComma = ds.equals(",");
      }
    }

    String tireWidth = viewModel.getTireWidth();
    if (tireWidth == null)
      Log.d(TAG, "No tire width found on the sensor.");
    else if (tireWidth.contains(".") && isDecimalSeparatorComma) {
      // On a comma locale a stored 2.5 becomes 2,5, and the reverse on a dot locale, before the
      // binding reads the view model; replaceAll takes a regex, hence the escaped dot.
      tireWidth = tireWidth.replaceAll("\\.", ",");
      viewModel.setTireWidth(tireWidth);
    } else if (tireWidth.contains(",") && !isDecimalSeparatorComma) {
      tireWidth = tireWidth.replaceAll(",", ".");
      viewModel.setTireWidth(tireWidth);
    }

    // The layout must be set through DataBindingUtil before ButterKnife.bind, which looks up the
    // @BindView fields in it.
    binding = DataBindingUtil.setContentView(this, R.layout.activity_sensor_details);
    ButterKnife.bind(this);
    binding.setViewModel(viewModel);
    binding.setSensor(sensor);
    // The screen starts disconnected and read-only; the service callbacks and the edit toggle
    // change these flags later.
    binding.setIsActiveSensor(false);
    binding.setEditMode(false);

    binding.setBatteryNegativeColor(getResources().getColor(R.color.errorColor));
    binding.setBatteryNeutralColor(getResources().getColor(R.color.warmGray));
    binding.setBatteryPositiveColor(getResources().getColor(R.color.actionTextColor));

    binding.setEditModeToggle(editModeListener);
    binding.setConnectListener(connectListener);
    binding.setRemoveListener(removeListener);
    binding.setBatteryLevel(-1); // Forces the default battery level message to appear.
    binding.executePendingBindings();

    // Initialize spinner.
    wheelSizeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
    wheelSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // The blank first entry means no wheel size is chosen; updateTireCircumference clears the
    // circumference for it.
    wheelSizeAdapter.add("");
    // Loading stays on until the wheel size list arrives; an error or an empty list closes the
    // screen instead.
    binding.setIsLoading(true);
    PawlApp.getClient().getWheelSizes(new DefaultCallback<WheelSizeResponse>() {
      @Override
      public void onSuccess(Call<WheelSizeResponse> call, Response<WheelSizeResponse> response) {
        // An empty list is handled like a failed request, with a toast and finish.
        if (response.body().getWheelSizes().size() == 0) {
          onError("No wheel sizes returned.");
          return;
        }

        int position = 0;
        for (WheelSizeResponse.WheelSize wheelSize : response.body().getWheelSizes()) {
          wheelSizeAdapter.add(wheelSize.getName());
          wheelSizes.add(wheelSize);
          // Preselects the entry whose name equals the saved wheel size.
          if (viewModel.getWheelSize() != null && viewModel.getWheelSize().equals(wheelSize.getName()))
            wheelSizeSpinner.setSelection(position+1); // Index is off by one because of "" at start.
          position++;
        }
        runOnUiThread(() -> binding.setIsLoading(false));
      }

      @Override
      public void onError(String error) {
        Log.d(TAG, "Could not get wheel sizes.");
        Toast.makeText(SensorDetailActivity.this,
            R.string.confirm_sensor_screen_no_wheel_sizes_popup_message,
            Toast.LENGTH_SHORT)
            .show();
        finish();
      }
    });

    wheelSizeSpinner.setAdapter(wheelSizeAdapter);
    wheelSizeSpinner.setSelected(false);
    wheelSizeSpinner.setOnItemSelectedListener(spinnerClickListener);
    wheelSizeSpinner.setEnabled(false); // Disable spinner until user toggles editMode.
    // Width edits recalculate through the watcher, and the key listener limits input to digits and
    // the locale's separator.
    tireWidthEditText.addTextChangedListener(tireWidthTextWatcher);
    if (isDecimalSeparatorComma) {
      tireWidthEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
    } else {
      tireWidthEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
    }

    // Make sure BLE is enabled.
    final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
    bluetoothAdapter = bluetoothManager.getAdapter();
    // Without an adapter the device has no Bluetooth and the screen closes; a disabled adapter
    // only shows a warning, and the screen stays usable for editing.
    if (bluetoothAdapter == null) {
      Toast.makeText(this, R.string.brilezo_bluetooth_not_supported_popup_message, Toast.LENGTH_SHORT).show();
      finish();
    } else if (!bluetoothAdapter.isEnabled()) {
      Toast.makeText(this, R.string.brilezo_ble_not_enabled_popup_message, Toast.LENGTH_SHORT).show();
    }

    // Bind to the bleService to listen for the connection callbacks.
    Intent bindServiceIntent = new Intent(this, BluetoothLeService.class);
    // BIND_AUTO_CREATE starts the service if needed; bleService is set later in onServiceConnected
    // and is null until then.
    bleServiceBound = bindService(bindServiceIntent, bleServiceConnection, BIND_AUTO_CREATE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // unbindService throws if the connection was never bound, so it runs only when bindService
    // succeeded.
    if (bleService != null) {
      // Unsubscribes using this activity, the same key passed when subscribing in
      // onServiceConnected.
      bleService.unsubscribeFromConnectionUpdates(this);
      bleService.unsubscribeFromConnectionStateUpdates(this);
    }
    if (bleServiceBound) {
      bleServiceBound = false;
      unbindService(bleServiceConnection);
    }
  }

  /**
   * Refresh the user's materials when the user hits the back button after editing.
   */
  @Override
  public void onBackPressed() {
    MaterialRepository.getSharedInstance().refreshUserMfdMaterials();
    super.onBackPressed();
  }

  /**
   * Keeps the tire width to at most one decimal separator and recalculates the circumference after
   * each accepted edit.
   */
  private TextWatcher tireWidthTextWatcher = new TextWatcher() {
    // Start and length of the text inserted by the latest change, recorded in onTextChanged so
    // afterTextChanged can undo it.
    private int changeStart;
    private int changeCount;

    public void afterTextChanged(Editable s) {
      String inputString = s.toString();
      Pattern p = Pattern.compile("[,.]");    // The pattern to search for
      Matcher m = p.matcher(inputString);
      int count = 0;

      while (m.find())  // while there is find
      {
        count += 1;   // count++
      }
      // A second ',' or '.' removes the text just entered. Editing the Editable here
      // calls this watcher again with the shortened text.
      if (count > 1) {
        // Example: with "2.5", typing "." at the end gives start 3 and count 1, so the range 3 to
        // 4 is removed and "2.5" is restored; Math.min keeps the end within the text.
        s.delete(changeStart, Math.min(changeStart + changeCount, s.length()));
      } else if (inputString.endsWith(",") == false &&
          inputString.endsWith(".") == false) {
        updateTireCircumference();
      }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {
      changeStart = start;
      changeCount = count;
    }
  };

  /**
   * Any spinner choice, including the blank entry, recalculates the circumference.
   */
  AdapterView.OnItemSelectedListener spinnerClickListener = new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
      updateTireCircumference();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
  };

  /**
   * Toggles the link: a connected active sensor is disconnected and its battery and odometer
   * reset; otherwise any existing link is dropped and a connection to this sensor's MAC address
   * starts, and its outcome arrives through the subscriptions made in onServiceConnected.
   */
  private View.OnClickListener connectListener = view -> {
    Log.d(TAG, "Connected to or disconnected from the sensor.");
    if (bleService.isConnected() && binding.getIsActiveSensor()) {
      bleService.disconnect();
      binding.setIsActiveSensor(false);
      binding.setBatteryLevel(-1);
      binding.setOdometer("");
    } else {
      bleService.disconnect();
      // Without a MAC address there is nothing to connect to, so only a toast follows the
      // disconnect.
      if (viewModel.getMacAddress() == null) {
        Log.d(TAG, "Sensor does not have MAC address attribute.");
        Toast.makeText(this, R.string.sensor_details_screen_insufficient_sensor_information_popup_message, Toast.LENGTH_SHORT).show();
        return;
      }

      bleService.connect(viewModel.getMacAddress());
    }
  };

  /**
   * Deletes through the view model and closes the screen without waiting for a result.
   */
  private View.OnClickListener removeListener = view -> {
    viewModel.delete();
    finish();
  };

  /**
   * Clear the loading state once the sensor save finishes.
   */
  private DefaultCallback<UserMfdPart> loadingToggleCallback = new DefaultCallback<UserMfdPart>() {
    @Override
    public void onSuccess(Call<UserMfdPart> call, Response<UserMfdPart> response) {
      runOnUiThread(() -> binding.setIsLoading(false));
    }

    @Override
    public void onError(String error) {
      runOnUiThread(() -> binding.setIsLoading(false));
    }
  };

  /**
   * isEditing holds the state before the toggle, so the save branches run when the user leaves
   * edit mode; the spinner is enabled and disabled in step with edit mode.
   */
  private View.OnClickListener editModeListener = view -> {
    boolean isEditing = binding.getEditMode();
    binding.setEditMode(!isEditing);
    wheelSizeSpinner.setEnabled(!wheelSizeSpinner.isEnabled());
    // With a live link, a non-empty circumference is saved after being written to the sensor when
    // it changed or an earlier write left it unsynced; without a link it is only saved.
    if (isEditing && bleService.isConnected()) {
      if (tireCircumferenceEditText.getText().toString().isEmpty()) {
        Toast.makeText(this, R.string.confirm_sensor_screen_no_circumference_popup_message, Toast.LENGTH_SHORT).show();
        binding.setIsLoading(false);
        return;
      }
      binding.setIsLoading(true);
      // If the circumference changed or is marked out of sync, write wheel size to the sensor.
      if (viewModel.circumferenceChanged() ||
          (viewModel.getCircumferenceSynced() != null && viewModel.getCircumferenceSynced().equals("false"))) {
        // writeWheelSize saves the sensor itself once the write finishes, so no separate save is
        // made here.
        writeWheelSize();
      } else {
        viewModel.saveSensor(loadingToggleCallback);
      }
    } else if (isEditing) {
      if (tireCircumferenceEditText.getText().toString().isEmpty())
        Toast.makeText(this, R.string.confirm_sensor_screen_no_circumference_popup_message, Toast.LENGTH_SHORT).show();
      else
        viewModel.saveSensor(loadingToggleCallback);
    }
  };

  /**
   * bleService stays null until this callback runs.
   */
  private ServiceConnection bleServiceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
      bleService = ((BluetoothLeService.LocalBinder) service).getService();
      bleServiceConnected = true;

      // Each new device connection reads the serial number to decide whether the connected device
      // is this sensor.
      bleService.subscribeToConnectionUpdates(SensorDetailActivity.this, connection -> {
        Log.d(TAG, "Device connected.");

        bleService.getSerialNumber(serialNumber -> {
          // Only a matching serial marks the sensor active; the indication is set up before the
          // odometer request, so the indication listener catches the reply.
          boolean isActiveSensor = serialNumber.equals(sensor.getSerialNumber());
          runOnUiThread(() -> binding.setIsActiveSensor(isActiveSensor));
          if (isActiveSensor) {
            setUpGarminIndication();
            requestOdometer();
          }
        }, throwable -> Log.d(TAG, String.format("Could not get serial number - %s", throwable.getMessage())));

        // The battery level is read on every connection, whether or not the serial matched.
        bleService.readCharacteristic(Characteristics.BATTERY_LEVEL.getUuid(),
            bytes -> {setBatteryLevel(bytes);},
            throwable -> Log.d(TAG, throwable.getMessage()));
      });

      bleService.subscribeToConnectionStateUpdates(SensorDetailActivity.this, connectionState -> {
        // Only DISCONNECTED is handled, and it resets the same fields as a manual disconnect.
        switch (connectionState) {
          case DISCONNECTED:
            runOnUiThread(() -> {
              binding.setIsActiveSensor(false);
              binding.setBatteryLevel(-1);
              binding.setOdometer("");
            });
            break;
        }
      });
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      // Only a lost service connection clears this flag.
      bleServiceConnected = false;
    }
  };

  /**
   * Calculate the tire circumference using the spinner and textbox values.
   *
   * Set the wheel size string based on the spinner and set the calculated tire size.
   */
  private void updateTireCircumference() {
    // Position 0 is the blank entry, so no wheel size gives an empty circumference.
    if (wheelSizeSpinner.getSelectedItemPosition() == 0) {
      tireCircumferenceEditText.setText("");
      return;
    }

    try {
      // Spinner position is off by one because of "" at start.
      float wheelSize = wheelSizes.get(wheelSizeSpinner.getSelectedItemPosition() - 1).getWheelSize();

      // The chosen name is stored in the view model even if the width then fails to parse.
      viewModel.setWheelSize((String) wheelSizeSpinner.getSelectedItem());

      // Assume the tireWidth is in inches and get the millimeter size.
      String tireWidthString = tireWidthEditText.getText().toString();
      // must consider both cases (with "." and with ",")
      if (isDecimalSeparatorComma) {
        tireWidthString = tireWidthString.replaceAll(",", ".");
      }

      // An empty width counts as 0 and gives the bare wheel circumference; text that won't parse
      // as a float lands in the catch block, which clears the field.
      float tireWidth = tireWidthString.isEmpty() ? 0 : Float.valueOf(tireWidthString);
      tireWidth = tireWidth < MAX_INCHES ? DistanceUtils.convertInchesToMillimeters(tireWidth) : tireWidth;
      // Example: width 25 (not below 10, so kept) and wheel size 622 give (25 * 2 + 622) * π ≈
      // 2111.15, shown as "2111".
      float tireCircumference = tireWidth * 2 + wheelSize;
      tireCircumference *= (float) Math.PI;

      tireCircumferenceEditText.setText(String.format(Locale.getDefault(), "%.0f", tireCircumference));
    } catch (NumberFormatException e) {
      tireCircumferenceEditText.setText("");
      Log.e(TAG, "Error converting String to Double");
    }
  }

  private void setBatteryLevel(byte[] bytes) {
    runOnUiThread(() -> {
      // The first byte is read as unsigned 8-bit, so levels span 0 to 255 and never collide with
      // the -1 used for no reading.
      short level = GattByteBuffer.wrap(bytes).getUint8().shortValue();
      binding.setBatteryLevel(level);
      binding.executePendingBindings(); // Refresh the data binding, complete immediately.
    });
  }

  /**
   * Retrieve the MfdPart that was passed as an extra argument.
   */
  private MfdPart openSensorDetailBundle() {
    // With no extras the bundle is null and getSerializable throws NullPointerException; the catch
    // closes the screen and returns a null sensor.
    Bundle bundle= getIntent().getExtras();
    try {
      return (MfdPart) bundle.getSerializable(SENSOR_DETAIL_EXTRA);
    } catch (NullPointerException error) {
      Log.d(TAG, "Tried to instantiate a sensor detail without an MFDPart.");
      finish();
      return null;
    }
  }

  /**
   * Write the tire circumference to the sensor, then save the sensor along with whether the
   * write succeeded.
   *
   * WARNING: The user must have an active Wheel Speed connection.
   */
  private void writeWheelSize() {
    // The view model's circumference string is parsed and truncated with intValue, so 2111.9 is
    // sent as 2111.
    Float circumference = Float.valueOf(viewModel.getCircumference());
    Log.d(TAG, String.format("Writing %d to the sensor circumference", circumference.intValue()));

    GarminControlRequest controlRequest = GarminControlRequest.setWheelSize(circumference.intValue());
    bleService.writeCharacteristic(Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(),
        controlRequest.getBytes(),
        bytes -> {
          Log.d(TAG, "Successfully wrote wheel size.");

          // Both outcomes save the sensor; the synced flag records whether the write reached it,
          // and "false" makes the next exit from edit mode try the write again.
          viewModel.setCircumferenceSynced("true");
          viewModel.saveSensor(loadingToggleCallback);
        },
        throwable -> {
          Log.d(TAG, "Could not write wheel size.");


          viewModel.setCircumferenceSynced("false");
          viewModel.saveSensor(loadingToggleCallback);
        });
  }

  /**
   * Request the current odometer data from the sensor.
   */
  private void requestOdometer() {
    // Only sends the request; the odometer value arrives through the indication listener from
    // setUpGarminIndication.
    GarminControlRequest controlRequest = GarminControlRequest.readOdometer(GarminControl.OdometerType.LIFETIME);
    bleService.writeCharacteristic(Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(),
        controlRequest.getBytes(),
        bytes -> {
          Log.d(TAG, "Successfully requested odometer data.");
        },
        throwable -> {
          Log.d(TAG, "Could not request odometer data.");
        });
  }

  /**
   * Start an indication on the Garmin control point so that odometer responses from the sensor
   * are shown.
   *
   * WARNING: The user must have an active Wheel Speed connection.
   */
  private void setUpGarminIndication() {
    bleService.setCharacteristicIndication(Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(),
        bytes -> {
          // Listen for a response to the odometer request.
          GarminControlResponse response;
          // Indications that don't parse as a Garmin control response are logged and ignored.
          try {
            response = new GarminControlResponse(bytes);
          } catch (IllegalArgumentException error) {
            Log.v(TAG, "Data from the device not a Garmin response.");

            return;
          }

          // Only successful replies to an odometer read update the display; replies to other op
          // codes are ignored.
          if (response.getRequestOpCode() == GarminControl.OpCode.READ_ODOMETER
              && response.isSuccessful()) {
            GarminControlResponse.OdometerResponse odometerResponse = new GarminControlResponse.OdometerResponse(response.getResponseParameter());
            // The raw distance is multiplied by 100 as a long before conversion, then shown in
            // miles with two decimals.
            float milesOdometer = DistanceUtils.convertMetersToMiles(odometerResponse.distance * 100L);
            runOnUiThread(() -> binding.setOdometer(String.format(Locale.getDefault(), "%.2f", milesOdometer)));
          }
        }, throwable -> {
          Log.d(TAG, "Could not subscribe to characteristic indication.");
        });
  }
}
