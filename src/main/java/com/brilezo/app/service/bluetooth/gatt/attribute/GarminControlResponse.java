/*
 * Parses a control response packet into three parts: the request op code it answers, a result
 * code, and an optional parameter block. The nested classes then decode that block into typed
 * fields. The constructor checks byte 0 and reads bytes 1 and 2. It then copies a fixed-length
 * slice starting at byte 3, with the length set by the request op code. Each nested decoder wraps
 * such a slice in a GattByteBuffer and reads its fields in order.
 */
package com.brilezo.app.service.bluetooth.gatt.attribute;

import android.util.Log;

import com.brilezo.app.service.bluetooth.gatt.helper.GattByteBuffer;

import java.util.ArrayList;
import java.util.List;

public class GarminControlResponse extends GarminControl {
    /**
     * Tag used for the warning logged when an activity list holds fewer than four timestamps.
     */
    private static String TAG = GarminControlResponse.class.getSimpleName();

    private GarminControl.OpCode requestOpCode;
    private GarminControl.ResponseValue responseValue;
    /**
     * Stays null when the packet has only the three header bytes, or when the request op code is
     * not one of the five handled below.
     */
    private byte[] responseParameter = null;

    public GarminControlResponse(byte[] data) {
        super(GarminControl.OpCode.RESPONSE);

        // The array must hold at least three bytes; byte 0 is checked first so a packet without
        // the response op code is rejected before any other byte is read.
        if(data[0] != GarminControl.OpCode.RESPONSE.getValue()) {
            throw new IllegalArgumentException("Responses must use the response op code.");
        }

        requestOpCode = GarminControl.OpCode.responseFromByte(data[1]);
        responseValue = GarminControl.ResponseValue.responseFromShort(data[2]);

        if(data.length > 3) {
            if(requestOpCode == GarminControl.OpCode.WHEEL_SIZE) {
                responseParameter = new byte[]{ data[3], data[4] };
            } else if(requestOpCode == GarminControl.OpCode.ACTIVITY_SUMMARY) {
                // Twelve bytes match ActivitySummaryResponse: one uint32 timestamp plus four
                // uint16 values, 4 + 4×2 = 12.
                responseParameter = new byte[12];

                for(int i = 3; i < 15; i++) {
                    responseParameter[i - 3] = data[i];
                }
            } else if(requestOpCode == GarminControl.OpCode.ACTIVITY_LIST) {
                // Seventeen bytes match ActivityListResponse: a one-byte count plus four uint32
                // timestamps, 1 + 4×4 = 17.
                responseParameter = new byte[17];

                for(int i = 3; i < 20; i++) {
                    responseParameter[i - 3] = data[i];
                }
            } else if(requestOpCode == GarminControl.OpCode.CURRENT_TIME) {
                // Four bytes hold the single uint32 read by TimestampResponse.
                responseParameter = new byte[4];

                for(int i = 3; i < 7; i++) {
                    responseParameter[i - 3] = data[i];
                }
            } else if(requestOpCode == GarminControl.OpCode.READ_ODOMETER) {
                // Thirteen bytes match OdometerResponse: a one-byte type plus three uint32 values,
                // 1 + 3×4 = 13.
                responseParameter = new byte[13];

                for(int i = 3; i < 16; i++) {
                    responseParameter[i - 3] = data[i];
                }
            }
        }
    }

    public OpCode getRequestOpCode() {
        return requestOpCode;
    }

    public ResponseValue getResponseValue() {
        return responseValue;
    }

    public byte[] getResponseParameter() {
        return responseParameter;
    }

    /**
     * Any result code other than SUCCESS returns false.
     */
    public boolean isSuccessful() {
        return responseValue == ResponseValue.SUCCESS;
    }



    /** Response parsing utility classes **/
    public static class TimestampResponse {
        /**
         * A long holds the full unsigned 32-bit range.
         */
        public long timestamp;

        public TimestampResponse(byte[] data) {
            GattByteBuffer convertedData = GattByteBuffer.wrap(data);
            timestamp = convertedData.getUint32();
        }
    }

    public static class OdometerResponse {
        public OdometerType odometerType;
        public long numCycles;
        public long distance;
        public long time;

        public OdometerResponse(byte[] data) {
            GattByteBuffer buffer = GattByteBuffer.wrap(data);
            odometerType = OdometerType.responseFromShort(buffer.getUint8());
            numCycles = buffer.getUint32();
            distance = buffer.getUint32();
            time = buffer.getUint32();
        }
    }

    public static class WheelResponse {
        public int size;

        public WheelResponse(byte[] data) {
            GattByteBuffer buffer = GattByteBuffer.wrap(data);
            size = buffer.getUint16();
        }
    }

    public static class SerialResponse {
        public short length;
        public String number;

        public SerialResponse(byte[] data) {
            GattByteBuffer convertedData = GattByteBuffer.wrap(data);
            // The length byte is stored on its own; the string is then read from the bytes after
            // it by getString.
            this.length = convertedData.getUint8();
            this.number = convertedData.getString();
        }
    }

    public static class ActivitySummaryResponse {
        public long timestamp;
        public int distance;
        public int totalTime;
        public int movingTime;
        public int maxSpeed;


        public ActivitySummaryResponse(byte[] data) {
            GattByteBuffer buffer = GattByteBuffer.wrap(data);
            // The raw uint32 goes through garminEpochToUnixEpoch before storing, while the four
            // uint16 fields are kept exactly as read.
            this.timestamp = GarminControl.garminEpochToUnixEpoch(buffer.getUint32());
            this.distance = buffer.getUint16();
            this.totalTime = buffer.getUint16();
            this.movingTime = buffer.getUint16();
            this.maxSpeed = buffer.getUint16();
        }
    }

    public static class ActivityListResponse {
        public short activityCount;
        public List<Long> activityTimestamps;

        public ActivityListResponse(byte[] data) {
            GattByteBuffer buffer = GattByteBuffer.wrap(data);
            // The count is stored as sent and does not bound the loop below, so the list size can
            // differ from it.
            activityCount = buffer.getUint8();
            activityTimestamps = new ArrayList<>();

            try {
                // Up to four slots are read, and a slot holding zero adds no entry.
                for(int i = 0; i < 4; i++) {
                    long timestamp = buffer.getUint32();
                    if(timestamp != 0) {
                        activityTimestamps.add(GarminControl.garminEpochToUnixEpoch(timestamp));
                    }
                }
            } catch (Exception e) {
                // If reading a slot throws, the loop stops here and the timestamps added before it
                // are kept.
                Log.w(TAG, "Could not get four timestamps from data buffer.");
            }
        }
    }
}
