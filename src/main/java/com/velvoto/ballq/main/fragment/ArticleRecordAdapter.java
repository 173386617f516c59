/*
 * Adapter for a paged RecyclerView of BallQListBean.DataEntry rows, built on
 * WrapRecyclerLoadMoreAdapter, which is handed the load-more listener. Each row inflates
 * layout_ballq_info_item into an ArticleRecordHolder. onBindViewHolder2 fills the avatar, the
 * verified badge, the name, the title, the counts and the creation time. It also sets a click
 * handler that opens ArticleDetailActivity and then posts a delayed NOTIFY_INIT event carrying
 * that row's data to that activity class. The owning fragment sets isUserSelf through setUserSelf
 * before each result list is applied.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.ResUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.activity.ArticleDetailActivity;
import com.velvoto.ballq.main.activity.BallQInfoRecordActivity;

class ArticleRecordAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, ArticleRecordHolder>
{
    private boolean isUserSelf;
    /**
     * These hold resource ids from R, not resolved ARGB values.
     */
    private final int color = R.color.c_7ecef4;
    private final int colorAttention = R.color.c_ffffff;

    public ArticleRecordAdapter(EventActivity activity, RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener)
    {
        super(activity, recyclerView, onLoadMoreListener);
    }

    public void setUserSelf(boolean userSelf)
    {
        isUserSelf = userSelf;
    }

    @Override
    protected ArticleRecordHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType)
    {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, because RecyclerView attaches item views itself.
        return new ArticleRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ballq_info_item, parent, false));
    }

    @Override
    protected void onBindViewHolder2(ArticleRecordHolder holder, final BallQListBean.DataEntry data, int position)
    {
        // The listener is replaced on every bind because holders are recycled; each new listener
        // captures the data of the row now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ArticleDetailActivity reads the article id from the "info_id" extra.
                activity.startActivity(new Intent(activity, ArticleDetailActivity.class).putExtra("info_id", Integer.parseInt(data.getId())));
                // The event is posted 250 after the activity start and is addressed by putClass to
                // ArticleDetailActivity, so it is delivered to that screen rather than to this
                // list.
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                // The receiver must read the entry under the fully qualified name of
                // BallQListBean.DataEntry, the key used here.
                em.putData(BallQListBean.DataEntry.class.getName(), data);
                em.putClass(ArticleDetailActivity.class);
                EventPost.postMainThread(em, 250);
            }
        });

        setAttention(holder, data);
        setCollection(holder, data, position);

        ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getPt()), holder.ivUserIcon, R.drawable.circle_gray);
        // An isv of exactly 1 gives a c_ffc90c border and a visible badge; any other value, such
        // as 0, gives a white border and GONE, so the badge takes no layout space.
        holder.ivUserIcon.setBorderColor(ResUtils.getColor(data.getIsv() == 1 ? R.color.c_ffc90c : R.color.c_ffffff));
        holder.isV.setVisibility(data.getIsv() == 1 ? View.VISIBLE : View.GONE);
        holder.tv_ballq_info_author_name.setText(data.getFname());
        holder.tv_ballq_info_title.setText(data.getTitle());
        holder.tv_ballq_info_comments_count.setText(data.getComcount());
        holder.tv_ballq_info_read_counts.setText(data.getBoncount());
        // A ctime that fails to parse or format must not break the bind, so any exception here
        // falls back to an empty time.
        try
        {
            CalendarUtils cTime = CalendarUtils.parseStringTZ(data.getCtime());
            holder.tv_ballq_info_create_time.setText(cTime.toString(CalendarUtils.ToString.MM_dd__HHmm));
        } catch (Exception e)
        {
            // The text is cleared rather than left alone because a recycled holder would otherwise
            // still show the previous row's time.
            holder.tv_ballq_info_create_time.setText("");
            e.printStackTrace();
        }
    }

    private void setAttention(ArticleRecordHolder holder, BallQListBean.DataEntry data)
    {
    }

    private void setCollection(ArticleRecordHolder holder, BallQListBean.DataEntry data, int position)
    {
    }

    /**
     * Opens BallQInfoRecordActivity with the "uid" extra it reads.
     */
    private void toRewards(String uid)
    {
        activity.startActivity(new Intent(activity, BallQInfoRecordActivity.class).putExtra("uid", uid));
        // The event is addressed to ArticleRecordFragment, whose onNotifyThisClass reads the value
        // under the same "Uid" key when it handles NOTIFY_INIT.
        EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
        em.putClass(ArticleRecordFragment.class);
        em.putData("Uid", uid);
        EventPost.postMainThread(em, 250);
    }
}
