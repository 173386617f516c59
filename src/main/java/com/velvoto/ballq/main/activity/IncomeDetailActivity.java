/*
 * Shows a paged list of income entries with pull-to-refresh and load-more. Both gestures call
 * refreshData, which picks the page and posts the request. The response arrives in
 * onResponseSuccess, where the parsed entries either replace or extend the adapter's list
 * according to the loadMore flag carried with the request. Every outcome stops the refresh
 * indicator.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

@Deprecated
public class IncomeDetailActivity extends TitleWrapActivity {

	private RecyclerView recyclerView1;
	private CustomSwipeRefreshLayout swipeRefreshLayout1;

	private IncomeDetailAdapter adapter1;


	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_detail);
		/**
		 * 设置标题
		 */
		setTitleText(ResUtils.getString(R.string.title_income_detail));
		/**
		 * 初始化控件及事件
		 */
		try {
			// Relied on to fill recyclerView1 and swipeRefreshLayout1 from the layout; a failure
			// is only printed, and initView still runs on the fields.
			InitViewByIdUtils.init(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
	}
	/**
	 * 初始化视图
	 */
	private void initView() {
		swipeRefreshLayout1.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData(false);
			}
		});
		//显示下拉刷新
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout1.setRefreshing();
			}
		}, 250);
		/**
		 * 初始化RecyclerView
		 */
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView1.setLayoutManager(llm);
		adapter1 = new IncomeDetailAdapter(this, recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				refreshData(true);
			}
		});
		recyclerView1.setAdapter(adapter1);
	}

	/**
	 * 刷新数据
	 *
	 * @param loadMore true-更多；false-刷新
	 */
	private void refreshData(boolean loadMore) {
		// Refresh always restarts at page 1, while load-more advances one page, so after pages 1
		// to 3 the next load-more requests page 4 and a pull-down requests page 1 again.
		currentPage = loadMore ? currentPage + 1 : 1;
		VolleyUtils.getInstance().post(ApiUtils.incomeDetail(currentPage), loadMore, ApiUtils.post(), IncomeDetailActivity.class);
	}

	@Override
	protected void onNotifyThisClass(EventMessage bean) {
	}

	@Override
	protected void onResponseSuccess(String response, boolean loadMore) {
		BallQListBean bean;
		try {
			bean = BeanUtils.getBallQListBean(response);
		} catch (JsonSyntaxException e) {
			swipeRefreshLayout1.onRefreshComplete();
			return;
		}
		// loadMore is the flag passed with the request, so a load-more page is added to the list
		// while a refresh replaces it.
		adapter1.refreshDataList(bean.getData(), loadMore);
		swipeRefreshLayout1.onRefreshComplete();
	}

	@Override
	protected void onResponseError(VolleyError error) {
		swipeRefreshLayout1.onRefreshComplete();
	}

}
