/*
 * Adapter for the lineup list that builds no item rows of its own, because onCreateViewHolder
 * yields null and onBindViewHolder2 binds nothing. MatchLineupFragment supplies all lineup content
 * through addView as header views.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;

class MatchLineupAdapter extends WrapRecyclerAdapter {

    public MatchLineupAdapter(EventActivity mActivity) {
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
