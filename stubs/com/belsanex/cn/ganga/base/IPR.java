/* Stand-in for the aggregation host SDK (not in this repo): only the members the adapter calls. */
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/** Reads big-endian values from a byte array. */
public final class IPR {
    private final DataInputStream in;

    public IPR(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public int readI32() throws IOException {
        return in.readInt();
    }

    public int readI8() throws IOException {
        return in.readByte();
    }

    /** A UTF-8 string after a length field of lengthBytes bytes. */
    public String readUTF8AsStringWithLength(int lengthBytes) throws IOException {
        int length = 0;
        for (int i = 0; i < lengthBytes; i++) {
            length = (length << 8) | in.readUnsignedByte();
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, "UTF-8");
    }
}
