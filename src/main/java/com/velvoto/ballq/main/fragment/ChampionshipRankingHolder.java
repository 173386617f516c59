/*
 * Holds the views of one ranking row; InitViewByIdUtils.init fills the package-private fields from
 * itemView, and if it throws, the error is only printed and the fields stay null.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;

class ChampionshipRankingHolder extends RecyclerView.ViewHolder {
    TextView tvRanking;
    CircleImageView ivUserIcon;
    CustomImageView ivV;
    TextView tvUserNickName;
    TextView tvDisc;
    ImageView ivAttention;
    ViewGroup vgTab;
    TextView tvRecommendRounds;

    public ChampionshipRankingHolder(View itemView) {
        super(itemView);
        try {
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
