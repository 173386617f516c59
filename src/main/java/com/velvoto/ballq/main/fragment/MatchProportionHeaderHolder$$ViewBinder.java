/*
 * Connects a MatchProportionHeaderHolder to its inflated layout. bind looks up each view by id in
 * the source and casts it to the type of the field it fills, and unbind clears the same sixteen
 * fields. The ids here have to match both the @Bind annotations on the holder and the ids in its
 * layout. The quoted field names are the descriptions reported when a required view is missing or
 * has the wrong type.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class MatchProportionHeaderHolder$$ViewBinder<T extends com.velvoto.ballq.main.fragment.MatchProportionHeaderHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each castView call converts it to the target
        // field's type, so a layout view of another class fails at that point.
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvStakeAmount, "field 'tvStakeAmount'");
        target.tvStakeAmount = finder.castView(view, R.id.tvStakeAmount, "field 'tvStakeAmount'");
        view = finder.findRequiredView(source, R.id.vgHs, "field 'vgHs'");
        target.vgHs = finder.castView(view, R.id.vgHs, "field 'vgHs'");
        view = finder.findRequiredView(source, R.id.tvHs, "field 'tvHs'");
        target.tvHs = finder.castView(view, R.id.tvHs, "field 'tvHs'");
        view = finder.findRequiredView(source, R.id.tvHsProportion, "field 'tvHsProportion'");
        target.tvHsProportion = finder.castView(view, R.id.tvHsProportion, "field 'tvHsProportion'");
        view = finder.findRequiredView(source, R.id.vgDs, "field 'vgDs'");
        target.vgDs = finder.castView(view, R.id.vgDs, "field 'vgDs'");
        view = finder.findRequiredView(source, R.id.tvDs, "field 'tvDs'");
        target.tvDs = finder.castView(view, R.id.tvDs, "field 'tvDs'");
        view = finder.findRequiredView(source, R.id.tvDsProportion, "field 'tvDsProportion'");
        target.tvDsProportion = finder.castView(view, R.id.tvDsProportion, "field 'tvDsProportion'");
        view = finder.findRequiredView(source, R.id.vgAs, "field 'vgAs'");
        target.vgAs = finder.castView(view, R.id.vgAs, "field 'vgAs'");
        view = finder.findRequiredView(source, R.id.tvAs, "field 'tvAs'");
        target.tvAs = finder.castView(view, R.id.tvAs, "field 'tvAs'");
        view = finder.findRequiredView(source, R.id.tvAsProportion, "field 'tvAsProportion'");
        target.tvAsProportion = finder.castView(view, R.id.tvAsProportion, "field 'tvAsProportion'");
        view = finder.findRequiredView(source, R.id.tvR, "field 'tvR'");
        target.tvR = finder.castView(view, R.id.tvR, "field 'tvR'");
        view = finder.findRequiredView(source, R.id.tvHr, "field 'tvHr'");
        target.tvHr = finder.castView(view, R.id.tvHr, "field 'tvHr'");
        view = finder.findRequiredView(source, R.id.tvDr, "field 'tvDr'");
        target.tvDr = finder.castView(view, R.id.tvDr, "field 'tvDr'");
        view = finder.findRequiredView(source, R.id.tvAr, "field 'tvAr'");
        target.tvAr = finder.castView(view, R.id.tvAr, "field 'tvAr'");
        view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
        target.lineChart = finder.castView(view, R.id.lineChart, "field 'lineChart'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvStakeAmount = null;
        target.vgHs = null;
        target.tvHs = null;
        target.tvHsProportion = null;
        target.vgDs = null;
        target.tvDs = null;
        target.tvDsProportion = null;
        target.vgAs = null;
        target.tvAs = null;
        target.tvAsProportion = null;
        target.tvR = null;
        target.tvHr = null;
        target.tvDr = null;
        target.tvAr = null;
        target.lineChart = null;
    }
}
