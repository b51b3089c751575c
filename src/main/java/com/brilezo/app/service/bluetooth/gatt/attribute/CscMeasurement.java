package com.brilezo.app.service.bluetooth.gatt.attribute;

import com.brilezo.app.service.bluetooth.gatt.helper.GattByteBuffer;

/**
 * Parses a Bluetooth SIG CSC Measurement (0x2A5B) notification: a flags byte, then, if flag bit 0
 * is set, uint32 cumulative wheel revolutions and uint16 last wheel event time, then, if flag bit
 * 1 is set, uint16 cumulative crank revolutions and uint16 last crank event time. Event times are
 * in 1/1024 s and roll over after 65535. Values for absent data stay 0.
 */
public class CscMeasurement extends Attribute {

    private static final int WHEEL_REVOLUTION_DATA_PRESENT = 0x01;
    private static final int CRANK_REVOLUTION_DATA_PRESENT = 0x02;

    private final boolean wheelRevolutionDataPresent;
    private final boolean crankRevolutionDataPresent;

    private long cumulativeWheelRevolutions = 0;
    private int wheelEventTime = 0;
    private int cumulativeCrankRevolutions = 0;
    private int crankEventTime = 0;

    public CscMeasurement(byte[] data) {
        this.data = data;

        GattByteBuffer buffer = GattByteBuffer.wrap(data);
        short flags = buffer.getUint8();
        wheelRevolutionDataPresent = (flags & WHEEL_REVOLUTION_DATA_PRESENT) != 0;
        crankRevolutionDataPresent = (flags & CRANK_REVOLUTION_DATA_PRESENT) != 0;

        if (wheelRevolutionDataPresent) {
            cumulativeWheelRevolutions = buffer.getUint32();
            wheelEventTime = buffer.getUint16();
        }
        if (crankRevolutionDataPresent) {
            cumulativeCrankRevolutions = buffer.getUint16();
            crankEventTime = buffer.getUint16();
        }
    }

    /**
     * Unsigned 32-bit count; 0 when the measurement has no wheel data.
     */
    public long getCumulativeWheelRevolutions() {
        return cumulativeWheelRevolutions;
    }

    /**
     * Last wheel event time in 1/1024 s, 0-65535; 0 when the measurement has no wheel data.
     */
    public int getWheelEventTime() {
        return wheelEventTime;
    }

    @Override
    public String toString() {
        String result = "CSC measurement:";
        if (wheelRevolutionDataPresent) {
            result += String.format(" wheel revolutions %d, wheel event time %d;",
                    cumulativeWheelRevolutions, wheelEventTime);
        }
        if (crankRevolutionDataPresent) {
            result += String.format(" crank revolutions %d, crank event time %d;",
                    cumulativeCrankRevolutions, crankEventTime);
        }
        return result + " bytes " + super.toString();
    }
}
