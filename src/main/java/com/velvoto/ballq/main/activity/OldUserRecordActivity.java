/*
 * Shows one old user's profile header and, in two tabs, either their betting summary or a paged
 * list of their bets. Tab clicks go through onTabSelect, which marks exactly one tab selected;
 * onRefresh(boolean) reads that selection to choose the request URL. A full refresh also reloads
 * the profile, while onLoadMore asks only for the next page. A response is applied in
 * onRefreshData only when the tab has not changed since the request and the server reports status
 * 0 with message ok.
 */
package com.velvoto.ballq.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.JsonUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.PercentUtils;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.adapter.GuessRecordAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ImageUtil;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import org.json.JSONObject;

public class OldUserRecordActivity extends TitleWrapActivity
        implements CustomSwipeRefreshLayout.OnRefreshListener, View.OnClickListener, WrapRecyclerLoadMoreAdapter.OnLoadMoreListener {
    TextView textViewLeft;
    TextView textViewRight;
    CustomSwipeRefreshLayout swipeRefreshLayout1;
    RecyclerView recyclerView1;
    CircleImageView ivUserIcon;
    ImageView ivV;
    TextView tvUserNickName;
    TextView tvProfitably;
    TextView tvRoundNum;
    TextView tvWinsNum;
    TextView tvLoseNum;
    TextView tvGoneNum;
    ViewGroup vgToDetail1;
    TextView tvRoundNum1;
    TextView tvWinsNum1;
    TextView tvLoseNum1;
    TextView tvGoneNum1;
    GuessRecordAdapter adapter1;
    /**
     * Taken from the UserId extra, or "0" when that is missing or empty, so every request URL has
     * a user segment.
     */
    private String userId;
    /**
     * pt and isv come from the profile response and are forwarded to the detail screen; until that
     * response arrives they are null and 0.
     */
    private String pt;
    private int isv;
    /**
     * Set to 1 by a full refresh and incremented by each load-more; only the bets URL uses it.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_user_record);
        setTitleText("老用户战绩");
        userId = getIntent().getStringExtra("UserId");
        if (TextUtils.isEmpty(userId)) {
            userId = String.valueOf(0);
        }
        initView();
        // Clears the nickname until the profile request fills it.
        tvUserNickName.setText("");
        // 0 matches no tab id, so the default branch in onTabSelect selects the summary tab.
        onTabSelect(0);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        textViewLeft = FindIdResView.find(this, R.id.textViewLeft);
        textViewRight = FindIdResView.find(this, R.id.textViewRight);
        swipeRefreshLayout1 = FindIdResView.find(this, R.id.swipeRefreshLayout1);
        recyclerView1 = FindIdResView.find(this, R.id.recyclerView1);

        ivUserIcon = FindIdResView.find(this, R.id.ivUserIcon);
        ivV = FindIdResView.find(this, R.id.ivV);
        tvUserNickName = FindIdResView.find(this, R.id.tvUserNickName);
        tvProfitably = FindIdResView.find(this, R.id.tvProfitably);
        tvRoundNum = FindIdResView.find(this, R.id.tvRoundNum);
        tvWinsNum = FindIdResView.find(this, R.id.tvWinsNum);
        tvLoseNum = FindIdResView.find(this, R.id.tvLoseNum);
        tvGoneNum = FindIdResView.find(this, R.id.tvGoneNum);

        textViewLeft.setOnClickListener(this);
        textViewRight.setOnClickListener(this);
        swipeRefreshLayout1.setOnRefreshListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);
        adapter1 = new GuessRecordAdapter(this, recyclerView1, this);
        recyclerView1.setAdapter(adapter1);

        vgToDetail1 = FindIdResView.find(this, R.id.vgToDetail1);
        tvRoundNum1 = FindIdResView.find(this, R.id.tvRoundNum1);
        tvWinsNum1 = FindIdResView.find(this, R.id.tvWinsNum1);
        tvLoseNum1 = FindIdResView.find(this, R.id.tvLoseNum1);
        tvGoneNum1 = FindIdResView.find(this, R.id.tvGoneNum1);
        // The summary header is the only element here that opens the detail screen.
        vgToDetail1.setOnClickListener(this);
    }

    /**
     * Event messages addressed to this class are ignored.
     */
    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    public void onRefresh() {
        onRefresh(false);
    }

    private void onRefresh(final boolean loadMore) {
        // The profile header is requested only on a full refresh; a load-more leaves it as it is.
        if (!loadMore)
            OkHttpUtils.postAsync(ApiUtils.baseUrlV5() + "old/user/" + userId + "/profile/",
                    new OkHttpUtils.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtil2.show(OldUserRecordActivity.this, R.string.request_error);
                        }

                        @Override
                        public void onResponse(String response) throws Exception {
                            KLog.json(response);
                            JSONObject data = new JSONObject(response).optJSONObject("data");
                            pt = data.optString("pt");
                            isv = data.optInt("isv");
                            ImageUtil.loadImage(ivUserIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(pt));
                            UserProfileUtils.setUserV(isv, ivUserIcon, ivV);
                            tvUserNickName.setText(data.optString("fname"));
                            // Missing ror and counter values are shown as "0".
                            tvProfitably.setText(PercentUtils.addPercent(JsonUtils.getString(data, "ror", "0"), 2));
                            tvRoundNum.setText(JsonUtils.getString(data, "bsc", "0"));
                            tvWinsNum.setText(JsonUtils.getString(data, "bwc", "0"));
                            tvLoseNum.setText(JsonUtils.getString(data, "blc", "0"));
                            tvGoneNum.setText(JsonUtils.getString(data, "bgc", "0"));
                        }
                    }, ApiUtils.post());
        // A full refresh restarts from page 1, so two load-mores after it request p=2 and then
        // p=3.
        currentPage = loadMore ? currentPage + 1 : 1;
        // The selected tab is captured now so that a reply arriving after a tab switch can be
        // recognised and dropped.
        final boolean summary = textViewLeft.isSelected();
        StringBuilder url = new StringBuilder();
        url.append(ApiUtils.baseUrlV5()).append("old/user/").append(userId);
        // onTabSelect always leaves one tab selected, so one of the two suffixes is appended.
        if (textViewLeft.isSelected()) {
            url.append("/betting_stats_summary/");
        } else if (textViewRight.isSelected()) {
            url.append("/bets/?p=").append(currentPage);
        }
        OkHttpUtils.postAsync(url.toString(), new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipeRefreshLayout1.onRefreshComplete();
                ToastUtil2.show(OldUserRecordActivity.this, R.string.request_error);
            }

            @Override
            public void onResponse(String response) throws Exception {
                // The indicator is stopped before the staleness check, so a dropped reply still
                // ends the refresh.
                swipeRefreshLayout1.onRefreshComplete();
                KLog.json(response);
                JSONObject j = new JSONObject(response);
                // Without this, a late summary reply could replace the bets list, or a bets reply
                // could land on the summary tab.
                if (summary != textViewLeft.isSelected()) {
                    return;
                }
                // Any other status or message leaves the screen unchanged and shows no error.
                if (j.optInt("status") == 0 && j.optString("message").equalsIgnoreCase("ok")) {
                    onRefreshData(loadMore, j, response);
                }
            }
        }, ApiUtils.post());

    }

    @SuppressWarnings("ConstantConditions")
    private void onRefreshData(boolean loadMore, JSONObject j, String json) {
        if (!loadMore) {//刷新
            if (textViewLeft.isSelected()) {//统计
                vgToDetail1.setVisibility(View.VISIBLE);
                // On the summary tab, the four totals go into the header that opens the detail
                // screen.
                JSONObject data = j.optJSONObject("data");
                tvRoundNum1.setText(data.optString("all_count"));
                tvWinsNum1.setText(data.optString("all_win_count"));
                tvLoseNum1.setText(data.optString("all_lose_count"));
                tvGoneNum1.setText(data.optString("all_go_count"));
                // The list gets null data while the summary tab is shown, so only the header
                // carries content there.
                adapter1.refreshDataList(null, false);
            } else if (textViewRight.isSelected()) {//记录
                vgToDetail1.setVisibility(View.GONE);
                try {
                    // The whole response text is parsed again with Gson. A syntax error only
                    // prints the trace and leaves the list as it was.
                    BallQListBean bean = new Gson().fromJson(json, BallQListBean.class);
                    adapter1.refreshDataList(bean.data, false);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else {//加载更多
            // A load-more on the summary tab changes nothing here, although currentPage has
            // already been incremented.
            if (textViewRight.isSelected()) {//记录
                vgToDetail1.setVisibility(View.GONE);
                try {
                    BallQListBean bean = new Gson().fromJson(json, BallQListBean.class);
                    adapter1.refreshDataList(bean.data, true);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewLeft:
            case R.id.textViewRight:
                onTabSelect(v.getId());
                break;
            case R.id.vgToDetail1:
                toDetail(v.getId());
                break;
        }
    }

    /**
     * Passes the user id, the old-user flag, the profile's pt and isv, and the four summary totals
     * as they are displayed to TrendStatisticsDetailActivity2. Etype is put as an explicit null.
     */
    private void toDetail(int id) {
        Intent intent = new Intent(this, TrendStatisticsDetailActivity2.class);
        intent.putExtra("Uid", userId);
        intent.putExtra("OldUser", true);
        intent.putExtra("pt", pt);
        intent.putExtra("isv", isv);
        // Only the summary header id adds the totals; any other id would start the screen without
        // them.
        switch (id) {
            case R.id.vgToDetail1:
                intent.putExtra("Etype", (String) null);
                intent.putExtra("All", tvRoundNum1.getText().toString());
                intent.putExtra("Win", tvWinsNum1.getText().toString());
                intent.putExtra("Lose", tvLoseNum1.getText().toString());
                intent.putExtra("Gone", tvGoneNum1.getText().toString());
                break;
        }
        startActivity(intent);
    }

    private void onTabSelect(int id) {
        // Both tabs are first reset to gold and unselected, so exactly one ends up highlighted.
        Resources res = getResources();
        textViewLeft.setTextColor(res.getColor(R.color.gold));
        textViewRight.setTextColor(res.getColor(R.color.gold));
        textViewLeft.setSelected(false);
        textViewRight.setSelected(false);
        switch (id) {
            case R.id.textViewLeft:
            // default shares the left tab's branch, so any id other than textViewRight selects the
            // summary tab.
            default:
                textViewLeft.setTextColor(res.getColor(R.color.c_3a3a3a));
                textViewLeft.setSelected(true);
                break;
            case R.id.textViewRight:
                textViewRight.setTextColor(res.getColor(R.color.c_3a3a3a));
                textViewRight.setSelected(true);
                break;
        }
        // The selection set above is what onRefresh(boolean) reads to build its request URL.
        swipeRefreshLayout1.setRefreshing();
    }

    @Override
    public void onLoadMore() {
        onRefresh(true);
    }
}
