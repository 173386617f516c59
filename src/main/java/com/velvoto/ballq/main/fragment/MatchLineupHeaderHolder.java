package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.l.d.EventApp;
import com.library.l.d.utils.FindIdResView;
import com.velvoto.ballq.R;

/**
 * One team's block of the lineup page, inflated by the holder itself: the formation line
 * (textView1) over the pitch (vgTeamCourt), the starters (textView2, vgItem1) and the substitutes
 * (textView3, vgItem2). MatchLineupFragment adds its itemView as a header.
 */
class MatchLineupHeaderHolder extends RecyclerView.ViewHolder {
    TextView textView1, textView2, textView3;
    ViewGroup vgTeamCourt, vgItem1, vgItem2;

    public MatchLineupHeaderHolder() {
        super(EventApp.inflateView(R.layout.item_match_lineup_header));
        textView1 = FindIdResView.find(itemView, R.id.textView1);
        textView2 = FindIdResView.find(itemView, R.id.textView2);
        textView3 = FindIdResView.find(itemView, R.id.textView3);
        vgTeamCourt = FindIdResView.find(itemView, R.id.vgTeamCourt);
        vgItem1 = FindIdResView.find(itemView, R.id.vgItem1);
        vgItem2 = FindIdResView.find(itemView, R.id.vgItem2);
    }
}
