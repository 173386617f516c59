/*
 * Holds the views of the championship bets header and inflates its own layout in the constructor,
 * so it needs no parent. InitViewByIdUtils fills the fields from itemView; a failure there is only
 * logged, and any fields it did not fill stay null.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.l.d.EventApp;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;
import com.velvoto.ballq.R;

class ChampionshipBetsHeaderHolder extends RecyclerView.ViewHolder {

    CircleImageView ivUserIcon;
    CustomImageView ivV;
    TextView tvContinuityRed;
    ProgressBar pbContinuityRed;
    TextView tvStepEnd;
    LinearLayout vgStep;
    TextView tvMoney1;
    TextView tvMsg1;
    TextView tvMoney2;
    TextView tvMsg2;

    public ChampionshipBetsHeaderHolder() {
        super(EventApp.inflateView(R.layout.header_championship_bets));
        try {
            InitViewByIdUtils.init(this,itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
