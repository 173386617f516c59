/*
 * Formats numbers as percent strings with dotNum decimals, using the default locale's decimal
 * separator.
 */
package com.library.l.d.utils;

import java.util.Locale;

/**
 * 百分数转换工具
 *
 */
public class PercentUtils {

    private PercentUtils() {
    }

    public static final String PERCENT = "%";

    public static String getPercent(double val, int dotNum) {
        // The value is divided by 100 before formatting: 1234 with dotNum 2 gives 12.34%.
        val = val / 100;
        return String.format(Locale.getDefault(), "%." + dotNum + "f", val) + PERCENT;
    }

    public static String getPercent(float val, int dotNum) {
        val = val / 100;
        return String.format(Locale.getDefault(), "%." + dotNum + "f", val) + PERCENT;
    }

    public static String getPercent(String valStr, int dotNum) {
        String ret;
        try {
            float val = Float.parseFloat(valStr);
            ret = getPercent(val, dotNum);
        } catch (NumberFormatException e) {
            // Text that is not a number yields zero in the same format, such as 0.00% for dotNum
            // 2.
            ret = String.format(Locale.getDefault(), "%." + dotNum + "f", 0f) + PERCENT;
        }
        return ret;
    }

    public static String addPercent(String valStr, int dotNum) {
        String ret;
        try {
            float val = Float.parseFloat(valStr);
            // addPercent does not scale; a negative dotNum keeps the text as given, so "12.5"
            // gives 12.5%.
            if (dotNum < 0) {
                ret = valStr + PERCENT;
            } else {
                ret = String.format(Locale.getDefault(), "%." + dotNum + "f", val) + PERCENT;
            }
        } catch (NumberFormatException e) {
            if (dotNum < 0) {
                ret = 0 + PERCENT;
            } else {
                ret = String.format(Locale.getDefault(), "%." + dotNum + "f", 0f) + PERCENT;
            }
        }
        return ret;
    }
}
