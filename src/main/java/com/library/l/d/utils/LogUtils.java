/*
 * Static wrappers over android.util.Log at error, info and warn level; each passes the tag
 * unchanged and the message through String.valueOf.
 */
package com.library.l.d.utils;

import android.util.Log;

/**
 * Log with a tag, as android.util.Log.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        // String.valueOf logs a null msg as the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
