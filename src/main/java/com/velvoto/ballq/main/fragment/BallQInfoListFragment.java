/*
 * Shows a paged list of articles fetched from the server, with pull-to-refresh and automatic
 * load-more. A refresh resets currentPages to 1 and replaces the list contents. A load-more
 * requests currentPages after a one-second delay and appends the results. Responses are parsed
 * with Gson into BallQInfoListInfos and fed into one shared list behind a single adapter, which is
 * created on the first non-empty response. Refresh events carrying a type, id and value are passed
 * on to the adapter.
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
import com.library.l.d.event.EventType;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.view.CustomSwipeRefreshLayout;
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

public class BallQInfoListFragment extends UMengFragment implements CustomSwipeRefreshLayout.OnRefreshListener,
        AutoLoadMoreRecyclerView.OnLoadMoreListener {
    protected CustomSwipeRefreshLayout swipeRefresh;
    protected AutoLoadMoreRecyclerView recyclerView;
    private List<BallQInfoEntity> ballQInfoListItemEntityList = null;
    private BallQInfoAdapter adapter = null;
    /**
     * Next page to request, counted from 1. It advances only after a page of at least ten items
     * arrives.
     */
    private int currentPages = 1;

    @Override
    protected boolean onFirstVisibleToUser() {
        swipeRefresh.setRefreshing();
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
        View view = inflater.inflate(R.layout.layout_swiperefresh_recyclerview, container, false);
        swipeRefresh = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = (AutoLoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnLoadMoreListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void requestDatas(int pages, final boolean isLoadMore) {
        final String url = ApiUtils.baseUrlV5() + "articles/?p=" + pages;
        HashMap<String, String> params = new HashMap<>(2);
        // Only a logged-in user sends user and token parameters. Otherwise the POST carries an
        // empty map.
        if (SPUtil2.read(getActivity(), UserProfileUtils.LOGIN_IN, false)) {
            params.put("user", SPUtil2.read(getActivity(), UserProfileUtils.USER_ID, "null"));
            params.put("token", SPUtil2.read(getActivity(), UserProfileUtils.USER_TOKEN, "null"));
        }
        OkHttpUtils.postAsync(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(final Request request, final Exception e) {
                // A refresh stops its indicator on error, and a failed load-more marks the footer
                // failed.
                if (!isLoadMore) {
                    swipeRefresh.onRefreshComplete();
                } else {
                    recyclerView.setLoadMoreDataFailed();
                }
            }

            @Override
            public void onResponse(final String response) {
                KLog.e("加载的数据:" + response);
                KLog.json(response);
                try {
                    // An exception during parsing or view updates, such as malformed JSON, is
                    // caught here. It ends load-more only when an adapter already exists;
                    // otherwise it is dropped.
                    onSuccessResponse(response, isLoadMore);
                } catch (Exception e) {
                    if (adapter != null) {
                        recyclerView.setLoadMoreDataComplete();
                    }
                }
            }
        }, params);
    }

    private void onSuccessResponse(String response, boolean isLoadMore) throws Exception {
        // The refresh indicator stops first, so it ends even when the response turns out empty or
        // has no data.
        if (!isLoadMore) {
            swipeRefresh.onRefreshComplete();
        }
        // Empty responses, bodies that parse to null and bodies without data all leave the current
        // list untouched. Once a list is showing, each of them also stops further load-more.
        if (TextUtils.isEmpty(response)) {
            if (adapter != null) {
                recyclerView.setLoadMoreDataComplete();
            }
            return;
        }
        Gson gson = new Gson();
        BallQInfoListInfos infos = gson.fromJson(response, BallQInfoListInfos.class);
        if (infos == null) {
            if (adapter != null) {
                recyclerView.setLoadMoreDataComplete();
            }
            return;
        }
        List<BallQInfoEntity> datas = infos.data;
        if (datas == null || datas.isEmpty()) {
            if (adapter != null) {
                recyclerView.setLoadMoreDataComplete();
            }
            return;
        }
        // The list is created lazily, once. The adapter keeps this same list instance, so later
        // responses change it in place instead of replacing it.
        if (ballQInfoListItemEntityList == null) {
            ballQInfoListItemEntityList = new ArrayList<>(10);
        }

        if (!isLoadMore) {
            CommonUtils.getListDatas(ballQInfoListItemEntityList, datas);
        } else {
            CommonUtils.addListDatas(ballQInfoListItemEntityList, datas);
        }

        if (adapter == null) {
            adapter = new BallQInfoAdapter(ballQInfoListItemEntityList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Ten is treated as the page size. For example, 7 items mark the last page and stop
        // load-more, while 10 items move currentPages from 1 to 2 and re-arm load-more.
        if (datas.size() < 10) {
            recyclerView.setLoadMoreDataComplete();
        } else {
            currentPages++;
            recyclerView.setStartLoadMore();
        }
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        if (bean.type == EventType.NOTIFY_REFRESH) {
            String type = (String) bean.getData("type");
            String id = (String) bean.getData("id");
            // The value entry must hold an Integer, because this cast unboxes it.
            int value = (int) bean.getData("value");
            KLog.e("type:" + type);
            KLog.e("ID:" + id);
            KLog.e("Value:" + value);
            if (adapter != null) {
                adapter.notifyDatas(type, id, value);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before the request means that, after a full first page, the next
        // load-more continues from page 2.
        currentPages = 1;
        requestDatas(currentPages, false);
    }

    @Override
    public void onLoadMore() {
        // The request starts one second after load-more triggers and reads currentPages when the
        // delayed runnable runs.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestDatas(currentPages, true);
            }
        }, 1000);
    }

    /**
     * Gson target for the response body. Its field names must match the JSON keys, and only data
     * is read here.
     */
    public static final class BallQInfoListInfos {
        int status;
        List<BallQInfoEntity> data;
        String message;
    }
}
