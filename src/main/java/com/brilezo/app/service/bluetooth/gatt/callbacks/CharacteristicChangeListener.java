package com.brilezo.app.service.bluetooth.gatt.callbacks;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Keyed by device address, so one listener can serve several connections.
 */
public interface CharacteristicChangeListener {
    /**
     * Called when a characteristic has changed that we are registered for
     * notifications against.
     *
     * @param address
     * @param characteristic
     */
    public void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic);
}
