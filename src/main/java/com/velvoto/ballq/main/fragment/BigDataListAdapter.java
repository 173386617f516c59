/*
 * Binds forecast match entries to BigDataHolder rows in a recycler list that loads more pages.
 * Each row shows a shortened tournament name with the match date, the two team names shortened and
 * joined by the score, the rate rounded to a whole percent, and a result label whose background is
 * chosen from a fixed set of result strings.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.ForecastBean;

import java.util.Locale;

class BigDataListAdapter extends WrapRecyclerLoadMoreAdapter<ForecastBean.DataEntity.MatchsEntity, BigDataHolder> {
    public BigDataListAdapter(EventActivity activity, RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView, onLoadMoreListener);
    }

    @Override
    protected BigDataHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new BigDataHolder(EventApp.inflateView(R.layout.item_forecast,parent));
    }

    @Override
    protected void onBindViewHolder2(BigDataHolder holder, ForecastBean.DataEntity.MatchsEntity data, int position) {
        String tournament;
        try {
            // If the date cannot be parsed, the catch branch shows the shortened tournament name
            // on its own, without a date.
            CalendarUtils calendar = CalendarUtils.parseStringTZ(data.getMatch_date());
            // Names longer than five characters keep their first five plus three dots; a
            // seven-character name therefore shows five characters and the dots.
            if (data.getTournament().length() > 5) {
                tournament = data.getTournament().substring(0, 5) + "...";
            } else {
                tournament = data.getTournament();
            }
            holder.textViewDate.setText(tournament + " " + calendar.toString(CalendarUtils.ToString.yyyyMMdd));
        } catch (Exception e) {
            if (data.getTournament().length() > 5) {
                tournament = data.getTournament().substring(0, 5) + "...";
            } else {
                tournament = data.getTournament();
            }
            holder.textViewDate.setText(tournament);
            e.printStackTrace();
        }
        int homeScore = data.getHome_score();
        int awayScore = data.getAway_score();
        try {
            String homeName = data.getHome_name();
            String awayName = data.getAway_name();
            // When either name is null, the team text view is not set in this bind.
            if (data.getHome_name() != null && data.getAway_name() != null) {
                // Names EmptyUtils reports as Chinese are cut after three characters and others
                // after five; a six-character Chinese name shows three characters and three dots.
                if (!EmptyUtils.isChinese(homeName)) {
                    if (homeName.length() > 5) {
                        homeName = homeName.substring(0, 5) + "...";
                    }
                } else {
                    if (homeName.length() > 3) {
                        homeName = homeName.substring(0, 3) + "...";
                    }
                }
                if (!EmptyUtils.isChinese(awayName)) {
                    if (awayName.length() > 5) {
                        awayName = awayName.substring(0, 5) + "...";
                    }
                } else {
                    if (awayName.length() > 3) {
                        awayName = awayName.substring(0, 3) + "...";
                    }
                }
                holder.textViewTeamData.setText(homeName + " " + homeScore + "-" + awayScore + " " + awayName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The rate is formatted with no decimals, so a rate of 66.7 shows as 67%.
        holder.textViewPercent.setText(String.format(Locale.getDefault(), "%.0f", Double.valueOf(data.getRate())) + "%");
        holder.textViewAnswer.setText(data.getResult());
        // Visibility is reset before the switch because a recycled holder may have been hidden by
        // the default case for an earlier entry.
        holder.textViewAnswer.setVisibility(View.VISIBLE);
        if (data.getResult() == null || data.getResult().equals("")) {
            holder.textViewAnswer.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Three groups of known result strings map to three background drawables; any other
            // non-empty result hides the label.
            switch (data.getResult()) {
                case "主胜":
                case "上盘":
                case "大球":
                    holder.textViewAnswer.setBackgroundResource(R.drawable.rounded_rectangle_ca574b);
                    break;
                case "平局":
                case "走盘":
                    holder.textViewAnswer.setBackgroundResource(R.drawable.rounded_rectangle_c3c3c3);
                    break;
                case "客胜":
                case "下盘":
                case "小球":
                    holder.textViewAnswer.setBackgroundResource(R.drawable.rounded_rectangle_66b249);
                    break;
                default:
                    holder.textViewAnswer.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
