package com.library.l.d.utils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSONObject与JSONArraay的解析工具
 *
 */

public class JsonUtils {

    private final JSONObject json;

    /**
     * 构造函数，传一个有效的json字符串进去
     *
     * @param json json字符串
     * @throws Exception 请传入有效的json
     */
    public JsonUtils(String json) throws Exception {
        // Throws JSONException for malformed text or for JSON that is not an object.
        this.json = new JSONObject(json);
    }

    /**
     * JSON对象转字符串方法
     *
     * @param key    键名
     * @param defVal 默认值
     * @return 值
     */
    public String getString(String key, String defVal) {
        return getString(json, key, defVal);
    }

    /**
     * JSON对象转字符串方法
     *
     * @param json   要解析的JSONObject
     * @param key    键名
     * @param defVal 默认值
     * @return 值
     */
    public static String getString(JSONObject json, String key, String defVal) {
        // A null object gives defVal. optString turns non-string values into text, so the number 5
        // becomes "5".
        return json != null ? json.optString(key, defVal) : defVal;
    }

    /**
     * JSON对象转字符串方法,默认值为空""
     *
     * @param json  要解析的JSONArray
     * @param index 索引
     * @return 值
     */
    public String getString(JSONArray json, int index) {
        return getString(json, index, "");
    }

    /**
     * JSON对象转字符串方法
     *
     * @param json   要解析的JSONArray
     * @param index  索引
     * @param defVal 默认值
     * @return 值
     */
    public static String getString(JSONArray json, int index, String defVal) {
        // An out-of-range index returns defVal instead of throwing.
        return json != null && index >= 0 && index < json.length() ? json.optString(index, defVal) : defVal;
    }

    /**
     * JSON对象转字符串方法
     *
     * @param json  要解析的JSONArray
     * @param index 索引
     * @param key  键名
     * @param defVal 默认值
     * @return 值
     */
    public static String getString(JSONArray json, int index, String key, String defVal) {
        // An element that is no JSON object gives defVal, as a missing one does.
        return json != null && index >= 0 && index < json.length() ? getString(json.optJSONObject(index), key, defVal)
                : defVal;
    }


    /**
     * JSON对象转JSONObject对象方法
     *
     * @param key 键名
     * @return 值
     */
    public JSONObject getObject(String key) {
        return getObject(json, key);
    }

    /**
     * JSON对象转JSONObject对象方法
     *
     * @param json 要解析的JSONObject
     * @param key  键名
     * @return 值
     */
    public static JSONObject getObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    /**
     * JSON对象转JSONObject方法
     *
     * @param json  要解析的JSONArray
     * @param index 索引
     * @return 值
     */
    public static JSONObject getObject(JSONArray json, int index) {
        return json != null && index >= 0 && index < json.length() ? json.optJSONObject(index) : null;
    }

    /**
     * JSON对象转JSONArray方法
     *
     * @param key 键名
     * @return 值
     */
    public JSONArray getArray(String key) {
        return getArray(json, key);
    }

    /**
     * JSON对象转JSONArray方法
     *
     * @param json 要解析的JSONObject
     * @param key  键名
     * @return 值
     */
    public static JSONArray getArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    /**
     * JSON对象转浮点字符串
     *
     * @param key 键名
     * @param dot 保留的小数位数，小于0默认为0
     * @return 值
     */
    public String getDouble(String key, int dot) {
        return getDouble(json, key, dot);
    }

    /**
     * If json is null, or any other exception occurs, defVal is returned unchanged.
     */
    public static String getDouble(JSONArray json, int index, int dot, String defVal) {
        double d;
        try {
            d = json.optDouble(index);
            if (Double.isNaN(d))
                return defVal;
            if (dot < 0)
                dot = 0;
            // Values of 10000 or more are shown in units of 万. For example, 123456 with dot 1
            // gives "12.3万". Negative values always take the first branch.
            if (d < 10000) {
                defVal = String.format(Locale.getDefault(), "%." + dot + "f", d);
            } else {
                d = d / 10000;
                defVal = String.format(Locale.getDefault(), "%." + dot + "f", d) + "万";
            }
        } catch (Exception ignored) {
        }
        return defVal;
    }

    public static String getDouble(JSONArray json, int index, String key, int dot, String defVal) {
        double d;
        try {
            d = json.optJSONObject(index).optDouble(key);
            if (Double.isNaN(d))
                return defVal;
            if (dot < 0)
                dot = 0;
            if (d < 10000) {
                defVal = String.format(Locale.getDefault(), "%." + dot + "f", d);
            } else {
                d = d / 10000;
                defVal = String.format(Locale.getDefault(), "%." + dot + "f", d) + "万";
            }
        } catch (Exception ignored) {
        }
        return defVal;
    }

    /**
     * JSON对象转浮点字符串
     *
     * @param json 要解析的JSONObject
     * @param key  键名
     * @param dot  保留的小数位数，小于0默认为0
     * @return 值
     */
    public static String getDouble(JSONObject json, String key, int dot) {
        double d;
        String ret;
        try {
            d = json.optDouble(key, 0);
            if (dot < 0) dot = 0;
            // The magnitude is used, so negatives convert too. wan is the truncated quotient and
            // qian the truncated thousands digit. 123456 gives 12 and (123456 - 120000) / 1000 =
            // 3, so "12.3万". -123456 gives "-12.3万". This branch always shows one digit and
            // ignores dot. It truncates, so 129999 gives "12.9万".
            if (Math.abs(d) < 10000) {
                ret = String.format(Locale.getDefault(), "%." + dot + "f", d);
            } else {
                int wan = (int) (d / 10000);
                d = Math.abs(d);
                int qian = (int) ((d - Math.abs(wan) * 10000) / 1000);
                ret = wan + "." + qian + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
            d = 0.0f;
            ret = String.format(Locale.getDefault(), "%." + dot + "f", d);
        }
        return ret;
    }
}
