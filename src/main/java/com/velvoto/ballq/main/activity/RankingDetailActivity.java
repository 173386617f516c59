/*
 * Shows one ranking list chosen by the TYPE extra, with weekly, monthly and total tabs, a
 * swipe-to-refresh list that loads further pages, a nickname search and a rules popup. onCreate
 * binds the views, then initView wires the listeners and builds the adapter, then init reads the
 * extras and selects the starting tab. Tab clicks go through refreshTabSelect, which stores
 * rankRules and starts a refresh. onRefresh and the adapter's load-more both call refreshData,
 * which posts rankType, rankRules.value and currentPage and hands the reply to
 * notifyRefreshDataList. Search posts the typed nickname instead and keeps the adapter in search
 * mode until the next tab selection.
 */
package com.velvoto.ballq.main.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CustomImageView;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.PopupUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

/**
 * class explain：排行榜详情
 */
public class RankingDetailActivity extends TitleWrapActivity implements View.OnClickListener, CustomSwipeRefreshLayout.OnRefreshListener {

    EditText editText1;
    RecyclerView recyclerView1;
    CustomSwipeRefreshLayout swipeRefreshLayout1;
    TextView tvRecommendRounds;
    TextView tvProfitably;
    CustomImageView ivSearchCommit;
    ViewGroup vgCheck;
    ViewGroup vgEdit;
    TextView tvLeft;
    TextView tvCenter;
    TextView tvRight;
    TextView tvRanking;
    private RankingDetailAdapter adapter1;
    /**
     * Read once from the TYPE extra; "tearn", "ror", "wins" and "follow" each pick a column label
     * here and a value format in the adapter, and "follow" also switches refreshData to its own
     * endpoint.
     */
    private String rankType;
    /**
     * Page of the last list request, starting at 1; refreshData resets it to 1 on refresh and adds
     * 1 on load-more.
     */
    private int currentPage;
    /**
     * Selected period, set only by refreshTabSelect; its value is sent with every ranking request
     * except the "follow" one.
     */
    private RankRules rankRules;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_detail);
        try {
            // Nothing else in this class assigns the view fields above, so initView and init rely
            // on this call; an exception here is only printed.
            InitViewByIdUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run first because init calls adapter1.setRankType on the adapter it
        // creates.
        initView();
        init();
    }

    private void init() {
        try {
            Intent intent = getIntent();
            rankType = intent.getStringExtra("TYPE");
            tvRecommendRounds.setVisibility(View.VISIBLE);
            // A missing TYPE extra makes this switch throw NullPointerException, which the catch
            // below prints, so no tab is selected and no request is started; an unknown type keeps
            // the layout's label.
            switch (rankType) {
                case "tearn":
                    tvProfitably.setText("总盈利");
                    break;
                case "ror":
                    tvProfitably.setText("盈利率");
                    break;
                case "wins":
                    tvProfitably.setText("亚盘胜率");
                    break;
                case "follow":
                    tvProfitably.setText("粉丝数");
                    tvRecommendRounds.setVisibility(View.GONE);
                    break;
            }
            adapter1.setRankType(rankType);
            // The period tabs are hidden for the fan-count ranking because its request ignores
            // rankRules.
            vgCheck.setVisibility(rankType.equals("follow") ? View.GONE : View.VISIBLE);
            setSearchVisibly(true, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The search icon toggles the input row and stays selected while that row is
                    // open.
                    vgEdit.setVisibility(vgEdit.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    ivSearch.setSelected(vgEdit.getVisibility() == View.VISIBLE);
                }
            });
            questionMark.setVisibility(View.VISIBLE);
            questionMark.setOnClickListener(this);
            // Only an empty TYPE string reaches FOLLOW here, which highlights no tab; every named
            // type starts on the weekly tab. Either way this call starts the first load.
            refreshTabSelect(EmptyUtils.isStringEmpty(rankType) ? RankRules.FOLLOW : RankRules.WEEKLY);
            setTitleText(intent.getStringExtra("Title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        vgEdit.setVisibility(View.GONE);
        ivSearchCommit.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvCenter.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        swipeRefreshLayout1.setOnRefreshListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);
        adapter1 = new RankingDetailAdapter(this, recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                refreshData(true);
            }
        });
        recyclerView1.setAdapter(adapter1);
        setIvTopLeft(R.mipmap.back_gold, new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_REFRESH:
                // Only a NOTIFY_REFRESH carrying follow="change" flips a follow flag, and it flips
                // the one on the row last opened from this list.
                String change = (String) bean.getData("follow");
                if (change != null && change.equals("change")) {
                    adapter1.notifyChangeFollow();
                }
                break;
        }
    }

    private void refreshData(final boolean loadMore) {
        // Example: after pages 1 and 2 a load-more makes this 3, while a pull-to-refresh sets it
        // back to 1.
        currentPage = loadMore ? currentPage + 1 : 1;
        // For a monthly ranking on page 2 the request carries rankType, "30" and 2; with an empty
        // type the FOLLOW period sends "-99".
        OkHttpUtils.postAsync(
                rankType.equals("follow") ? ApiUtils.rankingDetailFollow(currentPage) : ApiUtils.rankingDetail(rankType, String.valueOf(rankRules.value), currentPage),
                new OkHttpUtils.ResultCallback<String>() {
                    @Override public void onError(Request request, Exception e) {
                        // The spinner is stopped on both paths; on error the list keeps its
                        // current rows.
                        swipeRefreshLayout1.onRefreshComplete();
                        ToastUtils.show(ResUtils.getString(R.string.request_error));
                    }

                    @Override public void onResponse(final String response) {
                        swipeRefreshLayout1.onRefreshComplete();
                        notifyRefreshDataList(response, loadMore);
                    }
                }, ApiUtils.post());
    }

    @Override public void onRefresh() {
        refreshData(false);
    }

    private void notifyRefreshDataList(final String response, boolean loadMore) {
        BallQListBean bean;
        try {
            bean = BeanUtils.getBallQListBean(response);
        } catch (JsonSyntaxException e1) {
            // Unparseable replies are dropped silently, leaving the current rows and paging in
            // place.
            return;
        }
        // loadMore tells the adapter whether to add these rows or replace the list; a replaced
        // list is scrolled back to its first row.
        adapter1.refreshDataList(bean.getData(), loadMore);
        if (!loadMore) {
            recyclerView1.smoothScrollToPosition(0);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearchCommit:
                commitSearch();
                break;
            case R.id.tvLeft:
                refreshTabSelect(RankRules.WEEKLY);
                break;
            case R.id.tvCenter:
                refreshTabSelect(RankRules.MONTHLY);
                break;
            case R.id.tvRight:
                refreshTabSelect(RankRules.TOTAL);
                break;
            case R.id.questionMark:
                // The mark stays selected while the rules popup is open and is cleared in its
                // dismiss listener.
                questionMark.setSelected(true);
                PopupUtils.showRankingRules(this, new PopupWindow.OnDismissListener() {
                    @Override public void onDismiss() {
                        setViewAlpha(0.0f);
                        questionMark.setSelected(false);
                    }
                });
                break;
        }
    }

    private void commitSearch() {
        String text = editText1.getText().toString();
        // Empty input only shows a toast and sends nothing.
        if (EmptyUtils.isStringEmpty(text)) {
            ToastUtil2.show(this, R.string.search_content_can_not_be_null);
            return;
        }
        // Search mode hides the rank column in the header and rows and closes the input row before
        // the request is sent.
        adapter1.setSearch(true);
        tvRanking.setVisibility(View.GONE);
        vgEdit.setVisibility(View.GONE);
        ivSearch.setSelected(false);
        ToastUtil2.show(this, R.string.requesting);
        // The request sends the stored user id and token, which default to "0" and "null" when
        // none is stored, plus the typed nickname as fname.
        OkHttpUtils.postAsync(ApiUtils.rankingSearch(), new OkHttpUtils.ResultCallback<String>() {
            @Override public void onError(Request request, Exception e) {
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override public void onResponse(String response) {
                // With the counter at 1000, a later load-more asks refreshData for page 1001 of
                // the current ranking.
                currentPage = 1000;
                KLog.json(response);
                notifyRefreshDataList(response, false);

            }
        },
                new OkHttpUtils.Param("user", SPUtil2.read(this, UserProfileUtils.USER_ID, "0")),
                new OkHttpUtils.Param("token", SPUtil2.read(this, UserProfileUtils.USER_TOKEN, "null")),
                new OkHttpUtils.Param("fname", text));
    }

    private void refreshTabSelect(RankRules type) {
        // Choosing a tab leaves search mode, so rows show their ranks again.
        adapter1.setSearch(false);
        tvRanking.setVisibility(View.VISIBLE);
        rankRules = type;
        // All three tabs are reset to unselected grey before the chosen one is marked gold; FOLLOW
        // has no case, so it leaves all three grey.
        tvLeft.setSelected(false);
        tvCenter.setSelected(false);
        tvRight.setSelected(false);
        Resources res = getResources();
        int colorNormal = ResUtils.getColor(res, R.color.c_959595);
        int colorSelect = ResUtils.getColor(res, R.color.c_eacb70);
        tvLeft.setTextColor(colorNormal);
        tvCenter.setTextColor(colorNormal);
        tvRight.setTextColor(colorNormal);
        switch (type) {
            case WEEKLY:
                tvLeft.setSelected(true);
                tvLeft.setTextColor(colorSelect);
                break;
            case MONTHLY:
                tvCenter.setSelected(true);
                tvCenter.setTextColor(colorSelect);
                break;
            case TOTAL:
                tvRight.setSelected(true);
                tvRight.setTextColor(colorSelect);
                break;
        }
        // Only onRefresh calls refreshData(false), so this is the call that reloads page 1 for the
        // new period.
        swipeRefreshLayout1.setRefreshing();
    }

    /**
     * Each value is the period parameter sent by refreshData: 7 for weekly, 30 for monthly, 1 for
     * total, and -99 only when TYPE is empty.
     */
    private enum RankRules {
        WEEKLY(7),
        MONTHLY(30),
        TOTAL(1),
        FOLLOW(-99);
        final int value;

        RankRules(int value) {
            this.value = value;
        }
    }
}
