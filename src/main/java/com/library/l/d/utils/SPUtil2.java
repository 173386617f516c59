/*
 * Reads and writes typed values in one private SharedPreferences file named by SP_NAME. Every
 * method fetches the file afresh through getSP. Each write opens its own editor and commits it
 * with apply, which updates memory at once and saves to disk in the background. String sets are
 * handled only from Honeycomb on.
 */
package com.library.l.d.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

/**
 * Title：Sharedpreferences工具
 *
 */
public class SPUtil2 {

    public static final String SP_NAME = "BallQ";

    public static final boolean SP_APPEND = false;

    private static SharedPreferences getSP(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; the same name always gives the
        // same file, so all the methods share one set of data.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 从Sharedpreferences读取String
     *
     * @param context  上下文
     * @param key      字段名
     * @param defValue 默认值
     * @return 字段值
     */
    public static String read(Context context, String key, String defValue) {
        SharedPreferences sp = getSP(context);
        // Returns defValue only when the key is absent; a key stored with another type throws
        // ClassCastException, and the same holds for every read here.
        return sp.getString(key, defValue);
    }

    /**
     * 从Sharedpreferences读取int
     *
     * @param context  上下文
     * @param key      字段名
     * @param defValue 默认值
     * @return 字段值
     */
    public static int read(Context context, String key, int defValue) {
        SharedPreferences sp = getSP(context);
        return sp.getInt(key, defValue);
    }

    /**
     * 从Sharedpreferences读取boolean变量
     *
     * @param context  上下文
     * @param key      字段名
     * @param defValue 默认值
     * @return 字段值
     */
    public static boolean read(Context context, String key, boolean defValue) {
        SharedPreferences sp = getSP(context);
        return sp.getBoolean(key, defValue);
    }

    public static float read(Context context, String key, float defValue) {
        SharedPreferences sp = getSP(context);
        return sp.getFloat(key, defValue);
    }

    public static long read(Context context, String key, long defValue) {
        SharedPreferences sp = getSP(context);
        return sp.getLong(key, defValue);
    }

    public static Set<String> read(Context context, String key, Set<String> defValues) {
        // Below Honeycomb this returns null rather than defValues, so callers must handle null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SharedPreferences sp = getSP(context);
            return sp.getStringSet(key, defValues);
        }
        return null;
    }

    /**
     * 向Sharedpreferences写入String
     *
     * @param context 上下文
     * @param key     字段名
     * @param value   字段值
     */
    public static void write(Context context, String key, String value) {
        SharedPreferences sp = getSP(context);
        // Each call makes a separate editor, so writing several keys costs one apply per key.
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(key, value);
        // apply reports no failure; a read right after still sees the new value because memory is
        // updated first.
        spe.apply();
    }

    /**
     * 向Sharedpreferences写入int
     *
     * @param context 上下文
     * @param key     字段名
     * @param value   字段值
     */
    public static void write(Context context, String key, int value) {
        SharedPreferences sp = getSP(context);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(key, value);
        spe.apply();
    }

    /**
     * 向Sharedpreferences写入布尔值
     *
     * @param context 上下文
     * @param key     字段名
     * @param value   字段值
     */
    public static void write(Context context, String key, boolean value) {
        SharedPreferences sp = getSP(context);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(key, value);
        spe.apply();
    }

    public static void write(Context context, String key, float value) {
        SharedPreferences sp = getSP(context);
        SharedPreferences.Editor spe = sp.edit();
        spe.putFloat(key, value);
        spe.apply();
    }

    public static void write(Context context, String key, long value) {
        SharedPreferences sp = getSP(context);
        SharedPreferences.Editor spe = sp.edit();
        spe.putLong(key, value);
        spe.apply();
    }

    /**
     * Returns false below Honeycomb, where nothing is written; true only means the write was
     * queued, since apply saves to disk later.
     */
    public static boolean write(Context context, String key, Set<String> value) {
        boolean written = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SharedPreferences sp = getSP(context);
            SharedPreferences.Editor spe = sp.edit();
            spe.putStringSet(key, value);
            spe.apply();
            written = true;
        }
        return written;
    }
}
