/*
 * Indexes BluetoothUUID objects by their UUID; putting a second object with the same UUID replaces
 * the first.
 */
package com.brilezo.app.service.bluetooth.gatt.helper;

import java.util.HashMap;
import java.util.UUID;

public class BluetoothUUIDObjectMap<T extends BluetoothUUID> {
	private HashMap<UUID, T> map = new HashMap<UUID, T>();

	public void put(T object) { map.put(object.getUuid(), object); }

	public T get(UUID uuid) { return map.get(uuid); }
}
