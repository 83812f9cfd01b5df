/*
 * Builds MD5 signatures by appending a key to the content.
 */
package com.game.sdk.util;

public class SignUtil {

	public static final int signVersion = 1;

	public static final int sdkVersion = 1;

	// TextCodec 取字符表的偏移
	public static final int salt = 3;

	public static String sign(String content, String key) {
		return Md5Util.md5(content + key);
	}

	// 接口动作签名：时间 + "_" + md5(动作 + 时间 + key)
	public static String buildActionSign(String action, long time, String key) {
		// For example, action login, time 1000 and key k give 1000_ followed by md5 of login1000k.
		return time + "_" + Md5Util.md5(action + time + key);
	}
}
