/*
 * Holds the views of one data row in the same kind of list: a ranking text, a team logo image and
 * the group around it, and per-team column texts whose ids match the ones
 * MatchIntegralHeaderHolder looks up. The constructor looks each view up once.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.FindIdResView;
import com.velvoto.ballq.R;

class MatchIntegralHolder extends RecyclerView.ViewHolder {
    TextView tvRanking;
    ViewGroup vgTeamLogo;
    ImageView ivTeamLogo;
    TextView tvTeamName, tvRounds, tvGoalDifference, tvWin, tvDraw, tvLose, tvHaveConceded, tvIntegral;

    public MatchIntegralHolder(View itemView) {
        super(itemView);
        // Replaces the row's layout params with full width and content height before the lookups,
        // so a row view that was inflated without a parent still spans the full width of the list.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvRanking = FindIdResView.find(itemView, R.id.tvRanking);
        vgTeamLogo = FindIdResView.find(itemView, R.id.vgTeamLogo);
        ivTeamLogo = FindIdResView.find(itemView, R.id.ivTeamLogo);
        tvTeamName = FindIdResView.find(itemView, R.id.tvTeamName);
        tvRounds = FindIdResView.find(itemView, R.id.tvRounds);
        tvGoalDifference = FindIdResView.find(itemView, R.id.tvGoalDifference);
        tvWin = FindIdResView.find(itemView, R.id.tvWin);
        tvDraw = FindIdResView.find(itemView, R.id.tvDraw);
        tvLose = FindIdResView.find(itemView, R.id.tvLose);
        tvHaveConceded = FindIdResView.find(itemView, R.id.tvHaveConceded);
        tvIntegral = FindIdResView.find(itemView, R.id.tvIntegral);

    }

}
