/*
 * Switches a SwipeRefreshLayout's spinner 250 ms after the call and disables the pull gesture at
 * once while refreshing.
 */
package com.library.l.d.utils;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * MaterialDesign刷新控件工具
 *
 */
public class RefreshUtils {
    // 刷新时禁用下拉，并延迟设置刷新状态
    public static void setRefreshing(final SwipeRefreshLayout swipeRefreshLayout, final boolean refreshing) {
        swipeRefreshLayout.setEnabled(!refreshing);
        // new Handler() binds to the calling thread's Looper, which that thread must have.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        }, 250);
    }
}
