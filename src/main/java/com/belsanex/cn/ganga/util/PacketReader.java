/*
 * Decodes big-endian ints and longs from a bounded slice of a byte array, moving a cursor forward
 * as it reads.
 */
package com.belsanex.cn.ganga.util;

public final class PacketReader {

    private final byte[] data;
    private int position;
    private final int end;

    public PacketReader(byte[] data, int offset, int length) {
        this.data = data;
        this.position = offset;
        this.end = offset + length;
    }

    public int readInt() {
        return (int) readBytes(4);
    }

    public long readLong() {
        return readBytes(8);
    }

    private long readBytes(int count) {
        // Checked before any byte is read, so a too-short packet throws without moving position.
        if (position + count > end) {
            throw new IndexOutOfBoundsException("packet too short");
        }
        long value = 0;
        for (int i = 0; i < count; i++) {
            // Masking with 0xff stops sign extension, and bytes 01 02 03 04 give 0x01020304.
            value = (value << 8) | (data[position++] & 0xff);
        }
        return value;
    }
}
