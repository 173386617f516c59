package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.velvoto.ballq.R;

/**
 * Binds each FollowingHolder field by id. findRequiredView fails, naming the quoted field, when
 * the layout lacks that id.
 */
public class FollowingHolder$$ViewBinder<T extends FollowingHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
        // castView fails if the view found is not the field's type. Keep these pairs in step with
        // the @Bind fields.
        target.ivUserIcon = (CircleImageView) finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
        view = (View) finder.findRequiredView(source, R.id.ivV, "field 'ivV'");
        target.ivV = (CustomImageView) finder.castView(view, R.id.ivV, "field 'ivV'");
        view = (View) finder.findRequiredView(source, R.id.tvUserNickName, "field 'tvUserNickName'");
        target.tvUserNickName = (TextView) finder.castView(view, R.id.tvUserNickName, "field 'tvUserNickName'");
        view = (View) finder.findRequiredView(source, R.id.tvTipCount, "field 'tvTipCount'");
        target.tvTipCount = (TextView) finder.castView(view, R.id.tvTipCount, "field 'tvTipCount'");
        view = (View) finder.findRequiredView(source, R.id.tvWins, "field 'tvWins'");
        target.tvWins = (TextView) finder.castView(view, R.id.tvWins, "field 'tvWins'");
        view = (View) finder.findRequiredView(source, R.id.tvRor, "field 'tvRor'");
        target.tvRor = (TextView) finder.castView(view, R.id.tvRor, "field 'tvRor'");
        view = (View) finder.findRequiredView(source, R.id.ivAttention, "field 'ivAttention'");
        target.ivAttention = (CustomImageView) finder.castView(view, R.id.ivAttention, "field 'ivAttention'");
        view = (View) finder.findRequiredView(source, R.id.ivPush, "field 'ivPush'");
        target.ivPush = (CustomImageView) finder.castView(view, R.id.ivPush, "field 'ivPush'");
    }

    /**
     * Clears every bound field, so the holder's views must not be touched after unbind. The list
     * must match the bind list.
     */
    @Override
    public void unbind(T target) {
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
