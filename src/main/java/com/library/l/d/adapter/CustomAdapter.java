/*
 * Generic BaseAdapter that owns a list of beans and recycles row views through a holder kept in
 * each row's tag. Subclasses create a holder for each new row and fill it with the bean for the
 * position; the reset and append helpers change the list and notify the ListView.
 */
package com.library.l.d.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：BaseAdapter 包装类，<br>
 * 规范处理 View 的 get / set 操作
 */
public abstract class CustomAdapter<Bean, VH extends CustomViewHolder> extends BaseAdapter {

    protected final String TAG = getClass().getSimpleName();

    protected final Activity activity;

    /**
     * Never null; when a list is passed to the constructor, the caller's own list is kept by
     * reference.
     */
    private final List<Bean> dataList;

    public CustomAdapter(Activity activity, List<Bean> list) {
        if (activity == null) throw new NullPointerException("Activity == Null");
        this.activity = activity;
        this.dataList = (list == null ? new ArrayList<Bean>() : list);
    }

    public CustomAdapter(Activity activity) {
        this(activity, null);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Bean getItem(int position) {
        // Out-of-range positions are caught and yield null, so onBindViewHolder must accept a null
        // bean.
        Bean bean = null;
        try {
            bean = dataList.get(position);
        } catch (Exception e) {
            //NOP
        }
        return bean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // New rows get a holder stored as the view's tag; recycled rows read it back, which
        // assumes every convertView came from this adapter.
        if (convertView == null) {
            holder = onCreateViewHolder(LayoutInflater.from(activity), parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else holder = (VH) convertView.getTag();
        onBindViewHolder(holder, getItem(position), position);
        return holder.itemView;
    }

    public final void resetDataList(List<Bean> dataList) {
        // Copies the input first: if the caller passes the adapter's own list, clear() would
        // otherwise empty it before addAll, leaving zero items instead of, say, the original five.
        // Null just clears.
        if (dataList != null) dataList = new ArrayList<Bean>(dataList);
        this.dataList.clear();
        if (dataList != null) this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public final void appendDataList(List<Bean> dataList) {
        // Null is ignored and does not trigger a refresh.
        if (dataList != null) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    protected abstract VH onCreateViewHolder(LayoutInflater inflate, ViewGroup parent, int type);

    protected abstract void onBindViewHolder(VH holder, Bean bean, int position);

}
