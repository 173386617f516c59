/*
 * Binds account record beans into rows of a load-more list, showing an amount, a message and a
 * formatted time for each row. The hosting fragment chooses whether rows with an unparseable time
 * get a fixed label or stay blank.
 */
package com.velvoto.ballq.main.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQListParamsV2;
import com.velvoto.ballq.main.adapter.AccountAdapter2.AccountHolder;

class AccountAdapter extends WrapRecyclerLoadMoreAdapter<BallQListParamsV2, AccountHolder> {
    /**
     * Chooses the time cell text when parsing fails: the fixed label when true, empty text when
     * false.
     */
    private boolean isWithDraw;

    public AccountAdapter(EventActivity mActivity, RecyclerView mRecyclerView, OnLoadMoreListener mOnLoadMoreListener) {
        super(mActivity, mRecyclerView, mOnLoadMoreListener);
    }

    public void setWithDraw(boolean withDraw) {
        this.isWithDraw = withDraw;
    }

    @Override
    protected AccountHolder onCreateViewHolder(Activity mActivity, ViewGroup parent, int viewType) {
        return new AccountHolder(EventApp.inflateView(R.layout.item_account_fragment));
    }

    @Override
    protected void onBindViewHolder2(AccountHolder holder, BallQListParamsV2 bean, int position) {
        // The amount cell shows the first non-empty of award, amt and fee. For example, with award
        // "" and amt "5" it shows "5". When all three are empty, fee is shown as it is.
        if (!TextUtils.isEmpty(bean.award)) {
            holder.textView1.setText(bean.award);
        } else if (!TextUtils.isEmpty(bean.amt)) {
            holder.textView1.setText(bean.amt);
        } else {
            holder.textView1.setText(bean.fee);
        }
        holder.textView2.setText(bean.msg);
        // Any exception from parsing or formatting ctime, including a bad or missing value, falls
        // into the catch below instead of failing the bind.
        try {
            CalendarUtils cal = CalendarUtils.parseStringTZ(bean.ctime);
            holder.textView3.setText(cal.toString(CalendarUtils.ToString.MM_dd__HHmm));
        } catch (Exception e) {
            if (isWithDraw) {
                holder.textView3.setText("提现中…");
            } else {
                holder.textView3.setText("");
            }
        }
    }
}
