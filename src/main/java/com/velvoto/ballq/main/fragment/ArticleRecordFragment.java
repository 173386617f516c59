/*
 * Shows one user's article records as a paged pull-to-refresh list. onActivityCreated builds an
 * ArticleRecordAdapter whose load-more callback calls refreshData(true), and pull-to-refresh calls
 * refreshData(false). A NOTIFY_INIT event carrying "Uid" sets the uid, starts the refresh
 * indicator and decides isUserSelf. refreshData requests a page through ApiUtils.articleRecord. On
 * a response it stops the indicator, passes isUserSelf to the adapter and hands the parsed list to
 * refreshDataList together with the loadMore flag. The uid is null until such an event arrives,
 * and it is sent as is.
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

@Deprecated
public class ArticleRecordFragment extends WrapRecyclerFragment
{
    /**
     * The uid is written only in onNotifyThisClass, and it is read each time a request is built.
     */
    private String uid;
    private boolean isUserSelf;
    private ArticleRecordAdapter adapter1;
    /**
     * Holds the last page requested: it is 0 before any request, each non-load-more call sets it
     * to 1, and each load-more adds 1.
     */
    private int currentPage;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        swipeRefresh.setBackgroundColor(ResUtils.getColor(R.color.c_dcdcdc));
        adapter1 = new ArticleRecordAdapter((EventActivity) getActivity(), recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                refreshData(true);
            }
        });
        recyclerView1.setAdapter(adapter1);
    }

    @Override
    protected boolean onFirstVisibleToUser()
    {
        return false;
    }

    @Override
    protected void onVisibleToUser()
    {
    }

    @Override
    protected void onInvisibleToUser()
    {
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean)
    {
        switch (bean.type)
        {
            case NOTIFY_INIT:
                try
                {
                    // All three steps share a catch that ignores everything, so a missing or
                    // non-String "Uid" leaves the previous uid and isUserSelf unchanged and does
                    // not start the indicator.
                    uid = (String) bean.getData("Uid");
                    swipeRefresh.setRefreshing();
                    // The stored USER_ID is read with "0" as its fallback when nothing has been
                    // saved.
                    isUserSelf = EmptyUtils.isStringValue(uid, SPUtils.read(UserProfileUtils.USER_ID, "0"));
                } catch (Exception e)
                {
                }
                break;
        }
    }

    private void refreshData(final boolean loadMore)
    {
        // For example, with currentPage at 3, a load-more requests page 4 and a refresh requests
        // page 1; the counter moves before the request is sent, whatever the outcome.
        currentPage = loadMore ? currentPage + 1 : 1;
        ApiUtils.articleRecord(uid, currentPage, new OkHttpUtils.ResultCallback<String>()
        {
            @Override
            public void onError(Request request, Exception e)
            {
                // On error the indicator is stopped and a toast is shown, but the list keeps what
                // it already had.
                swipeRefresh.onRefreshComplete();
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response)
            {
                // The indicator is stopped before parsing so that the early return on bad JSON
                // still ends the refresh.
                swipeRefresh.onRefreshComplete();
                adapter1.setUserSelf(isUserSelf);
                BallQListBean bean;
                try
                {
                    bean = BeanUtils.getBallQListBean(response);
                } catch (JsonSyntaxException e)
                {
                    // A body that Gson cannot parse leaves the adapter's list untouched.
                    return;
                }
                // loadMore is the flag of the call that made this request, captured as final, not
                // the state at the time the response arrives.
                adapter1.refreshDataList(bean.getData(), loadMore);
            }
        });
    }

    @Override
    public void onRefresh()
    {
        // A pull always restarts from page 1.
        refreshData(false);
    }
}
