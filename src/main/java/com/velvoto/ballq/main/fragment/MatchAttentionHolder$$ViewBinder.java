/*
 * Wires a MatchAttentionHolder to its row. bind looks up each of the fifteen views by id in the
 * given source and stores it, cast to the field's type, in the matching holder field. unbind sets
 * those fields back to null. The string passed with each id names the field in error messages.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class MatchAttentionHolder$$ViewBinder<T extends MatchAttentionHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a row layout that lacks any of these ids makes ButterKnife
    // throw rather than leave a field null.
    view = finder.findRequiredView(source, R.id.tvMatchEvent, "field 'tvMatchEvent'");
    // castView casts to the field's declared type, so a view of the wrong kind for an id fails
    // here.
    target.tvMatchEvent = finder.castView(view, R.id.tvMatchEvent, "field 'tvMatchEvent'");
    view = finder.findRequiredView(source, R.id.tvMatchTime, "field 'tvMatchTime'");
    target.tvMatchTime = finder.castView(view, R.id.tvMatchTime, "field 'tvMatchTime'");
    view = finder.findRequiredView(source, R.id.tvMatchDate, "field 'tvMatchDate'");
    target.tvMatchDate = finder.castView(view, R.id.tvMatchDate, "field 'tvMatchDate'");
    view = finder.findRequiredView(source, R.id.ivHtLogo, "field 'ivHtLogo'");
    target.ivHtLogo = finder.castView(view, R.id.ivHtLogo, "field 'ivHtLogo'");
    view = finder.findRequiredView(source, R.id.ivAtLogo, "field 'ivAtLogo'");
    target.ivAtLogo = finder.castView(view, R.id.ivAtLogo, "field 'ivAtLogo'");
    view = finder.findRequiredView(source, R.id.ivGameState, "field 'ivGameState'");
    target.ivGameState = finder.castView(view, R.id.ivGameState, "field 'ivGameState'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tvHtName, "field 'tvHtName'");
    target.tvHtName = finder.castView(view, R.id.tvHtName, "field 'tvHtName'");
    view = finder.findRequiredView(source, R.id.tvAtName, "field 'tvAtName'");
    target.tvAtName = finder.castView(view, R.id.tvAtName, "field 'tvAtName'");
    view = finder.findRequiredView(source, R.id.tvMatchState, "field 'tvMatchState'");
    target.tvMatchState = finder.castView(view, R.id.tvMatchState, "field 'tvMatchState'");
    view = finder.findRequiredView(source, R.id.tvTipNum, "field 'tvTipNum'");
    target.tvTipNum = finder.castView(view, R.id.tvTipNum, "field 'tvTipNum'");
    // vgBet and vgIsChampionship are ViewGroup fields, so their ids must refer to layouts rather
    // than single views.
    view = finder.findRequiredView(source, R.id.vgBet, "field 'vgBet'");
    target.vgBet = finder.castView(view, R.id.vgBet, "field 'vgBet'");
    view = finder.findRequiredView(source, R.id.tvBetNum, "field 'tvBetNum'");
    target.tvBetNum = finder.castView(view, R.id.tvBetNum, "field 'tvBetNum'");
    view = finder.findRequiredView(source, R.id.vgIsChampionship, "field 'vgIsChampionship'");
    target.vgIsChampionship = finder.castView(view, R.id.vgIsChampionship, "field 'vgIsChampionship'");
    // ivBell is only bound here; its selection state and click listener are set later, when the
    // adapter binds the row.
    view = finder.findRequiredView(source, R.id.ivBell, "field 'ivBell'");
    target.ivBell = finder.castView(view, R.id.ivBell, "field 'ivBell'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row views; any access after unbind
    // sees null.
    target.tvMatchEvent = null;
    target.tvMatchTime = null;
    target.tvMatchDate = null;
    target.ivHtLogo = null;
    target.ivAtLogo = null;
    target.ivGameState = null;
    target.tvScore = null;
    target.tvHtName = null;
    target.tvAtName = null;
    target.tvMatchState = null;
    target.tvTipNum = null;
    target.vgBet = null;
    target.tvBetNum = null;
    target.vgIsChampionship = null;
    target.ivBell = null;
  }
}
