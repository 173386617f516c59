/*
 * Connects the eight view fields of HairIntelligenceActivity to its inflated layout and releases
 * them again. bind looks up each view by its resource id through the ButterKnife finder and casts
 * it to the field's type, while unbind sets the same eight fields back to null. bind must run
 * after the layout has been set, and unbind once the views are no longer needed.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class HairIntelligenceActivity$$ViewBinder<T extends HairIntelligenceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required: the quoted field description goes into the error the finder
        // raises when the id is missing from the layout, so a missing id fails at binding rather
        // than at first use.
        view = finder.findRequiredView(source, R.id.tv_game_league_name, "field 'tvTourName'");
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
        view = finder.findRequiredView(source, R.id.editText1, "field 'editText1'");
        target.editText1 = finder.castView(view, R.id.editText1, "field 'editText1'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every reference lets the destroyed activity's views be collected; any of these
        // fields read after this point is null.
        target.tvTourName = null;
        target.ivHtLogo = null;
        target.ivAtLogo = null;
        target.tvHtName = null;
        target.tvAtName = null;
        target.tvMatchDate = null;
        target.tvMatchTime = null;
        target.editText1 = null;
    }
}
