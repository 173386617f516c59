/*
 * Holds the views of one income row: InitViewByIdUtils fills the six fields from itemView, and a
 * failure is only printed, which leaves any unfilled field null for the adapter.
 */
package com.velvoto.ballq.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.view.CircleImageView;
import com.library.l.d.view.CustomImageView;

class IncomeDetailHolder extends RecyclerView.ViewHolder {

	CircleImageView ivUserIcon;

	CustomImageView ivV;

	TextView tvUserNickName;

	TextView tvIncome;

	TextView tvIncomeState;

	TextView tvIncomeTime;

	public IncomeDetailHolder(final View itemView) {
		super(itemView);
		/**
		 * 初始化
		 */
		try {
			InitViewByIdUtils.init(this, itemView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
