// Stand-in for KLog (com.socks.library), a logging helper not served by any registry here.
// Only the members the app calls; logs through android.util.Log with the caller as the tag.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KLog {
    private static final int JSON_INDENT = 4;

    private KLog() {
    }

    public static void e(Object msg) {
        Log.e(callerTag(), String.valueOf(msg));
    }

    /** Logs a JSON text indented when it parses as an object or array, as it is otherwise. */
    public static void json(String json) {
        String out = String.valueOf(json);
        try {
            String t = out.trim();
            if (t.startsWith("{")) {
                out = new JSONObject(t).toString(JSON_INDENT);
            } else if (t.startsWith("[")) {
                out = new JSONArray(t).toString(JSON_INDENT);
            }
        } catch (JSONException ignored) {
            // not JSON: logged as given
        }
        Log.d(callerTag(), out);
    }

    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement el : stack) {
            if (!el.getClassName().equals(KLog.class.getName())) {
                String cls = el.getClassName();
                return cls.substring(cls.lastIndexOf('.') + 1) + "." + el.getMethodName()
                        + "(" + el.getFileName() + ":" + el.getLineNumber() + ")";
            }
        }
        return "KLog";
    }
}
