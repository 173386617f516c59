/*
 * Holds the title, content, start-time and end-time views of one championship row, filled from
 * itemView by InitViewByIdUtils.init; a failure is printed and leaves the fields null.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.l.d.utils.InitViewByIdUtils;

class ChampionshipsHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;
    TextView tvContent;
    TextView tvStartTime;
    TextView tvEndTime;

    public ChampionshipsHolder(View itemView) {
        super(itemView);
        try {
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
