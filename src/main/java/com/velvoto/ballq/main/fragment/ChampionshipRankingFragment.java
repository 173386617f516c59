/*
 * Shows a paged ranking list for one championship. A NOTIFY_INIT event supplies the championship
 * id and, if the fragment is visible, starts the swipe-refresh spinner. Pull-to-refresh asks for
 * page 1, and the adapter's load-more callback asks for the next page. Both go through
 * refreshData, which posts the request tagged with this class. The results are handled in
 * onResponseSuccess or onResponseError, and both stop the spinner.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

public class ChampionshipRankingFragment extends WrapRecyclerFragment {
    private String championshipId;
    /**
     * Page number of the last request, counting from 1; it is reset by refreshes and advanced by
     * load-more.
     */
    private int currentPage;
    private ChampionshipRankingAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load-more callback passes true, so refreshData advances currentPage instead of
        // resetting it.
        adapter = new ChampionshipRankingAdapter((EventActivity) getActivity(), recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });
        recyclerView1.setAdapter(adapter);
        recyclerView1.setBackgroundColor(ResUtils.getColor(R.color.c_dedfe4));
    }

    @Override
    protected boolean onFirstVisibleToUser() {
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
                try {
                    // A value that is not a String throws ClassCastException, which is caught
                    // below; championshipId then keeps its old value and no spinner is started.
                    championshipId = (String) bean.getData("ChampionshipId");
                    if (isVisibleToUser()) {
                        swipeRefresh.setRefreshing();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResponseSuccess(String response, boolean isCache) {
        swipeRefresh.onRefreshComplete();
        BallQListBean bean;
        try {
            // If the response is not valid JSON the method returns with the spinner stopped and
            // the list unchanged.
            bean = BeanUtils.getBallQListBean(response);
        } catch (JsonSyntaxException e) {
            return;
        }
        adapter.refreshDataList(bean.getData(), isCache);
    }

    @Override
    protected void onResponseError(VolleyError error) {
        swipeRefresh.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }

    private void refreshData(boolean isLoadMore) {
        // With pages 1 and 2 loaded, a load-more makes currentPage 3; a pull-to-refresh sets it
        // back to 1.
        currentPage = isLoadMore ? (currentPage + 1) : 1;
        VolleyUtils.getInstance().post(ApiUtils.championshipRankingList(championshipId, currentPage), isLoadMore, ApiUtils.post(), ChampionshipRankingFragment.class);
    }
}
