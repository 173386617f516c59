/*
 * Fills the views of a MatchDetailActivity by resource id and clears them again. bind looks up
 * each view with findRequiredView and assigns it to the matching field through castView, so the
 * field receives the view already typed as declared. unbind sets the same sixteen fields back to
 * null. The two methods must list the same fields, or a view reference outlives unbinding.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CustomViewPager;
import com.velvoto.ballq.R;

// Generated code from Butter Knife. Do not modify!
public class MatchDetailActivity$$ViewBinder<T extends com.velvoto.ballq.main.activity.MatchDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ButterKnife.bind(this) is called in onCreate, after setContentView, so that every id
   * can be found in source. Each quoted string names the target field and is the description
   * reported when a required view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup-then-cast pair per field. A layout that lacks any of these ids stops binding at
    // that line, before the later fields are set.
    view = finder.findRequiredView(source, R.id.vgParent, "field 'vgParent'");
    target.vgParent = finder.castView(view, R.id.vgParent, "field 'vgParent'");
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
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
    target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
    view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
    target.textView5 = finder.castView(view, R.id.textView5, "field 'textView5'");
    view = finder.findRequiredView(source, R.id.textView6, "field 'textView6'");
    target.textView6 = finder.castView(view, R.id.textView6, "field 'textView6'");
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    // The cast yields a CustomViewPager because that is the declared type of target.cvp; a view of
    // another class under this id fails the cast.
    view = finder.findRequiredView(source, R.id.cvp, "field 'cvp'");
    target.cvp = finder.castView(view, R.id.cvp, "field 'cvp'");
  }

  /**
   * Nulls exactly the sixteen fields assigned in bind, so the target keeps no reference to the old
   * view hierarchy. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.vgParent = null;
    target.tvTourName = null;
    target.ivHtLogo = null;
    target.ivAtLogo = null;
    target.tvHtName = null;
    target.tvAtName = null;
    target.tvMatchDate = null;
    target.tvMatchTime = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.textView5 = null;
    target.textView6 = null;
    target.imageView1 = null;
    target.cvp = null;
  }
}
