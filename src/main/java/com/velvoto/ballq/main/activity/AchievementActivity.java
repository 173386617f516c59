/*
 * Shows a user's achievements in a three-column grid with two tabs. onCreate binds the views,
 * reads the Uid extra (falling back to "0") and selects the first tab; selecting a tab marks it
 * and sets the refresh state, and the refresh listener calls refreshData to request data for uid.
 * onResponseSuccess parses the reply and fills the adapter with the attained or unattained list,
 * depending on which tab is selected at that moment.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

/**
 * 用户成就获取情况
 */

public class AchievementActivity extends TitleWrapActivity implements View.OnClickListener, CustomSwipeRefreshLayout.OnRefreshListener {

    TextView tvTitle;
    TextView textView1;
    TextView textView2;
    ViewGroup vgAchievementShowing;
    RecyclerView recyclerView1;
    CustomSwipeRefreshLayout swipeRefreshLayout1;

    
    private String uid;
    private OtherUserAchievementAdapter adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_achievement);
        try {
            // init() uses the fields bound here, so it must run after this call.
            InitViewByIdUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
        // Must be set before refreshData sends any request, since the request uses uid.
        uid = getIntent().getStringExtra("Uid");
        if (uid == null) {
            // A missing extra falls back to "0", so the request never receives a null id.
            uid = "0";
        }
        refreshTabSelect(R.id.textView1);
    }

    private void init() {
        // Starts hidden; nothing else in this class shows it again.
        vgAchievementShowing.setVisibility(View.GONE);
        tvTitle.setText("成就获取情况");
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        swipeRefreshLayout1.setOnRefreshListener(this);

        // Three items per row, with rows stacked vertically.
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        glm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(glm);
        adapter1 = new OtherUserAchievementAdapter(this);
        recyclerView1.setAdapter(adapter1);
    }


    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        // Stops the spinner first so that it ends even when parsing fails and the method returns
        // early.
        swipeRefreshLayout1.onRefreshComplete();
        BallQBean blb;
        try {
             blb = BeanUtils.getBallQBean(response);
        } catch (JsonSyntaxException e) {
            // Malformed JSON leaves the current list unchanged, with no message to the user.
            return;
        }
        // Both lists arrive in one reply; the tab that is selected when the reply lands decides
        // which one is shown.
        adapter1.refreshDataList(textView1.isSelected() ? blb.getData().getAttained() : blb.getData().getUnattained(), false);

    }

    @Override
    protected void onResponseError(VolleyError error) {
        swipeRefreshLayout1.onRefreshComplete();
        // A failed request keeps the old list and shows only a generic message.
        ToastUtils.show(ResUtils.getString(R.string.request_error));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView1:
            case R.id.textView2:
                refreshTabSelect(v.getId());
                break;
        }
    }

    private void refreshTabSelect(int id) {
        // Resets both tabs to the normal colour and unselected, then marks only the chosen one;
        // for either known id exactly one tab ends up selected, and for any other id neither is.
        int colorNormal = ResUtils.getColor(R.color.c_0068b7);
        int colorCheck = ResUtils.getColor(R.color.c_ffffff);
        textView1.setTextColor(colorNormal);
        textView2.setTextColor(colorNormal);
        textView1.setSelected(false);
        textView2.setSelected(false);
        switch (id) {
            case R.id.textView1:
                textView1.setTextColor(colorCheck);
                textView1.setSelected(true);
                // Selection is set before refreshing because onResponseSuccess reads
                // textView1.isSelected() to pick which list to show.
                swipeRefreshLayout1.setRefreshing();
                break;
            case R.id.textView2:
                textView2.setTextColor(colorCheck);
                textView2.setSelected(true);
                swipeRefreshLayout1.setRefreshing();
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        // Every refresh, including a tab switch, fetches again rather than reusing the previous
        // reply.
        ApiUtils.getAchievement(uid, AchievementActivity.class);
    }
}
