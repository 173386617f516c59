/*
 * Holds an achievement row's logo and text views. Filling the fields is left to
 * InitViewByIdUtils.init; if that call throws, the exception is printed and the holder is still
 * created.
 */
package com.velvoto.ballq.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.view.CustomImageView;

class AchievementHolder extends RecyclerView.ViewHolder {
    CustomImageView ivAchievementLogo;
    TextView tvAchievementContent;

    public AchievementHolder(View itemView) {
        super(itemView);
        try {
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
