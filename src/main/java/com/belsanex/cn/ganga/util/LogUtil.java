/*
 * Thin wrapper that sends a debug-level message to Android's log.
 */
package com.belsanex.cn.ganga.util;

import android.util.Log;

public final class LogUtil {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
