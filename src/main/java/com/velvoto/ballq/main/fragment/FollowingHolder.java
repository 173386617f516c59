/*
 * Holds the views of one item_following row and is shared by FansAdapter and FollowingAdapter.
 * Each @Bind id names the view its field receives. FollowingHolder$$ViewBinder fills and clears
 * the eight fields.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.utils.ButterKnifeViewHolder;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.velvoto.ballq.R;

class FollowingHolder extends ButterKnifeViewHolder {
    @Bind(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    @Bind(R.id.ivV)
    CustomImageView ivV;
    @Bind(R.id.tvUserNickName)
    TextView tvUserNickName;
    @Bind(R.id.tvTipCount)
    TextView tvTipCount;
    @Bind(R.id.tvWins)
    TextView tvWins;
    @Bind(R.id.tvRor)
    TextView tvRor;
    /**
     * ivAttention and ivPush become visible only in FollowingAdapter, when the list is the user's
     * own.
     */
    @Bind(R.id.ivAttention)
    CustomImageView ivAttention;
    @Bind(R.id.ivPush)
    CustomImageView ivPush;

    public FollowingHolder(View itemView) {
        super(itemView);
    }
}
