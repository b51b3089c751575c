/*
 * Receives the raw bytes returned by a descriptor read.
 */
package com.brilezo.app.service.bluetooth.gatt.callbacks;

public interface GattDescriptorReadCallback {
    public void call(byte[] value);
}
