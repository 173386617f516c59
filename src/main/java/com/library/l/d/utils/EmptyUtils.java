/*
 * String checks and number formatters that treat null, "" and the text "null" alike as empty. Most
 * parsing helpers use Float.parseFloat and fall back to a caller default on failure;
 * Multiplication and division let the exception through. Output from String.format follows the
 * default locale, including its decimal separator. Two overloads test text for characters in CJK
 * and punctuation Unicode blocks.
 */
package com.library.l.d.utils;

import java.lang.Character.UnicodeBlock;
import java.util.Locale;

public class EmptyUtils {

    /**
     * 判断字符串是否为空 为0也算空
     */
    public static boolean isStringZero(String tag) {
        // Only the exact text "0" counts; "0.0" and " 0" do not.
        return isStringEmpty(tag) || tag.equals("0");
    }

    /**
     * 判断字符串为null或者为空
     */
    public static boolean isStringEmpty(String str) {
        // The "null" test ignores case, so "NULL" is empty too.
        return str == null || "".equals(str) || str.equalsIgnoreCase("null");
    }

    /**
     * 比较两个字符串
     */
    public static boolean isStringValue(String str, String value) {
        // Two empty values match even when one is null and the other is "null". An empty str never
        // matches a non-empty value.
        if ((isStringEmpty(str) && isStringEmpty(value)) || (!isStringEmpty(str) && str.equals(value))
                ) {
            return true;
        }

        return false;
    }

    /**
     * 比较两个字符串
     */
    public static boolean isStringValueIgnoreCase(String str, String value) {
        if ((isStringEmpty(str) && isStringEmpty(value)) || (!isStringEmpty(str) && str.equalsIgnoreCase(value))
                ) {
            return true;
        }

        return false;
    }

    /**
     * 转换字符串
     */
    public static String getString(String from, String to) {
        // Returns from unless isStringEmpty rejects it, else to.
        String res = to;
        if (!isStringEmpty(from)) {
            res = from;
        }
        return res;

    }

    /**
     * 返回带百分号的值
     */
    public static String getPercent(String value, String defVal) {
        String result = defVal;

        // Unparseable text keeps defVal; parsed values go through getPercent(float).
        if (!isStringEmpty(value)) {
            try {
                float v = Float.parseFloat(value);
                result = EmptyUtils.getPercent(v);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }
    /**
     * Positive values get a plus sign: 2.5 gives "+2.5%", and -1 gives "-1.0%" because
     * String.valueOf prints floats with a decimal part. Zero gives "0%".
     */
    public static String getPercent(float v) {
        String value;
        if (v == 0) {
            value = "0%";
        } else if (v > 0) {
            value = "+" + String.valueOf(v) + "%";
        } else {
            value = String.valueOf(v) + "%";
        }
        return value;
    }

    /**
     * 返回数字
     */
    public static String getNumber(String value, String defVal) {
        String result = defVal;

        // Catching Exception also covers null, which Float.parseFloat rejects with
        // NullPointerException, so null returns defVal.
        try {
            float v = Float.parseFloat(value);
            result = getNumber(v);
        } catch (Exception e) {
        }
        return result;
    }

    public static String getNumber(float v) {
        String value;
        if (v == 0) {
            value = "0";
        } else if (v > 0) {
            value = "+" + String.valueOf(v);
        } else {
            value = String.valueOf(v);
        }
        return value;
    }

    /**
     * 返回大数字
     */
    public static String getBigNumber(String value, String defVal) {
        String result = defVal;

        // Only NumberFormatException is caught here, so a null value throws.
        try {
            float v = Float.parseFloat(value);
            result = getBigNumber(v);
        } catch (NumberFormatException e) {
        }
        return result;
    }
    public static String getBigNumber(float v) {
        String result;
        // Magnitudes up to 10000 print plainly. Larger ones are shown in units of ten thousand
        // with one decimal, so 25000 gives "2.5" and the 万 suffix.
        if (Math.abs(v) <= 10000) {
            result = String.valueOf(v);
        } else {
            result = (String.format(Locale.getDefault(), "%.1f", v / 10000)) + "万";

        }
        return result;
    }

    /**
     * 返回float,异常返回默认值
     */
    public static float getFloat(String value, float defVal) {
        float result = defVal;

        try {
            result = Float.parseFloat(value);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * 相减得到美化字符串
     */
    public static String Subtraction(String value1, String value2, int fixedLen, String defVal, boolean needPlusSign) {
        // Returns defVal if either value fails to parse. "5" and "3" with fixedLen 2 give "2.00",
        // or "+2.00" when needPlusSign is set; a zero difference also gets the plus sign.
        String result = defVal;
        try {
            Float f1 = Float.parseFloat(value1);
            Float f2 = Float.parseFloat(value2);
            float diff = f1 - f2;
            result = String.format(Locale.getDefault(), "%." + fixedLen + "f", diff);

            if (!needPlusSign) return result;

            if (diff >= 0) {
                result = "+" + result;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 相乘取固定长度小数
     */
    public static String Multiplication(String value1, String value2, int fixedLen) throws Exception {

        // Parse failures propagate as NumberFormatException.
        Float f1 = Float.parseFloat(value1);
        Float f2 = Float.parseFloat(value2);
        float product = f1 * f2;
        return String.format(Locale.getDefault(), "%." + fixedLen + "f", product);
    }

    /**
     * 相除取固定长度小数
     */
    public static String division(String value1, String value2, int len) throws Exception {

        // Float division by zero does not throw; it yields an infinite or NaN value that
        // String.format prints as text.
        float f1 = Float.parseFloat(value1);
        float f2 = Float.parseFloat(value2);
        float divi = f1 / f2;
        String result = String.format(Locale.getDefault(), "%." + len + "f", divi);
        return result;
    }

    /**
     * 格式化数值, 不小于1000时以万为单位, 解析失败返回"0"
     */
    public static String getTearn(String tearn) {
        String result = "0";

        float fTearn = 0;
        try {
            fTearn = Float.parseFloat(tearn);
        } catch (NumberFormatException e) {
            return result;
        }
        // 万为单位
        if (fTearn < 1000) {
            result = String.format(Locale.getDefault(), "%.1f", fTearn);
        } else {
            fTearn = fTearn / 10000;
            result = String.format(Locale.getDefault(), "%.1f", fTearn) + "万";

        }

        return result;
    }

    /**
     * 是否是中 文字
     */
    public static boolean isChinese(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);

        // Besides ideographs this accepts general punctuation, CJK symbols and half- and
        // full-width forms, so an em dash or a full-width letter also counts.
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == UnicodeBlock.GENERAL_PUNCTUATION || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }

        return false;
    }

    /**
     * 传入字符串 是否含有中文
     */
    public static boolean isChinese(String code) {
        // Returns at the first matching character; an empty string gives false and null throws.
        char[] ch = code.toCharArray();

        for (char element : ch) {
            if (isChinese(element)) {
                return true;
            }
        }

        return false;
    }
}
