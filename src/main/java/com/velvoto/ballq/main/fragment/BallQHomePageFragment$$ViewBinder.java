/*
 * Fills the five view fields of a BallQHomePageFragment from an inflated layout and clears them on
 * unbind. Each id is looked up through the ButterKnife finder, which fails when a required view is
 * missing, and is then cast to the field's declared type.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class BallQHomePageFragment$$ViewBinder<T extends BallQHomePageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewPager1, "field 'viewPager1'");
        target.viewPager1 = finder.castView(view, R.id.viewPager1, "field 'viewPager1'");
        view = finder.findRequiredView(source, R.id.llLine, "field 'llLine'");
        target.llLine = finder.castView(view, R.id.llLine, "field 'llLine'");
        view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
        target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
        view = finder.findRequiredView(source, R.id.tvArticles, "field 'tvArticles'");
        target.tvArticles = finder.castView(view, R.id.tvArticles, "field 'tvArticles'");
        view = finder.findRequiredView(source, R.id.tvCircles, "field 'tvCircles'");
        target.tvCircles = finder.castView(view, R.id.tvCircles, "field 'tvCircles'");
    }

    @Override
    public void unbind(T target) {
        // Releases every field that bind assigned, so the fragment drops its view references.
        target.viewPager1 = null;
        target.llLine = null;
        target.tvTips = null;
        target.tvArticles = null;
        target.tvCircles = null;
    }
}
