/*
 * Shows a paged list of matches the user follows, fetched with ApiUtils.matchAttentionList and
 * parsed by Gson into the nested holder class. Page 1 is requested by pull-to-refresh and by an
 * event whose "attention" value is "refresh"; the recycler's load-more callback requests the
 * current page after a one-second delay. A refresh response goes to getListDatas and a load-more
 * response to addListDatas, both on the one list the adapter is built over. currentPages moves on
 * only when a full page of 10 arrives. The stored login flag gates refreshDatas and resetDatas.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQMatchEntity;
import com.velvoto.ballq.main.adapter.BallQMatchAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关注列表
 */

public class BallQUserAttentionMatchListFragment extends UMengFragment implements
        CustomSwipeRefreshLayout.OnRefreshListener,
        AutoLoadMoreRecyclerView.OnLoadMoreListener {
    /**
     * Created only in onRequestDatasResponse, always right after ballQMatchEntities, so a non-null
     * adapter means the list is non-null too.
     */
    private BallQMatchAdapter adapter;
    private AutoLoadMoreRecyclerView recyclerView;
    private CustomSwipeRefreshLayout swipeRefresh;
    /**
     * Null until the first response; the adapter is built over this same list and shows its
     * changes on notifyDataSetChanged.
     */
    private List<BallQMatchEntity> ballQMatchEntities;
    /**
     * One-based number of the next page to request; set back to 1 before each refresh.
     */
    private int currentPages = 1;
    private String loadFinishedTip = "没有更多数据了...";

    public BallQUserAttentionMatchListFragment() {
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected boolean onFirstVisibleToUser() {
        // Returns false after calling refreshDatas.
        refreshDatas();
        return false;
    }

    public void refreshDatas() {
        // The flag defaults to false, so with no stored login state nothing is requested.
        if (SPUtils.read(UserProfileUtils.LOGIN_IN, false))
            swipeRefresh.setRefreshing();
    }

    public void resetDatas() {
        // Clears only when logged out; checking the adapter first keeps the list access from
        // hitting null before any response.
        if (!SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
            if (adapter != null && !ballQMatchEntities.isEmpty()) {
                ballQMatchEntities.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_swiperefresh_recyclerview, container, false);
        swipeRefresh = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // Registering this fragment links the swipe gesture to onRefresh and the recycler's
        // load-more to onLoadMore.
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = (AutoLoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnLoadMoreListener(this);
        return view;
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_REFRESH:
                // Cast to String: any other value type under "attention" would throw
                // ClassCastException.
                String refresh = (String) bean.getData("attention");
                if (refresh != null && refresh.equals("refresh")) {
                    KLog.e("接收消息，刷新数据");
                    currentPages = 1;
                    requestDatas(currentPages, false);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // The Runnable reads the field when it runs, so a refresh within the 1000 ms changes which
        // page is loaded.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestDatas(currentPages, true);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        currentPages = 1;
        requestDatas(currentPages, false);
    }


    /**
     * The parameter shadows the field; isLoadMore is captured so each callback can tell which
     * indicator to stop.
     */
    private void requestDatas(int currentPages, final boolean isLoadMore) {
        ApiUtils.matchAttentionList(currentPages, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show(ResUtils.getString(R.string.request_error));
                // On failure currentPages is unchanged, so a retry asks for the same page again.
                if (!isLoadMore)
                    swipeRefresh.onRefreshComplete();
                else
                    recyclerView.setLoadMoreDataFailed();
            }

            @Override
            public void onResponse(String response) {
                KLog.json(response);
                onRequestDatasResponse(response, isLoadMore);
            }
        });
    }

    private void onRequestDatasResponse(String response, boolean isLoadMore) {
        // The refresh indicator is stopped before parsing; in every branch below, load-more state
        // ends with setLoadMoreDataComplete or setStartLoadMore.
        if (!isLoadMore)
            swipeRefresh.onRefreshComplete();
        if (!TextUtils.isEmpty(response)) {
            // Gson fills fields by name; status and message are never checked, only data is used.
            BallQUserAttentionMatchListInfos infos = new Gson()
                    .fromJson(response, BallQUserAttentionMatchListInfos.class);
            if (infos != null) {
                if (infos.data != null && !infos.data.isEmpty()) {
                    if (ballQMatchEntities == null)
                        ballQMatchEntities = new ArrayList<>(10);
                    if (!isLoadMore)
                        CommonUtils.getListDatas(ballQMatchEntities, infos.data);
                    else
                        CommonUtils.addListDatas(ballQMatchEntities, infos.data);
                    if (adapter == null) {
                        adapter = new BallQMatchAdapter(ballQMatchEntities);
                        adapter.setMatchEntityList(1);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Ten counts as a full page: if page 1 returns 10 items, currentPages becomes
                    // 2 and load-more stays active; if it returns 7, the finished tip is shown and
                    // the page stays 1.
                    if (infos.data.size() < 10)
                        recyclerView.setLoadMoreDataComplete(loadFinishedTip);
                    else {
                        currentPages++;
                        recyclerView.setStartLoadMore();
                    }
                } else {
                    // An empty first result still installs an adapter over an empty list, an empty
                    // refresh empties the list, and load-more is stopped.
                    if (ballQMatchEntities == null) {
                        ballQMatchEntities = new ArrayList<>(10);
                        adapter = new BallQMatchAdapter(ballQMatchEntities);
                        adapter.setMatchEntityList(1);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLoadMoreDataComplete(loadFinishedTip);
                    } else {
                        if (!isLoadMore) {
                            ballQMatchEntities.clear();
                            adapter.notifyDataSetChanged();
                        }
                        recyclerView.setLoadMoreDataComplete(loadFinishedTip);
                    }
                }
            } else {
                // Unlike an empty data list, a null parse result leaves existing items in place
                // even on a refresh.
                if (ballQMatchEntities == null) {
                    ballQMatchEntities = new ArrayList<>(10);
                    adapter = new BallQMatchAdapter(ballQMatchEntities);
                    adapter.setMatchEntityList(1);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLoadMoreDataComplete(loadFinishedTip);
                } else {
                    recyclerView.setLoadMoreDataComplete(loadFinishedTip);
                }
            }
        } else {
            // An empty response string is handled like a null parse result: an adapter is
            // installed if none exists, and load-more is stopped.
            if (ballQMatchEntities == null) {
                ballQMatchEntities = new ArrayList<>(10);
                adapter = new BallQMatchAdapter(ballQMatchEntities);
                adapter.setMatchEntityList(1);
                recyclerView.setAdapter(adapter);
                recyclerView.setLoadMoreDataComplete(loadFinishedTip);
            } else {
                recyclerView.setLoadMoreDataComplete(loadFinishedTip);
            }
        }
    }

    /**
     * Mirrors the JSON response body; only data is read.
     */
    public static final class BallQUserAttentionMatchListInfos {

        String message;
        int status;
        List<BallQMatchEntity> data;
    }

}
