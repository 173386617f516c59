/*
 * Defines a collapsible trend row. It inflates item_trend_detail and fills its three fields
 * through InitViewByIdUtils, and tapping ivBtn shows or hides vg1 while switching the arrow image.
 */
package com.velvoto.ballq.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.l.d.EventApp;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.view.CustomImageView;
import com.velvoto.ballq.R;

class TrendHolder extends RecyclerView.ViewHolder {
    CustomImageView  ivBtn;
    LinearLayout     vg1;
    TextView         textView1;

    public TrendHolder() {
        super(EventApp.inflateView(R.layout.item_trend_detail));
        // An exception here is only printed. ivBtn must still be filled, because the next
        // statement calls it.
        try {
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only VISIBLE counts as open. A vg1 that is INVISIBLE or GONE gets shown on the
                // tap and the up arrow is set.
                if (vg1.getVisibility() == View.VISIBLE) {
                    vg1.setVisibility(View.GONE);
                    ivBtn.setImageResource(R.mipmap.btn_down);
                } else {
                    vg1.setVisibility(View.VISIBLE);
                    ivBtn.setImageResource(R.mipmap.btn_up);
                }
            }
        });
    }
}
