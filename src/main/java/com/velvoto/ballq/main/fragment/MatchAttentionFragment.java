/*
 * Shows the user's followed matches as a paged list backed by MatchAttentionAdapter. A pull
 * refresh or a matching event reloads page 1 and scrolls to the top. Reaching the end of the list
 * requests the next page and hands it to the adapter as a load-more. Every response is written
 * into the adapter created in onActivityCreated.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;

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
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

public class MatchAttentionFragment extends WrapRecyclerFragment {

    private MatchAttentionAdapter adapter;
    /**
     * Last page requested, starting from 1. A refresh sets it to 1 and each load-more raises it
     * before the request, so after a refresh two load-mores ask for pages 2, then 3.
     */
    private int currentPage;

    @Override
    protected boolean onFirstVisibleToUser() {
        // The first refresh starts 250 ms after the fragment first becomes visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing();
            }
        }, 250);
        return false;
    }

    private void refreshData(final boolean loadMore) {
        currentPage = loadMore ? ++currentPage : 1;
        ApiUtils.matchAttentionList(currentPage, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                onRefreshComplete();
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                // The refresh is completed before parsing, so the indicator also stops on replies
                // that cannot be parsed.
                onRefreshComplete();
                BallQListBean bean;
                try {
                    bean = BeanUtils.getBallQListBean(response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtils.show(ResUtils.getString(R.string.request_error));
                    return;
                }
                adapter.refreshDataList(bean.getData(), loadMore);
                // Only a full refresh scrolls back to the top.
                if (!loadMore) {
                    recyclerView1.smoothScrollToPosition(0);
                }
            }
        });
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be an EventActivity, or this cast throws ClassCastException.
        adapter = new MatchAttentionAdapter((EventActivity) getActivity(), recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        refreshData(true);
                    }
                }
        );
        recyclerView1.setAdapter(adapter);
        // Gives row changes in this list the default item animations.
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_REFRESH:
                String remove = (String) bean.getData("attention");
                // Only the value "remove" triggers a reload of page 1. Other values and other
                // event types are ignored.
                if (remove != null && remove.equals("remove")) {
                    refreshData(false);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }
}
