/*
 * Connects the views of the betting history fragment's layout to its fields, then clears them
 * again. bind looks up each of the fourteen views by resource id on the given source, casts it to
 * the field's declared type and stores it on the target. unbind sets the same fourteen fields back
 * to null. The fragment calls bind from onCreateView and unbind from onDestroy, so the fields hold
 * views only between those two calls.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CircleImageView;
import com.velvoto.ballq.R;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;

public class BallQFightGoBettingHistoryFragment$$ViewBinder<T extends BallQFightGoBettingHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo'");
    target.layoutUserInfo = finder.castView(view, R.id.layout_user_info, "field 'layoutUserInfo'");
    view = finder.findRequiredView(source, R.id.tv_win_count, "field 'tvWinCount'");
    target.tvWinCount = finder.castView(view, R.id.tv_win_count, "field 'tvWinCount'");
    view = finder.findRequiredView(source, R.id.tv_lose_count, "field 'tvLoseCount'");
    target.tvLoseCount = finder.castView(view, R.id.tv_lose_count, "field 'tvLoseCount'");
    view = finder.findRequiredView(source, R.id.tv_go_count, "field 'tvGoCount'");
    target.tvGoCount = finder.castView(view, R.id.tv_go_count, "field 'tvGoCount'");
    view = finder.findRequiredView(source, R.id.tv_all_count, "field 'tvAllCount'");
    target.tvAllCount = finder.castView(view, R.id.tv_all_count, "field 'tvAllCount'");
    view = finder.findRequiredView(source, R.id.tv_win_moneys, "field 'tvWinMoneys'");
    target.tvWinMoneys = finder.castView(view, R.id.tv_win_moneys, "field 'tvWinMoneys'");
    view = finder.findRequiredView(source, R.id.tv_lose_moneys, "field 'tvLoseMoneys'");
    target.tvLoseMoneys = finder.castView(view, R.id.tv_lose_moneys, "field 'tvLoseMoneys'");
    view = finder.findRequiredView(source, R.id.tv_go_moneys, "field 'tvGoMoneys'");
    target.tvGoMoneys = finder.castView(view, R.id.tv_go_moneys, "field 'tvGoMoneys'");
    view = finder.findRequiredView(source, R.id.tv_all_moneys, "field 'tvAllMoneys'");
    target.tvAllMoneys = finder.castView(view, R.id.tv_all_moneys, "field 'tvAllMoneys'");
    view = finder.findRequiredView(source, R.id.tv_betting_info, "field 'tvBettingInfo'");
    target.tvBettingInfo = finder.castView(view, R.id.tv_betting_info, "field 'tvBettingInfo'");
    view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
    // The resource id isV is bound to the field named ivIsV, so a search by one name will not find
    // the other.
    view = finder.findRequiredView(source, R.id.isV, "field 'ivIsV'");
    target.ivIsV = finder.castView(view, R.id.isV, "field 'ivIsV'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.layoutUserInfo = null;
    target.tvWinCount = null;
    target.tvLoseCount = null;
    target.tvGoCount = null;
    target.tvAllCount = null;
    target.tvWinMoneys = null;
    target.tvLoseMoneys = null;
    target.tvGoMoneys = null;
    target.tvAllMoneys = null;
    target.tvBettingInfo = null;
    target.ivUserIcon = null;
    target.ivIsV = null;
    target.tvUserName = null;
    target.recyclerView = null;
  }
}
