/*
 * Binds each UserMessageRecordEntity into the item_information layout: avatar and V badge,
 * nickname, a type label taken from etype, date and time from ctime, and the text from cont. The
 * layout's reward block is hidden for every row. Row taps open a detail screen for only two etype
 * values, using the same two routes as the favourites list: a delayed NOTIFY_INIT event for tips
 * and an int info_id extra for articles.
 */
package com.velvoto.ballq.main.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.view.CircleImageView;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.UserMessageRecordEntity;
import com.velvoto.ballq.main.activity.ArticleDetailActivity;
import com.velvoto.ballq.main.activity.TipDetailActivity;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.ImageUtil;

import java.util.List;

/**
 * The user's notifications (item_information): who, about what, when and the text. A row about a
 * tip (etype 38) opens the tip, one about an article (etype 49) opens the article.
 */
public class BallQUserMessageRecordAdapter extends RecyclerView.Adapter<BallQUserMessageRecordAdapter.MessageHolder> {

    /**
     * Held by reference from the caller; this adapter never changes it.
     */
    private List<UserMessageRecordEntity> messageList;

    public BallQUserMessageRecordAdapter(List<UserMessageRecordEntity> messageList) {
        this.messageList = messageList;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        final UserMessageRecordEntity entity = messageList.get(position);
        // pt goes through ApiUtils.imgUrl before loading, and the default avatar resource is
        // passed along with it.
        ImageUtil.loadImage(holder.ivUserIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(entity.pt));
        // UserProfileUtils sets the V badge from isv and is given both the avatar and the badge
        // views.
        UserProfileUtils.setUserV(entity.isv, holder.ivUserIcon, holder.ivV);
        holder.tvUserNickName.setText(entity.fname);
        // An etype outside 38, 49 and 54 gets an empty label, unlike the "?" shown in the
        // favourites list.
        if (EmptyUtils.isStringValue(entity.etype, "38")) {
            holder.tvInformationType.setText("爆料");
        } else if (EmptyUtils.isStringValue(entity.etype, "49")) {
            holder.tvInformationType.setText("球经");
        } else if (EmptyUtils.isStringValue(entity.etype, "54")) {
            holder.tvInformationType.setText("关注");
        } else {
            holder.tvInformationType.setText("");
        }
        // Date and time are both cleared on a parse failure so recycled rows show no stale values.
        try {
            CalendarUtils cTime = CalendarUtils.parseStringTZ(entity.ctime);
            holder.tvDate.setText(cTime.toString(CalendarUtils.ToString.MMdd));
            holder.tvTime.setText(cTime.toString(CalendarUtils.ToString.HHmm));
        } catch (Exception e) {
            holder.tvDate.setText("");
            holder.tvTime.setText("");
        }
        holder.tvCommentContent.setText(entity.cont);
        // Hidden on every bind, because this list never shows the layout's reward block.
        holder.vgRewards.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 54 and unknown types have no target, so tapping them does nothing.
                if (EmptyUtils.isStringValue(entity.etype, "38")) {
                    // The tip id travels in the NOTIFY_INIT event posted 250 ms later on the main
                    // thread, not as an intent extra.
                    v.getContext().startActivity(new Intent(v.getContext(), TipDetailActivity.class));
                    EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                    BallQListBean.DataEntry tmp = new BallQListBean.DataEntry();
                    tmp.setEid("1");
                    tmp.setId(entity.eid);
                    em.putClass(TipDetailActivity.class);
                    em.putData(BallQListBean.DataEntry.class.getName(), tmp);
                    EventPost.postMainThread(em, 250);
                } else if (EmptyUtils.isStringValue(entity.etype, "49")) {
                    Intent intent = new Intent(v.getContext(), ArticleDetailActivity.class);
                    try {
                        // A non-numeric eid ends the click without opening anything.
                        intent.putExtra("info_id", Integer.parseInt(entity.eid));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messageList == null ? 0 : messageList.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        CircleImageView ivUserIcon;
        ImageView ivV;
        TextView tvUserNickName;
        TextView tvInformationType;
        TextView tvDate;
        TextView tvTime;
        TextView tvCommentContent;
        ViewGroup vgRewards;

        MessageHolder(View itemView) {
            super(itemView);
            ivUserIcon = FindIdResView.find(itemView, R.id.ivUserIcon);
            ivV = FindIdResView.find(itemView, R.id.ivV);
            tvUserNickName = FindIdResView.find(itemView, R.id.tvUserNickName);
            tvInformationType = FindIdResView.find(itemView, R.id.tvInformationType);
            tvDate = FindIdResView.find(itemView, R.id.tvDate);
            tvTime = FindIdResView.find(itemView, R.id.tvTime);
            tvCommentContent = FindIdResView.find(itemView, R.id.tvCommentContent);
            vgRewards = FindIdResView.find(itemView, R.id.vgRewards);
        }
    }
}
