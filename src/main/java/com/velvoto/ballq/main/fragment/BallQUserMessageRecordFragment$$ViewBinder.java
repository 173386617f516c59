/*
 * Connects the message record fragment to its layout. bind finds each required view by id and
 * casts it into the fragment's field. It also gives the four tab text views a debouncing click
 * listener that passes the clicked view to the fragment's tab handler. The swipe layout and the
 * list get no listener here. unbind nulls all six fields.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvoto.ballq.R;

public class BallQUserMessageRecordFragment$$ViewBinder<T extends BallQUserMessageRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local view is reassigned for each id, so each listener attaches to the tab that
    // was cast just before it.
    View view;
    view = finder.findRequiredView(source, R.id.textView1, "field 'tvAllMsg' and method 'onClickTab'");
    target.tvAllMsg = finder.castView(view, R.id.textView1, "field 'tvAllMsg'");
    // Debouncing ignores further clicks until the first one has been handled, so a quick double
    // tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView2, "field 'tvCommentMsg' and method 'onClickTab'");
    target.tvCommentMsg = finder.castView(view, R.id.textView2, "field 'tvCommentMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView3, "field 'tvAttentionMsg' and method 'onClickTab'");
    target.tvAttentionMsg = finder.castView(view, R.id.textView3, "field 'tvAttentionMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView4, "field 'tvRewardMsg' and method 'onClickTab'");
    target.tvRewardMsg = finder.castView(view, R.id.textView4, "field 'tvRewardMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // The swipe layout and the list are only looked up and assigned, and the fragment registers
    // their listeners itself.
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Once these fields are null, the fragment's checks on recyclerView and swipeRefreshLayout
    // make late network callbacks return early.
    target.tvAllMsg = null;
    target.tvCommentMsg = null;
    target.tvAttentionMsg = null;
    target.tvRewardMsg = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
