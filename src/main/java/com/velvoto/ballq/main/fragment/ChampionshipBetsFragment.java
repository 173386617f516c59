/*
 * Shows one championship's paged bet list under a header that summarises a win streak, progress
 * toward a maximum win count and two money and message pairs. The championship id arrives in a
 * NOTIFY_INIT event and is passed to both requests. refreshData sends the list request through
 * VolleyUtils, tagged with this class and the load-more flag. On a full refresh it also sends a
 * separate header request, which refreshHeaderMsg handles. A pull resets currentPage to 1 and each
 * load-more step advances it by one.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.adapter.GuessRecordAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

public class ChampionshipBetsFragment extends WrapRecyclerFragment {

    private GuessRecordAdapter adapter;
    private ChampionshipBetsHeaderHolder headerHolder;
    /**
     * Page last requested: 1 after a pull refresh, then incremented before each load-more request.
     */
    private int currentPage;
    /**
     * Set only from a NOTIFY_INIT message; until then it is null, and it is passed to both
     * requests as it stands.
     */
    private String championshipId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView1.setBackgroundColor(ResUtils.getColor(R.color.c_dedfe4));
        // Reaching the end of the list asks for the next page instead of reloading from page 1.
        adapter = new GuessRecordAdapter((EventActivity) getActivity(), recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });
        recyclerView1.setAdapter(adapter);
        // The header holder is created here, so it exists before any header response is handled in
        // refreshHeaderMsg.
        addHeaderView();
    }

    private void addHeaderView() {
        headerHolder = new ChampionshipBetsHeaderHolder();
        adapter.addView(headerHolder.itemView, WrapRecyclerAdapter.ViewType.HEADER);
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
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                try {
                    // The refresh starts here only while the fragment is shown; otherwise the id
                    // is stored and onFirstVisibleToUser starts the refresh later.
                    championshipId = (String) bean.getData("ChampionshipId");
                    if (isVisibleToUser()) {
                        swipeRefresh.setRefreshing();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        // The indicator stops before parsing so a bad body still ends it; on a parse error the
        // list is left unchanged.
        swipeRefresh.onRefreshComplete();
        BallQListBean bean;
        try {
            bean = BeanUtils.getBallQListBean(response);
        } catch (JsonSyntaxException e) {
            return;
        }
        // Each position stays -1 when no entry of that kind is on this page; settled values 0, 0,
        // 1 give notSettledPosition 0 and settledPosition 2.
        int notSettledPosition = -1;
        int settledPosition = -1;
        for (int i = 0; i < bean.getData().size(); i++) {
            BallQListBean.DataEntry data = bean.getData().get(i);
            if (EmptyUtils.isStringZero(data.getSettled())) {
                notSettledPosition = i;
                break;
            }
        }
        for (int i = 0; i < bean.getData().size(); i++) {
            BallQListBean.DataEntry data = bean.getData().get(i);
            if (EmptyUtils.isStringValue(data.getSettled(), "1")) {
                settledPosition = i;
                break;
            }
        }
        // Both positions are indexes within this page only, not within the whole list built up by
        // earlier load-more calls.
        adapter.setSettledPosition(bean.getData(),loadMore,notSettledPosition,settledPosition);
    }

    @Override
    protected void onResponseError(VolleyError error) {
        swipeRefresh.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }

    private void refreshData(boolean loadMore) {
        // A load-more call advances the page and any other call restarts at page 1; the user id
        // defaults to "0" when none is stored.
        currentPage = loadMore ? currentPage + 1 : 1;
        VolleyUtils.getInstance().get(ApiUtils.championshipBetsList(SPUtils.read(UserProfileUtils.USER_ID, "0"), championshipId, currentPage), loadMore, ChampionshipBetsFragment.class);
        // The header is requested only on a full refresh, so paging does not fetch it again.
        if (!loadMore) {
            ApiUtils.championshipBetHeader(championshipId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    refreshHeaderMsg(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.show(ResUtils.getString(R.string.request_error));
                }
            });
        }
    }

    private void refreshHeaderMsg(String response) {
        BallQBean ballQBean;
        try {
            // A body that does not parse as a BallQBean is parsed again as a list bean only to
            // show its message, and the header is left unchanged.
            ballQBean = new Gson().fromJson(response, BallQBean.class);
        } catch (JsonSyntaxException e) {
            try {
                BallQListBean ballQListBean = BeanUtils.getBallQListBean(response);
                ToastUtils.show(ballQListBean.getMessage());
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            }
            return;
        }
        BallQBean.DataEntry data = ballQBean.getData();
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getPt()), headerHolder.ivUserIcon, R.mipmap.img_default);
        UserProfileUtils.setUserV(data.getIsv(), headerHolder.ivUserIcon, headerHolder.ivV);
        try {
            // A negative streak is shown as 0, and a value that is not a number clears the text.
            int ahcsAlways = Integer.parseInt(data.getAhcs_always());
            if (ahcsAlways < 0) {
                ahcsAlways = 0;
            }
            headerHolder.tvContinuityRed.setText(String.valueOf(ahcsAlways + "连红"));
        } catch (NumberFormatException e) {
            headerHolder.tvContinuityRed.setText("");
            e.printStackTrace();
        }
        try {
            // All three numbers must parse; otherwise the bar and step labels are left as they
            // were, while the money and message fields below are still set.
            int max_wins = Integer.parseInt(data.getMax_wins());
            int ahcs_always = Integer.parseInt(data.getAhcs_always());
            int step = Integer.parseInt(data.getStep());
            headerHolder.tvStepEnd.setText(String.valueOf(max_wins));
            headerHolder.pbContinuityRed.setMax(max_wins);
            headerHolder.pbContinuityRed.setProgress(ahcs_always);
            // With a step below 1 the method returns here, so neither the step labels nor the
            // money and message fields below are updated.
            if (step < 1) {
                return;
            }
            // Integer division: max_wins 19 and step 4 give every = 5, so for i = 1 to 3 the
            // labels 4, 9 and 14 are added.
            int every = ((max_wins + 1) / step);
            // Old labels are removed first so a repeated refresh does not stack them.
            headerHolder.vgStep.removeAllViews();
            for (int i = 1; i < step; i++) {
                TextView tv = new TextView(getContext());
                tv.setText(String.valueOf(i * every - 1));
                tv.setTextColor(ResUtils.getColor(R.color.c_ffffff));
                tv.setGravity(Gravity.CENTER);
                headerHolder.vgStep.addView(tv);
                // The layout params are read after addView, which gives the child default
                // LinearLayout params; a weight of 1 then spreads the labels evenly.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                lp.weight = 1;
                tv.setLayoutParams(lp);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        headerHolder.tvMoney1.setText(data.getMoney1());
        headerHolder.tvMoney2.setText(data.getMoney2());
        headerHolder.tvMsg1.setText(data.getMsg1());
        headerHolder.tvMsg2.setText(data.getMsg2());
    }
}
