/*
 * Holds the views of one layout_ballq_info_item row, and is used by ArticleRecordAdapter. Each
 * field is tagged with @Bind and its resource id, and ArticleRecordHolder$$ViewBinder assigns
 * them. The adapter fills the avatar, the badge, the name, the title, the counts and the creation
 * time.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.utils.ButterKnifeViewHolder;
import com.library.l.d.view.CircleImageView;
import com.velvoto.ballq.R;

/**
 * The fields stay package-private so that the binder and the adapter in this package can reach
 * them directly.
 */
class ArticleRecordHolder extends ButterKnifeViewHolder
{
    @Bind(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    /**
     * The adapter shows this view when isv is 1, and sets it to GONE otherwise.
     */
    @Bind(R.id.isV)
    ImageView isV;
    @Bind(R.id.iv_ballq_info_cover)
    ImageView iv_ballq_info_cover;
    @Bind(R.id.iv_ballq_info_author_achievement01)
    ImageView iv_ballq_info_author_achievement01;
    @Bind(R.id.iv_ballq_info_author_achievement02)
    ImageView iv_ballq_info_author_achievement02;
    @Bind(R.id.tv_ballq_info_author_name)
    TextView tv_ballq_info_author_name;
    @Bind(R.id.tv_ballq_info_create_date)
    TextView tv_ballq_info_create_date;
    @Bind(R.id.tv_ballq_info_create_time)
    TextView tv_ballq_info_create_time;
    @Bind(R.id.tv_ballq_info_read_counts)
    TextView tv_ballq_info_read_counts;
    @Bind(R.id.tv_ballq_info_title)
    TextView tv_ballq_info_title;
    @Bind(R.id.tv_ballq_info_like_count)
    TextView tv_ballq_info_like_count;
    @Bind(R.id.tv_ballq_info_comments_count)
    TextView tv_ballq_info_comments_count;
    @Bind(R.id.tv_ballq_info_reward_counts)
    TextView tv_ballq_info_reward_counts;

    /**
     * The row passed in comes from ArticleRecordAdapter.onCreateViewHolder, which inflates it
     * without attaching it to the parent.
     */
    public ArticleRecordHolder(View view)
    {
        super(view);
    }
}
