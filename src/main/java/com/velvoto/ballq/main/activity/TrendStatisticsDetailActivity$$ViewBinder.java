/*
 * Copies the activity's layout views into its annotated fields and clears them again. bind looks
 * up each id in source through the finder, casts the view to the field's declared type and assigns
 * it. unbind nulls the same twenty-six fields in the same order. The activity calls
 * ButterKnife.bind right after setContentView, so every lookup runs against the inflated trend
 * detail layout, and any field read before that point is still null.
 */
package com.velvoto.ballq.main.activity;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

/**
 * The type parameter lets one binder fill the activity or any subclass, since it only writes
 * fields declared on the activity. Those fields have no access modifier, so this class can assign
 * them directly because it sits in the same package.
 */
public class TrendStatisticsDetailActivity$$ViewBinder<T extends TrendStatisticsDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each line resolves a required view. findRequiredView fails when the id is absent from
     * source, and castView fails when the view does not match the field's type. The quoted field
     * description is passed to both so the failure names the field: a layout id renamed without
     * updating the activity shows up here rather than later as a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.swipeRefreshLayout1 = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout1, "field 'swipeRefreshLayout1'"), R.id.swipeRefreshLayout1, "field 'swipeRefreshLayout1'");
        target.ivUserIcon = finder.castView(finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'"), R.id.ivUserIcon, "field 'ivUserIcon'");
        target.ivV = finder.castView(finder.findRequiredView(source, R.id.ivV, "field 'ivV'"), R.id.ivV, "field 'ivV'");
        target.tvUserNickName = finder.castView(finder.findRequiredView(source, R.id.tvUserNickName, "field 'tvUserNickName'"), R.id.tvUserNickName, "field 'tvUserNickName'");
        target.tvRoundNum = finder.castView(finder.findRequiredView(source, R.id.tvRoundNum, "field 'tvRoundNum'"), R.id.tvRoundNum, "field 'tvRoundNum'");
        target.tvWinsNum = finder.castView(finder.findRequiredView(source, R.id.tvWinsNum, "field 'tvWinsNum'"), R.id.tvWinsNum, "field 'tvWinsNum'");
        target.tvLoseNum = finder.castView(finder.findRequiredView(source, R.id.tvLoseNum, "field 'tvLoseNum'"), R.id.tvLoseNum, "field 'tvLoseNum'");
        target.tvGoneNum = finder.castView(finder.findRequiredView(source, R.id.tvGoneNum, "field 'tvGoneNum'"), R.id.tvGoneNum, "field 'tvGoneNum'");
        target.tvTrendProfit = finder.castView(finder.findRequiredView(source, R.id.tvTrendProfit, "field 'tvTrendProfit'"), R.id.tvTrendProfit, "field 'tvTrendProfit'");
        target.tvTrendProfitably = finder.castView(finder.findRequiredView(source, R.id.tvTrendProfitably, "field 'tvTrendProfitably'"), R.id.tvTrendProfitably, "field 'tvTrendProfitably'");
        target.textView1 = finder.castView(finder.findRequiredView(source, R.id.textView1, "field 'textView1'"), R.id.textView1, "field 'textView1'");
        target.textView2 = finder.castView(finder.findRequiredView(source, R.id.textView2, "field 'textView2'"), R.id.textView2, "field 'textView2'");
        target.textView3 = finder.castView(finder.findRequiredView(source, R.id.textView3, "field 'textView3'"), R.id.textView3, "field 'textView3'");
        target.textView4 = finder.castView(finder.findRequiredView(source, R.id.textView4, "field 'textView4'"), R.id.textView4, "field 'textView4'");
        target.textView5 = finder.castView(finder.findRequiredView(source, R.id.textView5, "field 'textView5'"), R.id.textView5, "field 'textView5'");
        target.textView6 = finder.castView(finder.findRequiredView(source, R.id.textView6, "field 'textView6'"), R.id.textView6, "field 'textView6'");
        // vg1 is the container that refreshDetail empties and refills with one section per
        // earnings category. vgTrendLineChart wraps the chart together with its date and axis
        // labels, so all of them are shown or hidden as one unit.
        target.vg1 = finder.castView(finder.findRequiredView(source, R.id.vg1, "field 'vg1'"), R.id.vg1, "field 'vg1'");
        target.vgTrendLineChart = finder.castView(finder.findRequiredView(source, R.id.vgTrendLineChart, "field 'vgTrendLineChart'"), R.id.vgTrendLineChart, "field 'vgTrendLineChart'");
        target.lineChart = finder.castView(finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'"), R.id.lineChart, "field 'lineChart'");
        target.lineChartStartTime = finder.castView(finder.findRequiredView(source, R.id.lineChartStartTime, "field 'lineChartStartTime'"), R.id.lineChartStartTime, "field 'lineChartStartTime'");
        target.lineChartEndTime = finder.castView(finder.findRequiredView(source, R.id.lineChartEndTime, "field 'lineChartEndTime'"), R.id.lineChartEndTime, "field 'lineChartEndTime'");
        target.linChartY1 = finder.castView(finder.findRequiredView(source, R.id.linChartY1, "field 'linChartY1'"), R.id.linChartY1, "field 'linChartY1'");
        target.linChartY2 = finder.castView(finder.findRequiredView(source, R.id.linChartY2, "field 'linChartY2'"), R.id.linChartY2, "field 'linChartY2'");
        target.linChartY3 = finder.castView(finder.findRequiredView(source, R.id.linChartY3, "field 'linChartY3'"), R.id.linChartY3, "field 'linChartY3'");
        target.linChartY4 = finder.castView(finder.findRequiredView(source, R.id.linChartY4, "field 'linChartY4'"), R.id.linChartY4, "field 'linChartY4'");
        target.linChartY5 = finder.castView(finder.findRequiredView(source, R.id.linChartY5, "field 'linChartY5'"), R.id.linChartY5, "field 'linChartY5'");
    }

    /**
     * After this runs, the activity no longer holds references to its views. Any later code that
     * reads a bound field, such as a response handler that arrives late, sees null.
     */
    @Override
    public void unbind(T target) {
        target.swipeRefreshLayout1 = null;
        target.ivUserIcon = null;
        target.ivV = null;
        target.tvUserNickName = null;
        target.tvRoundNum = null;
        target.tvWinsNum = null;
        target.tvLoseNum = null;
        target.tvGoneNum = null;
        target.tvTrendProfit = null;
        target.tvTrendProfitably = null;
        target.textView1 = null;
        target.textView2 = null;
        target.textView3 = null;
        target.textView4 = null;
        target.textView5 = null;
        target.textView6 = null;
        target.vg1 = null;
        target.vgTrendLineChart = null;
        target.lineChart = null;
        target.lineChartStartTime = null;
        target.lineChartEndTime = null;
        target.linChartY1 = null;
        target.linChartY2 = null;
        target.linChartY3 = null;
        target.linChartY4 = null;
        target.linChartY5 = null;
    }
}
