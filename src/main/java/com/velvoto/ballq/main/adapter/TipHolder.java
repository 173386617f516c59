/*
 * Holds the views of one tip row, each found once by id through FindIdResView when the holder is
 * built, so TipAdapter's bind only sets values on stored references. The constructor presets all
 * five confidence icons as selected and the result image to watermark_win. TipAdapter resets the
 * icons on every bind and replaces the image for WIN, LOSE and GONE results.
 */
package com.velvoto.ballq.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.l.d.utils.FindIdResView;
import com.library.l.d.view.CircleImageView;
import com.velvoto.ballq.R;

class TipHolder extends RecyclerView.ViewHolder {
    CircleImageView ivUserIcon;
    /**
     * Hidden by TipAdapter when confidence is 0, and shown otherwise.
     */
    LinearLayout xinxilinearlayout;
    ImageView ivV;
    TextView tvUserNickName;
    TextView tvMatchEvent;
    ImageView ivHtLogo;
    ImageView ivAtLogo;
    TextView tvHtName;
    TextView tvAtName;
    TextView tvHtScore;
    TextView tvAtScore;
    TextView tvMatchDate;
    TextView tvMatchTime;
    TextView tvContent;
    TextView tvTipCreateTime;
    TextView tvCommentNum;
    TextView tvTipCount;
    TextView tvWinPercent;
    TextView tvRor;
    TextView tvBonCount;
    /**
     * tvSam and imageView2 are shown and hidden together by TipAdapter, depending on the rounded
     * sam text and on whether tvChoice is visible.
     */
    TextView tvSam;
    TextView tvChoice;
    /**
     * Selected while the entry's isc is 1; tapping it adds or cancels the collection, or opens
     * login when the user is not logged in.
     */
    ImageView ivCheckCollection;
    ImageView imageView2;
    /**
     * Shows watermark_win, watermark_lose or watermark_gone, and is made INVISIBLE for any other
     * result.
     */
    ImageView ivBetResult;
    TextView tvReadingCount;//阅读量
    TextView tvLikeCount;//点赞/赞
    /**
     * TipAdapter selects the first confidence/10 of these five icons, e.g. three for a confidence
     * of 30.
     */
    ImageView ivLike1;
    ImageView ivLike2;
    ImageView ivLike3;
    ImageView ivLike4;
    ImageView ivLike5;
    TextView tvGameState;

    public TipHolder(final View itemView) {
        super(itemView);
        ivUserIcon = FindIdResView.find(itemView, R.id.ivUserIcon);
        xinxilinearlayout = FindIdResView.find(itemView, R.id.xinxilinearlayout);
        ivV = FindIdResView.find(itemView, R.id.ivV);
        tvUserNickName = FindIdResView.find(itemView, R.id.tvUserNickName);
        tvMatchEvent = FindIdResView.find(itemView, R.id.tvMatchEvent);
        ivHtLogo = FindIdResView.find(itemView, R.id.ivHtLogo);
        ivAtLogo = FindIdResView.find(itemView, R.id.ivAtLogo);
        tvHtName = FindIdResView.find(itemView, R.id.tvHtName);
        tvAtName = FindIdResView.find(itemView, R.id.tvAtName);
        tvHtScore = FindIdResView.find(itemView, R.id.tvHtScore);
        tvAtScore = FindIdResView.find(itemView, R.id.tvAtScore);
        tvMatchDate = FindIdResView.find(itemView, R.id.tvMatchDate);
        tvMatchTime = FindIdResView.find(itemView, R.id.tvMatchTime);
        tvContent = FindIdResView.find(itemView, R.id.tvContent);
        tvTipCreateTime = FindIdResView.find(itemView, R.id.tvTipCreateTime);
        tvCommentNum = FindIdResView.find(itemView, R.id.tvCommentNum);
        tvTipCount = FindIdResView.find(itemView, R.id.tvTipCount);
        tvWinPercent = FindIdResView.find(itemView, R.id.tvWinPercent);
        tvRor = FindIdResView.find(itemView, R.id.tvRor);
        tvBonCount = FindIdResView.find(itemView, R.id.tvBonCount);
        tvSam = FindIdResView.find(itemView, R.id.tvSam);
        tvChoice = FindIdResView.find(itemView, R.id.tvChoice);
        ivCheckCollection = FindIdResView.find(itemView, R.id.ivCheckCollection);
        imageView2 = FindIdResView.find(itemView, R.id.imageView2);
        ivBetResult = FindIdResView.find(itemView, R.id.ivBetResult);
        tvReadingCount = FindIdResView.find(itemView, R.id.tvReadingCount);
        tvLikeCount = FindIdResView.find(itemView, R.id.tvLikeCount);
        ivLike1 = FindIdResView.find(itemView, R.id.ivLike1);
        ivLike2 = FindIdResView.find(itemView, R.id.ivLike2);
        ivLike3 = FindIdResView.find(itemView, R.id.ivLike3);
        ivLike4 = FindIdResView.find(itemView, R.id.ivLike4);
        ivLike5 = FindIdResView.find(itemView, R.id.ivLike5);
        // These states only last until the first bind, which clears all five and then selects them
        // again according to confidence.
        ivLike1.setSelected(true);
        ivLike2.setSelected(true);
        ivLike3.setSelected(true);
        ivLike4.setSelected(true);
        ivLike5.setSelected(true);

        tvGameState = FindIdResView.find(itemView, R.id.tvGameState);

        ivBetResult.setImageResource(R.mipmap.watermark_win);
    }
}
