/*
 * Binds the eleven views of an AttentionFragment layout to its fields and clears them again. bind
 * looks up each view by resource id in the source and stores it in the matching field of the
 * target, and unbind sets those same fields back to null.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CustomImageView;
import com.library.l.d.view.CustomViewPager;
import com.velvoto.ballq.R;

public class AttentionFragment$$ViewBinder<T extends AttentionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field if the id is missing from the
   * layout. castView then casts the view to the field's declared type, such as CustomImageView,
   * TextView, CustomViewPager or ViewGroup. The fields are package-private, so this binder must
   * stay in the fragment's package.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.tv_att_tag, "field 'tv_att_tag'");
    target.tv_att_tag = finder.castView(view, R.id.tv_att_tag, "field 'tv_att_tag'");
    view = finder.findRequiredView(source, R.id.tvAttentionNum, "field 'tvAttentionNum'");
    target.tvAttentionNum = finder.castView(view, R.id.tvAttentionNum, "field 'tvAttentionNum'");
    view = finder.findRequiredView(source, R.id.tv_fans_tag, "field 'tv_fans_tag'");
    target.tv_fans_tag = finder.castView(view, R.id.tv_fans_tag, "field 'tv_fans_tag'");
    view = finder.findRequiredView(source, R.id.tvFansNum, "field 'tvFansNum'");
    target.tvFansNum = finder.castView(view, R.id.tvFansNum, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.cvp, "field 'cvp'");
    target.cvp = finder.castView(view, R.id.cvp, "field 'cvp'");
    view = finder.findRequiredView(source, R.id.vgAttention, "field 'vgAttention'");
    target.vgAttention = finder.castView(view, R.id.vgAttention, "field 'vgAttention'");
    view = finder.findRequiredView(source, R.id.vgFans, "field 'vgFans'");
    target.vgFans = finder.castView(view, R.id.vgFans, "field 'vgFans'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
  }

  /**
   * Releases the view references so the fragment does not keep a destroyed view tree alive. Every
   * field set in bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.imageView1 = null;
    target.imageView2 = null;
    target.tv_att_tag = null;
    target.tvAttentionNum = null;
    target.tv_fans_tag = null;
    target.tvFansNum = null;
    target.cvp = null;
    target.vgAttention = null;
    target.vgFans = null;
    target.textView1 = null;
    target.textView2 = null;
  }
}
