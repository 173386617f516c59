/*
 * Looks up the four views that LoginOrRegisterActivity needs by resource id in the given source,
 * casts each to its field's type and stores it on the target. unbind nulls the same four fields,
 * so the activity stops holding the views.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvoto.ballq.R;
import com.velvoto.ballq.view.rollviewpager.RollPagerView;

public class LoginOrRegisterActivity$$ViewBinder<T extends LoginOrRegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the field description, when the id is absent from the
        // source, so each of these four ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.cvp, "field 'cvp'");
        target.cvp = finder.castView(view, R.id.cvp, "field 'cvp'");
        view = finder.findRequiredView(source, R.id.layout_login_weixin, "field 'layout_login_weixin'");
        target.layout_login_weixin = finder.castView(view, R.id.layout_login_weixin, "field 'layout_login_weixin'");
        view = finder.findRequiredView(source, R.id.layout_login_phone, "field 'layout_login_phone'");
        target.layout_login_phone = finder.castView(view, R.id.layout_login_phone, "field 'layout_login_phone'");
        view = finder.findRequiredView(source, R.id.tv_regist, "field 'tv_regist'");
        target.tv_regist = finder.castView(view, R.id.tv_regist, "field 'tv_regist'");
    }

    @Override
    public void unbind(T target) {
        // These must be exactly the fields that bind set; the activity reaches this through
        // ButterKnife.unbind in its onDestroy.
        target.cvp = null;
        target.layout_login_weixin = null;
        target.layout_login_phone = null;
        target.tv_regist = null;
    }
}
