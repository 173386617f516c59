/*
 * Holds a row's root view; CustomAdapter tags that view with the holder.
 */
package com.library.l.d.adapter;

import android.view.View;

/**
 * 描述：自定义的 ViewHolder
 * @ClassName CustomViewHolder
 */
public class CustomViewHolder {

	public final View itemView;

	public CustomViewHolder(View itemView) {
		this.itemView = itemView;
	}

}
