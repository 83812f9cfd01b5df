/*
 * Signs a string with an RSA private key: the Base64 key text is decoded into a PKCS#8 key spec,
 * the UTF-8 bytes of the content are signed with SHA1WithRSA, and the signature is returned
 * Base64-encoded.
 */
package com.game.sdk.pay.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;

public class RsaSigner {

	public static String sign(String content, String privateKey) {
		String result = null;
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature = java.security.Signature
					.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));
			byte[] signed = signature.sign();
			result = Base64.encodeBase64String(signed);
		} catch (Exception e) {
			// Any failure, such as a malformed or non-PKCS#8 key, is only printed, so callers get
			// null back instead of an exception.
			e.printStackTrace();
		}
		return result;
	}	
}
