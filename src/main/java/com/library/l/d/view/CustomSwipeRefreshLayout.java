/*
 * Extends SwipeRefreshLayout so that it is always its own base refresh listener and passes each
 * refresh on to one listener of the nested OnRefreshListener type. A pull gesture and
 * setRefreshing(true) both end in onRefresh. onRefresh disables the layout, so no second pull can
 * start until setRefreshing(false) enables it again. The no-argument setRefreshing and
 * onRefreshComplete apply the change 250 ms later, through a Handler bound to the calling thread's
 * Looper.
 */
package com.library.l.d.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnRefreshListener(this);
    }

    @Deprecated
    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // The listener passed in is ignored, and the base class keeps this layout as its listener,
        // so every refresh still passes through onRefresh.
        super.setOnRefreshListener(this);
    }

    private OnRefreshListener onRefreshListener;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Deprecated
    @Override
    public void onRefresh() {
        setEnabled(false);
        if (onRefreshListener != null)
            onRefreshListener.onRefresh();
    }

    @Deprecated
    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing)
            onRefresh();

        setEnabled(!refreshing);
        super.setRefreshing(refreshing);
    }

    public void setRefreshing() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        }, 250);
    }

    public void onRefreshComplete() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, 250);
    }

    public interface OnRefreshListener {

        void onRefresh();
    }
}
