// Stand-in for the Pgyer crash-report SDK (com.pgyersdk), not served by any registry here.
// Nothing is sent anywhere: a caught exception is logged on this device.
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public final class PgyCrashManager {
    private static final String TAG = "PgyCrashManager";

    private PgyCrashManager() {
    }

    public static void reportCaughtException(Context context, Exception e) {
        String where = context == null ? "null" : context.getClass().getName();
        Log.e(TAG, "caught exception in " + where, e);
    }
}
