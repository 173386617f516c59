/*
 * Shows one user's trend statistics: a header filled first from the launching Intent's extras, a
 * summary panel, a cumulative-earnings line chart and a list of collapsible profit sections. The
 * activity passes itself to a TrendStatisticsDetailActivity2P presenter as its IData callback and
 * implements general, lineChart and six section builders (ahc, tourn, month, to, amount, weekday);
 * requestComplete stops the refresh indicator. Each pull-to-refresh empties vg1 before asking the
 * presenter to reload, because every section builder appends a new section rather than replacing
 * one. Tapping a section row opens GuessRecordActivity with the uid, etype, the section key and
 * that row's query value.
 */
package com.velvoto.ballq.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.WeeklyUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.pgyersdk.crash.PgyCrashManager;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQDataParamsV2;
import com.velvoto.ballq.main.p.TrendStatisticsDetailActivity2P;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ImageUtil;
import com.velvoto.ballq.utils.MPAndroidChartUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendStatisticsDetailActivity2 extends TitleWrapActivity implements TrendStatisticsDetailActivity2P.IData
        , CustomSwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onCreate before anything else uses it. It holds the uid and etype that the row
     * click handlers read when a row is tapped.
     */
    private TrendStatisticsDetailActivity2P mP;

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
    /**
     * Container for all profit sections. onRefresh empties it, and each section builder adds one
     * TrendHolder view to it.
     */
    @Bind(R.id.vg1)
    LinearLayout vg1;
    /**
     * Hidden in onCreate and by lineChart when the month array is empty; shown only after a chart
     * has been drawn.
     */
    @Bind(R.id.vgTrendLineChart)
    ViewGroup vgTrendLineChart;
    @Bind(R.id.lineChart)
    LineChart lineChart;
    @Bind(R.id.lineChartStartTime)
    TextView lineChartStartTime;
    @Bind(R.id.lineChartEndTime)
    TextView lineChartEndTime;
    /**
     * linChartY1 through linChartY5 are the five y-axis labels, from the lower bound in linChartY1
     * to the upper bound in linChartY5, all set in lineChart.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the setters below, and ButterKnife.bind must follow
        // setContentView so the IDs resolve in the inflated layout.
        mP = new TrendStatisticsDetailActivity2P();
        setContentView(R.layout.activity_trend_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mP.setActivity2(this);
        // getStringExtra returns null for a missing key, so an absent Uid or Etype stays null in
        // the presenter and is later passed on as a null extra by the row click handlers.
        mP.setUid(intent.getStringExtra("Uid"));
        mP.setEtype(intent.getStringExtra("Etype"));
        mP.setIsOldUser(intent.getBooleanExtra("OldUser", false));
        
        mP.setiData(this);
        // The avatar and verification badge come from extras only when a pt extra exists.
        // Otherwise the views keep their layout defaults until general supplies a non-empty pt.
        String pt = intent.getStringExtra("pt");
        if (pt != null) {
            ImageUtil.loadImage(ivUserIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(pt));
            UserProfileUtils.setUserV(intent.getIntExtra("isv", 0), ivUserIcon, ivV);
        }
        // The nickname and counts are shown as the raw extra strings with no formatting; a missing
        // extra gives null, which TextView shows as empty text.
        tvUserNickName.setText(intent.getStringExtra("nickname"));
        tvRoundNum.setText(intent.getStringExtra("All"));
        tvWinsNum.setText(intent.getStringExtra("Win"));
        tvLoseNum.setText(intent.getStringExtra("Lose"));
        tvGoneNum.setText(intent.getStringExtra("Gone"));

        // The presenter itself handles taps on the avatar.
        ivUserIcon.setOnClickListener(mP);
        swipeRefreshLayout1.setOnRefreshListener(this);

        // The chart stays hidden until lineChart receives a non-empty month array.
        vgTrendLineChart.setVisibility(View.GONE);
        // Starts the refresh indicator; requestComplete is the call that ends it.
        swipeRefreshLayout1.setRefreshing();
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls every bound view field through the ViewBinder's
        // unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void requestComplete() {
        swipeRefreshLayout1.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        // Sections are appended and never replaced, so clearing first keeps a refresh from
        // stacking a second copy of each section under the first.
        vg1.removeAllViews();
        mP.onRefresh();
    }

    /**
     * optDouble returns NaN for a missing or non-numeric key, and String.format renders NaN as the
     * text NaN. Each NaN check below replaces that text with a zero string.
     */
    @Override
    public void general(JSONObject general) throws Exception {
        // Nickname and avatar are replaced only when the value is non-empty, so the values from
        // the Intent remain otherwise.
        String tempStr = general.optString("fname");
        if (!TextUtils.isEmpty(tempStr)) {
            tvUserNickName.setText(tempStr);
        }

        tempStr = general.optString("pt");
        if (!TextUtils.isEmpty(tempStr)) {
            ImageUtil.loadImage(ivUserIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(tempStr));
            UserProfileUtils.setUserV(general.optInt("isv"), ivUserIcon, ivV);
        }

        // tearn is divided by 100 and shown with two decimals, so 12345 becomes 123.45. The
        // default locale may use a comma as the decimal separator.
        tempStr = String.format(Locale.getDefault(), "%.2f", general.optDouble("tearn") / 100d);
        if (tempStr.equalsIgnoreCase("NaN")) tempStr = "0.00";
        tvTrendProfit.setText(tempStr);

        // ror is shown unscaled with a percent sign, so 12.5 becomes 12.50%.
        tempStr = String.format(Locale.getDefault(), "%.2f", general.optDouble("ror")) + "%";
        if (tempStr.equalsIgnoreCase("NaN%")) tempStr = "0.00%";
        tvTrendProfitably.setText(tempStr);

        // wins is a fraction scaled to a whole percent. For example, 0.625 becomes 62.5, which
        // %.0f rounds half-up to 63, giving 63%.
        tempStr = String.format(Locale.getDefault(), "%.0f", general.optDouble("wins") * 100) + "%";
        if (tempStr.equalsIgnoreCase("NaN%")) tempStr = "0.00%";
        textView1.setText(tempStr);

        // avgamt, betamt and retamt use the same divide-by-100 rule as tearn, while avgrate, like
        // ror, is shown unscaled.
        tempStr = String.format(Locale.getDefault(), "%.2f", general.optDouble("avgamt") / 100d);
        if (tempStr.equalsIgnoreCase("NaN")) tempStr = "0.00";
        textView2.setText(tempStr);

        tempStr = String.format(Locale.getDefault(), "%.2f", general.optDouble("avgrate"));
        if (tempStr.equalsIgnoreCase("NaN")) tempStr = "0.00";
        textView3.setText(tempStr);

        tempStr = String.format(Locale.getDefault(), "%.2f", general.optDouble("betamt") / 100d);
        if (tempStr.equalsIgnoreCase("NaN")) tempStr = "0.00";
        textView4.setText(tempStr);

        tempStr = String.format(Locale.getDefault(), "%.2f", general.optDouble("retamt") / 100d);
        if (tempStr.equalsIgnoreCase("NaN")) tempStr = "0.00";
        textView5.setText(tempStr);

        // optString yields an empty string for a missing key, and setTextView6 turns that into
        // empty text.
        setTextView6(textView6, general.optString("trends"));
    }

    /**
     * Turns a digit code string into a coloured result strip. Each '1' becomes '+' in c_ce483d,
     * each '2' becomes '-' in c_469c4a, each '3' becomes '0' in c_9b9b9b, and any other character
     * is dropped; "1320" gives "+0-". An exception is logged and reported to PgyCrashManager, and
     * tv is left unchanged.
     */
    private void setTextView6(TextView tv, String s) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '1') {
                    ssb.append('+');
                    // The span covers only the character just appended, from length minus one to
                    // length.
                    ssb.setSpan(new ForegroundColorSpan(ResUtils.getColor(getResources(), R.color.c_ce483d)), ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                if (c == '2') {
                    ssb.append('-');
                    ssb.setSpan(new ForegroundColorSpan(ResUtils.getColor(getResources(), R.color.c_469c4a)), ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                if (c == '3') {
                    ssb.append('0');
                    ssb.setSpan(new ForegroundColorSpan(ResUtils.getColor(getResources(), R.color.c_9b9b9b)), ssb.length() - 1, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            tv.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(this, e);
        }
    }

    /**
     * Builds one collapsible section with a row per array element. The label is ahc_type; the
     * value is earn divided by 100, with a leading + when positive, so 2550 shows +25.50 and -800
     * shows -8.00. Positive values use c_ce483d, zero uses c_9b9b9b and all other values use
     * c_469c4a. The section goes into vg1 after its rows are added, so an empty array still
     * appends a titled section with no rows.
     */
    @Override
    public void ahc(JSONArray ahc) throws Exception {
        int length = ahc.length();

        Resources res = getResources();

        TrendHolder trendHolder = new TrendHolder();
        for (int i = 0; i < length; i++) {
            TrendHolder2 holder = new TrendHolder2();
            // j is final because the click listener reads ahc_type from it when the row is tapped,
            // not when the row is built.
            final JSONObject j = ahc.optJSONObject(i);
            holder.textView1.setText(j.optString("ahc_type"));

            double d = j.optDouble("earn");
            String s = (d > 0 ? "+" : "") + String.format(Locale.getDefault(), "%.2f", d / 100);
            holder.textView2.setTextColor(res.getColor(d > 0 ? R.color.c_ce483d : d == 0 ? R.color.c_9b9b9b : R.color.c_469c4a));
            holder.textView2.setText(s);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(
                            TrendStatisticsDetailActivity2.this, GuessRecordActivity.class);
                    // Uid and Etype are read from the presenter at click time, so they reflect its
                    // state at that moment.
                    i.putExtra("Uid", mP.getUid());
                    i.putExtra("Etype", mP.getEtype());
                    i.putExtra("KEY_BET", "ahc");
                    i.putExtra("KEY_QUERY", j.optString("ahc_type"));
                    startActivity(i);
                }
            });

            trendHolder.vg1.addView(holder.itemView);
        }
        trendHolder.textView1.setText("按亚盘统计盈利");
        vg1.addView(trendHolder.itemView);
    }

    /**
     * Same rows and colour rules as ahc. The label comes from tournname, but the click passes
     * tournid as KEY_QUERY, so the shown name and the query value differ.
     */
    @Override
    public void tourn(JSONArray tourn) throws Exception {
        int length = tourn.length();

        Resources res = getResources();

        TrendHolder trendHolder = new TrendHolder();
        for (int i = 0; i < length; i++) {
            TrendHolder2 holder = new TrendHolder2();
            final JSONObject j = tourn.optJSONObject(i);
            holder.textView1.setText(j.optString("tournname"));

            double d = j.optDouble("earn");
            String s = (d > 0 ? "+" : "") + String.format(Locale.getDefault(), "%.2f", d / 100);
            holder.textView2.setTextColor(res.getColor(d > 0 ? R.color.c_ce483d : d == 0 ? R.color.c_9b9b9b : R.color.c_469c4a));
            holder.textView2.setText(s);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(
                            TrendStatisticsDetailActivity2.this, GuessRecordActivity.class);
                    i.putExtra("Uid", mP.getUid());
                    i.putExtra("Etype", mP.getEtype());
                    i.putExtra("KEY_BET", "tourn");
                    i.putExtra("KEY_QUERY", j.optString("tournid"));
                    startActivity(i);
                }
            });

            trendHolder.vg1.addView(holder.itemView);
        }
        trendHolder.textView1.setText("按赛事统计盈利");
        vg1.addView(trendHolder.itemView);
    }

    /**
     * Same pattern as ahc, with the month string serving as both the row label and KEY_QUERY.
     */
    @Override
    public void month(JSONArray month) throws Exception {
        int length = month.length();

        Resources res = getResources();

        TrendHolder trendHolder = new TrendHolder();
        for (int i = 0; i < length; i++) {
            TrendHolder2 holder = new TrendHolder2();
            final JSONObject j = month.optJSONObject(i);
            holder.textView1.setText(j.optString("month"));

            double d = j.optDouble("earn");
            String s = (d > 0 ? "+" : "") + String.format(Locale.getDefault(), "%.2f", d / 100);
            holder.textView2.setTextColor(res.getColor(d > 0 ? R.color.c_ce483d : d == 0 ? R.color.c_9b9b9b : R.color.c_469c4a));
            holder.textView2.setText(s);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(
                            TrendStatisticsDetailActivity2.this, GuessRecordActivity.class);
                    i.putExtra("Uid", mP.getUid());
                    i.putExtra("Etype", mP.getEtype());
                    i.putExtra("KEY_BET", "month");
                    i.putExtra("KEY_QUERY", j.optString("month"));
                    startActivity(i);
                }
            });

            trendHolder.vg1.addView(holder.itemView);
        }
        trendHolder.textView1.setText("按月份统计盈利");
        vg1.addView(trendHolder.itemView);
    }

    /**
     * Same pattern as ahc, keyed by to_type and sent with KEY_BET set to "to".
     */
    @Override
    public void to(JSONArray to) throws Exception {
        int length = to.length();

        Resources res = getResources();

        TrendHolder trendHolder = new TrendHolder();
        for (int i = 0; i < length; i++) {
            TrendHolder2 holder = new TrendHolder2();
            final JSONObject j = to.optJSONObject(i);
            holder.textView1.setText(j.optString("to_type"));

            double d = j.optDouble("earn");
            String s = (d > 0 ? "+" : "") + String.format(Locale.getDefault(), "%.2f", d / 100);
            holder.textView2.setTextColor(res.getColor(d > 0 ? R.color.c_ce483d : d == 0 ? R.color.c_9b9b9b : R.color.c_469c4a));
            holder.textView2.setText(s);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(
                            TrendStatisticsDetailActivity2.this, GuessRecordActivity.class);
                    i.putExtra("Uid", mP.getUid());
                    i.putExtra("Etype", mP.getEtype());
                    i.putExtra("KEY_BET", "to");
                    i.putExtra("KEY_QUERY", j.optString("to_type"));
                    startActivity(i);
                }
            });

            trendHolder.vg1.addView(holder.itemView);
        }
        trendHolder.textView1.setText("按大小球统计盈利");
        vg1.addView(trendHolder.itemView);
    }

    @Override
    public void amount(JSONArray amount) throws Exception {
        int length = amount.length();

        Resources res = getResources();

        TrendHolder trendHolder = new TrendHolder();
        for (int i = 0; i < length; i++) {
            TrendHolder2 holder = new TrendHolder2();
            final JSONObject j = amount.optJSONObject(i);
            // The label joins sam divided by 100 with the allq count, so sam 5000 and allq 3 give
            // 50.00(3). The click sends the raw sam string instead.
            String sam = String.format(Locale.getDefault(), "%.2f", j.optDouble("sam") / 100);
            sam += "(" + j.optInt("allq") + ")";
            holder.textView1.setText(sam);

            double d = j.optDouble("earn");
            String s = (d > 0 ? "+" : "") + String.format(Locale.getDefault(), "%.2f", d / 100);
            holder.textView2.setTextColor(res.getColor(d > 0 ? R.color.c_ce483d : d == 0 ? R.color.c_9b9b9b : R.color.c_469c4a));
            holder.textView2.setText(s);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(
                            TrendStatisticsDetailActivity2.this, GuessRecordActivity.class);
                    i.putExtra("Uid", mP.getUid());
                    i.putExtra("Etype", mP.getEtype());
                    i.putExtra("KEY_BET", "amount");
                    i.putExtra("KEY_QUERY", j.optString("sam"));
                    startActivity(i);
                }
            });

            trendHolder.vg1.addView(holder.itemView);
        }
        trendHolder.textView1.setText("按球币统计盈利");
        vg1.addView(trendHolder.itemView);
    }

    /**
     * Same pattern as ahc. The label is the weekday value converted by WeeklyUtils.getWeekZh,
     * while KEY_QUERY keeps the raw value.
     */
    @Override
    public void weekday(JSONArray weekday) throws Exception {
        int length = weekday.length();

        Resources res = getResources();

        TrendHolder trendHolder = new TrendHolder();
        for (int i = 0; i < length; i++) {
            TrendHolder2 holder = new TrendHolder2();
            final JSONObject j = weekday.optJSONObject(i);
            holder.textView1.setText(WeeklyUtils.getWeekZh(j.optString("weekday")));

            double d = j.optDouble("earn");
            String s = (d > 0 ? "+" : "") + String.format(Locale.getDefault(), "%.2f", d / 100);
            holder.textView2.setTextColor(res.getColor(d > 0 ? R.color.c_ce483d : d == 0 ? R.color.c_9b9b9b : R.color.c_469c4a));
            holder.textView2.setText(s);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(
                            TrendStatisticsDetailActivity2.this, GuessRecordActivity.class);
                    i.putExtra("Uid", mP.getUid());
                    i.putExtra("Etype", mP.getEtype());
                    i.putExtra("KEY_BET", "weekday");
                    i.putExtra("KEY_QUERY", j.optString("weekday"));
                    startActivity(i);
                }
            });

            trendHolder.vg1.addView(holder.itemView);
        }
        trendHolder.textView1.setText("按天统计盈利");
        vg1.addView(trendHolder.itemView);
    }

    /**
     * Draws cumulative earnings over a thirteen-point window and labels the y axis from the total
     * tearn. An empty month array hides the chart and returns before anything is parsed.
     */
    @Override
    public void lineChart(JSONArray month, String tearn) throws Exception {
        if (month.length() == 0) {
            vgTrendLineChart.setVisibility(View.GONE);
            return;
        }
        List<JSONObject> monthEntries = new ArrayList<>();
        for (int i = 0; i < month.length(); i++) {
            monthEntries.add(month.optJSONObject(i));
        }

        // The first entry's month is split on '-', and its first two parts must be integers or
        // parseInt throws out of this method. The end label shows year/month without zero padding,
        // and the start label shows the same month one year earlier.
        String[] date = monthEntries.get(0).optString("month").split("-");
        int year = Integer.parseInt(date[0]);
        int month1 = Integer.parseInt(date[1]);
        lineChartEndTime.setText(String.valueOf(year + "/" + month1));
        lineChartStartTime.setText(String.valueOf((year - 1) + "/" + month1));

        List<BallQDataParamsV2> lineChartData = new ArrayList<>();
        // pad the front with zero-earning months up to 13 entries
        int i = 13 - monthEntries.size();
        // With fewer than 13 entries, placeholders go in at index 0, so 10 months gain 3. With
        // more than 13, the count is negative, and nothing is added or trimmed.
        if (monthEntries.size() == 13) i = 0;
        for (int i1 = 0; i1 < i; i1++) {
            // The placeholder carries only earn as the string "0", which optDouble reads as 0.0.
            // It has no month key, which is fine because only earn is read below.
            JSONObject m = new JSONObject("{earn:\"0\"}");
            monthEntries.add(0, m);
        }

        // each point holds the cumulative earnings up to that month
        for (int j = 0; j < monthEntries.size(); j++) {
            BallQDataParamsV2 bq = new BallQDataParamsV2();
            bq.earnings = 0;
            // Each point re-sums entries 0 through j, so earns of 100, -50 and 200 give points
            // 100, 50 and 250.
            for (int k = 0; k <= j; k++) {
                try {
                    bq.earnings += monthEntries.get(k).optDouble("earn");
                } catch (Exception e) {
                }
            }
            lineChartData.add(bq);
        }

        // The chart background is c_f6f6f6. The LineData passed here is null if getLineData caught
        // an exception.
        MPAndroidChartUtils.showLineChart(lineChart, getLineData(lineChartData), ResUtils.getColor(getResources(), R.color.c_f6f6f6));

        try {
            // The axis labels come from tearn, not from the plotted points. A positive total
            // divided by 100 becomes the top label with 0 at the bottom; otherwise it becomes the
            // bottom label with 0 at the top, and the middle three step evenly between. tearn
            // 120000 gives 0, 300, 600, 900, 1200; -40000 gives -400, -300, -200, -100, 0. The int
            // casts truncate toward zero.
            float totalEarning = Float.parseFloat(tearn);
            float y1 = 0, y5 = 0;
            if (totalEarning > 0) {
                y5 = totalEarning / 100;
            } else
                y1 = totalEarning / 100;
            linChartY1.setText(String.valueOf((int) y1));
            linChartY5.setText(String.valueOf((int) y5));

            float everyParamsMargin = Math.abs((y1 - y5) / 4);
            linChartY2.setText(String.valueOf((int) (y1 + everyParamsMargin)));
            linChartY3.setText(String.valueOf((int) (y1 + everyParamsMargin * 2)));
            linChartY4.setText(String.valueOf((int) (y1 + everyParamsMargin * 3)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        vgTrendLineChart.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the points in one filled line data set on the left axis with value labels hidden. The
     * x labels are the indices 0 to size minus one, and each Entry pairs a cumulative value with
     * its index. Returns null if building the data throws, after logging the exception and
     * reporting it to PgyCrashManager.
     */
    private LineData getLineData(List<BallQDataParamsV2> list) {
        LineData mLineData = null;
        try {
            ArrayList<String> xValues = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                xValues.add(String.valueOf(i));
            }
            ArrayList<Entry> yValues = new ArrayList<Entry>();
            for (int i = 0; i < list.size(); i++) {
                BallQDataParamsV2 bq = list.get(i);
                Entry entry = new Entry(bq.earnings, i);
                yValues.add(entry);
            }
            LineDataSet set1;
            set1 = new LineDataSet(yValues, null);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setLineWidth(1.75f);
            set1.setCircleSize(3.0f);
            set1.setColor(ResUtils.getColor("#d3bd6e"));
            set1.setCircleColor(ResUtils.getColor("#d3bd6e"));
            set1.setHighLightColor(ResUtils.getColor("#eacb70"));
            set1.setDrawFilled(true);
            set1.setFillColor(ResUtils.getColor("#f2efdf"));
            set1.setFillAlpha(220);
            set1.setDrawValues(false);
            ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
            lineDataSets.add(set1); // add the datasets
            mLineData = new LineData(xValues, lineDataSets);
        } catch (Exception e) {
            e.printStackTrace();
            PgyCrashManager.reportCaughtException(this, e);
        }
        return mLineData;
    }

    /**
     * One collapsible section: a title, a vg1 container that receives the rows, and an ivBtn that
     * shows or hides that container while swapping the arrow image. It extends
     * RecyclerView.ViewHolder only for itemView; here instances are built directly and added to
     * the activity's LinearLayout.
     */
    class TrendHolder extends RecyclerView.ViewHolder {

        TextView textView1;
        LinearLayout vg1;
        CustomImageView ivBtn;

        public TrendHolder() {
            // Inflating with a null parent means the root's layout_width and layout_height are not
            // applied; the later addView gives it the container's default layout params.
            super(LayoutInflater.from(TrendStatisticsDetailActivity2.this)
                    .inflate(R.layout.item_trend_detail, null));
            textView1 = FindIdResView.find(itemView, R.id.textView1);
            vg1 = FindIdResView.find(itemView, R.id.vg1);
            ivBtn = FindIdResView.find(itemView, R.id.ivBtn);
            ivBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any state other than VISIBLE, including INVISIBLE, counts as collapsed, so a
                    // tap on ivBtn expands it.
                    if (vg1.getVisibility() == View.VISIBLE) {
                        vg1.setVisibility(View.GONE);
                        ivBtn.setImageResource(R.mipmap.btn_down);
                    } else {
                        vg1.setVisibility(View.VISIBLE);
                        ivBtn.setImageResource(R.mipmap.btn_up);
                    }
                }
            });
        }
    }

    /**
     * One row with a label in textView1 and a coloured value in textView2, inflated with no parent
     * like TrendHolder. The section builders fill both views and set the click listener on
     * itemView.
     */
    class TrendHolder2 extends RecyclerView.ViewHolder {

        TextView textView1;
        TextView textView2;

        @SuppressLint("InflateParams")
        public TrendHolder2() {
            super(LayoutInflater.from(TrendStatisticsDetailActivity2.this)
                    .inflate(R.layout.item_trend_detail2, null));
            textView1 = FindIdResView.find(itemView, R.id.textView1);
            textView2 = FindIdResView.find(itemView, R.id.textView2);
        }
    }
}
