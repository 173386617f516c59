/*
 * Shows the ranking summary in the list and refresh layout inherited from WrapRecyclerFragment.
 * onActivityCreated installs a RankingSummaryAdapter and starts the refresh indicator. onRefresh
 * fetches ApiUtils.rankSummary() with an asynchronous GET and passes the response, parsed as a
 * JSONObject, to the adapter. The visibility and event hooks are left empty.
 */
package com.velvoto.ballq.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ToastUtil2;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.main.adapter.RankingSummaryAdapter;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

import org.json.JSONObject;

public class RankingSummaryFragmentV2 extends WrapRecyclerFragment {
    private RankingSummaryAdapter adapter1;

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

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // recyclerView1 and swipeRefresh belong to the base class and are used here only after
        // super.onActivityCreated.
        recyclerView1.setBackgroundColor(Color.parseColor("#dedfe4"));
        adapter1 = new RankingSummaryAdapter((EventActivity) getActivity());
        recyclerView1.setAdapter(adapter1);
        swipeRefresh.setRefreshing();
    }

    @Override
    public void onRefresh() {
        OkHttpUtils.getAsync(ApiUtils.rankSummary(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefresh.onRefreshComplete();
                ToastUtil2.show(getContext(), R.string.request_error);
            }

            @Override
            public void onResponse(String response) {
                // The indicator is stopped on both paths. If the body is not valid JSON or
                // refreshData throws, the exception is printed and the list keeps its previous
                // content.
                swipeRefresh.onRefreshComplete();
                KLog.json(response);
                try {
                    adapter1.refreshData(new JSONObject(response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
