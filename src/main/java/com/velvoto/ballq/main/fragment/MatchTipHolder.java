package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.FindIdResView;
import com.velvoto.ballq.R;

/**
 * Holds the views of one tip row. They are looked up once per inflated item, so binding needs no
 * further searches.
 */
class MatchTipHolder extends RecyclerView.ViewHolder {
    ImageView ivTimeDayOrNight;
    TextView tvTipCreateTime;
    TextView tvTipCreateDate;
    ImageView ivUserIcon;
    TextView tvUserNickName;
    TextView tvCommentNum;
    TextView tvTipCount;
    TextView tvWinPercent;
    TextView tvRor;
    TextView tvBonCount;
    TextView tvChoice;
    ViewGroup vgRewards;
    TextView tvRewardNum;
    TextView tvContent;

    ViewGroup layoutConfidence;
    ImageView ivLike1;
    ImageView ivLike2;
    ImageView ivLike3;
    ImageView ivLike4;
    ImageView ivLike5;

    public MatchTipHolder(View itemView) {
        super(itemView);
        // Each id must exist in the inflated row layout, and each cast assumes the view type
        // declared in this class.
        ivTimeDayOrNight = (ImageView) FindIdResView.find(itemView, R.id.ivTimeDayOrNight);
        tvTipCreateTime = (TextView) FindIdResView.find(itemView, R.id.tvTipCreateTime);
        tvTipCreateDate = (TextView) FindIdResView.find(itemView, R.id.tvTipCreateDate);
        ivUserIcon = (ImageView) FindIdResView.find(itemView, R.id.ivUserIcon);
        tvUserNickName = (TextView) FindIdResView.find(itemView, R.id.tvUserNickName);
        tvCommentNum = (TextView) FindIdResView.find(itemView, R.id.tvCommentNum);
        tvTipCount = (TextView) FindIdResView.find(itemView, R.id.tvTipCount);
        tvWinPercent = (TextView) FindIdResView.find(itemView, R.id.tvWinPercent);
        tvRor = (TextView) FindIdResView.find(itemView, R.id.tvRor);
        tvBonCount = (TextView) FindIdResView.find(itemView, R.id.tvBonCount);
        tvChoice = (TextView) FindIdResView.find(itemView, R.id.tvChoice);
        vgRewards = (ViewGroup) FindIdResView.find(itemView, R.id.vgRewards);
        tvRewardNum = (TextView) FindIdResView.find(itemView, R.id.tvRewardNum);
        tvContent = (TextView) FindIdResView.find(itemView, R.id.tvContent);

        layoutConfidence = (ViewGroup) FindIdResView.find(itemView, R.id.layoutConfidence);
        ivLike1 = (ImageView) FindIdResView.find(itemView, R.id.ivLike1);
        ivLike2 = (ImageView) FindIdResView.find(itemView, R.id.ivLike2);
        ivLike3 = (ImageView) FindIdResView.find(itemView, R.id.ivLike3);
        ivLike4 = (ImageView) FindIdResView.find(itemView, R.id.ivLike4);
        ivLike5 = (ImageView) FindIdResView.find(itemView, R.id.ivLike5);

        // All five balls start selected. The adapter clears and reselects them on every bind, so
        // this state only shows before a row is first bound.
        ivLike1.setSelected(true);
        ivLike2.setSelected(true);
        ivLike3.setSelected(true);
        ivLike4.setSelected(true);
        ivLike5.setSelected(true);
    }
}
