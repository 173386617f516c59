/*
 * Shows a list of JSON task objects in a RecyclerView, one row per object. The base adapter calls
 * onCreateViewHolder to inflate item_integral and wrap it in an IntegralHolder, which looks up its
 * four views once. onBindViewHolder2 then fills those views from the object at each position,
 * using the base class's dataList to spot the final row.
 */
package com.velvoto.ballq.main.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.FindIdResView;
import com.velvoto.ballq.R;

import org.json.JSONObject;

public class IntegralAdapter extends WrapRecyclerAdapter<JSONObject, IntegralAdapter.IntegralHolder> {
    public IntegralAdapter(EventActivity context) {
        super(context);
    }

    @Override
    protected IntegralHolder onCreateViewHolder(Activity context, ViewGroup parent, int viewType) {
        return new IntegralHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_integral, parent, false));
    }

    @Override
    protected void onBindViewHolder2(IntegralHolder holder, JSONObject data, int position) {
        // Hides vgIntegral on the final row only. For example, with five items position 4 gets
        // GONE and positions 0 to 3 stay VISIBLE.
        holder.vgIntegral.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
        // optInt returns 0 when "done" is missing or not numeric, so such a task shows as not
        // selected.
        holder.ivTaskCheck.setSelected(data.optInt("done") == 1);
        holder.tvTaskContent.setText(data.optString("name"));
        int point = data.optInt("point");
        // Only positive points get an explicit plus sign: 5 becomes "+5", while 0 stays "0" and -3
        // stays "-3".
        String pointStr = point > 0 ? "+" + point : String.valueOf(point);
        holder.tvTaskScore.setText(pointStr);

    }

    static class IntegralHolder extends RecyclerView.ViewHolder {

        ImageView ivTaskCheck;
        ViewGroup vgIntegral;
        TextView tvTaskContent;
        TextView tvTaskScore;

        /**
         * Looks up each view once here so that binding a recycled row only sets values.
         */
        public IntegralHolder(View itemView) {
            super(itemView);
            ivTaskCheck = FindIdResView.find(itemView, R.id.ivTaskCheck);
            vgIntegral = FindIdResView.find(itemView, R.id.vgIntegral);
            tvTaskContent = FindIdResView.find(itemView, R.id.tvTaskContent);
            tvTaskScore = FindIdResView.find(itemView, R.id.tvTaskScore);
        }
    }
}
