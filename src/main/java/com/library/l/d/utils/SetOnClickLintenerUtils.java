/*
 * Attaches one click listener, one long-click listener or both to several views by id, searching
 * either an Activity's views or a given view's subtree.
 */
package com.library.l.d.utils;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.view.View;

/**
 * 多控件单击监听设置工具
 *
 */
public class SetOnClickLintenerUtils {

    @SuppressWarnings("unused")
    public static void set(Activity activity, View.OnClickListener l, @IdRes int... id) {
        // Every id must resolve to a view: findViewById returns null for a missing one and the
        // call then throws, leaving earlier ids already wired. An empty id list does nothing.
        for (int i : id) {
            activity.findViewById(i).setOnClickListener(l);
        }
    }

    @SuppressWarnings("unused")
    public static void set(View view, View.OnClickListener l, @IdRes int... id) {
        for (int i : id) {
            // Only views inside this view's subtree, including the view itself, are found.
            view.findViewById(i).setOnClickListener(l);
        }
    }

    @SuppressWarnings("unused")
    public static void set(Activity activity, View.OnLongClickListener l, @IdRes int... id) {
        for (int i : id) {
            activity.findViewById(i).setOnLongClickListener(l);
        }
    }

    @SuppressWarnings("unused")
    public static void set(View view, View.OnLongClickListener l, @IdRes int... id) {
        for (int i : id) {
            view.findViewById(i).setOnLongClickListener(l);
        }
    }

    @SuppressWarnings("unused")
    public static void set(Activity activity, View.OnClickListener l, View.OnLongClickListener longClickListener, @IdRes int... id) {
        for (int i : id) {
            // Each id is looked up twice, once per listener; both listeners go on the same view.
            activity.findViewById(i).setOnClickListener(l);
            activity.findViewById(i).setOnLongClickListener(longClickListener);
        }
    }

    @SuppressWarnings("unused")
    public static void set(View view, View.OnClickListener l, View.OnLongClickListener longClickListener, @IdRes int... id) {
        for (int i : id) {
            view.findViewById(i).setOnClickListener(l);
            view.findViewById(i).setOnLongClickListener(longClickListener);
        }
    }
}
