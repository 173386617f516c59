/*
 * Binds BallQListBean.DataEntry items to item_information rows and makes each row open a detail
 * screen. Tapping a row with etype "38" opens TipDetailActivity. A row with etype "49" opens
 * ArticleDetailActivity with the entry's eid as an int "info_id" extra. Rows with other types do
 * nothing on tap. After either start, a NOTIFY_INIT is posted to that activity with a delay of
 * 250. It carries a new DataEntry whose eid is "1" and whose id is the tapped entry's eid.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.EmptyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.activity.ArticleDetailActivity;
import com.velvoto.ballq.main.activity.TipDetailActivity;

/**
 * 信息适配器
 */

class InformationAdapter extends WrapRecyclerAdapter<BallQListBean.DataEntry, InformationHolder> {

    public InformationAdapter(EventActivity activity) {
        super(activity);
    }


    @Override
    protected InformationHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new InformationHolder(EventApp.inflateView(R.layout.item_information, parent));
    }

    @Override
    protected void onBindViewHolder2(InformationHolder holder, final BallQListBean.DataEntry dataEntry, int position) {
        // Only the click listener is set here. The listener captures dataEntry, so it acts on the
        // item bound at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isStringValue(dataEntry.getEtype(), "38")){
                    activity.startActivity(TipDetailActivity.class);
                    EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                    // The event sends a fresh entry instead of the tapped one, with its id taken
                    // from the tapped entry's eid.
                    BallQListBean.DataEntry tmp = new BallQListBean.DataEntry();
                    tmp.setEid("1");
                    tmp.setId(dataEntry.getEid());
                    em.putClass(TipDetailActivity.class);
                    em.putData(BallQListBean.DataEntry.class.getName(), tmp);
                    EventPost.postMainThread(em, 250);
                }
                if (EmptyUtils.isStringValue(dataEntry.getEtype(), "49")){
                    // eid must parse as a decimal int; otherwise Integer.parseInt throws
                    // NumberFormatException inside the click handler.
                    activity.startActivity(new Intent(activity, ArticleDetailActivity.class).putExtra("info_id", Integer.parseInt(dataEntry.getEid())));
                    EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                    BallQListBean.DataEntry tmp = new BallQListBean.DataEntry();
                    tmp.setEid("1");
                    tmp.setId(dataEntry.getEid());
                    em.putClass(ArticleDetailActivity.class);
                    em.putData(BallQListBean.DataEntry.class.getName(), tmp);
                    EventPost.postMainThread(em, 250);
                }

            }
        });
    }
}
