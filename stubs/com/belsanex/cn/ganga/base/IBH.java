/* Stand-in for the aggregation host SDK (not in this repo): only the members the adapter calls. */
package com.belsanex.cn.ganga.base;

public final class IBH {
    /** Undoes the XOR coding of the host's resource files. */
    public static byte[] decodeXorVB1(byte[] data, int key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key);
        }
        return out;
    }
}
