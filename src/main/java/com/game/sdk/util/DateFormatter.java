/*
 * Formats a millisecond timestamp with the given pattern in the Chinese locale through one lazily
 * created, shared instance.
 */
package com.game.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

	private static DateFormatter instance;

	public static DateFormatter getInstance() {
		if (instance == null) {
			instance = new DateFormatter();
		}
		return instance;
	}

	// time 为毫秒
	public String format(long time, String pattern) {
		// A new SimpleDateFormat per call shares no formatter state between callers; the default
		// time zone applies.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}
}
