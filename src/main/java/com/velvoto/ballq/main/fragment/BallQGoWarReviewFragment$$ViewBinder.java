/*
 * Copies views from an inflated layout into the fields of a BallQGoWarReviewFragment and clears
 * them again. bind looks up each id through the ButterKnife finder and casts the found view to the
 * field's declared type. unbind sets the same seven fields back to null, so the fragment no longer
 * holds those views.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class BallQGoWarReviewFragment$$ViewBinder<T extends BallQGoWarReviewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, so the layout must contain
        // every id bound here. The quoted description names the field in that error.
        view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
        target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
        view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
        target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
        view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
        view = finder.findRequiredView(source, R.id.layoutLeft, "field 'layoutLeft'");
        target.layoutLeft = finder.castView(view, R.id.layoutLeft, "field 'layoutLeft'");
        view = finder.findRequiredView(source, R.id.layoutRight, "field 'layoutRight'");
        target.layoutRight = finder.castView(view, R.id.layoutRight, "field 'layoutRight'");
        view = finder.findRequiredView(source, R.id.cvp, "field 'cvp'");
        target.cvp = finder.castView(view, R.id.cvp, "field 'cvp'");
    }

    @Override
    public void unbind(T target) {
        // This must null every field that bind assigns. A field added to bind but left out here
        // keeps its view referenced after unbind.
        target.imageView1 = null;
        target.imageView2 = null;
        target.textView1 = null;
        target.textView2 = null;
        target.layoutLeft = null;
        target.layoutRight = null;
        target.cvp = null;
    }
}
