/*
 * Shows one user's guessing record: a profile header with name, avatar, V badge, return rate and
 * counts, above a paged list of records. Nothing loads until a NOTIFY_INIT event delivers a uid.
 * That event, pull-to-refresh and the adapter's load-more callback all lead into refreshData. A
 * full refresh requests both the profile and page 1 of the records, while load-more requests only
 * the next page. Each record response is scanned for the first unsettled and first settled
 * entries, and those positions go to GuessRecordAdapter with the list.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.JsonUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.PercentUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.adapter.GuessRecordAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wrap.UMengFragment;

import org.json.JSONObject;

/**
 * 战绩
 */

public class GuessRecordFragment extends UMengFragment implements  CustomSwipeRefreshLayout.OnRefreshListener {
    /**
     * Header and list views: refreshUserProfile writes the header, and initView wires the refresh
     * layout and the recycler.
     */
    TextView tvProfitably;
    ImageView ivV;
    TextView tvUserNickName;
    CustomSwipeRefreshLayout swipeRefreshLayout1;
    RecyclerView recyclerView1;
    TextView tvRoundNum;
    TextView tvWinsNum;
    TextView tvLoseNum;
    TextView tvGoneNum;

    CircleImageView ivUserIcon;

    /**
     * Page number of the last record request. It is reset to 1 on refresh and raised by one on
     * each load-more, in both cases before the request is sent.
     */
    private int currentPage;//页面位置

    private GuessRecordAdapter adapter1;
    /**
     * Stays null until onNotifyThisClass receives one, and while it is null refreshData sends
     * nothing.
     */
    private String uid;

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
        View root = EventApp.inflateView(R.layout.fragment_guess_record, container);
        // Any exception from the view lookup is printed and swallowed, so the inflated root is
        // still returned.
        try {
            InitViewByIdUtils.init(this, root);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views it wires already exist.
        initView();
    }

    private void initView() {
        swipeRefreshLayout1.setOnRefreshListener(this);
        LinearLayoutManager llm;
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);
        // Casts the host activity to EventActivity, so the fragment must be hosted by one. The
        // load-more callback asks for the next page.
        adapter1 = new GuessRecordAdapter((EventActivity) getActivity(), recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });
        recyclerView1.setAdapter(adapter1);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        // Only NOTIFY_INIT is handled, and other event types are ignored.
        switch (bean.type) {
            case NOTIFY_INIT:
                try {
                    // If reading or casting the data throws, uid keeps its earlier value. A null
                    // result clears it, and then no refresh is started.
                    uid = (String) bean.getData("Uid");
                } catch (Exception e) {

                }
                if (uid != null)
                    onRefresh();
                break;
        }
    }

    /**
     * Reads the "data" object of the profile response. Missing keys fall back to "" for name and
     * icon and to "0" for the rest. Any exception is printed and stops the remaining updates,
     * leaving the views already set as they are.
     */
    private void refreshUserProfile(String response) {
        try {
            JsonUtils jsonUtils = new JsonUtils(response);
            JSONObject json = jsonUtils.getObject("data");
            tvUserNickName.setText(JsonUtils.getString(json, "fname", ""));
            String icon = JsonUtils.getString(json, "pt", "");
            ImageLoaderUtils.displayImage(ApiUtils.imgUrl(icon), ivUserIcon, R.mipmap.user_icon_default);
            UserProfileUtils.setUserV(JsonUtils.getString(json, "isv", "0"), ivUserIcon, ivV);
            // The ror value goes through PercentUtils.addPercent with 2 as its second argument
            // before it is shown.
            tvProfitably.setText(PercentUtils.addPercent(JsonUtils.getString(json, "ror", "0"), 2));
            tvRoundNum.setText(JsonUtils.getString(json, "bsc", "0"));
            tvWinsNum.setText(JsonUtils.getString(json, "bwc", "0"));
            tvLoseNum.setText(JsonUtils.getString(json, "blc", "0"));
            tvGoneNum.setText(JsonUtils.getString(json, "bgc", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {

    }

    @Override
    protected void onResponseError(VolleyError error) {

    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }

    private void refreshData(final boolean loadMore) {
        // Without a uid neither request is sent, and the refresh spinner is not stopped here.
        if (uid != null) {
            // The profile header is reloaded only on a full refresh, not on load-more.
            if (!loadMore)
                ApiUtils.userProfile(uid, new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.show(ResUtils.getString(R.string.request_error));
                    }

                    @Override
                    public void onResponse(String response) {
                        refreshUserProfile(response);
                    }
                });
            // For example, after pages 1 and 2 a load-more asks for page 3, and a refresh goes
            // back to page 1.
            currentPage = loadMore ? currentPage + 1 : 1;
            OkHttpUtils
                    .postAsync(ApiUtils.guessRecord(uid, currentPage), new OkHttpUtils.ResultCallback<String>() {
                                   @Override
                                   public void onError(Request request, Exception e) {
                                       swipeRefreshLayout1.onRefreshComplete();
                                       ToastUtils.show(ResUtils.getString(R.string.request_error));
                                   }

                                   @Override
                                   public void onResponse(String response) {
                                       // Stops the refresh spinner first, so it ends even when
                                       // parsing below fails.
                                       swipeRefreshLayout1.onRefreshComplete();
                                       BallQListBean bean;
                                       try {
                                           bean = BeanUtils.getBallQListBean(response);
                                       } catch (JsonSyntaxException e) {
                                           ToastUtils.show(ResUtils.getString(R.string.request_error));
                                           return;
                                       }
                                       // Both positions stay -1 when no entry matches, and each
                                       // loop stops at its first match. For example, if the first
                                       // entry accepted by isStringZero is at index 1 and the
                                       // first settled value "1" is at index 0, the adapter gets 1
                                       // and 0.
                                       int firstNotSettledPosition = -1, firstSettledPosition = -1;
                                       for (int i = 0; i < bean.getData().size(); i++) {
                                           if (EmptyUtils.isStringZero(bean.getData().get(i).getSettled())) {
                                               firstNotSettledPosition = i;
                                               break;
                                           }
                                       }
                                       for (int i = 0; i < bean.getData().size(); i++) {
                                           if (EmptyUtils.isStringValue(bean.getData().get(i).getSettled(), "1")) {
                                               firstSettledPosition = i;
                                               break;
                                           }
                                       }
                                       adapter1.setSettledPosition(bean.getData(), loadMore, firstNotSettledPosition, firstSettledPosition);
                                   }
                               }

                    );
        }
    }
}
