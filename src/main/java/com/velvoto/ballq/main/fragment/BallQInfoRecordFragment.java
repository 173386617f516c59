/*
 * Shows a user's article list page by page, with pull-to-refresh and scroll-triggered loading.
 * onCreateView binds the views and requests page 1. onRefresh restarts at page 1, and onLoadMore
 * asks for currentPages after a one-second delay. Every reply goes through onResponseSuccess,
 * which parses the JSON, fills one shared list behind a single adapter and decides whether more
 * pages remain.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.ToastUtil2;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQInfoEntity;
import com.velvoto.ballq.main.adapter.BallQInfoAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class BallQInfoRecordFragment extends UMengFragment implements SwipeRefreshLayout.OnRefreshListener,
        AutoLoadMoreRecyclerView.OnLoadMoreListener {
    // 列表控件
    @Bind(R.id.swipeRefresh)
    protected SwipeRefreshLayout swipeRefresh;// 刷新、下拉
    @Bind(R.id.recyclerView)
    protected AutoLoadMoreRecyclerView recyclerView;
    // 控件关联对象
    private List<BallQInfoEntity> ballQInfoEntityList = null;
    private BallQInfoAdapter adapter;
    private String userId;
    // 可变
    private int currentPages = 1;
    private String tip = "没有更多的数据了...";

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ballq_info_record, container, false);
        ButterKnife.bind(this, rootView);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnLoadMoreListener(this);
        // setUserId must be called before the view is created, since this first request puts
        // userId into the URL.
        setRefreshing();
        requestDatas(currentPages, false);
        return rootView;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    /**
     * 开启刷新布局
     */
    private void setRefreshing() {
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }
        });
    }

    /**
     * 刷新数据后的处理
     */
    private void onRefreshCompelete() {
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        }, 1000);
    }

    protected void requestDatas(int index, final boolean isLoadMore) {
        // The uid and page go in the query string, e.g. page 2 ends in "&p=2".
        final String sendUrl = ApiUtils.baseUrlV5() + "user/articles/?uid=" + userId + "&p=" + index;
        HashMap<String, String> params = new HashMap<>(2);
        // User and token are added as POST fields only when the stored login flag is true;
        // otherwise the map stays empty.
        if (SPUtil2.read(getActivity(), UserProfileUtils.LOGIN_IN, false)) {
            params.put("user", SPUtil2.read(getActivity(), UserProfileUtils.USER_ID, "null"));
            params.put("token", SPUtil2.read(getActivity(), UserProfileUtils.USER_TOKEN, "null"));
        }
        OkHttpUtils.postAsync(sendUrl, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The views are nulled on unbind, so a failure arriving after onDestroy is dropped
                // here.
                if (recyclerView == null) {
                    return;
                }
                ToastUtil2.show(getActivity(), "请求失败");
                // A failed load-more switches the footer to its failed state, while a failed
                // refresh only hides the spinner after one second.
                if (isLoadMore) {
                    recyclerView.setLoadMoreDataFailed();
                } else {
                    onRefreshCompelete();
                }
            }

            @Override
            public void onResponse(String string) throws JSONException {
                KLog.json(string);
                onResponseSuccess(string, isLoadMore);
            }
        }, params);
    }

    @Override
    protected void onResponseSuccess(String string, boolean isLoadMore) {
        // A refresh hides the spinner whatever the body holds; load-more leaves the spinner alone.
        if (!isLoadMore) {
            onRefreshCompelete();
        }
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            // Reuses the list fragment's response type; a null result or missing data falls
            // through to the failure branch at the end.
            BallQInfoListFragment.BallQInfoListInfos myBallQInfos = gson.fromJson(string, BallQInfoListFragment.BallQInfoListInfos.class);
            if (myBallQInfos != null && myBallQInfos.data != null) {
                // The list is created once and kept, so the adapter built from it keeps seeing
                // later pages through notifyDataSetChanged.
                if (ballQInfoEntityList == null) {
                    ballQInfoEntityList = new ArrayList<>(10);
                }
                if (!isLoadMore) {
                    // 刷新数据
                    CommonUtils.getListDatas(ballQInfoEntityList, myBallQInfos.data);
                } else {
                    // 加载更多
                    CommonUtils.addListDatas(ballQInfoEntityList, myBallQInfos.data);
                }
                if (adapter == null) {
                    adapter = new BallQInfoAdapter(ballQInfoEntityList);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Ten items counts as a full page: 10 items on page 1 restarts load-more and moves
                // currentPages to 2, while 7 items ends the list with the tip.
                if (myBallQInfos.data.size() < 10) {
                    // 加载数据完成
                    recyclerView.setLoadMoreDataComplete(tip);
                } else {
                    recyclerView.setStartLoadMore();
                    currentPages++;
                }
                return;
            }
        }
        // An empty or unparsable body only marks a load-more as failed; for a refresh, hiding the
        // spinner above was the only step.
        if (isLoadMore) {
            recyclerView.setLoadMoreDataFailed();
        }
    }

    @Override
    public void onLoadMore() {
        // The null check inside covers the fragment being destroyed during the one-second wait.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    requestDatas(currentPages, true);
                }
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        currentPages = 1;
        requestDatas(currentPages, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
