package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.FindIdResView;
import com.velvoto.ballq.R;

/**
 * One row of the head-to-head page. Title rows hold textView1 only, so the other views are null
 * there; content rows hold the date, home team, score, away team and the result icon.
 */
class MatchAgainstHolder extends RecyclerView.ViewHolder {
    TextView textView1, textView2, textView3, textView4;
    ImageView imageView1;

    public MatchAgainstHolder(View itemView) {
        super(itemView);
        textView1 = FindIdResView.find(itemView, R.id.textView1);
        textView2 = FindIdResView.find(itemView, R.id.textView2);
        textView3 = FindIdResView.find(itemView, R.id.textView3);
        textView4 = FindIdResView.find(itemView, R.id.textView4);
        imageView1 = FindIdResView.find(itemView, R.id.imageView1);
    }
}
