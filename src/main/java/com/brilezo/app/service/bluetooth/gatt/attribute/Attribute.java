/*
 * Subclasses fill the shared data array; getBytes hands out that same array, and toString prints
 * each byte as two-digit hex followed by a space.
 */
package com.brilezo.app.service.bluetooth.gatt.attribute;

public abstract class Attribute {

    protected byte[] data;

    public byte[] getBytes() {
        return this.data;
    }

    @Override
    public String toString() {
        String bytesString = "";
        for (byte b : this.data)
            bytesString += String.format("0x%02x ", b);
        return  bytesString;
    }

}
