/*
 * Extends the header/footer adapter with automatic loading of the next page through
 * OnLoadMoreListener. It registers a CustomRecyclerScrollListener on the given RecyclerView with
 * itself as the callback. It also keeps one footer view, which counts as the last adapter row.
 * isCanAutoLoadMore acts as a gate that each refreshDataList opens and each onLoadMore call
 * closes, so at most one load request fires per refresh. An empty append removes the footer, and
 * every trigger requires a footer, so loading stops.
 */
package com.library.l.d.recycler;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.library.l.d.EventApp;
import com.library.l.d.R;
import com.library.l.d.event.app.EventActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a RecyclerView that loads more data when the footer comes into view.
 */
public abstract class WrapRecyclerLoadMoreAdapter<Bean, VH extends RecyclerView.ViewHolder> extends WrapRecyclerAdapter<Bean, VH> implements CustomRecyclerScrollListener.Callback {

    private final RecyclerView recyclerView;
    private final OnLoadMoreListener onLoadMoreListener;
    /**
     * Picks which callback triggers loading: partly visible when false, completely visible when
     * true.
     */
    private boolean isLoadMoreWhenCompletely;
    private boolean isCanAutoLoadMore;

    public WrapRecyclerLoadMoreAdapter(EventActivity activity, RecyclerView recyclerView, final OnLoadMoreListener onLoadMoreListener) {
        this(activity, null, recyclerView, onLoadMoreListener);
    }

    public WrapRecyclerLoadMoreAdapter(EventActivity activity, ArrayList<Bean> dataList, RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        super(activity, dataList);
        this.recyclerView = recyclerView;
        this.onLoadMoreListener = onLoadMoreListener;
        // Each adapter construction adds another listener to the RecyclerView.
        this.recyclerView.addOnScrollListener(new CustomRecyclerScrollListener(this));
        isLoadMoreWhenCompletely = false;
        isCanAutoLoadMore = false;
    }

    public List getDataList() {
        return dataList;
    }

    @Override
    public void refreshDataList(List<Bean> data, final boolean isAppend) {
        super.refreshDataList(data, isAppend);
        // Reopens the gate so the next arrival at the footer can request more data.
        isCanAutoLoadMore = true;
        if (isAppend) {
            // Only footer index 0 is removed, leaving getFootViewCount at 0 if there was a single
            // footer.
            if (data == null || data.size() == 0) removeView(0, ViewType.FOOT);
        } else {
            // A footer is inflated only when none exists, so repeated refreshes keep a single one.
            if (getFootViewCount() == 0) addView(EventApp.inflateView(R.layout.recycler_load_more), ViewType.FOOT);
            // Runs 250 ms later, after notifyDataSetChanged has had time to lay out the rows, and
            // checks the footer without waiting for a scroll.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any other layout manager makes this cast throw; the outer catch then
                        // skips the check.
                        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // With 10 beans and a footer, getItemCount is 11, so a last visible
                        // position of 10 means the footer is on screen.
                        if (getDataCount() > 0 && llm.findLastVisibleItemPosition() == getItemCount() - 1) {
                            if (isCanAutoLoadMore && onLoadMoreListener != null) {
                                isCanAutoLoadMore = false;
                                onLoadMoreListener.onLoadMore();
                            }
                        } else if (getDataCount() == 0) {
                            try {
                                removeView(0, ViewType.FOOT);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 250);
        }
    }

    @Override
    public void onScrolledPosition(int firstVisibleItemPosition, int lastVisibleItemPosition) {
    }

    @Override
    public void onScrolledPositionCompletely(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
    }

    @Override
    public void onPositionChanged(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        // With 20 beans and a footer, getItemCount is 21, so a last visible position of 20
        // triggers loading once, and the gate then closes.
        if (!isLoadMoreWhenCompletely)
            if (isCanAutoLoadMore && getFootViewCount() > 0 && lastVisibleItemPosition + 1 == getItemCount() && onLoadMoreListener != null) {
                isCanAutoLoadMore = false;
                onLoadMoreListener.onLoadMore();
            }
    }

    @Override
    public void onCompletelyPositionChanged(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        // Same rule as onPositionChanged but using completely visible positions, and active only
        // when isLoadMoreWhenCompletely is set.
        if (isCanAutoLoadMore && isLoadMoreWhenCompletely && getFootViewCount() > 0 && lastCompletelyVisibleItemPosition + 1 == getItemCount() && onLoadMoreListener != null) {
            isCanAutoLoadMore = false;
            onLoadMoreListener.onLoadMore();
        }
    }

    public void setLoadMoreWhenCompletely(boolean loadMoreWhenCompletely) {
        isLoadMoreWhenCompletely = loadMoreWhenCompletely;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
