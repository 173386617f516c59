// Stand-in for the Pgyer update SDK (com.pgyersdk.update), not served by any registry here.
// The update service is not rebuilt: the check never leaves this machine and finds no update.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class PgyUpdateManager {
    private static final String TAG = "PgyUpdateManager";

    private PgyUpdateManager() {
    }

    /** Checks for an update; with no listener, an available update would show Pgyer's own dialog. */
    public static void register(Activity activity) {
        register(activity, null);
    }

    /** Checks for an update; the answer reaches the listener later, on the main thread. */
    public static void register(Activity activity, final UpdateManagerListener listener) {
        Log.i(TAG, "update check for " + (activity == null ? "null" : activity.getPackageName())
                + ": no update available");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoUpdateAvailable();
                }
            });
        }
    }
}
