/*
 * Holds the views of one header row in a RecyclerView list, found once by resource id in the
 * constructor so binding code can set them without searching again. Besides a title text, an image
 * and three texts with ids tvAll, tvHome and tvAway, it keeps column texts whose ids match the
 * ones MatchIntegralHolder looks up, so header and data rows use the same column ids.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.FindIdResView;
import com.velvoto.ballq.R;

class MatchIntegralHeaderHolder extends RecyclerView.ViewHolder {
    TextView tvAll, tvHome, tvAway;
    TextView tvTitle;
    ImageView imageView1;
    TextView tvTeamName, tvRounds, tvGoalDifference, tvWin, tvDraw, tvLose, tvHaveConceded, tvIntegral;

    /**
     * The fields are package-private, so binding code in this package reads and writes them
     * directly.
     */
    public MatchIntegralHeaderHolder(View itemView) {
        super(itemView);
        tvAll = FindIdResView.find(itemView, R.id.tvAll);
        tvHome = FindIdResView.find(itemView, R.id.tvHome);
        tvAway = FindIdResView.find(itemView, R.id.tvAway);

        tvTitle = FindIdResView.find(itemView, R.id.tvTitle);
        imageView1 = FindIdResView.find(itemView, R.id.imageView1);
        tvAll = FindIdResView.find(itemView, R.id.tvAll);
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
