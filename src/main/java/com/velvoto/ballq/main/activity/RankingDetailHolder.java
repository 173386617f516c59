/*
 * Holds the views of one ranking row for the adapter, which reads these fields directly when
 * binding.
 */
package com.velvoto.ballq.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.view.CircleImageView;

class RankingDetailHolder extends RecyclerView.ViewHolder {

    TextView tvRanking;
    ImageView ivV;
    CircleImageView ivUserIcon;
    TextView tvUserNickName;
    TextView tvRecommendRounds;
    TextView tvProfitably;
    ImageView ivAttention;

    public RankingDetailHolder(View itemView) {
        super(itemView);
        try {
            // Nothing else assigns the fields above; a failure here is only printed.
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
