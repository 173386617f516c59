/*
 * Shows a paged, pull-to-refresh list of tips in a RecyclerView, with a collapsible panel of six
 * filter rows that decides which list is fetched. Tapping a row sets three shared fields,
 * ballCheck, isAttentionTips and sort, and reloads from page 1. onRefreshData reads those fields
 * to choose between ApiUtils.attentionTipsList and ApiUtils.tipsList, then passes the parsed data
 * and the loadMore flag to TipAdapter. The adapter is only created the first time the fragment
 * becomes visible. Visibility changes are logged through BigDataUtil2, and NOTIFY_REFRESH events
 * can refresh the list or update a single item.
 */
package com.velvoto.ballq.main.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.WrapRecyclerLoadMoreAdapter;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.utils.ToastUtil2;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.pgyersdk.crash.PgyCrashManager;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.app.BigDataUtil2;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.main.adapter.TipAdapter;
import com.velvoto.ballq.wrap.UMengFragment;

/**
 * The fragment is both the swipe listener and the click listener, so onRefresh and onClick are the
 * entry points for reloading and filtering.
 */
public class TipFragment extends UMengFragment implements CustomSwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * These are the ballCheck values sent to the API; ALL (-1) is the default from onCreateView
     * and is used by every row except shaiXuan1 and shaiXuan2.
     */
    public static final int FOOTBALL = 0;
    public static final int BASKETBALL = 1;
    public static final int ALL = -1;
    /**
     * These are the sort values sent to the API; CTIME holds "comcount", and sort stays null for
     * rows that set no ordering.
     */
    public static final String CONFIDENCE = "confidence";
    public static final String CTIME = "comcount";
    @Bind(R.id.swipeRefresh)
    CustomSwipeRefreshLayout swipeRefresh;
    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @Bind(R.id.xianShiYinCangShaiXuan)
    ImageView xianShiYinCangShaiXuan;
    @Bind(R.id.shaiXuan1)
    LinearLayout shaiXuan1;
    @Bind(R.id.shaiXuan2)
    LinearLayout shaiXuan2;
    @Bind(R.id.shaiXuan3)
    LinearLayout shaiXuan3;
    @Bind(R.id.shaiXuan4)
    LinearLayout shaiXuan4;
    @Bind(R.id.shaiXuan5)
    LinearLayout shaiXuan5;
    @Bind(R.id.shaiXuan6)
    LinearLayout shaiXuan6;
    @Bind(R.id.ivShaiXuanZuQiu)
    ImageView ivShaiXuanZuQiu;
    @Bind(R.id.ivShaiXuanLanQiu)
    ImageView ivShaiXuanLanQiu;
    @Bind(R.id.ivShaiXuanGuanZhu)
    ImageView ivShaiXuanGuanZhu;
    @Bind(R.id.ivShaiXuanReDu)
    ImageView ivShaiXuanReDu;
    @Bind(R.id.ivShaiXuanXinXin)
    ImageView ivShaiXuanXinXin;
    @Bind(R.id.ivShaiXuanAll)
    ImageView ivShaiXuanAll;
    @Bind(R.id.tvShaiXuanZuQiu)
    TextView tvShaiXuanZuQiu;
    @Bind(R.id.tvShaiXuanLanQiu)
    TextView tvShaiXuanLanQiu;
    @Bind(R.id.tvShaiXuanGuanZhu)
    TextView tvShaiXuanGuanZhu;
    @Bind(R.id.tvShaiXuanReDu)
    TextView tvShaiXuanReDu;
    @Bind(R.id.tvShaiXuanXinXin)
    TextView tvShaiXuanXinXin;
    @Bind(R.id.tvShaiXuanAll)
    TextView tvShaiXuanAll;
    /**
     * This is the page last requested, counting from 1.
     */
    private int currentPage;
    private TipAdapter adapter;
    /**
     * This records whether the filter rows are visible; setFilterShowOrHide flips it before
     * applying it.
     */
    private boolean isShaiXuanShowing;
    /**
     * ballCheck, isAttentionTips and sort together form the current filter, and only
     * setFilterCheck changes them after creation.
     */
    private int ballCheck;
    private boolean isAttentionTips;
    private String sort;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only ballCheck is reset when the view is created; isAttentionTips and sort keep whatever
        // values they already had.
        ballCheck = ALL;
        return inflater.inflate(R.layout.fragment_tip, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set now, but the adapter only arrives in initListView, so the list
        // stays empty until the fragment is first visible.
        recyclerView1.setLayoutManager(llm);
        // Starting from false means the toggle below turns it to true, so the filter panel opens
        // with all six rows visible.
        isShaiXuanShowing = false;
        setFilterShowOrHide();
        // Listeners are attached after the initial toggle, so clicks are only handled once the
        // panel state is set.
        setListener();
    }

    private void setListener() {
        swipeRefresh.setOnRefreshListener(this);
        xianShiYinCangShaiXuan.setOnClickListener(this);
        shaiXuan1.setOnClickListener(this);
        shaiXuan2.setOnClickListener(this);
        shaiXuan3.setOnClickListener(this);
        shaiXuan4.setOnClickListener(this);
        shaiXuan5.setOnClickListener(this);
        shaiXuan6.setOnClickListener(this);
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        initListView();
        // The 250 ms post runs on this thread's Looper; the null check covers views that were
        // unbound before it fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing();
                }
            }
        }, 250);
        return true;
    }

    private void initListView() {
        // The adapter is created only here, so before first visibility adapter is null, which is
        // why onNotifyThisClass checks it.
        adapter = new TipAdapter((EventActivity) getActivity(), recyclerView1, new WrapRecyclerLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loading more keeps the current filter and only advances the page.
                onRefreshData(true);
            }
        });
        recyclerView1.setAdapter(adapter);
    }

    private void onRefreshData(final boolean loadMore) {
        // After pages 1 and 2 have loaded, a load-more asks for page 3, while a pull refresh or a
        // filter change asks for 1. The page is advanced before the request, so a failed load-more
        // still leaves currentPage one higher.
        currentPage = loadMore ? currentPage + 1 : 1;
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On error the spinner stops and a toast appears, and the adapter's list is left
                // unchanged.
                swipeRefresh.onRefreshComplete();
                ToastUtil2.show(getContext(), R.string.request_error);
            }

            @Override
            public void onResponse(String response) {
                // The spinner is stopped before parsing, so it ends even for empty or malformed
                // bodies.
                swipeRefresh.onRefreshComplete();
                if (!TextUtils.isEmpty(response)) {
                    BallQListBean bean;
                    try {
                        // Malformed JSON is printed and reported through PgyCrashManager, and the
                        // method returns without touching the adapter.
                        bean = new Gson().fromJson(response, BallQListBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        PgyCrashManager.reportCaughtException(getActivity(), e);
                        return;
                    }
                    adapter.refreshDataList(bean.getData(), loadMore);
                }

            }
        };
        // The attention flag decides which endpoint is called; both receive the same ballCheck,
        // sort and page. Only shaiXuan3 sets the flag, and it also sets ballCheck to ALL and sort
        // to null.
        if (isAttentionTips)
            ApiUtils.attentionTipsList(ballCheck, sort, currentPage, callback);
        else
            ApiUtils.tipsList(ballCheck, sort, currentPage, callback);
    }

    @Override
    protected void onVisibleToUser() {
        // The visible and invisible logs differ only in the last argument: 1 here and 2 in
        // onInvisibleToUser.
        BigDataUtil2.uploadLog(getContext(), 99, "1:1", 1);
    }

    @Override
    protected void onInvisibleToUser() {
        BigDataUtil2.uploadLog(getContext(), 99, "1:1", 2);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        // Only NOTIFY_REFRESH is handled here; every other event type is ignored.
        switch (bean.type) {
            case NOTIFY_REFRESH:
                String isOk = (String) bean.getData("refresh");
                // Only a "refresh" value of exactly "ok" starts the refresh; a missing or
                // different value skips it.
                if (!TextUtils.isEmpty(isOk) && isOk.equals("ok")) {
                    swipeRefresh.setRefreshing();
                }
                String type = (String) bean.getData("type");
                String id = (String) bean.getData("id");
                // The casts require String data under "type" and "id" and Integer data under
                // "value"; any other type throws ClassCastException.
                Integer value = (Integer) bean.getData("value");
                KLog.e("type:" + type);
                KLog.e("id:" + id);
                KLog.e("value:" + value);
                // The adapter is only updated when it exists and type, id and value are all present.
                if (adapter != null && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(id) && value != null) {
                    adapter.notifyDatas(id, type, value);
                }
                break;
        }
    }

    /**
     * 设置筛选的显示与隐藏
     */
    private void setFilterShowOrHide() {
        // The flag is flipped first, so every call alternates between showing and hiding the rows.
        isShaiXuanShowing = !isShaiXuanShowing;
        if (isShaiXuanShowing) {//显示筛选列表
            shaiXuan1.setVisibility(View.VISIBLE);
            shaiXuan2.setVisibility(View.VISIBLE);
            shaiXuan3.setVisibility(View.VISIBLE);
            shaiXuan4.setVisibility(View.VISIBLE);
            shaiXuan5.setVisibility(View.VISIBLE);
            shaiXuan6.setVisibility(View.VISIBLE);
        } else {//隐藏筛选列表
            shaiXuan1.setVisibility(View.GONE);
            shaiXuan2.setVisibility(View.GONE);
            shaiXuan3.setVisibility(View.GONE);
            shaiXuan4.setVisibility(View.GONE);
            shaiXuan5.setVisibility(View.GONE);
            shaiXuan6.setVisibility(View.GONE);
        }
        // The toggle's selected state mirrors visibility, so its look can follow the panel.
        xianShiYinCangShaiXuan.setSelected(isShaiXuanShowing);
    }


    @Override
    public void onRefresh() {
        onRefreshData(false);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.shaiXuan1:
            case R.id.shaiXuan2:
            case R.id.shaiXuan3:
            case R.id.shaiXuan4:
            case R.id.shaiXuan5:
            case R.id.shaiXuan6:
                setFilterCheck(v.getId());
                break;
            case R.id.xianShiYinCangShaiXuan:
                setFilterShowOrHide();
                break;
        }

    }

    /**
     * 重新设置筛选项的选择状态
     *
     * @param id 选中ID
     */
    private void setFilterCheck(int id) {
        // All six icons and labels are cleared to unselected and white first, so only the tapped
        // row ends selected and gold. For example, tapping shaiXuan4 sets ballCheck to ALL (-1),
        // isAttentionTips to false and sort to "comcount", then reloads page 1.
        Resources res = getResources();
        ivShaiXuanZuQiu.setSelected(false);
        ivShaiXuanLanQiu.setSelected(false);
        ivShaiXuanGuanZhu.setSelected(false);
        ivShaiXuanReDu.setSelected(false);
        ivShaiXuanXinXin.setSelected(false);
        ivShaiXuanAll.setSelected(false);
        tvShaiXuanZuQiu.setTextColor(ResUtils.getColor(res, R.color.white));
        tvShaiXuanLanQiu.setTextColor(ResUtils.getColor(res, R.color.white));
        tvShaiXuanGuanZhu.setTextColor(ResUtils.getColor(res, R.color.white));
        tvShaiXuanReDu.setTextColor(ResUtils.getColor(res, R.color.white));
        tvShaiXuanXinXin.setTextColor(ResUtils.getColor(res, R.color.white));
        tvShaiXuanAll.setTextColor(ResUtils.getColor(res, R.color.white));
        switch (id) {
            case R.id.shaiXuan1:
                ivShaiXuanZuQiu.setSelected(true);
                tvShaiXuanZuQiu.setTextColor(ResUtils.getColor(res, R.color.gold));
                ballCheck = FOOTBALL;
                isAttentionTips = false;
                sort = null;
                break;
            case R.id.shaiXuan2:
                ivShaiXuanLanQiu.setSelected(true);
                tvShaiXuanLanQiu.setTextColor(ResUtils.getColor(res, R.color.gold));
                ballCheck = BASKETBALL;
                isAttentionTips = false;
                sort = null;
                break;
            case R.id.shaiXuan3:
                ivShaiXuanGuanZhu.setSelected(true);
                tvShaiXuanGuanZhu.setTextColor(ResUtils.getColor(res, R.color.gold));
                ballCheck = ALL;
                isAttentionTips = true;
                sort = null;
                break;
            case R.id.shaiXuan4:
                ivShaiXuanReDu.setSelected(true);
                tvShaiXuanReDu.setTextColor(ResUtils.getColor(res, R.color.gold));
                ballCheck = ALL;
                isAttentionTips = false;
                sort = CTIME;
                break;
            case R.id.shaiXuan5:
                ivShaiXuanXinXin.setSelected(true);
                tvShaiXuanXinXin.setTextColor(ResUtils.getColor(res, R.color.gold));
                ballCheck = ALL;
                isAttentionTips = false;
                sort = CONFIDENCE;
                break;
            case R.id.shaiXuan6:
                ivShaiXuanAll.setSelected(true);
                tvShaiXuanAll.setTextColor(ResUtils.getColor(res, R.color.gold));
                ballCheck = ALL;
                isAttentionTips = false;
                sort = null;
                break;
        }
        // Every tap reloads from page 1, including a tap on the row that is already selected.
        onRefreshData(false);
    }
}
