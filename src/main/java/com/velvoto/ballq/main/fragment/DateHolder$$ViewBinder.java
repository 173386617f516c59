/*
 * A Butter Knife binder for DateHolder: bind finds the required R.id.textView1 in the source and
 * assigns it to the holder's textView1 field, and unbind sets that field back to null.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class DateHolder$$ViewBinder<T extends com.velvoto.ballq.main.fragment.DateHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
  }

  @Override public void unbind(T target) {
    target.textView1 = null;
  }
}
