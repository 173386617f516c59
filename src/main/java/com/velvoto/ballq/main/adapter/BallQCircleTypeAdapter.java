/*
 * Draws the circle menu as fixed-width items and tracks the selected one by position, starting on
 * the last item. Positions above 0 show remote portrait images, switching URLs when checked.
 * Position 0 clears the URLs and uses bundled selected and unselected icons. A tap records its
 * position, rebinds all items so only one stays checked, then reports the view, position and
 * entity id to the optional listener.
 */
package com.velvoto.ballq.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQCircleTypeEntity;
import com.velvoto.ballq.view.BallQCircleTypeMenuItem;

import java.util.List;

/***
 * BallQ球圈界面所有球圈条目适配器
 *
 */
public class BallQCircleTypeAdapter extends RecyclerView.Adapter<BallQCircleTypeAdapter.BallQCircleTypeHolderView> {

    private OnMenuItemClickListener onItemClickListener = null;
    /**
     * Position of the checked item; set to the last index, so an empty list gives -1 and nothing
     * is checked.
     */
    private int selectedItem = 0;

    private List<BallQCircleTypeEntity> ballQCircleTypeEntities = null;

    public BallQCircleTypeAdapter(List<BallQCircleTypeEntity> ballQCircleTypeEntities) {
        this.ballQCircleTypeEntities = ballQCircleTypeEntities;
        selectedItem = ballQCircleTypeEntities.size() - 1;
    }

    /***
     * 设置菜单项目被点击监听
     *
     * @param onMenuItemClickListener 菜单项目被点击监听
     */
    public void setOnItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onItemClickListener = onMenuItemClickListener;

    }

    @Override
    public BallQCircleTypeHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        BallQCircleTypeMenuItem menuItem = new BallQCircleTypeMenuItem(parent.getContext());
        int width = getItemWidth(parent.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        menuItem.setLayoutParams(layoutParams);
        return new BallQCircleTypeHolderView(menuItem);
    }

    private int getItemWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();// 屏幕宽度
        // Two elevenths of the screen width, truncated: 1080 px gives 2160 / 11 = 196 px, so about
        // five and a half items fit across.
        return width * 2 / 11;
    }

    @Override
    public void onBindViewHolder(final BallQCircleTypeHolderView holder, final int position) {
        final BallQCircleTypeEntity entity = ballQCircleTypeEntities.get(position);
        holder.menuItem.setCircleName(entity.getName());
        // Other positions supply portrait as the unselected image and portraitSub1 as the selected
        // one, letting the item switch pictures when checked.
        if (position != 0) {
            holder.menuItem.setUnSelectedUrl(entity.getPortrait());
            holder.menuItem.setSelectedUrl(entity.getPortraitSub1());
            if (selectedItem == position) {
                holder.menuItem.setChecked(true);
            } else {
                holder.menuItem.setChecked(false);
            }
        } else if (position == 0) {
            holder.menuItem.setSelectedUrl(null);
            holder.menuItem.setUnSelectedUrl(null);
            if (selectedItem == position) {
                holder.menuItem.setCircleIcon(R.mipmap.icon_circle_05_selected);
                holder.menuItem.setChecked(true);
            } else {
                holder.menuItem.setChecked(false);
                holder.menuItem.setCircleIcon(R.mipmap.icon_circle_05_unselected);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.getType();
                // The bind-time position is captured; this holds because notifyDataSetChanged
                // rebinds every item, refreshing each listener's position.
                selectedItem = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onMenuItemClick(holder.itemView, position, entity.getId());
                }
            }
        });
    }

    private void setSelectedItem(int selectedItem, int type, int position) {
    }

    @Override
    public int getItemCount() {
        return ballQCircleTypeEntities.size();
    }

    public static final class BallQCircleTypeHolderView extends RecyclerView.ViewHolder {
        BallQCircleTypeMenuItem menuItem;

        public BallQCircleTypeHolderView(View itemView) {
            super(itemView);
            menuItem = (BallQCircleTypeMenuItem) itemView;
        }
    }

    /***
     * 菜单项目被点击监听
     */
    public interface OnMenuItemClickListener {
        /**
         * circleId is the entity's id, while position is its index in the menu list.
         */
        void onMenuItemClick(View view, int position, int circleId);
    }
}
