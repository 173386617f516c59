/*
 * Binds the comments under an article into RecyclerView rows built from
 * layout_ballq_info_comment_item. Each row shows an avatar whose border color follows the
 * verification flag, the nickname, the comment text, a comment time and up to two achievement
 * images. The adapter reads the list given to its constructor on each bind and count, and it has
 * no click handling and no method of its own that changes items.
 */
package com.velvoto.ballq.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.view.CircleImageView;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQInfoUserCommentEntity;

import java.util.List;

public class BallQInfoUserCommentAdapter extends RecyclerView.Adapter<BallQInfoUserCommentAdapter.BallQInfoUserCommentViewHolder> {

    /**
     * Held by reference; the caller must notify the adapter after changing it.
     */
    private List<BallQInfoUserCommentEntity> ballQInfoUserCommentEntityList;

    public BallQInfoUserCommentAdapter(List<BallQInfoUserCommentEntity> ballQInfoUserCommentEntityList) {
        this.ballQInfoUserCommentEntityList = ballQInfoUserCommentEntityList;
    }

    /**
     * @see Adapter#onCreateViewHolder(ViewGroup, int)
     */
    @Override
    public BallQInfoUserCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ballq_info_comment_item, parent, false);
        return new BallQInfoUserCommentViewHolder(view);
    }

    /**
     * @see Adapter#onBindViewHolder(ViewHolder, int)
     */
    @Override
    public void onBindViewHolder(BallQInfoUserCommentViewHolder holder, int position) {
        BallQInfoUserCommentEntity info = ballQInfoUserCommentEntityList.get(position);
        // The avatar loads with the default user icon as placeholder; its border is set separately
        // below.
        Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(info.getPt())).asBitmap().placeholder(R.mipmap.user_icon_default).into(holder.ivUserHeader);
        // An isV of exactly 1 shows the badge with a c_ffc90c border; any other value hides the
        // badge and uses color_e6e6e6. Each bind resets both because holders are recycled.
        if(info.getIsV() == 1) {
            holder.isV.setVisibility(View.VISIBLE);
            holder.ivUserHeader.setBorderColor(holder.itemView.getContext().getResources().getColor(R.color.c_ffc90c));
        } else {
            holder.isV.setVisibility(View.GONE);
            holder.ivUserHeader.setBorderColor(holder.itemView.getContext().getResources().getColor(R.color.color_e6e6e6));
        }
        holder.tvUserName.setText(info.getFname());
        holder.tvContent.setText(info.getCont());
        // The article list clears its date on a bad ctime, but here an unparsable ctime hides the
        // time view. The success path sets it visible again because an earlier row may have hidden
        // this holder's view.
        try {
            holder.tvCreateTime.setText(CalendarUtils.parseStringTZ(info.getCtime()).getCommentTime());
            holder.tvCreateTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvCreateTime.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(info.getTitle1())) {
            holder.ivUserAchievement01.setVisibility(View.VISIBLE);
            // Achievement images load without a placeholder, unlike in the article list, and each
            // slot is hidden when its key is empty.
            Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(info.getTitle1())).asBitmap().into(holder.ivUserAchievement01);
        } else {
            holder.ivUserAchievement01.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(info.getTitle2())) {
            Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(info.getTitle2())).asBitmap().into(holder.ivUserAchievement02);
            holder.ivUserAchievement02.setVisibility(View.VISIBLE);
        } else {
            holder.ivUserAchievement02.setVisibility(View.GONE);
        }
    }

    /**
     * @see Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        return ballQInfoUserCommentEntityList.size();
    }

    /**
     * Caches the row's child views; the layout's ivUserIcon must be a CircleImageView, because the
     * cast and setBorderColor depend on it.
     */
    public static final class BallQInfoUserCommentViewHolder extends RecyclerView.ViewHolder {

        CircleImageView ivUserHeader;
        ImageView isV;
        TextView tvUserName;
        ImageView ivUserAchievement01;
        ImageView ivUserAchievement02;
        TextView tvContent;
        TextView tvCreateTime;

        public BallQInfoUserCommentViewHolder(View itemView) {
            super(itemView);
            ivUserHeader = (CircleImageView) itemView.findViewById(R.id.ivUserIcon);
            isV = (ImageView) itemView.findViewById(R.id.isV);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserNickName);
            ivUserAchievement01 = (ImageView) itemView.findViewById(R.id.iv_user_achievement01);
            ivUserAchievement02 = (ImageView) itemView.findViewById(R.id.iv_user_achievement02);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tvCommentTime);
        }
    }

}
