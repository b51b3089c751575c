/*
 * Receives the raw bytes returned by a characteristic read.
 */
package com.brilezo.app.service.bluetooth.gatt.callbacks;

public interface GattCharacteristicReadCallback {
    public void call(byte[] value);
}
