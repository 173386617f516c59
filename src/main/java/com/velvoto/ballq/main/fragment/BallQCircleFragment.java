/*
 * Shows a paged list of hot topics with pull-to-refresh and automatic load-more. Both paths call
 * requestDatas through Volley, and onSuccessResponse parses the reply and updates the shared list
 * and the footer state. The adapter is created on the first non-empty page. currentPages moves
 * forward only after a full page of ten or more items. Tapping an item opens its detail screen,
 * and an OK result from that screen starts a new refresh from page 1. NOTIFY_REFRESH events
 * forward a type, id and value to the adapter.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.library.l.d.volley.VolleyUtils;
import com.socks.library.KLog;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQCircleBean;
import com.velvoto.ballq.main.activity.BallQCircleNoteDetailActivity;
import com.velvoto.ballq.main.adapter.CircleFragmentAdapter;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BallQCircleFragment extends UMengFragment implements AutoLoadMoreRecyclerView.OnLoadMoreListener
        , CustomSwipeRefreshLayout.OnRefreshListener, CircleFragmentAdapter.OnItemClickLitener {

    private CustomSwipeRefreshLayout swipeRefreshLayout;
    private AutoLoadMoreRecyclerView recyclerView;
    private CircleFragmentAdapter adapter;
    private List<BallQCircleBean> ballQCircleBeans;
    /**
     * Next page to request. It starts at 1, resets on refresh, and grows only after a full page
     * arrives.
     */
    private int currentPages = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared list layout and registers this fragment for refresh and load-more
        // callbacks before returning the view.
        View view = inflater.inflate(R.layout.layout_base_list, container, false);
        swipeRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (AutoLoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnLoadMoreListener(this);
        return view;
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        swipeRefreshLayout.setRefreshing();
        return false;
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }


    /**
     * Serves both refresh and load-more. On error a refresh stops its indicator and a load-more
     * marks its footer failed.
     */
    private void requestDatas(final int pages, final boolean isLoadMore) {
        // The page number goes into the list URL, and isLoadMore decides which indicator is
        // stopped on success or failure.
        VolleyUtils.getInstance().get(ApiUtils.getMainCifcleListUrl(pages), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                KLog.json(response);
                onSuccessResponse(response, isLoadMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isLoadMore) {
                    swipeRefreshLayout.onRefreshComplete();
                } else {
                    recyclerView.setLoadMoreDataFailed();
                }
                ToastUtils.show("请求失败");
            }
        });
    }

    private void onSuccessResponse(String response, boolean isLoadMore) {
        // Ends whichever indicator started the request, before the body is checked.
        if (!isLoadMore) {
            swipeRefreshLayout.onRefreshComplete();
        } else {
            recyclerView.setLoadMoreComplete();
        }
        // An empty body does nothing more, so the footer stays as it is.
        if (!TextUtils.isEmpty(response)) {
            BallQCircleBean blb;
            try {
                blb = new Gson().fromJson(response, BallQCircleBean.class);
            } catch (JsonSyntaxException e) {
                KLog.e(e);
                return;
            }
            // A null bean or dataMap is treated as the end of the data and stops further
            // load-more.
            if (blb == null || blb.dataMap == null) {
                recyclerView.setLoadMoreDataComplete();
                return;
            }
            List<BallQCircleBean> datas = blb.dataMap.hotTopics;
            KLog.e("加载的数据量:" + (datas == null ? 0 : datas.size()));
            if (datas != null && datas.size() > 0) {
                if (ballQCircleBeans == null) {
                    ballQCircleBeans = new ArrayList<>();
                }
                // A refresh re-enables load-more and fills the list through a different
                // CommonUtils helper than load-more uses.
                if (!isLoadMore) {
                    recyclerView.setStartLoadMore();
                    CommonUtils.getListDatas(ballQCircleBeans, datas);
                } else {
                    CommonUtils.addListDatas(ballQCircleBeans, datas);
                }
                KLog.e("加载的数据量:" + ballQCircleBeans.size());
                // Created once, sharing ballQCircleBeans, so later pages only need
                // notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new CircleFragmentAdapter(getActivity(), ballQCircleBeans);
                    adapter.setOnItemClickLitener(this);
                    recyclerView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                // a short page means there is nothing more to load
                if (datas.size() < 10) {
                    recyclerView.setLoadMoreDataComplete();
                    return;
                }
                // Example: a page of 10 items moves currentPages from 1 to 2, while a page of 7
                // ends load-more and leaves it at 1.
                currentPages++;
                return;
            }
            // A null or empty hotTopics list also ends load-more.
            recyclerView.setLoadMoreDataComplete();
        }
    }

    private void onFailedResponse(VolleyError error, boolean isLoadMore) {

    }

    @Override
    public void onRefresh() {
        KLog.e("刷新数据...");
        currentPages = 1;
        requestDatas(currentPages, false);
    }

    @Override
    public void onLoadMore() {
        KLog.e("加载更多。。。");
        // Requests currentPages, which the last full page has already advanced.
        requestDatas(currentPages, true);
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), BallQCircleNoteDetailActivity.class);
        // The position indexes the same list the adapter shows. Request code 1 is used, but
        // onActivityResult does not check it.
        intent.putExtra("id", ballQCircleBeans.get(position).id);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        if (bean.type == EventType.NOTIFY_REFRESH) {
            String type = (String) bean.getData("type");
            String id = (String) bean.getData("id");
            // The cast unboxes the value, so the event must carry an Integer under "value".
            int value = (int) bean.getData("value");
            // Events arriving before the first page is shown are ignored.
            if (adapter != null) {
                adapter.notifyDatas(type, id, value);
            }
        }
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {

    }

    @Override
    protected void onResponseError(VolleyError error) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result resets paging and shows the refresh indicator. Other result codes leave
        // the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            currentPages = 1;
            swipeRefreshLayout.setRefreshing();
        }

    }
}
