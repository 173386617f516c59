/*
 * Applies one fixed display-only style to a LineChart, attaches the caller's data and starts a
 * vertical animation. All axis labels and lines are hidden except the left axis's horizontal grid,
 * and the background colour comes from the caller. Any exception is printed and reported to
 * PgyCrashManager instead of reaching the caller, which can leave the chart partly configured.
 */
package com.velvoto.ballq.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.library.l.d.EventApp;
import com.library.l.d.utils.ResUtils;
import com.pgyersdk.crash.PgyCrashManager;
import com.velvoto.ballq.R;

public class MPAndroidChartUtils {
    private MPAndroidChartUtils() {
    }

    public static void showLineChart(LineChart lineChart, LineData lineData, int color) {
        try {
            lineChart.setDrawBorders(false);//not show border
            lineChart.setDescription("");// 数据描述
            // 如果没有数据的时候，会显示这个，类似listview的emtpyview
            lineChart.setNoDataTextDescription("没有数据");
            // 设置是否显示表格背景
            lineChart.setDrawGridBackground(true);
            lineChart.setGridBackgroundColor(ResUtils.getColor(R.color.c_f6f6f6));
            lineChart.setPinchZoom(false);// 是否可以使用双指伸缩操作

            lineChart.setBackgroundColor(color);// 设置背景

            //set touch
            lineChart.setTouchEnabled(false);// 触摸
            // With touch off and drag and scale also off, the chart is static.
            lineChart.setDragEnabled(false);// 拖动
            lineChart.setScaleEnabled(false);//缩放
            //y轴
            YAxis yl = lineChart.getAxisLeft();
            // Five evenly spaced left-axis lines are forced; with labels off they draw only
            // horizontal grid lines.
            yl.setLabelCount(5, true);//显示5个
            yl.setDrawLabels(false);
            yl.setDrawAxisLine(false);//y线
            yl.setDrawGridLines(true);//horizontal line
            yl.setDrawLimitLinesBehindData(false);
            // The axis range follows the data instead of starting at zero.
            yl.setStartAtZero(false);//不从0开始
            //y轴右侧
            YAxis yr = lineChart.getAxisRight();
            // The right axis draws nothing.
            yr.setLabelCount(0, true);
            yr.setDrawTopYLabelEntry(false);
            yr.setDrawLabels(false);
            yr.setDrawAxisLine(false);//y线
            yr.setDrawGridLines(false);//horizontal line
            yr.setDrawLimitLinesBehindData(false);
            //x轴
            XAxis x = lineChart.getXAxis();
            x.setDrawLabels(false);
            x.setDrawAxisLine(false);//x线
            x.setDrawGridLines(false);//horizontal line
            x.setDrawLimitLinesBehindData(false);

            lineChart.setData(lineData);

            Legend mLegend = lineChart.getLegend();
            mLegend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
            mLegend.setForm(Legend.LegendForm.CIRCLE);//样式
            // Form size 0 leaves the legend as text only.
            mLegend.setFormSize(0f);
            mLegend.setTextColor(Color.BLACK);//字体颜色
            // The legend typeface comes from the tf_fzltkh_gbk integer resource via EventApp.
            mLegend.setTypeface(EventApp.getTypeface(ResUtils.getInteger(lineChart.getResources(), R.integer.tf_fzltkh_gbk)));
            // Runs a 1000 ms vertical reveal of the data.
            lineChart.animateY(1000);
        } catch (Exception e) {
            e.printStackTrace();
            // Reports use the application context, not the chart's.
            PgyCrashManager.reportCaughtException(EventApp.getContext(), e);
        }
    }
}
