/*
 * Shows a team's tip history as a pull-to-refresh list filled page by page from the server. An
 * NOTIFY_INIT event supplies the team id, type, logo and name, then starts the refresh. onRefresh
 * asks for page 1, and the adapter's load-more callback asks for the next page. Both go through
 * refreshData. The shared currentPage field holds the last page requested. Server responses return
 * through onResponseSuccess or onResponseError, and both stop the refresh indicator.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.CustomImageView;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.adapter.TipAdapter;
import com.velvoto.ballq.utils.ImageUtil;
import com.velvoto.ballq.wrap.TitleWrapActivity;

public class TipsHistoryActivity extends TitleWrapActivity implements CustomSwipeRefreshLayout.OnRefreshListener {

    CustomImageView ivTeamLogo;
    TextView        tvTeamName;
    CustomSwipeRefreshLayout swipeRefreshLayout1;
    RecyclerView             recyclerView1;

    private TipAdapter adapter1;

    /**
     * Holds the page of the most recent request, not the last page that loaded. It is raised
     * before the request goes out.
     */
    private int    currentPage;
    /**
     * Both are null until NOTIFY_INIT has stored them, and refreshData passes them to the URL
     * builder as they are.
     */
    private String teamId, etype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_history);
        ivTeamLogo = FindIdResView.find(this, R.id.ivTeamLogo);
        tvTeamName = FindIdResView.find(this, R.id.tvTeamName);
        swipeRefreshLayout1 = FindIdResView.find(this, R.id.swipeRefreshLayout1);
        recyclerView1 = FindIdResView.find(this, R.id.recyclerView1);
        setTitleText(ResUtils.getString(R.string.title_tips_history));
        init();
    }

    private void init() {
        swipeRefreshLayout1.setOnRefreshListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);

        // The adapter reports a scroll to the end through this callback, which asks for the next
        // page.
        adapter1 = new TipAdapter(this, recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });
        recyclerView1.setAdapter(adapter1);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                try {
                    // Any failed cast or call in this block is caught and only printed. In that
                    // case the header may stay blank and no refresh starts.
                    teamId = (String) bean.getData("TeamId");
                    etype = (String) bean.getData("Etype");
                    ImageUtil.loadImage(ivTeamLogo, R.mipmap.img_default, ApiUtils.imgUrl((String) bean.getData("TeamLogo")));
                    tvTeamName.setText((String) bean.getData("TeamName"));
                    // Starts the refresh indicator only after teamId and etype are set, so any
                    // load it triggers builds its URL from the new values.
                    swipeRefreshLayout1.setRefreshing();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case NOTIFY_REFRESH:
                String comment = (String) bean.getData("comment");
                // Only the exact string "add" bumps the adapter's comment number. A null or any
                // other value leaves the list unchanged.
                if (comment != null && comment.equals("add")) {
                    adapter1.notifyAddCommentNumber();
                }
                break;
        }
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        // Stops the indicator first, so it stops even when parsing fails below.
        swipeRefreshLayout1.onRefreshComplete();
        BallQListBean bean;
        try {
            bean = BeanUtils.getBallQListBean(response);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is dropped silently and the list keeps what it already showed. Other
            // exception types are not caught here.
            return;
        }
        // Both branches pass bean.getData() to refreshDataList. They differ only in the second
        // argument, which is the value of loadMore.
        if (!loadMore) {
            adapter1.refreshDataList(bean.getData(), false);
        } else {
            adapter1.refreshDataList(bean.getData(), true);
        }
    }

    @Override
    protected void onResponseError(VolleyError error) {
        // On a network error only the indicator stops. The list and currentPage stay as they were.
        swipeRefreshLayout1.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }

    private void refreshData(boolean loadMore) {
        // A refresh always resets to page 1, and each load-more adds one to it. For example, one
        // refresh followed by two load-mores requests pages 1, 2 and 3, and a new pull returns to
        // 1.
        currentPage = loadMore ? currentPage + 1 : 1;
        VolleyUtils.getInstance().get(ApiUtils.tipsHistoryList(teamId, etype, currentPage), loadMore, TipsHistoryActivity.class);
    }
}
