/*
 * Runs as a foreground service that binds to BluetoothLeService, connects to the stored sensor
 * addresses and copies ride summaries from a Garmin speed sensor into the local activity store.
 * Each connection sets up indications on the Garmin control point and then writes the current
 * time. The reply to that write starts an activity-list request, and the list reply fills
 * pendingActivityRequests with timestamps not yet stored. Summaries are then asked for one at a
 * time, head of the queue first, and each reply is stored unless it is too short before the next
 * is requested. bleService and the queue are shared by these callbacks, and the service stops
 * itself once the queue is empty.
 */
package com.brilezo.app.service;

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
import android.util.Log;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.model.ActivityType;
import com.brilezo.app.model.SourceType;
import com.brilezo.app.service.bluetooth.BluetoothLeService;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControl;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControlRequest;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControlResponse;
import com.brilezo.app.service.bluetooth.gatt.characteristic.Characteristics;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.CalorieUtils;
import com.brilezo.app.utils.MaterialRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SyncService extends Service {

    private static final String TAG = "SyncService";
    /**
     * Used by both startForeground calls, so the second call re-posts the same notification rather
     * than adding one.
     */
    private static final int ID_SERVICE = 101;

    private BluetoothLeService bleService;

    /**
     * Sensor activity timestamps still waiting for a summary; index 0 is the one whose request is
     * in flight, and summary replies remove it.
     */
    private ArrayList<Long> pendingActivityRequests;

    /**
     * Returned from onBind so that clients in the same process get this instance directly.
     */
    public class LocalBinder extends Binder {

        public SyncService getService() {
            return SyncService.this;
        }

    }

    /**
     * Raised on bind and rebind and lowered on unbind; used only in log messages.
     */
    private int boundClients = 0;

    private final ServiceConnection bleServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            bleService = ((BluetoothLeService.LocalBinder)service).getService();

            Log.d(TAG, "Looking for the device.");

            // Scans only when the BLE service has no device and is neither connected nor
            // connecting, so rebinding does not start a second connection attempt.
            if (bleService.getDevice() == null &&
                    !bleService.isConnected() &&
                    !bleService.isConnecting()) {
                bleService.scanAndConnectToAddresses(
                        MaterialRepository.getSharedInstance().loadSensorAddresses());
            }

            bleService.subscribeToConnectionStateUpdates(SyncService.this, state -> {
                // Only DISCONNECTED is logged; every other state is ignored.
                switch (state) {
                    case DISCONNECTED:
                        Log.d(TAG, "Device disconnected.");
                        break;
                }
            });

            bleService.subscribeToConnectionUpdates(SyncService.this, connection -> {
                Log.d(TAG, "Device connected.");

                // Indications are set up before the time write so that the device's reply can
                // reach the handler, and that reply starts the list sync.
                setUpGarminIndication();
                syncDeviceTimestamp();
            });

            // True while the BLE service is connected.
            bleServiceConnected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Cleared when the connection to the BLE service drops; onServiceConnected sets it
            // again on reconnect.
            bleService = null;

            bleServiceConnected = false;
        }
    };

    /**
     * True while the bind made in onCreate is in place; onDestroy unbinds while this is true.
     */
    private boolean bleServiceBound;

    private final IBinder mBinder = new LocalBinder();

    private boolean bleServiceConnected;

    @Override
    public void onCreate() {
        super.onCreate();

        Intent bindIntent = new Intent(this, BluetoothLeService.class);
        // bindService returns false when binding fails, and onDestroy then skips unbinding.
        bleServiceBound = bindService(bindIntent, bleServiceConnection, Context.BIND_AUTO_CREATE);

        pendingActivityRequests = new ArrayList<>();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O on; below that the empty id goes unused.
        String channelId = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel(notificationManager);
        }

        final NotificationCompat.Builder notification = new NotificationCompat.Builder(this, channelId)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentTitle(getResources().getString(R.string.sync_service_notification_title))
                .setContentText(getResources().getString(R.string.sync_service_notification_body))
                .setCategory(Notification.CATEGORY_SERVICE);

        startForeground(ID_SERVICE, notification.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = "";
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel(notificationManager);
        }

        final NotificationCompat.Builder notification = new NotificationCompat.Builder(this, channelId)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentTitle(getResources().getString(R.string.sync_service_notification_title))
                .setContentText(getResources().getString(R.string.sync_service_notification_body))
                .setCategory(Notification.CATEGORY_SERVICE);

        startForeground(ID_SERVICE, notification.build());

        // Keeps the default start mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The flag is cleared after unbinding so a second call cannot unbind twice.
        if (bleServiceBound) {
            unbindService(bleServiceConnection);
            bleServiceBound = false;
        }
    }

    /**
     * When the app's task is removed, the service leaves the foreground, keeping its notification
     * (false), and stops.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(false);
        }

        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        boundClients++;

        Log.d(TAG, String.format("Sync BLE service bound - %d client(s)", boundClients));

        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boundClients--;

        Log.d(TAG, String.format("Sync BLE service unbound - %d client(s)", boundClients));

        // Returning true makes the system call onRebind instead of onBind for later clients, which
        // keeps boundClients counting.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        boundClients++;

        Log.d(TAG, String.format("Sync BLE service rebound - %d client(s)", boundClients));
    }

    private void setUpGarminIndication() {
        bleService.setCharacteristicIndication(
                Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(),
                garminIndication -> {
                    GarminControlResponse garminResponse;

                    // Payloads that are not Garmin responses throw IllegalArgumentException and
                    // are dropped.
                    try {
                        garminResponse = new GarminControlResponse(garminIndication);
                    } catch (IllegalArgumentException e) {
                        Log.v(TAG, "Data from the device not a Garmin response.");

                        return;
                    }

                    byte[] responseBytes = garminResponse.getResponseParameter();

                    if (garminResponse.getRequestOpCode() == GarminControl.OpCode.ACTIVITY_LIST && garminResponse.isSuccessful()) {
                        GarminControlResponse.ActivityListResponse activityList =
                                new GarminControlResponse.ActivityListResponse(responseBytes);

                        Log.d(TAG, String.format("Retrieved %d activities", activityList.activityTimestamps.size()));

                        // The timestamps serve as activity ids, both as Date keys for the database
                        // lookup and as summary request parameters.
                        List<Long> sensorActivityIds = activityList.activityTimestamps;
                        List<Date> queryList = new ArrayList<>();

                        for (Long sensorActivityId : sensorActivityIds) {
                            queryList.add(new Date(sensorActivityId));
                        }

                        // Every listed timestamp is queued, including stored ones, which the else
                        // branch prunes.
                        pendingActivityRequests.addAll(sensorActivityIds);

                        List<ActivityEntity> pawlActivities = PawlApp.getDatabase().activityDao().loadActivitiesByTimestampsSync(queryList);
                        PawlApp.getDatabase().activityDao().loadActivitiesSync();

                        // With nothing stored, no summary is asked for yet; the next page starts
                        // one below the last timestamp. For a list ending in 3000 the request
                        // starts at 2999, and the queue keeps growing until a page holds a stored
                        // activity. An empty list takes the else branch instead.
                        if (pawlActivities.size() == 0 && sensorActivityIds.size() > 0) {
                            // None of these are stored yet, so ask for the activities before the oldest one
                            queueUpActivities(sensorActivityIds.get(sensorActivityIds.size() - 1) - 1);
                        } else {
                            // Drop the activities that are already stored
                            Iterator<Long> iterator = pendingActivityRequests.iterator();

                            // Each queued timestamp is looked up on its own, and removing through
                            // the iterator avoids a ConcurrentModificationException.
                            while (iterator.hasNext()) {
                                Long next = iterator.next();

                                pawlActivities = PawlApp
                                        .getDatabase()
                                        .activityDao()
                                        .loadActivitiesByTimestampSync(new Date(next));

                                if (pawlActivities.size() > 0) {
                                    iterator.remove();
                                }
                            }

                            // Starts the one-at-a-time summary chain, or stops the service when
                            // nothing is left.
                            requestNextSummary();
                        }
                    } else if (garminResponse.getRequestOpCode() == GarminControl.OpCode.ACTIVITY_SUMMARY && garminResponse.isSuccessful()) {
                        GarminControlResponse.ActivitySummaryResponse actPayload =
                                new GarminControlResponse.ActivitySummaryResponse(responseBytes);
                        // Times are multiplied by 1000 and distance by 100 before storing, so a
                        // movingTime of 90 becomes 90000; calories take the scaled distance but
                        // the unscaled moving time.
                        long totalTime = (actPayload.totalTime * 1000);
                        long movingTime = (actPayload.movingTime * 1000);
                        float distance = (actPayload.distance * 100);
                        float calories = CalorieUtils.bikeCaloriesBurned(distance, actPayload.movingTime, CalorieUtils.DEFAULT_WEIGHT);
                        // Scaled distance per second of moving time. A moving time of 0 gives 0.
                        float averageSpeed = actPayload.movingTime > 0 ? distance / actPayload.movingTime : 0F;
                        float maxSpeed = actPayload.maxSpeed;

                        Log.d(TAG, String.format("Retrieved activity with timestamp %d", actPayload.timestamp));

                        // Scaled distance under 100, that is raw distance under 1 (0.5 becomes
                        // 50), is skipped: it is dequeued without being stored.
                        if (distance < 100F) {
                            // The reply is taken to match the head of the queue; removing it moves
                            // the chain on.
                            pendingActivityRequests.remove(0);
                            requestNextSummary();
                            return;
                        }

                        ActivityEntity activityEntity = new ActivityEntity.Builder()
                                .setStartTime(actPayload.timestamp)
                                .setTotalTime(totalTime)
                                .setMovingTime(movingTime)
                                .setDistance(distance)
                                .setMaximumSpeed(maxSpeed)
                                .setCalories(calories)
                                .setAverageSpeed(averageSpeed)
                                .setActivityType(ActivityType.cycling)
                                .setSourceType(SourceType.ACTIVITY_SUMMARY)
                                .create();

                        ActivityRepository
                                .getSharedInstance()
                                .createActivities(activityEntity);

                        pendingActivityRequests.remove(0);
                        requestNextSummary();
                    } else if (garminResponse.getRequestOpCode() == GarminControl.OpCode.CURRENT_TIME) {
                        // Handled whether or not the time set succeeded; the queue is reset and
                        // the full list is requested.
                        Log.d(TAG, String.format("Sensor time set operation was successful: %b", garminResponse.isSuccessful()));
                        pendingActivityRequests.clear();
                        queueUpActivities();
                    }
                },
                throwable -> Log.d(TAG, "Could not subscribe to characteristic indication."));
    }

    private void queueUpActivities() {
        // -1 marks "no start point" for queueUpActivities(long).
        queueUpActivities(-1);
    }

    private void queueUpActivities(long startDate) {
        GarminControlRequest request;

        if (startDate == -1) {
            request = GarminControlRequest.getActivityList();
        } else {
            request = GarminControlRequest.getActivityList(startDate);
        }

        writeGarmin(request);
    }

    private void syncDeviceTimestamp() {
        Calendar instance = Calendar.getInstance();
        long milliseconds = instance.getTimeInMillis();

        GarminControlRequest setCurrentTimeRequest =
                GarminControlRequest.setCurrentTime(milliseconds);

        writeGarmin(setCurrentTimeRequest);
    }

    private void requestNextSummary() {
        // Only the head is requested, and the next request goes out from the reply handler. When
        // the queue is empty, stopSelf ends the started state, and the service is destroyed once
        // no clients remain bound.
        if (pendingActivityRequests.size() > 0) {
            GarminControlRequest request =
                    GarminControlRequest.getActivitySummary(pendingActivityRequests.get(0));

            writeGarmin(request);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(false);
            }

            stopSelf();
        }
    }

    private void writeGarmin(GarminControlRequest request) {
        // The write result is only logged; the chain moves on only when the indication handler
        // gets a reply.
        bleService.writeCharacteristic(
                Characteristics.GARMIN_SPEED_SENSOR_CONTROL_POINT.getUuid(),
                request.getBytes(),
                writeData -> Log.d(TAG, "Successfully wrote to Garmin control."),
                writeThrowable -> Log.d(TAG, "Could not write to Garmin control"));
    }

    @RequiresApi(26)
    private String createNotificationChannel(NotificationManager notificationManager){
        String channelId = "my_service_channelid";
        String channelName = getString(R.string.ble_channel_title);

        // Importance drops to NONE before registering, so posts on this channel are not shown.
        // Calling this again for an existing channel id does not reset the importance a user has
        // set.
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_HIGH);
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setDescription(getString(R.string.ble_channel_description));

        notificationManager.createNotificationChannel(channel);
        return channelId;
    }

}
