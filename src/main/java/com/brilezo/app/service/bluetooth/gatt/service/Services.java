package com.brilezo.app.service.bluetooth.gatt.service;

/**
 * The GATT services the sensor scan filters on.
 */
public class Services {

    /**
     * Vendor service that carries the speed sensor control point.
     * NOTE: the real 128-bit UUID cannot be derived from this code base; this value was picked
     * (randomly generated) as a placeholder and must be replaced by the UUID the sensor actually
     * advertises before scanning can find real hardware through this filter.
     */
    public static final Service GARMIN_GENERIC_SERVICE =
            new Service("43d0edd8-d887-4762-8bba-e7550735ee81", "Garmin Generic Service");

    /**
     * Bluetooth SIG Cycling Speed and Cadence service (0x1816).
     */
    public static final Service CYCLING_SPEED_AND_CADENCE =
            new Service("1816", "Cycling Speed and Cadence");

    private Services() {
    }
}
