/*
 * Hides or shows the on-screen keyboard through the system InputMethodManager.
 */
package com.library.l.d.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 *
 */
public class SoftInputUtils {

    /**
     * 隐藏软键盘
     *
     * @param activity 当前Activity
     */
    public static void hideSoftInput(Activity activity) {
        // 隐藏软键盘
        View decorView = activity.getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView gives null when the window has no decor yet, and then nothing is hidden;
        // the decor's window token names the window to hide from.
        if (decorView != null && imm.isActive())
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     *
     * @param activity 当前Activity
     * @param view     要显示软键盘的View
     */
    public static void showSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
