/*
 * Row views for the mission list, filled by InitViewByIdUtils from itemView and bound by
 * IntegralAdapter in the same package.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.InitViewByIdUtils;

class IntegralHolder extends RecyclerView.ViewHolder {
    ViewGroup vgIntegral;
    ImageView ivTaskCheck;
    TextView tvTaskContent;
    TextView tvTaskScore;


    public IntegralHolder(View itemView) {
        super(itemView);
        try {
            // Failures are only printed, which can leave fields null.
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
