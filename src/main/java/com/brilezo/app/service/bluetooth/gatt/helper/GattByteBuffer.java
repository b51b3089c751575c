package com.brilezo.app.service.bluetooth.gatt.helper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Sequential reader and writer for GATT values. Multi-byte numbers are little-endian, as GATT
 * requires. Unsigned values are widened on read (uint8 to short, uint16 to int, uint32 to long) so
 * they never come back negative. Reading or writing past the end throws, as ByteBuffer does
 * (BufferUnderflowException / BufferOverflowException).
 */
public class GattByteBuffer {

    private static final int UINT8_MASK = 0xFF;
    private static final int UINT16_MASK = 0xFFFF;
    private static final long UINT32_MASK = 0xFFFFFFFFL;

    private final ByteBuffer buffer;

    private GattByteBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Reads from the start of the given array. The array is shared, not copied.
     */
    public static GattByteBuffer wrap(byte[] array) {
        return new GattByteBuffer(ByteBuffer.wrap(array));
    }

    /**
     * A zero-filled buffer of exactly capacity bytes, written from the start.
     */
    public static GattByteBuffer allocate(int capacity) {
        return new GattByteBuffer(ByteBuffer.allocate(capacity));
    }

    /**
     * Returns the whole backing array, whatever has been read or written so far.
     */
    public byte[] array() {
        return buffer.array();
    }

    /**
     * Reads all remaining bytes as a string in the platform default charset (UTF-8 on Android).
     */
    public String getString() {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new String(bytes);
    }

    public Short getUint8() {
        return (short) (buffer.get() & UINT8_MASK);
    }

    public int getUint16() {
        return buffer.getShort() & UINT16_MASK;
    }

    public long getUint32() {
        return buffer.getInt() & UINT32_MASK;
    }

    public GattByteBuffer putInt8(byte value) {
        buffer.put(value);
        return this;
    }

    public GattByteBuffer putUint8(short value) {
        buffer.put((byte) value);
        return this;
    }

    public GattByteBuffer putUint16(int value) {
        buffer.putShort((short) value);
        return this;
    }

    public GattByteBuffer putUint32(long value) {
        buffer.putInt((int) value);
        return this;
    }

    /**
     * Writes the string's bytes in the platform default charset, with no length prefix or
     * terminator, so a caller can size the buffer with value.getBytes().length.
     */
    public GattByteBuffer putString(String value) {
        buffer.put(value.getBytes());
        return this;
    }
}
