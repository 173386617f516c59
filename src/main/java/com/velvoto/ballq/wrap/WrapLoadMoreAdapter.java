/*
 * Recycler adapter that adds a single load-more footer view. addFootView and onLoadMoreEnd toggle
 * the footer in pairs.
 */
package com.velvoto.ballq.wrap;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.l.d.EventApp;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.velvoto.ballq.R;

import java.util.ArrayList;

@Deprecated
public abstract class WrapLoadMoreAdapter<Bean, VH extends RecyclerView.ViewHolder>
        extends WrapRecyclerAdapter<Bean, VH>
{

    /**
     * Inflated once with the adapter and reused each time the footer is added again.
     */
    private final View footView = EventApp.inflateView(R.layout.recycler_load_more_bottom);
    /**
     * Guards against adding the same footer twice; cleared when the footer is removed.
     */
    private boolean hadAdded = false;

    public WrapLoadMoreAdapter(EventActivity activity, FootOnClickListener footOnClickListener) {
        // Starts with no data list.
        this(activity, null, footOnClickListener);
    }

    public WrapLoadMoreAdapter(EventActivity activity, ArrayList<Bean> dataList, FootOnClickListener footOnClickListener) {
        super(activity, dataList);
    }

    public void addFootView() {
        if (!hadAdded) {
            addView(footView, ViewType.FOOT);
            hadAdded = true;
        }
    }

    public void onLoadMoreEnd() {
        removeView(footView, ViewType.FOOT);
        hadAdded = false;
    }

    public void onLoadMoreComplete() {
    }

    public interface FootOnClickListener {
        void onLoadMore();
    }
}
