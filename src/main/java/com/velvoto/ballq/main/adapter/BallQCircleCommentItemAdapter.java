/*
 * Shows the comments on a circle post, reading the list passed to the constructor directly, so
 * changes to that list must be followed by notify calls. Each bind fills the author area through
 * setUserInfo and sets the time and floor number. It then rebuilds the content area from the
 * comment's text blocks through initContentType and initContentText. Tapping the avatar opens
 * UserProfileActivity and then posts the author's id to it. Long-pressing the avatar reports the
 * row position to an optional OnLongClickUserHeadListener.
 */
package com.velvoto.ballq.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQCircleUserCommentEntity;
import com.velvoto.ballq.bean.BallQNoteContentEntity;
import com.velvoto.ballq.bean.BallQUserAchievementEntity;
import com.velvoto.ballq.bean.BallQUserEntity;
import com.velvoto.ballq.main.activity.UserProfileActivity;
import com.velvoto.ballq.utils.CommonUtils;

import java.util.List;

/**
 * @Description:BallQ圈评论Adapter
 */
public class BallQCircleCommentItemAdapter extends RecyclerView.Adapter<BallQCircleCommentItemAdapter.BallQCircleCommentItemViewHolder> {
    /**
     * The context is used to create the text views for comment content.
     */
    private Context context;
    private List<BallQCircleUserCommentEntity> ballQCircleUserCommentEntityList;

    private DisplayImageOptions dio_user_icon, dio_content_img;
    private OnLongClickUserHeadListener onLongClickListener;

    /**
     * The text color and layout parameters are built once in the constructor and reused for every
     * content TextView that this adapter creates.
     */
    private int color_content_text;
    private android.widget.LinearLayout.LayoutParams lp_content_text;

    public BallQCircleCommentItemAdapter(Context context, List<BallQCircleUserCommentEntity> ballQCircleUserCommentEntityList) {
        this.ballQCircleUserCommentEntityList = ballQCircleUserCommentEntityList;
        this.context = context;
        this.color_content_text = context.getResources().getColor(R.color.c_3a3a3a);
        this.lp_content_text = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public BallQCircleCommentItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_circle_detail_comment, parent, false);
        BallQCircleCommentItemViewHolder holder = new BallQCircleCommentItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BallQCircleCommentItemViewHolder vh, final int position) {
        final BallQCircleUserCommentEntity bean = ballQCircleUserCommentEntityList.get(position);
        BallQUserEntity userInfo = bean.getCreator();
        setUserInfo(userInfo, vh);
        vh.tv_time.setText(CommonUtils.getTimeOfDay(bean.getCreateTime()));
        // The floor label is the index followed by "楼", so an index of 3 shows "3楼".
        vh.tv_floor_num.setText(bean.getIndexCount() + "楼");
        initContentType(vh.layout_content, bean.getContent());
        vh.iv_author_icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press even when no listener is set.
                if (onLongClickListener != null) onLongClickListener.onLongClickUserHead(v, position);
                return true;
            }
        });
    }

    private void setUserInfo(final BallQUserEntity userInfo, final BallQCircleCommentItemViewHolder holder) {
        // When the creator is null, none of the author views or the avatar click listener are
        // updated for this row.
        if (userInfo != null) {
            Glide.with(holder.itemView.getContext())
                    .load(ApiUtils.imgUrl(userInfo.getPortrait()))
                    .asBitmap()
                    .placeholder(R.mipmap.user_icon_default)
                    .into(holder.iv_author_icon);
            holder.tv_author_name.setText(userInfo.getFirstName());
            // The "楼主" badge is shown only when getIsAuthor() returns exactly 1.
            holder.tv_LZ.setVisibility(userInfo.getIsAuthor() == 1 ? View.VISIBLE : View.GONE);
            // Verified users (getIsV() == 1) get a c_ffc90c avatar border and the V mark. Everyone
            // else gets a white border with the mark hidden, which also resets recycled rows.
            if (userInfo.getIsV()==1){
                holder.iv_author_icon.setBorderColor(ResUtils.getColor(R.color.c_ffc90c));
                holder.isV.setVisibility(View.VISIBLE);
            }else{
                holder.iv_author_icon.setBorderColor(ResUtils.getColor(R.color.c_ffffff));
                holder.isV.setVisibility(View.GONE);
            }

            List<BallQUserAchievementEntity> achievements = userInfo.getAchievements();
            // With one achievement, its logo goes into icon_1 and icon_2 is hidden. With two, both
            // icons are shown in list order.
            if (achievements != null && achievements.size() > 0) {
                int size = achievements.size();
                if (size == 0) {
                    holder.icon_1.setVisibility(View.INVISIBLE);
                    holder.icon_2.setVisibility(View.INVISIBLE);
                } else if (size == 1) {
                    holder.icon_1.setVisibility(View.VISIBLE);
                    holder.icon_2.setVisibility(View.INVISIBLE);
                    Glide.with(holder.itemView.getContext())
                            .load(ApiUtils.imgUrl(achievements.get(0).getLogo()))
                            .asBitmap()
                            .into(holder.icon_1);
                } else if (size == 2) {
                    holder.icon_1.setVisibility(View.VISIBLE);
                    holder.icon_2.setVisibility(View.VISIBLE);
                    Glide.with(holder.itemView.getContext())
                            .load(ApiUtils.imgUrl(achievements.get(0).getLogo()))
                            .asBitmap()
                            .into(holder.icon_1);
                    Glide.with(holder.itemView.getContext())
                            .load(ApiUtils.imgUrl(achievements.get(1).getLogo()))
                            .asBitmap()
                            .into(holder.icon_2);
                }
            } else {
                // A null or empty achievement list hides both icons with INVISIBLE, so they keep
                // their space in the layout.
                holder.icon_1.setVisibility(View.INVISIBLE);
                holder.icon_2.setVisibility(View.INVISIBLE);
            }
            holder.iv_author_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This cast requires the row's context to be an EventActivity.
                    EventActivity eventActivity = (EventActivity) holder.itemView.getContext();
                    eventActivity.startActivity(UserProfileActivity.class);
                    EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                    em.putClass(UserProfileActivity.class);
                    em.putData("Uid", String.valueOf(userInfo.getUserId()));
                    // The user id is sent as a string under "Uid". The event is posted 250 ms
                    // after startActivity because it is addressed to UserProfileActivity, which is
                    // only being started here.
                    EventPost.postMainThread(em, 250L);
                }
            });
        }
    }


    public void setOnLongClickUserHeadListener(OnLongClickUserHeadListener listener) {
        this.onLongClickListener = listener;
    }

    private void initContentType(LinearLayout layout_content, List<BallQNoteContentEntity> contents) {
        // Old children are removed first because a recycled layout still holds the views of the
        // previous comment.
        layout_content.removeAllViews();
        int size = contents.size();
        for (int i = 0; i < size; i++) {
            BallQNoteContentEntity content = contents.get(i);
            // Only content blocks of type 4 produce a view, and every other type is skipped. A
            // comment made only of other types therefore shows an empty content area.
            switch (content.getType()) {
                case 4:
                    initContentText(layout_content, content);
                    break;
                default:
                    break;
            }
        }
    }

    private void initContentText(LinearLayout layout_content, BallQNoteContentEntity content) {
        TextView tv = new TextView(context);
        tv.setTextColor(color_content_text);
        // Leading and trailing whitespace is trimmed before the text is shown.
        tv.setText(content.getContent().trim());
        tv.setLayoutParams(lp_content_text);
        layout_content.addView(tv);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the constructor's list, so that list must not be null.
        return ballQCircleUserCommentEntityList.size();
    }


    public static final class BallQCircleCommentItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_author_icon;
        TextView tv_author_name;
        TextView tv_LZ;
        ImageView icon_1;
        ImageView icon_2;
        TextView tv_floor_num;
        TextView tv_time;
        TextView tv_content;
        LinearLayout layout_content;
        ImageView isV;

        public BallQCircleCommentItemViewHolder(View itemView) {
            super(itemView);
            iv_author_icon = (CircleImageView) itemView.findViewById(R.id.iv_author_icon);
            tv_author_name = (TextView) itemView.findViewById(R.id.tv_author_name);
            tv_LZ = (TextView) itemView.findViewById(R.id.tv_LZ);
            icon_1 = (ImageView) itemView.findViewById(R.id.icon_1);
            icon_2 = (ImageView) itemView.findViewById(R.id.icon_2);
            tv_floor_num = (TextView) itemView.findViewById(R.id.tv_floor_num);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            layout_content = (LinearLayout) itemView.findViewById(R.id.layout_content);
            isV= (ImageView) itemView.findViewById(R.id.ivV);

        }
    }

    /**
     * The listener receives the long-pressed avatar view and the adapter position captured when
     * the row was bound.
     */
    public interface OnLongClickUserHeadListener {
        void onLongClickUserHead(View view, int position);
    }
}
