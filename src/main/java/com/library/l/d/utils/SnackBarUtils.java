package com.library.l.d.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * SnackBar工具
 *
 */
public class SnackBarUtils {

    /**
     * SnackBar默认显示时间(短时间)
     *
     * @param v   View
     * @param str 显示的字符串
     */
    public static void show(View v, String str) {
        show(v, str, false);
    }

    /**
     * SnackBar显示
     *
     * @param v      View
     * @param str    显示的字符串
     * @param isLong 显示时间,true为长时间显示，false为短时间显示
     */
    public static void show(View v, String str, boolean isLong) {
        // The action text defaults to "OK" with a null listener, so Snackbar hides the action
        // button.
        show(v, str, isLong, "OK", null);
    }

    /**
     * SnackBar显示(短时间)
     *
     * @param v        View
     * @param str      显示的字符串
     * @param actStr   按钮显示字符串
     * @param listener 按钮点击监听
     */
    public static void show(View v, String str, String actStr, View.OnClickListener listener) {
        show(v, str, false, actStr, listener);
    }

    /**
     * SnackBar显示
     *
     * @param v        View
     * @param str      显示的字符串
     * @param isLong   显示时间,true为长时间显示，false为短时间显示
     * @param actStr   按钮显示字符串
     * @param listener 按钮点击监听
     */
    public static void show(View v, String str, boolean isLong, String actStr, View.OnClickListener listener) {
        try {
            // Null texts are shown as "null". make throws when no suitable parent can be found
            // from v; in that case the message goes to ToastUtils instead.
            Snackbar.make(v, str == null ? "null" : str, isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT)
                    .setAction(actStr == null ? "null" : actStr, listener).show();
        } catch (Exception e) {
            ToastUtils.show(str);
        }
    }

}
