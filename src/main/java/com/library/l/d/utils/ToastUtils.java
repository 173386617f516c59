package com.library.l.d.utils;

import android.view.View;
import android.widget.Toast;

import com.library.l.d.EventApp;
import com.library.l.d.R;
import com.library.l.d.view.CustomTextView;

/**
 * 吐丝(Toast)显示工具
 */
@Deprecated
public class ToastUtils {

    /**
     * Static-only utility; not instantiated.
     */
    private ToastUtils() {
    }

    /** 再次显示相同吐丝文字的最小间隔(毫秒,从上一次显示时开始计算) */
    private static final long SHOW_SAME_DELAY = 3000;

    /** 上一次显示的吐丝时间 */
    private static long lastShowTimeMillis;
    /** 上一次显示的吐丝文字 */
    private static String lastShowString;

    /**
     * 显示提示文字
     *
     * @param string
     *         显示的文字
     */
    public static void show(String string) {
        // Overloads fill defaults down the chain: short duration, gravity 0, offsets 0, margins 0.
        show(string, false);
    }

    /**
     * 显示提示文字
     *
     * @param string
     *         显示的文字
     * @param isLongShow
     *         是否长时间显示(false短)
     */
    public static void show(String string, boolean isLongShow) {
        show(string, isLongShow, 0);
    }

    /**
     * 显示提示文字
     *
     * @param string
     *         显示的文字
     * @param isLongShow
     *         是否长时间显示(false短)
     * @param gravity
     *         布局位置(0默认)
     */
    public static void show(String string, boolean isLongShow, int gravity) {
        show(string, isLongShow, gravity, 0, 0);
    }

    /**
     * 显示提示文字
     *
     * @param string
     *         显示的文字
     * @param isLongShow
     *         是否长时间显示(false短)
     * @param gravity
     *         布局位置(0默认)
     * @param x
     *         位置坐标x(0)
     * @param y
     *         位置坐标y(0)
     */
    public static void show(String string, boolean isLongShow, int gravity, int x, int y) {
        show(string, isLongShow, gravity, x, y, 0, 0);
    }

    /**
     * 显示提示文字
     *
     * @param message
     *         显示的文字
     * @param isLongShow
     *         是否长时间显示(false短)
     * @param gravity
     *         布局位置(0默认)
     * @param x
     *         位置坐标x(0)
     * @param y
     *         位置坐标y(0)
     * @param horizontalMargin
     *         横向外边距(x)(0)
     * @param verticalMargin
     *         纵向外边距(y)(0)
     *
     */
    public static void show(String message, boolean isLongShow, int gravity, int x, int y, int horizontalMargin, int verticalMargin) {
        // Shown only when the toast_show resource flag is on and the text is not a repeat within
        // SHOW_SAME_DELAY of the last shown toast. A null message, or a null previous one, is
        // never suppressed. Example: "A" shown at 1000 ms, "A" again at 3500 ms is skipped (2500 <
        // 3000), and at 4000 ms it is shown.
        if (EventApp.getContext().getResources().getBoolean(R.bool.toast_show) && (lastShowString == null || message == null || !lastShowString.equals(message) || System.currentTimeMillis() - lastShowTimeMillis >= SHOW_SAME_DELAY)) {
            // Time and text are recorded only when a toast is actually shown, so skipped repeats
            // do not push the window forward.
            lastShowTimeMillis = System.currentTimeMillis();
            lastShowString = message;
            Toast toast = new Toast(EventApp.getContext());
            // The cast requires the root of R.layout.toast_tv to be a CustomTextView.
            final CustomTextView toast_tv = (CustomTextView) EventApp.inflateView(R.layout.toast_tv);
            toast_tv.setTypeface(EventApp.getTypeface(ResUtils.getInteger(R.integer.tf_fzlthjw)));
            toast_tv.setText(message);
            toast.setView(toast_tv);
            toast.setDuration(isLongShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(gravity, x, y);
            toast.setMargin(horizontalMargin, verticalMargin);
            toast.show();
        }
    }

    /**
     * 显示
     *
     * @param showView
     *         显示的布局
     */
    public static void show(View showView) {
        // Overloads without text pass null, which becomes an empty string further down.
        show(showView, null);
    }

    /**
     * 显示
     *
     * @param showView
     *         显示的布局
     * @param text
     *         显示的文字
     */
    public static void show(View showView, String text) {
        show(showView, text, false);
    }

    /**
     * 显示
     *
     * @param showView
     *         显示的布局
     * @param isLongShow
     *         是否长时间显示(false短)
     */
    public static void show(View showView, boolean isLongShow) {
        show(showView, null, isLongShow);
    }

    /**
     * 显示
     *
     * @param showView
     *         显示的布局
     * @param text
     *         显示的文字
     * @param isLongShow
     *         是否长时间显示(false短)
     */
    public static void show(View showView, String text, boolean isLongShow) {
        show(showView, text, isLongShow, 0);
    }

    /**
     * 显示
     *
     * @param showView
     *         显示的布局
     * @param isLongShow
     *         是否长时间显示(false短)
     * @param gravity
     *         布局位置(0默认)
     */
    public static void show(View showView, boolean isLongShow, int gravity) {
        show(showView, null, isLongShow, gravity);
    }

    /**
     * 显示
     *
     * @param showView
     *         显示的布局
     * @param text
     *         显示的文字
     * @param isLongShow
     *         是否长时间显示(false短)
     * @param gravity
     *         布局位置(0默认)
     */
    public static void show(View showView, String text, boolean isLongShow, int gravity) {
        show(showView, text, isLongShow, gravity, 0, 0);
    }

    /**
     * 显示
     *
     * @param showView
     *         显示的布局
     * @param isLongShow
     *         是否长时间显示(false短)
     * @param gravity
     *         布局位置(0默认)
     * @param x
     *         位置坐标x(0)
     * @param y
     *         位置坐标y(0)
     */
    public static void show(View showView, boolean isLongShow, int gravity, int x, int y) {
        show(showView, null, isLongShow, gravity, x, y);
    }

    /**
     * 显示
     *
     * @param showView
     *         显示的布局
     * @param text
     *         显示的文字
     * @param isLongShow
     *         是否长时间显示(false短)
     * @param gravity
     *         布局位置(0默认)
     * @param x
     *         位置坐标x(0)
     * @param y
     *         位置坐标y(0)
     */
    public static void show(View showView, String text, boolean isLongShow, int gravity, int x, int y) {
        show(showView, text, isLongShow, gravity, x, y, 0, 0);
    }

    /**
     * 显示
     *
     * @param showView
     *         显示的布局
     * @param text
     *         显示的文字
     * @param isLongShow
     *         是否长时间显示(false短)
     * @param gravity
     *         布局位置(0默认)
     * @param x
     *         位置坐标x(0)
     * @param y
     *         位置坐标y(0)
     * @param horizontalMargin
     *         横向外边距(x)(0)
     * @param verticalMargin
     *         纵向外边距(y)(0)
     *
     */
    public static void show(View showView, String text, boolean isLongShow, int gravity, int x, int y, int horizontalMargin, int verticalMargin) {
        // This View path has no repeat suppression and never reads or updates lastShowTimeMillis
        // or lastShowString, so every call while the flag is on shows a toast.
        if (EventApp.getContext().getResources().getBoolean(R.bool.toast_show)) {
            Toast toast = new Toast(EventApp.getContext());
            toast.setView(showView);
            // Text is set only when the view holds a message TextView; a null text is passed on as an empty string.
            if (showView != null && showView.findViewById(android.R.id.message) != null) {
                toast.setText(text == null ? "" : text);
            }
            toast.setGravity(gravity, x, y);
            toast.setDuration(isLongShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setMargin(horizontalMargin, verticalMargin);
            toast.show();
        }
    }
}
