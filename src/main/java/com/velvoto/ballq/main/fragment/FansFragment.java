/*
 * Loads and pages the fans list of one user into a FansAdapter. The user id arrives in a
 * NOTIFY_INIT event. Pull-to-refresh (onRefresh) requests page 1, and the adapter's load-more
 * callback requests the next page. Both go through refreshData, which shares currentPage and uid.
 * The adapter is built in onActivityCreated because it needs the hosting EventActivity.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ToastUtil2;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

public class FansFragment extends WrapRecyclerFragment {

    private FansAdapter adapter1;

    private String uid;

    /**
     * Last page requested. It is reset to 1 on refresh and raised by one on load-more.
     */
    private int currentPage;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter1 = new FansAdapter((EventActivity) getActivity(), recyclerView1,
                new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        refreshData(true);
                    }
                });
        recyclerView1.setAdapter(adapter1);
    }

    private void refreshData(final boolean loadMore) {
        // Example: after pages 1 and 2, load-more asks for page 3, while a refresh asks for page 1
        // again.
        currentPage = loadMore ? currentPage + 1 : 1;
        ApiUtils.attentionOrFansList(ApiUtils.EType.FANS, uid, currentPage, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefresh.onRefreshComplete();
                ToastUtil2.show(getContext(), R.string.request_error);
            }

            @Override
            public void onResponse(String response) {
                // The refresh state is ended before parsing, so a malformed body still stops it.
                // The code then returns without touching the list.
                swipeRefresh.onRefreshComplete();
                BallQListBean bean;
                try {
                    bean = BeanUtils.getBallQListBean(response);
                } catch (JsonSyntaxException e) {
                    return;
                }
                // The same loadMore flag that chose the page goes to the adapter along with the
                // rows.
                adapter1.refreshDataList(bean.data, loadMore);
            }
        });
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        // The refresh state is shown only the first time the fragment becomes visible. Later
        // showings load nothing on their own.
        swipeRefresh.setRefreshing();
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
        // A NOTIFY_INIT with a String "Uid" sets the user, and a refresh is shown at once only if
        // the fragment is visible. A non-String value throws ClassCastException, which is
        // swallowed and keeps the previous uid.
        switch (bean.type) {
            case NOTIFY_INIT:
                try {
                    uid = (String) bean.getData("Uid");
                    if (isVisibleToUser()) {
                        swipeRefresh.setRefreshing();
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }
}
