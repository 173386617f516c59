/*
 * Holds the views of one saved-item row for CollectionAdapter. The fields are filled from itemView
 * by InitViewByIdUtils.init, and an exception there is only printed.
 */
package com.velvoto.ballq.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.l.d.utils.InitViewByIdUtils;

class CollectionHolder extends RecyclerView.ViewHolder {

    /**
     * 日期
     */
    TextView tvDate;
    /**
     * 时间
     */
    TextView tvTime;
    TextView tvUserNickName;
    TextView tvCollectionType;
    TextView tvContent;
    /**
     * 删除
     */
    ImageView ivDelete;
    public CollectionHolder(View itemView) {
        super(itemView);
        try {
            InitViewByIdUtils.init(this, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
