/*
 * Round-trips JSON with Chinese text through encodeText and decodeText; encoded text is framed by
 * z and m, and unframed JSON decodes to empty.
 */
package com.game.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextCodecTest {

    @Test
    public void encodedJsonDecodesBackAndUnframedTextDecodesToEmpty() {
        String json = "{\"a\":\"用户\",\"b\":12,\"c\":[1,2]}";
        String encoded = TextCodec.encodeText(json);
        assertTrue(encoded.startsWith("z") && encoded.endsWith("m"));
        assertEquals(json, TextCodec.decodeText(encoded));
        assertEquals("", TextCodec.decodeText("{\"a\":1}"));
    }
}
