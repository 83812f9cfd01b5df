/* Stand-in for the aggregation host SDK (not in this repo): only the members the adapter calls. */
package com.belsanex.cn.ganga.codec;

import org.apache.commons.codec.binary.Hex;

public final class StringCodec {
    public static String encode(String text) {
        return Hex.encodeHexString(text.getBytes());
    }
}
