/*
 * The async networking library's byte buffer list, a stand-in: one received message's bytes;
 * getAllByteArray() reads them all, recycle() empties the list.
 */
package com.koushikdutta.async;

public class ByteBufferList {
    private byte[] bytes;

    public ByteBufferList(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getAllByteArray() {
        byte[] all = bytes;
        bytes = new byte[0];
        return all;
    }

    public void recycle() {
        bytes = new byte[0];
    }
}
