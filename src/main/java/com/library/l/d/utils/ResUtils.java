package com.library.l.d.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

import com.library.l.d.EventApp;

/**
 * Android资源工具，根据此类可以获取各种资源
 *
 */

public class ResUtils {

    private ResUtils() {
    }

    /**
     * 此方法已过期不建议使用，建议用 {@link #getColor(Resources, int)} 代替
     *
     * @param colorResID 颜色资源ID
     * @return 颜色资源值
     */
    @Deprecated
    public static int getColor(@ColorRes int colorResID) {
        // Uses the application's resources, so no activity theme applies.
        return EventApp.c().getResources().getColor(colorResID);
    }

    /**
     * 获取颜色资源
     *
     * @param res        资源对象
     * @param colorResID 颜色ID
     * @return 该颜色对应的int值
     */
    public static int getColor(Resources res, @ColorRes int colorResID) {
        // Throws Resources.NotFoundException for an unknown id.
        return res.getColor(colorResID);
    }

    /**
     * 解析String转颜色值
     *
     * @param colorParams 颜色的16进制字符串
     * @return 该颜色对应的int值
     */
    public static int getColor(String colorParams) {
        // Unparseable text returns 0, which cannot be told apart from a parsed "#00000000".
        // Accepted forms include "#RRGGBB" and "#AARRGGBB".
        int color = 0;
        try {
            color = Color.parseColor(colorParams);
        } catch (Exception ignored) {
        }
        return color;
    }

    /**
     * 此方法已过期不建议使用，建议用 {@link #getInteger(Resources, int)} 代替
     *
     * @param integerResID int值的资源ID
     * @return int值
     */
    @Deprecated
    public static int getInteger(@IntegerRes int integerResID) {
        return EventApp.c().getResources().getInteger(integerResID);
    }

    /**
     * 获取int值资源
     *
     * @param res          资源对象
     * @param integerResID int值的资源ID
     * @return int值
     */
    public static int getInteger(Resources res, @IntegerRes int integerResID) {
        return res.getInteger(integerResID);
    }

    /**
     * 此方法已过期不建议使用，建议用 {@link #getString(Resources, int...)} 代替
     *
     * @param string 一系列字符串资源ID
     * @return 拼接成的字符串
     */
    @Deprecated
    public static String getString(@StringRes int... string) {
        // The strings are joined in argument order with no separator. Passing no ids gives "".
        StringBuilder sb = new StringBuilder();
        for (int aString : string) {
            sb.append(EventApp.c().getResources().getString(aString));
        }
        return sb.toString();
    }

    /**
     * 获取字符串资源
     *
     * @param res    资源对象
     * @param string 一系列字符串资源ID
     * @return 拼接成的字符串
     */
    public static String getString(Resources res, @StringRes int... string) {
        StringBuilder sb = new StringBuilder();
        for (int aString : string) {
            // Same joining rule as above. Any unknown id throws Resources.NotFoundException and no
            // string is returned.
            sb.append(res.getString(aString));
        }
        return sb.toString();
    }

    /**
     * 获取字符串数组资源
     *
     * @param res   资源对象
     * @param array 字符串数组ID
     * @return 对应的字符串数组
     */
    public static String[] getArray(Resources res, @ArrayRes int array) {
        return res.getStringArray(array);
    }
}
