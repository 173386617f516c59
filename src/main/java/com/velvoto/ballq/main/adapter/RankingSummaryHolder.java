/*
 * Holds the views of one leaderboard summary card for RankingSummaryAdapter, whose fill methods
 * write to them slot by slot.
 */
package com.velvoto.ballq.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.view.CircleImageView;

class RankingSummaryHolder extends RecyclerView.ViewHolder {

    /**
     * Slots 1 to 5 each have an avatar, a badge image beside it, a name, a rank value and a rounds
     * count. The adapter fills them from the first five array entries in order.
     */
    CircleImageView imageView1;
    ImageView ivV1;
    TextView textView1;
    TextView tvRankNum1;
    TextView tvRounds1;
    CircleImageView imageView2;
    ImageView ivV2;
    TextView textView2;
    TextView tvRankNum2;
    TextView tvRounds2;
    CircleImageView imageView3;
    ImageView ivV3;
    TextView textView3;
    TextView tvRankNum3;
    TextView tvRounds3;
    CircleImageView imageView4;
    ImageView ivV4;
    TextView textView4;
    TextView tvRankNum4;
    TextView tvRounds4;
    CircleImageView imageView5;
    ImageView ivV5;
    TextView textView5;
    TextView tvRankNum5;
    TextView tvRounds5;
    /**
     * The adapter shows or hides each container as a whole; vgRounds is hidden only on the
     * popularity card.
     */
    ViewGroup vgRankNum;
    ViewGroup vgRounds;
    TextView rankType;
    ImageView ivLine1;
    ImageView ivLine2;

    public RankingSummaryHolder(View itemView) {
        super(itemView);
        // Field values come from InitViewByIdUtils. An exception is printed and swallowed, leaving
        // any unset field null.
        try {
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
