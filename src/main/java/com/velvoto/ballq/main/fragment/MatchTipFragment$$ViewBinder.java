/*
 * Connects MatchTipFragment's four @Bind fields to views in its layout. bind looks up each id in
 * the source, casts the view to the field's type and assigns it. unbind sets the same four fields
 * back to null.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.velvoto.ballq.R;

public class MatchTipFragment$$ViewBinder<T extends MatchTipFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the given field, when the id is absent. The layout must
    // therefore contain all four views.
    view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
    target.recyclerView1 = finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.vgToTip, "field 'vgToTip'");
    target.vgToTip = finder.castView(view, R.id.vgToTip, "field 'vgToTip'");
    view = finder.findRequiredView(source, R.id.vgToGuess, "field 'vgToGuess'");
    target.vgToGuess = finder.castView(view, R.id.vgToGuess, "field 'vgToGuess'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView1 = null;
    target.swipeRefresh = null;
    target.vgToTip = null;
    target.vgToGuess = null;
  }
}
