package com.brilezo.app.service.bluetooth.gatt.operations;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * One queued GATT request against a device. Subclasses issue the request in execute and say
 * whether a completion callback will arrive to signal that the next operation may start.
 */
public abstract class GattOperation {

    private final BluetoothDevice mDevice;

    public GattOperation(BluetoothDevice device) {
        mDevice = device;
    }

    /**
     * Starts the request on the given connection; the result arrives through the GATT callback.
     */
    public abstract void execute(BluetoothGatt gatt);

    /**
     * True when the GATT callback reports completion of this operation, false when the queue
     * should move on right after execute.
     */
    public abstract boolean hasAvailableCompletionCallback();
}
