/*
 * Binds BallQGoBettingRecordEntity rows into the item_go_war_review1 layout, hiding the date
 * header and content parts this list does not use. Each bind fills in the tour line, teams, odds
 * type, stake, odds text, a status flag image, the net result and the tips count. Where time or
 * odds formatting throws, it falls back to empty text.
 */
package com.velvoto.ballq.main.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.FindIdResView;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQGoBettingRecordEntity;
import com.velvoto.ballq.utils.ChoiceUtils;
import com.velvoto.ballq.utils.ImageUtil;

import java.util.List;
import java.util.Locale;

/**
 * The user's own GO picks (go/user/bets/), one per row, shown as GoReplayAdapter shows GO's picks:
 * match, pick with its odds, stake, result flag and net gain (amounts in cents), in the same row
 * layout.
 */
public class BallQGoBettingRecordAdapter extends RecyclerView.Adapter<BallQGoBettingRecordAdapter.RecordHolder> {
    /**
     * Held by reference, not copied, so whoever changes the list must notify the adapter.
     */
    private final List<BallQGoBettingRecordEntity> list;

    public BallQGoBettingRecordAdapter(List<BallQGoBettingRecordEntity> list) {
        this.list = list;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_go_war_review1, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecordHolder holder, int position) {
        BallQGoBettingRecordEntity entity = list.get(position);
        String time;
        try {
            // A parse failure leaves only the short tour name on this line.
            time = CalendarUtils.parseStringTZ(entity.ctime).toString(CalendarUtils.ToString.MM_dd__HHmm);
        } catch (Exception e) {
            time = "";
        }
        holder.tvTourName.setText(entity.tourname_short + " " + time);
        holder.tvHomeName.setText(entity.ht_name);
        holder.tvAwayName.setText(entity.at_name);
        holder.odds_type.setText(ChoiceUtils.getOddsTypeString(entity.odds_type));
        // stake_amount arrives as a string of cents: "1050" becomes 10.50金币. The decimal separator
        // follows the device locale.
        holder.stake_amount.setText(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(entity.stake_amount) / 100) + "金币");
        try {
            // If bettingMsg throws, the text is cleared so a recycled row does not keep the
            // previous record's odds.
            holder.odds_info1.setText(ChoiceUtils.bettingMsg(entity.choice, entity.odds_type, entity.odds_info));
        } catch (Exception e) {
            holder.odds_info1.setText("");
        }
        // Statuses 1, 2 and 3 pick the win, lose and gone flags; any other value shows
        // go_determined_flag, so every status value leads to a flag load.
        switch (entity.status) {
            case 1:
                ImageUtil.loadImage(holder.ivStatus, R.mipmap.go_win_flag);
                break;
            case 2:
                ImageUtil.loadImage(holder.ivStatus, R.mipmap.go_lose_flag);
                break;
            case 3:
                ImageUtil.loadImage(holder.ivStatus, R.mipmap.go_gone_flag);
                break;
            default:
                ImageUtil.loadImage(holder.ivStatus, R.mipmap.go_determined_flag);
                break;
        }
        // win_amount is in cents. Only positive values get an explicit plus, and negatives carry
        // the minus from formatting: 250 shows +2.50, -100 shows -1.00 and 0 shows 0.00.
        holder.win_amount.setText((entity.win_amount > 0 ? "+" : "") + String.format(Locale.getDefault(), "%.2f", entity.win_amount / 100f));
        holder.tips_count.setText(entity.tips_count + " 爆料");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView tvTourName, tvHomeName, tvAwayName, stake_amount, odds_type, odds_info1, win_amount, tips_count;
        ImageView ivStatus;

        RecordHolder(View itemView) {
            super(itemView);
            // The shared row layout's date header and content block are hidden for this list.
            FindIdResView.<View>find(itemView, R.id.tvDate).setVisibility(View.GONE);
            FindIdResView.<View>find(itemView, R.id.content).setVisibility(View.GONE);
            tvTourName = FindIdResView.find(itemView, R.id.tvTourName);
            tvHomeName = FindIdResView.find(itemView, R.id.tvHomeName);
            tvAwayName = FindIdResView.find(itemView, R.id.tvAwayName);
            stake_amount = FindIdResView.find(itemView, R.id.stake_amount);
            odds_type = FindIdResView.find(itemView, R.id.odds_type);
            odds_info1 = FindIdResView.find(itemView, R.id.odds_info1);
            ivStatus = FindIdResView.find(itemView, R.id.ivStatus);
            win_amount = FindIdResView.find(itemView, R.id.win_amount);
            tips_count = FindIdResView.find(itemView, R.id.tips_count);
        }
    }
}
