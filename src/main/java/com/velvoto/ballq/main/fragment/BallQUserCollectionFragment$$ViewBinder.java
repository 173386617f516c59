/*
 * Connects the collection fragment to its layout. bind looks up each required view by id and casts
 * it into the matching field. It also gives the three tab text views a debouncing click listener
 * that calls the fragment's tab handler. unbind clears the same five fields.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvoto.ballq.R;

public class BallQUserCollectionFragment$$ViewBinder<T extends BallQUserCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, and each listener attaches to the view that was
    // cast just before it.
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'tvTip' and method 'onSelecteTab'");
    target.tvTip = finder.castView(view, R.id.textView1, "field 'tvTip'");
    // All three tabs share one handler, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelecteTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView2, "field 'tvInfo' and method 'onSelecteTab'");
    target.tvInfo = finder.castView(view, R.id.textView2, "field 'tvInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelecteTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView3, "field 'tvNote' and method 'onSelecteTab'");
    target.tvNote = finder.castView(view, R.id.textView3, "field 'tvNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelecteTab(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After these fields are nulled, the fragment's own null checks on recyclerView and
    // swipeRefresh make late callbacks return early.
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.tvTip = null;
    target.tvInfo = null;
    target.tvNote = null;
  }
}
