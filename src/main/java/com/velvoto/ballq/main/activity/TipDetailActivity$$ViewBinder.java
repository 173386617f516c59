/*
 * Binds the eight annotated view fields of TipDetailActivity to views in its layout, and clears
 * them again. bind looks up each id through the finder as a required view and then casts it to the
 * field's declared type. unbind sets the same eight fields back to null, so the activity stops
 * holding those views once it is unbound.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class TipDetailActivity$$ViewBinder<T extends com.velvoto.ballq.main.activity.TipDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for any id that is missing from the source, and the quoted field
   * description goes into that failure. Every id listed here must therefore exist in the layout
   * set by the activity. Each view is found and then cast before the next one is looked up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
    target.recyclerView1 = finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");
    view = finder.findRequiredView(source, R.id.editText1, "field 'editText1'");
    target.editText1 = finder.castView(view, R.id.editText1, "field 'editText1'");
    view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.ivReward, "field 'ivReward'");
    target.ivReward = finder.castView(view, R.id.ivReward, "field 'ivReward'");
    view = finder.findRequiredView(source, R.id.tvIWantGuess, "field 'tvIWantGuess'");
    target.tvIWantGuess = finder.castView(view, R.id.tvIWantGuess, "field 'tvIWantGuess'");
    view = finder.findRequiredView(source, R.id.ivZan, "field 'ivZan'");
    target.ivZan = finder.castView(view, R.id.ivZan, "field 'ivZan'");
    view = finder.findRequiredView(source, R.id.btnPublish, "field 'btnPublish'");
    target.btnPublish = finder.castView(view, R.id.btnPublish, "field 'btnPublish'");
  }

  /**
   * Clears exactly the fields that bind assigned. A field added to or removed from one method
   * needs the matching line in the other.
   */
  @Override public void unbind(T target) {
    target.swipeRefresh = null;
    target.recyclerView1 = null;
    target.editText1 = null;
    target.ivShare = null;
    target.ivReward = null;
    target.tvIWantGuess = null;
    target.ivZan = null;
    target.btnPublish = null;
  }
}
