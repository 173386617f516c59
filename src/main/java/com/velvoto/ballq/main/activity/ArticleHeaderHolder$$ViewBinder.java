/*
 * Copies sixteen views of the article header into an ArticleHeaderHolder and nulls them again on
 * unbind. bind finds each id in source through the Finder, requires that the view exists, and
 * casts it to the type of the matching field. unbind clears the same sixteen fields. Several field
 * names differ from their ids, so a lookup failure message quotes the field name while the id
 * refers to the layout.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.NoScrollGridView;
import com.velvoto.ballq.R;

public class ArticleHeaderHolder$$ViewBinder<T extends ArticleHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.isV, "field 'isV'");
    target.isV = finder.castView(view, R.id.isV, "field 'isV'");
    // The id tv_user_name fills tvUserNickName. The quoted description uses the field name, not
    // the id.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserNickName'");
    target.tvUserNickName = finder.castView(view, R.id.tv_user_name, "field 'tvUserNickName'");
    // The id tv_user_write_article_counts fills tvArticleNum, the holder's count of articles the
    // user has written.
    view = finder.findRequiredView(source, R.id.tv_user_write_article_counts, "field 'tvArticleNum'");
    target.tvArticleNum = finder.castView(view, R.id.tv_user_write_article_counts, "field 'tvArticleNum'");
    view = finder.findRequiredView(source, R.id.bt_rewards, "field 'btRewards'");
    target.btRewards = finder.castView(view, R.id.bt_rewards, "field 'btRewards'");
    view = finder.findRequiredView(source, R.id.tv_create_date, "field 'tvCreateDate'");
    target.tvCreateDate = finder.castView(view, R.id.tv_create_date, "field 'tvCreateDate'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.iv_user_collection, "field 'ivUserCollection'");
    target.ivUserCollection = finder.castView(view, R.id.iv_user_collection, "field 'ivUserCollection'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // iv_user_achievement01 and iv_user_achievement02 are the same ids that ArticleDetailHolder
    // uses. Here they are bound to ivAchievement1 and ivAchievement2.
    view = finder.findRequiredView(source, R.id.iv_user_achievement01, "field 'ivAchievement1'");
    target.ivAchievement1 = finder.castView(view, R.id.iv_user_achievement01, "field 'ivAchievement1'");
    view = finder.findRequiredView(source, R.id.iv_user_achievement02, "field 'ivAchievement2'");
    target.ivAchievement2 = finder.castView(view, R.id.iv_user_achievement02, "field 'ivAchievement2'");
    // webLayout is cast to FrameLayout, so a layout that defines this id as another view type
    // would fail in castView.
    view = finder.findRequiredView(source, R.id.webLayout, "field 'webLayout'");
    target.webLayout = finder.castView(view, R.id.webLayout, "field 'webLayout'");
    view = finder.findRequiredView(source, R.id.vgRewards, "field 'vgRewards'");
    target.vgRewards = finder.castView(view, R.id.vgRewards, "field 'vgRewards'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.vgComments, "field 'vgComments'");
    target.vgComments = finder.castView(view, R.id.vgComments, "field 'vgComments'");
    // layoutUserInfo is bound last. The holder's constructor sets its background right after
    // binding, so every layout this holder uses must contain this id.
    view = finder.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo'");
    target.layoutUserInfo = finder.castView(view, R.id.layout_user_info, "field 'layoutUserInfo'");
  }

  /**
   * This method must null every field that bind sets. A field added to bind but left out here
   * would keep its view after unbind.
   */
  @Override public void unbind(T target) {
    target.ivUserIcon = null;
    target.isV = null;
    target.tvUserNickName = null;
    target.tvArticleNum = null;
    target.btRewards = null;
    target.tvCreateDate = null;
    target.tvCreateTime = null;
    target.ivUserCollection = null;
    target.tvTitle = null;
    target.ivAchievement1 = null;
    target.ivAchievement2 = null;
    target.webLayout = null;
    target.vgRewards = null;
    target.gridView = null;
    target.vgComments = null;
    target.layoutUserInfo = null;
  }
}
