package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;

/**
 * No regular rows are created or bound here. onCreateViewHolder returns no holder, so only views
 * added through addView are shown.
 */
class MatchProportionAdapter extends WrapRecyclerAdapter {

    public MatchProportionAdapter(EventActivity mActivity) {
        super(mActivity);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(Activity mActivity, ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindViewHolder2(RecyclerView.ViewHolder holder, Object obj, int pos) {

    }
}
