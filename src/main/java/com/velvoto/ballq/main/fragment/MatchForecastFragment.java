/*
 * Waits for the match to arrive in a NOTIFY_INIT notice, then loads its forecast page by page into
 * BigDataListAdapter, with a pie header over the rows. A pull refresh requests page 1; reaching
 * the list end calls refreshData(true), which requests the next page. After each reply the pie is
 * recounted over every row the adapter holds, so it reflects all loaded pages, not just the last
 * one.
 */
package com.velvoto.ballq.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.ForecastBean;
import com.velvoto.ballq.view.PieChartView;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Forecast page of a football match (MatchDetailActivity page 1): the earlier matches of the two
 * teams (BigDataListAdapter, paged) under a pie of their results, home side / draw / away side
 * grouped as BigDataListAdapter colours them.
 */
public class MatchForecastFragment extends WrapRecyclerFragment {
    /**
     * Set only by the NOTIFY_INIT notice; until then refreshData ends the refresh at once without
     * sending a request.
     */
    private BallQBean.DataEntry data;
    private BigDataListAdapter adapter;
    private PieChartView pieChartView;
    /**
     * Last requested page: 1 after a refresh, then one higher for each load-more.
     */
    private int currentPage;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new BigDataListAdapter((EventActivity) getActivity(), recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });
        pieChartView = new PieChartView(getActivity());
        // The pie header is full width and 360 px tall.
        pieChartView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 360));
        adapter.addView(pieChartView, WrapRecyclerAdapter.ViewType.HEADER);
        swipeRefresh.setBackgroundColor(Color.parseColor("#eeeff1"));
        recyclerView1.setAdapter(adapter);
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        // Starts a refresh after 250 ms, and only if the match has already arrived. Otherwise the
        // NOTIFY_INIT handler starts it once the data comes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (data != null)
                    swipeRefresh.setRefreshing();
            }
        }, 250);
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
                data = (BallQBean.DataEntry) bean.getData(BallQBean.DataEntry.class.getName());
                // When the page is not visible, no load starts here.
                if (isVisibleToUser())
                    swipeRefresh.setRefreshing();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }

    private void refreshData(final boolean loadMore) {
        if (data == null) {
            swipeRefresh.onRefreshComplete();
            return;
        }
        // Example: after pages 1 and 2 have loaded, a load-more asks for page 3, while a refresh
        // goes back to 1.
        currentPage = loadMore ? currentPage + 1 : 1;
        OkHttpUtils.getAsync(ApiUtils.baseUrlV5() + "match/" + data.eid + "/forecast/?etype=" + data.etype
                + "&p=" + currentPage, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefresh.onRefreshComplete();
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                swipeRefresh.onRefreshComplete();
                ForecastBean bean;
                try {
                    bean = new Gson().fromJson(response, ForecastBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    bean = null;
                    ToastUtils.show(ResUtils.getString(R.string.request_error));
                }
                // A failed parse, or a missing data or matchs part, becomes an empty list that
                // still goes to the adapter.
                List<ForecastBean.DataEntity.MatchsEntity> matchs = bean == null || bean.getData() == null
                        || bean.getData().getMatchs() == null ? new ArrayList<ForecastBean.DataEntity.MatchsEntity>()
                        : bean.getData().getMatchs();
                adapter.refreshDataList(matchs, loadMore);
                refreshPie();
            }
        });
    }

    /**
     * Counts the results of every listed match: 主胜/上盘/大球, 平局/走盘, 客胜/下盘/小球.
     */
    private void refreshPie() {
        // A result matching no case, including a null that String.valueOf turns into "null", adds
        // to none of the three counts.
        int up = 0, gone = 0, down = 0;
        for (Object o : adapter.getDataList()) {
            String result = String.valueOf(((ForecastBean.DataEntity.MatchsEntity) o).getResult());
            switch (result) {
                case "主胜":
                case "上盘":
                case "大球":
                    up++;
                    break;
                case "平局":
                case "走盘":
                    gone++;
                    break;
                case "客胜":
                case "下盘":
                case "小球":
                    down++;
                    break;
            }
        }
        // Raw counts go to the pie, e.g. 5, 2 and 3 over ten rows; an empty list gives 0, 0 and 0.
        pieChartView.refreshPercent(up, gone, down);
    }
}
