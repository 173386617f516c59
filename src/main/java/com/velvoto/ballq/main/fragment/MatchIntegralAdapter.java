/*
 * Binds each standings row to a row view, loading the team logo with Glide and filling rank, team
 * name, rounds played, goal figures and points. A compact/full switch, set through setSee_all,
 * picks which columns appear. Each row bind also applies that choice to the shared header holder,
 * so the header columns line up with the rows. setSee_all calls notifyDataSetChanged, so every
 * visible row is bound again and picks up the new column set.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.MatchIntegralBean;

/**
 * 积分榜列表的adapter
 */

class MatchIntegralAdapter extends WrapRecyclerAdapter<MatchIntegralBean.DataEntry, MatchIntegralHolder> {
    /**
     * Full-table mode: false shows the logo and goal difference; true hides them and shows the
     * win, draw, lose and goals-for:against columns.
     */
    private boolean see_all;
    /**
     * Header row given by the owning fragment. Its column visibility is only changed while a row
     * is bound, so an empty list leaves the header as it was.
     */
    private final MatchIntegralHeaderHolder headerHolder;

    public MatchIntegralAdapter(EventActivity activity, MatchIntegralHeaderHolder headerHolder) {
        super(activity);
        this.headerHolder = headerHolder;
    }

    public void setSee_all(boolean see_all) {
        this.see_all = see_all;
        notifyDataSetChanged();
    }

    @Override
    protected MatchIntegralHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new MatchIntegralHolder(LayoutInflater.from(activity).inflate(R.layout.item_match_integral, parent, false));
    }

    @Override
    protected void onBindViewHolder2(MatchIntegralHolder holder, MatchIntegralBean.DataEntry data, int position) {
        // Null entries are skipped, so nothing on the holder is changed for them.
        if (data != null) {
            Glide.with(holder.itemView.getContext()).load(data.team_logo).asBitmap().into(holder.ivTeamLogo);
            holder.tvRanking.setText(data.ranking);
            holder.tvTeamName.setText(data.team);
            holder.tvRounds.setText(data.matches_total);
            try {
                // Goal difference is worked out from the two string totals: goals_total "30" and
                // lost_total "12" give "18". A non-numeric value throws, is logged, and this text
                // is not set.
                holder.tvGoalDifference.setText(String.valueOf(Integer.parseInt(data.goals_total) - Integer.parseInt(data.lost_total)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvWin.setText(data.win_total);
            holder.tvDraw.setText(data.draw_total);
            holder.tvLose.setText(data.lose_total);
            // Goals scored and conceded are joined as "goals:conceded", for example "30:12".
            holder.tvHaveConceded.setText(String.valueOf(data.goals_total + ":" + data.lost_total));
            holder.tvIntegral.setText(data.points_total);

            // Visibility is set on every bind because holders are reused for other rows. The
            // header gets the same column set as the rows.
            if (see_all) {
                holder.ivTeamLogo.setVisibility(View.GONE);
                holder.tvGoalDifference.setVisibility(View.GONE);
                holder.tvWin.setVisibility(View.VISIBLE);
                holder.tvLose.setVisibility(View.VISIBLE);
                holder.tvDraw.setVisibility(View.VISIBLE);
                holder.tvHaveConceded.setVisibility(View.VISIBLE);

                headerHolder.tvGoalDifference.setVisibility(View.GONE);
                headerHolder.tvWin.setVisibility(View.VISIBLE);
                headerHolder.tvLose.setVisibility(View.VISIBLE);
                headerHolder.tvDraw.setVisibility(View.VISIBLE);
                headerHolder.tvHaveConceded.setVisibility(View.VISIBLE);
            } else {
                holder.ivTeamLogo.setVisibility(View.VISIBLE);
                holder.tvGoalDifference.setVisibility(View.VISIBLE);
                holder.tvWin.setVisibility(View.GONE);
                holder.tvDraw.setVisibility(View.GONE);
                holder.tvLose.setVisibility(View.GONE);
                holder.tvHaveConceded.setVisibility(View.GONE);

                headerHolder.tvGoalDifference.setVisibility(View.VISIBLE);
                headerHolder.tvWin.setVisibility(View.GONE);
                headerHolder.tvDraw.setVisibility(View.GONE);
                headerHolder.tvLose.setVisibility(View.GONE);
                headerHolder.tvHaveConceded.setVisibility(View.GONE);
            }
        }
    }
}
