/*
 * Binds comment rows of BallQListBean.DataEntry into item_comment views inside a load-more
 * RecyclerView adapter. Tapping an avatar opens UserProfileActivity, remembers the row position
 * and posts a delayed init event carrying that row's Uid. notifyChangeFollow later uses the
 * remembered position to flip the follow flag on every row by the same user. Long-pressing an
 * avatar forwards the position to an optional listener.
 */
package com.velvoto.ballq.main.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.adapter.BallQCircleCommentItemAdapter;
import com.velvoto.ballq.user.UserProfileUtils;

/**
 * 圈子中文章详情页adapter
 */

class ArticleDetailAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, ArticleDetailHolder> {

    /**
     * -1 means no avatar has been tapped yet; notifyChangeFollow does nothing until a valid
     * position is stored.
     */
    private int toUserProfileActivityPosition = -1;
    private BallQCircleCommentItemAdapter.OnLongClickUserHeadListener onLongClickListener;

    public ArticleDetailAdapter(EventActivity activity, RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView, onLoadMoreListener);
    }

    public void setOnLongClickUserHeadListener(BallQCircleCommentItemAdapter.OnLongClickUserHeadListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void notifyChangeFollow() {
        // Guards against a stale position after the list shrinks; with 5 rows, only positions 0 to
        // 4 pass.
        if (toUserProfileActivityPosition < 0 || toUserProfileActivityPosition > dataList.size() - 1) return;
        BallQListBean.DataEntry dataEntry = dataList.get(toUserProfileActivityPosition);
        // Toggles every row with the tapped row's uid, not just that row, so all comments by that
        // user show the same follow state; an isf of 1 becomes 0 and any other value becomes 1.
        for (BallQListBean.DataEntry d : dataList) {
            if (d.getUid().equals(dataEntry.getUid())) {
                d.setIsf(d.getIsf() == 1 ? 0 : 1);
            }
        }
        // Full refresh because matching rows can sit anywhere in the list.
        notifyDataSetChanged();
    }

    @Override
    protected ArticleDetailHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new ArticleDetailHolder(view);
    }

    @Override
    protected void onBindViewHolder2(ArticleDetailHolder holder, final BallQListBean.DataEntry data, final int position) {
        holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position comes from the bind call, so it is the row's index as of its last bind.
                activity.startActivity(new Class[]{UserProfileActivity.class});
                toUserProfileActivityPosition = position;
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid", data.getUid());
                EventPost.postMainThread(em, 250);
            }
        });
        Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(data.getPt())).asBitmap().placeholder(R.mipmap.user_icon_default).into(holder.ivUserIcon);

        holder.ivUserIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener set, the long press is still consumed by returning true, so no
                // click follows it.
                if (onLongClickListener != null)
                    onLongClickListener.onLongClickUserHead(v, position);
                return true;
            }
        });
        UserProfileUtils.setUserV(data.getIsv(), holder.ivUserIcon, holder.ivV);
        holder.tvContent.setText(data.getCont());
        // trim() needs a non-null fname for each bound row.
        holder.tvUserNickName.setText(data.getFname().trim());
        try {
            // Any parse failure hides the time rather than leaving text from a recycled view; a
            // success makes it visible again.
            holder.tvCommentTime.setText(CalendarUtils.parseStringTZ(data.getCtime()).getCommentTime());
            holder.tvCommentTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvCommentTime.setVisibility(View.GONE);
        }
        // Each achievement icon shows only when its title string is non-empty and is hidden
        // otherwise, so a recycled view never keeps a previous row's icon.
        if (!TextUtils.isEmpty(data.title1)) {
            holder.ivUserAchievement01.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(data.title1)).asBitmap().into(holder.ivUserAchievement01);
        } else {
            holder.ivUserAchievement01.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.title2)) {
            Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(data.title2)).asBitmap().into(holder.ivUserAchievement02);
            holder.ivUserAchievement02.setVisibility(View.VISIBLE);
        } else {
            holder.ivUserAchievement02.setVisibility(View.GONE);
        }

    }
}
