/*
 * Holds the views of one match tip row, so MatchTipAdapter can fill them on each bind without
 * looking them up again. The constructor resolves every field by id with FindIdResView.find in the
 * inflated row. It then leaves the five confidence icons selected.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.FindIdResView;
import com.velvoto.ballq.R;

/**
 * The fields are package-private because MatchTipAdapter writes to them directly.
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

    /**
     * layoutConfidence wraps the five like icons. The adapter hides it when the confidence value
     * matches none of its cases.
     */
    ViewGroup layoutConfidence;
    ImageView ivLike1;
    ImageView ivLike2;
    ImageView ivLike3;
    ImageView ivLike4;
    ImageView ivLike5;

    public MatchTipHolder(View itemView) {
        super(itemView);
        ivTimeDayOrNight = FindIdResView.find(itemView, R.id.ivTimeDayOrNight);
        tvTipCreateTime = FindIdResView.find(itemView, R.id.tvTipCreateTime);
        tvTipCreateDate = FindIdResView.find(itemView, R.id.tvTipCreateDate);
        ivUserIcon = FindIdResView.find(itemView, R.id.ivUserIcon);
        tvUserNickName = FindIdResView.find(itemView, R.id.tvUserNickName);
        tvCommentNum = FindIdResView.find(itemView, R.id.tvCommentNum);
        tvTipCount = FindIdResView.find(itemView, R.id.tvTipCount);
        tvWinPercent = FindIdResView.find(itemView, R.id.tvWinPercent);
        tvRor = FindIdResView.find(itemView, R.id.tvRor);
        tvBonCount = FindIdResView.find(itemView, R.id.tvBonCount);
        tvChoice = FindIdResView.find(itemView, R.id.tvChoice);
        vgRewards = FindIdResView.find(itemView, R.id.vgRewards);
        tvRewardNum = FindIdResView.find(itemView, R.id.tvRewardNum);
        tvContent = FindIdResView.find(itemView, R.id.tvContent);

        layoutConfidence = FindIdResView.find(itemView, R.id.layoutConfidence);
        ivLike1 = FindIdResView.find(itemView, R.id.ivLike1);
        ivLike2 = FindIdResView.find(itemView, R.id.ivLike2);
        ivLike3 = FindIdResView.find(itemView, R.id.ivLike3);
        ivLike4 = FindIdResView.find(itemView, R.id.ivLike4);
        ivLike5 = FindIdResView.find(itemView, R.id.ivLike5);

        // This starting selection does not last: on every bind, MatchTipAdapter clears all five
        // icons and selects them again from the confidence value.
        ivLike1.setSelected(true);
        ivLike2.setSelected(true);
        ivLike3.setSelected(true);
        ivLike4.setSelected(true);
        ivLike5.setSelected(true);
    }
}
