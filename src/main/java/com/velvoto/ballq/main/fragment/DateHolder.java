/*
 * Holds the single TextView of a date row, marked with @Bind. The constructor narrows it to one
 * third of the screen width through its LinearLayout parameters, so about three dates fit across.
 */
package com.velvoto.ballq.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.EventApp;
import com.library.l.d.utils.ButterKnifeViewHolder;
import com.velvoto.ballq.R;

class DateHolder extends ButterKnifeViewHolder {
    @Bind(R.id.textView1)
    TextView textView1;

    public DateHolder(View itemView) {
        super(itemView);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView1.getLayoutParams();
        lp.width = EventApp.getScreenWidth() / 3;
        textView1.setLayoutParams(lp);
    }
}
