/*
 * Shows one section's topic list, fetched ten per page with Volley and parsed with Gson.
 * Swipe-refresh, load-more, a sort choice from the dropdown under the title, and a successful
 * return from the posting screen all call requestDatas. Its response goes through
 * onResponseSuccess, which replaces or extends the shared list and moves currentPages forward.
 * currentPages, sortType and sectionId are the state these paths share. sectionId has to be read
 * from the intent before any request, because the URL is built from that field.
 */
package com.velvoto.ballq.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.SPUtils;
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.library.l.d.volley.VolleyUtils;
import com.socks.library.KLog;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQCircleBean;
import com.velvoto.ballq.main.adapter.BallQCircleSectionListItemAdapter;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.view.BallQCircleNoteSortTypeSelectDialog;
import com.velvoto.ballq.view.loadmorerecyclerview.AutoLoadMoreRecyclerView;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.ArrayList;
import java.util.List;

/** 更多，查看板块帖子详情界面
 * @deprecated
 * */
@Deprecated public class BallQCircleSectionListActivity extends TitleWrapActivity implements CustomSwipeRefreshLayout.OnRefreshListener,
        AutoLoadMoreRecyclerView.OnLoadMoreListener, BallQCircleNoteSortTypeSelectDialog.OnSelectSortTypeListener{
    /**
     * Next page number to request. Refresh, a new sort type and a returning activity reset it to
     * 1; it only advances after a page that holds items.
     */
    private int currentPages=1;
    private String sectionId;
    /**
     * Sent as the sortType query value; 0 matches the default title text that onActivityResult
     * restores.
     */
    private int sortType=0;
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    private AutoLoadMoreRecyclerView recyclerView;
    /**
     * Created on the first non-empty page and handed to the adapter as the same instance, so later
     * changes only need notifyDataSetChanged.
     */
    private List<BallQCircleBean> ballQCircleBeanList;
    private BallQCircleSectionListItemAdapter adapter;
    /**
     * Created on the first title tap and reused afterwards, so its listener is set only once.
     */
    private BallQCircleNoteSortTypeSelectDialog selectDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_list);
        setTitleAttributes();
        setTitleRightAttributes();
        swipeRefreshLayout= (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView= (AutoLoadMoreRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnLoadMoreListener(this);
        // Must be set here, before any refresh can run, since requestDatas reads this field to
        // build the URL.
        sectionId=getIntent().getStringExtra("sectionId");
        swipeRefreshLayout.setRefreshing();
    }

    public void setTitleAttributes() {
        tvTitle.setText("最新发布");
        tvTitle.setTextSize(14);
        Drawable drawable=getResources().getDrawable(R.mipmap.icon_triangle);
        // setCompoundDrawables draws nothing without bounds; these shrink the icon to a third of
        // its intrinsic size.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth()/3,drawable.getIntrinsicHeight()/3);
        tvTitle.setCompoundDrawables(null,null,drawable,null);
        tvTitle.setWidth(CommonUtils.dip2px(this,120));
        tvTitle.setHeight(CommonUtils.dip2px(this,28));
        tvTitle.setPadding(CommonUtils.dip2px(this,8),0,CommonUtils.dip2px(this,8),0);
        tvTitle.setBackgroundResource(R.drawable.rounded_rectangle_full_034d8d);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (selectDialog==null){
                    selectDialog=new BallQCircleNoteSortTypeSelectDialog(BallQCircleSectionListActivity.this);
                    selectDialog.setOnSelectSortTypeListener(BallQCircleSectionListActivity.this);
                }
                // Tapping the title toggles the dropdown. The -28dp vertical offset equals the
                // title height set above, so the list opens over the title.
                if (!selectDialog.isShowing()){
                    selectDialog.showAsDropDown(tvTitle,0,-CommonUtils.dip2px(BallQCircleSectionListActivity.this,28));
                }else {
                    selectDialog.dismiss();
                }
            }
        });
    }

    public void setTitleRightAttributes() {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("发帖");
        btnRight.setBackgroundResource(R.drawable.rounded_rectangle_full_034d8d);
        btnRight.setGravity(Gravity.CENTER);
        btnRight.setWidth(CommonUtils.dip2px(this,60));
        btnRight.setHeight(CommonUtils.dip2px(this,28));
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The login flag defaults to false when absent. Logged-in users go to the posting
                // screen with request code 1, which onActivityResult handles.
                if (SPUtils.read(UserProfileUtils.LOGIN_IN,false)){
                    Intent intent=new Intent(BallQCircleSectionListActivity.this,BallQCirclePostBBSInfoActivity.class);
                    intent.putExtra("sectionId",sectionId);
                    startActivityForResult(intent, 1);
                }else {
                    startActivity(new Class[]{LoginOrRegisterActivity.class});
                }
            }
        });
    }

    /** 加载数据*/
    protected void requestDatas(String id, int pages,int sortType, final boolean isLoadMore) {
        // pageSize must stay equal to the 10 tested in onResponseSuccess. For example, page 1 with
        // 10 items moves currentPages to 2; if pageNo=2 then returns 7 items, loading stops and
        // currentPages becomes 3.
        String url="http://int.sports.example:8003/ballq/api/v1/bbs/topic/list?sectionId="+sectionId+"&sortType="+sortType+"&pageNo="+pages
                +"&pageSize=10";
        KLog.e("Url:"+url);
        VolleyUtils.getInstance().get(url, new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                swipeRefreshLayout.onRefreshComplete();
                KLog.json(response);
                onResponseSuccess(response,isLoadMore);
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                // A first-page failure shows a toast and ends the spinner. A load-more failure
                // marks the footer failed, and currentPages stays unchanged, so a retry asks for
                // the same page.
                if (!isLoadMore) {
                    ToastUtils.show("请求失败");
                    swipeRefreshLayout.onRefreshComplete();
                } else {
                    recyclerView.setLoadMoreDataFailed();
                }
            }
        });
    }

    @Override public void onRefresh() {
        currentPages=1;
        requestDatas(sectionId,currentPages,sortType,false);
    }

    @Override public void onLoadMore() {
        // No increment here: currentPages already points at the next unloaded page after the last
        // success.
        requestDatas(sectionId,currentPages,sortType,true);
    }

    @Override public void onSelectedSortType(int type,String selectedText) {
        // Choosing the current sort again does nothing. Otherwise the page resets, the refresh
        // indicator is shown and the title takes the chosen text.
        if (sortType!=type){
            currentPages=1;
            sortType=type;
            swipeRefreshLayout.setRefreshing();
            tvTitle.setText(selectedText);
        }
    }

    /** 事件通知*/
    @Override protected void onNotifyThisClass(EventMessage bean) {
        if (bean.type== EventType.NOTIFY_REFRESH){
            String type=(String)bean.getData("type");
            String id= (String) bean.getData("id");
            // The value is unboxed to int, so the event must carry an Integer under "value". The
            // update only reaches the list once an adapter exists.
            int value=(int)bean.getData("value");
            if (adapter!=null) {
                adapter.notifyDatas(type,id,value);
            }
        }
    }

    @SuppressWarnings("unchecked") @Override protected void onResponseSuccess(String response,boolean isLoadMore) {
        // The matching indicator is stopped before parsing, so it ends even when the body is empty
        // or invalid.
        if (!isLoadMore){
            swipeRefreshLayout.onRefreshComplete();
        }else {
            recyclerView.setLoadMoreComplete();
        }
        if (!TextUtils.isEmpty(response)){
            BallQCircleBean bean;
            try {
                // Malformed JSON is logged and the list is left as it was.
                bean=new Gson().fromJson(response,BallQCircleBean.class);
            } catch (JsonSyntaxException e) {
                KLog.e(e);
                return;
            }
            if (bean!=null&&bean.dataMap!=null){
                // Topics arrive nested under dataMap.topics, each again a BallQCircleBean.
                List<BallQCircleBean> list=bean.dataMap.topics;
                if (list!=null&&list.size()>0){
                    if (ballQCircleBeanList==null){
                        ballQCircleBeanList=new ArrayList<>();
                    }
                    if (!isLoadMore){
                        // A first page re-enables load-more, which a short earlier page or an
                        // empty result may have ended, then fills the list through getListDatas;
                        // later pages go through addListDatas.
                        recyclerView.setStartLoadMore();
                        CommonUtils.getListDatas(ballQCircleBeanList,list);
                    }else {
                        CommonUtils.addListDatas(ballQCircleBeanList,list);
                    }
                    KLog.e("加载的数据量:"+ballQCircleBeanList.size());
                    if (adapter==null){
                        adapter=new BallQCircleSectionListItemAdapter(ballQCircleBeanList);
                        recyclerView.setAdapter(adapter);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    // Fewer than 10 items means the server has no further page, so load-more is
                    // switched off.
                    if (list.size()<10){
                        recyclerView.setLoadMoreDataComplete();
                    }
                    // Advanced after the list is updated, so the next onLoadMore requests the
                    // following page.
                    currentPages++;
                }else {
                    // An empty or missing topic list ends paging without advancing currentPages.
                    // Existing items stay shown after a load-more; a first page clears them.
                    if (!isLoadMore&&ballQCircleBeanList!=null){
                        ballQCircleBeanList.clear();
                        if (adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    }
                    recyclerView.setLoadMoreDataComplete();
                }
            }
        }
    }

    /**
     * Left empty: request failures are handled by the error listener inside requestDatas.
     */
    @Override protected void onResponseError(VolleyError error) {}

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==Activity.RESULT_OK){
            // Code 1 is the posting screen started from the right button. Sort and title return to
            // the default so the reload starts from page 1 in default order; code 2 reloads page 1
            // with the current sort.
            if (requestCode==1){
                currentPages=1;
                sortType=0;
                tvTitle.setText("最新发布");
                requestDatas(sectionId,currentPages,sortType,false);
            }else if (requestCode==2){
                currentPages=1;
                requestDatas(sectionId,currentPages,sortType,false);
            }
        }
    }
}
