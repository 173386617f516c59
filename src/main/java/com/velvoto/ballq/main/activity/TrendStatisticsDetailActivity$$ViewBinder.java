package com.velvoto.ballq.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.velvoto.ballq.R;

public class TrendStatisticsDetailActivity$$ViewBinder<T extends TrendStatisticsDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Called from ButterKnife.bind in onCreate, after setContentView, so that the ids can be found
     * in the inflated layout. Every view is required, so any id missing from the layout fails at
     * bind time. The failure message names the field. Each found view is cast to the declared
     * field type, and a view of another type fails the cast instead of binding.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        ((TrendStatisticsDetailActivity)target).swipeRefreshLayout1 = (CustomSwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.swipeRefreshLayout1, "field 'swipeRefreshLayout1'"), R.id.swipeRefreshLayout1, "field 'swipeRefreshLayout1'");
        ((TrendStatisticsDetailActivity)target).ivUserIcon = (CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'"), R.id.ivUserIcon, "field 'ivUserIcon'");
        ((TrendStatisticsDetailActivity)target).ivV = (CustomImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivV, "field 'ivV'"), R.id.ivV, "field 'ivV'");
        ((TrendStatisticsDetailActivity)target).tvUserNickName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvUserNickName, "field 'tvUserNickName'"), R.id.tvUserNickName, "field 'tvUserNickName'");
        ((TrendStatisticsDetailActivity)target).tvRoundNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvRoundNum, "field 'tvRoundNum'"), R.id.tvRoundNum, "field 'tvRoundNum'");
        ((TrendStatisticsDetailActivity)target).tvWinsNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvWinsNum, "field 'tvWinsNum'"), R.id.tvWinsNum, "field 'tvWinsNum'");
        ((TrendStatisticsDetailActivity)target).tvLoseNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvLoseNum, "field 'tvLoseNum'"), R.id.tvLoseNum, "field 'tvLoseNum'");
        ((TrendStatisticsDetailActivity)target).tvGoneNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvGoneNum, "field 'tvGoneNum'"), R.id.tvGoneNum, "field 'tvGoneNum'");
        ((TrendStatisticsDetailActivity)target).tvTrendProfit = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvTrendProfit, "field 'tvTrendProfit'"), R.id.tvTrendProfit, "field 'tvTrendProfit'");
        ((TrendStatisticsDetailActivity)target).tvTrendProfitably = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvTrendProfitably, "field 'tvTrendProfitably'"), R.id.tvTrendProfitably, "field 'tvTrendProfitably'");
        ((TrendStatisticsDetailActivity)target).textView1 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.textView1, "field 'textView1'"), R.id.textView1, "field 'textView1'");
        ((TrendStatisticsDetailActivity)target).textView2 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.textView2, "field 'textView2'"), R.id.textView2, "field 'textView2'");
        ((TrendStatisticsDetailActivity)target).textView3 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.textView3, "field 'textView3'"), R.id.textView3, "field 'textView3'");
        ((TrendStatisticsDetailActivity)target).textView4 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.textView4, "field 'textView4'"), R.id.textView4, "field 'textView4'");
        ((TrendStatisticsDetailActivity)target).textView5 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.textView5, "field 'textView5'"), R.id.textView5, "field 'textView5'");
        ((TrendStatisticsDetailActivity)target).textView6 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.textView6, "field 'textView6'"), R.id.textView6, "field 'textView6'");
        ((TrendStatisticsDetailActivity)target).vg1 = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.vg1, "field 'vg1'"), R.id.vg1, "field 'vg1'");
        ((TrendStatisticsDetailActivity)target).vgTrendLineChart = (ViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.vgTrendLineChart, "field 'vgTrendLineChart'"), R.id.vgTrendLineChart, "field 'vgTrendLineChart'");
        ((TrendStatisticsDetailActivity)target).lineChart = (LineChart)finder.castView((View)finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'"), R.id.lineChart, "field 'lineChart'");
        ((TrendStatisticsDetailActivity)target).lineChartStartTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.lineChartStartTime, "field 'lineChartStartTime'"), R.id.lineChartStartTime, "field 'lineChartStartTime'");
        ((TrendStatisticsDetailActivity)target).lineChartEndTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.lineChartEndTime, "field 'lineChartEndTime'"), R.id.lineChartEndTime, "field 'lineChartEndTime'");
        ((TrendStatisticsDetailActivity)target).linChartY1 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.linChartY1, "field 'linChartY1'"), R.id.linChartY1, "field 'linChartY1'");
        ((TrendStatisticsDetailActivity)target).linChartY2 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.linChartY2, "field 'linChartY2'"), R.id.linChartY2, "field 'linChartY2'");
        ((TrendStatisticsDetailActivity)target).linChartY3 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.linChartY3, "field 'linChartY3'"), R.id.linChartY3, "field 'linChartY3'");
        ((TrendStatisticsDetailActivity)target).linChartY4 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.linChartY4, "field 'linChartY4'"), R.id.linChartY4, "field 'linChartY4'");
        ((TrendStatisticsDetailActivity)target).linChartY5 = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.linChartY5, "field 'linChartY5'"), R.id.linChartY5, "field 'linChartY5'");
    }

    /**
     * Sets every bound field back to null so the activity no longer holds its views after
     * unbinding. Any code that touches these fields afterwards sees null. Every field set in bind
     * has a matching line here, and the two lists must be kept in step.
     */
    @Override
    public void unbind(T target) {
        ((TrendStatisticsDetailActivity)target).swipeRefreshLayout1 = null;
        ((TrendStatisticsDetailActivity)target).ivUserIcon = null;
        ((TrendStatisticsDetailActivity)target).ivV = null;
        ((TrendStatisticsDetailActivity)target).tvUserNickName = null;
        ((TrendStatisticsDetailActivity)target).tvRoundNum = null;
        ((TrendStatisticsDetailActivity)target).tvWinsNum = null;
        ((TrendStatisticsDetailActivity)target).tvLoseNum = null;
        ((TrendStatisticsDetailActivity)target).tvGoneNum = null;
        ((TrendStatisticsDetailActivity)target).tvTrendProfit = null;
        ((TrendStatisticsDetailActivity)target).tvTrendProfitably = null;
        ((TrendStatisticsDetailActivity)target).textView1 = null;
        ((TrendStatisticsDetailActivity)target).textView2 = null;
        ((TrendStatisticsDetailActivity)target).textView3 = null;
        ((TrendStatisticsDetailActivity)target).textView4 = null;
        ((TrendStatisticsDetailActivity)target).textView5 = null;
        ((TrendStatisticsDetailActivity)target).textView6 = null;
        ((TrendStatisticsDetailActivity)target).vg1 = null;
        ((TrendStatisticsDetailActivity)target).vgTrendLineChart = null;
        ((TrendStatisticsDetailActivity)target).lineChart = null;
        ((TrendStatisticsDetailActivity)target).lineChartStartTime = null;
        ((TrendStatisticsDetailActivity)target).lineChartEndTime = null;
        ((TrendStatisticsDetailActivity)target).linChartY1 = null;
        ((TrendStatisticsDetailActivity)target).linChartY2 = null;
        ((TrendStatisticsDetailActivity)target).linChartY3 = null;
        ((TrendStatisticsDetailActivity)target).linChartY4 = null;
        ((TrendStatisticsDetailActivity)target).linChartY5 = null;
    }
}
