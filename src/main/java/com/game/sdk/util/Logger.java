/*
 * Logs info messages under one tag; the concatenation turns a null message into the text "null".
 */
package com.game.sdk.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "gamesdk";

	public static void msg(String msg) {
		Log.i(TAG, "" + msg);
	}
}
