/*
 * Holds the four text views of one forecast row, looked up by id once from the item view so the
 * adapter can bind them directly; the answer text is set to white here, while the adapter chooses
 * its background for each row.
 */
package com.velvoto.ballq.main.fragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvoto.ballq.R;

class BigDataHolder extends RecyclerView.ViewHolder {
    final TextView textViewDate;
    final TextView textViewTeamData;
    final TextView textViewPercent;
    final TextView textViewAnswer;
    public BigDataHolder(View itemView) {
        super(itemView);
        textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
        textViewTeamData = (TextView) itemView.findViewById(R.id.textViewTeamData);
        textViewPercent = (TextView) itemView.findViewById(R.id.textViewPercent);
        textViewAnswer = (TextView) itemView.findViewById(R.id.textViewAnswer);
        textViewAnswer.setTextColor(Color.WHITE);
    }
}
