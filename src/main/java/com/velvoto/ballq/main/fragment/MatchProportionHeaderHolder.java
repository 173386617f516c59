/*
 * Holds one proportion row: the constructor inflates the row layout, and the @Bind fields name the
 * views that the fragment's add and set methods fill, from the title and stake bars to the r
 * labels and line chart.
 */
package com.velvoto.ballq.main.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.EventApp;
import com.library.l.d.utils.ButterKnifeViewHolder;
import com.velvoto.ballq.R;
import com.velvoto.ballq.view.MatchProportionLineView;

class MatchProportionHeaderHolder extends ButterKnifeViewHolder {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvStakeAmount)
    TextView tvStakeAmount;
    @Bind(R.id.vgHs)
    ViewGroup vgHs;
    @Bind(R.id.tvHs)
    TextView tvHs;
    @Bind(R.id.tvHsProportion)
    TextView tvHsProportion;
    @Bind(R.id.vgDs)
    ViewGroup vgDs;
    @Bind(R.id.tvDs)
    TextView tvDs;
    @Bind(R.id.tvDsProportion)
    TextView tvDsProportion;
    @Bind(R.id.vgAs)
    ViewGroup vgAs;
    @Bind(R.id.tvAs)
    TextView tvAs;
    @Bind(R.id.tvAsProportion)
    TextView tvAsProportion;
    @Bind(R.id.tvR)
    TextView tvR;
    @Bind(R.id.tvHr)
    TextView tvHr;
    @Bind(R.id.tvDr)
    TextView tvDr;
    @Bind(R.id.tvAr)
    TextView tvAr;
    @Bind(R.id.lineChart)
    MatchProportionLineView lineChart;

    /**
     * Each call inflates a new copy of item_fragment_proportion through EventApp, so every market
     * entry in the fragment gets its own row view.
     */
    public MatchProportionHeaderHolder() {
        super(EventApp.inflateView(R.layout.item_fragment_proportion));
    }
}
