/*
 * Loads and pages the list of users that a given user follows into a FollowingAdapter. A
 * NOTIFY_INIT event supplies the uid, sets isSelf by comparing the uid to the stored signed-in id,
 * and at once shows the refresh state. Pull-to-refresh fetches page 1 and load-more fetches the
 * next page, both through refreshData. isSelf is handed to the adapter with each response, so the
 * row controls match the list's owner.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

public class FollowingFragment extends WrapRecyclerFragment {

    private FollowingAdapter adapter1;

    private String uid;

    /**
     * True only when uid equals the id stored under USER_ID, read with the default "0".
     */
    private boolean isSelf;

    private int currentPage;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter1 = new FollowingAdapter((EventActivity) getActivity(), recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });
        recyclerView1.setAdapter(adapter1);
    }

    private void refreshData(final boolean loadMore) {
        // The pre-increment stores the same value as currentPage + 1. Load-more after page 2 asks
        // for page 3, and a refresh asks for page 1.
        currentPage = loadMore ? ++currentPage : 1;
        ApiUtils.attentionOrFansList(ApiUtils.EType.ATTENTION, uid, currentPage, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefresh.onRefreshComplete();
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                // The refresh state is ended before parsing. A malformed body then returns and
                // leaves the list and the adapter's isSelf as they were.
                swipeRefresh.onRefreshComplete();
                BallQListBean bean;
                try {
                    bean = BeanUtils.getBallQListBean(response);
                } catch (JsonSyntaxException e) {
                    return;
                }
                // isSelf is set before the rows are handed over, so binding them reads the current
                // owner.
                adapter1.setSelf(isSelf);
                adapter1.refreshDataList(bean.getData(), loadMore);
            }
        });
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        // Nothing loads on first visibility. Loading starts only from NOTIFY_INIT.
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
        switch (bean.type) {
            case NOTIFY_INIT:
                try {
                    uid = (String) bean.getData("Uid");
                    isSelf = EmptyUtils.isStringValue(uid, SPUtils.read(UserProfileUtils.USER_ID, "0"));
                    // The refresh is shown whether or not the fragment is visible. A non-String
                    // Uid throws ClassCastException, which is swallowed, so neither uid nor isSelf
                    // changes.
                    swipeRefresh.setRefreshing();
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
