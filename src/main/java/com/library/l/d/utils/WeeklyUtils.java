package com.library.l.d.utils;

/**
 * Chinese weekday labels.
 */
public class WeeklyUtils {

    private static final String[] WEEK_ZH = {"周日", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private WeeklyUtils() {
    }

    /**
     * "1".."6" are Monday to Saturday, "0" and "7" Sunday. Any other value is returned as is.
     */
    public static String getWeekZh(String weekday) {
        try {
            return WEEK_ZH[Integer.parseInt(weekday.trim())];
        } catch (RuntimeException e) {
            return weekday;
        }
    }
}
