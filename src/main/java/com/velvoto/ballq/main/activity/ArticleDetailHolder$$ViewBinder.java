/*
 * Copies the seven views of an article comment row into an ArticleDetailHolder and clears them
 * again. bind looks up each id in source through the Finder and casts the view to the declared
 * type of the matching field. unbind sets the same seven fields back to null so the holder no
 * longer references its views.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.velvoto.ballq.R;

public class ArticleDetailHolder$$ViewBinder<T extends ArticleDetailHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * instead of leaving a null field. The quoted text names the field in that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.ivV, "field 'ivV'");
    target.ivV = finder.castView(view, R.id.ivV, "field 'ivV'");
    view = finder.findRequiredView(source, R.id.tvUserNickName, "field 'tvUserNickName'");
    target.tvUserNickName = finder.castView(view, R.id.tvUserNickName, "field 'tvUserNickName'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvCommentTime, "field 'tvCommentTime'");
    target.tvCommentTime = finder.castView(view, R.id.tvCommentTime, "field 'tvCommentTime'");
    view = finder.findRequiredView(source, R.id.iv_user_achievement01, "field 'ivUserAchievement01'");
    target.ivUserAchievement01 = finder.castView(view, R.id.iv_user_achievement01, "field 'ivUserAchievement01'");
    view = finder.findRequiredView(source, R.id.iv_user_achievement02, "field 'ivUserAchievement02'");
    target.ivUserAchievement02 = finder.castView(view, R.id.iv_user_achievement02, "field 'ivUserAchievement02'");
  }

  /**
   * Clears exactly the fields that bind assigns. It must be kept in step with bind whenever a
   * field is added.
   */
  @Override public void unbind(T target) {
    target.ivUserIcon = null;
    target.ivV = null;
    target.tvUserNickName = null;
    target.tvContent = null;
    target.tvCommentTime = null;
    target.ivUserAchievement01 = null;
    target.ivUserAchievement02 = null;
  }
}
