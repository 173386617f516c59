/*
 * Shows a tournament's standings table in a recycler whose one header row holds All/Home/Away
 * tabs, a column toggle and the tournament title. The tournament arrives in a NOTIFY_INIT event
 * and is kept in data, and the tabs set integral. A tab change, first visibility and the delayed
 * refresh after NOTIFY_INIT all end in refreshData, which requests the list for data's tournament
 * and the chosen tab. Nothing is requested while data is null. The header stays hidden until a
 * response has been applied.
 */
package com.velvoto.ballq.main.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtil2;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.MatchIntegralBean;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

/**
 * 积分榜Fragment
 */

public class MatchIntegralFragment extends WrapRecyclerFragment implements View.OnClickListener {
    /**
     * Tab codes stored in integral and sent as the request's table type.
     */
    public static final byte ALL = 1;
    public static final byte HOME = 2;
    public static final byte AWAY = 3;

    private MatchIntegralAdapter adapter;
    private MatchIntegralHeaderHolder headerHolder;
    /**
     * Selected tab code. It is 0, the field default, until refreshIntegralSelect first runs.
     */
    private byte integral;
    /**
     * Tournament from the latest NOTIFY_INIT. While it is null, refreshData does nothing.
     */
    private BallQBean.DataEntry data;


    @SuppressLint("InflateParams")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The header holder is created before the adapter because the adapter toggles the header's
        // columns while binding rows.
        headerHolder = new MatchIntegralHeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_match_integral_header, null));
        adapter = new MatchIntegralAdapter((EventActivity) getActivity(), headerHolder);
        recyclerView1.setAdapter(adapter);
        adapter.addView(headerHolder.itemView, WrapRecyclerAdapter.ViewType.HEADER);
        // Hidden until the first standings response arrives, which also sets the title.
        headerHolder.itemView.setVisibility(View.GONE);
        // Highlights the All tab. The request it starts only runs if data is already set.
        refreshIntegralSelect(ALL);

        headerHolder.tvAll.setOnClickListener(this);
        headerHolder.tvHome.setOnClickListener(this);
        headerHolder.tvAway.setOnClickListener(this);
        headerHolder.imageView1.setOnClickListener(this);
        swipeRefresh.setBackgroundColor(Color.parseColor("#eeeff1"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAll:
                refreshIntegralSelect(ALL);
                break;
            case R.id.tvHome:
                refreshIntegralSelect(HOME);
                break;
            case R.id.tvAway:
                refreshIntegralSelect(AWAY);
                break;
            case R.id.imageView1:
                // The toggle's selected state decides full-table mode. Flipping it and then
                // passing it to the adapter keeps the icon and the columns in step.
                headerHolder.imageView1.setSelected(!headerHolder.imageView1.isSelected());
                adapter.setSee_all(headerHolder.imageView1.isSelected());
                break;
        }
    }

    /**
     * Resets all three tabs to unselected grey, then highlights the chosen one in white and
     * reloads. An unknown code is still stored, but it leaves every tab unselected and skips the
     * reload.
     */
    private void refreshIntegralSelect(byte integral) {
        headerHolder.tvAll.setSelected(false);
        headerHolder.tvHome.setSelected(false);
        headerHolder.tvAway.setSelected(false);
        Resources res = getResources();
        headerHolder.tvAll.setTextColor(ResUtils.getColor(res, R.color.c_3a3a3a));
        headerHolder.tvHome.setTextColor(ResUtils.getColor(res, R.color.c_3a3a3a));
        headerHolder.tvAway.setTextColor(ResUtils.getColor(res, R.color.c_3a3a3a));

        this.integral = integral;
        switch (integral) {
            case ALL:
                headerHolder.tvAll.setSelected(true);
                headerHolder.tvAll.setTextColor(Color.WHITE);
                refreshData();
                break;
            case HOME:
                headerHolder.tvHome.setSelected(true);
                headerHolder.tvHome.setTextColor(Color.WHITE);
                refreshData();
                break;
            case AWAY:
                headerHolder.tvAway.setSelected(true);
                headerHolder.tvAway.setTextColor(Color.WHITE);
                refreshData();
                break;
        }
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        refreshData();
        return false;
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                // The new tournament replaces data even while the fragment is hidden. Loading then
                // waits for another trigger, such as first visibility or a tab click.
                data = (BallQBean.DataEntry) bean.getData(BallQBean.DataEntry.class.getName());
                if (this.isVisibleToUser()) {
                    // 延时刷新数据
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 250 ms after the event. refreshData reads data only at that
                            // point, so a second NOTIFY_INIT within the delay is the one that gets
                            // loaded.
                            refreshData();
                        }
                    }, 250);
                }
                break;
        }
    }

    private void refreshData() {
        if (data != null) {
            // Kept so the response can be checked against the tournament it was requested for.
            final BallQBean.DataEntry requestData = data;
            // Sends the tournament id and the tab code. integral is 0 only before any tab has been
            // selected, and is then sent as ALL.
            ApiUtils.matchIntegralList(data.getTourid(), integral == 0 ? ALL : integral, new OkHttpUtils.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    ToastUtil2.show(getContext(), R.string.request_error);
                }

                @Override
                public void onResponse(String response) {
                    MatchIntegralBean bean;
                    try {
                        bean = new Gson().fromJson(response, MatchIntegralBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        return;
                    }
                    // A response for a tournament replaced by a newer NOTIFY_INIT during the
                    // request is dropped.
                    if (requestData != data) {
                        return;
                    }
                    headerHolder.tvTitle.setText(requestData.getTourname());
                    headerHolder.itemView.setVisibility(View.VISIBLE);
                    // Replaces the rows with the response's entries, after the header title and
                    // visibility have been set.
                    adapter.refreshDataList(bean.getData(), false);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only ends the spinner; it does not reload the table.
        swipeRefresh.onRefreshComplete();
    }
}
