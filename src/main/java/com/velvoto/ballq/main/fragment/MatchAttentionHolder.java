/*
 * Holds the views of one followed-match row. The fields are package-private so the binder and the
 * adapter in this package can assign and fill them. The item view goes to the superclass.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.utils.ButterKnifeViewHolder;
import com.velvoto.ballq.R;

class MatchAttentionHolder extends ButterKnifeViewHolder {
    public MatchAttentionHolder(View itemView) {
        super(itemView);
    }

    @Bind(R.id.tvMatchEvent)
    TextView tvMatchEvent;
    @Bind(R.id.tvMatchTime)
    TextView tvMatchTime;
    @Bind(R.id.tvMatchDate)
    TextView tvMatchDate;
    @Bind(R.id.ivHtLogo)
    ImageView ivHtLogo;
    @Bind(R.id.ivAtLogo)
    ImageView ivAtLogo;
    @Bind(R.id.ivGameState)
    ImageView ivGameState;
    @Bind(R.id.tvScore)
    TextView tvScore;
    @Bind(R.id.tvHtName)
    TextView tvHtName;
    @Bind(R.id.tvAtName)
    TextView tvAtName;
    @Bind(R.id.tvMatchState)
    TextView tvMatchState;
    @Bind(R.id.tvTipNum)
    TextView tvTipNum;
    /**
     * vgBet and tvBetNum are shown before a match starts and tvScore after it; the adapter
     * switches between them.
     */
    @Bind(R.id.vgBet)
    ViewGroup vgBet;
    @Bind(R.id.tvBetNum)
    TextView tvBetNum;
    @Bind(R.id.vgIsChampionship)
    ViewGroup vgIsChampionship;
    @Bind(R.id.ivBell)
    ImageView ivBell;
}
