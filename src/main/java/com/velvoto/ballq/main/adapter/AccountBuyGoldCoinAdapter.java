/*
 * Shows gold-coin purchase options as a single-choice list. Tapping a row stores its position in
 * selectedItem. It then posts the entry's id under "BuyId" in a NOTIFY_REFRESH event addressed to
 * AccountFragment2, and redraws the list so that only the selected row is gold.
 */
package com.velvoto.ballq.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.ResUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.fragment.AccountFragment2;

public class AccountBuyGoldCoinAdapter extends WrapRecyclerAdapter<BallQListBean.DataEntry, AccountBuyGoldCoinAdapter.BuyGoldCoinHolder> {
    /**
     * The value -1 means nothing is selected, since no bind position ever equals it.
     */
    private int selectedItem = -1;

    public AccountBuyGoldCoinAdapter(EventActivity activity) {
        super(activity);
    }

    @Override
    protected BuyGoldCoinHolder onCreateViewHolder(Activity activity, ViewGroup parent, int viewType) {
        return new BuyGoldCoinHolder(LayoutInflater.from(activity)
                .inflate(R.layout.pw_account_buy_gold_item, parent, false));
    }

    @Override
    protected void onBindViewHolder2(BuyGoldCoinHolder holder, final BallQListBean.DataEntry dataEntry, final int position) {
        holder.tv.setText(dataEntry.content);
        // The color is set in both cases, so recycled rows lose an earlier gold color.
        holder.tv.setTextColor(ResUtils.getColor(activity.getResources(),
                position == selectedItem ? R.color.gold : R.color.c_3a3a3a));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener stores the position captured at bind time. Every row is rebound
                // after notifyDataSetChanged, which replaces the listeners with fresh positions.
                selectedItem = position;
                EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                em.putClass(AccountFragment2.class);
                em.putData("BuyId", dataEntry.id);
                EventPost.postMainThread(em);
                // A full redraw is needed because the previously selected row also has to go back
                // to the normal color.
                notifyDataSetChanged();
            }
        });
    }

    static class BuyGoldCoinHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public BuyGoldCoinHolder(View itemView) {
            super(itemView);
            tv = FindIdResView.find(itemView, R.id.textView1);
        }
    }
}
