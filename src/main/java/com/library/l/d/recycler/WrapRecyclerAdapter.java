/*
 * Adapts a list of beans placed between a list of header views and a list of footer views, so
 * adapter positions run headers first, then data, then footers. getItemViewType marks header and
 * footer rows with two reserved types. onCreateViewHolder gives those rows an empty FrameLayout
 * container, which onBindViewHolder later fills with the stored view. Data rows go to the
 * subclass's onCreateViewHolder(Activity, ...) and onBindViewHolder2, with the position turned
 * into a data index. Every mutator ends with notifyDataSetChanged.
 */
package com.library.l.d.recycler;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.library.l.d.event.app.EventActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class WrapRecyclerAdapter<Bean, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    protected final String TAG = getClass().getName();

    protected final EventActivity activity;
    /**
     * The list passed to the constructor is kept as is rather than copied, so refreshDataList and
     * removeData change the caller's list too.
     */
    protected final List<Bean> dataList;
    protected final ArrayList<View> headerViews;
    protected final ArrayList<View> footViews;
    protected int headerPosition;
    protected int footPosition;
    /**
     * Reserved view types; a data row must never return 999 or -999, or it would get a bare
     * container holder.
     */
    public final static int TYPE_HEADER = 999;
    public final static int TYPE_BOTTOM = -999;

    public WrapRecyclerAdapter(EventActivity activity, ArrayList<Bean> list) {
        super();
        this.activity = activity;
        this.dataList = list == null ? new ArrayList() : list;
        headerViews = new ArrayList<>();
        footViews = new ArrayList<>();
    }

    public WrapRecyclerAdapter(EventActivity activity) {
        this(activity, null);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position < headerViews.size()) {
            // headerPosition and footPosition record the index from the latest getItemViewType call.
            headerPosition = position;
            viewType = TYPE_HEADER;
        } else if (position >= headerViews.size() + dataList.size()) {
            footPosition = position - (headerViews.size() + dataList.size());
            viewType = TYPE_BOTTOM;
        } else {
            // Data rows use the base adapter's default view type unless a subclass overrides this
            // method.
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders are anonymous subclasses because RecyclerView.ViewHolder is
        // abstract; their containers stay empty until bind time.
        return viewType == TYPE_HEADER ? new RecyclerView.ViewHolder(newWrapContainer(parent)) {
        }
                : viewType == TYPE_BOTTOM ? new RecyclerView.ViewHolder(newWrapContainer(parent)) {
        }
                : onCreateViewHolder(activity, parent, viewType);
    }

    protected abstract VH onCreateViewHolder(Activity activity, ViewGroup parent, int viewType);

    private static View newWrapContainer(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        container.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return container;
    }

    /**
     * Takes a data index, not an adapter position; an out-of-range index throws from List.get.
     */
    public final Bean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= getHeaderViewCount() && position < getHeaderViewCount() + getDataCount()) {
            // Converts the adapter position to a data index before binding. Header and footer rows
            // are bound below by placing their view in the holder's container.
            position -= headerViews.size();
            Bean bean = null;
            // If getItem throws, the exception is swallowed and onBindViewHolder2 receives a null
            // bean.
            try {
                bean = getItem(position);
            } catch (Exception e) {
            }
            onBindViewHolder2((VH) holder, bean, position);
        } else {
            // The footer index subtracts headers and data; position 7 with 2 headers and 5 beans
            // gives footer 0.
            View view = position < getHeaderViewCount() ? headerViews.get(position)
                    : footViews.get(position - getHeaderViewCount() - getDataCount());
            ViewGroup container = (ViewGroup) holder.itemView;
            // A view may have only one parent, and Android throws when adding a view that already
            // has one. The view is therefore detached from any other container, such as a recycled
            // holder's, and re-adding is skipped when it already sits here.
            if (view.getParent() != container) {
                container.removeAllViews();
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                container.addView(view);
            }
        }
    }

    /**
     * bean may be null, and position is already a data index.
     */
    protected abstract void onBindViewHolder2(VH holder, Bean bean, int position);

    @Override
    public final int getItemCount() {
        return getHeaderViewCount() + getDataCount() + getFootViewCount();
    }

    public final int getDataCount() {
        return dataList.size();
    }

    public final int getHeaderViewCount() {
        return headerViews.size();
    }

    public final int getFootViewCount() {
        return footViews.size();
    }

    public void refreshDataList(List<Bean> dataList) {
        refreshDataList(dataList, false);
    }

    public void refreshDataList(List<Bean> dataList, boolean isAppend) {
        // The copy is made before clear() so that passing this adapter's own list, as in
        // refreshDataList(getDataList(), false), does not empty the incoming data too. A null list
        // with isAppend false just clears the data.
        if (dataList != null) dataList = new ArrayList<Bean>(dataList);
        if (!isAppend) this.dataList.clear();
        if (dataList != null) this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * index counts data rows only and excludes headers.
     */
    public final void removeData(int index) {
        dataList.remove(index);
        notifyDataSetChanged();
    }

    public final void addView(View view, ViewType viewType) {
        if (view == null) throw new NullPointerException("View mustn't null");
        // A null type defaults to HEADER, and the view's layout params are overwritten with
        // match-width and wrap-height.
        if (viewType == null) viewType = ViewType.HEADER;
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        switch (viewType) {
            case HEADER:
                headerViews.add(view);
                break;
            case FOOT:
                footViews.add(view);
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void notifyItemCustomChange(Object... args) {
    }

    public final void removeView(int viewIndex, ViewType viewType) {
        // Any exception, such as an out-of-range index or a null type, is swallowed, and the lists
        // and notification are then left untouched.
        try {
            switch (viewType) {
                case HEADER:
                    headerViews.remove(viewIndex);
                    break;
                case FOOT:
                    footViews.remove(viewIndex);
                    break;
            }
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Removes the first equal view. An absent view still triggers notifyDataSetChanged, and a null
     * type throws from the switch.
     */
    public final void removeView(View view, ViewType viewType) {
        switch (viewType) {
            case HEADER:
                headerViews.remove(view);
                break;
            case FOOT:
                footViews.remove(view);
                break;
        }
        notifyDataSetChanged();
    }

    public final void clearView(ViewType viewType) {
        switch (viewType) {
            case HEADER:
                headerViews.clear();
                break;
            case FOOT:
                footViews.clear();
                break;
        }
        notifyDataSetChanged();
    }

    public enum ViewType {
        HEADER, FOOT
    }

}
