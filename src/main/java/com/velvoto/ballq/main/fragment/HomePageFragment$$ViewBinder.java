/*
 * Connects HomePageFragment's eleven view fields to the views with matching ids in the inflated
 * layout, and later drops those references. bind looks up each id with findRequiredView, which in
 * ButterKnife fails with an error naming the field when the view is absent. castView then converts
 * the view to the field's declared type. unbind sets every one of the same eleven fields back to
 * null, so the fragment keeps no view references once its views are gone.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CustomViewPager;
import com.velvoto.ballq.R;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup; only the target fields keep the views.
        View view;
        // Field 'viewGroup1'
        view = finder.findRequiredView(source, R.id.viewGroup1, "field 'viewGroup1'");
        target.viewGroup1 = finder.castView(view, R.id.viewGroup1, "field 'viewGroup1'");
        // Field 'viewGroup2'
        view = finder.findRequiredView(source, R.id.viewGroup2, "field 'viewGroup2'");
        target.viewGroup2 = finder.castView(view, R.id.viewGroup2, "field 'viewGroup2'");
        // Field 'viewGroup3'
        view = finder.findRequiredView(source, R.id.viewGroup3, "field 'viewGroup3'");
        target.viewGroup3 = finder.castView(view, R.id.viewGroup3, "field 'viewGroup3'");
        // Field 'imageView1'
        view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
        target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
        // Field 'imageView2'
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
        // Field 'imageView3'
        view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'");
        target.imageView3 = finder.castView(view, R.id.imageView3, "field 'imageView3'");
        // Field 'textView1'
        view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
        target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
        // Field 'textView2'
        view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
        // Field 'textView3'
        view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
        target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
        // Field 'imageView4'
        view = finder.findRequiredView(source, R.id.imageView4, "field 'imageView4'");
        target.imageView4 = finder.castView(view, R.id.imageView4, "field 'imageView4'");
        // Field 'cvp'
        view = finder.findRequiredView(source, R.id.cvp, "field 'cvp'");
        // cvp is the pager that HomePageFragment registers with MainActivity and drives its tabs
        // from.
        target.cvp = finder.castView(view, R.id.cvp, "field 'cvp'");
    }

    @Override
    public void unbind(T target) {
        // Order does not matter here, because each assignment only releases one reference.
        target.viewGroup1 = null;
        target.viewGroup2 = null;
        target.viewGroup3 = null;
        target.imageView1 = null;
        target.imageView2 = null;
        target.imageView3 = null;
        target.textView1 = null;
        target.textView2 = null;
        target.textView3 = null;
        target.imageView4 = null;
        target.cvp = null;
    }
}
