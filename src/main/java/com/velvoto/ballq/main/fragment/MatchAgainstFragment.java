/*
 * Shows one match's head-to-head data in a list the user cannot pull to refresh. The match entry
 * arrives through a NOTIFY_INIT event and is kept in a field. Each refresh requests data for that
 * entry's eid and hands both the entry and the parsed reply to the adapter. Nothing is requested
 * until an entry has arrived.
 */
package com.velvoto.ballq.main.fragment;

import android.graphics.Color;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.MatchAgainstBean;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

public class MatchAgainstFragment extends WrapRecyclerFragment {
    private MatchAgainstAdapter adapter;
    private BallQBean.DataEntry data;

    @Override
    protected boolean onFirstVisibleToUser() {
        // Pull-to-refresh is off, so the refresh indicator is started only from code: here and
        // after NOTIFY_INIT.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setBackgroundColor(Color.parseColor("#eeeff1"));
        adapter = new MatchAgainstAdapter();
        recyclerView1.setAdapter(adapter);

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
                // The new entry replaces any earlier one. A refresh starts 250 ms later only if
                // the fragment is visible; otherwise the entry is just stored for the next
                // refresh.
                data = (BallQBean.DataEntry) bean.getData(BallQBean.DataEntry.class.getName());
                if (isVisibleToUser()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing();
                        }
                    }, 250);
                }
                break;
        }
    }

    private void refreshData() {
        if (data != null) {
            ApiUtils.matchAgainst(new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    swipeRefresh.onRefreshComplete();
                    ToastUtils.show(ResUtils.getString(R.string.request_error));
                }

                @Override
                public void onResponse(String response) {
                    // The refresh is completed before parsing, so the indicator stops even when
                    // the reply cannot be parsed.
                    swipeRefresh.onRefreshComplete();
                    try {
                        MatchAgainstBean bean = new Gson().fromJson(response, MatchAgainstBean.class);
                        // Gson returns null for an empty body, and then the list keeps its
                        // previous content.
                        if (bean != null) {
                            adapter.setData(data, bean);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }, data.eid);
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }
}
