/*
 * Holds the title and the left, center and right choice labels of one market row, filled from
 * their @Bind ids by MatchGuessHolder$$ViewBinder.
 */
package com.velvoto.ballq.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.utils.ButterKnifeViewHolder;
import com.velvoto.ballq.R;

class MatchGuessHolder extends ButterKnifeViewHolder {
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.tvLeft)
    TextView tvLeft;
    @Bind(R.id.tvCenter)
    TextView tvCenter;
    @Bind(R.id.tvRight)
    TextView tvRight;

    public MatchGuessHolder(View itemView) {
        super(itemView);
    }
}
