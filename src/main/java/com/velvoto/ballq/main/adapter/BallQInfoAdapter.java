/*
 * Binds a list of article entries into RecyclerView rows built from layout_ballq_info_item. Each
 * row shows the author, the counters, the title, the date, the cover and badge images, and taps
 * open the article or the author's profile. The adapter keeps the list it was given and reads it
 * on every bind and count, so entities changed in place show up once their row rebinds.
 * notifyDatas uses getItemById to find a row by id, bumps one counter on that entity and asks
 * RecyclerView to redraw only that position.
 */
package com.velvoto.ballq.main.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.CalendarUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQInfoEntity;
import com.velvoto.ballq.main.activity.ArticleDetailActivity;
import com.velvoto.ballq.main.activity.UserProfileActivity;

import java.util.List;

public class BallQInfoAdapter extends RecyclerView.Adapter<BallQInfoAdapter.BallQInfoViewHolder> {

    /**
     * Held by reference, not copied; binding and counting read it directly, so the caller must
     * notify the adapter after changing it outside notifyDatas.
     */
    private List<BallQInfoEntity> ballQInfoListItemEntityList;

    public BallQInfoAdapter(List<BallQInfoEntity> ballQInfoListItemEntityList) {
        this.ballQInfoListItemEntityList = ballQInfoListItemEntityList;
    }

    /**
     * @see Adapter#onCreateViewHolder(ViewGroup, int)
     */
    @Override
    public BallQInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ballq_info_item, parent, false);
        return new BallQInfoViewHolder(view);
    }

    /**
     * @see Adapter#onBindViewHolder(ViewHolder, int)
     */
    @Override
    public void onBindViewHolder(final BallQInfoViewHolder holder, int position) {
        // Declared final so the click listeners below capture this row's entity; holders are
        // recycled, so the listeners are replaced on every bind.
        final BallQInfoEntity info = ballQInfoListItemEntityList.get(position);
        holder.tvUserName.setText(info.getFname());
        holder.tvLikeCounts.setText(String.valueOf(info.getLike_count()));
        holder.tvCommentCounts.setText(String.valueOf(info.getComcount()));
        holder.tvReadCounts.setText(String.valueOf(info.getReading_count()));
        holder.tvRewardCounts.setText(String.valueOf(info.getBoncount()));
        holder.tvTitle.setText(info.getTitle());
        // A ctime that fails to parse clears the date and is logged, and the row still binds.
        try {
            holder.tvCreateDate.setText(CalendarUtils.parseStringTZ(info.getCtime()).toString(CalendarUtils.ToString.MM_dd__HHmm));
        } catch (Exception e) {
            holder.tvCreateDate.setText("");
            e.printStackTrace();
        }
        // The cover and avatar keys go through ApiUtils.imgUrl, and Glide shows the placeholder
        // image until each bitmap arrives.
        Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(info.getCover())).asBitmap().placeholder(R.mipmap.article_def_img).into(holder.ivInfoConver);
        Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(info.getPt())).asBitmap().placeholder(R.mipmap.user_icon_default).into(holder.ivUserHeader);

        // Only an isv of exactly 1 shows the badge and any other value hides it; both branches are
        // needed because a recycled holder keeps the previous row's visibility.
        if(info.getIsv() == 1) {
            holder.isV.setVisibility(View.VISIBLE);
        } else {
            holder.isV.setVisibility(View.GONE);
        }

        // Each achievement slot is shown only when its image key is non-empty, and it is hidden
        // otherwise so a recycled row does not keep a stale badge.
        if(!TextUtils.isEmpty(info.getTitle1())) {
            holder.ivUserAchievement01.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(info.getTitle1())).asBitmap().placeholder(R.color.gray).into(holder.ivUserAchievement01);
        } else {
            holder.ivUserAchievement01.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(info.getTitle2())) {
            holder.ivUserAchievement02.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(ApiUtils.imgUrl(info.getTitle2())).asBitmap().placeholder(R.color.gray).into(holder.ivUserAchievement02);
        } else {
            holder.ivUserAchievement02.setVisibility(View.GONE);
        }
        // Only the first row shows the divider; every other position hides it explicitly for the
        // same recycling reason.
        if(0 == position) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        // The row's context must be an EventActivity; any other host makes this cast throw during
        // binding.
        final EventActivity activity = ((EventActivity)holder.itemView.getContext());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article id travels as the info_id extra.
                Intent intent = new Intent(activity, ArticleDetailActivity.class);
                intent.putExtra("info_id", info.getId());
                activity.startActivity(intent);
            }
        });
        holder.ivUserHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the row tap, the profile opens with no intent extras. The uid is sent
                // afterwards in a NOTIFY_INIT event addressed to UserProfileActivity, posted on
                // the main thread with a 250L argument.
                EventActivity eventActivity = (EventActivity) holder.itemView.getContext();
                eventActivity.startActivity(new Class[]{UserProfileActivity.class});
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid", String.valueOf(info.getUid()));
                EventPost.postMainThread(em, 250L);

            }
        });
    }

    /**
     * @see Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        // Reads the live list size, so it counts whatever the shared list holds when RecyclerView
        // asks.
        return ballQInfoListItemEntityList.size();
    }

    /**
     * Adds count to the counter that what names: user_like, user_comment or user_read. It works on
     * the entity with the given id, and any other what leaves the entity unchanged but still
     * redraws the row. For example, user_like with count 1 on an entry whose like count is 10 sets
     * it to 11 and rebinds that row, and a negative count lowers the counter. Nothing happens when
     * no entry matches, and what must be non-null.
     */
    public void notifyDatas(String what, String id, int count){
        int position = getItemById(id);
        if(position >= 0) {
            BallQInfoEntity entity = ballQInfoListItemEntityList.get(position);
            if(what.equals("user_like")){
                entity.setLike_count(entity.getLike_count() + count);
            } else if(what.equals("user_comment")) {
                entity.setComcount(entity.getComcount() + count);
            } else if(what.equals("user_read")) {
                entity.setReading_count(entity.getReading_count() + count);
            }
            notifyItemChanged(position);
        }
    }

    /**
     * Does a linear search for the first entry whose id, turned into a string, equals id; for
     * example, "42" matches an entity with id 42. It returns -1 for a null or empty list or when
     * nothing matches, and id must be non-null.
     */
    private int getItemById(String id){
        if (null != ballQInfoListItemEntityList && ballQInfoListItemEntityList.size() > 0) {
            int size = ballQInfoListItemEntityList.size();
            for (int i = 0; i < size; i++) {
                if (id.equals(String.valueOf(ballQInfoListItemEntityList.get(i).getId()))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Looks up the child views once per inflated row so that binding does no findViewById calls.
     */
    public static final class BallQInfoViewHolder extends RecyclerView.ViewHolder {

        ImageView ivInfoConver;
        TextView tvUserName;
        ImageView ivUserHeader;

        TextView tvCreateTime;
        TextView tvCreateDate;
        ImageView isV;
        ImageView ivUserAchievement01;
        ImageView ivUserAchievement02;
        TextView tvReadCounts;
        TextView tvTitle;
        TextView tvLikeCounts;
        TextView tvCommentCounts;
        TextView tvRewardCounts;
        View divider;

        public BallQInfoViewHolder(View itemView) {
            super(itemView);
            ivInfoConver = (ImageView) itemView.findViewById(R.id.iv_ballq_info_cover);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_ballq_info_author_name);
            ivUserHeader = (ImageView) itemView.findViewById(R.id.ivUserIcon);
            isV = (ImageView) itemView.findViewById(R.id.isV);
            ivUserAchievement01 = (ImageView) itemView.findViewById(R.id.iv_ballq_info_author_achievement01);
            ivUserAchievement02 = (ImageView) itemView.findViewById(R.id.iv_ballq_info_author_achievement02);
            tvCreateDate = (TextView) itemView.findViewById(R.id.tv_ballq_info_create_date);
            tvReadCounts = (TextView) itemView.findViewById(R.id.tv_ballq_info_read_counts);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_ballq_info_title);
            tvLikeCounts = (TextView) itemView.findViewById(R.id.tv_ballq_info_like_count);
            tvCommentCounts = (TextView) itemView.findViewById(R.id.tv_ballq_info_comments_count);
            tvRewardCounts = (TextView) itemView.findViewById(R.id.tv_ballq_info_reward_counts);
            divider = itemView.findViewById(R.id.divider);
        }
    }

}
