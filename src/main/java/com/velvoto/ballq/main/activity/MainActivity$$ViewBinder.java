/*
 * Copies each of fourteen view references from an inflated layout into the matching fields of a
 * MainActivity, and later clears them. bind looks up each view by resource id through the
 * ButterKnife Finder, which fails when a required view is absent or cannot be cast, and casts it
 * to the field's declared type. unbind sets the same fields back to null. bind has to run before
 * any of these fields is read, and unbind after they are no longer used.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.velvoto.ballq.R;

/**
 * The generic bound lets this binder also fill subclasses of MainActivity, since it only touches
 * fields declared there.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The single local view is reused for every lookup. The "field '...'" text only goes into the
     * error message raised when a view is missing or has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vgItemParentLeft, "field 'vgItemParentLeft'");
        target.vgItemParentLeft = finder.<ViewGroup>castView(view, R.id.vgItemParentLeft, "field 'vgItemParentLeft'");
        view = finder.findRequiredView(source, R.id.vgItemsParentRight, "field 'vgItemsParentRight'");
        target.vgItemsParentRight = finder.<ViewGroup>castView(view, R.id.vgItemsParentRight, "field 'vgItemsParentRight'");
        view = finder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting'");
        target.ivSetting = finder.<ImageView>castView(view, R.id.ivSetting, "field 'ivSetting'");
        view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
        target.ivUserIcon = finder.<CircleImageView>castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
        view = finder.findRequiredView(source, R.id.ivV, "field 'ivV'");
        target.ivV = finder.<ImageView>castView(view, R.id.ivV, "field 'ivV'");
        view = finder.findRequiredView(source, R.id.tvUserNickName, "field 'tvUserNickName'");
        target.tvUserNickName = finder.<TextView>castView(view, R.id.tvUserNickName, "field 'tvUserNickName'");
        view = finder.findRequiredView(source, R.id.tvUserBio, "field 'tvUserBio'");
        target.tvUserBio = finder.<TextView>castView(view, R.id.tvUserBio, "field 'tvUserBio'");
        view = finder.findRequiredView(source, R.id.ivAchievement1, "field 'ivAchievement1'");
        target.ivAchievement1 = finder.<CustomImageView>castView(view, R.id.ivAchievement1, "field 'ivAchievement1'");
        view = finder.findRequiredView(source, R.id.ivAchievement2, "field 'ivAchievement2'");
        target.ivAchievement2 = finder.<CustomImageView>castView(view, R.id.ivAchievement2, "field 'ivAchievement2'");
        view = finder.findRequiredView(source, R.id.tvRor, "field 'tvRor'");
        target.tvRor = finder.<TextView>castView(view, R.id.tvRor, "field 'tvRor'");
        view = finder.findRequiredView(source, R.id.tvTearn, "field 'tvTearn'");
        target.tvTearn = finder.<TextView>castView(view, R.id.tvTearn, "field 'tvTearn'");
        view = finder.findRequiredView(source, R.id.tvWins, "field 'tvWins'");
        target.tvWins = finder.<TextView>castView(view, R.id.tvWins, "field 'tvWins'");
        view = finder.findRequiredView(source, R.id.ivPaddingLeft, "field 'ivPaddingLeft'");
        target.ivPaddingLeft = finder.<ImageView>castView(view, R.id.ivPaddingLeft, "field 'ivPaddingLeft'");
        view = finder.findRequiredView(source, R.id.ivPaddingRight, "field 'ivPaddingRight'");
        target.ivPaddingRight = finder.<ImageView>castView(view, R.id.ivPaddingRight, "field 'ivPaddingRight'");
    }

    /**
     * Nulls the same fields that bind fills, so the activity stops referencing the bound views
     * once it is unbound.
     */
    @Override public void unbind(T target) {
        target.vgItemParentLeft = null;
        target.vgItemsParentRight = null;
        target.ivSetting = null;
        target.ivUserIcon = null;
        target.ivV = null;
        target.tvUserNickName = null;
        target.tvUserBio = null;
        target.ivAchievement1 = null;
        target.ivAchievement2 = null;
        target.tvRor = null;
        target.tvTearn = null;
        target.tvWins = null;
        target.ivPaddingLeft = null;
        target.ivPaddingRight = null;
    }
}
