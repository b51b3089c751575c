/*
 * Runs as a foreground Android service that binds to a Bluetooth LE service and a location
 * service. It subscribes to a cycling speed sensor's measurement notifications and control-point
 * indications, and turns wheel revolution counts into speed, distance and calorie totals that
 * bound clients read through the getters. The first measurement after connection starts a ride. A
 * repeating timer then ends the ride once no data has arrived for more than five seconds, saving
 * an activity with GPS coordinates when the distance reaches 0.1 km. Each change is announced by
 * posting an update event on the default EventBus, and the end of a ride by an end event. On
 * connection it also reads the sensor serial number, which keys the repository lookups used to
 * push a stored wheel circumference to the sensor and to upload odometer readings gathered by an
 * inner tracker.
 */
package com.brilezo.app.service.bluetooth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.Pair;
import android.util.Log;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.model.ActivityType;
import com.brilezo.app.model.AttributeCategory;
import com.brilezo.app.model.AttributeName;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.PartAttribute;
import com.brilezo.app.model.SourceType;
import com.brilezo.app.service.bluetooth.gatt.attribute.CscMeasurement;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControl;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControlRequest;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControlResponse;
import com.brilezo.app.service.bluetooth.gatt.characteristic.Characteristics;
import com.brilezo.app.service.bluetooth.gatt.helper.GattByteBuffer;
import com.brilezo.app.service.location.LocationService;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.CalorieUtils;
import com.brilezo.app.utils.MapUtils;
import com.brilezo.app.utils.MaterialRepository;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Ride service class to handle activity information from a bluetooth LE service
 */
public class RideBleService extends Service {

  private static final String TAG = "RideBleService";
  private static final int ID_SERVICE = 102;
  private final float MILLIMETERS_IN_ONE_METER = 1000;
  private final float METERS_IN_ONE_KILOMETER = 1000;
  /**
   * Equals 1,000,000; dividing a millimetre distance by it gives kilometres, the unit of the ride
   * and trip totals.
   */
  private final float MILLIMETERS_IN_ONE_KILOMETER = MILLIMETERS_IN_ONE_METER * METERS_IN_ONE_KILOMETER;
  private final float SECONDS_IN_ONE_HOUR = 3600;
  /**
   * Period of the inactivity check in checkOnData; together with MAX_MILLISECONDS_SINCE_NEW_DATA a
   * silent sensor is detected between five and ten seconds after its last packet.
   */
  private final long CHECK_DATA_TIMER_DURATION = 5000; // 5s
  private final long MAX_MILLISECONDS_SINCE_NEW_DATA = 5000; // 5s
  /**
   * If a notification shows no new revolutions and none have been seen for longer than this, speed
   * is forced to zero.
   */
  private final long MILLISECONDS_UNTIL_SPEED_TO_ZERO = 3000; // 3s
  private Timer mTimer;
  //connection to bluetooth low energy service
  private BluetoothLeService mBluetoothLeService;
  //connection to location service for GPS location
  private LocationService mLocationService;
  // check connections
  private boolean mLocationServiceConnected = false;
  private boolean mBleServiceConnected = false;
  /**
   * Tracks the sensor link state reported by the BLE service, separate from mBleServiceConnected,
   * which only reflects the binding.
   */
  private boolean mBikeSensorConnected = false;
  //count bound clients
  private int mBoundClients = 0;
  // globals for calculated data from sensor
  private float mWheelCircumferenceInMM = 2173;        // wheel size in mm, default value
  /**
   * Baseline for revolution differences; set by startRide and after each notification that shows
   * new revolutions.
   */
  private long mCurrentRevolutions;        // rev count from last comparison
  private long mlastTimeUpdatedRevolutions; // time when our revolution count was last updated
  /**
   * Wall-clock time of the latest notification of any kind, compared by the timer task to decide
   * that the ride has gone silent.
   */
  private long mlastTimeReceivedData; // last time we got data from the sensor
  /**
   * Wheel event time of the last counted measurement, in the sensor's 1/1024 s ticks.
   */
  private int mCurrentTime;                // time from the last comparison
  private long mRideStart;                // time when started active ride
  /**
   * Set by startRide on the first measurement and cleared by endRide; while false, the next
   * notification starts a ride.
   */
  private boolean mRideActive = false;              // we are currently recording
  /**
   * Filled asynchronously by requestSensorSerialNumber; while null, completeRide saves the
   * activity without part or material ids.
   */
  private String serialNumber;
  /**
   * Created per ride in startRide; control-point odometer responses are routed to it only while it
   * is non-null.
   */
  private OdometerReadTracker odometerReadTracker;

  // rider data
  private float mCurrentCalories = 0;
  private float mCurrentSpeed = 0;
  /**
   * Running ride distance in kilometres, saved by completeRide and cleared only through
   * resetRideData.
   */
  private float mRideDistance = 0;
  /**
   * Trip distance in kilometres, accumulated like the ride distance but can be cleared alone by
   * resetDistance.
   */
  private float mTripDistance = 0;
  private float mMaxSpeed = 0;
  /**
   * On bind, starts a scan for the stored sensor addresses only when the BLE service has no device
   * and is neither connected nor connecting, then registers this service for state and connection
   * callbacks.
   */
  private final ServiceConnection mBleServiceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      Log.d(TAG, "Connecting to service..");
      //need to connect to bluetooth service
      mBluetoothLeService = ((BluetoothLeService.LocalBinder) iBinder).getService();
      Log.d(TAG, "Looking for the device.");
      if (mBluetoothLeService.getDevice() == null && !mBluetoothLeService.isConnected() && !mBluetoothLeService.isConnecting()) {
        mBluetoothLeService.scanAndConnectToAddresses(MaterialRepository.getSharedInstance().loadSensorAddresses());
      }
      // Registered with this service as the key so onDestroy can unsubscribe; a disconnect also
      // stops GPS updates.
      mBluetoothLeService.subscribeToConnectionStateUpdates(RideBleService.this, connectionState -> {
        switch (connectionState) {
          case CONNECTED:
            Log.d(TAG, "Device connected");
            mBikeSensorConnected = true;
            break;

          case DISCONNECTED:
            Log.d(TAG, "Device disconnected.");
            mBikeSensorConnected = false;
            if (mLocationService != null) mLocationService.stopLocationUpdates();
            break;
        }
      });

      // Each new connection redoes the full setup: the control-point indication is enabled before
      // the serial and wheel-size requests so their answers reach its handler, and speed
      // notifications are enabled last.
      mBluetoothLeService.subscribeToConnectionUpdates(RideBleService.this, rxBleConnection -> {
        Log.d(TAG, "Device connected.");
        if (mLocationService != null) mLocationService.startLocationUpdates();
        setUpGarminIndication();
        requestSensorSerialNumber();
        requestWheelSize();
        setUpSpeedNotification();
      });
      mBleServiceConnected = true;
      // Covers a sensor that was already connected before this binding; requestSensorSerialNumber
      // returns early if it is not.
      requestSensorSerialNumber();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      mBluetoothLeService = null;
      mBleServiceConnected = false;
    }
  };
  private final ServiceConnection mLocationServiceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      mLocationService = ((LocationService.LocalBinder) iBinder).getService();
      // On failure mLocationServiceConnected stays false, which onDestroy uses to decide whether
      // to unbind.
      if (!mLocationService.initialize()) {
        Log.e(TAG, "Unable to initialize location service.");
        return;
      }
      mLocationServiceConnected = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      mLocationService = null;
      mLocationServiceConnected = false;
    }
  };
  private final IBinder mBinder = new LocalBinder();

  @Override
  public void onCreate() {
    super.onCreate();
    // Both bindings use BIND_AUTO_CREATE, so the BLE and location services are created if not
    // running; their connection callbacks arrive later on the main thread.
    Intent bleIntent = new Intent(this, BluetoothLeService.class);
    Intent locationIntent = new Intent(this, LocationService.class);
    this.bindService(bleIntent, mBleServiceConnection, Context.BIND_AUTO_CREATE);
    this.bindService(locationIntent, mLocationServiceConnection, Context.BIND_AUTO_CREATE);
    // start in foreground
    NotificationManager notificationManager =
        (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    String channelId;
    // Channels exist only from Android O; below that an empty id is passed to the builder and not
    // used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      channelId = createNotificationChannel(notificationManager);
    } else {
      // If earlier version channel ID is not used
      channelId = "";
    }
    Notification notification = new NotificationCompat.Builder(this, channelId)
        .setOngoing(true)
        .setSmallIcon(R.drawable.ic_launcher_foreground)
        .setPriority(NotificationCompat.PRIORITY_MIN)
        .setContentTitle(getResources().getString(R.string.ride_service_notification_title))
        .setContentText(getResources().getString(R.string.ride_service_notification_body))
        .setCategory(Notification.CATEGORY_SERVICE)
        .build();
    // Uses the same notification id as onStartCommand, so a later start replaces this notification
    // instead of adding a second one.
    this.startForeground(ID_SERVICE, notification);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // start in foreground
    NotificationManager notificationManager =
        (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    String channelId;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      channelId = createNotificationChannel(notificationManager);
    } else {
      // If earlier version channel ID is not used
      channelId = "";
    }
    Notification notification = new NotificationCompat.Builder(this, channelId)
        .setOngoing(true)
        .setSmallIcon(R.drawable.ic_launcher_foreground)
        .setPriority(NotificationCompat.PRIORITY_MIN)
        .setContentTitle(getResources().getString(R.string.ride_service_notification_title))
        .setContentText(getResources().getString(R.string.ride_service_notification_body))
        .setCategory(Notification.CATEGORY_SERVICE)
        .build();
    // Repeats the foreground setup from onCreate so each start request re-posts the same
    // notification.
    this.startForeground(ID_SERVICE, notification);

    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unsubscribes only when bound; both callbacks were registered with this service as the key.
    if (mBleServiceConnected) {
      mBluetoothLeService.unsubscribeFromConnectionStateUpdates(this);
      mBluetoothLeService.unsubscribeFromConnectionUpdates(this);
      unbindService(mBleServiceConnection);
    }
    if (mLocationServiceConnected) {
      unbindService(mLocationServiceConnection);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // The count is used for logging only; onUnbind returning true makes returning clients go
    // through onRebind, which increments again.
    mBoundClients++;
    Log.d(TAG, String.format("Ride BLE service bound - %d client(s)", mBoundClients));
    return mBinder;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    mBoundClients--;
    Log.d(TAG, String.format("Ride BLE service unbound - %d client(s)", mBoundClients));
    return true;
  }

  @Override
  public void onRebind(Intent intent) {
    mBoundClients++;
    Log.d(TAG, String.format("Ride BLE service rebound - %d client(s)", mBoundClients));
  }

  /**
   * The sensor's answer arrives through the control-point indication handler, not through this
   * success callback, which only confirms the write.
   */
  private void requestWheelSize() {
    GarminControlRequest request = GarminControlRequest.getWheelSize();

    mBluetoothLeService.writeCharacteristic(Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(), request.getBytes(),
        (bytes) -> Log.d(TAG, "Successfully requested wheel size."),
        (throwable -> Log.d(TAG, "Could not request wheel size.")));
  }

  private void setUpGarminIndication() {
    // Every control-point indication passes through this handler; payloads that do not parse as a
    // response are ignored.
    mBluetoothLeService.setCharacteristicIndication(Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(), bytes -> {
      GarminControlResponse response;
      try {
        response = new GarminControlResponse(bytes);
      } catch (IllegalArgumentException iae) {
        Log.v(TAG, "Data from the device not a Garmin response.");
        return;
      }
      // A successful wheel-size answer replaces the circumference used for all later speed and
      // distance calculations.
      if (response.getRequestOpCode() == GarminControl.OpCode.WHEEL_SIZE && response.isSuccessful()) {
        final byte[] responseParameter = response.getResponseParameter();
        GarminControlResponse.WheelResponse wheelResponse = new GarminControlResponse.WheelResponse(responseParameter);
        mWheelCircumferenceInMM = wheelResponse.size;
        Log.d(TAG, String.format("Wheel size retrieved from sensor: %f mm", mWheelCircumferenceInMM));
      } else if (response.getRequestOpCode() == GarminControl.OpCode.READ_ODOMETER && odometerReadTracker != null) {
        if (response.isSuccessful()) {
          odometerReadTracker.setOdometer(new GarminControlResponse.OdometerResponse(response.getResponseParameter()));
        } else {
          odometerReadTracker.markAsFailed();
        }
      }
    }, throwable -> Log.d(TAG, "Could not set up characteristic indication"));
  }

  private void setUpSpeedNotification() {
    mBluetoothLeService.setCharacteristicNotification(Characteristics.CSC_MEASUREMENT.getUuid(), bytes -> {
      Log.v(TAG, "Received a speed notification update.");
      // Stamped before any parsing, so even packets with no new revolutions keep the ride alive
      // for the inactivity timer.
      mlastTimeReceivedData = Calendar.getInstance().getTimeInMillis();
      CscMeasurement response = new CscMeasurement(bytes);
      Log.v(TAG, response.toString());
      // startRide copies this measurement as the baseline, so the first packet yields revDiff 0
      // and returns below without adding distance.
      if (!mRideActive) {
        Log.d(TAG, "Starting a new ride.");
        startRide(response);
      }
      long timeDiff = 0;
      // For example, baseline 100 and a new count of 103 give revDiff 3; with the default 2173 mm
      // wheel that is 6519 mm.
      long revDiff = response.getCumulativeWheelRevolutions() - mCurrentRevolutions;
      float wheelDistance;
      if (response.getWheelEventTime() < mCurrentTime) {
        // Wheel event time is a 16-bit counter in 1/1024 s ticks, so a smaller new value means it
        // wrapped; e.g. stored 65000 and new 200 give 200 + 65536 - 65000 = 736 ticks, about 0.72
        // s.
        timeDiff = (response.getWheelEventTime() + 65536) - mCurrentTime;
      } else {
        timeDiff = response.getWheelEventTime() - mCurrentTime;
      }
      wheelDistance = revDiff * mWheelCircumferenceInMM;
      // With no new revolutions, speed drops to zero only after MILLISECONDS_UNTIL_SPEED_TO_ZERO
      // without wheel movement, and the baselines are kept so the next moving packet measures the
      // whole gap.
      if (revDiff == 0) {
        if (Calendar.getInstance().getTimeInMillis() - mlastTimeUpdatedRevolutions > MILLISECONDS_UNTIL_SPEED_TO_ZERO) {
          mCurrentSpeed = 0;
          EventBus.getDefault().post(new RideCharacteristicUpdateEvent());
        }
        return;
      }
      // caluclate data and update
      mlastTimeUpdatedRevolutions = Calendar.getInstance().getTimeInMillis();
      mCurrentRevolutions = response.getCumulativeWheelRevolutions();
      mCurrentTime = response.getWheelEventTime();
      // Distance and calories are added only while a ride is active.
      if (mRideActive) {
        float distanceInMeters = wheelDistance / MILLIMETERS_IN_ONE_METER;
        // Converts ticks to seconds; 736 ticks is about 0.72 s.
        float timeInSeconds = timeDiff / 1024F;
        // calculate the calories
        float calsThisTime = CalorieUtils.bikeCaloriesBurned(distanceInMeters, timeInSeconds, CalorieUtils.DEFAULT_WEIGHT);
        mCurrentCalories += calsThisTime;
        mRideDistance += wheelDistance / MILLIMETERS_IN_ONE_KILOMETER;
        mTripDistance += wheelDistance / MILLIMETERS_IN_ONE_KILOMETER;
      }
      // Revolutions per second; for example, 3 revolutions over 1024 ticks is 3 rev/s.
      float calculatedSpeed = revDiff / (timeDiff / 1024F);
      // calc speed in km/h
      mCurrentSpeed = calculatedSpeed * (mWheelCircumferenceInMM / MILLIMETERS_IN_ONE_KILOMETER) * SECONDS_IN_ONE_HOUR;

      // check if we have a new top speed
      mMaxSpeed = mCurrentSpeed > mMaxSpeed ? mCurrentSpeed : mMaxSpeed;

      // Clamps so a NaN or negative speed, or a negative distance, is not reported to listeners.
      if (Float.isNaN(mCurrentSpeed)) mCurrentSpeed = 0;
      mCurrentSpeed = mCurrentSpeed < 0 ? 0 : mCurrentSpeed;
      mRideDistance = mRideDistance < 0 ? 0 : mRideDistance;
      mTripDistance = mTripDistance < 0 ? 0 : mTripDistance;

      // Listeners get no payload; they read the new values through the getters.
      EventBus.getDefault().post(new RideCharacteristicUpdateEvent());
    }, throwable -> Log.d(TAG, "Could not subscribe to characteristic notification."));
  }

  /**
   * Clears only the trip distance; the ride distance and the other totals keep running.
   */
  public void resetDistance() {
    mTripDistance = 0;
  }

  //reset rider update data
  public void resetRideData() {
    // Leaves mRideActive and the revolution baselines untouched; endRide clears the active flag
    // itself.
    mCurrentCalories = 0;
    mCurrentSpeed = 0;
    mRideDistance = 0;
    mTripDistance = 0;
    mMaxSpeed = 0;
    mRideStart = 0;
  }

  public boolean isRideActive() {
    return mRideActive;
  }

  public boolean isBikeSensorConnected() {
    return mBikeSensorConnected;
  }

  public float getCurrentCalories() {
    return mCurrentCalories;
  }

  public float getCurrentRideDistance() {
    return mRideDistance;
  }

  public float getCurrentTripDistance() {
    return mTripDistance;
  }

  public float getCurrentSpeed() {
    return mCurrentSpeed;
  }

  public long getRideStart() {
    return mRideStart;
  }

  //method used to start a ride after a response is received for coordinates, distance, and calories
  private void startRide(CscMeasurement response) {
    // Start time is wall-clock ms; completeRide subtracts it from mlastTimeUpdatedRevolutions to
    // get the moving time.
    mRideStart = Calendar.getInstance().getTimeInMillis();
    mCurrentTime = response.getWheelEventTime();
    mCurrentRevolutions = response.getCumulativeWheelRevolutions();
    mlastTimeUpdatedRevolutions = Calendar.getInstance().getTimeInMillis();
    mRideActive = true;
    // always check data!
    checkOnData();
    // Creating the tracker immediately writes read requests for all eight odometer types in its
    // list.
    odometerReadTracker = new OdometerReadTracker();
  }

  // end the ride
  private void endRide() {
    // Clearing the flag makes the next notification start a fresh ride with new baselines.
    mRideActive = false;
    this.resetRideData();
    EventBus.getDefault().post(new RideEndEvent());
  }

  // check data based on time to see if we should stop the ride
  private void checkOnData() {
    // time to check the timer for receiving data updates
    TimerTask updateTask = new TimerTask() {
      @Override
      public void run() {
        // Runs on the Timer's own background thread, so completeRide executes there and not on the
        // main thread.
        if (Calendar.getInstance().getTimeInMillis() - mlastTimeReceivedData > MAX_MILLISECONDS_SINCE_NEW_DATA && mRideActive) {
          // complete the ride / save
          completeRide();
        }
      }
    };
    if (mRideActive) {
      mTimer = new Timer();
      // The first check runs immediately, then every CHECK_DATA_TIMER_DURATION ms.
      mTimer.schedule(updateTask, 0, CHECK_DATA_TIMER_DURATION);
    }
  }

  private void completeRide() {
    // Rides under 0.1 km (100 m) are discarded without saving, though listeners still receive the
    // end event.
    if (mRideDistance < 0.1F) {
      // no distance, so no ride
      this.endRide();
      return;
    }

    // Runs from the ride start to the last packet that showed wheel movement, so idle time before
    // the timeout is excluded; it is used for both total and moving time.
    long movingTime = mlastTimeUpdatedRevolutions - mRideStart;
    // Metres over seconds gives m/s; for example, 0.5 km in 120000 ms is 500 / 120 ≈ 4.17 m/s.
    float averageSpeed = (mRideDistance * 1000) / (movingTime / 1000F);
    MfdPart mfdPart = null;
    String mfdMaterialId = null;
    // Part and material ids stay null when the serial number was never read.
    if (null != this.serialNumber) {
      mfdPart = MaterialRepository.getSharedInstance().getSensorMFDPartFromSensorSerialNumber(this.serialNumber);
      mfdMaterialId = MaterialRepository.getSharedInstance().getMfdMaterialFromSensorSerialNumber(this.serialNumber);
    }
    ActivityEntity.Builder builder = new ActivityEntity.Builder()
        .setStartTime(mRideStart)
        .setTotalTime(movingTime)                        // TOTAL and MOVING time the same
        .setMovingTime(movingTime)
        .setDistance(mRideDistance * 1000)
        .setCalories(mCurrentCalories)
        .setAverageSpeed(averageSpeed)
        .setMaximumSpeed((mMaxSpeed * 1000) / 3600)        //max speed in km/h, should be meters per second
        .setSyncStatus(false)
        .setActivityType(ActivityType.cycling)
        .setSourceType(SourceType.MANUAL_RIDE)
        .setSensorMfdPartId(mfdPart != null ? mfdPart.getMfdPartId() : null)   // CAN BE NULL !!
        .setMfdMaterialId(mfdMaterialId);
    // Coordinates are optional: any exception while reading locations since the ride start is
    // logged, and the activity is saved without them.
    if (mLocationService != null) {
      try {
        builder.setCoordinates(MapUtils.convertLocationToLatLng(mLocationService.getLocationsSinceTimestamp(mRideStart)));
      } catch (Exception e) {
        Log.d(TAG, "Could not get location information for this activity.");
      }
    }
    ActivityEntity activity = builder.create();
    // The activity is stored with sync status false, before endRide clears the totals it was built
    // from.
    ActivityRepository.getSharedInstance().createActivities(activity);
    this.endRide();  // clear up ride data
  }

  private void requestSensorSerialNumber() {
    // Skipped when the BLE binding or sensor link is missing; it is tried again on each new
    // connection.
    if (mBluetoothLeService == null) return;
    if (!mBluetoothLeService.isConnected()) return;
    mBluetoothLeService.readCharacteristic(Characteristics.SERIAL_NUMBER_STRING.getUuid(),
        bytes -> {
          // A successful read triggers the circumference sync, so the sync only happens once the
          // serial number is known.
          serialNumber = GattByteBuffer.wrap(bytes).getString();
          this.syncCircumference(serialNumber);
          Log.d(TAG, String.format("Reading the serial number succeeded - %s", serialNumber));
        },
        throwable -> Log.d(TAG, "Reading the serial number failed."));
  }

  public String getSensorSerialNumber() {
    return this.serialNumber;
  }

  /*
      Writes the stored tire circumference of the sensor's MfdPart to the sensor when both the
      circumference and circumferenceSynced attributes exist, then marks the sensor as synced.
   */
  private void syncCircumference(String serialNumber) {
    final MfdPart sensorMFDPartFromSensorSerialNumber = MaterialRepository.getSharedInstance().getSensorMFDPartFromSensorSerialNumber(serialNumber);

    // get the desired tire circumference
    PartAttribute tireCircumferenceAttribute = sensorMFDPartFromSensorSerialNumber.getAttribute(AttributeCategory.tire, AttributeName.circumference);
    // get the last synced circumference
    PartAttribute tireCircumferenceSyncedAttribute = sensorMFDPartFromSensorSerialNumber.getAttribute(AttributeCategory.tire, AttributeName.circumferenceSynced);

    // Nothing is written unless both attributes exist on the part; the value of the synced
    // attribute is not consulted here.
    if (tireCircumferenceAttribute == null) return;
    if (tireCircumferenceSyncedAttribute == null) return;

    // write the new characteristic to the sensor and then update backend
    GarminControlRequest request = GarminControlRequest.setWheelSize(Integer.valueOf(tireCircumferenceAttribute.getValue()));
    // The stored circumference string is parsed with Integer.valueOf, which throws
    // NumberFormatException on non-numeric text; the part is marked synced only after the write
    // succeeds, and mWheelCircumferenceInMM changes only on a later wheel-size response.
    mBluetoothLeService.writeCharacteristic(Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(), request.getBytes(),
        (bytes -> {
          Log.i(TAG, "Wrote out of sync circumference to sensor.");
          saveSensorAsSynced(sensorMFDPartFromSensorSerialNumber);
        }),
        (throwable -> Log.d(TAG, "Could not request wheel size.")));

  }

  /**
   * Sets circumferenceSynced to "true" on the local part, then sends a patch holding just that
   * attribute, adding its id only when the part already has one.
   */
  public void saveSensorAsSynced(MfdPart sensor) {
    Log.d(TAG, "Tried to save sensor attributes");
    sensor.setAttribute(AttributeCategory.tire, AttributeName.circumferenceSynced, String.valueOf(true));
    JsonObject patch = new JsonObject();
    JsonArray attributes = new JsonArray();

        /* only, circumferenceSynced will be updated */
    PartAttribute circumferenceSynced = sensor.getAttribute(AttributeCategory.tire, AttributeName.circumferenceSynced);
    JsonObject json = new JsonObject();
    json.addProperty("category", circumferenceSynced.getCategory());
    json.addProperty("name", circumferenceSynced.getName());
    json.addProperty("value", circumferenceSynced.getValue());
    if (circumferenceSynced.getUserMfdPartAttributeId() != null)
      json.addProperty("user_mfd_part_attribute_id", circumferenceSynced.getUserMfdPartAttributeId());

    attributes.add(json);
    patch.add("user_mfd_part_attributes", attributes);

    PawlApp.getClient().updateUserMfdPart(sensor.getUserMfdPartId(), patch, false, null, null);

  }

  @RequiresApi(Build.VERSION_CODES.O)
  private String createNotificationChannel(NotificationManager notificationManager) {
    // Called on every start; re-creating a channel with an existing id updates its name and
    // description but not its importance.
    String channelId = "my_service_channelid";
    String channelName = getString(R.string.ble_channel_title);
    int importance = NotificationManager.IMPORTANCE_HIGH;
    NotificationChannel notificationChannel =
        new NotificationChannel(channelId, channelName, importance);
    // The importance passed to the constructor is replaced with IMPORTANCE_NONE before the channel
    // is registered.
    notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    notificationChannel.setDescription(getString(R.string.ble_channel_description));
    notificationManager.createNotificationChannel(notificationChannel);
    return channelId;
  }

  /**
   * Handed to bound clients so they can call the getters and reset methods directly in the same
   * process.
   */
  public class LocalBinder extends Binder {
    public RideBleService getService() {
      return RideBleService.this;
    }
  }

  /**
   * Marker event with no fields, posted after each speed recalculation or drop to zero.
   */
  public class RideCharacteristicUpdateEvent {

  }

  /**
   * Posted by endRide whether or not the ride was saved.
   */
  public class RideEndEvent {
  }

  /**
   * Collects one answer per odometer type and, once the count of finished reads reaches the list
   * size, uploads every reading gathered so far in one patch.
   */
  private class OdometerReadTracker {
    /**
     * Pairs each stored attribute name with the odometer type requested from the sensor; the list
     * order is the request order.
     */
    private ArrayList<Pair<AttributeName, GarminControl.OdometerType>> odometers = new ArrayList<Pair<AttributeName, GarminControl.OdometerType>>(
        Arrays.asList(
            new Pair<>(AttributeName.previousYearOdometer, GarminControl.OdometerType.PREVIOUS_YEAR),
            new Pair<>(AttributeName.currentYearOdometer, GarminControl.OdometerType.CURRENT_YEAR),
            new Pair<>(AttributeName.lifetimeOdometer, GarminControl.OdometerType.LIFETIME),
            new Pair<>(AttributeName.generalOdometer1, GarminControl.OdometerType.MANUFACTURER_1),
            new Pair<>(AttributeName.generalOdometer2, GarminControl.OdometerType.MANUFACTURER_2),
            new Pair<>(AttributeName.generalOdometer3, GarminControl.OdometerType.MANUFACTURER_3),
            new Pair<>(AttributeName.generalOdometer4, GarminControl.OdometerType.MANUFACTURER_4),
            new Pair<>(AttributeName.generalOdometer5, GarminControl.OdometerType.MANUFACTURER_5)
        ));
    /**
     * Holds only successful readings, so it can end up shorter than the list.
     */
    private ArrayList<PartAttribute> odometerAttributes = new ArrayList<PartAttribute>(odometers.size());
    /**
     * Counts successes, failures and unmatched types alike; reaching odometers.size() triggers the
     * upload.
     */
    private int finishedReads = 0;

    OdometerReadTracker() {
      requestAll();
    }

    private void requestAll() {
      // Writes all requests back to back without waiting; a failed write counts as a finished read
      // through markAsFailed.
      for (int i = 0; i < odometers.size(); i++) {
        final Pair<AttributeName, GarminControl.OdometerType> pair = odometers.get(i);
        GarminControlRequest request = GarminControlRequest.readOdometer(pair.second);
        mBluetoothLeService.writeCharacteristic(Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(), request.getBytes(),
            (bytes) -> Log.d(TAG, String.format("Successfully requested %s odometer", pair.second.toString())),
            (throwable -> {
              Log.d(TAG, String.format("Could not request %s odometer - %s", pair.second.toString(), throwable.getMessage()));
              markAsFailed();
            }));
      }
    }

    /**
     * Counts a read that produced no value and can trigger the upload just as a success does.
     */
    public void markAsFailed() {
      finishedReads++;
      if (finishedReads >= odometers.size()) {
        saveAttributes();
      }
    }

    public void setOdometer(GarminControl.OdometerType odometerType, long distance, long time, long numCycles) {
      synchronized (this) {
        Pair<AttributeName, GarminControl.OdometerType> foundPair = null;
        for (Pair<AttributeName, GarminControl.OdometerType> pair : odometers) {
          // Matches by the type's numeric value, not by identity.
          if (pair.second.getValue() == odometerType.getValue()) {
            foundPair = pair;
            break;
          }
        }
        // An answer for a type missing from the list still counts as finished, so the upload is
        // not held back.
        if (foundPair == null) {
          finishedReads++;
          return;
        }
        // Stored as distance:time:cycles, for example 1200:3600:500.
        String value = String.format("%d:%d:%d", distance, time, numCycles);
        odometerAttributes.add(new PartAttribute(AttributeCategory.odometer, foundPair.first, value));
        finishedReads++;
        if (finishedReads >= odometers.size()) {
          saveAttributes();
        }
      }
    }

    /**
     * Unpacks the parsed indication; it locks the same tracker as the synchronized block inside
     * the overload.
     */
    public synchronized void setOdometer(GarminControlResponse.OdometerResponse response) {
      setOdometer(response.odometerType, response.distance, response.time, response.numCycles);
    }

    public void saveAttributes() {
      // Looks up the part again by the current serial number at upload time.
      final MfdPart sensorMFDPartFromSensorSerialNumber = MaterialRepository.getSharedInstance().getSensorMFDPartFromSensorSerialNumber(serialNumber);
      JsonObject patch = new JsonObject();
      JsonArray attributes = new JsonArray();
      for (PartAttribute attribute : odometerAttributes) {
        final PartAttribute attributeFromDb = sensorMFDPartFromSensorSerialNumber.getAttribute(AttributeCategory.odometer, attribute.getName());
        JsonObject json = new JsonObject();
        json.addProperty("category", attribute.getCategory());
        json.addProperty("name", attribute.getName());
        json.addProperty("value", attribute.getValue());
        // The attribute id comes from the stored part, since the fresh readings carry none.
        if (attributeFromDb != null && attributeFromDb.getUserMfdPartAttributeId() != null)
          json.addProperty("user_mfd_part_attribute_id", attributeFromDb.getUserMfdPartAttributeId());
        attributes.add(json);

        // Updates the local part copy to the same values being sent.
        sensorMFDPartFromSensorSerialNumber.setAttribute(attribute.getCategory(), attribute.getName(), attribute.getValue());
      }
      patch.add("user_mfd_part_attributes", attributes);
      PawlApp.getClient().updateUserMfdPart(sensorMFDPartFromSensorSerialNumber.getUserMfdPartId(), patch, false, null, null);
    }
  }
}
