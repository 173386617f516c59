/*
 * Binds EditBettingReasonActivity's four annotated view fields: bind() looks each id up in the
 * source and casts it to the field's type, and unbind() sets them back to null.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class EditBettingReasonActivity$$ViewBinder<T extends EditBettingReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field, taken from the string argument, when
    // the id is absent, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.tvSam, "field 'tvSam'");
    target.tvSam = finder.castView(view, R.id.tvSam, "field 'tvSam'");
    view = finder.findRequiredView(source, R.id.checkbox1, "field 'checkbox1'");
    target.checkbox1 = finder.castView(view, R.id.checkbox1, "field 'checkbox1'");
    view = finder.findRequiredView(source, R.id.editText1, "field 'editText1'");
    target.editText1 = finder.castView(view, R.id.editText1, "field 'editText1'");
  }

  @Override public void unbind(T target) {
    target.textView1 = null;
    target.tvSam = null;
    target.checkbox1 = null;
    target.editText1 = null;
  }
}
