/*
 * Lists one sport's matches for a chosen day. onCreateView builds fifteen days, seven on either
 * side of today, keeping CalendarUtils entries index-aligned with the strip's labels. Picking a
 * date sets calendar and calls setRefreshing on the swipe layout, whose listener onRefresh runs
 * requestDatas. requestDatas asks ApiUtils.matchesList for that sport and day, parses the reply
 * and copies its rows into matchEntities, the list instance BallQMatchAdapter holds.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQMatchEntity;
import com.velvoto.ballq.main.adapter.BallQMatchAdapter;
import com.velvoto.ballq.main.adapter.BallQMatchListSelectDateAdapter;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The matches of one sport (argument "etype": "0" football, "1" basketball) on the day picked in
 * the date strip, from a week before today to a week after; today is picked first. Reloads on
 * NOTIFY_REFRESH {etype, attention=refresh}, which BallQMatchAdapter sends when a match of this
 * sport is unfollowed in the followed list.
 */
public class BallQMatchListFragment extends UMengFragment implements
        CustomSwipeRefreshLayout.OnRefreshListener, BallQMatchListSelectDateAdapter.OnSelectDateListener {
    private static final String ETYPE = "etype";
    /**
     * Days on each side of today, so the strip has 2 * DAYS + 1 = 15 entries and index DAYS is
     * today.
     */
    private static final int DAYS = 7;

    private String etype;
    /**
     * Day used by the next request; it starts as today and changes only through date selection.
     */
    private CalendarUtils calendar;
    /**
     * Index-aligned with the date strip, so a selected position maps straight to its day.
     */
    private final List<CalendarUtils> calendars = new ArrayList<>();
    /**
     * Shared with the adapter, so it is refilled in place and never replaced.
     */
    private final List<BallQMatchEntity> matchEntities = new ArrayList<>();
    private CustomSwipeRefreshLayout swipeRefresh;
    private AutoLoadMoreRecyclerView recyclerView;
    private BallQMatchAdapter adapter;

    public static BallQMatchListFragment newInstance(String etype) {
        BallQMatchListFragment fragment = new BallQMatchListFragment();
        Bundle args = new Bundle();
        args.putString(ETYPE, etype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing key fall back to football, "0".
        etype = getArguments() == null ? "0" : getArguments().getString(ETYPE, "0");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ballq_match_list, container, false);
        RecyclerView rvDate = FindIdResView.find(view, R.id.recyclerView1);
        rvDate.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        CalendarUtils today = new CalendarUtils();
        List<String> dates = new ArrayList<>();
        for (int i = -DAYS; i <= DAYS; i++) {
            // i runs from -7 to 7, so calendars.get(0) is a week ago and calendars.get(14) is a
            // week ahead.
            CalendarUtils cal = new CalendarUtils(today.year, today.month, today.day + i);
            calendars.add(cal);
            dates.add(cal.toString(CalendarUtils.ToString.YueRi));
        }
        calendar = calendars.get(DAYS);
        BallQMatchListSelectDateAdapter dateAdapter = new BallQMatchListSelectDateAdapter(dates);
        dateAdapter.setCurrentSelectedDate(dates.get(DAYS));
        dateAdapter.setOnSelectDateListener(this);
        rvDate.setAdapter(dateAdapter);
        // Three chips fill the width: today in the middle.
        rvDate.scrollToPosition(DAYS - 1);

        swipeRefresh = FindIdResView.find(view, R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = FindIdResView.find(view, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BallQMatchAdapter(matchEntities);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        swipeRefresh.setRefreshing();
        return false;
    }

    @Override
    protected void onVisibleToUser() {
    }

    @Override
    protected void onInvisibleToUser() {
    }

    @Override
    public void onSelectDateItem(int position, String date) {
        // position indexes calendars; the date label passed in is not used.
        calendar = calendars.get(position);
        swipeRefresh.setRefreshing();
    }

    @Override
    public void onRefresh() {
        requestDatas();
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_REFRESH:
                // Both the sport and the attention flag must match, so a notice for the other
                // sport leaves this list alone.
                if (etype.equals(bean.getData("etype")) && "refresh".equals(bean.getData("attention")))
                    requestDatas();
                break;
            default:
                break;
        }
    }

    private void requestDatas() {
        // Any etype other than "1" queries football.
        ApiUtils.EType eType = "1".equals(etype) ? ApiUtils.EType.BASKET_BALL : ApiUtils.EType.FOOT_BALL;
        ApiUtils.matchesList(eType, calendar, new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks end the refresh first, so the spinner stops on error as well as
                // on success.
                swipeRefresh.onRefreshComplete();
                ToastUtils.show(ResUtils.getString(R.string.request_error));
            }

            @Override
            public void onResponse(String response) {
                swipeRefresh.onRefreshComplete();
                BallQUserAttentionMatchListFragment.BallQUserAttentionMatchListInfos infos;
                try {
                    // The followed list's reply type is reused here, because its data field is the
                    // List<BallQMatchEntity> read below.
                    infos = new Gson().fromJson(response,
                            BallQUserAttentionMatchListFragment.BallQUserAttentionMatchListInfos.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A malformed reply empties the list and toasts an error. A network error only
                    // toasts, keeping the old rows.
                    matchEntities.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(ResUtils.getString(R.string.request_error));
                    return;
                }
                // A reply that parses to null, such as an empty body, leaves the old rows in
                // place.
                if (infos == null || TextUtils.isEmpty(response))
                    return;
                // A null data array counts as a day without matches and clears the list.
                CommonUtils.getListDatas(matchEntities,
                        infos.data == null ? new ArrayList<BallQMatchEntity>() : infos.data);
                adapter.notifyDataSetChanged();
                // Resets the load-more state and jumps back to the top for the newly loaded day.
                recyclerView.setLoadMoreDataComplete();
                recyclerView.scrollToPosition(0);
            }
        });
    }
}
