/*
 * Copies thirteen views from a source into the matching fields of an ArticleRecordHolder, and
 * later clears them. bind() finds each view by its resource id with findRequiredView and then
 * casts it with castView to the field's type before assigning it. unbind() nulls the same thirteen
 * fields in the same order. The adapter inflates layout_ballq_info_item for these holders, so that
 * layout has to contain every id required here. If an id is added to the holder, it needs a lookup
 * here and a matching null in unbind.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.library.l.d.view.CircleImageView;
import com.velvoto.ballq.R;

/**
 * @see ArticleRecordHolder
 */
public class ArticleRecordHolder$$ViewBinder<T extends ArticleRecordHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so bind cannot complete for a row whose layout lacks any of these
     * ids; the quoted field name identifies which one.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local carries each found view to its cast, and is then overwritten by the next
        // lookup.
        View view;
        view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
        target.ivUserIcon = finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
        // The badge id here is isV, while ArticleHolder uses ivV, so the two holders expect
        // different ids for their badge.
        view = finder.findRequiredView(source, R.id.isV, "field 'isV'");
        target.isV = finder.castView(view, R.id.isV, "field 'isV'");
        view = finder.findRequiredView(source, R.id.iv_ballq_info_cover, "field 'iv_ballq_info_cover'");
        target.iv_ballq_info_cover = finder.castView(view, R.id.iv_ballq_info_cover, "field 'iv_ballq_info_cover'");
        view = finder.findRequiredView(source, R.id.iv_ballq_info_author_achievement01, "field 'iv_ballq_info_author_achievement01'");
        target.iv_ballq_info_author_achievement01 = finder.castView(view, R.id.iv_ballq_info_author_achievement01, "field 'iv_ballq_info_author_achievement01'");
        view = finder.findRequiredView(source, R.id.iv_ballq_info_author_achievement02, "field 'iv_ballq_info_author_achievement02'");
        target.iv_ballq_info_author_achievement02 = finder.castView(view, R.id.iv_ballq_info_author_achievement02, "field 'iv_ballq_info_author_achievement02'");
        view = finder.findRequiredView(source, R.id.tv_ballq_info_author_name, "field 'tv_ballq_info_author_name'");
        target.tv_ballq_info_author_name = finder.castView(view, R.id.tv_ballq_info_author_name, "field 'tv_ballq_info_author_name'");
        // Date and time are two separate views, each required; the adapter writes the formatted
        // creation time into tv_ballq_info_create_time.
        view = finder.findRequiredView(source, R.id.tv_ballq_info_create_date, "field 'tv_ballq_info_create_date'");
        target.tv_ballq_info_create_date = finder.castView(view, R.id.tv_ballq_info_create_date, "field 'tv_ballq_info_create_date'");
        view = finder.findRequiredView(source, R.id.tv_ballq_info_create_time, "field 'tv_ballq_info_create_time'");
        target.tv_ballq_info_create_time = finder.castView(view, R.id.tv_ballq_info_create_time, "field 'tv_ballq_info_create_time'");
        view = finder.findRequiredView(source, R.id.tv_ballq_info_read_counts, "field 'tv_ballq_info_read_counts'");
        target.tv_ballq_info_read_counts = finder.castView(view, R.id.tv_ballq_info_read_counts, "field 'tv_ballq_info_read_counts'");
        view = finder.findRequiredView(source, R.id.tv_ballq_info_title, "field 'tv_ballq_info_title'");
        target.tv_ballq_info_title = finder.castView(view, R.id.tv_ballq_info_title, "field 'tv_ballq_info_title'");
        view = finder.findRequiredView(source, R.id.tv_ballq_info_like_count, "field 'tv_ballq_info_like_count'");
        target.tv_ballq_info_like_count = finder.castView(view, R.id.tv_ballq_info_like_count, "field 'tv_ballq_info_like_count'");
        view = finder.findRequiredView(source, R.id.tv_ballq_info_comments_count, "field 'tv_ballq_info_comments_count'");
        target.tv_ballq_info_comments_count = finder.castView(view, R.id.tv_ballq_info_comments_count, "field 'tv_ballq_info_comments_count'");
        view = finder.findRequiredView(source, R.id.tv_ballq_info_reward_counts, "field 'tv_ballq_info_reward_counts'");
        target.tv_ballq_info_reward_counts = finder.castView(view, R.id.tv_ballq_info_reward_counts, "field 'tv_ballq_info_reward_counts'");
    }

    /**
     * Every field that bind assigns is nulled here, so that the holder stops referring to views
     * from the row it was bound to.
     */
    @Override
    public void unbind(T target) {
        target.ivUserIcon = null;
        target.isV = null;
        target.iv_ballq_info_cover = null;
        target.iv_ballq_info_author_achievement01 = null;
        target.iv_ballq_info_author_achievement02 = null;
        target.tv_ballq_info_author_name = null;
        target.tv_ballq_info_create_date = null;
        target.tv_ballq_info_create_time = null;
        target.tv_ballq_info_read_counts = null;
        target.tv_ballq_info_title = null;
        target.tv_ballq_info_like_count = null;
        target.tv_ballq_info_comments_count = null;
        target.tv_ballq_info_reward_counts = null;
    }
}
