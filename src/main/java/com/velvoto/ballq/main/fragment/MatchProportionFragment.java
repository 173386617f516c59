/*
 * Shows a match's betting proportions as a stack of header rows in a pull-to-refresh list. An init
 * event supplies the match entry whose eid and etype are the request arguments. A delayed
 * setRefreshing call is made on first visibility, or when that event arrives while the page is
 * visible, and onRefresh runs refreshData. refreshData sends the user to the login screen when the
 * stored login flag is false. Otherwise it fetches the data, clears the old headers and builds one
 * row per entry in each of four markets. Each row shows a total stake, per-outcome stake bars
 * sized by each outcome's share of the total, the r figures and a line chart.
 */
package com.velvoto.ballq.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQBean;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.main.activity.LoginOrRegisterActivity;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wrap.WrapRecyclerFragment;

import java.util.List;
import java.util.Locale;

public class MatchProportionFragment extends WrapRecyclerFragment {
    /**
     * Match entry from the latest NOTIFY_INIT event; refreshData reads its eid and etype, so it
     * has to be set before a refresh runs.
     */
    private BallQBean.DataEntry data;
    private MatchProportionAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hosting activity has to be an EventActivity, because both the adapter and the login
        // redirect rely on this cast.
        adapter = new MatchProportionAdapter(((EventActivity) getActivity()));
        swipeRefresh.setBackgroundColor(Color.parseColor("#eeeff1"));
        recyclerView1.setAdapter(adapter);
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        // Posted with a 250 ms delay on this thread's looper instead of being called at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing();
            }
        }, 250);
        return false;
    }

    @Override
    protected void onVisibleToUser() {
        swipeRefresh.setEnabled(false);
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                // The entry is taken from the event under its class name as key and replaces any
                // entry from an earlier event.
                data = (BallQBean.DataEntry) bean.getData(BallQBean.DataEntry.class.getName());
                // While hidden, nothing is scheduled here; onFirstVisibleToUser schedules the
                // refresh once the page is first shown.
                if (isVisibleToUser()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing();
                        }
                    }, 250);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        // The flag defaults to false, so a missing value counts as logged out; the refresh is
        // ended before the login screen opens.
        if (!SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
            swipeRefresh.onRefreshComplete();
            ((EventActivity) getActivity()).startActivity(LoginOrRegisterActivity.class);
        } else {
            ApiUtils.matchProportion(new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A network failure ends the refresh and shows a generic error string, and the
                    // existing rows stay as they were.
                    swipeRefresh.onRefreshComplete();
                    ToastUtils.show(ResUtils.getString(R.string.request_error));
                }

                @Override
                public void onResponse(String response) {
                    swipeRefresh.onRefreshComplete();
                    // The response is first read as a BallQListBean; if that parses, its message
                    // is shown and nothing else happens. Only a JsonSyntaxException from that
                    // attempt leads on to parsing the real payload below, so the two response
                    // shapes have to differ enough for Gson to reject one of them.
                    try {
                        BallQListBean listBean = new Gson().fromJson(response, BallQListBean.class);
                        ToastUtils.show(listBean.getMessage());//提示错误信息
                    } catch (JsonSyntaxException e) {
                        BallQBean bean;
                        try {
                            // A null bean or any parsing exception returns quietly and leaves the
                            // previous rows on screen.
                            bean = BeanUtils.getBallQBean(response);
                            if (bean == null) return;
                        } catch (Exception e1) {
                            return;
                        }
                        // Old headers are cleared only once a bean has parsed; the markets are
                        // then added in this call order: AHC, HC, 3W, TO.
                        adapter.clearView(WrapRecyclerAdapter.ViewType.HEADER);
                        BallQBean.DataEntry dataEntry = bean.getData();
                        addAhc(dataEntry);
                        addHc(dataEntry);
                        add3w(dataEntry);
                        addTo(dataEntry);
                    }
                }
            }, data.eid, data.etype);
        }
    }

    /**
     * One row per TO entry under a fixed title. The total is s parsed as a float, truncated to an
     * int and integer-divided by 100: "12345.6" gives 12345, which shows as 123. An unparsable
     * value shows 0. The draw arguments are the constant "0".
     */
    private void addTo(BallQBean.DataEntry dataEntry) {
        List<BallQBean.DataEntry.TOEntry> toList = dataEntry.getTO();
        for (BallQBean.DataEntry.TOEntry toEntry : toList) {
            MatchProportionHeaderHolder holder = new MatchProportionHeaderHolder();
            holder.tvTitle.setText("大小球");
            try {
                int t = (int) Float.parseFloat(toEntry.s);
                holder.tvStakeAmount.setText(String.valueOf(t / 100));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvStakeAmount.setText(String.valueOf(0));
            }
            setStakeAmount(holder, toEntry.getS(), toEntry.getOs(), "0", toEntry.getUs());
            setR(holder, toEntry.getR(), toEntry.getOr(), "0", toEntry.getUr());
            adapter.addView(holder.itemView, WrapRecyclerAdapter.ViewType.HEADER);
        }
    }

    /**
     * Same row building as addTo, but all three outcome values (h, d, a) for both stakes and r go
     * to the setters.
     */
    private void add3w(BallQBean.DataEntry dataEntry) {
        List<BallQBean.DataEntry.W3Entry> w3List = dataEntry.getW3();
        for (BallQBean.DataEntry.W3Entry w3Entry : w3List) {
            MatchProportionHeaderHolder holder = new MatchProportionHeaderHolder();
            holder.tvTitle.setText("胜平负");
            try {
                int t = (int) Float.parseFloat(w3Entry.s);
                holder.tvStakeAmount.setText(String.valueOf(t / 100));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvStakeAmount.setText(String.valueOf(0));
            }
            setStakeAmount(holder, w3Entry.getS(), w3Entry.getHs(), w3Entry.getDs(), w3Entry.getAs());
            setR(holder, w3Entry.getR(), w3Entry.getHr(), w3Entry.getDr(), w3Entry.getAr());
            adapter.addView(holder.itemView, WrapRecyclerAdapter.ViewType.HEADER);
        }
    }

    /**
     * One row per HC entry; the title puts getT() inside the label's parentheses, and all three
     * outcome values are passed on.
     */
    private void addHc(BallQBean.DataEntry dataEntry) {
        List<BallQBean.DataEntry.HCEntry> hcList = dataEntry.getHC();
        for (BallQBean.DataEntry.HCEntry hcEntry : hcList) {
            MatchProportionHeaderHolder holder = new MatchProportionHeaderHolder();
            holder.tvTitle.setText(String.valueOf("竞彩让球(" + hcEntry.getT() + ")球"));
            try {
                int t = (int) Float.parseFloat(hcEntry.s);
                holder.tvStakeAmount.setText(String.valueOf(t / 100));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvStakeAmount.setText(String.valueOf(0));
            }
            setStakeAmount(holder, hcEntry.getS(), hcEntry.getHs(), hcEntry.getDs(), hcEntry.getAs());
            setR(holder, hcEntry.getR(), hcEntry.getHr(), hcEntry.getDr(), hcEntry.getAr());
            adapter.addView(holder.itemView, WrapRecyclerAdapter.ViewType.HEADER);
        }
    }

    /**
     * One row per AHC entry with getT() in the title. As in addTo, the constant "0" goes in the
     * draw slots, so setR hides the draw label.
     */
    private void addAhc(BallQBean.DataEntry dataEntry) {
        List<BallQBean.DataEntry.AHCEntry> ahcList = dataEntry.getAHC();
        for (BallQBean.DataEntry.AHCEntry ahcEntry : ahcList) {
            MatchProportionHeaderHolder holder = new MatchProportionHeaderHolder();
            holder.tvTitle.setText(String.valueOf("亚盘(" + ahcEntry.getT() + ")球"));
            try {
                int t = (int) Float.parseFloat(ahcEntry.s);
                holder.tvStakeAmount.setText(String.valueOf(t / 100));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.tvStakeAmount.setText(String.valueOf(0));
            }
            setStakeAmount(holder, ahcEntry.getS(), ahcEntry.getHs(), "0", ahcEntry.getAs());
            setR(holder, ahcEntry.getR(), ahcEntry.getHr(), "0", ahcEntry.getAr());
            adapter.addView(holder.itemView, WrapRecyclerAdapter.ViewType.HEADER);
        }
    }

    /**
     * Fills the r total and the three outcome labels. Each is the parsed float truncated to an
     * int, then integer-divided by 100, so "250.9" becomes 250 and shows 2. An empty r is read as
     * 0. A failed parse of r, hr or ar leaves that label's layout text. The draw label is hidden
     * when dr parses to 0 or fails to parse; the test uses t before the division, so "50" stays
     * visible with text 0. The chart gets the raw floats rather than the divided values, with 0
     * passed as the fallback to EmptyUtils.getFloat.
     */
    private void setR(MatchProportionHeaderHolder holder, String r, String hr, String dr, String ar) {
        r = TextUtils.isEmpty(r) ? String.valueOf(0) : r;
        try {
            int t = (int) Float.parseFloat(r);
            holder.tvR.setText(String.valueOf(t / 100));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            int t = (int) Float.parseFloat(hr);
            holder.tvHr.setText(String.valueOf("胜 " + t / 100));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            int t = (int) Float.parseFloat(dr);
            holder.tvDr.setText(String.valueOf("平 " + t / 100));
            holder.tvDr.setVisibility(t == 0 ? View.GONE : View.VISIBLE);
        } catch (NumberFormatException e) {
            holder.tvDr.setVisibility(View.GONE);
            e.printStackTrace();
        }
        try {
            int t = (int) Float.parseFloat(ar);
            holder.tvAr.setText(String.valueOf("负 " + t / 100));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        holder.lineChart.setNumber(EmptyUtils.getFloat(hr, 0),
                EmptyUtils.getFloat(dr, 0),
                EmptyUtils.getFloat(ar, 0));
    }

    /**
     * Each outcome group's layout weight is its stake divided by the total s, so the visible
     * groups share the row in proportion. For example, hs 300 over s 1000 gives weight 0.3 and the
     * text "30%"; %.0f rounds, so 0.333 shows "33%". The stake text is the value divided by 100,
     * passed through EmptyUtils.getBigNumber. A group is hidden when isStringZero flags its value
     * or when parsing throws, and a GONE group takes no share of the row.
     */
    private void setStakeAmount(MatchProportionHeaderHolder holder, String s, String hs, String ds, String as) {
        //1.主胜下注
        if (EmptyUtils.isStringZero(hs)) {
            holder.vgHs.setVisibility(View.GONE);
        } else {
            try {
                float hsWeight = Float.parseFloat(hs) / Float.parseFloat(s);
                holder.tvHs.setText("胜 " + EmptyUtils.getBigNumber(String.valueOf(Float.parseFloat(hs) / 100), "0"));
                // Width 0 with height -1 (MATCH_PARENT) lets the weight alone set the group's
                // horizontal size.
                holder.vgHs.setLayoutParams(new LinearLayout.LayoutParams(0, -1, hsWeight));
                holder.tvHsProportion.setText(String.valueOf(String.format(Locale.getDefault(), "%.0f", 100 * hsWeight) + "%"));
                holder.vgHs.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                holder.vgHs.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
        //2.平局下注
        if (EmptyUtils.isStringZero(ds)) {
            holder.vgDs.setVisibility(View.GONE);
        } else {
            try {
                float dsWeight = Float.parseFloat(ds) / Float.parseFloat(s);
                holder.tvDs.setText("平 " + EmptyUtils.getBigNumber(String.valueOf(Float.parseFloat(ds) / 100), "0"));
                holder.vgDs.setLayoutParams(new LinearLayout.LayoutParams(0, -1, dsWeight));
                holder.tvDsProportion.setText(String.valueOf(String.format(Locale.getDefault(), "%.0f", 100 * dsWeight) + "%"));
                holder.vgDs.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                holder.vgDs.setVisibility(View.GONE);
            }
        }
        //3.客胜下注
        if (EmptyUtils.isStringZero(as)) {
            holder.vgAs.setVisibility(View.GONE);
        } else {
            // Unlike the other two groups, this one is made visible before the parse; the catch
            // hides it again on failure, so the end state is the same.
            holder.vgAs.setVisibility(View.VISIBLE);
            try {
                float asWeight = Float.parseFloat(as) / Float.parseFloat(s);
                holder.tvAs.setText("负 " + EmptyUtils.getBigNumber(String.valueOf(Float.parseFloat(as) / 100), "0"));
                holder.vgAs.setLayoutParams(new LinearLayout.LayoutParams(0, -1, asWeight));
                holder.tvAsProportion.setText(String.valueOf(String.format(Locale.getDefault(), "%.0f", 100 * asWeight) + "%"));
            } catch (Exception e) {
                e.printStackTrace();
                holder.vgAs.setVisibility(View.GONE);
            }
        }
    }
}
