// Stand-in for the Bluetooth speed sensor the app pairs with (a device, not rebuilt), built on
// Robolectric's Bluetooth shadows: it advertises the Cycling Speed and Cadence and vendor services,
// accepts a GATT connection, answers serial-number and battery reads and the requests written to its
// control point (wheel size, odometers, clock, stored ride log), and notifies wheel measurements while
// it is ridden. It runs on its own thread, as a device beside the phone would.
package com.brilezo.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class SpeedSensor {

    // Bluetooth SIG assigned numbers.
    public static final UUID CSC_SERVICE = sig(0x1816);
    public static final UUID CSC_MEASUREMENT = sig(0x2A5B);
    public static final UUID DEVICE_INFORMATION = sig(0x180A);
    public static final UUID SERIAL_NUMBER = sig(0x2A25);
    public static final UUID BATTERY_SERVICE = sig(0x180F);
    public static final UUID BATTERY_LEVEL = sig(0x2A19);
    public static final UUID CLIENT_CONFIGURATION = sig(0x2902);
    // The vendor service and its control point, as the app knows them.
    public static final UUID VENDOR_SERVICE = UUID.fromString("43d0edd8-d887-4762-8bba-e7550735ee81");
    public static final UUID CONTROL_POINT = UUID.fromString("a09d7011-2f0e-4b79-ba12-62a3377fd7fe");

    // Control point: op codes, the response op code and its result values.
    private static final int SERIAL = 0x01, WHEEL_SIZE = 0x02, READ_ODOMETER = 0x03, RESET_ODOMETER = 0x04,
            ACTIVITY_SUMMARY = 0x05, ACTIVITY_LIST = 0x06, CURRENT_TIME = 0x07, RESPONSE = 0x20;
    private static final int SUCCESS = 1, OP_CODE_NOT_SUPPORTED = 2, INVALID_PARAMETER = 3;
    /** Its clock and ride log count seconds from 1989-12-31 00:00 UTC. */
    private static final long EPOCH_MS = 631065600000L;
    /** Odometers count distance in units of 100 m; the ride log as well. */
    private static final double ODOMETER_UNIT_M = 100;
    private static final int LIFETIME = 2;

    public final String name;
    public final String address;
    public final String serialNumber;

    private volatile int battery = 85;
    private volatile int wheelSize = 2096;
    /** Per odometer type 0..7: metres, seconds, wheel revolutions. */
    private final double[][] odometers = new double[8][3];
    /** Stored rides, oldest first: start (Unix ms, whole seconds), metres, total s, moving s, max speed. */
    private final List<long[]> rideLog = new ArrayList<>();
    private volatile long clockSetTo = -1;
    private final AtomicIntegerArray answered = new AtomicIntegerArray(256);

    private ScheduledExecutorService radio;
    private volatile boolean on;
    private volatile Link link;

    // The wheel: where it stands, its whole revolutions, its clock and the time of the last
    // revolution, in 1/1024 s.
    private double wheelPosition = 1000;
    private long revolutions = 1000;
    private double clockTicks = 64000;
    private double lastRevolutionTicks = 64000;
    private volatile int rideSecondsLeft;

    public SpeedSensor(String name, String address, String serialNumber) {
        this.name = name;
        this.address = address;
        this.serialNumber = serialNumber;
    }

    public SpeedSensor battery(int percent) {
        battery = percent;
        return this;
    }

    public SpeedSensor wheelSize(int millimetres) {
        wheelSize = millimetres;
        return this;
    }

    public SpeedSensor odometer(int type, double metres, long seconds, long revolutions) {
        synchronized (odometers) {
            odometers[type] = new double[] {metres, seconds, revolutions};
        }
        return this;
    }

    /** A ride kept in the sensor's log. */
    public SpeedSensor storedRide(long startMs, int metres, int totalSeconds, int movingSeconds, int maxSpeed) {
        synchronized (rideLog) {
            rideLog.add(new long[] {startMs / 1000 * 1000, metres, totalSeconds, movingSeconds, maxSpeed});
        }
        return this;
    }

    /** The wheel circumference in mm the sensor works with. */
    public int wheelSize() {
        return wheelSize;
    }

    /** The time the phone set its clock to (Unix ms, whole seconds), or -1. */
    public long clock() {
        return clockSetTo;
    }

    /** How many requests with this op code the control point has answered. */
    public int answered(int opCode) {
        return answered.get(opCode);
    }

    public boolean isConnected() {
        return link != null;
    }

    public boolean isRiding() {
        return rideSecondsLeft > 0;
    }

    /** Battery in, in range: advertises and takes connections. */
    public SpeedSensor switchOn() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        on = true;
        radio = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "speed sensor " + name);
            t.setDaemon(true);
            return t;
        });
        radio.scheduleWithFixedDelay(this::advertise, 0, 200, TimeUnit.MILLISECONDS);
        return this;
    }

    /** Out of range: the connection drops and nothing more is sent. */
    public void switchOff() {
        on = false;
        rideSecondsLeft = 0;
        if (radio == null || radio.isShutdown()) return;
        radio.execute(() -> {
            Link l = link;
            if (l != null) shadowOf(l.gatt).notifyDisconnection(address);
            link = null;
        });
        radio.shutdown();
        try {
            radio.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Spins the wheel at this speed for so many seconds, with a measurement each second. */
    public void ride(double kmh, int seconds) {
        double revolutionsPerSecond = kmh / 3.6 / (wheelSize / 1000.0);
        rideSecondsLeft = seconds;
        radio.schedule(new Runnable() {
            @Override
            public void run() {
                if (rideSecondsLeft <= 0 || !on) return;
                double before = wheelPosition;
                wheelPosition += revolutionsPerSecond;
                long whole = (long) Math.floor(wheelPosition);
                if (whole > revolutions) {
                    lastRevolutionTicks = clockTicks + (whole - before) / revolutionsPerSecond * 1024;
                    addToOdometers((whole - revolutions) * wheelSize / 1000.0, whole - revolutions, 1);
                    revolutions = whole;
                } else {
                    addToOdometers(0, 0, 1);
                }
                clockTicks += 1024;
                send(CSC_MEASUREMENT, le(7).put((byte) 0x01).putInt((int) revolutions)
                        .putShort((short) ((long) lastRevolutionTicks & 0xFFFF)).array());
                if (--rideSecondsLeft > 0) radio.schedule(this, 1, TimeUnit.SECONDS);
            }
        }, 1, TimeUnit.SECONDS);
    }

    /** Sends one measurement as given: cumulative wheel revolutions and last wheel event time. */
    public void measure(long cumulativeRevolutions, int eventTime) {
        radio.execute(() -> send(CSC_MEASUREMENT, le(7).put((byte) 0x01).putInt((int) cumulativeRevolutions)
                .putShort((short) eventTime).array()));
    }

    private void addToOdometers(double metres, long revs, long seconds) {
        synchronized (odometers) {
            for (int type = 1; type < 8; type++) {
                odometers[type][0] += metres;
                odometers[type][1] += seconds;
                odometers[type][2] += revs;
            }
        }
    }

    // ---- the radio -----------------------------------------------------------------------------

    private void advertise() {
        Link l = link;
        if (l != null && shadowOf(l.gatt).isClosed()) link = null; // the phone let go of the link
        if (!on || link != null) return;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) return;
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        ScanResult result = new ScanResult(adapter.getRemoteDevice(address), advertisement(), -60, SystemClock.elapsedRealtimeNanos());
        List<ShadowBluetoothLeScanner.ScanParams> scans;
        try {
            scans = new ArrayList<>(scanner.getActiveScans());
        } catch (RuntimeException concurrentChange) {
            return;
        }
        for (ShadowBluetoothLeScanner.ScanParams scan : scans) {
            ScanCallback callback = scan.scanCallback();
            if (callback == null) continue;
            boolean match = scan.scanFilters() == null || scan.scanFilters().isEmpty();
            for (ScanFilter filter : scan.scanFilters() == null ? new ArrayList<ScanFilter>() : scan.scanFilters()) {
                match |= filter.matches(result);
            }
            if (match) callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    private ScanRecord advertisement() {
        byte[] local = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = le(3 + 4 + 18 + 2 + local.length);
        b.put((byte) 2).put((byte) 0x01).put((byte) 0x06);                                 // flags
        b.put((byte) 3).put((byte) 0x03).putShort((short) 0x1816);                          // 16-bit services
        b.put((byte) 17).put((byte) 0x07)                                                  // 128-bit services
                .putLong(VENDOR_SERVICE.getLeastSignificantBits()).putLong(VENDOR_SERVICE.getMostSignificantBits());
        b.put((byte) (local.length + 1)).put((byte) 0x09).put(local);                       // complete name
        return ScanRecord.parseFromBytes(b.array());
    }

    /** A phone opened a GATT connection to it. */
    private void accept(BluetoothGatt gatt) {
        if (!on) return; // out of range: the attempt never completes
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService info = service(DEVICE_INFORMATION,
                characteristic(SERIAL_NUMBER, BluetoothGattCharacteristic.PROPERTY_READ, serialNumber.getBytes(StandardCharsets.UTF_8)));
        BluetoothGattService power = service(BATTERY_SERVICE,
                characteristic(BATTERY_LEVEL, BluetoothGattCharacteristic.PROPERTY_READ, new byte[] {(byte) battery}));
        BluetoothGattCharacteristic measurement = characteristic(CSC_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_NOTIFY, null);
        BluetoothGattCharacteristic control = characteristic(CONTROL_POINT,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE, null);
        // The Cycling Speed and Cadence service here holds only the measurement characteristic,
        // whereas the Bluetooth CSC service also defines a mandatory CSC Feature characteristic
        // (0x2A5C). Code that looks that characteristic up on this sensor gets null from
        // getCharacteristic.
        for (BluetoothGattService s : new BluetoothGattService[] {info, power, service(CSC_SERVICE, measurement), service(VENDOR_SERVICE, control)}) {
            shadow.addDiscoverableService(s);
        }
        shadow.allowCharacteristicNotification(measurement);
        shadow.allowCharacteristicNotification(control);
        Link l = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(l);
        radio.schedule(() -> {
            if (!on) return;
            link = l;
            shadow.notifyConnection(address);
        }, 50, TimeUnit.MILLISECONDS);
    }

    private void send(UUID uuid, byte[] value) {
        Link l = link;
        if (l == null || !l.subscribed.contains(uuid)) return;
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, 0, 0);
        c.setValue(value);
        l.app.onCharacteristicChanged(l.gatt, c);
    }

    /** What the control point answers to a request, indicated back. */
    private void answer(byte[] request) {
        int op = request[0] & 0xFF;
        ByteBuffer in = ByteBuffer.wrap(request, 1, request.length - 1).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer out;
        switch (op) {
            case SERIAL: {
                byte[] serial = serialNumber.getBytes(StandardCharsets.UTF_8);
                out = response(op, SUCCESS, 1 + serial.length).put((byte) serial.length).put(serial);
                break;
            }
            case WHEEL_SIZE:
                if (in.remaining() >= 2) wheelSize = in.getShort() & 0xFFFF;
                out = response(op, SUCCESS, 2).putShort((short) wheelSize);
                break;
            case READ_ODOMETER:
            case RESET_ODOMETER: {
                int type = in.remaining() >= 1 ? in.get() & 0xFF : -1;
                if (type < 0 || type > 7 || (op == RESET_ODOMETER && type <= LIFETIME)) {
                    out = response(op, INVALID_PARAMETER, 0);
                    break;
                }
                double[] o;
                synchronized (odometers) {
                    if (op == RESET_ODOMETER) odometers[type] = new double[3];
                    o = odometers[type].clone();
                }
                out = response(op, SUCCESS, 13).put((byte) type).putInt((int) o[2])
                        .putInt((int) Math.round(o[0] / ODOMETER_UNIT_M)).putInt((int) o[1]);
                break;
            }
            case CURRENT_TIME:
                if (in.remaining() >= 4) clockSetTo = EPOCH_MS + (in.getInt() & 0xFFFFFFFFL) * 1000;
                long now = clockSetTo < 0 ? System.currentTimeMillis() : clockSetTo;
                out = response(op, SUCCESS, 4).putInt((int) ((now - EPOCH_MS) / 1000));
                break;
            case ACTIVITY_LIST: {
                long before = in.remaining() >= 4 ? EPOCH_MS + (in.getInt() & 0xFFFFFFFFL) * 1000 : Long.MAX_VALUE;
                List<long[]> page = new ArrayList<>();
                synchronized (rideLog) {
                    for (int i = rideLog.size() - 1; i >= 0 && page.size() < 4; i--) {
                        if (rideLog.get(i)[0] <= before) page.add(rideLog.get(i));
                    }
                }
                out = response(op, SUCCESS, 17).put((byte) page.size());
                for (int i = 0; i < 4; i++) out.putInt(i < page.size() ? (int) ((page.get(i)[0] - EPOCH_MS) / 1000) : 0);
                break;
            }
            case ACTIVITY_SUMMARY: {
                long start = in.remaining() >= 4 ? EPOCH_MS + (in.getInt() & 0xFFFFFFFFL) * 1000 : -1;
                long[] ride = null;
                synchronized (rideLog) {
                    for (long[] r : rideLog) if (r[0] == start) ride = r;
                }
                if (ride == null) {
                    out = response(op, INVALID_PARAMETER, 0);
                    break;
                }
                out = response(op, SUCCESS, 12).putInt((int) ((ride[0] - EPOCH_MS) / 1000))
                        .putShort((short) Math.round(ride[1] / ODOMETER_UNIT_M)).putShort((short) ride[2])
                        .putShort((short) ride[3]).putShort((short) ride[4]);
                break;
            }
            default:
                out = response(op, OP_CODE_NOT_SUPPORTED, 0);
        }
        send(CONTROL_POINT, out.array());
        answered.incrementAndGet(op);
    }

    private static ByteBuffer response(int op, int result, int parameterLength) {
        return le(3 + parameterLength).put((byte) RESPONSE).put((byte) op).put((byte) result);
    }

    // ---- GATT plumbing -------------------------------------------------------------------------

    /** Sits between the phone's GATT client and its callback, as the air would. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final List<UUID> subscribed = new CopyOnWriteArrayList<>();

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && link == this) link = null;
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (BATTERY_LEVEL.equals(c.getUuid())) c.setValue(new byte[] {(byte) battery});
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue() == null ? new byte[0] : c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            if (CONTROL_POINT.equals(c.getUuid()) && written.length > 0 && on) {
                radio.schedule(() -> answer(written), 20, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorRead(g, d, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            UUID of = d.getCharacteristic().getUuid();
            byte[] value = d.getValue();
            if (value != null && value.length > 0 && value[0] != 0) {
                if (!subscribed.contains(of)) subscribed.add(of);
            } else {
                subscribed.remove(of);
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }
    }

    private static BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : characteristics) service.addCharacteristic(c);
        return service;
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (value != null) c.setValue(value);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return c;
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static UUID sig(int number) {
        return new UUID(((long) number << 32) | 0x1000L, 0x800000805f9b34fbL);
    }
}
