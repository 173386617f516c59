/*
 * Connects the betting screen's header and list fields to the views of its layout when bind runs,
 * and detaches them in unbind. Each field is looked up by id and then cast to its declared type,
 * one pair of calls per field. bind and unbind must therefore list the same eight fields.
 */
package com.velvoto.ballq.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

/**
 * Binds each annotated field to its view by id. findRequiredView fails when the layout lacks the
 * id, so a renamed id or field must change in both places.
 */
public class BallQMatchGuessBettingActivity$$ViewBinder<T extends BallQMatchGuessBettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. It only carries each found view to the cast that
        // follows.
        View view;
        // Field and id names differ here: the league name view fills tvTourName. The quoted text
        // names the field in the failure message.
        view = finder.findRequiredView(source, R.id.tv_game_league_name, "field 'tvTourName'");
        // castView casts the view to the field's type, so a layout view of another class fails at
        // this step.
        target.tvTourName = finder.castView(view, R.id.tv_game_league_name, "field 'tvTourName'");
        view = finder.findRequiredView(source, R.id.iv_home_team_icon, "field 'ivHtLogo'");
        target.ivHtLogo = finder.castView(view, R.id.iv_home_team_icon, "field 'ivHtLogo'");
        view = finder.findRequiredView(source, R.id.iv_away_team_icon, "field 'ivAtLogo'");
        target.ivAtLogo = finder.castView(view, R.id.iv_away_team_icon, "field 'ivAtLogo'");
        view = finder.findRequiredView(source, R.id.tv_home_team_name, "field 'tvHtName'");
        target.tvHtName = finder.castView(view, R.id.tv_home_team_name, "field 'tvHtName'");
        view = finder.findRequiredView(source, R.id.tv_away_team_name, "field 'tvAtName'");
        target.tvAtName = finder.castView(view, R.id.tv_away_team_name, "field 'tvAtName'");
        view = finder.findRequiredView(source, R.id.tv_game_date, "field 'tvMatchDate'");
        target.tvMatchDate = finder.castView(view, R.id.tv_game_date, "field 'tvMatchDate'");
        view = finder.findRequiredView(source, R.id.tv_game_time, "field 'tvMatchTime'");
        target.tvMatchTime = finder.castView(view, R.id.tv_game_time, "field 'tvMatchTime'");
        // The list is bound like the header views. The activity sets its layout manager and
        // adapter after bind returns.
        view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
        target.recyclerView1 = finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");
    }

    @Override
    public void unbind(T target) {
        // Clears every bound view so they are not held after unbind. Any later access to these
        // fields sees null.
        target.tvTourName = null;
        target.ivHtLogo = null;
        target.ivAtLogo = null;
        target.tvHtName = null;
        target.tvAtName = null;
        target.tvMatchDate = null;
        target.tvMatchTime = null;
        target.recyclerView1 = null;
    }
}
