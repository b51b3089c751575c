/*
 * Names a GATT service by UUID and name, and prints only the name through toString.
 */
package com.brilezo.app.service.bluetooth.gatt.service;

import com.brilezo.app.service.bluetooth.gatt.helper.BluetoothUUID;

public class Service extends BluetoothUUID {
    public Service(String uuid, String name) {
        super(uuid, name);
    }

    @Override
    public String toString() {
        return getName();
    }
}
