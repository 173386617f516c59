package com.velvoto.ballq.app;

import android.content.Context;
import android.util.Log;

/**
 * Usage log of the pages: st is the sport (0 football, 1 basketball, 99 other), page the page code
 * ("1" home, "1:1" tips, "1:2" articles, "1:3" circle, "2:1" matches, deeper codes for actions on
 * them), opt 1 entering and 2 leaving. The five id slots carry tip or article ids, "0" when unused.
 * The app has no analytics endpoint, so the records go to the log.
 */
public class BigDataUtil2 {

    private static final String TAG = "BigData";

    public static void uploadLog(Context context, int st, String page, int opt) {
        uploadLog(context, st, page, opt, "0", "0", "0", "0", "0");
    }

    public static void uploadLog(Context context, int st, String page, int opt,
                                 String a, String b, String c, String d, String e) {
        Log.i(TAG, st + "|" + page + "|" + opt + "|" + a + "|" + b + "|" + c + "|" + d + "|" + e
                + "|" + System.currentTimeMillis());
    }
}
