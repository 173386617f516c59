/*
 * Lists football matches for one date and filters them by the shared flags in MatchesFragment. A
 * fetch through ApiUtils.matchesList stores the parsed response in bean, and refreshList builds
 * the visible list from that cached bean. Because of the cache, a filter change re-filters without
 * a new request, and a new fetch happens only when bean is null. Fetches start from
 * pull-to-refresh or from NOTIFY_REFRESH events that carry a new date or an attention refresh. A
 * delayed spinner on first visibility starts the initial load. The host activity must be an
 * EventActivity because the adapter needs one.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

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
public class FootBallFragment extends WrapRecyclerFragment {

    private FootBallAdapter adapter;
    /**
     * This is the date sent with each request. It is replaced by a date from an event, and
     * otherwise it is created with the no-argument constructor on the first fetch.
     */
    private CalendarUtils footballCalendar;
    /**
     * Holds the last parsed response. It is null before the first load and after a parse failure,
     * and in that case refreshList fetches instead of filtering.
     */
    private BallQListBean bean;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new FootBallAdapter((EventActivity) getActivity());
        recyclerView1.setAdapter(adapter);
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        // Shows the refresh spinner 250 ms after the fragment first becomes visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing();
            }
        }, 250);
        return false;
    }

    /**
     * loadMore is only passed through to refreshList. Every call in this class passes false.
     */
    private void refreshData(final boolean loadMore) {
        if (footballCalendar == null) {
            footballCalendar = new CalendarUtils();
        }
        ApiUtils.matchesList(ApiUtils.EType.FOOT_BALL, footballCalendar, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request ends the spinner and shows an error, and the current list stays
                // as it was.
                onRefreshComplete();
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                // The spinner stops before parsing, so a parse failure still ends it. On that
                // failure the list is emptied and an error is shown.
                onRefreshComplete();
                try {
                    bean = BeanUtils.getBallQListBean(response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    bean = null;
                    adapter.refreshDataList(new ArrayList<BallQListBean.DataEntry>());
                    ToastUtils.show(ResUtils.getString(R.string.request_error));
                    return;
                }
                refreshList(loadMore);
            }
        });

    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        // Three checks run independently on one message, so a single message can both refetch and
        // re-filter. Each try swallows a missing or wrong-typed value, for example an absent
        // "State" fails when a null Integer is unboxed.
        switch (bean.type) {
            case NOTIFY_REFRESH:
                try {
                    // A new date under the CalendarUtils class-name key replaces the current one
                    // and triggers a fresh fetch.
                    CalendarUtils tmp = (CalendarUtils) bean.getData(CalendarUtils.class.getName());
                    if (tmp != null) {
                        footballCalendar = tmp;
                        refreshData(false);
                    }
                } catch (Exception ignore) {

                }
                try {
                    // State 1 re-applies the filters to the cached response without a request.
                    if (((Integer) bean.getData("State")) == 1) {
                        refreshList(false);
                    }
                } catch (Exception ignore) {
                }
                String attention = (String) bean.getData("attention");
                // An attention value of "refresh" refetches the whole day.
                if (attention != null && attention.equals("refresh")) {
                    refreshData(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With no cached response this fetches instead. The fetch's success path calls back in here
     * with bean set.
     */
    private void refreshList(boolean loadMore) {
        if (bean == null) {
            refreshData(false);
            return;
        }

        List<BallQListBean.DataEntry> list = new ArrayList<>();
        // When MATCH_STATE is null the list stays empty, and since the tip filter only removes
        // entries, nothing is shown.
        if (MatchesFragment.MATCH_STATE != null) {
            switch (MatchesFragment.MATCH_STATE) {
                case ALL:
                    list.addAll(bean.getData());
                    break;
                case ENDED:
                    for (BallQListBean.DataEntry d : bean.getData()) {
                        // Entries are kept by the state derived from their group id. ALL copies
                        // every entry.
                        if (BeanUtils.getMatchState(d.getGroup_id()) == BeanUtils.MatchState.ENDED) {
                            list.add(d);
                        }
                    }
                    break;
                case STARTING:
                    for (BallQListBean.DataEntry d : bean.getData()) {
                        if (BeanUtils.getMatchState(d.getGroup_id()) == BeanUtils.MatchState.STARTING) {
                            list.add(d);
                        }
                    }
                    break;
                case NOT_START:
                    for (BallQListBean.DataEntry d : bean.getData()) {
                        if (BeanUtils.getMatchState(d.getGroup_id()) == BeanUtils.MatchState.NOT_START) {
                            list.add(d);
                        }
                    }
                    break;
            }
        }

        // ONLY_TIP removes entries whose tip count is zero from what the state filter kept. For
        // example, ENDED keeps 3 of 5 entries, and if two of those have tipcount "0", one row
        // remains. The loop walks bean.getData() rather than list, so removing from list does not
        // disturb the iteration, and removing an entry not in list does nothing.
        if (MatchesFragment.MATCH_HAS_TIP != null) {
            switch (MatchesFragment.MATCH_HAS_TIP) {
                case ONLY_TIP:
                    for (BallQListBean.DataEntry d : bean.getData()) {
                        // 没有推荐
                        if (EmptyUtils.isStringZero(d.getTipcount())) {
                            list.remove(d);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        adapter.refreshDataList(list, loadMore);

        // A fresh load, not load-more, scrolls back to the top.
        if (!loadMore)
            recyclerView1.smoothScrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always refetches the current date.
        refreshData(false);
    }

}
