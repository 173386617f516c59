/*
 * Defines a plain trend row that inflates item_trend_detail2 and fills its two text fields through
 * InitViewByIdUtils. Any exception from that fill is only printed.
 */
package com.velvoto.ballq.main.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.library.l.d.EventApp;
import com.library.l.d.utils.InitViewByIdUtils;
import com.velvoto.ballq.R;

class TrendHolder2 extends RecyclerView.ViewHolder {
    TextView textView1;
    TextView textView2;

    public TrendHolder2() {
        super(EventApp.inflateView(R.layout.item_trend_detail2));
        try {
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
