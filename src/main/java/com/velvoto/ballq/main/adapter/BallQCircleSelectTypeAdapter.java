/*
 * Shows circle types as selectable items and tracks one chosen type by its id rather than its
 * position. Each item is a BallQCircleTypeView sized to two ninths of the screen width and checked
 * when its entity id matches selectedId. A tap stores that id, rebinds every item so the old check
 * clears, then reports the id and name to the optional listener. setSelectedId only changes state,
 * so the host must refresh the adapter for the change to show.
 */
package com.velvoto.ballq.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velvoto.ballq.bean.BallQCircleTypeEntity;
import com.velvoto.ballq.view.BallQCircleTypeView;

import java.util.List;

/***
 * 选择圈类型 适配器  继承自{@link RecyclerView.Adapter}
 *
 * @see android.support.v7.widget.RecyclerView.Adapter
 */
public class BallQCircleSelectTypeAdapter extends RecyclerView.Adapter<BallQCircleSelectTypeAdapter.BallQCircleSelectTypeViewHolder> {

    /**
     * Starts as the first entity's id, so the constructor needs a non-empty list or get(0) throws.
     */
    private int selectedId = 0;
    private OnSelectCircleTypeMenuListener onSelectCircleTypeMenuListener = null;
    private List<BallQCircleTypeEntity> ballQCircleTypeEntityList = null;

    public BallQCircleSelectTypeAdapter(List<BallQCircleTypeEntity> ballQCircleTypeEntities) {
        this.ballQCircleTypeEntityList = ballQCircleTypeEntities;
        selectedId = ballQCircleTypeEntities.get(0).getId();
    }

    /***
     * 添加当选择菜单项目被点击事件监听
     *
     * @param onSelectCircleTypeMenuListener 点击事件监听
     */
    public void setOnSelectCircleTypeMenuListener(OnSelectCircleTypeMenuListener onSelectCircleTypeMenuListener) {
        this.onSelectCircleTypeMenuListener = onSelectCircleTypeMenuListener;
    }

    /***
     * 设置选中的Id
     *
     * @param selectedId
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public BallQCircleSelectTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BallQCircleTypeView ballQCircleTypeView = new BallQCircleTypeView(parent.getContext());
        // Each item takes two ninths of the screen width and fills the parent's height, so about
        // four and a half items fit across.
        int width = getItemWidth(parent.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        ballQCircleTypeView.setLayoutParams(layoutParams);
        return new BallQCircleSelectTypeViewHolder(ballQCircleTypeView);
    }

    private int getItemWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();// 屏幕宽度
        // Integer math truncates: a 1080 px wide screen gives 2160 / 9 = 240 px per item.
        return width * 2 / 9;
    }

    @Override
    public void onBindViewHolder(final BallQCircleSelectTypeViewHolder holder, int position) {
        final BallQCircleTypeEntity entity = ballQCircleTypeEntityList.get(position);
        // Matching by id, not position, keeps the right item checked if the list order changes.
        if (entity.getId() == selectedId) {
            holder.ballQCircleTypeView.setChecked(true);
        } else {
            holder.ballQCircleTypeView.setChecked(false);
        }
        holder.ballQCircleTypeView.setCircleTypeName(entity.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is updated and the list rebound before the listener runs, so the callback
                // sees the new selection already drawn.
                selectedId = entity.getId();
                notifyDataSetChanged();
                if (onSelectCircleTypeMenuListener != null) {
                    onSelectCircleTypeMenuListener.onSelectCircleType(selectedId, entity.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ballQCircleTypeEntityList.size();
    }

    public static final class BallQCircleSelectTypeViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item view itself, so the holder only needs a cast.
         */
        BallQCircleTypeView ballQCircleTypeView = null;

        public BallQCircleSelectTypeViewHolder(View itemView) {
            super(itemView);
            ballQCircleTypeView = (BallQCircleTypeView) itemView;
        }
    }

    /***
     * 选择菜单项目被点击监听接口
     *
     * @see BallQCircleSelectTypeAdapter
     */
    public interface OnSelectCircleTypeMenuListener {
        /***
         * 选择菜单被点击时的回调方法
         *
         * @param circleTypeId   球圈类别ID
         * @param circleTypeName 球圈类别名称
         */
        void onSelectCircleType(int circleTypeId, String circleTypeName);
    }

}
