/*
 * Shows a user's betting record: a header with the user's nickname, avatar, return rate and record
 * counts, above a paged list of their bets. Parameters come from the launching intent or from a
 * later NOTIFY_INIT event. A refresh fetches the profile header and reloads page 1 as two separate
 * requests, and reaching the end of the list loads the next page. The list JSON is handled in
 * onResponseSuccess, which finds where unsettled and settled entries first appear before handing
 * the page to the adapter.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.library.l.d.volley.VolleyUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.adapter.GuessRecordAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

/**
 * 各类竞猜的记录
 */
public class GuessRecordActivity extends TitleWrapActivity implements CustomSwipeRefreshLayout.OnRefreshListener {
    /**
     * These keys name the bet and query filters in both the intent extras and the event; the
     * filtered record request is used only when both values are present.
     */
    public static final String KEY_BET = "KEY_BET";
    public static final String KEY_QUERY = "KEY_QUERY";

    private String uid, etype, bet, query;
    RecyclerView recyclerView1;
    CustomSwipeRefreshLayout swipeRefreshLayout1;
    CircleImageView ivUserIcon;
    ImageView ivV;
    TextView tvUserNickName;
    TextView tvProfitably;
    TextView tvRoundNum;
    TextView tvWinsNum;
    TextView tvLoseNum;
    TextView tvGoneNum;
    GuessRecordAdapter adapter1;
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_guess_record);
        try {
            InitViewByIdUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent i = getIntent();
        uid = i.getStringExtra("Uid");
        bet = i.getStringExtra(KEY_BET);
        query = i.getStringExtra(KEY_QUERY);
        etype = i.getStringExtra("Etype");
        swipeRefreshLayout1.setRefreshing();
        setTitleText(ResUtils.getString(R.string.title_guess_record));
        init();
    }

    private void init() {
        // The nickname stays blank until the profile response supplies it.
        tvUserNickName.setText("");
        swipeRefreshLayout1.setOnRefreshListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);
        adapter1 = new GuessRecordAdapter(this, recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });
        recyclerView1.setAdapter(adapter1);
    }

    @Override
    public void onRefresh() {
        // The profile header is fetched separately from the list. A null bean or malformed JSON
        // leaves the header unchanged and shows no message, while a network error shows a toast.
        ApiUtils.userProfile(uid, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                BallQBean bean;
                try {
                    bean = BeanUtils.getBallQBean(response);
                    if (bean == null) {
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    return;
                }
                BallQBean.DataEntry dataEntry = bean.getData();
                tvUserNickName.setText(dataEntry.getFname());
                ImageLoaderUtils.displayImage(ApiUtils.imgUrl(dataEntry.getPt()), ivUserIcon, R.drawable.circle_gray);
                UserProfileUtils.setUserV(dataEntry.getIsv(), ivUserIcon, ivV);

                // Missing values fall back to "0%" for the return rate and "0" for each count.
                tvProfitably.setText(EmptyUtils.getPercent(dataEntry.getRor(), "0%"));
                tvRoundNum.setText(EmptyUtils.getString(dataEntry.getBsc(), "0"));
                tvWinsNum.setText(EmptyUtils.getString(dataEntry.getBwc(), "0"));
                tvLoseNum.setText(EmptyUtils.getString(dataEntry.getBlc(), "0"));
                tvGoneNum.setText(EmptyUtils.getString(dataEntry.getBgc(), "0"));
            }
        });
        refreshData(false);
    }

    private void refreshData(boolean loadMore) {
        // A refresh always restarts at page 1 and each load more asks for the next page, so a
        // refresh followed by two load-mores requests pages 1, 2 and 3.
        currentPage = (loadMore ? currentPage + 1 : 1);
        // Both filters must be non-null to use the filtered endpoint, and etype is passed as it
        // is, even when null. Otherwise all of the user's bets are requested.
        if (null != this.bet && null != this.query) {// 各类竞猜记录
            VolleyUtils.getInstance().get(ApiUtils.guessRecord(this.uid, this.bet, this.query, this.etype, currentPage),
                    loadMore, GuessRecordActivity.class);
        } else {// 全部竞猜
            VolleyUtils.getInstance().get(ApiUtils.guessRecord(this.uid, currentPage),
                    loadMore, GuessRecordActivity.class);
        }
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                uid = (String) bean.getData("Uid");
                bet = (String) bean.getData(KEY_BET);
                query = (String) bean.getData(KEY_QUERY);
                etype = (String) bean.getData("Etype");
                // Values from the event overwrite those read from the intent before the spinner is
                // shown again.
                swipeRefreshLayout1.setRefreshing();
                break;
        }
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        // The spinner is stopped before parsing, so it also stops when the body is malformed.
        swipeRefreshLayout1.onRefreshComplete();
        BallQListBean bean;
        try {
            bean = BeanUtils.getBallQListBean(response);
        } catch (JsonSyntaxException e) {
            return;
        }
        int notSettledPosition = -1, sellteldPosition = -1;
        // Finds the first entry whose settled value counts as zero. With settled values "0", "0",
        // "1", "1", the two loops give notSettledPosition 0 and sellteldPosition 2, and both stay
        // -1 when nothing matches.
        for (int i = 0; i < bean.getData().size(); i++) {
            BallQListBean.DataEntry dataEntry = bean.getData().get(i);
            if (EmptyUtils.isStringZero(dataEntry.getSettled())) {
                notSettledPosition = i;
                break;
            }
        }
        for (int i = 0; i < bean.getData().size(); i++) {
            BallQListBean.DataEntry dataEntry = bean.getData().get(i);
            if (EmptyUtils.isStringValue(dataEntry.getSettled(), "1")) {
                sellteldPosition = i;
                break;
            }
        }
        // Both indexes are computed over this response's entries only.
        adapter1.setSettledPosition(bean.getData(), loadMore, notSettledPosition, sellteldPosition);
    }

    @Override
    protected void onResponseError(VolleyError error) {
        swipeRefreshLayout1.onRefreshComplete();
        ToastUtils.show(ResUtils.getString(R.string.request_error));
    }
}
