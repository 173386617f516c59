/*
 * Binds the five views of ArticleDetailActivity's layout to its fields by id, and clears them
 * again. bind looks up each id in source through the Finder and casts the view to the type of its
 * field. unbind sets the same five fields back to null. Both methods must be kept in step when a
 * bound field is added or removed.
 */
package com.velvoto.ballq.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.velvoto.ballq.R;

public class ArticleDetailActivity$$ViewBinder<T extends com.velvoto.ballq.main.activity.ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is not found in source,
    // so every bound id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
    target.recyclerView1 = finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");
    view = finder.findRequiredView(source, R.id.editText1, "field 'editText1'");
    target.editText1 = finder.castView(view, R.id.editText1, "field 'editText1'");
    view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.ivLike, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.btnPublish, "field 'btnPublish'");
    target.btnPublish = finder.castView(view, R.id.btnPublish, "field 'btnPublish'");
  }

  @Override
  public void unbind(T target) {
    target.swipeRefresh = null;
    target.recyclerView1 = null;
    target.editText1 = null;
    target.ivLike = null;
    target.btnPublish = null;
  }
}
