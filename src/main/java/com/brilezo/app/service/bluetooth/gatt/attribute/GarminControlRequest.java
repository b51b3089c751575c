/*
 * Builds outgoing control requests through static factories. Each factory creates an instance
 * through the constructor, which rejects OpCode.RESPONSE, and most factories then replace data
 * with a new buffer laid out as the op code byte followed by the encoded parameter. The getters
 * for serial number, wheel size and current time produce the bare one-byte message. Their setters
 * start from that request before rewriting data.
 */
package com.brilezo.app.service.bluetooth.gatt.attribute;

import com.brilezo.app.service.bluetooth.gatt.helper.GattByteBuffer;

public class GarminControlRequest extends GarminControl{

    /**
     * Kept apart from data: the two-argument constructor stores it but does not append it to the
     * encoded bytes, and it stays null otherwise.
     */
    private byte[] requestParameterValue = null;

    public GarminControlRequest(OpCode requestOpCode) {
        super(requestOpCode);

        // This check runs after super has already encoded the op code; a response op code still
        // aborts construction, so no request ever carries 0x20.
        if (requestOpCode == OpCode.RESPONSE)
            throw new IllegalArgumentException("Cannot request using the response op code.");
    }

    public GarminControlRequest(OpCode requestOpCode, byte[] requestParameterValue) {
        this(requestOpCode);
        this.requestParameterValue = requestParameterValue;
    }

    public byte[] getRequestParameterValue() {
        return this.requestParameterValue;
    }

    public static GarminControlRequest getSerialNumber() {
        GarminControlRequest request = new GarminControlRequest(OpCode.SERIAL);
        return request;
    }

    public static GarminControlRequest setSerialNumber(String serialNumber) {
        GarminControlRequest request = GarminControlRequest.getSerialNumber();
        // Sized as one op code byte plus the serial number's length in the platform default
        // charset, as returned by String.getBytes().
        GattByteBuffer bb = GattByteBuffer.allocate(request.data.length +
                 serialNumber.getBytes().length);
        bb.putInt8(request.data[0]);
        bb.putString(serialNumber);

        request.data = bb.array();
        return request;
    }

    public static GarminControlRequest getWheelSize() {
        GarminControlRequest request = new GarminControlRequest(OpCode.WHEEL_SIZE);
        return request;
    }

    public static GarminControlRequest setWheelSize(int wheelSizeInMillimeters) {
        GarminControlRequest request = GarminControlRequest.getWheelSize();

        // Three bytes: the op code, then an unsigned 16-bit size. For example, setWheelSize(2096)
        // yields op code 0x02 followed by 2096 in two bytes.
        GattByteBuffer bb = GattByteBuffer.allocate(3);
        bb.putInt8(request.opCode.getValue());
        bb.putUint16(wheelSizeInMillimeters);

        request.data = bb.array();
        return request;
    }

    public static GarminControlRequest readOdometer(OdometerType type) {
        GarminControlRequest request = new GarminControlRequest(OpCode.READ_ODOMETER);
        GattByteBuffer bb = GattByteBuffer.allocate(2);
        bb.putInt8(request.opCode.getValue());
        bb.putUint8(type.getValue());

        request.data = bb.array();
        return request;
    }

    public static GarminControlRequest resetOdometer(OdometerType type) {
        // PREVIOUS_YEAR, CURRENT_YEAR and LIFETIME fail here before any request is built.
        if (!type.isResettable())
            throw new IllegalArgumentException("Cannot reset this odometer.");
        GarminControlRequest request = new GarminControlRequest(OpCode.RESET_ODOMETER);
        GattByteBuffer bb = GattByteBuffer.allocate(2);
        bb.putInt8(request.opCode.getValue());
        bb.putUint8(type.getValue());

        request.data = bb.array();
        return request;
    }

    public static GarminControlRequest getActivitySummary(long activityId) {
        GarminControlRequest request = new GarminControlRequest(OpCode.ACTIVITY_SUMMARY);
        GattByteBuffer bb = GattByteBuffer.allocate(5);
        bb.putInt8(request.opCode.getValue());
        // The id is treated as a Unix millisecond timestamp and sent as unsigned 32-bit seconds
        // since GARMIN_EPOCH_START_IN_MS.
        bb.putUint32(unixEpochToGarminEpoch(activityId));

        request.data = bb.array();
        return request;
    }

    public static GarminControlRequest getActivityList() {
        GarminControlRequest request = new GarminControlRequest(OpCode.ACTIVITY_LIST);
        // Rebuilds the same single op code byte that the constructor already wrote.
        GattByteBuffer bb = GattByteBuffer.allocate(1);
        bb.putInt8(request.opCode.getValue());

        request.data = bb.array();
        return request;
    }

    public static GarminControlRequest getActivityList(long unixEpoch) {
        GarminControlRequest request = new GarminControlRequest(OpCode.ACTIVITY_LIST);
        GattByteBuffer bb = GattByteBuffer.allocate(5);
        bb.putInt8(request.opCode.getValue());
        // Unlike the no-argument overload, this appends a four-byte time, so the message is five
        // bytes long.
        bb.putUint32(unixEpochToGarminEpoch(unixEpoch));

        request.data = bb.array();
        return request;
    }

    public static GarminControlRequest getCurrentTime() {
        GarminControlRequest request = new GarminControlRequest(OpCode.CURRENT_TIME);
        return request;
    }

    public static GarminControlRequest setCurrentTime(long unixEpoch) {
        GarminControlRequest request = GarminControlRequest.getCurrentTime();
        GattByteBuffer bb = GattByteBuffer.allocate(5);
        bb.putInt8(request.opCode.getValue());
        // Uses the same conversion as getActivityList(long): Unix milliseconds become whole
        // seconds from the Garmin epoch offset, and sub-second parts are truncated.
        bb.putUint32(unixEpochToGarminEpoch(unixEpoch));

        request.data = bb.array();
        return request;
    }

}
