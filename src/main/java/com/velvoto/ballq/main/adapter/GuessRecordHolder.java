/*
 * Holds the views of one betting-record row for GuessRecordAdapter.
 */
package com.velvoto.ballq.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.InitViewByIdUtils;

class GuessRecordHolder extends RecyclerView.ViewHolder {

    TextView tvGuessDate;
    TextView tvGuessTime;
    TextView tvGuessState;
    TextView tvChampionship;
    TextView tvTearn;
    TextView tvHtName;
    TextView tvMatchDate;
    TextView tvMatchTime;
    TextView tvAtName;
    TextView tvChoice;
    TextView tvSam;
    ImageView ivBetResult;
    TextView tvBetResultSam;

    public GuessRecordHolder(View itemView) {
        super(itemView);
        // InitViewByIdUtils fills the view fields from itemView. An exception is printed and
        // swallowed, so any field it did not set stays null.
        try {
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
