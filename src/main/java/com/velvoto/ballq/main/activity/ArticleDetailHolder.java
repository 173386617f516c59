/*
 * Holds the views of one comment under an article: the avatar, the verification mark, the
 * nickname, the text, the time and two achievement icons.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.utils.ButterKnifeViewHolder;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.velvoto.ballq.R;

/**
 * 文章评论内容
 */
class ArticleDetailHolder extends ButterKnifeViewHolder {


    @Bind(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    @Bind(R.id.ivV)
    CustomImageView ivV;
    @Bind(R.id.tvUserNickName)
    TextView tvUserNickName;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.tvCommentTime)
    TextView tvCommentTime;


    @Bind(R.id.iv_user_achievement01)
    ImageView ivUserAchievement01;
    @Bind(R.id.iv_user_achievement02)
    ImageView ivUserAchievement02;


    public ArticleDetailHolder(View v) {
        super(v);
    }
}
