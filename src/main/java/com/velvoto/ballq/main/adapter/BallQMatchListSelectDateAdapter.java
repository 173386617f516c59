/*
 * Shows a list of date strings as checkbox items, each a third of the screen wide, with one
 * selected date kept by its string value. A click stores that date, redraws every item so only
 * matching items are checked and enlarged, and then calls the listener if one is set.
 */
package com.velvoto.ballq.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.velvoto.ballq.R;

import java.util.List;

public class BallQMatchListSelectDateAdapter extends RecyclerView.Adapter<BallQMatchListSelectDateAdapter.MatchSelectDateViewHolder> {
    private List<String> dates;
    /**
     * Items are matched by string equality, so duplicate date strings all show as checked.
     */
    private String currentSelectedDate = "";

    public BallQMatchListSelectDateAdapter(List<String> dates) {
        this.dates = dates;
    }

    public interface OnSelectDateListener{
        void onSelectDateItem(int position, String date);
    }

    private OnSelectDateListener onSelectDateListener = null;
    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener){
        this.onSelectDateListener = onSelectDateListener;
    }

    /**
     * Does not redraw, so the caller must notify the adapter for the change to show.
     */
    public void setCurrentSelectedDate(String currentSelectedDate){
        this.currentSelectedDate = currentSelectedDate;
    }

    public String getCurrentSelectedDate(){
        return currentSelectedDate;
    }

    @Override
    public MatchSelectDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_date_item, parent, false);
        WindowManager wm = (WindowManager) parent.getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Integer division makes three items fill the screen width (for example, 1080 gives 360,
        // and 1081 also gives 360, leaving one pixel).
        int itemWidth = width / 3;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        return new MatchSelectDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MatchSelectDateViewHolder holder, final int position) {
        holder.cbDate.setText(dates.get(position));
        // The selected item gets 16 sp text and the others 13 sp. Both branches set checked state
        // and size, so recycled views are reset.
        if(currentSelectedDate.equals(dates.get(position))){
            holder.cbDate.setChecked(true);
            holder.cbDate.setTextSize(16);
        }else{
            holder.cbDate.setChecked(false);
            holder.cbDate.setTextSize(13);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. The full redraw unchecks the previous
                // selection before the listener hears of the new one.
                currentSelectedDate = dates.get(position);
                notifyDataSetChanged();
                if(null != onSelectDateListener){
                    onSelectDateListener.onSelectDateItem(position, dates.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public static final class MatchSelectDateViewHolder extends RecyclerView.ViewHolder{
        CheckBox cbDate;

        public MatchSelectDateViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must be a CheckBox, or this cast throws.
            cbDate = (CheckBox)itemView;
        }
    }
}
