/*
 * Shows discussion-circle sections in a grid with pull-to-refresh, and the class is marked
 * deprecated. Each refresh sends a GET through VolleyUtils, and its success callback passes the
 * raw JSON to onResponseSuccess. That method parses the reply with Gson into a BallQCircleBean and
 * takes its dataMap.sections. ballQCircleBeanList is created once and handed to
 * CommonUtils.getListDatas on every nonempty result. The grid adapter is built on that same list
 * at the first such result and only notified afterwards. Both the success path and the error path
 * end the refresh indicator, and showing or hiding the fragment uploads a log entry.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.view.CustomSwipeRefreshLayout;
import com.library.l.d.volley.VolleyUtils;
import com.socks.library.KLog;
import com.velvoto.ballq.R;
import com.velvoto.ballq.app.BigDataUtil2;
import com.velvoto.ballq.bean.BallQCircleBean;
import com.velvoto.ballq.main.adapter.BallQCircleTypeListItemAdapter;
import com.velvoto.ballq.utils.CommonUtils;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CircleLeftFragment extends UMengFragment implements CustomSwipeRefreshLayout.OnRefreshListener {
    /**
     * Created on the first nonempty response and never reassigned, so every call to getListDatas
     * and the adapter get this same list instance.
     */
    private List<BallQCircleBean> ballQCircleBeanList;
    private GridView gridView;
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until the first response with sections arrives; whether it is null decides between
     * calling setAdapter and calling notifyDataSetChanged.
     */
    private BallQCircleTypeListItemAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ballq_circle_list, container, false);
        swipeRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // onRefresh is the only caller of the private requestDatas, so a refresh gesture is what
        // starts a load.
        swipeRefreshLayout.setOnRefreshListener(this);
        gridView = (GridView) view.findViewById(R.id.gridView);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, which has to assign swipeRefreshLayout before this call.
        swipeRefreshLayout.setRefreshing();
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        return true;
    }

    /**
     * The same log tag is sent with 1 when the fragment becomes visible and with 2 when it becomes
     * hidden.
     */
    @Override
    protected void onVisibleToUser() {
        //统计
        BigDataUtil2.uploadLog(getContext(), 99, "1:3", 1);
    }

    @Override
    protected void onInvisibleToUser() {
        //统计
        BigDataUtil2.uploadLog(getContext(), 99, "1:3", 2);
    }

    /**
     * 请求数据
     */
    private void requestDatas() {
        final String url = "http://api.service.example:8003/app/api/v1/bbs/section/list";
        VolleyUtils.getInstance().get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                KLog.json(response);
                // Reuses the overridden success handler with isLoad false, because this screen
                // only refreshes and never pages.
                onResponseSuccess(response, false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request still has to stop the indicator, or the refresh animation would
                // keep running.
                swipeRefreshLayout.onRefreshComplete();
                KLog.e("加载失败...");
            }
        });
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    /**
     * 加载数据成功
     *
     * @param response 数据json字符串
     * @param isLoad   是否加载更多，true：加载更多，false：刷新数据
     */
    @Override
    protected void onResponseSuccess(String response, boolean isLoad) {
        //关闭刷新view
        swipeRefreshLayout.onRefreshComplete();
        // An empty or unparsable response, a null bean, a null dataMap or empty sections leave the
        // list and adapter untouched; only the indicator is stopped.
        if (!TextUtils.isEmpty(response)) {
            final BallQCircleBean blb;
            try {
                blb = new Gson().fromJson(response, BallQCircleBean.class);
            } catch (JsonSyntaxException e) {
                KLog.e(e);
                // The indicator was already stopped above, so returning here leaves nothing
                // spinning.
                return;
            }
            if (blb != null && blb.dataMap != null) {
                List<BallQCircleBean> datas = blb.dataMap.sections;
                if (datas != null && datas.size() > 0) {
                    if (ballQCircleBeanList == null) {
                        ballQCircleBeanList = new ArrayList<>();
                    }
                    // The existing list and the new sections both go to CommonUtils.getListDatas
                    // before the grid is redrawn.
                    CommonUtils.getListDatas(ballQCircleBeanList, datas);
                    if (adapter == null) {
                        adapter = new BallQCircleTypeListItemAdapter(ballQCircleBeanList);
                        gridView.setAdapter(adapter);
                    } else {
                        // The adapter was constructed with ballQCircleBeanList, the instance just
                        // passed to getListDatas, so here it is only notified and not rebuilt.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void onResponseError(VolleyError error) {

    }

    @Override
    public void onRefresh() {
        KLog.e("刷新数据...");
        requestDatas();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.e("销毁Fragment...");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        KLog.e(swipeRefreshLayout + "");
        KLog.e("this:" + this);
    }
}
