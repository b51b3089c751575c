/*
 * Keeps at most one Bluetooth LE device connection at a time through RxAndroidBle and shares it
 * among reads, writes, notifications, indications and per-Context listeners. An address scan
 * filtered on two service UUIDs finds a matching sensor, tears itself down and calls connect.
 * connect builds a state observable and a connection observable, both wrapped with ReplayingShare,
 * so late subscribers reuse the live connection and get the latest value. Per-Context handlers are
 * stored across connections and re-attached on every connect, while notification, indication, read
 * and write subscriptions are dropped on each connection error or disconnect. connect must have
 * run before the read, write, notify and indicate methods, which dereference the connection
 * observable directly.
 */
package com.brilezo.app.service.bluetooth;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.support.annotation.NonNull;
import android.util.Log;

import com.brilezo.app.PawlApp;
import com.brilezo.app.service.bluetooth.gatt.characteristic.Characteristics;
import com.brilezo.app.service.bluetooth.gatt.helper.GattByteBuffer;
import com.brilezo.app.service.bluetooth.gatt.service.Services;
import com.brilezo.app.utils.MaterialRepository;
import com.jakewharton.rx.ReplayingShare;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.exceptions.BleGattCallbackTimeoutException;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BluetoothLeService extends Service {
    private static final String TAG = BluetoothLeService.class.getSimpleName();

    /**
     * Period of the interval that tears down and restarts an address scan: 15 minutes becomes 15 *
     * 60 * 1000 = 900000 ms in scanAndConnectToAddresses.
     */
    private static final long SCAN_RESTART_PERIOD_IN_MINUTES = 15;
    /**
     * Delay before resubscribing to establishConnection after a disconnect or a GATT callback
     * timeout.
     */
    private static final long CONNECTION_RETRY_DELAY_IN_SECONDS = 3;
    /**
     * Delay before retrying a scan that failed with a throttling BleScanException.
     */
    private static final long SCAN_RETRY_DELAY_IN_SECONDS = 8;

    /**
     * Incremented by onBind and onRebind and decremented by onUnbind; in this class it is only
     * used in log messages.
     */
    private int boundClients = 0;
    private RxBleClient mRxBleClient;

    private RxBleDevice mBluetoothDevice = null;

    // region Device connection
    private PublishSubject<Boolean> mDisconnectSubject = PublishSubject.create();

    /**
     * Serial-number read chain, rebuilt on each new connection so its replayed value belongs to
     * the current device.
     */
    private Observable <String> mSerialNumberObservable = null;

    /**
     * Shared connection chain that every read, write, notify, indicate and connection listener
     * subscribes to; it stays null until connect runs.
     */
    private Observable<RxBleConnection> mConnectionObservable = null;
    private Observable<RxBleConnection.RxBleConnectionState> mConnectionStateObservable = null;

    /**
     * Internal subscription that holds the shared connection open even when no caller is
     * subscribed; disconnect disposes it.
     */
    private Disposable mConnectionDisposable = null;
    private Disposable mInternalConnectionStateDisposable = null;

    /**
     * Per-Context subscriptions, so one call can dispose everything a caller registered.
     */
    private HashMap<Context,CompositeDisposable> mConnectionStateDisposables;
    /**
     * Per-Context state handlers kept across connections; connect subscribes each one to the new
     * state observable.
     */
    private HashMap<Context,ArrayList<Consumer<RxBleConnection.RxBleConnectionState>>> mConnectionStateConsumers;
    private HashMap<Context,CompositeDisposable> mConnectionDisposables;
    /**
     * Per-Context connection handlers kept across connections; subscribeConnectionUpdateHandlers
     * attaches each one to a new connection chain.
     */
    private HashMap<Context, ArrayList<Consumer<RxBleConnection>>> mConnectionConsumers;
    // endregion

    // region Scanner
    private Observable<ScanResult> scanObservable = null;

    /**
     * Emitting completes, through takeUntil, any scan chain that is subscribed at that moment; a
     * PublishSubject does not replay, so scans built later are unaffected.
     */
    private PublishSubject<Boolean> mStopScanSubject = PublishSubject.create();

    private Disposable scanSubscription = null;
    /**
     * Set only by scanAndConnectToAddresses and nulled by clearScan, so isScanning reports address
     * scans and never a plain scan().
     */
    private Observable<Long> scanRestartSubject = null;
    private Disposable scanRestartDisposable = null;
    // endregion

    // region Lifecycle overrides
    @Override
    public void onCreate() {
        super.onCreate();

        mRxBleClient = PawlApp.getRxBleClient();

        // The maps and composites are created here rather than at declaration, so methods that use
        // them depend on onCreate having run.
        mNotifyObservables = new HashMap<>();
        mIndicateObservables = new HashMap<>();
        mNotifyDisposables = new HashMap<>();
        mIndicateDisposables = new HashMap<>();
        mReadDisposable = new CompositeDisposable();
        mWriteDisposable = new CompositeDisposable();

        mConnectionStateDisposables = new HashMap<>();
        mConnectionStateConsumers = new HashMap<>();
        mConnectionDisposables = new HashMap<>();
        mConnectionConsumers = new HashMap<>();

        // Registration lets the @Subscribe method receive material update events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Bluetooth service started.");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        this.boundClients++;
        Log.d(TAG, String.format("Core BLE service bound - %d client(s)", this.boundClients));
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        this.boundClients--;
        Log.d(TAG, String.format("Core BLE service unbound - %d client(s)", this.boundClients));
        // Returning true makes the system call onRebind for later binds, which is why onRebind
        // also increments the count.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        this.boundClients++;
        Log.d(TAG, String.format("Core BLE service rebound - %d client(s)", this.boundClients));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "Bluetooth service destroyed.");

        EventBus.getDefault().unregister(this);

        // Stops the scan and its restart timer, then releases the device and all connection-bound
        // subscriptions.
        this.clearScan();
        this.disconnect();
    }

    public synchronized RxBleDevice getDevice() {
        return this.mBluetoothDevice;
    }

    /**
     * Builds, without subscribing, a low-latency scan that reports every advertisement matching
     * either service UUID filter, with results delivered on the main thread.
     */
    private synchronized Observable<ScanResult> setUpScan() {
        return mRxBleClient.scanBleDevices(
                    new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                            .build()
                    ,
                    new ScanFilter.Builder()
                            .setServiceUuid(new ParcelUuid(Services.GARMIN_GENERIC_SERVICE.getUuid()))
                            .build(),
                    new ScanFilter.Builder()
                            .setServiceUuid(new ParcelUuid(Services.CYCLING_SPEED_AND_CADENCE.getUuid()))
                            .build()
                )
                .retryWhen(x -> x.flatMap(error -> {
                    // Only a BleScanException whose message mentions a suggested retry date is
                    // retried: the timer emits after 8 seconds and retryWhen resubscribes the
                    // scan. Any other error is passed on and ends the scan.
                    if (error instanceof BleScanException) {
                        if (error.getMessage().contains("suggested retry date")) {
                            Log.d(TAG, "Retrying scan due to throttle or other issue...");
                            return Observable.timer(SCAN_RETRY_DELAY_IN_SECONDS, TimeUnit.SECONDS);
                        }
                    }

                    return Observable.error(error);
                }))
                .takeUntil(this.mStopScanSubject)
                .doOnComplete(() -> Log.d(TAG, "Scan onComplete."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * While a scan subscription exists, the stored observable is returned, so repeated calls share
     * one scan. The internal logging subscription keeps the scan running whether or not the caller
     * subscribes.
     */
    public synchronized Observable<ScanResult> scan() {
        if (this.scanSubscription != null) {
            Log.d(TAG, "Scan attempt made while already scanning.");
            return this.scanObservable;
        }

        this.scanObservable = setUpScan();

        this.scanSubscription = this.scanObservable.subscribe(scanResult -> {
            Log.v(TAG, String.format("Got scan result for %s (%s)", scanResult.getBleDevice().getName(), scanResult.getBleDevice().getMacAddress()));
        }, error -> {
            Log.e(TAG, error.getMessage());
        });

        return this.scanObservable;
    }

    /**
     * Wraps the single address in a list for the multi-address scan.
     */
    public synchronized void scanAndConnectToAddress(String address) {
        ArrayList<String> addresses = new ArrayList<>();
        addresses.add(address);

        this.scanAndConnectToAddresses(addresses);
    }

    /**
     * Returns at once if any scan subscription exists, so stopScan must run before a scan with a
     * different address list can start.
     */
    public synchronized void scanAndConnectToAddresses(final List<String> addresses) {
        if (this.scanSubscription != null) {
            Log.d(TAG, "Scan attempt made while already scanning.");
            return;
        }

        Log.d(TAG, String.format("Scan attempt started for sensors - %s", addresses.toString()));

        // The restart interval is created once per session. Its tick calls clearScan, which nulls
        // it, so the recursive call builds a fresh interval that captures the same address list.
        if (this.scanRestartSubject == null) {
            this.scanRestartSubject = Observable.interval(SCAN_RESTART_PERIOD_IN_MINUTES * 60 * 1000, TimeUnit.MILLISECONDS);
            this.scanRestartDisposable = this.scanRestartSubject.subscribe(tick -> {
                Log.d(TAG, "Automatically restarting scan for sensors.");
                this.clearScan();
                this.scanAndConnectToAddresses(addresses);
            });
        }

        this.scanObservable = setUpScan();

        this.scanSubscription = this.scanObservable.subscribe(scanResult -> {
            Log.v(TAG, String.format("Got scan result for %s (%s)", scanResult.getBleDevice().getName(), scanResult.getBleDevice().getMacAddress()));

            if (addresses.contains(scanResult.getBleDevice().getName())) {
                // handleDeviceFound ignores matches while a device is connecting or connected.
                this.handleDeviceFound(scanResult.getBleDevice());
            }
        }, error -> {
            Log.e(TAG, error.getMessage());
        });
    }

    /**
     * Completes the current scan chain through takeUntil, then disposes the scan subscription and
     * the restart timer.
     */
    public void stopScan() {
        if (this.mStopScanSubject != null) {
            this.mStopScanSubject.onNext(true);
        }

        this.clearScan();
    }

    /**
     * Sends no stop signal and only disposes the internal subscription and restart timer. Nulling
     * scanRestartSubject makes isScanning return false.
     */
    private void clearScan() {
        if (this.scanSubscription != null) {
            this.scanSubscription.dispose();
            this.scanSubscription = null;
        }

        if (this.scanRestartSubject != null) {
            this.scanRestartSubject = null;
        }

        if (this.scanRestartDisposable != null) {
            this.scanRestartDisposable.dispose();
            this.scanRestartDisposable = null;
        }
    }

    /**
     * Acts only when nothing is connecting or connected. Clearing the scan first stops further
     * matches and the restart timer before connect runs.
     */
    private synchronized void handleDeviceFound(RxBleDevice device) {
        if (!this.isConnecting() && !this.isConnected()) {
            this.clearScan();
            this.connect(device.getMacAddress());
        }
    }
    /**
     * Reconnects to the current device's MAC address; after disconnect the device is null, so
     * nothing happens.
     */
    public synchronized void reconnect() {
        if (this.mBluetoothDevice == null) { return; }
        this.connect(this.mBluetoothDevice.getMacAddress());
    }

    /**
     * The whole body runs under the service monitor, so it is serialized with the other
     * synchronized scan and connection methods.
     */
    public void connect(@NonNull String address) {
        synchronized(this) {
            Log.d(TAG, String.format("Connection attempted for %s", address));

            // An existing device is torn down first. wait(3000) releases the monitor and returns
            // after at most 3000 ms, or on interrupt, before the new device is created.
            if (this.mBluetoothDevice != null) {
                this.disconnect();
                try {
                    this.wait(3000);
                } catch (InterruptedException e) {
                    Log.d(TAG, "Disconnect wait time was removed.");
                }
            }

            this.mBluetoothDevice = mRxBleClient.getBleDevice(address);

            // ReplayingShare replays the last state, so handlers that subscribe later receive the
            // current state at once.
            this.mConnectionStateObservable = this.mBluetoothDevice.observeConnectionStateChanges()
                                                    .compose(ReplayingShare.instance())
                                                    .observeOn(AndroidSchedulers.mainThread());

            this.mInternalConnectionStateDisposable = this.mConnectionStateObservable.subscribe(state -> {
                Log.d(TAG, String.format("State changed to: %s", state.toString()));
            });

            // Re-attaches every stored per-Context state handler to the new observable; disconnect
            // disposed their old subscriptions but kept the handlers.
            for(Map.Entry<Context,ArrayList<Consumer<RxBleConnection.RxBleConnectionState>>> statesForKey : this.mConnectionStateConsumers.entrySet()) {
                for(Consumer<RxBleConnection.RxBleConnectionState> handler : statesForKey.getValue()) {
                    Disposable disposable = mConnectionStateObservable.subscribe(handler);

                    if (!this.mConnectionStateDisposables.containsKey(statesForKey.getKey())) {
                        this.mConnectionStateDisposables.put(statesForKey.getKey(), new CompositeDisposable());
                    }

                    this.mConnectionStateDisposables.get(statesForKey.getKey()).add(disposable);
                }
            }

            // establishConnection(false) connects directly instead of using autoConnect. takeUntil
            // on the disconnect subject completes the chain when disconnect emits.
            this.mConnectionObservable = this.mBluetoothDevice
                    .establishConnection(false)
                    .takeUntil(this.mDisconnectSubject)
                    .doOnComplete(() -> Log.d(TAG, "Connection completed."))
                    .doOnNext(rxBleConnection -> {
                        Log.d(TAG, String.format("New connection established on %s (%s).", mBluetoothDevice.getName(), mBluetoothDevice.getMacAddress()));

                        // Each new connection, including one made by a retry, rebuilds the
                        // serial-number read so its cached value matches the current device.
                        this.mSerialNumberObservable = this.setSerialNumber();
                    })
                    .doOnError(error -> {
                        Log.d(TAG, "Disconnection - clearing notifications and indications.");

                        // Every error, including the ones retried below, drops notification,
                        // indication, read and write subscriptions. Callers must register again
                        // once a new connection arrives.
                        this.clearNotificationsAndIndications();

                    })
                    .retryWhen(x -> x.flatMap(error -> {
                        // Disconnections and GATT callback timeouts resubscribe to
                        // establishConnection after 3 seconds. Other errors reach
                        // onConnectionFailure and end the chain.
                        if (error instanceof BleDisconnectedException) {
                            Log.d(TAG, "Retrying connection due to disconnection...");
                            return Observable.timer(CONNECTION_RETRY_DELAY_IN_SECONDS, TimeUnit.SECONDS);
                        } else if (error instanceof BleGattCallbackTimeoutException) {
                            Log.d(TAG, "Retrying connection due to connection timeout...");
                            return Observable.timer(CONNECTION_RETRY_DELAY_IN_SECONDS, TimeUnit.SECONDS);
                        }

                        return Observable.error(error);
                    }))
                    .compose(ReplayingShare.instance())
                    .observeOn(AndroidSchedulers.mainThread());

            // This subscription keeps the shared connection open, and ReplayingShare hands the
            // same RxBleConnection to later subscribers instead of opening another.
            this.mConnectionDisposable = this.mConnectionObservable
                    .subscribe(this::onConnectionReceived, this::onConnectionFailure);

            this.subscribeConnectionUpdateHandlers();
        }
    }

    /**
     * Returns at once when no device is set. Handlers and notification subscriptions are disposed
     * before the device is cleared and the subject completes the connection chain.
     */
    public void disconnect() {
        if (this.mBluetoothDevice == null) {
            return;
        }

        Log.d(TAG, String.format("Disconnect manually triggered on device: %s", this.mBluetoothDevice.getMacAddress()));

        for(Map.Entry<Context,CompositeDisposable> disposables : this.mConnectionStateDisposables.entrySet()) {
            disposables.getValue().dispose();
        }
        this.mConnectionStateDisposables.clear();

        this.clearNotificationsAndIndications();

        // connect sets both of these right after it sets the device.
        this.mInternalConnectionStateDisposable.dispose();
        this.mConnectionDisposable.dispose();

        this.mBluetoothDevice = null;
        this.mDisconnectSubject.onNext(true);
    }

    /**
     * Composites are disposed and the maps emptied, so the next setCharacteristic call builds a
     * new chain. A disposed CompositeDisposable disposes anything added later, so the read and
     * write composites are replaced with new instances.
     */
    private void clearNotificationsAndIndications() {
        // region Clean up notifications and indications
        for(Map.Entry<UUID,CompositeDisposable> disposable : this.mIndicateDisposables.entrySet()) {
            disposable.getValue().dispose();
        }
        for(Map.Entry<UUID,CompositeDisposable> disposable : this.mNotifyDisposables.entrySet()) {
            disposable.getValue().dispose();
        }
        this.mIndicateDisposables.clear();
        this.mNotifyDisposables.clear();

        this.mIndicateObservables.clear();
        this.mNotifyObservables.clear();
        // endregion

        // region Clean up read and write composites
        Log.v(TAG, String.format("Read composite has %d disposables", this.mReadDisposable.size()));
        this.mReadDisposable.dispose();
        this.mReadDisposable = new CompositeDisposable();

        Log.v(TAG, String.format("Write composite has %d disposables", this.mWriteDisposable.size()));
        this.mWriteDisposable.dispose();
        this.mWriteDisposable = new CompositeDisposable();
        // endregion
    }

    /**
     * Does nothing before the first connect; stored handlers are attached then.
     */
    private void subscribeConnectionUpdateHandlers() {
        if (this.mConnectionObservable != null) {
            for(Map.Entry<Context,ArrayList<Consumer<RxBleConnection>>> handlerForKey : this.mConnectionConsumers.entrySet()) {
                for(Consumer<RxBleConnection> handler : handlerForKey.getValue()) {
                    Disposable disposable = mConnectionObservable.subscribe(handler);

                    if (!this.mConnectionDisposables.containsKey(handlerForKey.getKey())) {
                        this.mConnectionDisposables.put(handlerForKey.getKey(), new CompositeDisposable());
                    }

                    this.mConnectionDisposables.get(handlerForKey.getKey()).add(disposable);
                }
            }
        }
    }

    /**
     * Reads the device's live connection state directly rather than the replayed observable.
     */
    public boolean isConnected() {
        return (
            this.mBluetoothDevice != null &&
            this.mBluetoothDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED
        );
    }

    public boolean isConnecting() {
        return (
                this.mBluetoothDevice != null &&
                this.mBluetoothDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTING
        );
    }

    /**
     * True from the start of an address scan until clearScan, including the wait between restarts.
     */
    public boolean isScanning() {
        return (this.scanRestartSubject != null);
    }

    // endregion

    // region Connection handlers
    private void onConnectionFailure(Throwable error) {
        Log.d(TAG, "BLE service failed to make a connection");
    }

    private void onConnectionReceived(RxBleConnection connection) {
        Log.d(TAG, "BLE service made a connection to a device");
    }
    // endregion

    // region Serial number
    private Observable<String> setSerialNumber() {
        return this.mConnectionObservable
                .flatMapSingle(connection -> connection.readCharacteristic(Characteristics.SERIAL_NUMBER_STRING.getUuid()))
                .map(bytes -> GattByteBuffer.wrap(bytes).getString())
                .compose(ReplayingShare.instance());
    }

    /**
     * Builds the read lazily if no connection has built it yet. The subscription joins the read
     * composite, so it is disposed on disconnect or on a connection error.
     */
    public void getSerialNumber(Consumer<String> onSuccess, Consumer<Throwable> onFailure) {
        if (this.mSerialNumberObservable == null) {
            this.mSerialNumberObservable = this.setSerialNumber();
        }

        this.mSerialNumberObservable.doOnSubscribe(disposable -> {
            this.mReadDisposable.add(disposable);
        }).subscribe(onSuccess, onFailure);
    }
    // endregion

    // region Standard read/write/notify/indicate management
    public void readCharacteristic (UUID characteristic, Consumer<byte[]> onSuccess, Consumer<Throwable> onFailure) {
        this.mConnectionObservable
                .flatMapSingle(connection -> connection.readCharacteristic(characteristic))
                .doOnSubscribe(disposable -> {
                    this.mReadDisposable.add(disposable);
                })
                .subscribe(onSuccess, onFailure);
    }

    /**
     * Same pattern as readCharacteristic. onSuccess receives the bytes returned by the write, and
     * the subscription joins the write composite.
     */
    public void writeCharacteristic (UUID characteristic, byte[] value, Consumer<byte[]> onSuccess, Consumer<Throwable> onFailure) {
        this.mConnectionObservable
                .flatMapSingle(connection -> connection.writeCharacteristic(characteristic, value))
                .doOnSubscribe(disposable -> {
                    this.mWriteDisposable.add(disposable);
                })
                .subscribe(onSuccess, onFailure);
    }

    /**
     * One chain is cached per characteristic UUID. Each caller gets its own subscription in that
     * UUID's composite, and all of them are disposed together when the connection drops.
     */
    public synchronized void setCharacteristicNotification(UUID characteristic, Consumer<byte[]> onSuccess, Consumer<Throwable> onFailure) {
        Observable observable = this.mNotifyObservables.get(characteristic);

        if (observable == null) {
            observable = this.mConnectionObservable
                    .flatMap(connect -> connect.setupNotification(characteristic))
                    .doOnNext(observ -> {
                        // Runs when setupNotification emits its value stream, meaning setup
                        // finished for that connection. The next flatMap then flattens that stream
                        // into individual values.
                        Log.d(TAG, String.format("Enabled notification for %s", characteristic.toString()));
                    })
                    .flatMap(notificationObservable -> notificationObservable)
                    .doOnNext(notification -> {
                        Log.v(TAG, String.format("Got notification update for %s", characteristic.toString()));
                    });

            this.mNotifyObservables.put(characteristic, observable);
            this.mNotifyDisposables.put(characteristic, new CompositeDisposable());
        }

        this.mNotifyDisposables.get(characteristic).add(observable.subscribe(onSuccess, onFailure));
    }

    /**
     * Same structure as the notification method, but uses setupIndication and the indication maps.
     */
    public synchronized void setCharacteristicIndication(UUID characteristic, Consumer<byte[]> onSuccess, Consumer<Throwable> onFailure) {
        Observable observable = this.mIndicateObservables.get(characteristic);

        if (observable == null) {
            observable = this.mConnectionObservable
                    .flatMap(connect -> connect.setupIndication(characteristic))
                    .doOnNext(observ -> {
                        Log.d(TAG, String.format("Enabled indication for %s", characteristic.toString()));
                    })
                    .flatMap(indicationObservable -> indicationObservable)
                    .doOnNext(notification -> {
                        Log.v(TAG, String.format("Got indication update for %s", characteristic.toString()));
                    });

            this.mIndicateObservables.put(characteristic, observable);
            this.mIndicateDisposables.put(characteristic, new CompositeDisposable());
        }

        this.mIndicateDisposables.get(characteristic).add(observable.subscribe(onSuccess, onFailure));
    }
    // endregion

    // region Subscribe to connection updates
    public void subscribeToConnectionUpdates (Context context, Consumer<RxBleConnection> onConnectionUpdate) {
        if (this.mConnectionObservable != null) {
            Disposable disposable = this.mConnectionObservable.subscribe(onConnectionUpdate);

            if (!this.mConnectionDisposables.containsKey(context)) {
                this.mConnectionDisposables.put(context, new CompositeDisposable());
            }

            this.mConnectionDisposables.get(context).add(disposable);
        }

        if (!mConnectionConsumers.containsKey(context)) {
            mConnectionConsumers.put(context, new ArrayList<>());
        }

        mConnectionConsumers.get(context).add(onConnectionUpdate);
    }

    public void unsubscribeFromConnectionUpdates(Context context) {
        // Disposes any subscriptions held for the context and drops its stored handlers, whether
        // or not a connection chain existed when the context subscribed.
        CompositeDisposable disposables = this.mConnectionDisposables.remove(context);
        if (disposables != null) {
            disposables.dispose();
        }
        this.mConnectionConsumers.remove(context);
    }

    /**
     * Subscribes now if a state observable exists and stores the handler for re-attachment on
     * every connect. Because of ReplayingShare, the handler immediately gets the current state.
     */
    public void subscribeToConnectionStateUpdates (Context context, Consumer<RxBleConnection.RxBleConnectionState> onConnectionUpdate) {
        if (this.mConnectionStateObservable != null) {
            Disposable disposable = this.mConnectionStateObservable.subscribe(onConnectionUpdate);

            if (!this.mConnectionStateDisposables.containsKey(context)) {
                this.mConnectionStateDisposables.put(context, new CompositeDisposable());
            }

            this.mConnectionStateDisposables.get(context).add(disposable);
        }

        if (!mConnectionStateConsumers.containsKey(context)) {
            mConnectionStateConsumers.put(context, new ArrayList<>());
        }

        mConnectionStateConsumers.get(context).add(onConnectionUpdate);
    }

    /**
     * Disposes the context's state subscriptions and drops its stored handlers, so later connects
     * do not re-attach them.
     */
    public void unsubscribeFromConnectionStateUpdates(Context context) {
        CompositeDisposable disposables = this.mConnectionStateDisposables.remove(context);
        if (disposables != null) {
            disposables.dispose();
        }
        this.mConnectionStateConsumers.remove(context);
    }
    //endregion

    // region On Material Updated
    @Subscribe
    public void updatedUserMfdMaterials(MaterialRepository.MfdMaterialsUpdatedEvent event) {
        if (this.isScanning()) {
            Log.d(TAG, "Service received material update event during scan, restarting...");
            this.clearScan();
            this.scanAndConnectToAddresses(MaterialRepository.getSharedInstance().loadSensorAddresses());
        }
    }
    // endregion

    // region Local binder
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * One binder instance is handed to every client from onBind.
     */
    private final IBinder mBinder = new LocalBinder();

    // endregion

    // region Notification and indication maps
    private HashMap<UUID,Observable<byte[]>> mNotifyObservables;
    /**
     * Cached indication chains keyed by characteristic UUID, emptied on every disconnect or
     * connection error.
     */
    private HashMap<UUID,Observable<byte[]>> mIndicateObservables;

    /**
     * Each UUID maps to a composite that holds every subscriber's disposable for that
     * characteristic.
     */
    private HashMap<UUID,CompositeDisposable> mNotifyDisposables;
    private HashMap<UUID,CompositeDisposable> mIndicateDisposables;

    /**
     * Replaced with a new instance on every clear, so code should go through the field rather than
     * keep a reference.
     */
    private CompositeDisposable mReadDisposable;
    private CompositeDisposable mWriteDisposable;
    //endregion
}
