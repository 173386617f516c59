/*
 * Shows a paged go replay list with pull to refresh and loading more on scroll. The first time it
 * becomes visible it calls the layout's setRefreshing. onRefresh asks for page 1 and scrolls the
 * list back to the top, and onLoadMore asks for the next page after 300 ms. Each data array goes
 * to GoReplayAdapter with a flag for appending. A page of at least 10 rows keeps loading more
 * enabled, and request or parse failures show a toast.
 */
package com.velvoto.ballq.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.library.l.d.wrap.LazyLoadingFragment;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.main.adapter.GoReplayAdapter;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BallQGoReplayFragment extends LazyLoadingFragment implements CustomSwipeRefreshLayout.OnRefreshListener,AutoLoadMoreRecyclerView.OnLoadMoreListener {
    private CustomSwipeRefreshLayout swipeRefreshLayout1;
    private AutoLoadMoreRecyclerView recyclerView1;
    private GoReplayAdapter adapter1;
    /**
     * Starts at 0; it becomes 1 on refresh and grows by one for each load-more.
     */
    private int currentPage;
    @Override
    protected boolean onFirstVisibleToUser() {
        swipeRefreshLayout1.setRefreshing();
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
        return inflater.inflate(R.layout.recycler_auto_wrap,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        // The inflated layout must provide the ids swipeRefresh and recyclerView1 for these
        // lookups.
        swipeRefreshLayout1 = FindIdResView.find(view,R.id.swipeRefresh);
        recyclerView1 = FindIdResView.find(view,R.id.recyclerView1);
        swipeRefreshLayout1.setOnRefreshListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);
        adapter1  = new GoReplayAdapter();
        recyclerView1.setOnLoadMoreListener(this);
        recyclerView1.setAdapter(adapter1);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    public void onRefresh() {
        onRefresh(false);
    }

    private void onRefresh(final boolean loadMore) {
        // Pre-increment on load-more turns page 3 into 4; a refresh always goes back to 1.
        currentPage = loadMore?++currentPage:1;
        if (loadMore==false){
            // Only a full refresh scrolls to the top, so the first page is seen from the start.
            recyclerView1.smoothScrollToPosition(0);
        }
        OkHttpUtils.getAsync(ApiUtils.baseUrlV5() + "go/replay/?p=" + currentPage, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error the user gets a toast, and both the spinner and load-more are
                // stopped.
                ToastUtil2.show(getActivity(),R.string.request_error);
                swipeRefreshLayout1.onRefreshComplete();
                recyclerView1.setLoadMoreDataComplete();
            }

            @Override
            public void onResponse(String response) throws Exception {
                KLog.json(response);
                swipeRefreshLayout1.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing status reads as 0 through optInt, so success depends only on a
                    // message of "ok" in any case.
                    if (((jsonObject.optInt("status")==0)&&jsonObject.optString("message").equalsIgnoreCase("ok"))) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        adapter1.updateDataList(jsonArray,loadMore);
                        // Same as length >= 10: ten replays allow another page, and fewer end
                        // loading more.
                        if (jsonArray!=null&&jsonArray.length()>0&&jsonArray.length()>=10){
                            recyclerView1.setStartLoadMore();
                        }else {
                            recyclerView1.setLoadMoreDataComplete();
                        }
                    }else {
                        // A reply that isn't ok only shows the server's message, and the adapter
                        // keeps its rows.
                        ToastUtil2.show(getActivity(),jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // Parse failures show the generic error text and stop load-more; the spinner
                    // was already stopped above.
                    ToastUtil2.show(getActivity(),R.string.request_error);
                    recyclerView1.setLoadMoreDataComplete();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The Handler is created on the thread that called onLoadMore, and the request for the
        // next page follows 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh(true);
            }
        },300);
    }
}
