/*
 * Binds seven views of the settings layout to SettingActivity's fields and clears them again. bind
 * looks up each id with findRequiredView, which takes the field description for its error message,
 * and then casts the view into the matching field. unbind sets the same seven fields back to null.
 * The ids and field names match the @Bind annotations in SettingActivity.
 */
package com.velvoto.ballq.main.activity;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;

/**
 * 为 com.velvoto.ballq.main.activity.SettingActivity 控件绑定
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for each lookup before being cast into its field.
        android.view.View view;
        view = finder.findRequiredView(source, R.id.vgUpdateHeaderIcon, "field 'vgUpdateHeaderIcon'");
        target.vgUpdateHeaderIcon = finder.castView(view, R.id.vgUpdateHeaderIcon, "field 'vgUpdateHeaderIcon'");
        view = finder.findRequiredView(source, R.id.vgUpdateNickname, "field 'vgUpdateNickname'");
        target.vgUpdateNickname = finder.castView(view, R.id.vgUpdateNickname, "field 'vgUpdateNickname'");
        view = finder.findRequiredView(source, R.id.vgCheckUpdate, "field 'vgCheckUpdate'");
        target.vgCheckUpdate = finder.castView(view, R.id.vgCheckUpdate, "field 'vgCheckUpdate'");
        view = finder.findRequiredView(source, R.id.tvUserNickName, "field 'tvUserNickName'");
        target.tvUserNickName = finder.castView(view, R.id.tvUserNickName, "field 'tvUserNickName'");
        view = finder.findRequiredView(source, R.id.tvLogOut, "field 'tvLogOut'");
        target.tvLogOut = finder.castView(view, R.id.tvLogOut, "field 'tvLogOut'");
        view = finder.findRequiredView(source, R.id.tvVersionMsg, "field 'tvVersionMsg'");
        target.tvVersionMsg = finder.castView(view, R.id.tvVersionMsg, "field 'tvVersionMsg'");
        view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
        target.ivUserIcon = finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
    }

    @Override
    public void unbind(T target) {
        // SettingActivity.onDestroy calls this through ButterKnife.unbind, which drops every view
        // reference set by bind.
        target.vgUpdateHeaderIcon = null;
        target.vgUpdateNickname = null;
        target.vgCheckUpdate = null;
        target.tvUserNickName = null;
        target.tvLogOut = null;
        target.tvVersionMsg = null;
        target.ivUserIcon = null;
    }
}
