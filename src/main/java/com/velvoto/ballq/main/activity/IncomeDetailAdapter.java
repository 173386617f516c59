/*
 * Turns each income entry into one row of item_income_detail, on top of the load-more list adapter
 * that IncomeDetailActivity fills page by page. Each row shows the nickname, avatar, verified
 * badge, fee, time and a fixed settled state.
 */
package com.velvoto.ballq.main.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.library.l.d.EventApp;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.ResUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;

class IncomeDetailAdapter extends WrapRecyclerLoadMoreAdapter<BallQListBean.DataEntry, IncomeDetailHolder> {

	public IncomeDetailAdapter(EventActivity activity, RecyclerView rv, OnLoadMoreListener listener) {
		super(activity, rv, listener);
	}

	@Override
	protected IncomeDetailHolder onCreateViewHolder(Activity context, ViewGroup parent, int viewType) {
		return new IncomeDetailHolder(EventApp.inflateView(R.layout.item_income_detail, parent));
	}

	@Override
	protected void onBindViewHolder2(IncomeDetailHolder holder, BallQListBean.DataEntry data, int position) {
		// An empty nickname is shown as the anonymity string.
		holder.tvUserNickName.setText(EmptyUtils.isStringEmpty(data.getFname()) ? ResUtils.getString(R.string.anonymity) : data.getFname());//昵称
		ImageLoaderUtils.displayImage(ApiUtils.imgUrl(data.getPt()), holder.ivUserIcon, R.drawable.circle_gray);//头像
		// isv equal to 1 gives the c_ffc90c border and a visible badge; any other value gives the
		// c_ffffff border and hides the badge.
		holder.ivUserIcon.setBorderColor(ResUtils.getColor(data.getIsv() == 1 ? R.color.c_ffc90c : R.color.c_ffffff));
		holder.ivV.setVisibility(data.getIsv() == 1 ? View.VISIBLE : View.GONE);//是否是认证用户
		try {
			// The fee is divided by 100 to two decimals, so "1234" becomes 12.34, and any failure
			// shows "¥ 0.00" instead.
			holder.tvIncome.setText(EmptyUtils.division(data.getFee(), "100", 2));//收益
		} catch (Exception e) {
			e.printStackTrace();
			holder.tvIncome.setText(String.valueOf("¥ 0.00"));//收益
		}
		try {
			// An unparsable creation time leaves the time blank.
			CalendarUtils cTime = CalendarUtils.parseStringTZ(data.getCtime());
			holder.tvIncomeTime.setText(cTime.toString(CalendarUtils.ToString.yyyy_MM_dd__HHmm));//收益时间
		} catch (Exception e) {
			e.printStackTrace();
			holder.tvIncomeTime.setText("");//收益时间
		}
		// Every row shows the same settled state whatever the entry holds.
		holder.tvIncomeState.setText(String.valueOf("已结算"));//收益状态
	}

}
