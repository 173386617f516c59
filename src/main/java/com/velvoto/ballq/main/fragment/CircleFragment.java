/*
 * Shows a paged list of circle topics, with pull-to-refresh and load-more driven by scrolling. It
 * uses its own SwipeRefreshLayout and Volley listeners, and leaves the base response hooks empty.
 * onCreateView inflates the layout, binds the fields, builds the adapter over datas and wires the
 * listeners. The first visibility calls initData. Refresh sets page to 0, and loadMore increments
 * it. A success at page 0 replaces the list; later pages append. An error steps the page back.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.CustomRecyclerScrollListener;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.LogUtils;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQCircleBean;
import com.velvoto.ballq.main.activity.BallQCircleNoteDetailActivity;
import com.velvoto.ballq.main.adapter.CircleFragmentAdapter;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CircleFragment extends UMengFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 列表
     */
    private RecyclerView recycler_view;
    private SwipeRefreshLayout layout_swipe_refresh;
    private CircleFragmentAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place with clear
     * and addAll and then notified, never reassigned.
     */
    private List<BallQCircleBean> datas;
    private EventActivity activity;
    private View root_view;
    /**
     * Zero-based page index shared by onRefresh, loadMore, initData and the error listener.
     */
    private int page = 0;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected boolean onFirstVisibleToUser() {
        initData();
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
        activity = (EventActivity) getActivity();
        root_view = EventApp.inflateView(R.layout.fragment_circle, container);
        try {
            InitViewByIdUtils.init(this, root_view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initAdapterView must run before setListener, because setListener uses adapter and
        // recycler_view, which would otherwise still be null.
        initAdapterView();
        setListener();
        return root_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initAdapterView() {
        datas = new ArrayList<>();
        adapter = new CircleFragmentAdapter(getActivity(), datas);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setAdapter(adapter);
    }

    /**
     * 监听器
     */
    private void setListener() {
        layout_swipe_refresh.setColorSchemeResources(R.color.color_e6e6e6);
        layout_swipe_refresh.setOnRefreshListener(this);
        // The start offset of -200 px keeps the spinner above the view. The end offset is 40 dp
        // converted to pixels, for example 80 px at a density of 2.
        layout_swipe_refresh.setProgressViewOffset(false, -200, (int)TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
                                .getDisplayMetrics()));
        recycler_view.addOnScrollListener(new CustomRecyclerScrollListener(new CustomRecyclerScrollListener.Callback() {
            @Override
            public void onScrolledPosition(int firstVisibleItemPosition, int lastVisibleItemPosition) {
            }

            @Override
            public void onPositionChanged(int firstVisibleItemPosition, int lastVisibleItemPosition) {
                LogUtils.e(TAG, "lastVisibleItemPosition = " + lastVisibleItemPosition);
                LogUtils.e(TAG, "adapter.getItemCount() = " + adapter.getItemCount());
                // Fires when the last adapter item comes into view; with 20 items that is position
                // 19.
                if ((lastVisibleItemPosition + 1) == adapter.getItemCount()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolledPositionCompletely(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {

            }

            @Override
            public void onCompletelyPositionChanged(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
            }
        }));
        adapter.setOnItemClickLitener(new CircleFragmentAdapter.OnItemClickLitener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(View view, int position) {
                activity.startActivity(BallQCircleNoteDetailActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(BallQCircleNoteDetailActivity.class);
                // The position indexes datas directly, and the topic id is sent under the key "id"
                // 500 ms after the detail activity is started.
                em.putData("id", datas.get(position).id);
                EventPost.postMainThread(em, 500);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recycler_view.setHasFixedSize(true);

    }

    private void initData() {
        // Pull-to-refresh is disabled while a request is in flight and enabled again in both the
        // success and error paths.
        layout_swipe_refresh.setEnabled(false);
        VolleyUtils.getInstance().get(ApiUtils.getMainCifcleListUrl(page), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                initDataSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stepping back lets the next load-more ask for the same page again; if page 2
                // fails, page becomes 1, and the next scroll to the end requests 2. Page 0 stays
                // 0.
                if (page > 0) {
                    page--;
                }
                layout_swipe_refresh.setEnabled(true);
                layout_swipe_refresh.setRefreshing(false);
            }
        });
    }

    private void loadMore(){
        page++;
        initData();
    }

    private void initDataSuccess(String s) {
        layout_swipe_refresh.setRefreshing(false);
        layout_swipe_refresh.setEnabled(true);
        LogUtils.e(TAG, "initDataSuccess s = " + s);
        // Page 0 means a fresh load, so old rows are dropped; any other page appends to them.
        if (page == 0) {
            datas.clear();
        }
        BallQCircleBean blb;
        try{
            blb = new Gson().fromJson(s,BallQCircleBean.class);
        }catch (JsonSyntaxException e){
            // Even on invalid JSON the adapter is notified, so a page-0 load that cleared datas
            // shows an empty list.
            adapter.notifyDataSetChanged();
            return;
        }

        if(blb!=null){
            // Topics are appended only when statusCode is "200" and status is "success"; otherwise
            // the list is left as it was but still redrawn.
            if(blb.statusCode.equals("200")&&blb.status.equals("success")){
                datas.addAll(blb.dataMap.hotTopics);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    protected void onResponseSuccess(String msg, boolean isCache) {

    }

    @Override
    protected void onResponseError(VolleyError e) {

    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes initDataSuccess clear the old rows before adding the new ones.
        page = 0;
        initData();
    }
}
