/*
 * Row views for the information list, filled by InitViewByIdUtils from itemView and left
 * package-private so code in this package can bind them directly.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.view.CircleImageView;

class InformationHolder extends RecyclerView.ViewHolder {

    CircleImageView ivUserIcon;
    ImageView ivV;
    TextView tvUserNickName;
    TextView tvInformationType;
    TextView tvDate;
    TextView tvTime;
    TextView tvCommentContent;
    ViewGroup vgRewards;
    TextView tvRewardNum;

    public InformationHolder(View itemView) {
        super(itemView);
        try {
            // Failures are only printed, which can leave some fields null.
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
