/*
 * Shows a list of basketball matches for the date in basketCalendar, filtered by the match-state
 * and tip settings held in MatchesFragment's static fields. A pull to refresh, or a matching event
 * message, calls refreshData, which requests the matches for that date. Its callback parses the
 * response into the bean field and calls refreshList, which builds the filtered list and hands it
 * to the adapter. Because bean caches the last parsed response, a state-change event can filter
 * again without a new request, while refreshList makes a request itself when nothing is cached
 * yet.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BasketBallFragment extends WrapRecyclerFragment {

    /**
     * Date whose matches are requested; created with the default CalendarUtils constructor on
     * first use and replaced by any calendar carried in a NOTIFY_REFRESH message.
     */
    private CalendarUtils basketCalendar;
    /**
     * Last parsed response; null before the first success and after a parse failure in
     * refreshData, and refreshList then requests instead of filtering.
     */
    private BallQListBean bean;
    private FootBallAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before any response arrives, since refreshList and the
        // parse-failure path both write to it.
        adapter = new FootBallAdapter((EventActivity) getActivity());
        recyclerView1.setAdapter(adapter);
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        // The refresh indicator is started on a Handler 250 ms after the fragment is first shown,
        // not within this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing();
            }
        },250);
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
        // A NOTIFY_REFRESH message is checked for three independent keys, so one message can start
        // more than one request: a new calendar and an attention value of "refresh" each call
        // refreshData.
        switch (bean.type) {
            case NOTIFY_REFRESH:
                // A missing key or a value of another type is swallowed by the empty catch, so the
                // checks below still run.
                try {
                    CalendarUtils tmp = (CalendarUtils) bean.getData(CalendarUtils.class.getName());
                    if (tmp != null) {
                        basketCalendar = tmp;
                        refreshData();
                    }
                } catch (Exception e) {}
                try {
                    // Unboxing a missing "State" value throws and the empty catch absorbs it; a
                    // value of 1 filters the cached list again without a request.
                    int state = (Integer) bean.getData("State");
                    if (state == 1) {
                        refreshList();
                    }
                } catch (Exception e) {}
                String attention = (String) bean.getData("attention");
                // The null check comes first, so a message without this key does nothing here.
                if (attention != null && attention.equals("refresh")) {
                    refreshData();
                }
                break;
        }
    }

    @Override
    protected void onResponseSuccess(String response,boolean loadMore) {
        // The indicator is stopped before parsing so it ends even when the body is not valid JSON;
        // on a parse failure the shown list keeps its previous contents.
        onRefreshComplete();
        try {
            bean = BeanUtils.getBallQListBean(response);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        refreshList();
    }

    private void refreshList() {
        // With no cached response there is nothing to filter, so a request is made, and its
        // callback calls this method again once bean is set.
        if (bean == null) {
            refreshData();
        } else {
            // Starts empty: when MATCH_STATE is null no entries are added and the adapter receives
            // an empty list, whatever the tip setting.
            List<BallQListBean.DataEntry> list = new ArrayList<>();
            if (MatchesFragment.MATCH_STATE != null) {
                switch (MatchesFragment.MATCH_STATE) {
                    case ALL:
                        list.addAll(bean.getData());
                        break;
                    case STARTING:
                        for (BallQListBean.DataEntry data : bean.getData()) {
                            // Each entry's state comes from its group id through BeanUtils; with
                            // STARTING selected, only entries whose group id maps to STARTING are
                            // kept.
                            if (BeanUtils.getMatchState(data.getGroup_id()) == BeanUtils.MatchState.STARTING) {
                                list.add(data);
                            }
                        }
                        break;
                    case NOT_START:
                        for (BallQListBean.DataEntry data : bean.getData()) {
                            if (BeanUtils.getMatchState(data.getGroup_id()) == BeanUtils.MatchState.NOT_START) {
                                list.add(data);
                            }
                        }
                        break;
                    case ENDED:
                        for (BallQListBean.DataEntry data : bean.getData()) {
                            if (BeanUtils.getMatchState(data.getGroup_id()) == BeanUtils.MatchState.ENDED) {
                                list.add(data);
                            }
                        }
                        break;
                }
            }
            if (MatchesFragment.MATCH_HAS_TIP != null) {
                switch (MatchesFragment.MATCH_HAS_TIP) {
                    // ONLY_TIP removes from the list built above each entry whose tip count
                    // EmptyUtils reports as zero; every other tip setting leaves the list as it
                    // is.
                    case ONLY_TIP:
                        for (BallQListBean.DataEntry data : bean.getData()) {
                            if (EmptyUtils.isStringZero(data.getTipcount())) {
                                list.remove(data);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // The adapter receives a newly built list on each call, so filtering again never
            // stacks entries.
            adapter.refreshDataList(list);
        }
    }

    @Override
    protected void onResponseError(VolleyError error) {
        // Only stops the indicator; the cached bean and the shown list stay as they were.
        onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        // A missing date falls back to a new CalendarUtils, which is kept for later requests.
        if (basketCalendar == null) {
            basketCalendar = new CalendarUtils();
        }
        ApiUtils.matchesList(ApiUtils.EType.BASKET_BALL, basketCalendar, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error the cached bean and the shown list are kept; only a toast
                // reports the failure.
                onRefreshComplete();
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                onRefreshComplete();
                try {
                    bean = BeanUtils.getBallQListBean(response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // On bad JSON, bean is cleared and the adapter emptied, so the list shows
                    // nothing and the next refreshList call requests again instead of filtering
                    // stale data.
                    bean = null;
                    adapter.refreshDataList(new ArrayList<BallQListBean.DataEntry>());
                    ToastUtils.show(ResUtils.getString(R.string.request_error));
                    return;
                }
                refreshList();
            }
        });
    }
}
