/*
 * Holds the views of one article row, each field tagged with @Bind and the resource id it is
 * filled from. ArticleHolder$$ViewBinder reads those ids and assigns the fields directly.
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
 * The fields are package-private rather than private, because the binder class in this package
 * writes to them directly.
 */
class ArticleHolder extends ButterKnifeViewHolder
{
    @Bind(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    @Bind(R.id.ivV)
    ImageView ivV;
    @Bind(R.id.ivCover)
    ImageView ivCover;
    @Bind(R.id.tvUserNickName)
    TextView tvUserNickName;
    @Bind(R.id.tvArticleTime)
    TextView tvArticleTime;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivBrush)
    ImageView ivBrush;
    @Bind(R.id.tvArtCount)
    TextView tvArtCount;
    @Bind(R.id.tvComCount)
    TextView tvComCount;
    @Bind(R.id.tvBonCount)
    TextView tvBonCount;
    @Bind(R.id.tvAttentionState)
    TextView tvAttentionState;
    @Bind(R.id.ivCheckCollection)
    ImageView ivCheckCollection;

    /**
     * The view given here is the row root that the binder searches for each tagged id.
     */
    public ArticleHolder(View view)
    {
        super(view);
    }
}
