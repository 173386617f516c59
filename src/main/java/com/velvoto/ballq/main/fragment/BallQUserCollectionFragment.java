/*
 * Shows a paged list of the user's collected items under three tabs, fetched from the favorites
 * endpoint into a pull-to-refresh, auto-load-more list. Creating the view, clicking a tab, pulling
 * down or receiving a refresh event all reset currentPages to 1 and send a fresh request. Reaching
 * the end of the list schedules a load-more request one second later. Every response replaces or
 * extends one shared entity list that the adapter reads, and a page of ten or more items advances
 * currentPages. requestGeneration links load-more work to the fresh load it follows, so a
 * load-more begun before a reset is dropped.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.ToastUtil2;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQUserCollectionEntity;
import com.velvoto.ballq.main.adapter.BallQUserCollectionAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class BallQUserCollectionFragment extends UMengFragment implements SwipeRefreshLayout.OnRefreshListener, AutoLoadMoreRecyclerView.OnLoadMoreListener {
    @Bind(R.id.swipeRefresh)
    protected SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.recyclerView)
    protected AutoLoadMoreRecyclerView recyclerView;
    @Bind(R.id.textView1)
    protected TextView tvTip;
    @Bind(R.id.textView2)
    protected TextView tvInfo;
    @Bind(R.id.textView3)
    protected TextView tvNote;
    /**
     * A single list instance is handed to the adapter once, and later responses change it in
     * place.
     */
    private List<BallQUserCollectionEntity> userCollectionEntityList;
    private int type = 0;      //请求参数etype，随选中的tab变化：0、1、2
    /**
     * Holds the next page to request. It goes back to 1 on every fresh load and moves on only
     * after a full page arrives.
     */
    private int currentPages = 1;
    private BallQUserCollectionAdapter adapter;
    private String tip = "没有更多的数据了...";
    /**
     * Each fresh request increments this value. Load-more work captures it and gives up if it has
     * moved on.
     */
    private int requestGeneration = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ballq_user_collection,container,false);
        ButterKnife.bind(this,rootView);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnLoadMoreListener(this);
        // The first tab is selected before the first request so that type is 0 when the request
        // reads it.
        setSelectTab(R.id.textView1);
        setRefreshing();
        requestDatas(currentPages, false);
        return rootView;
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
        // Only a NOTIFY_REFRESH event whose refresh_collection_list payload is exactly "ok"
        // reloads page 1. A missing or other payload is ignored.
        if(bean.type == EventType.NOTIFY_REFRESH) {
            String message = (String) bean.getData("refresh_collection_list");
            if(!TextUtils.isEmpty(message) && message.equals("ok")){
                setRefreshing();
                currentPages = 1;
                requestDatas(currentPages,false);
            }
        }
    }
    @OnClick({R.id.textView1,R.id.textView2,R.id.textView3})
    protected void onSelecteTab(View v) {
        // The tab must be applied first, because requestDatas reads type when it builds its
        // parameters. Clicking the tab that is already selected still reloads page 1.
        setSelectTab(v.getId());
        currentPages = 1;
        setRefreshing();
        requestDatas(currentPages,false);
    }
    /**
     * 设置选中tab,以及请求参数
     * @param tabId
     */
    private void setSelectTab(int tabId) {
        // The chosen tab is coloured gold and the other two grey, and it maps to etype 0, 1 or 2.
        // An id that matches none of them leaves both the colours and type unchanged.
        if(tabId == R.id.textView1) {
            tvTip.setTextColor(getActivity().getResources().getColor(R.color.gold));
            tvInfo.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvNote.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            type = 0;
        }else if (tabId == R.id.textView2) {
            tvTip.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvInfo.setTextColor(getActivity().getResources().getColor(R.color.gold));
            tvNote.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            type = 1;
        }else if (tabId == R.id.textView3) {
            tvTip.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvInfo.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvNote.setTextColor(getActivity().getResources().getColor(R.color.gold));
            type = 2;
        }
    }
    private void setRefreshing() {
        // Posted to the view's message queue, so the spinner turns on after the current UI-thread
        // work finishes.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
    }
    private void onRefreshCompelete() {
        // The spinner stays up one extra second. The null check covers the view being unbound
        // before the delay ends.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        },1000);
    }

    /**
     * Only fresh loads start a new generation, so a load-more keeps the generation of the list it
     * extends.
     */
    private void requestDatas(int pages, final boolean isLoadMore) {
        if (!isLoadMore) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        // The page number goes in the query string, while etype and the login data go in the POST
        // body.
        String url = ApiUtils.baseUrlV5() + "user/favorites/?p=" + pages;
        HashMap<String,String> params = new HashMap<>(3);
        params.put("etype",String.valueOf(type));
        // A logged-out user sends only etype. A logged-in user also sends the stored id and token,
        // each falling back to the string "null" when absent.
        if(SPUtil2.read(getActivity(), UserProfileUtils.LOGIN_IN,false)) {
            params.put("user", SPUtil2.read(getActivity(),UserProfileUtils.USER_ID,"null"));
            params.put("token", SPUtil2.read(getActivity(),UserProfileUtils.USER_TOKEN,"null"));
        }
        OkHttpUtils.postAsync(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // recyclerView becomes null once onDestroy unbinds the views, so a callback that
                // arrives afterwards stops here.
                if (recyclerView == null) {
                    return;
                }
                ToastUtil2.show(getActivity(),"请求失败");
                // A failed fresh load only hides the spinner. A failed load-more tells the list so
                // it can show its failure state.
                if(!isLoadMore) {
                    onRefreshCompelete();
                }else {
                    recyclerView.setLoadMoreDataFailed();
                }
            }

            @Override
            public void onResponse(String response) throws JSONException {
                KLog.json(response);
                // Example: a load-more captured generation 3, and then a tab click raised it to 4.
                // The old tab's page-2 response is discarded instead of being appended to the new
                // list.
                if (isLoadMore && generation != requestGeneration) {
                    return;
                }
                onResponseSuccess(response,isLoadMore);
            }
        },params);
    }



    /**
     * 请求成功处理 返回的数据
     *
     * @param response
     */
    @Override
    protected void onResponseSuccess(String response, boolean isLoadMore) {
        if (recyclerView == null || swipeRefresh == null) {
            return;
        }
        if (!isLoadMore) {
            onRefreshCompelete();
        }
        // An empty body, a null parse result or a missing data array leaves the list and the
        // paging state untouched.
        if(!TextUtils.isEmpty(response)) {
            BallQUserCollectionListInfos matchListInfos = new Gson().fromJson(response, BallQUserCollectionListInfos.class);
            if(matchListInfos != null && matchListInfos.data != null) {
                if (userCollectionEntityList == null) {
                    userCollectionEntityList = new ArrayList<>(10);
                }
                if (!isLoadMore) {
                    // A fresh load goes through getListDatas and a load-more through addListDatas.
                    // Both work on the same list instance the adapter holds.
                    CommonUtils.getListDatas(userCollectionEntityList, matchListInfos.data);
                } else {
                    CommonUtils.addListDatas(userCollectionEntityList, matchListInfos.data);
                }
                // The adapter is created on the first successful response and reused after that,
                // so later tabs and pages only notify it.
                if (adapter == null) {
                    adapter = new BallQUserCollectionAdapter(userCollectionEntityList);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // A page of fewer than 10 items is treated as the last one, so the list shows the
                // tip and stops loading more. With 10 or more, for example page 1 returning 10
                // items, currentPages becomes 2 for the next load-more.
                if (matchListInfos.data.size() < 10) {
                    recyclerView.setLoadMoreDataComplete(tip);
                } else {
                    recyclerView.setStartLoadMore();
                    currentPages++;
                }
                if(!isLoadMore) {
                    // Fresh results scroll back to the top. The cast holds because onCreateView
                    // installed a LinearLayoutManager.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(0,0);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The generation is captured now and checked after the one-second delay, so a reset during
        // that second cancels this load-more.
        final int generation = requestGeneration;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != requestGeneration) {
                    return;
                }
                requestDatas(currentPages,true);
            }
        },1000);
    }

    @Override
    public void onRefresh() {
        // The refresh gesture already shows the spinner, so only the page reset and the request
        // are needed.
        currentPages = 1;
        requestDatas(currentPages,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound views that the network callbacks test before they touch the UI.
        ButterKnife.unbind(this);
    }
    /**
     * Gson fills these fields by name from the response JSON, and data holds one page of entities.
     */
    public static final  class BallQUserCollectionListInfos {
        int status;
        String message;
        List<BallQUserCollectionEntity>  data;

    }
}
