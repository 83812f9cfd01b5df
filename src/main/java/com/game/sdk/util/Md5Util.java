/*
 * Returns the MD5 of the text's UTF-8 bytes as 32 lower-case hex characters.
 */
package com.game.sdk.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

public class Md5Util {

	public static String md5(String text) {
		return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
	}
}
