/*
 * Connects a TrendStatisticsDetailActivity2 to the views of its inflated layout. bind looks up
 * each view ID under the given source, casts it to the field's declared type and stores it on the
 * target; unbind sets the same fields back to null. ButterKnife.bind(activity) reaches bind and
 * ButterKnife.unbind reaches unbind, so the activity must call bind after setContentView and
 * before it touches any of these fields. The string passed with each lookup only describes the
 * field in the error thrown when a view is absent or has the wrong type.
 */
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

/**
 * The type bound T lets one binder fill a subclass of the activity, because every assignment goes
 * through fields declared on TrendStatisticsDetailActivity2.
 */
public class TrendStatisticsDetailActivity2$$ViewBinder<T extends TrendStatisticsDetailActivity2>
            implements ButterKnife.ViewBinder<T> {
        /**
         * Every lookup is required. If any ID in this list is missing from the layout,
         * findRequiredView throws and no later field is assigned, so a new bound field in the
         * activity needs a matching ID in its layout.
         */
        @Override
        public void bind(ButterKnife.Finder finder, T target, Object source) {

    // Reused for each lookup; it only carries the found view into the castView call that follows.
    View view;
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout1, "field 'swipeRefreshLayout1'");
        // castView's generic return takes its type from the target field, so swipeRefreshLayout1
        // receives a CustomSwipeRefreshLayout without an explicit cast.
        target.swipeRefreshLayout1 = finder.castView(view, R.id.swipeRefreshLayout1, "field 'swipeRefreshLayout1'");
        view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
        target.ivUserIcon = finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
        view = finder.findRequiredView(source, R.id.ivV, "field 'ivV'");
        target.ivV = finder.castView(view, R.id.ivV, "field 'ivV'");
        view = finder.findRequiredView(source, R.id.tvUserNickName, "field 'tvUserNickName'");
        target.tvUserNickName = finder.castView(view, R.id.tvUserNickName, "field 'tvUserNickName'");
        view = finder.findRequiredView(source, R.id.tvRoundNum, "field 'tvRoundNum'");
        target.tvRoundNum = finder.castView(view, R.id.tvRoundNum, "field 'tvRoundNum'");
        view = finder.findRequiredView(source, R.id.tvWinsNum, "field 'tvWinsNum'");
        target.tvWinsNum = finder.castView(view, R.id.tvWinsNum, "field 'tvWinsNum'");
        view = finder.findRequiredView(source, R.id.tvLoseNum, "field 'tvLoseNum'");
        target.tvLoseNum = finder.castView(view, R.id.tvLoseNum, "field 'tvLoseNum'");
        view = finder.findRequiredView(source, R.id.tvGoneNum, "field 'tvGoneNum'");
        target.tvGoneNum = finder.castView(view, R.id.tvGoneNum, "field 'tvGoneNum'");
        view = finder.findRequiredView(source, R.id.tvTrendProfit, "field 'tvTrendProfit'");
        target.tvTrendProfit = finder.castView(view, R.id.tvTrendProfit, "field 'tvTrendProfit'");
        view = finder.findRequiredView(source, R.id.tvTrendProfitably, "field 'tvTrendProfitably'");
        target.tvTrendProfitably = finder.castView(view, R.id.tvTrendProfitably, "field 'tvTrendProfitably'");
        view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
        target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
        view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
        view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
        target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
        view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
        target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
        view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
        target.textView5 = finder.castView(view, R.id.textView5, "field 'textView5'");
        view = finder.findRequiredView(source, R.id.textView6, "field 'textView6'");
        target.textView6 = finder.castView(view, R.id.textView6, "field 'textView6'");
        view = finder.findRequiredView(source, R.id.vg1, "field 'vg1'");
        target.vg1 = finder.castView(view, R.id.vg1, "field 'vg1'");
        // The field is a plain ViewGroup, so any container class under this ID satisfies the cast.
        view = finder.findRequiredView(source, R.id.vgTrendLineChart, "field 'vgTrendLineChart'");
        target.vgTrendLineChart = finder.castView(view, R.id.vgTrendLineChart, "field 'vgTrendLineChart'");
        // The layout entry with this ID must be the chart library's LineChart class, or castView
        // fails for this field.
        view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
        target.lineChart = finder.castView(view, R.id.lineChart, "field 'lineChart'");
        view = finder.findRequiredView(source, R.id.lineChartStartTime, "field 'lineChartStartTime'");
        target.lineChartStartTime = finder.castView(view, R.id.lineChartStartTime, "field 'lineChartStartTime'");
        view = finder.findRequiredView(source, R.id.lineChartEndTime, "field 'lineChartEndTime'");
        target.lineChartEndTime = finder.castView(view, R.id.lineChartEndTime, "field 'lineChartEndTime'");
        view = finder.findRequiredView(source, R.id.linChartY1, "field 'linChartY1'");
        target.linChartY1 = finder.castView(view, R.id.linChartY1, "field 'linChartY1'");
        view = finder.findRequiredView(source, R.id.linChartY2, "field 'linChartY2'");
        target.linChartY2 = finder.castView(view, R.id.linChartY2, "field 'linChartY2'");
        view = finder.findRequiredView(source, R.id.linChartY3, "field 'linChartY3'");
        target.linChartY3 = finder.castView(view, R.id.linChartY3, "field 'linChartY3'");
        view = finder.findRequiredView(source, R.id.linChartY4, "field 'linChartY4'");
        target.linChartY4 = finder.castView(view, R.id.linChartY4, "field 'linChartY4'");
        view = finder.findRequiredView(source, R.id.linChartY5, "field 'linChartY5'");
        target.linChartY5 = finder.castView(view, R.id.linChartY5, "field 'linChartY5'");
        }

        /**
         * Clears exactly the fields bind assigned, so the activity holds no view references after
         * it is destroyed. Any field added to bind needs a matching line here.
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
