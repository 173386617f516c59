/*
 * Looks up each of RegisterActivity's twelve bound views by resource id, casts it to its field's
 * type and assigns it to the matching field, and sets the same twelve fields back to null on
 * unbind. ButterKnife.bind(this) in the activity's onCreate leads to bind, and ButterKnife.unbind
 * in onDestroy leads to unbind, so the fields hold views only between those two calls. Every
 * lookup uses findRequiredView, so a layout without one of these ids fails at bind time with an
 * error naming the quoted field instead of leaving that field null.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; for an activity bind it is the activity itself. One
   * View local is reused for every lookup, and the quoted string passed with each id only labels
   * the field in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhoneNum, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.etPhoneNum, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.etVerify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.etVerify, "field 'etVerify'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tvGetVerify, "field 'tvGetVerify'");
    target.tvGetVerify = finder.castView(view, R.id.tvGetVerify, "field 'tvGetVerify'");
    view = finder.findRequiredView(source, R.id.cbPhoneNumberRight, "field 'cbPhoneNumberRight'");
    target.cbPhoneNumberRight = finder.castView(view, R.id.cbPhoneNumberRight, "field 'cbPhoneNumberRight'");
    view = finder.findRequiredView(source, R.id.cbShowPassword, "field 'cbShowPassword'");
    target.cbShowPassword = finder.castView(view, R.id.cbShowPassword, "field 'cbShowPassword'");
    view = finder.findRequiredView(source, R.id.cbAgree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cbAgree, "field 'cbAgree'");
    view = finder.findRequiredView(source, R.id.tvUserAgreement, "field 'tvUserAgreement'");
    target.tvUserAgreement = finder.castView(view, R.id.tvUserAgreement, "field 'tvUserAgreement'");
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.vgAgreeBallQRules, "field 'vgAgreeBallQRules'");
    target.vgAgreeBallQRules = finder.castView(view, R.id.vgAgreeBallQRules, "field 'vgAgreeBallQRules'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the activity stops holding its views after
   * destruction; any callback that runs later, such as the delayed layout runnable in
   * RegisterActivity, has to check these fields for null.
   */
  @Override public void unbind(T target) {
    target.etPhoneNum = null;
    target.etVerify = null;
    target.etPassword = null;
    target.tvGetVerify = null;
    target.cbPhoneNumberRight = null;
    target.cbShowPassword = null;
    target.cbAgree = null;
    target.tvUserAgreement = null;
    target.tvCommit = null;
    target.textView1 = null;
    target.textView2 = null;
    target.vgAgreeBallQRules = null;
  }
}
