/*
 * Defines the view holder for the top section of a tip's detail screen. It covers match info, the
 * author's header and stats, bet result, web content, the like icons, a grid and comment areas.
 * Its fields are filled by the matching $$ViewBinder. The constructor then fixes the section's
 * starting look: several parts hidden, a random background on the user header, and all five like
 * icons selected.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.utils.ButterKnifeViewHolder;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.library.l.d.view.NoScrollGridView;
import com.velvoto.ballq.R;
import com.velvoto.ballq.utils.CommonUtils;

class TipDetailHeaderHolder extends ButterKnifeViewHolder {


    @Bind(R.id.tvTourName)
    TextView       tvTourName;
    @Bind(R.id.ivHtLogo)
    ImageView      ivHtLogo;
    @Bind(R.id.ivAtLogo)
    ImageView      ivAtLogo;
    @Bind(R.id.tvHtName)
    TextView       tvHtName;
    @Bind(R.id.tvAtName)
    TextView       tvAtName;
    @Bind(R.id.tvMatchDate)
    TextView       tvMatchDate;
    @Bind(R.id.tvMatchTime)
    TextView       tvMatchTime;
    @Bind(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    @Bind(R.id.ivV)
    CustomImageView  ivV;
    @Bind(R.id.tvUserNickName)
    TextView       tvUserNickName;
    @Bind(R.id.tvArticleTime)
    TextView       tvArticleTime;
    @Bind(R.id.ivAchievement1)
    CustomImageView ivAchievement1;
    @Bind(R.id.ivAchievement2)
    CustomImageView ivAchievement2;

    @Bind(R.id.tvTipCount)
    TextView tvTipCount;
    @Bind(R.id.tvWinPercent)
    TextView tvWinPercent;
    @Bind(R.id.tvRor)
    TextView tvRor;
    @Bind(R.id.tvBonCount)
    TextView tvBonCount;
    @Bind(R.id.vgArticleNum)
    ViewGroup vgArticleNum;
    @Bind(R.id.tvChoice)
    TextView tvChoice;

    @Bind(R.id.tvSam)
    TextView tvSam;

    @Bind(R.id.imageView2)
    ImageView imageView2;

    @Bind(R.id.ivBetResult)
    ImageView ivBetResult;

    @Bind(R.id.webLayout)
    FrameLayout webLayout;
    @Bind(R.id.tvIWantGuess)
    TextView tvIWantGuess;

    @Bind(R.id.vgOtherTips)
    ViewGroup vgOtherTips;
    @Bind(R.id.tvOtherTipNum)
    TextView tvOtherTipNum;
    @Bind(R.id.tvBounty)
    TextView tvBounty;

    @Bind(R.id.ivLike1)
    ImageView  ivLike1;
    @Bind(R.id.ivLike2)
    ImageView  ivLike2;
    @Bind(R.id.ivLike3)
    ImageView  ivLike3;
    @Bind(R.id.ivLike4)
    ImageView  ivLike4;
    @Bind(R.id.ivLike5)
    ImageView  ivLike5;
    @Bind(R.id.gridView)
    NoScrollGridView gridView;
    @Bind(R.id.vgComments)
    ViewGroup vgComments;
    @Bind(R.id.layout_user_header)
    LinearLayout layoutUserHeader;
    @Bind(R.id.layout_confidence_data)
    ViewGroup layoutConfidenceData;

    /**
     * The fields are used right after super(itemView), so they must already be bound by the time
     * the super constructor returns. Otherwise each call below would throw on a null field.
     */
    public TipDetailHeaderHolder(View itemView) {
        super(itemView);
        vgArticleNum.setVisibility(View.GONE);
        ivAchievement1.setVisibility(View.GONE);
        ivAchievement2.setVisibility(View.GONE);
        tvIWantGuess.setVisibility(View.GONE);


        // The background resource comes from CommonUtils at construction time, so it is picked
        // again for every new holder rather than once for the app.
        layoutUserHeader.setBackgroundResource(CommonUtils.getRandomImageBackgournd());
        // All five like icons start in the selected state, which any selector drawable on them
        // will show.
        ivLike1.setSelected(true);
        ivLike2.setSelected(true);
        ivLike3.setSelected(true);
        ivLike4.setSelected(true);
        ivLike5.setSelected(true);

        // The comments group starts out GONE as well.
        vgComments.setVisibility(View.GONE);
    }
}
