/*
 * Binds MatchGuessHolder's four TextViews to their ids in the row layout and clears them again on
 * unbind. Each lookup uses findRequiredView, which fails with an error when the id is absent from
 * the inflated row. castView then assigns the view to the TextView field.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class MatchGuessHolder$$ViewBinder<T extends MatchGuessHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.tvLeft, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tvLeft, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tvCenter, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tvCenter, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
  }

  /**
   * Nulls all four fields so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.textView1 = null;
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
  }
}
