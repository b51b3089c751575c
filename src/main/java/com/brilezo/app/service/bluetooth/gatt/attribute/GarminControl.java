/*
 * Models a control characteristic message whose payload starts with a one-byte op code, which the
 * constructor writes into the inherited data array. Nested enums pair wire values with op codes,
 * response results and odometer kinds. Each enum offers a lookup from the raw value that falls
 * back to a default constant for unmatched input. Two static helpers convert between Unix
 * milliseconds and whole seconds counted from GARMIN_EPOCH_START_IN_MS, and subclasses use them
 * when encoding timestamps.
 */
package com.brilezo.app.service.bluetooth.gatt.attribute;

import com.brilezo.app.service.bluetooth.gatt.helper.GattByteBuffer;

/**
 * The Garmin custom characteristic implementation.
 */
public class GarminControl extends Attribute {

    private static long GARMIN_EPOCH_START_IN_MS = 631065600000L;

    public enum ResponseValue {
        SUCCESS((short) 0),
        OP_CODE_NOT_SUPPORTED((short) 1),
        INVALID_PARAMETER((short) 2),
        OPERATION_FAILED((short) 3);

        public static ResponseValue responseFromShort(short value) {
            switch (value) {
                case 1: return SUCCESS;
                case 2: return OP_CODE_NOT_SUPPORTED;
                case 3: return INVALID_PARAMETER;
                default: return OPERATION_FAILED;
            }
        }

        private final short value;

        private ResponseValue(short value) {
            this.value = value;
        }

        public short getValue() {
            return this.value;
        }
    }

    public enum OpCode {
        SERIAL((byte) 0x01),
        WHEEL_SIZE((byte) 0x02),
        READ_ODOMETER((byte) 0x03),
        RESET_ODOMETER((byte) 0x04),
        ACTIVITY_SUMMARY((byte) 0x05),
        ACTIVITY_LIST((byte) 0x06),
        CURRENT_TIME((byte) 0x07),
        RESPONSE((byte) 0x20);

        /**
         * Any byte outside 1 to 7, including 0 and 0x20 itself, yields RESPONSE.
         */
        public static OpCode responseFromByte(byte value) {
            switch (value) {
                case 1: return SERIAL;
                case 2: return WHEEL_SIZE;
                case 3: return READ_ODOMETER;
                case 4: return RESET_ODOMETER;
                case 5: return ACTIVITY_SUMMARY;
                case 6: return ACTIVITY_LIST;
                case 7: return CURRENT_TIME;
                default: return RESPONSE;
            }
        }

        private final byte value;

        private OpCode(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return this.value;
        }
    }

    public enum OdometerType {
        PREVIOUS_YEAR((short) 0x00),
        CURRENT_YEAR((short) 0x01),
        LIFETIME((short) 0x02),
        MANUFACTURER_1((short) 0x03),
        MANUFACTURER_2((short) 0x04),
        MANUFACTURER_3((short) 0x05),
        MANUFACTURER_4((short) 0x06),
        MANUFACTURER_5((short) 0x07);

        /**
         * Values of 7 and above, and all negative values, map to MANUFACTURER_5.
         */
        public static OdometerType responseFromShort(short value) {
            switch (value) {
                case 0: return PREVIOUS_YEAR;
                case 1: return CURRENT_YEAR;
                case 2: return LIFETIME;
                case 3: return MANUFACTURER_1;
                case 4: return MANUFACTURER_2;
                case 5: return MANUFACTURER_3;
                case 6: return MANUFACTURER_4;
                default: return MANUFACTURER_5;
            }
        }

        private final short value;

        private OdometerType(short value) {
            this.value = value;
        }

        public short getValue() {
            return this.value;
        }

        /**
         * Only the manufacturer kinds (wire values 3 to 7) are resettable; resetOdometer in
         * GarminControlRequest rejects the other three kinds.
         */
        public boolean isResettable() {
            return this.getValue() > 2;
        }

    }

    /**
     * Subtracts the offset and divides by 1000 with truncation toward zero, so
     * GARMIN_EPOCH_START_IN_MS + 5999 gives 5; times before the offset give negative results.
     */
    public static long unixEpochToGarminEpoch(long time) {
        return (time - GARMIN_EPOCH_START_IN_MS) / 1000L;
    }

    /**
     * Reverses unixEpochToGarminEpoch except for the dropped milliseconds: 5 maps back to
     * GARMIN_EPOCH_START_IN_MS + 5000.
     */
    public static long garminEpochToUnixEpoch(long time) {
        return GARMIN_EPOCH_START_IN_MS + (time * 1000L);
    }

    protected OpCode opCode;

    public GarminControl(OpCode opCode) {
        this.opCode = opCode;

        // Starts data as exactly one byte holding the op code; subclasses replace the array when a
        // parameter follows.
        GattByteBuffer bb = GattByteBuffer.allocate(1);
        bb.putInt8(this.opCode.getValue());
        this.data = bb.array();
    }

    public OpCode getOpCode() {
        return opCode;
    }
}
