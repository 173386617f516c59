/*
 * Fills in and clears the eight text views of the account header holder. bind looks up each id
 * under source, which throws if the layout lacks it, casts the view to the field's type and stores
 * it on the holder. unbind sets the same eight fields back to null so the holder no longer refers
 * to the views.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

/**
 * ButterKnife 7 binder of AccountFragment.HeaderHolder (header_account), in the form of the
 * checked-in binders: the build runs no annotation processor.
 */
public class AccountFragment$HeaderHolder$$ViewBinder<T extends AccountFragment.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup before the cast into its field.
    View view;
    // The description string only goes into the error message when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tvIncomes, "field 'tvIncomes'");
    target.tvIncomes = finder.castView(view, R.id.tvIncomes, "field 'tvIncomes'");
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tvPhoneCash, "field 'tvPhoneCash'");
    target.tvPhoneCash = finder.castView(view, R.id.tvPhoneCash, "field 'tvPhoneCash'");
    view = finder.findRequiredView(source, R.id.tvChargeCall, "field 'tvChargeCall'");
    target.tvChargeCall = finder.castView(view, R.id.tvChargeCall, "field 'tvChargeCall'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
    target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, so a field added to bind needs a matching line in
    // this method.
    target.tvIncomes = null;
    target.tvBalance = null;
    target.tvPhoneCash = null;
    target.tvChargeCall = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
  }
}
