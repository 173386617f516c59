/*
 * A horizontal bar made of a RecyclerView menu and a toggle icon that shows or hides the menu with
 * enter and exit animations. setMenuItem feeds a list of MenuItemInfo into a grid adapter with one
 * column per item, and later calls refresh the same adapter. The adapter keeps a single selection
 * by clearing every item's checked flag before checking the tapped one. A listener stored on the
 * view is handed to the adapter whenever the adapter exists, so it can be set before or after the
 * items.
 */
package com.velvoto.ballq.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvoto.ballq.R;
import com.velvoto.ballq.utils.CommonUtils;

import java.util.List;

/**
 * 横向选择菜单组件
 */

public class HorizontalSelectMenuView extends LinearLayout implements View.OnClickListener {

    private RecyclerView recyclerView;

    /**
     * After the first setMenuItem call this refers to the caller's own list object. Later calls
     * replace that list's contents instead of swapping the reference.
     */
    private List<MenuItemInfo> menuItemInfos;
    private ImageView ivMenu;
    private Context context;
    private MenuItemAdapter adapter;


    /**
     * Kept here so that an adapter created later by setMenuItem still receives a listener set
     * earlier.
     */
    private OnMenuItemSelecteListener onMenuItemSelecteListener;

    public HorizontalSelectMenuView(Context context) {
        super(context);
        onMenuItemSelecteListener = null;
        initViews(context);
    }

    public HorizontalSelectMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onMenuItemSelecteListener = null;
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HorizontalSelectMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onMenuItemSelecteListener = null;
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HorizontalSelectMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onMenuItemSelecteListener = null;
        initViews(context);
    }



    private void initViews(Context context){
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        // Width fills the parent and the height comes from CommonUtils.dip2px with 60.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context,60)));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached to this view, so the layout's children become children of this LinearLayout and
        // the findViewById calls below can find them.
        inflater.inflate(R.layout.layout_horizontal_select_menu,this,true);

        recyclerView = (RecyclerView)findViewById(R.id.rv_menus);
        ivMenu =(ImageView)findViewById(R.id.iv_menu);

        // Toggles the menu from its current visibility, so repeated taps alternate between showing
        // and hiding it.
        ivMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(recyclerView.getVisibility() == View.VISIBLE){
                    hideMenu();
                }else {
                    showMenu();
                }
            }
        });


    }

    /**
     * Does nothing when the menu is already visible, so the enter animation and icon swap run only
     * on a real change.
     */
    public void showMenu(){
        if(recyclerView.getVisibility()!= View.VISIBLE){
            recyclerView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.menu_enter_anim));
            recyclerView.setVisibility(View.VISIBLE);
            ivMenu.setImageResource(R.mipmap.shou_ye_bao_liao_shai_xuan_zhan_kai_flag);
        }
    }
    /**
     * Mirrors showMenu: it runs the exit animation and swaps to the collapsed icon only when the
     * menu is visible.
     */
    public void hideMenu(){
        if(recyclerView.getVisibility()==View.VISIBLE){
            recyclerView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.menu_exit_anim));
            recyclerView.setVisibility(View.GONE);
            ivMenu.setImageResource(R.mipmap.shou_ye_bao_liao_shai_xuan_shou_suo_flag);
        }
    }


    /**
     * The first list must be non-empty, because its size becomes the grid's span count and
     * GridLayoutManager needs at least 1. The column count is set only on this first call; for
     * example, 4 items first and 3 later still gives 4 columns.
     */
    public void setMenuItem(List<MenuItemInfo> menuItemInfos) {
        if(this.menuItemInfos == null){
            this.recyclerView.setLayoutManager(new GridLayoutManager(context, menuItemInfos.size()));
            this.menuItemInfos = menuItemInfos;
            adapter = new MenuItemAdapter(this.menuItemInfos);
            adapter.setOnMenuItemSelecteListener(onMenuItemSelecteListener);
            this.recyclerView.setAdapter(adapter);
        }else{
            // Passing the stored list again skips the copy, because clearing it first would also
            // empty the source.
            if(this.menuItemInfos != menuItemInfos){
                this.menuItemInfos.clear();
                // Passing the backing list itself again skips the copy and only refreshes.
                this.menuItemInfos.addAll(menuItemInfos);
            }
            adapter.notifyDataSetChanged();
        }
   }

    /**
     * The listener is kept and handed to the adapter, now or when the first setMenuItem
     * creates it.
     */
    public void setOnMenuItemSelecteListener(OnMenuItemSelecteListener listener){
        this.onMenuItemSelecteListener = listener;
        if(adapter!=null){
            adapter.setOnMenuItemSelecteListener(listener);
        }
    }

    /**
     * Called after the adapter has already moved the checked flag to the tapped item.
     */
    public interface OnMenuItemSelecteListener{
        /**
         * 选菜单项回调接口方法
         * @param itemView 当前点击列项View
         * @param position 当前点击项位置
         * @param id 当前选中菜单项的id
         * @param data 菜单附带数据对象
         */
        void onMenuItemSelected(View itemView, int position, int id, Object data);
    }

    /**
     * Reads and changes the MenuItemInfo objects in the list it is given, so selection state lives
     * in that shared list.
     */
    public static final class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuItemViewHolder> {

        List<MenuItemInfo> menuItemInfos;
        OnMenuItemSelecteListener onMenuItemSelecteListener;
        public MenuItemAdapter(List<MenuItemInfo> menuItemInfos){
            this.onMenuItemSelecteListener = null;
            this.menuItemInfos = menuItemInfos;
        }

        public void setOnMenuItemSelecteListener(OnMenuItemSelecteListener listener){
            this.onMenuItemSelecteListener = listener;
        }

        @Override
        public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each row is a new SelectMenuItem that fills its grid cell.
            final SelectMenuItem menuItemView = new SelectMenuItem(parent.getContext());
            menuItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            return new MenuItemViewHolder(menuItemView);
        }

        @Override
        public void onBindViewHolder(MenuItemViewHolder holder, final int position) {
            SelectMenuItem menuItem = (SelectMenuItem)holder.itemView;

            final MenuItemInfo info = menuItemInfos.get(position);
            // The view's id becomes the item's id, which is also passed to the listener as id.
            menuItem.setId(info.getId());
            menuItem.setMenuIcon(info.getMenuIconRes());
            menuItem.setMenuName(info.getMenuName());
            menuItem.setChecked(info.isChecked());

            // The click handler keeps the position from bind time. That position stays valid here
            // because any list change goes through notifyDataSetChanged, which binds every row
            // again.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: with items 0 to 2 and item 0 checked, tapping item 2 clears all
                    // flags, sets item 2, and rebinds, so only item 2 shows as checked. The
                    // listener then gets position 2.
                    reset();
                    info.setChecked(true);
                    notifyDataSetChanged();

                    if(onMenuItemSelecteListener!=null){
                        onMenuItemSelecteListener.onMenuItemSelected(view, position, info.getId(), info.getData());
                    }
                }
            });
        }

        /**
         * Clears every item's checked flag in the list but does not refresh the views; the click
         * handler calls notifyDataSetChanged afterwards.
         */
        public void reset(){
            int length = menuItemInfos.size();
            for (int i = 0; i < length; i++ ) {
                menuItemInfos.get(i).setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            return menuItemInfos.size();
        }

        public  static final class MenuItemViewHolder extends  RecyclerView.ViewHolder{

            public MenuItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Holds one menu entry. isChecked is read on every bind and changed only by the adapter's
     * click handler or by callers before setMenuItem. data is passed through to the listener
     * unchanged.
     */
    public final static class MenuItemInfo {
        private int id;
        private int menuIconRes;
        private String menuName;
        private boolean isChecked;
        private Object data;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMenuIconRes() {
            return menuIconRes;
        }

        public void setMenuIconRes(int menuIconRes) {
            this.menuIconRes = menuIconRes;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
