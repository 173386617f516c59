/*
 * Butter Knife view binder: bind finds the swipe-refresh layout and list by id in the source and
 * casts them into the fragment's fields.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class BallQInfoRecordFragment$$ViewBinder<T extends BallQInfoRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls both fields, which the fragment's async callbacks check before touching the
    // views.
    target.swipeRefresh = null;
    target.recyclerView = null;
  }
}
