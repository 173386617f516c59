package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CustomViewPager;
import com.velvoto.ballq.R;

public class BallQHomePageFragment$$ViewBinder<T extends BallQHomePageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.viewPager1, "field 'viewPager1'");
        target.viewPager1 = (CustomViewPager) finder.castView(view, R.id.viewPager1, "field 'viewPager1'");
        view = (View) finder.findRequiredView(source, R.id.llLine, "field 'llLine'");
        target.llLine = (LinearLayout) finder.castView(view, R.id.llLine, "field 'llLine'");
        view = (View) finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
        target.tvTips = (TextView) finder.castView(view, R.id.tvTips, "field 'tvTips'");
        view = (View) finder.findRequiredView(source, R.id.tvArticles, "field 'tvArticles'");
        target.tvArticles = (TextView) finder.castView(view, R.id.tvArticles, "field 'tvArticles'");
        view = (View) finder.findRequiredView(source, R.id.tvCircles, "field 'tvCircles'");
        target.tvCircles = (TextView) finder.castView(view, R.id.tvCircles, "field 'tvCircles'");
    }

    /**
     * Clears every field set in bind. Fields added to bind must also be added here.
     */
    @Override
    public void unbind(T target) {
        target.viewPager1 = null;
        target.llLine = null;
        target.tvTips = null;
        target.tvArticles = null;
        target.tvCircles = null;
    }
}
