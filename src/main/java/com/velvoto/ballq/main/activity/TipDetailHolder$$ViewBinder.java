/*
 * Holds the generated ButterKnife binder for TipDetailHolder, the holder of one comment row. bind
 * looks up five required views by id and casts each one to its field's type. unbind nulls those
 * same five fields.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.velvoto.ballq.R;

public class TipDetailHolder$$ViewBinder<T extends TipDetailHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing one of these ids makes bind fail. A view
        // whose class does not match its field, such as a plain ImageView under R.id.ivV, fails at
        // castView.
        view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
        target.ivUserIcon = finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
        view = finder.findRequiredView(source, R.id.ivV, "field 'ivV'");
        target.ivV = finder.castView(view, R.id.ivV, "field 'ivV'");
        view = finder.findRequiredView(source, R.id.tvUserNickName, "field 'tvUserNickName'");
        target.tvUserNickName = finder.castView(view, R.id.tvUserNickName, "field 'tvUserNickName'");
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tvCommentTime, "field 'tvCommentTime'");
        target.tvCommentTime = finder.castView(view, R.id.tvCommentTime, "field 'tvCommentTime'");
    }

    @Override 
    public void unbind(T target) {
        target.ivUserIcon = null;
        target.ivV = null;
        target.tvUserNickName = null;
        target.tvContent = null;
        target.tvCommentTime = null;
    }
}
