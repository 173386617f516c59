/*
 * Binds entries into AccountAdapter2.AccountHolder rows of the item_account2 layout in a load-more
 * recycler list, showing each entry's time, verify_status and a signed amount. Rows are grouped by
 * day: the date and two icons appear only on a row whose MM-dd differs from what
 * AccountAdapter2.previousDay returns for its position.
 */
package com.velvoto.ballq.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQListBean;

import java.util.Locale;

public class WithdrawalsAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, AccountAdapter2.AccountHolder> {

    public WithdrawalsAdapter(EventActivity activity, RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView, onLoadMoreListener);
    }

    @Override
    protected AccountAdapter2.AccountHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new AccountAdapter2.AccountHolder(LayoutInflater.from(activity).inflate(R.layout.item_account2, parent, false));
    }

    /**
     * Shows or hides the date and both icons together. Callers pass false for rows that continue
     * the previous row's day or whose time cannot be parsed.
     */
    public void setDataShowing(AccountAdapter2.AccountHolder holder, boolean isToShow) {
        if (isToShow) {
            holder._iv1.setVisibility(View.VISIBLE);
            holder._iv2.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.VISIBLE);
        } else {
            holder._iv1.setVisibility(View.GONE);
            holder._iv2.setVisibility(View.GONE);
            holder.tvDate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindViewHolder2(AccountAdapter2.AccountHolder holder, BallQListBean.DataEntry dataEntry, int position) {
        try {
            CalendarUtils cTime = CalendarUtils.parseStringTZ(dataEntry.ctime);
            String MMdd = cTime.toString(CalendarUtils.ToString.MM_dd);
            holder.tvDate.setText(MMdd);
            holder.textView1.setText(cTime.toString(CalendarUtils.ToString.HHmm));
            // Rows from the same day as the row above them hide the date and both icons.
            if (!MMdd.equals(AccountAdapter2.previousDay(this, position))) {
                setDataShowing(holder, true);
            } else {
                setDataShowing(holder, false);
            }
        } catch (Exception e) {
            // A missing or unparsable ctime hides the day header and blanks the time, so a
            // recycled row does not keep an earlier entry's values.
            setDataShowing(holder, false);
            holder.textView1.setText("");
        }
        holder.textView2.setText(dataEntry.verify_status);
        // amount is in hundredths; a null or non-integer value counts as 0.
        int amount = 0;
        try {
            amount = Integer.parseInt(dataEntry.amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Shown with two decimals and a "+" only when positive, e.g. "12345" gives "+123.45",
        // "-500" gives "-5.00" and 0 gives "0.00"; the decimal separator follows the default
        // locale.
        float f = amount * 1.0f / 100;
        String s = String.format(Locale.getDefault(), "%.2f", f);
        if (f > 0) {
            s = "+" + s;
        }
        holder.textView3.setText(s);
    }
}
