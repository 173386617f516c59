/*
 * Reuses the parent's section-list binding for circle posts and adds only a row click, which
 * reports the row's current adapter position to an optional listener.
 */
package com.velvoto.ballq.main.adapter;

import android.view.View;

import com.velvoto.ballq.bean.BallQCircleBean;
import com.velvoto.ballq.bean.BallQCircleNoteEntity;
import com.velvoto.ballq.bean.BallQCircleTypeEntity;

import java.util.List;

/***
 * 球圈帖子列表 适配器: the rows of BallQCircleSectionListItemAdapter, a tap on a row goes to the
 * OnItemClickListener (the list screen opens the topic itself).
 */
public class BallQCircleNoteAdapter extends BallQCircleSectionListItemAdapter {

    private OnItemClickListener onItemClickListener;
    private List<BallQCircleTypeEntity> ballQCircleList;

    @SuppressWarnings("unchecked")
    public BallQCircleNoteAdapter(List<BallQCircleNoteEntity> ballQCircleNoteEntities) {
        // The double cast lets a list of note entities be handed to a parent that takes
        // List<BallQCircleBean>; it is the same list object, so later changes to it are seen by
        // the parent.
        super((List<BallQCircleBean>) (List<?>) ballQCircleNoteEntities);
    }

    /***
     * 设置板块列表 (index 0 is the local "全部")
     */
    public void setBallQCircleList(List<BallQCircleTypeEntity> ballQCircleList) {
        this.ballQCircleList = ballQCircleList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final BallQCircleSectionListItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so it follows later inserts or
                    // removals; it may be RecyclerView.NO_POSITION, which is passed on unchanged.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
