/*
 * Shows one user's betting trend statistics: a header with avatar, nickname, counts and rates,
 * then earnings lists grouped by category, and a cumulative monthly line chart. The screen is
 * driven in order. A NOTIFY_INIT event supplies uid, etype and the four counts. onRefresh sends
 * the statistics request using uid and etype. onResponseSuccess parses the JSON into
 * TrendDetailBean, fills the header through refreshUserProfile, then rebuilds the lists and chart
 * through refreshDetail and refreshLineChart. Every list row carries a prepared event that opens
 * GuessRecordActivity filtered by that row's category and key.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.utils.WeeklyUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.library.l.d.volley.VolleyUtils;
import com.pgyersdk.crash.PgyCrashManager;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQDataParamsV2;
import com.velvoto.ballq.bean.TrendDetailBean;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ImageUtil;
import com.velvoto.ballq.utils.MPAndroidChartUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the refresh listener so that a pull on swipeRefreshLayout1 lands in onRefresh, which
 * is the only place the statistics request is built.
 */
@Deprecated
public class TrendStatisticsDetailActivity extends TitleWrapActivity implements CustomSwipeRefreshLayout.OnRefreshListener {
    /**
     * Both are null until NOTIFY_INIT arrives. They are read by the request URL and copied into
     * every row's click event, and the avatar click reads uid at click time.
     */
    private String uid, etype;
    @Bind(R.id.swipeRefreshLayout1)
    CustomSwipeRefreshLayout swipeRefreshLayout1;
    @Bind(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    @Bind(R.id.ivV)
    CustomImageView ivV;
    @Bind(R.id.tvUserNickName)
    TextView tvUserNickName;
    @Bind(R.id.tvRoundNum)
    TextView tvRoundNum;
    @Bind(R.id.tvWinsNum)
    TextView tvWinsNum;
    @Bind(R.id.tvLoseNum)
    TextView tvLoseNum;
    @Bind(R.id.tvGoneNum)
    TextView tvGoneNum;
    @Bind(R.id.tvTrendProfit)
    TextView tvTrendProfit;
    @Bind(R.id.tvTrendProfitably)
    TextView tvTrendProfitably;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.textView5)
    TextView textView5;
    @Bind(R.id.textView6)
    TextView textView6;
    @Bind(R.id.vg1)
    LinearLayout vg1;
    @Bind(R.id.vgTrendLineChart)
    ViewGroup vgTrendLineChart;
    @Bind(R.id.lineChart)
    LineChart lineChart;
    @Bind(R.id.lineChartStartTime)
    TextView lineChartStartTime;
    @Bind(R.id.lineChartEndTime)
    TextView lineChartEndTime;
    /**
     * The five axis labels run from linChartY1 at the minimum to linChartY5 at the maximum, in
     * equal quarter steps set by refreshLineChart.
     */
    @Bind(R.id.linChartY1)
    TextView linChartY1;
    @Bind(R.id.linChartY2)
    TextView linChartY2;
    @Bind(R.id.linChartY3)
    TextView linChartY3;
    @Bind(R.id.linChartY4)
    TextView linChartY4;
    @Bind(R.id.linChartY5)
    TextView linChartY5;

    /**
     * Views are usable only after ButterKnife.bind. That is why the nickname, chart visibility and
     * badge are reset after it and not before.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_detail);
        setTitleText(ResUtils.getString(R.string.title_trend_statistics));
        setIvTopLeft(R.mipmap.back_gold, (v) -> TrendStatisticsDetailActivity.this.finish());
        ButterKnife.bind(this);
        tvUserNickName.setText("");
        vgTrendLineChart.setVisibility(View.GONE);
        // Passing "0" gives the avatar and badge their default state until the response supplies
        // the real value through refreshUserProfile.
        UserProfileUtils.setUserV("0", ivUserIcon, ivV);
        swipeRefreshLayout1.setOnRefreshListener(this);
    }

    /**
     * Only NOTIFY_INIT is handled; any other type is ignored. The data values are cast to String,
     * so the sender must put strings under these keys.
     */
    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                uid = (String) bean.getData("Uid");
                etype = (String) bean.getData("Etype");
                tvRoundNum.setText((String) bean.getData("All"));
                tvWinsNum.setText((String) bean.getData("Win"));
                tvLoseNum.setText((String) bean.getData("Lose"));
                tvGoneNum.setText((String) bean.getData("Gone"));
                // The counts above come from the event, not from the response. They stay as sent
                // even after a refresh.
                swipeRefreshLayout1.setRefreshing();
                // Starts the profile screen first, then posts its NOTIFY_INIT event carrying uid
                // so the new screen receives the user id.
                ivUserIcon.setOnClickListener(v -> {
                    TrendStatisticsDetailActivity.this.startActivity(UserProfileActivity.class);
                    EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                    em.putClass(UserProfileActivity.class);
                    em.putData("Uid", uid);
                    EventPost.postMainThread(em, 250);
                });
                break;
        }
    }

    /**
     * A response that is not valid JSON is reported to the crash manager and leaves the previous
     * content on screen unchanged.
     */
    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        // Stops the refresh indicator before parsing, so it also stops when parsing fails and the
        // method returns early.
        swipeRefreshLayout1.onRefreshComplete();
        TrendDetailBean bean;
        try {
            bean = new Gson().fromJson(response, TrendDetailBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(this, e);
            return;
        }
        // The header is filled before the lists, so profile values still appear if something in
        // refreshDetail throws.
        refreshUserProfile(bean.getData().getGeneral());
        refreshDetail(bean.getData());
    }

    /**
     * Builds six sections in a fixed order: Asian handicap, tournament, month, over/under, coin
     * amount and weekday. Each section is a TrendHolder whose vg1 collects one TrendHolder2 row
     * per entry. A section is attached to the page's vg1 only when it has at least one row, so
     * empty categories leave no header behind.
     */
    private void refreshDetail(TrendDetailBean.DataEntry data) {
        // Clears the sections from the previous response, so each refresh rebuilds the page
        // instead of appending to it.
        vg1.removeAllViews();

        TrendHolder holder = new TrendHolder();
        //按亚盘统计盈利
        List<TrendDetailBean.DataEntry.AhcEntry> ahc = data.getAhc();
        // Each row shows a label and an earnings value. An earn string that cannot be parsed is
        // shown as 0.00 in the zero colour.
        for (TrendDetailBean.DataEntry.AhcEntry ahcEntry : ahc) {
            TrendHolder2 holder2 = new TrendHolder2();
            holder2.textView1.setText(EmptyUtils.getString(ahcEntry.getAhc_type(), "0"));
            float f = 0;
            try {
                f = Float.parseFloat(ahcEntry.getEarn());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Positive earnings use c_ce483d, zero uses c_9b9b9b and negative uses c_469c4a. The
            // same mapping appears in every section and in setTextView6.
            holder2.textView2.setTextColor(ResUtils.getColor(getResources(), f > 0 ? R.color.c_ce483d : f == 0 ? R.color.c_9b9b9b : R.color.c_469c4a));
            // Earnings in this section are divided by 100 before formatting, for example earn
            // "1234" is shown as 12.34. The separator follows the default locale.
            holder2.textView2.setText(String.format(Locale.getDefault(), "%.2f", f / 100));
            // The event is built now but posted only on click. It tells GuessRecordActivity which
            // user, type, bet category (KEY_BET) and category value (KEY_QUERY) to show.
            EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
            em.putClass(GuessRecordActivity.class);
            em.putData("Uid", uid);
            em.putData("Etype", etype);
            em.putData("KEY_BET", "ahc");
            em.putData("KEY_QUERY", ahcEntry.getAhc_type());
            holder2.itemView.setOnClickListener(new TrendItemClick(em));
            holder.vg1.addView(holder2.itemView);
        }
        // The header text is set only when rows exist, in the same step that attaches the section.
        if (holder.vg1.getChildCount() > 0) {
            holder.textView1.setText("按亚盘统计盈利");
            vg1.addView(holder.itemView);
        }

        TrendHolder holder1 = new TrendHolder();
        //按赛事统计盈利
        List<TrendDetailBean.DataEntry.TournEntry> tourn = data.getTourn();
        for (TrendDetailBean.DataEntry.TournEntry tournEntry : tourn) {
            TrendHolder2 holder2 = new TrendHolder2();
            holder2.textView1.setText(EmptyUtils.getString(tournEntry.getTournname(), ""));
            float f = 0;
            try {
                f = Float.parseFloat(tournEntry.getEarn());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder2.textView2.setTextColor(ResUtils.getColor(f > 0 ? R.color.c_ce483d : f == 0 ? R.color.c_9b9b9b : R.color.c_469c4a));
            holder2.textView2.setText(String.format(Locale.getDefault(), "%.2f", f / 100));

            EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
            em.putClass(GuessRecordActivity.class);
            em.putData("Uid", uid);
            em.putData("Etype", etype);
            em.putData("KEY_BET", "tourn");
            em.putData("KEY_QUERY", tournEntry.getTournid());
            holder2.itemView.setOnClickListener(new TrendItemClick(em));
            holder1.vg1.addView(holder2.itemView);
        }
        if (holder1.vg1.getChildCount() > 0) {
            holder1.textView1.setText("按赛事统计盈利");
            vg1.addView(holder1.itemView);
        }

        TrendHolder holder2 = new TrendHolder();
        //按月份统计盈利
        List<TrendDetailBean.DataEntry.MonthEntry> month = data.getMonth();
        // An exception anywhere in the month rows skips the chart and the month section but not
        // the sections after it.
        try {
            for (TrendDetailBean.DataEntry.MonthEntry monthEntry : month) {
                TrendHolder2 holder21 = new TrendHolder2();
                holder21.textView1.setText(EmptyUtils.getString(monthEntry.getMonth(), ""));
                float f = 0;
                try {
                    f = Float.parseFloat(monthEntry.getEarn());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                holder21.textView2.setTextColor(ResUtils.getColor(getResources(), f > 0 ? R.color.c_ce483d : f == 0 ? R.color.c_9b9b9b : R.color.c_469c4a));
                holder21.textView2.setText(String.format(Locale.getDefault(), "%.2f", f / 100));

                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(GuessRecordActivity.class);
                em.putData("Uid", uid);
                em.putData("Etype", etype);
                em.putData("KEY_BET", "month");
                em.putData("KEY_QUERY", monthEntry.getMonth());
                holder21.itemView.setOnClickListener(new TrendItemClick(em));
                holder2.vg1.addView(holder21.itemView);
            }
            // Chart errors are caught separately, so a bad month string or total does not stop the
            // month list from being shown.
            try {
                refreshLineChart(month, data.getGeneral().getTearn());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (holder2.vg1.getChildCount() > 0) {
                holder2.textView1.setText("按月份统计盈利");
                vg1.addView(holder2.itemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reuses the variable with a fresh holder. The month holder was already attached to vg1
        // above if it had rows, so nothing is lost.
        holder2 = new TrendHolder();
        //按大小球统计盈利
        List<TrendDetailBean.DataEntry.ToEntry> to = data.getTo();
        for (TrendDetailBean.DataEntry.ToEntry toEntry : to) {
            TrendHolder2 holder21 = new TrendHolder2();
            holder21.textView1.setText(EmptyUtils.getString(toEntry.getTo_type(), "0"));
            float f = 0;
            try {
                f = Float.parseFloat(toEntry.getEarn());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder21.textView2.setTextColor(ResUtils.getColor(getResources(), f > 0 ? R.color.c_ce483d : f == 0 ? R.color.c_9b9b9b : R.color.c_469c4a));
            holder21.textView2.setText(String.format(Locale.getDefault(), "%.2f", f / 100));

            EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
            em.putClass(GuessRecordActivity.class);
            em.putData("Uid", uid);
            em.putData("Etype", etype);
            em.putData("KEY_BET", "to");
            em.putData("KEY_QUERY", toEntry.getTo_type());
            holder21.itemView.setOnClickListener(new TrendItemClick(em));
            holder2.vg1.addView(holder21.itemView);
        }
        if (holder2.vg1.getChildCount() > 0) {
            holder2.textView1.setText("按大小球统计盈利");
            vg1.addView(holder2.itemView);
        }

        TrendHolder holder3 = new TrendHolder();
        //按球币统计盈利
        List<TrendDetailBean.DataEntry.AmountEntry> amount = data.getAmount();
        for (TrendDetailBean.DataEntry.AmountEntry amountEntry : amount) {
            TrendHolder2 holder21 = new TrendHolder2();
            // The label joins the sam value with the allq count in parentheses, while the click
            // query uses getAmt instead.
            holder21.textView1.setText(String.valueOf(amountEntry.getSam() + "(" + amountEntry.getAllq() + "场)"));
            float f = 0;
            try {
                f = Float.parseFloat(amountEntry.getEarn());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder21.textView2.setTextColor(ResUtils.getColor(getResources(), f > 0 ? R.color.c_ce483d : f == 0 ? R.color.c_9b9b9b : R.color.c_469c4a));
            // Unlike the first four sections, coin amount and weekday earnings are formatted
            // without dividing by 100.
            holder21.textView2.setText(String.format(Locale.getDefault(), "%.2f", f));

            EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
            em.putClass(GuessRecordActivity.class);
            em.putData("Uid", uid);
            em.putData("Etype", etype);
            em.putData("KEY_BET", "amount");
            em.putData("KEY_QUERY", amountEntry.getAmt());
            holder21.itemView.setOnClickListener(new TrendItemClick(em));
            holder3.vg1.addView(holder21.itemView);
        }
        if (holder3.vg1.getChildCount() > 0) {
            holder3.textView1.setText("按球币统计盈利");
            vg1.addView(holder3.itemView);
        }

        TrendHolder holder4 = new TrendHolder();
        //按天统计盈利
        List<TrendDetailBean.DataEntry.WeekdayEntry> weekdays = data.getWeekday();
        for (TrendDetailBean.DataEntry.WeekdayEntry weekdayEntry : weekdays) {
            TrendHolder2 holder21 = new TrendHolder2();
            // The weekday value is turned into its label by WeeklyUtils, and the raw value is kept
            // as the click query.
            holder21.textView1.setText(WeeklyUtils.getWeekZh(weekdayEntry.getWeekday()));
            float f = 0;
            try {
                f = Float.parseFloat(weekdayEntry.getEarn());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder21.textView2.setTextColor(ResUtils.getColor(getResources(), f > 0 ? R.color.c_ce483d : f == 0 ? R.color.c_9b9b9b : R.color.c_469c4a));
            holder21.textView2.setText(String.format(Locale.getDefault(), "%.2f", f));

            EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
            em.putClass(GuessRecordActivity.class);
            em.putData("Etype", etype);
            em.putData("Uid", uid);
            em.putData("KEY_BET", "weekday");
            em.putData("KEY_QUERY", weekdayEntry.getWeekday());
            holder21.itemView.setOnClickListener(new TrendItemClick(em));
            holder4.vg1.addView(holder21.itemView);
        }
        if (holder4.vg1.getChildCount() > 0) {
            holder4.textView1.setText("按天统计盈利");
            vg1.addView(holder4.itemView);
        }
    }

    /**
     * Draws cumulative earnings over a thirteen-point series and sets the date and axis labels. It
     * mutates the passed list by inserting padding entries at the front. An exception thrown here
     * is caught in refreshDetail, which leaves the chart's previous visibility in place.
     */
    private void refreshLineChart(List<TrendDetailBean.DataEntry.MonthEntry> month, String tearn) throws Exception {
        if (month.size() == 0) {
            vgTrendLineChart.setVisibility(View.GONE);
        } else {
            // The labels are read before padding because padded entries have no month set. Given
            // "2016-05", the end label is 2016/5 and the start label is 2015/5, since
            // Integer.parseInt drops the leading zero.
            String[] split = month.get(0).getMonth().split("-");
            int year = Integer.parseInt(split[0]);
            int m1 = Integer.parseInt(split[1]);
            lineChartEndTime.setText(String.valueOf(year + "/" + m1));
            lineChartStartTime.setText(String.valueOf((year - 1) + "/" + m1));
            List<BallQDataParamsV2> lineChartData = new ArrayList<>();

            // pad the list to 13 months with zero-earning entries
            int size = month.size() == 13 ? 0 : 13 - month.size();
            // Ten entries give 13 - 10 = 3 zero-earning entries inserted at index 0, for thirteen
            // in total. With more than thirteen entries the size is negative and nothing is added.
            for (int i = 0; i < size; i++) {
                TrendDetailBean.DataEntry.MonthEntry m = new TrendDetailBean.DataEntry.MonthEntry();
                m.setEarn("0");
                month.add(0, m);
            }

            // Point i is the sum of the earnings of entries 0 to i-1, so point 0 is always 0. For
            // earns 5, -2 and 3 the points are 0, 5 and 3. Unparseable earns are skipped.
            for (int i = 0; i < month.size(); i++) {
                BallQDataParamsV2 v2 = new BallQDataParamsV2();
                v2.earnings = 0;
                for (int j = 0; j < i; j++) {
                    try {
                        v2.earnings += Float.parseFloat(month.get(j).getEarn());
                    } catch (Exception e) {
                    }
                }
                lineChartData.add(v2);
            }
            // The background colour c_f6f6f6 goes to the shared chart helper along with the built
            // data.
            MPAndroidChartUtils.showLineChart(lineChart, getLineData(lineChartData), ResUtils.getColor(R.color.c_f6f6f6));
            // The axis spans from 0 to the total when the total is positive, otherwise from the
            // total to 0, and each label is truncated to an int. A total of "200" gives 0, 50,
            // 100, 150 and 200.
            try {
                float f = Float.parseFloat(tearn);
                float minV = 0, maxV;
                if (f > 0) {
                    minV = 0;
                    maxV = f;
                } else {
                    minV = f;
                    maxV = 0;
                }
                linChartY1.setText(String.valueOf((int)(minV)));
                linChartY5.setText(String.valueOf((int)(maxV)));
                // A negative total such as -80 gives a step of 20, so the labels read -80, -60,
                // -40, -20 and 0.
                float everyParamsMargin = Math.abs((minV - maxV) / 4);
                linChartY2.setText(String.valueOf((int)(minV + everyParamsMargin)));
                linChartY3.setText(String.valueOf((int)(minV + everyParamsMargin * 2)));
                linChartY4.setText(String.valueOf((int)(minV + everyParamsMargin * 3)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The chart becomes visible only when everything above completed, since an exception
            // skips this line.
            vgTrendLineChart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * X labels are the indices "0" to n-1. Each Entry pairs a cumulative earnings value with its
     * index. If building fails, the error is reported and null is returned.
     */
    private LineData getLineData(List<BallQDataParamsV2> list) {
        LineData data = null;
        try {
            ArrayList<String> xValues = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                xValues.add(String.valueOf(i));
            }
            ArrayList<Entry> yValues = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                BallQDataParamsV2 bq = list.get(i);
                yValues.add(new Entry(bq.earnings, i));
            }
            LineDataSet lineDataSet = new LineDataSet(yValues, null);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setLineWidth(1.75f);
            lineDataSet.setCircleSize(3f);
            lineDataSet.setColor(ResUtils.getColor("#d3bd6e"));
            lineDataSet.setCircleColor(ResUtils.getColor("#d3bd6e"));
            lineDataSet.setHighLightColor(ResUtils.getColor("#eacb70"));
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillColor(ResUtils.getColor("#f2efdf"));
            lineDataSet.setFillAlpha(220);
            lineDataSet.setDrawValues(false);
            ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
            lineDataSets.add(lineDataSet); // add the datasets
            data = new LineData(xValues, lineDataSets);
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(this, e);
        }
        return data;
    }

    /**
     * The rate of return fills two views: one without a percent sign and one with it. Every value
     * passes through getPercentString.
     */
    private void refreshUserProfile(TrendDetailBean.DataEntry.GeneralEntry general) {
        tvUserNickName.setText(general.getFname());
        ImageUtil.loadImage(ivUserIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(general.getPt()));
        UserProfileUtils.setUserV(general.getIsv(), ivUserIcon, ivV);
        tvTrendProfit.setText(getPercentString(general.getRor(), false));
        tvTrendProfitably.setText(getPercentString(general.getRor(), true));
        textView1.setText(getPercentString(general.getWins(), true));
        textView2.setText(getPercentString(general.getAvgamt(), true));
        textView3.setText(getPercentString(general.getAvgrate(), true));
        textView4.setText(getPercentString(general.getBetamt(), true));
        textView5.setText(getPercentString(general.getRetamt(), true));
        setTextView6(textView6, general.getTrends());
    }

    /**
     * Divides by 100 and keeps two decimals. For example "1234" with needPercent becomes "12.34%".
     * Null or unparseable input throws inside the try and yields "0.00", with the sign if
     * requested.
     */
    private String getPercentString(String s, boolean needPercent) {
        String s1;
        try {
            float f = Float.parseFloat(s);
            s1 = String.format(Locale.getDefault(), "%.2f", f / 100) + (needPercent ? "%" : "");
        } catch (Exception e) {
            s1 = "0.00" + (needPercent ? "%" : "");
        }
        return s1;
    }

    /**
     * Turns a result string into coloured symbols: '1' becomes '+', '2' becomes '-' and '3'
     * becomes '='. Any other character is dropped, so "1123" shows as ++-=. A null or empty string
     * leaves the view's current text untouched.
     */
    private void setTextView6(TextView tv, String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    // Each span covers only the character just appended, from length - 1 to
                    // length.
                    if (c == '1') {
                        ssb.append('+');
                        ssb.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.c_ce483d)), ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    if (c == '2') {
                        ssb.append('-');
                        ssb.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.c_469c4a)), ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    if (c == '3') {
                        ssb.append('=');
                        ssb.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.c_9b9b9b)), ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
                tv.setText(ssb);
            } catch (Exception e) {
                e.printStackTrace();
                PgyCrashManager.reportCaughtException(this, e);
            }
        }
    }

    /**
     * Besides stopping the indicator and showing the error toast, this hides the chart. The lists
     * from the previous response stay on screen.
     */
    @Override
    protected void onResponseError(VolleyError error) {
        swipeRefreshLayout1.onRefreshComplete();
        vgTrendLineChart.setVisibility(View.GONE);
        ToastUtils.show(ResUtils.getString(R.string.request_error));
    }

    /**
     * Uses the current uid and etype fields. It relies on NOTIFY_INIT having set them first.
     */
    @Override
    public void onRefresh() {
        VolleyUtils.getInstance().get(ApiUtils.trendStatistics(uid, etype), false, TrendStatisticsDetailActivity.class);
    }

    /**
     * Holds one prepared event per row, so each row's click opens the record screen with its own
     * filter.
     */
    public class TrendItemClick implements View.OnClickListener {
        private final EventMessage em;

        public TrendItemClick(EventMessage em) {
            this.em = em;
        }

        @Override
        public void onClick(View v) {
            // The activity is started before the event is posted, with a 250 delay argument, the
            // same order the avatar click uses.
            TrendStatisticsDetailActivity.this.startActivity(GuessRecordActivity.class);
            EventPost.postMainThread(em, 250);
        }
    }
}
