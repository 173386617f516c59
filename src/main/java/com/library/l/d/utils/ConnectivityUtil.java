/*
 * Sorts the device's active network into none, Wi-Fi, 2G, 3G, 4G or unknown and returns one of the
 * byte codes below. It reads ConnectivityManager through the context from EventApp, then branches
 * on connection type and, for mobile, on subtype.
 */
package com.library.l.d.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.library.l.d.EventApp;

public class ConnectivityUtil {

    private ConnectivityUtil() {
    }

    /**
     * Codes run from 0 to 5; each mobile generation is NONE plus its number, so _3G is 3.
     */
    public static final byte NONE = 0;
    public static final byte WIFI = 1;
    public static final byte _2G = NONE + 2;
    public static final byte _3G = NONE + 3;
    public static final byte _4G = NONE + 4;
    public static final byte UNKNOWN = NONE + 5;

    public static byte getNetworkType() {
        ConnectivityManager connectMgr = (ConnectivityManager) EventApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo(); // 获得网络连接信息
        // Having no active network info maps to NONE.
        if (info == null) {
            return NONE;
        } else {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    // Subtypes not listed fall out of this switch into default and end as UNKNOWN.
                    // Connection types other than Wi-Fi and mobile also end as UNKNOWN.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            return _2G;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            return _3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return _4G;
                    }
                default:
                    break;
            }
        }
        return UNKNOWN;
    }
}
