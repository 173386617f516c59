/*
 * Renders comment rows in a load-more list. Each row shows the commenter's avatar, verified mark,
 * nickname, text and time. Tapping the avatar opens the user profile screen and then sends it the
 * uid through a delayed event. A long press is passed, with the row position, to an optional
 * listener set from outside.
 */
package com.velvoto.ballq.main.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.adapter.BallQCircleCommentItemAdapter;
import com.velvoto.ballq.user.UserProfileUtils;

/**
 * 评论详情
 */
class TipDetailAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, TipDetailHolder> {
    /**
     * Optional listener. While it is null, long presses are still consumed but do nothing.
     */
    private BallQCircleCommentItemAdapter.OnLongClickUserHeadListener onLongClickListener;

    public TipDetailAdapter(EventActivity activity, RecyclerView r, OnLoadMoreListener onLoadMoreListener) {
        super(activity, r, onLoadMoreListener);
    }

    public void setOnLongClickUserHeadListener(BallQCircleCommentItemAdapter.OnLongClickUserHeadListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    protected TipDetailHolder onCreateViewHolder(Activity activity, ViewGroup parent, int position) {
        return new TipDetailHolder(EventApp.inflateView(R.layout.item_comment, parent));
    }

    @Override
    protected void onBindViewHolder2(TipDetailHolder holder, final BallQListBean.DataEntry data, final int position) {
        holder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen is started without extras. The uid reaches it only through
                // the NOTIFY_INIT event, which is posted afterwards with a delay of 250.
                activity.startActivity(UserProfileActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(UserProfileActivity.class);
                em.putData("Uid", data.getUid());
                EventPost.postMainThread(em, 250);
            }
        });
        holder.ivUserIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClickUserHead(v, position);
                }
                // Returns true even when no listener is set, so the long press is consumed and the
                // normal click does not also fire.
                return true;
            }
        });
        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getPt()), holder.ivUserIcon, R.drawable.circle_gray);
        UserProfileUtils.setUserV(data.getIsv(), holder.ivUserIcon, holder.ivV);
        holder.tvContent.setText(data.getCont());
        // Leading and trailing whitespace is trimmed from the nickname before it is shown.
        holder.tvUserNickName.setText(data.getFname().trim());
        // If the comment time cannot be parsed or formatted, the row hides the time instead of
        // showing a wrong value.
        try {
            holder.tvCommentTime.setText(CalendarUtils.parseStringTZ(data.getCtime()).getCommentTime());
            holder.tvCommentTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvCommentTime.setVisibility(View.GONE);
        }
    }

}
