/*
 * Checks the byte layouts the Bluetooth sensor code reads and writes: the little-endian, unsigned
 * GattByteBuffer, the CSC measurement and its flag byte, control-point requests built from an op
 * code and parameters, and responses parsed into typed results. Each test builds byte arrays with
 * bytes() and then compares either the decoded fields or the encoded arrays. rejected() asserts
 * that malformed input or a request that is not allowed throws.
 */
package com.brilezo.app.service.bluetooth.gatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brilezo.app.AppTest;
import com.brilezo.app.service.bluetooth.gatt.attribute.CscMeasurement;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControl.OdometerType;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControl.OpCode;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControl.ResponseValue;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControlRequest;
import com.brilezo.app.service.bluetooth.gatt.attribute.GarminControlResponse;
import com.brilezo.app.service.bluetooth.gatt.helper.GattByteBuffer;

import org.junit.Test;

import java.nio.BufferUnderflowException;
import java.util.Arrays;

/** The byte formats the sensor jobs rest on. */
public class GattFormatsTest extends AppTest {

    /** Unix ms of 60 s past the sensor's epoch, 1989-12-31 00:00 UTC. */
    private static final long MINUTE_PAST_EPOCH = 631065660000L;

    /**
     * Narrows each int to a byte, so unsigned literals such as 0xFF can be written as they are and
     * become -1 in the array.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    /**
     * Passes only when the action throws one of the two caught exceptions; if it returns normally,
     * fail() throws an AssertionError, which is not caught here.
     */
    private static void rejected(Runnable wrong) {
        try {
            wrong.run();
            fail();
        } catch (IllegalArgumentException | BufferUnderflowException expected) {
        }
    }

    @Test
    public void gattByteBufferIsLittleEndianAndUnsigned() {
        // Read in order: 0xFF is 255, not -1; 0x34 0xFE gives 0xFE34 because the low byte comes
        // first; four 0xFF give 0xFFFFFFFF as a long; the string takes the last two bytes, leaving
        // nothing for the final getUint8.
        GattByteBuffer in = GattByteBuffer.wrap(bytes(0xFF, 0x34, 0xFE, 0xFF, 0xFF, 0xFF, 0xFF, 'S', 'N'));
        assertEquals(255, (int) in.getUint8());
        assertEquals(0xFE34, in.getUint16());
        assertEquals(0xFFFFFFFFL, in.getUint32());
        assertEquals("SN", in.getString());
        rejected(in::getUint8);
        // Seven bytes fit one int8, one uint16 and one uint32: 2205 is 0x089D, written 9D 08, and
        // 0xFFFFFFFE is written FE FF FF FF.
        assertArrayEquals(bytes(0x20, 0x9D, 0x08, 0xFE, 0xFF, 0xFF, 0xFF),
                GattByteBuffer.allocate(7).putInt8((byte) 0x20).putUint16(2205).putUint32(0xFFFFFFFEL).array());
    }

    @Test
    public void cscMeasurementReadsWheelDataOnlyWhenFlagged() {
        // Flags 0x03 set both data bits; the wheel count 00 00 00 80 is 0x80000000, above the int
        // range, so it must come back unsigned, and 10 FF is the time 0xFF10.
        CscMeasurement both = new CscMeasurement(bytes(0x03, 0x00, 0x00, 0x00, 0x80, 0x10, 0xFF, 0x05, 0x00, 0x20, 0x00));
        assertEquals(0x80000000L, both.getCumulativeWheelRevolutions());
        assertEquals(0xFF10, both.getWheelEventTime());
        // Flags 0x02 leave the wheel bit clear, so the four bytes that follow are crank data and
        // both wheel getters stay 0.
        CscMeasurement crankOnly = new CscMeasurement(bytes(0x02, 0x05, 0x00, 0x20, 0x00));
        assertEquals(0, crankOnly.getCumulativeWheelRevolutions());
        assertEquals(0, crankOnly.getWheelEventTime());
    }

    @Test
    public void controlPointRequestsAreOpCodeThenLittleEndianParameters() {
        assertArrayEquals(bytes(0x02, 0x9D, 0x08), GarminControlRequest.setWheelSize(2205).getBytes());
        // Odometer types go out as one byte after the op code: LIFETIME as 2, MANUFACTURER_1 as 3.
        assertArrayEquals(bytes(0x03, 0x02), GarminControlRequest.readOdometer(OdometerType.LIFETIME).getBytes());
        assertArrayEquals(bytes(0x04, 0x03), GarminControlRequest.resetOdometer(OdometerType.MANUFACTURER_1).getBytes());
        // Times are passed in Unix ms and sent as whole seconds past the sensor epoch, so 60 s
        // becomes 60, 0, 0, 0 and the extra 999 ms is dropped.
        assertArrayEquals(bytes(0x05, 60, 0, 0, 0), GarminControlRequest.getActivitySummary(MINUTE_PAST_EPOCH + 999).getBytes());
        assertArrayEquals(bytes(0x06, 60, 0, 0, 0), GarminControlRequest.getActivityList(MINUTE_PAST_EPOCH).getBytes());
        assertArrayEquals(bytes(0x07, 60, 0, 0, 0), GarminControlRequest.setCurrentTime(MINUTE_PAST_EPOCH).getBytes());
        rejected(() -> GarminControlRequest.resetOdometer(OdometerType.LIFETIME));
        rejected(() -> new GarminControlRequest(OpCode.RESPONSE));
    }

    @Test
    public void controlPointResponsesNameTheRequestAndItsResult() {
        // 0x20 marks a response, 0x02 names the wheel-size request, 0x01 is success, and 9D 08 is
        // the parameter 2205.
        GarminControlResponse wheel = new GarminControlResponse(bytes(0x20, 0x02, 0x01, 0x9D, 0x08));
        assertEquals(OpCode.WHEEL_SIZE, wheel.getRequestOpCode());
        assertTrue(wheel.isSuccessful());
        assertEquals(2205, new GarminControlResponse.WheelResponse(wheel.getResponseParameter()).size);
        // On the wire 1 is success, 2 the first failure the enum lists, 4 a failed operation.
        assertEquals(ResponseValue.OP_CODE_NOT_SUPPORTED, new GarminControlResponse(bytes(0x20, 0x03, 0x02)).getResponseValue());
        assertFalse(new GarminControlResponse(bytes(0x20, 0x03, 0x04)).isSuccessful());
        // A first byte other than 0x20 is not a response and is rejected.
        rejected(() -> new GarminControlResponse(bytes(0x02, 0x02, 0x01)));

        // After type 2 (LIFETIME), 10 27 00 00 is 10000 and 00 A3 02 00 is 0x02A300 = 172800; the
        // uint32 16 before the distance and the trailing 0xEE are not asserted.
        GarminControlResponse.OdometerResponse odometer = new GarminControlResponse.OdometerResponse(new GarminControlResponse(bytes(0x20, 0x03, 0x01,
                0x02, 0x10, 0x00, 0x00, 0x00, 0x10, 0x27, 0x00, 0x00, 0x00, 0xA3, 0x02, 0x00, 0xEE)).getResponseParameter());
        assertEquals(OdometerType.LIFETIME, odometer.odometerType);
        assertEquals(10000, odometer.distance);
        assertEquals(172800, odometer.time);

        // The eight-byte entries hold 120 and 60 seconds past the sensor epoch and come back in
        // wire order as Unix ms, so 120 s is 60000 ms after MINUTE_PAST_EPOCH.
        GarminControlResponse list = new GarminControlResponse(bytes(0x20, 0x06, 0x01, 0x02, 120, 0, 0, 0, 0, 0, 0, 0, 60, 0, 0, 0, 0, 0, 0, 0));
        assertEquals(Arrays.asList(MINUTE_PAST_EPOCH + 60000, MINUTE_PAST_EPOCH),
                new GarminControlResponse.ActivityListResponse(list.getResponseParameter()).activityTimestamps);

        // The parameter holds a timestamp of 60 s, then 123 as 7B 00, then 0x0A8C (2700) and
        // 0x0960 (2400). Only 2400 is asserted, as movingTime; 2700 and the trailing 11 0 go
        // unchecked.
        GarminControlResponse.ActivitySummaryResponse summary = new GarminControlResponse.ActivitySummaryResponse(new GarminControlResponse(
                bytes(0x20, 0x05, 0x01, 60, 0, 0, 0, 123, 0, 0x8C, 0x0A, 0x60, 0x09, 11, 0)).getResponseParameter());
        assertEquals(MINUTE_PAST_EPOCH, summary.timestamp);
        assertEquals(123, summary.distance);
        assertEquals(2400, summary.movingTime);
    }
}
