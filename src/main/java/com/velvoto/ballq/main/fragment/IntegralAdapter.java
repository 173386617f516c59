/*
 * Binds mission entries to rows built from item_integral: a check state, a name and a point score.
 * The row's vgIntegral group is hidden on the last entry only.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQBean;

class IntegralAdapter extends WrapRecyclerAdapter<BallQBean.DataEntry.MissionEntry, IntegralHolder> {

    public IntegralAdapter(EventActivity configApp) {
        super(configApp);
    }

    @Override
    protected IntegralHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new IntegralHolder(EventApp.inflateView(R.layout.item_integral, parent));
    }

    @Override
    protected void onBindViewHolder2(IntegralHolder holder, BallQBean.DataEntry.MissionEntry missionEntry, int position) {
        // Hidden only for the final entry: with 5 entries, position 4 gets GONE and positions 0 to
        // 3 stay VISIBLE.
        holder.vgIntegral.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
        // The check icon is selected when getDone matches "1" as tested by
        // EmptyUtils.isStringValue, and unselected otherwise.
        holder.ivTaskCheck.setSelected(EmptyUtils.isStringValue(missionEntry.getDone(), "1"));
        holder.tvTaskContent.setText(missionEntry.getName());
        // The score is shown with a leading "+", for example point 10 shows as "+10".
        holder.tvTaskScore.setText(String.valueOf("+" + missionEntry.getPoint()));
    }
}
