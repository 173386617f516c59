/*
 * Binds entries of the championship list to rows showing name, content and formatted start and end
 * times. A click on a row starts ChampionshipDetailActivity. It then posts a NOTIFY_INIT message
 * that carries the clicked entry to that class.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.activity.ChampionshipDetailActivity;

class ChampionshipsAdapter extends WrapRecyclerAdapter<BallQListBean.DataEntry, ChampionshipsHolder> {

    public ChampionshipsAdapter(EventActivity activity) {
        super(activity);
    }

    @Override
    protected ChampionshipsHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new ChampionshipsHolder(EventApp.inflateView(R.layout.fragment_item_championships, parent));
    }

    @Override
    protected void onBindViewHolder2(ChampionshipsHolder holder, BallQListBean.DataEntry dataEntry, int position) {
        // The listener is replaced on every bind, so a recycled row always opens the entry it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // The activity is started before the message is built, and the message is posted
                // 250 ms later on the main thread.
                activity.startActivity(ChampionshipDetailActivity.class);
                EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
                em.putClass(ChampionshipDetailActivity.class);
                // The entry is stored under the DataEntry class name, so the receiver must read it
                // with that same key.
                em.putData(BallQListBean.DataEntry.class.getName(), dataEntry);
                EventPost.postMainThread(em, 250);
            }
        });
        holder.tvTitle.setText(dataEntry.getName());
        holder.tvContent.setText(dataEntry.getContent());
        try {
            // If a time cannot be parsed, the field is set to an empty string so a recycled row
            // keeps no old value. The start and end times use the same format constant.
            CalendarUtils startTime = CalendarUtils.parseStringTZ(dataEntry.getStarttime());
            holder.tvStartTime.setText(startTime.toString(CalendarUtils.ToString.yyyy_MM_dd__HHmmss));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvStartTime.setText("");
        }
        try {
            CalendarUtils endTime = CalendarUtils.parseStringTZ(dataEntry.getEndtime());
            holder.tvEndTime.setText(endTime.toString(CalendarUtils.ToString.yyyy_MM_dd__HHmmss));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvEndTime.setText("");
        }
    }
}
