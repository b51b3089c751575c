/*
 * Reads one GATT characteristic, chosen by a service UUID and a characteristic UUID, and passes
 * the bytes read to a callback. The read has two steps. execute starts it on a given connection,
 * and the caller must later pass the characteristic that arrived to onRead, which forwards its
 * value to the callback. hasAvailableCompletionCallback always returns true for this operation.
 */
package com.brilezo.app.service.bluetooth.gatt.operations;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brilezo.app.service.bluetooth.gatt.callbacks.GattCharacteristicReadCallback;

import java.util.UUID;

public class GattCharacteristicReadOperation extends GattOperation {
    private static final String TAG = GattCharacteristicReadOperation.class.getSimpleName();

    private final UUID mService;
    private final UUID mCharacteristic;
    private final GattCharacteristicReadCallback mCallback;

    public GattCharacteristicReadOperation(BluetoothDevice device,
                                           UUID serviceUUID,
                                           UUID characteristicUUID,
                                           GattCharacteristicReadCallback callback) {
        super(device);
        mService = serviceUUID;
        mCharacteristic = characteristicUUID;
        mCallback = callback;
    }

    @Override
    public void execute(BluetoothGatt gatt) {
        Log.d(TAG, "Writing to " + mCharacteristic);
        // The service is looked up first and then its characteristic. The read completes
        // asynchronously, so its result comes through onRead, not here.
        gatt.readCharacteristic(gatt.getService(mService).getCharacteristic(mCharacteristic));
    }

    public void onRead(BluetoothGattCharacteristic characteristic) {
        // Passes the characteristic's raw byte array to the callback unchanged.
        mCallback.call(characteristic.getValue());
    }

    @Override
    public boolean hasAvailableCompletionCallback() {
        return true;
    }
}
