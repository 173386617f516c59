/*
 * Defines the view holder for one comment row: the user's round icon, the ivV image, nickname,
 * comment text and time. Its $$ViewBinder fills the fields.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.utils.ButterKnifeViewHolder;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.velvoto.ballq.R;

class TipDetailHolder extends ButterKnifeViewHolder {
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

    /**
     * Does nothing beyond the super constructor, so any setup of the row happens outside this
     * class.
     */
    public TipDetailHolder(View itemView) {
        super(itemView);
    }
}
