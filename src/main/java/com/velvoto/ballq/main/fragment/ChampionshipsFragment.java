/*
 * Shows the list of all championships. After the activity is created, the adapter is attached, and
 * 250 ms later the swipe spinner is set refreshing. onRefresh posts the list request, and the
 * answer is handled in onResponseSuccess or onResponseError. Both stop the spinner; an error also
 * shows a toast. The first time the fragment becomes visible, a log entry is uploaded.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.velvoto.ballq.app.BigDataUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

public class ChampionshipsFragment extends WrapRecyclerFragment {
    private ChampionshipsAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        //延时250获取数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing();
            }
        }, 250);
    }

    private void init() {
        adapter = new ChampionshipsAdapter((EventActivity) getActivity());
        recyclerView1.setAdapter(adapter);
    }

    private void refreshData() {
        // The list is not paged: every refresh asks for the whole list with false as the second
        // argument.
        VolleyUtils.getInstance().post(ApiUtils.championshipList(), false, ApiUtils.post(), ChampionshipsFragment.class);
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        // Runs only on the first visibility, so the log entry is sent once per fragment instance.
        BigDataUtils.uploadLog(BigDataUtils.St.OTHERS, "2:3", BigDataUtils.Opt.IN);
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
    }

    @Override
    protected void onResponseSuccess(String response, boolean isCache) {
        swipeRefresh.onRefreshComplete();
        BallQListBean bean;
        try {
            // Invalid JSON returns after the spinner stops, keeping the rows already shown.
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
        refreshData();
    }
}
