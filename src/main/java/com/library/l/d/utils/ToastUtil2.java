package com.library.l.d.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast工具类，支持不重复弹出且只有一次创建
 *
 */
public class ToastUtil2 {
    private ToastUtil2() {
    }

    /**
     * One Toast is reused for every call, so a new message replaces the visible one instead of
     * queueing. It keeps the first caller's context for the whole process, so pass the application
     * context.
     */
    private static Toast mToast = null;

    /**
     * 短时间显示
     *
     * @param context 上下文
     * @param str     显示的字符串
     */
    public static void show(Context context, @StringRes int str) {
        show(context, context.getResources().getString(str));
    }

    /**
     * 短时间显示
     *
     * @param context 上下文
     * @param str     显示的字符串
     */
    public static void show(Context context, String str) {
        show(context, str, false);
    }

    /**
     * 显示Toast
     *
     * @param context        上下文
     * @param str            显示的字符串
     * @param isShowLongTime 显示时间,true为长时间显示，false为短时间显示
     */
    public static void show(Context context, @StringRes int str, boolean isShowLongTime) {
        show(context, context.getResources().getString(str), isShowLongTime);
    }

    /**
     * 显示Toast
     *
     * @param context        上下文
     * @param str            显示的字符串
     * @param isShowLongTime 显示时间,true为长时间显示，false为短时间显示
     */
    public static void show(Context context, String str, boolean isShowLongTime) {
        if (mToast == null) {
            // Duration and gravity are fixed by this first call; isShowLongTime is ignored on
            // later calls.
            mToast = Toast.makeText(context, str == null ? "null" : str, isShowLongTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        } else {
            // Unlike the first call, a null str is passed through here without being replaced by
            // "null".
            mToast.setText(str);
        }
        mToast.show();
    }
}
