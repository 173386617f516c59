/*
 * Supplies fifteen consecutive dates, from seven days before today to seven days after, as rows of
 * yyyyMMdd text. The date held in nowCalendar is drawn in c_3a3a3a and every other date in
 * c_0068b7. Tapping a date posts a NOTIFY_REFRESH event with that date to MatchesFragment,
 * FootBallFragment and BasketBallFragment. It then makes that date the highlighted date and the
 * checked position, and redraws all rows.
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
import com.library.l.d.utils.ResUtils;
import com.velvoto.ballq.R;

import java.util.ArrayList;
import java.util.List;

class DateAdapter extends WrapRecyclerAdapter<CalendarUtils, DateHolder> {

    /**
     * Compared with isSameDay, so it matches a list entry by day even though it is a separate
     * object.
     */
    private CalendarUtils nowCalendar;
    /**
     * An index into the date list; 7 is today, the middle of the 15 entries.
     */
    private int checkPosition;

    public int getCheckPosition() {
        return checkPosition;
    }

    private void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    private void setNowCalendar(CalendarUtils nowCalendar) {
        this.nowCalendar = nowCalendar;
    }

    public DateAdapter(EventActivity activity) {
        super(activity);

        CalendarUtils today = new CalendarUtils();
        List<CalendarUtils> list = new ArrayList<>();
        // Index i holds today plus (i - 7) days, so index 0 is a week ago and index 14 a week
        // ahead.
        list.add(new CalendarUtils(today.year, today.month, today.day - 7));
        list.add(new CalendarUtils(today.year, today.month, today.day - 6));
        list.add(new CalendarUtils(today.year, today.month, today.day - 5));
        list.add(new CalendarUtils(today.year, today.month, today.day - 4));
        list.add(new CalendarUtils(today.year, today.month, today.day - 3));
        list.add(new CalendarUtils(today.year, today.month, today.day - 2));
        list.add(new CalendarUtils(today.year, today.month, today.day - 1));
        list.add(new CalendarUtils(today.year, today.month, today.day));
        list.add(new CalendarUtils(today.year, today.month, today.day + 1));
        list.add(new CalendarUtils(today.year, today.month, today.day + 2));
        list.add(new CalendarUtils(today.year, today.month, today.day + 3));
        list.add(new CalendarUtils(today.year, today.month, today.day + 4));
        list.add(new CalendarUtils(today.year, today.month, today.day + 5));
        list.add(new CalendarUtils(today.year, today.month, today.day + 6));
        list.add(new CalendarUtils(today.year, today.month, today.day + 7));
        refreshDataList(list, false);
        nowCalendar = new CalendarUtils();
        setCheckPosition(7);
    }

    @Override
    protected DateHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new DateHolder(EventApp.inflateView(R.layout.item_only_tv, parent));
    }

    @Override
    protected void onBindViewHolder2(DateHolder holder, final CalendarUtils cal, final int position) {
        holder.textView1.setText(cal.toString(CalendarUtils.ToString.yyyyMMdd));
        holder.textView1.setTextColor(ResUtils.getColor(CalendarUtils.isSameDay(nowCalendar, cal) ?
                R.color.c_3a3a3a : R.color.c_0068b7));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receivers get the tapped CalendarUtils object under its class name, and the
                // event is posted before the highlight changes.
                EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                em.putClass(MatchesFragment.class, FootBallFragment.class, BasketBallFragment.class);
                em.putData(CalendarUtils.class.getName(), cal);
                EventPost.postMainThread(em);
                setNowCalendar(cal);
                setCheckPosition(position);
                // A full redraw is needed because both the old and the new highlighted rows change
                // color.
                notifyDataSetChanged();
            }
        });
    }
}
