/*
 * Signs an order string with a new 1024-bit RSA private key, passed as Base64 of its encoded form.
 * The Base64 signature is then verified with SHA1withRSA over the string's UTF-8 bytes and the
 * matching public key. A key string that can't be used must make sign return null instead of
 * throwing.
 */
package com.game.sdk.pay.alipay;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

public class RsaSignerTest {

    @Test
    public void signsWithSha1RsaAndGivesNullForABadKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String content = "partner=\"2088\"&out_trade_no=\"YT1\"&total_fee=\"6.00\"&subject=\"宝石\"";
        String signed = RsaSigner.sign(content, Base64.encodeBase64String(keys.getPrivate().getEncoded()));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update(content.getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decodeBase64(signed)));
        assertNull(RsaSigner.sign(content, "bm90IGEga2V5"));
    }
}
