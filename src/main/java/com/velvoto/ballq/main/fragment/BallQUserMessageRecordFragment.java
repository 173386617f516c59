/*
 * Lists the user's notifications under four tabs, fetching pages from the notification endpoint
 * into one shared list behind a recycler adapter. Creating the view, clicking a tab or pulling to
 * refresh resets currentPages to 1 and loads that page afresh. Reaching the end of the list
 * schedules a load-more for the current page one second later. The shared state is type and
 * currentPages: setSelectTab sets type, and a response of ten or more items advances currentPages.
 * A delayed load-more is sent only if neither value has changed in the meantime.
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
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.ToastUtil2;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.UserMessageRecordEntity;
import com.velvoto.ballq.main.adapter.BallQUserMessageRecordAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 用户消息记录
 */

public class BallQUserMessageRecordFragment extends UMengFragment implements SwipeRefreshLayout.OnRefreshListener,AutoLoadMoreRecyclerView.OnLoadMoreListener {
    @Bind(R.id.swipeRefresh)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recyclerView)
    protected AutoLoadMoreRecyclerView recyclerView;

    @Bind(R.id.textView1)
    protected TextView tvAllMsg;
    @Bind(R.id.textView2)
    protected TextView tvCommentMsg;
    @Bind(R.id.textView3)
    protected TextView tvAttentionMsg;
    @Bind(R.id.textView4)
    protected TextView tvRewardMsg;

    /**
     * A single list instance is passed to the adapter, and responses change it in place.
     */
    private List<UserMessageRecordEntity> userMessageRecordEntityList;

    private int type = 0;  //请求参数etype：0全部，39评论tab，54关注tab，43打赏tab
    /**
     * Holds the next page to fetch, which becomes 2 after a full first page, then 3, and so on.
     */
    private int currentPages = 1;
    private BallQUserMessageRecordAdapter adapter = null;
    private String tip = "没有更多的数据了...";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_message_record,container,false);
        ButterKnife.bind(this,rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Runs before the request so that type is already 0 when it is passed in.
        setSelectTab(R.id.textView1);  //默认全部通知类型
        requestDatas(type,currentPages,false);
        setRefreshing();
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

    /**
     * Event messages are ignored, so this list reloads only on view creation, tab clicks and
     * pull-to-refresh.
     */
    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }
    @OnClick({R.id.textView1,R.id.textView2,R.id.textView3,R.id.textView4})
    protected void onClickTab(View view) {
       // Clicking the tab that is already selected still resets to page 1 and reloads it.
       setSelectTab(view.getId());
        currentPages = 1;
        setRefreshing();
        requestDatas(type,currentPages,false);
    }
    private void setSelectTab(int tabId) {
        // The chosen tab is coloured gold and the other three grey, and it maps to etype 0, 39, 54
        // or 43. An id that matches none of them changes nothing.
        if(tabId == R.id.textView1){
            tvAllMsg.setTextColor(getActivity().getResources().getColor(R.color.gold));
            tvCommentMsg.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvAttentionMsg.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvRewardMsg.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            type = 0;
        }else if (tabId == R.id.textView2) {
            tvAllMsg.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvCommentMsg.setTextColor(getActivity().getResources().getColor(R.color.gold));
            tvAttentionMsg.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvRewardMsg.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            type = 39;
        }else if (tabId == R.id.textView3) {
            tvAllMsg.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvCommentMsg.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvAttentionMsg.setTextColor(getActivity().getResources().getColor(R.color.gold));
            tvRewardMsg.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            type = 54;
        }else if (tabId == R.id.textView4) {
            tvAllMsg.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvCommentMsg.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvAttentionMsg.setTextColor(getActivity().getResources().getColor(R.color.c_808080));
            tvRewardMsg.setTextColor(getActivity().getResources().getColor(R.color.gold));
            type = 43;
        }
    }
    private void setRefreshing() {
        // Posted to the view's queue, so the spinner turns on after the current UI-thread work
        // finishes.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }
    private void onRefreshCompelete() {
        // The spinner stays up one more second. The null check covers the view being unbound in
        // the meantime.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        },1000);
    }
    /**
     * The type parameter shadows the field, and both etype and the page go into the query string.
     * The POST body carries only login data and is empty when logged out.
     */
    private void requestDatas(int type,int pages, final boolean isLoadMore) {
        String url = ApiUtils.baseUrlV5() + "user/notification/";
        HashMap<String, String> params = new HashMap<>(2);
        url = url + "?etype="+type + "&p=" + pages;
        // A missing id or token is sent as the string "null".
        if(SPUtil2.read(getActivity(), UserProfileUtils.LOGIN_IN,false)) {
            params.put("user", SPUtil2.read(getActivity(),UserProfileUtils.USER_ID,"null"));
            params.put("token",SPUtil2.read(getActivity(),UserProfileUtils.USER_TOKEN,"null"));
        }
        OkHttpUtils.postAsync(url, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // This is null after onDestroy unbinds the views, so an error that arrives later
                // is dropped.
                if (recyclerView == null) {
                    return;
                }
                ToastUtil2.show(getActivity(),"请求失败");
                // A failed fresh load only hides the spinner. A failed load-more lets the list
                // show its failed state.
                if(!isLoadMore) {
                    onRefreshCompelete();
                }else {
                    recyclerView.setLoadMoreDataFailed();
                }
            }

            @Override
            public void onResponse(String response) throws JSONException {
                KLog.json(response);
                // No check is made here. Whether a load-more is sent at all is decided by the
                // delayed check in onLoadMore.
                onResponseSuccess(response,isLoadMore);
            }
        },params);
    }

    @Override
    protected void onResponseSuccess(String response, boolean isLoadMore) {
        // The views are gone after unbind, so there is nothing to update.
        if (recyclerView == null || swipeRefreshLayout == null) {
            return;
        }
        if (!isLoadMore) {
            onRefreshCompelete();
        }
        if(!TextUtils.isEmpty(response)) {
            UserMessageRecordListInfos userMessageRecordListInfos = new Gson().fromJson(response,UserMessageRecordListInfos.class);
            // A null parse result or a missing data array marks a load-more as failed. A fresh
            // load simply stops, with the spinner already scheduled to hide.
            if(userMessageRecordListInfos == null || userMessageRecordListInfos.data == null) {
                if (isLoadMore) {
                    recyclerView.setLoadMoreDataFailed();
                }
                return;
            }
            KLog.e("加载的数据大小:"+userMessageRecordListInfos.data.size());
            if (userMessageRecordEntityList == null) {
                userMessageRecordEntityList = new ArrayList<>(10);
            }
            if (!isLoadMore) {
                // A fresh load goes through getListDatas and a load-more through addListDatas.
                // Both work on the list the adapter already holds.
                CommonUtils.getListDatas(userMessageRecordEntityList, userMessageRecordListInfos.data);
            } else {
                CommonUtils.addListDatas(userMessageRecordEntityList, userMessageRecordListInfos.data);
            }
            // The adapter is created on the first successful response, and after that the same
            // adapter is only notified.
            if (adapter == null) {
                adapter = new BallQUserMessageRecordAdapter(userMessageRecordEntityList);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Fewer than 10 items ends paging and shows the tip text. Ten or more re-arms
            // load-more and moves currentPages on, for example from 1 to 2.
            if (userMessageRecordListInfos.data.size() < 10) {
                recyclerView.setLoadMoreDataComplete(tip);
            } else {
                recyclerView.setStartLoadMore();
                currentPages++;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The one-second delay comes before the request. The request is dropped if the tab or page
        // changed during the delay.
        final int loadType = type;
        final int loadPage = currentPages;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: the load-more captured type 39 and page 2, and a tab click meanwhile
                // set type 0 and page 1. The check fails, so nothing is sent.
                if (loadType == type && loadPage == currentPages) {
                    requestDatas(type,currentPages,true);
                }
            }
        },1000);
    }

    @Override
    public void onRefresh() {
        // The swipe layout shows its own spinner, so only the page reset and the request are
        // needed.
        currentPages = 1;
        requestDatas(type,currentPages,false);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound views that the callbacks test before they update the UI.
        ButterKnife.unbind(this);
    }
    /**
     * Gson maps the response JSON onto these fields by name, and data carries one page of records.
     */
    public static final class UserMessageRecordListInfos{
        int status;
        String message;
        List<UserMessageRecordEntity> data;
    }
}
