/*
 * Shows the tip list for one match, plus the two actions that start from it. The match arrives as
 * a BallQBean.DataEntry in a NOTIFY_INIT event and is kept in data. Pull-to-refresh, a
 * NOTIFY_REFRESH event and the adapter's load-more callback all go through refreshData.
 * refreshData requests a page for the match's eid and etype and hands the parsed list to
 * MatchTipAdapter. The tip and guess buttons check login and match time before opening the next
 * screen. refreshData, toTip and toGuess all read data, so NOTIFY_INIT must be handled before any
 * of them runs.
 */
package com.velvoto.ballq.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.pgyersdk.crash.PgyCrashManager;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.activity.BallQMatchGuessBettingActivity;
import com.velvoto.ballq.main.activity.HairIntelligenceActivity;
import com.velvoto.ballq.main.activity.LoginOrRegisterActivity;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wrap.UMengFragment;

/**
 * 比赛详情 -- 赛事
 * <p>
 * EventMessage<BallQBean.DataEntry> 每次设置数据
 */
public class MatchTipFragment extends UMengFragment implements View.OnClickListener, CustomSwipeRefreshLayout.OnRefreshListener {
    /**
     * These four fields are assigned directly by MatchTipFragment$$ViewBinder, so they must not be
     * private.
     */
    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @Bind(R.id.swipeRefresh)
    CustomSwipeRefreshLayout swipeRefresh;
    @Bind(R.id.vgToTip)
    ViewGroup vgToTip;
    @Bind(R.id.vgToGuess)
    ViewGroup vgToGuess;
    private MatchTipAdapter adapter1;
    /**
     * The current match: null until the first NOTIFY_INIT event, and replaced by each later one.
     */
    private BallQBean.DataEntry data;
    /**
     * The last page requested. It is set to 1 on refresh and raised by one on each load-more, so a
     * refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    private int currentPage;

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

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return EventApp.inflateView(R.layout.fragment_match_tip, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initRecyclerView();
        swipeRefresh.setBackgroundColor(Color.parseColor("#eeeff1"));
        // This fragment is the refresh listener, so a pull gesture calls onRefresh.
        swipeRefresh.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);
        // The host activity is cast to EventActivity, so this fragment only works inside an
        // EventActivity.
        adapter1 = new MatchTipAdapter((EventActivity) getActivity(), recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });
        recyclerView1.setAdapter(adapter1);
    }

    private void initView() {
        vgToTip.setOnClickListener(this);
        vgToGuess.setOnClickListener(this);
    }

    private void refreshData(final boolean loadMore) {
        // The page is computed before the request is built, and that value is the one sent with
        // the call below.
        currentPage = loadMore ? (currentPage + 1) : 1;
        ApiUtils.matchTipList(new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The refresh indicator is stopped first on both the error and the response path.
                swipeRefresh.onRefreshComplete();
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                swipeRefresh.onRefreshComplete();
                BallQListBean bean;
                try {
                    // A JsonSyntaxException leaves the list as it was; the indicator has already
                    // been stopped.
                    bean = BeanUtils.getBallQListBean(response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                // The loadMore flag is passed on, so the adapter gets the same mode the page
                // number was computed with.
                adapter1.refreshDataList(bean.getData(), loadMore);
            }
        }, data.eid, data.etype, currentPage);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                // Stores the new match but fetches nothing here. When the fragment is visible, it
                // starts the refresh indicator 250 ms later on a new Handler, which needs the
                // calling thread to have a Looper.
                data = (BallQBean.DataEntry) bean.getData(BallQBean.DataEntry.class.getName());
                if (isVisibleToUser())
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing();
                        }
                    }, 250);
                break;
            case NOTIFY_REFRESH:
                // Scrolls back to the top and reloads from page 1.
                recyclerView1.smoothScrollToPosition(0);
                refreshData(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vgToTip://去推荐
                toTip();
                break;
            case R.id.vgToGuess://去竞猜
                toGuess();
                break;
        }
    }

    /**
     * 去竞猜
     */
    private void toGuess() {
        // Login state is read through SPUtil2 with the activity here, and through SPUtils in
        // toTip.
        if (!SPUtil2.read(getActivity(), UserProfileUtils.LOGIN_IN, false)) {
            startActivity(LoginOrRegisterActivity.class);
        } else {
            try {
                // If the match time from getMtime has already passed, a toast is shown instead of
                // the betting screen. A parse failure, or data still null, is caught and only
                // printed.
                if (CalendarUtils.parseStringTZ(data.getMtime()).timeMillis < System.currentTimeMillis()) {
                    ToastUtils.show(ResUtils.getString(R.string.match_progress_ended));
                } else {
                    Intent intent = new Intent(getActivity(), BallQMatchGuessBettingActivity.class);
                    // The match goes in the "match_data" extra, and the screen starts with request
                    // code 1; onActivityResult only forwards to super.
                    intent.putExtra("match_data", data);
                    startActivityForResult(intent, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 去推荐
     */
    private void toTip() {
        if (!SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
            startActivity(LoginOrRegisterActivity.class);
        } else {
            try {
                // The checks run in order: match time already passed, then VIP status. Only a
                // logged-in VIP user before the match time reaches HairIntelligenceActivity.
                if (CalendarUtils.parseStringTZ(data.getMtime()).timeMillis < System.currentTimeMillis()) {
                    ToastUtils.show(ResUtils.getString(R.string.match_progress_ended));
                } else if (!UserProfileUtils.isUserVip(getActivity())) {
                    ToastUtils.show(ResUtils.getString(R.string.match_tip_only_vip));
                } else {
                    ((EventActivity) getActivity()).startActivity(HairIntelligenceActivity.class);
                    // As in MatchTipAdapter, the match is delivered by a NOTIFY_INIT event
                    // addressed to the started class and posted with a delay of 250.
                    EventMessage message = new EventMessage(EventType.NOTIFY_INIT);
                    message.putClass(HairIntelligenceActivity.class);
                    message.putData(BallQBean.DataEntry.class.getName(), data);
                    EventPost.postMainThread(message, 250);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike in toGuess, a caught exception here is also reported to PgyCrashManager.
                PgyCrashManager.reportCaughtException(getActivity(), e);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull always restarts from page 1.
        refreshData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
