/*
 * Shows a points total and a list of missions from a single request with no paging. onCreateView
 * inflates and binds the views. onActivityCreated then runs initView, which sets up the list,
 * shows the spinner and sends the first request. A swipe sends the same request again.
 * onResponseSuccess parses a BallQBean, passes its missions to IntegralAdapter and writes the
 * label plus the point value into textView1. Errors and unparseable responses only stop the
 * spinner, which leaves the list and total as they were.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.wrap.UMengFragment;

@Deprecated
public class IntegralFragment extends UMengFragment {
    private TextView textView1;
    private RecyclerView recyclerView1;
    private CustomSwipeRefreshLayout swipeRefreshLayout1;

    private IntegralAdapter adapter1;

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
        View rootView = EventApp.inflateView(R.layout.fragment_integral);
        // The view is inflated without a parent, so it is given explicit layout params sized to
        // the full screen width and height.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(EventApp.getScreenWidth(), EventApp.getScreenHeight()));
        try {
            InitViewByIdUtils.init(this, rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup waits for onActivityCreated because initView casts getActivity to EventActivity
        // and needs the fields bound in onCreateView.
        initView();
    }

    private void initView() {
        this.swipeRefreshLayout1.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView1.setLayoutManager(llm);
        this.adapter1 = new IntegralAdapter((EventActivity) getActivity());
        this.recyclerView1.setAdapter(adapter1);
        // The spinner is turned on by hand because this first load does not come from a swipe
        // gesture.
        this.swipeRefreshLayout1.setRefreshing(true);
        refreshData();
    }

    private void refreshData() {
        // Always posted with loadMore false, so the response replaces the whole list.
        VolleyUtils.getInstance().post(ApiUtils.integralList(), false, ApiUtils.post(), IntegralFragment.class);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        swipeRefreshLayout1.setRefreshing(false);
        BallQBean bean;
        try {
            bean = BeanUtils.getBallQBean(response);
        } catch (JsonSyntaxException e) {
            // A parse failure is silent, and the spinner has already been stopped above.
            return;
        }
        adapter1.refreshDataList(bean.getData().getMission(), loadMore);
        // The label string and the point value are joined into a single line of text.
        this.textView1.setText(String.valueOf(ResUtils.getString(R.string.my_integral) + bean.getData().getPoint()));
    }

    @Override
    protected void onResponseError(VolleyError error) {
        swipeRefreshLayout1.setRefreshing(false);
    }
}
