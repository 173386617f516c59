/*
 * Copies twelve views from a source into the matching fields of an ArticleHolder, and later clears
 * them. bind() looks up each view by its resource id with findRequiredView, then castView converts
 * it to the field's declared type, such as CircleImageView or TextView, before assigning it.
 * unbind() nulls the same twelve fields so the holder no longer refers to the views.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CircleImageView;
import com.velvoto.ballq.R;

/**
 * @see ArticleHolder
 */
public class ArticleHolder$$ViewBinder<T extends ArticleHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The description string given with each id names the field, so a failed lookup or cast can
     * say which field it was for; every one of the twelve ids must be present in source.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is needed only until it has been
        // cast and stored.
        View view;
        view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
        target.ivUserIcon = finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
        // The lookup and assignment pairs run in field order, and each pair stands alone, so
        // removing a field means deleting both of its lines.
        view = finder.findRequiredView(source, R.id.ivV, "field 'ivV'");
        target.ivV = finder.castView(view, R.id.ivV, "field 'ivV'");
        view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.tvUserNickName, "field 'tvUserNickName'");
        target.tvUserNickName = finder.castView(view, R.id.tvUserNickName, "field 'tvUserNickName'");
        view = finder.findRequiredView(source, R.id.tvArticleTime, "field 'tvArticleTime'");
        target.tvArticleTime = finder.castView(view, R.id.tvArticleTime, "field 'tvArticleTime'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ivBrush, "field 'ivBrush'");
        target.ivBrush = finder.castView(view, R.id.ivBrush, "field 'ivBrush'");
        view = finder.findRequiredView(source, R.id.tvArtCount, "field 'tvArtCount'");
        target.tvArtCount = finder.castView(view, R.id.tvArtCount, "field 'tvArtCount'");
        view = finder.findRequiredView(source, R.id.tvComCount, "field 'tvComCount'");
        target.tvComCount = finder.castView(view, R.id.tvComCount, "field 'tvComCount'");
        view = finder.findRequiredView(source, R.id.tvBonCount, "field 'tvBonCount'");
        target.tvBonCount = finder.castView(view, R.id.tvBonCount, "field 'tvBonCount'");
        view = finder.findRequiredView(source, R.id.tvAttentionState, "field 'tvAttentionState'");
        target.tvAttentionState = finder.castView(view, R.id.tvAttentionState, "field 'tvAttentionState'");
        view = finder.findRequiredView(source, R.id.ivCheckCollection, "field 'ivCheckCollection'");
        target.ivCheckCollection = finder.castView(view, R.id.ivCheckCollection, "field 'ivCheckCollection'");
    }

    /**
     * Clearing every field bound above lets the views be released while the holder object lives
     * on; a field skipped here would keep its view reachable.
     */
    @Override
    public void unbind(T target) {
        target.ivUserIcon = null;
        target.ivV = null;
        target.ivCover = null;
        target.tvUserNickName = null;
        target.tvArticleTime = null;
        target.tvTitle = null;
        target.ivBrush = null;
        target.tvArtCount = null;
        target.tvComCount = null;
        target.tvBonCount = null;
        target.tvAttentionState = null;
        target.ivCheckCollection = null;
    }
}
