/*
 * Connects the eight FollowingHolder view fields to the views with matching ids inside a row, and
 * clears them again. bind looks up each view with findRequiredView, which fails with the given
 * field description if the id is missing. It then calls castView to convert the view to the
 * field's type. unbind sets every field back to null.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

public class FollowingHolder$$ViewBinder<T extends FollowingHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted description only names the field in ButterKnife's error when the lookup or
        // the cast fails.
        view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
        target.ivUserIcon = finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
        view = finder.findRequiredView(source, R.id.ivV, "field 'ivV'");
        target.ivV = finder.castView(view, R.id.ivV, "field 'ivV'");
        view = finder.findRequiredView(source, R.id.tvUserNickName, "field 'tvUserNickName'");
        target.tvUserNickName = finder.castView(view, R.id.tvUserNickName, "field 'tvUserNickName'");
        view = finder.findRequiredView(source, R.id.tvTipCount, "field 'tvTipCount'");
        target.tvTipCount = finder.castView(view, R.id.tvTipCount, "field 'tvTipCount'");
        view = finder.findRequiredView(source, R.id.tvWins, "field 'tvWins'");
        target.tvWins = finder.castView(view, R.id.tvWins, "field 'tvWins'");
        view = finder.findRequiredView(source, R.id.tvRor, "field 'tvRor'");
        target.tvRor = finder.castView(view, R.id.tvRor, "field 'tvRor'");
        view = finder.findRequiredView(source, R.id.ivAttention, "field 'ivAttention'");
        target.ivAttention = finder.castView(view, R.id.ivAttention, "field 'ivAttention'");
        view = finder.findRequiredView(source, R.id.ivPush, "field 'ivPush'");
        target.ivPush = finder.castView(view, R.id.ivPush, "field 'ivPush'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the holder's references to the row views after unbinding.
        target.ivUserIcon = null;
        target.ivV = null;
        target.tvUserNickName = null;
        target.tvTipCount = null;
        target.tvWins = null;
        target.tvRor = null;
        target.ivAttention = null;
        target.ivPush = null;
    }
}
