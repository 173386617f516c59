package com.velvoto.ballq.view.loadmorerecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvoto.ballq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that asks its OnLoadMoreListener for the next page when the user reaches the end
 * of the list. The adapter given to setAdapter is wrapped: header views added with addHeaderView
 * come first, then the adapter's rows, then a footer that tells the load-more state.
 * <p>
 * States: after setStartLoadMore the next page is asked for once the end shows; while it loads no
 * other request is made, until setLoadMoreComplete, setStartLoadMore or setLoadMoreDataFailed (a
 * failed page is asked for again at the next end). After setLoadMoreDataComplete nothing is asked
 * for until setStartLoadMore.
 */
public class AutoLoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final List<View> headerViews = new ArrayList<>();
    private final TextView footerView;
    private OnLoadMoreListener onLoadMoreListener;
    private WrapAdapter wrapAdapter;
    private boolean loading;
    private boolean dataComplete;

    public AutoLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setText(R.string.load_more_loading);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * May be called before setAdapter; the header stays above whatever adapter is set.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** More pages exist: the next one is asked for at the end of the list. */
    public void setStartLoadMore() {
        loading = false;
        dataComplete = false;
        footerView.setText(R.string.load_more_loading);
    }

    /** The page asked for has come. */
    public void setLoadMoreComplete() {
        loading = false;
    }

    /** The last page has come: nothing more is asked for. */
    public void setLoadMoreDataComplete() {
        setLoadMoreDataComplete(getContext().getString(R.string.load_more_no_more));
    }

    public void setLoadMoreDataComplete(String tip) {
        loading = false;
        dataComplete = true;
        footerView.setText(tip);
    }

    /** The page asked for could not be had: it is asked for again at the next end. */
    public void setLoadMoreDataFailed() {
        loading = false;
        footerView.setText(R.string.load_more_failed);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (onLoadMoreListener == null || loading || dataComplete || wrapAdapter == null
                || wrapAdapter.inner.getItemCount() == 0 || dy < 0) {
            return;
        }
        if (isFooterShown()) {
            loading = true;
            footerView.setText(R.string.load_more_loading);
            onLoadMoreListener.onLoadMore();
        }
    }

    private boolean isFooterShown() {
        int last = wrapAdapter.getItemCount() - 1;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAdapterPosition(getChildAt(i)) == last) {
                return true;
            }
        }
        return false;
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Headers, the rows of the inner adapter, and the footer (only under rows). View types of the
     * headers and the footer are negative; the inner adapter's own types pass through.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_FOOTER = Integer.MIN_VALUE;
        private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

        final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            int rows = inner.getItemCount();
            return headerViews.size() + rows + (rows > 0 ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerViews.size();
            if (position < headers) {
                return TYPE_HEADER + position;
            }
            if (position - headers < inner.getItemCount()) {
                return inner.getItemViewType(position - headers);
            }
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                detach(footerView);
                return new FixedHolder(footerView);
            }
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
                View header = headerViews.get(viewType - TYPE_HEADER);
                detach(header);
                return new FixedHolder(header);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof FixedHolder)) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        private void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
