package com.brilezo.app.service.bluetooth.gatt.characteristic;

/**
 * The GATT characteristics the app reads, writes or subscribes to. Standard characteristics use
 * their Bluetooth SIG 16-bit numbers, which BluetoothUUID places on the Bluetooth base UUID.
 */
public class Characteristics {

	/**
	 * Device Information: Serial Number String (0x2A25), a UTF-8 string with no length prefix.
	 */
	public static final Characteristic SERIAL_NUMBER_STRING =
			new Characteristic("2a25", "Serial Number String");

	/**
	 * Battery Service: Battery Level (0x2A19), one unsigned byte in percent.
	 */
	public static final Characteristic BATTERY_LEVEL =
			new Characteristic("2a19", "Battery Level");

	/**
	 * Cycling Speed and Cadence: CSC Measurement (0x2A5B), notified; see CscMeasurement.
	 */
	public static final Characteristic CSC_MEASUREMENT =
			new Characteristic("2a5b", "CSC Measurement");

	/**
	 * Vendor control point (written with GarminControlRequest, indicates GarminControlResponse).
	 * NOTE: the real 128-bit UUID cannot be derived from this code base; this value was picked
	 * (randomly generated) as a placeholder and must be replaced by the UUID the sensor actually
	 * exposes before it can talk to real hardware.
	 */
	public static final Characteristic GARMIN_SPEED_SENSOR_CONTROL_POINT =
			new Characteristic("a09d7011-2f0e-4b79-ba12-62a3377fd7fe",
					"Garmin Speed Sensor Control Point");

	private Characteristics() {
	}
}
