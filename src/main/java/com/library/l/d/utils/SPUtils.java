/*
 * Static shortcuts over SPUtil2 that supply EventApp's context, so callers can read and write
 * string and boolean preferences without holding a Context.
 */
package com.library.l.d.utils;

import com.library.l.d.EventApp;

/**
 * SPUtil2 on the application context: the same store ("BallQ") and keys.
 */
public class SPUtils {

    private SPUtils() {
    }

    public static String read(String key, String defValue) {
        return SPUtil2.read(EventApp.getContext(), key, defValue);
    }

    /**
     * Which SPUtil2 overload runs is chosen at compile time by the type of defValue.
     */
    public static boolean read(String key, boolean defValue) {
        return SPUtil2.read(EventApp.getContext(), key, defValue);
    }

    public static void write(String key, String value) {
        SPUtil2.write(EventApp.getContext(), key, value);
    }

    public static void write(String key, boolean value) {
        SPUtil2.write(EventApp.getContext(), key, value);
    }
}
