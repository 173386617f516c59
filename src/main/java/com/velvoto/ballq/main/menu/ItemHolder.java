/*
 * Holds the views of one menu item (root, selection container, icon, label and new-message text)
 * in final fields set once by the constructor.
 */
package com.velvoto.ballq.main.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemHolder {
    public final View itemView;
    public final ViewGroup vgSelect;
    public final ImageView iv;
    public final TextView tv;
    public final TextView tvNewMsg;

    public ItemHolder(View itemView, ViewGroup vgSelect, ImageView iv, TextView tv, TextView tvNewMsg) {
        this.itemView = itemView;
        this.vgSelect = vgSelect;
        this.iv = iv;
        this.tv = tv;
        this.tvNewMsg = tvNewMsg;
    }

}
