/*
 * Binds one JSONObject per row from the base class's dataList. Every field is read with opt
 * methods, so a missing key falls back to a default instead of throwing. Profit arrives in cents
 * and is shown with two decimals, with an explicit plus when it is positive.
 */
package com.velvoto.ballq.main.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.FindIdResView;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.utils.ImageUtil;

import org.json.JSONObject;

import java.util.Locale;

/**
 * One GO player per row (go/ranklist/): rank, avatar, nickname with the V badge, won/lost/push
 * counts and the profit in gold coins (cents in the reply).
 */
public class GoRankingAdapter extends WrapJsonObjectRecyclerAdapter<GoRankingAdapter.GoRankingHolder> {
    @Override
    public GoRankingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoRankingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_go_ranking, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(GoRankingHolder holder, int position) {
        JSONObject json = dataList.get(position);
        // A missing rank falls back to the 1-based row index, so the third row shows 3.
        holder.tvRanking.setText(String.valueOf(json.optInt("rank", position + 1)));
        ImageUtil.loadImage(holder.ivUserIcon, R.mipmap.user_icon_default, ApiUtils.imgUrl(json.optString("pt")));
        // Only an isv of exactly 1 shows the badge; a missing key reads as 0 and hides it.
        holder.ivV.setVisibility(json.optInt("isv") == 1 ? View.VISIBLE : View.GONE);
        holder.tvUserNickName.setText(json.optString("fname"));
        // Missing counts become empty strings, giving text such as "赢 输 走".
        holder.tvRecord.setText(json.optString("win") + "赢 " + json.optString("lose") + "输 " + json.optString("go") + "走");
        long profit = json.optLong("profit");
        // A profit of 1234 cents shows +12.34金币, -50 shows -0.50金币, and a missing profit reads as
        // 0 and shows 0.00金币.
        holder.tvProfit.setText((profit > 0 ? "+" : "") + String.format(Locale.getDefault(), "%.2f", profit / 100f) + "金币");
    }

    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    class GoRankingHolder extends RecyclerView.ViewHolder {
        TextView tvRanking, tvUserNickName, tvRecord, tvProfit;
        ImageView ivUserIcon, ivV;

        public GoRankingHolder(View itemView) {
            super(itemView);
            tvRanking = FindIdResView.find(itemView, R.id.tvRanking);
            ivUserIcon = FindIdResView.find(itemView, R.id.ivUserIcon);
            ivV = FindIdResView.find(itemView, R.id.ivV);
            tvUserNickName = FindIdResView.find(itemView, R.id.tvUserNickName);
            tvRecord = FindIdResView.find(itemView, R.id.tvRecord);
            tvProfit = FindIdResView.find(itemView, R.id.tvProfit);
        }
    }
}
