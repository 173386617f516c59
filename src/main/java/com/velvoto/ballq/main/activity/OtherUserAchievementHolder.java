/*
 * Row holder for a RecyclerView with an image view and a text view field; no code in this class
 * assigns either field, so the constructor hands the holder and its item view to a helper.
 */
package com.velvoto.ballq.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.view.CustomImageView;

class OtherUserAchievementHolder extends RecyclerView.ViewHolder {
    CustomImageView ivAchievementLogo;
    TextView tvAchievementContent;

    public OtherUserAchievementHolder(View itemView) {
        super(itemView);
        // Any exception from the helper is printed and swallowed, so the holder is still built,
        // but its fields may stay null.
        try {
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
