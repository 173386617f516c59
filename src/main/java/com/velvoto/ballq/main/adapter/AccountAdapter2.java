/*
 * Binds account ledger entries to rows of a load-more list, grouping the rows by day. For each
 * entry the adapter parses ctime into a date and a time, then asks previousDay for the date of the
 * row above. setDataShowing shows the date header only when that date differs, and changes the
 * divider height to match. The amount is parsed as an integer, divided by 100 and formatted
 * according to accountType. Callers should set accountType with setAccountType before rows are
 * bound.
 */
package com.velvoto.ballq.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.l.d.EventApp;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.FindIdResView;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.utils.CommonUtils;

import java.util.Locale;

public class AccountAdapter2 extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, AccountAdapter2.AccountHolder> {
    /**
     * These values select the amount format in onBindViewHolder2. Any other accountType leaves
     * textView3 untouched, including the default 0 when setAccountType is never called.
     */
    public static final byte ACCOUNT_BALANCE = 0x01;
    public static final byte ACCOUNT_GOLD_COIN = 0x02;
    private byte accountType;

    public AccountAdapter2(EventActivity activity, RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        super(activity, recyclerView, onLoadMoreListener);
    }

    /**
     * Only rows bound after this call use the new type, so the list has to be refreshed for rows
     * already on screen.
     */
    public final void setAccountType(byte account) {
        accountType = account;
    }

    @Override
    protected AccountHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new AccountHolder(((EventApp) activity.getApplication()).inflate(R.layout.item_account2, parent));
    }

    @Override
    protected void onBindViewHolder2(AccountHolder holder, final BallQListBean.DataEntry dataEntry, int position) {
        try {
            // If parsing fails, the catch block hides the header and clears the time.
            CalendarUtils cTime = CalendarUtils.parseStringTZ(dataEntry.ctime);
            String MMdd = cTime.toString(CalendarUtils.ToString.MM_dd);
            holder.tvDate.setText(MMdd);
            holder.textView1.setText(cTime.toString(CalendarUtils.ToString.HHmm));
            // only show the date header on the first entry of each day
            String prevDay = previousDay(this, position);
            // A null previous day means either the first row or an unparsable row above, and both
            // cases start a new day group.
            if (prevDay == null) {
                setDataShowing(holder, true);
            } else {
                if (MMdd.equals(prevDay)) {
                    setDataShowing(holder, false);
                } else {
                    setDataShowing(holder, true);
                }
            }
            // The comparison uses the item just above in the list, so grouping does not depend
            // on bind order.
        } catch (Exception e) {
            // When parsing fails, the row shows no header and no time, but it still shows the note
            // and amount below.
            setDataShowing(holder, false);
            holder.textView1.setText("");
        }
        holder.textView2.setText(dataEntry.note);
        // An unparsable amount falls back to 0, so "abc" shows as "0.00元" in balance mode and "0"
        // in coin mode.
        int amt = 0;
        try {
            amt = Integer.parseInt(dataEntry.amt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        switch (accountType) {
            case ACCOUNT_BALANCE:
                // For example, 1234 becomes 12.34 and shows "+12.34元", -500 shows "-5.00元", and 0
                // shows "0.00元" with no plus sign. The decimal separator follows the device
                // locale.
                float f = amt * 1f / 100;
                String tmp = String.format(Locale.getDefault(), "%.2f", f);
                String amtResult = null;
                if (f > 0f) amtResult = "+" + tmp + "元"; else amtResult = tmp + "元";
                holder.textView3.setText(amtResult);
                break;
            case ACCOUNT_GOLD_COIN:
                // Integer division truncates toward zero, so 250 shows "+2" and -250 shows "-2".
                // Because the sign test uses amt rather than the quotient, 50 shows "+0".
                String s = amt > 0 ? "+" + (amt / 100) : String.valueOf(amt / 100);
                holder.textView3.setText(String.valueOf(s));
                break;
            default:
                break;
        }
    }

    /**
     * MM_dd of the row above position in adapter; null for the first row or when that row's time
     * fails to parse. WithdrawalsAdapter groups its rows by day the same way.
     */
    static String previousDay(WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, ?> adapter, int position) {
        if (position <= 0) return null;
        try {
            return CalendarUtils.parseStringTZ(adapter.getItem(position - 1).ctime).toString(CalendarUtils.ToString.MM_dd);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Both branches set visibility and height because holders are recycled, and a row must undo
     * the header state of whatever it showed before. The divider ivLine is 45dp tall with the
     * header and 30dp without it.
     */
    public void setDataShowing(AccountHolder holder, boolean isToShow) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.ivLine.getLayoutParams();
        if (isToShow) {
            holder._iv1.setVisibility(View.VISIBLE);
            holder._iv2.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.VISIBLE);
            lp.height = CommonUtils.dip2px(activity, 45);
        } else {
            holder._iv1.setVisibility(View.GONE);
            holder._iv2.setVisibility(View.GONE);
            holder.tvDate.setVisibility(View.GONE);
            lp.height = CommonUtils.dip2px(activity, 30);
        }
        holder.ivLine.setLayoutParams(lp);
    }

    public static class AccountHolder extends RecyclerView.ViewHolder {
        ImageView _iv1;
        ImageView _iv2;
        TextView tvDate;
        public TextView textView1;
        public TextView textView2;
        public TextView textView3;
        ImageView ivLine;

        public AccountHolder(View itemView) {
            super(itemView);
            _iv1 = FindIdResView.find(itemView, R.id._iv1);
            _iv2 = FindIdResView.find(itemView, R.id._iv2);
            tvDate = FindIdResView.find(itemView, R.id.tvDate);
            textView1 = FindIdResView.find(itemView, R.id.textView1);
            textView2 = FindIdResView.find(itemView, R.id.textView2);
            textView3 = FindIdResView.find(itemView, R.id.textView3);
            ivLine = FindIdResView.find(itemView, R.id.ivLine);
        }
    }
}
