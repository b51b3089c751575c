/*
 * Pairs a UUID with a display name, expanding four-hex-digit short forms onto the Bluetooth base
 * UUID.
 */
package com.brilezo.app.service.bluetooth.gatt.helper;

import java.util.UUID;

public class BluetoothUUID {
	private static final long leastSigUuidBits = 0x800000805f9b34fbL;

	private UUID uuid;
	private String name;

	public BluetoothUUID(String uuidString, String name) {
		this.uuid = stringToUuid(uuidString);
		this.name = name;
	}

	public UUID getUuid() { return this.uuid; }

	public String getName() { return this.name; }

	public static UUID stringToUuid(String uuidString) {
		if(uuidString.length() == 4) {
			// For example "180d" becomes 0x0000180d00001000 in the high bits, giving
			// 0000180d-0000-1000-8000-00805f9b34fb; any other length goes to UUID.fromString.
			return new UUID(Long.parseLong(uuidString, 16) << 32 | 0x1000L, leastSigUuidBits);
		} else {
			return UUID.fromString(uuidString);
		}
	}

	public boolean equals(UUID uuid) { return this.getUuid().equals(uuid); }
}
