/*
 * Binds prediction history records, each a JSONObject from the inherited dataList, to RecyclerView
 * rows. A date header shows only on the first row and where the day changes from the row above.
 * Each row shows the tournament and kick-off time, both team names, the stake and winnings in
 * hundredths, an odds summary built by ChoiceUtils, and a status flag image. Tapping the content
 * label toasts the record's content. Tapping the tips count opens MatchDetailActivity for the
 * record's eid and etype.
 */
package com.velvoto.ballq.main.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.ToastUtil2;
import com.velvoto.ballq.R;
import com.velvoto.ballq.main.activity.MatchDetailActivity;
import com.velvoto.ballq.utils.ChoiceUtils;
import com.velvoto.ballq.utils.ImageUtil;

import java.util.Locale;

import org.json.JSONObject;

public class GoReplayAdapter extends WrapJsonObjectRecyclerAdapter<GoReplayAdapter.GoReplayHolder> {
    @Override
    public GoReplayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching keeps the root's layout_ attributes
        // sized against the RecyclerView.
        return new GoReplayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_go_war_review1, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(GoReplayHolder holder, int position) {
        // A null record leaves the recycled row showing whatever it last displayed.
        final JSONObject json = dataList.get(position);
        if (json != null) {
            // The header is compared with the previous record only by month and day. For example,
            // records at 5-3 10:00 then 5-3 18:00 hide the second header, while 5-3 then 5-4 shows
            // it. If either time fails to parse, the header is shown.
            if (position == 0) {
                holder.tvDate.setVisibility(View.VISIBLE);
            } else if (position > 0) {
                try {
                    CalendarUtils cal = CalendarUtils.parseStringTZ(json.optString("ctime"));
                    CalendarUtils calLast = CalendarUtils.parseStringTZ(dataList.get(position - 1).optString("ctime"));
                    if (calLast.month == cal.month && calLast.day == cal.day) {
                        holder.tvDate.setVisibility(View.GONE);
                    } else {
                        holder.tvDate.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    holder.tvDate.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
            try {
                // The time is parsed again here for the labels. If that fails, the header is
                // hidden and the tournament line is cleared, overriding the decision above.
                CalendarUtils cal = CalendarUtils.parseStringTZ(json.optString("ctime"));
                if (holder.tvDate.getVisibility() == View.VISIBLE) {
                    holder.tvDate.setText(String.valueOf(cal.month + "月" + cal.day + "日"));
                }
                holder.tvTourName.setText(json.optString("tourname_short") + " " + cal.month + "-" + cal.day + " " + cal.hour + ":" + cal.minute);
            } catch (Exception e) {
                holder.tvDate.setVisibility(View.GONE);
                holder.tvTourName.setText("");
                e.printStackTrace();
            }
            holder.tvHomeName.setText(json.optString("ht_name"));
            holder.tvAwayName.setText(json.optString("at_name"));

            // The stake is in hundredths. 12345 shows "+123.45" and -500 shows "-5.00", since the
            // minus sign comes from the number itself. A missing key gives NaN from optDouble,
            // which gets no "+". The decimal separator follows the default locale.
            double stake_amount = json.optDouble("stake_amount");
            holder.stake_amount.setText((stake_amount > 0 ? "+" : "") + String.format(Locale.getDefault(), "%.2f", stake_amount / 100) + "金币");

            String odds_type = json.optString("odds_type");
            String choice = json.optString("choice");
            String odds_info = json.optString("odds_info");
            holder.odds_type.setText(ChoiceUtils.getOddsTypeString(odds_type));
            // Cleared first so a recycled row does not keep an old second line.
            holder.odds_info2.setText("");
            try {
                holder.odds_info1.setText(ChoiceUtils.bettingMsg(choice, odds_type, odds_info));
                // When odds_info holds both sides of a pair, the second line shows the side not
                // chosen. For example, choice "OO" with both OO and UO present shows the UO
                // message. Each later pair that matches overwrites the line, so HO/AO wins over
                // the others.
                if (odds_info.contains("OO") && odds_info.contains("UO")) {
                    holder.odds_info2.setText(ChoiceUtils.bettingMsg(choice.equals("OO") ? "UO" : "OO", odds_type, odds_info));
                }

                if (odds_info.contains("MLH") && odds_info.contains("MLA")) {
                    holder.odds_info2.setText(ChoiceUtils.bettingMsg(choice.equals("MLH") ? "MLA" : "MLH", odds_type, odds_info));
                }

                if (odds_info.contains("HO") && odds_info.contains("AO")) {
                    holder.odds_info2.setText(ChoiceUtils.bettingMsg(choice.equals("HO") ? "AO" : "HO", odds_type, odds_info));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Statuses -1, 0 and 4 share the same flag. Any other value leaves the previous image.
            switch (json.optInt("status")) {
                case -1:
                    ImageUtil.loadImage(holder.ivStatus, R.mipmap.go_determined_flag);
                    break;
                case 0:
                    ImageUtil.loadImage(holder.ivStatus, R.mipmap.go_determined_flag);
                    break;
                case 1://WIN
                    ImageUtil.loadImage(holder.ivStatus, R.mipmap.go_win_flag);
                    break;
                case 2://LOSE
                    ImageUtil.loadImage(holder.ivStatus, R.mipmap.go_lose_flag);
                    break;
                case 3://GONE
                    ImageUtil.loadImage(holder.ivStatus, R.mipmap.go_gone_flag);
                    break;
                case 4:
                    ImageUtil.loadImage(holder.ivStatus, R.mipmap.go_determined_flag);
                    break;
            }

            // A missing win_amount reads as 0 and shows "0.00". 250 shows "+2.50".
            int win_amount = json.optInt("win_amount");
            holder.win_amount.setText((win_amount > 0 ? "+" : "") + String.format(Locale.getDefault(), "%.2f", win_amount * 1.0f / 100));
            int tips_count = json.optInt("tips_count");
            holder.tips_count.setText(tips_count + " 爆料");

            final String content = json.optString("content");
            // A disabled view does not fire its click listener, so an empty content never produces
            // a toast.
            holder.content.setEnabled(!TextUtils.isEmpty(content));
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil2.show(holder.itemView.getContext(), content);
                }
            });

            holder.tips_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // eid and etype are read from the record when the click happens and passed as
                    // extras to the match detail screen.
                    String eid = json.optString("eid");
                    String etype = json.optString("etype");
                    Intent intent = new Intent(holder.itemView.getContext(), MatchDetailActivity.class);
                    intent.putExtra("eid", eid);
                    intent.putExtra("etype", etype);
                    holder.itemView.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets values.
     */
    class GoReplayHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvTourName, tvHomeName, tvAwayName, stake_amount, odds_type, odds_info1, odds_info2, win_amount, content, tips_count;
        ImageView ivStatus;

        public GoReplayHolder(View itemView) {
            super(itemView);
            tvDate = FindIdResView.find(itemView, R.id.tvDate);
            tvTourName = FindIdResView.find(itemView, R.id.tvTourName);
            tvHomeName = FindIdResView.find(itemView, R.id.tvHomeName);
            tvAwayName = FindIdResView.find(itemView, R.id.tvAwayName);
            stake_amount = FindIdResView.find(itemView, R.id.stake_amount);
            odds_type = FindIdResView.find(itemView, R.id.odds_type);
            odds_info1 = FindIdResView.find(itemView, R.id.odds_info1);
            odds_info2 = FindIdResView.find(itemView, R.id.odds_info2);
            ivStatus = FindIdResView.find(itemView, R.id.ivStatus);
            win_amount = FindIdResView.find(itemView, R.id.win_amount);
            content = FindIdResView.find(itemView, R.id.content);
            tips_count = FindIdResView.find(itemView, R.id.tips_count);
        }
    }
}
