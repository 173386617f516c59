/*
 * Loads and shows the rules of one championship. The id arrives with a NOTIFY_INIT event. The
 * spinner is started on first visibility, or on that event while the fragment is visible.
 * onRefresh sends a GET for the rules, and the result is handled in onResponseSuccess or
 * onResponseError; an error also shows a toast.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

public class ChampionshipRulesFragment extends WrapRecyclerFragment {
    private String championshipId;
    private ChampionshipRulesAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ChampionshipRulesAdapter((EventActivity) getActivity());
        recyclerView1.setAdapter(adapter);
        recyclerView1.setBackgroundColor(ResUtils.getColor(R.color.c_dedfe4));

    }

    @Override
    protected boolean onFirstVisibleToUser() {
        // This runs even before an id has arrived; in that case refreshData sends no request.
        swipeRefresh.setRefreshing();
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
                    // A non-String value throws ClassCastException, which is caught below and
                    // leaves the old id in place.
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
            // Invalid JSON ends the method after the spinner is stopped, so the current rules stay
            // shown.
            bean = BeanUtils.getBallQListBean(response);
        } catch (JsonSyntaxException e) {
            return;
        }
        adapter.refreshDataList(bean.getData(), isCache);
    }

    @Override
    protected void onResponseError(VolleyError error) {
        swipeRefresh.onRefreshComplete();
        ToastUtils.show(ResUtils.getString(R.string.request_error));
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }

    private void refreshData(boolean isCache) {
        // Before NOTIFY_INIT has supplied an id, a refresh sends nothing.
        if (championshipId != null) {
            VolleyUtils.getInstance().get(ApiUtils.championshipRulesList(championshipId), isCache, ChampionshipRulesFragment.class);
        }
    }

}
