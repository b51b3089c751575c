package com.brilezo.app.service.bluetooth.gatt.callbacks;

import android.bluetooth.BluetoothDevice;

/**
 * Reports connects and disconnects, with status and newState as int codes.
 */
public interface ConnectionChangeListener {
    /**
     * Called when a device connects or disconnects.
     *
     * @param device
     * @param status
     * @param newState
     */
    public void onConnectionChanged(BluetoothDevice device, int status, int newState);
}
