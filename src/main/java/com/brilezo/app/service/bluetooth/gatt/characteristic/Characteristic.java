/*
 * A named GATT characteristic UUID whose string form is its name, not the UUID.
 */
package com.brilezo.app.service.bluetooth.gatt.characteristic;

import com.brilezo.app.service.bluetooth.gatt.helper.BluetoothUUID;

public class Characteristic extends BluetoothUUID {
	public Characteristic(String uuidString, String name) {
		super(uuidString, name);
	}

	public String toString() {
		return getName();
	}
}
