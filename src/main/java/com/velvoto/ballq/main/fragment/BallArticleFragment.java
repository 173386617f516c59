/*
 * Shows a paged article list that refreshes and loads more. The adapter is created the first time
 * the fragment becomes visible, and its load-more callback and the refresh callback both go
 * through onRefreshData. That method tracks the page number, requests the page, parses it into
 * BallQListBean and hands it to the adapter. Visibility changes are logged, and a NOTIFY_REFRESH
 * event carrying comment="add" is passed on to the adapter.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.app.BigDataUtil2;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

/**
 * 文章
 */
public class BallArticleFragment extends WrapRecyclerFragment {

    private ArticleAdapter adapter;
    /**
     * Last page requested. It resets to 1 on refresh and increases by one for each load-more.
     */
    private int currentPage;


    @Override
    protected boolean onFirstVisibleToUser() {
        // The adapter exists only after the first visible call, so anything using it before then
        // finds it null.
        adapter = new ArticleAdapter((EventActivity) getActivity(), recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onRefreshData(true);
            }
        });
        recyclerView1.setAdapter(adapter);
        // Shows the refresh indicator after 250 ms, once the list is attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing();
            }
        }, 250);
        return false;
    }

    @Override
    protected void onVisibleToUser() {
        // Visible and hidden states send the same log id and key, differing only in the last
        // argument: 1 when shown and 2 when hidden.
        BigDataUtil2.uploadLog(getContext(), 99, "1:2", 1);
    }

    @Override
    protected void onInvisibleToUser() {
        BigDataUtil2.uploadLog(getContext(), 99, "1:2", 2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onNotifyThisClass(EventMessage eventMessage) {
        switch (eventMessage.type) {
            case NOTIFY_INIT:
                break;

            case NOTIFY_REFRESH:
                String comment = (String) eventMessage.getData("comment");
                if (comment != null && comment.equals("add")) {
                    adapter.notifyAddCommentNumber();
                }
                break;
        }
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        // The indicator stops before parsing, so a malformed body still ends the refresh. The body
        // is then dropped after printing the error.
        swipeRefresh.onRefreshComplete();
        BallQListBean bean;
        try {
            bean = new Gson().fromJson(response, BallQListBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        adapter.refreshDataList(bean.getData(), loadMore);
    }

    @Override
    protected void onResponseError(VolleyError error) {
        swipeRefresh.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        onRefreshData(false);
    }

    private void onRefreshData(final boolean loadMore) {
        // Example: a refresh requests page 1, and two load-mores after it request pages 2 and 3.
        currentPage = loadMore ? (currentPage + 1) : 1;
        ApiUtils.ballArticleList(currentPage, new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                swipeRefresh.onRefreshComplete();
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                // Stops the indicator first, so malformed JSON still ends the refresh.
                swipeRefresh.onRefreshComplete();
                BallQListBean bean;
                try {
                    bean = new Gson().fromJson(response, BallQListBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                // The loadMore flag of the request that produced this page goes to the adapter
                // with the data.
                adapter.refreshDataList(bean.getData(), loadMore);
            }
        });
    }




}
