/*
 * Connects BallQFightGoPKFragment to its layout: bind finds the swipe layout and the list, stores
 * them in the fragment's fields, and sends taps on the betting button to onBetting, while unbind
 * sets those two fields back to null.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvoto.ballq.R;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;

public class BallQFightGoPKFragment$$ViewBinder<T extends BallQFightGoPKFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The button is looked up only to attach a listener and no field keeps it, so unbind has
    // nothing to clear for it. The debouncing listener keeps rapid repeat taps from each reaching
    // onBetting.
    view = finder.findRequiredView(source, R.id.bt_betting, "method 'onBetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBetting(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.swipeRefresh = null;
    target.recyclerView = null;
  }
}
