/*
 * Lists the user's saved items under three tabs, with pull-to-refresh and endless scrolling. Each
 * tab maps to an etype code that is sent in a POST for the current page. Selecting a tab or
 * pulling down resets currentPage to 1, and reaching the last item advances it by one.
 * onResponseSuccess parses the reply into a BallQListBean and passes its data and the loadMore
 * flag to the adapter. A footer view gates paging: it is added after a first page and removed once
 * a later page comes back empty, which stops the scroll trigger.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.recycler.CustomRecyclerScrollListener;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.RefreshUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.wrap.UMengFragment;

public class CollectionFragment extends UMengFragment implements View.OnClickListener {

    /**
     * Created in initView, before refreshTabSelect sends the first request.
     */
    private CollectionAdapter adapter1;
    /**
     * None of the view fields are assigned in this class; onCreateView passes this and the root
     * view to InitViewByIdUtils.init.
     */
    TextView textView1;
    TextView textView2;
    TextView textView3;
    ViewGroup vgTab;
    RecyclerView recyclerView1;
    SwipeRefreshLayout swipeRefreshLayout1;
    /**
     * colorNormal is for unselected tabs and colorCheck for the chosen one; both are resolved in
     * onCreate, before onActivityCreated styles the tabs.
     */
    private int colorNormal;
    private int colorCheck;
    private Tab mTab;
    /**
     * The 1-based page of the latest request, set by refreshData before each call.
     */
    private int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorNormal = ResUtils.getColor(R.color.c_959595);
        colorCheck = ResUtils.getColor(R.color.c_eacb70);
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        return false;
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = EventApp.inflateView(R.layout.fragment_ballq_user_collection, container);
        try {
            // An exception is only printed, and any view field that was not reached keeps its
            // default null.
            InitViewByIdUtils.init(this, rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listeners and the adapter must be in place before refreshTabSelect starts the first
        // request, for the tips tab.
        initTab();
        initView();
        refreshTabSelect(Tab.TIPS);
    }

    private void initView() {
        swipeRefreshLayout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(llm);

        adapter1 = new CollectionAdapter((EventActivity) getActivity());
        recyclerView1.setAdapter(adapter1);
        recyclerView1.addOnScrollListener(new CustomRecyclerScrollListener(new CustomRecyclerScrollListener.Callback() {
            @Override
            public void onScrolledPosition(int firstVisibleItemPosition, int lastVisibleItemPosition) {

            }

            @Override
            public void onPositionChanged(int firstVisibleItemPosition, int lastVisibleItemPosition) {
                //刷新下一页
                if (adapter1.getFootViewCount() > 0 && lastVisibleItemPosition + 1 == adapter1.getItemCount()) {
                    refreshData(true);
                }
            }

            @Override
            public void onScrolledPositionCompletely(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {

            }

            @Override
            public void onCompletelyPositionChanged(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {

            }
        }));
    }

    private void initTab() {
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        RefreshUtils.setRefreshing(swipeRefreshLayout1, false);

        BallQListBean bean;
        try {
            bean = BeanUtils.getBallQListBean(response);
        } catch (JsonSyntaxException e) {
            // A failed parse on a load-more rolls the page back so the next scroll asks for the
            // same page again. For example, if page 3 fails, currentPage returns to 2, and the
            // retry requests 3.
            if (loadMore) {
                currentPage--;
            }
            return;
        }
        adapter1.refreshDataList(bean.getData(), loadMore);
        if (loadMore) {
            // An empty next page means the end has been reached; removing the footer at index 0
            // disables the scroll trigger, which requires a footer.
            if (bean.getData().size() == 0) {
                adapter1.removeView(0, WrapRecyclerAdapter.ViewType.FOOT);
            }
        } else {
            //结尾视图
            if (adapter1.getFootViewCount() == 0) {
                adapter1.addView(EventApp.inflateView(R.layout.recycler_load_more_bottom),
                        WrapRecyclerAdapter.ViewType.FOOT);
            }

            // If, after a 250 ms delay, the first page already shows its last item, the next page
            // is fetched at once; a list too short to scroll would never fire the scroll trigger.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView1.getLayoutManager();
                    if (llm.findLastVisibleItemPosition() == adapter1.getItemCount() - 1) {
                        refreshData(true);
                    }
                }
            }, 250);
        }
    }

    @Override
    protected void onResponseError(VolleyError error) {
        // Only the spinner is stopped; the list and currentPage stay as they were.
        RefreshUtils.setRefreshing(swipeRefreshLayout1, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView1:
                refreshTabSelect(Tab.TIPS);
                break;
            case R.id.textView2:
                refreshTabSelect(Tab.ARTICLES);
                break;
            case R.id.textView3:
                refreshTabSelect(Tab.CIRCLE);
                break;
        }
    }

    private void refreshTabSelect(Tab tab) {
        // The spinner is shown before the request starts; both response handlers turn it off.
        RefreshUtils.setRefreshing(swipeRefreshLayout1, true);
        mTab = tab;
        // All three tabs are reset to unselected first, so exactly one ends up highlighted.
        textView1.setTextColor(colorNormal);
        textView2.setTextColor(colorNormal);
        textView3.setTextColor(colorNormal);
        textView1.setSelected(false);
        textView2.setSelected(false);
        textView3.setSelected(false);
        switch (tab) {
            case TIPS:
                textView1.setSelected(true);
                textView1.setTextColor(colorCheck);
                break;
            case ARTICLES:
                textView2.setSelected(true);
                textView2.setTextColor(colorCheck);
                break;
            case CIRCLE:
                textView3.setSelected(true);
                textView3.setTextColor(colorCheck);
                break;
        }

        // A tab switch always starts again from page 1 with the new etype.
        refreshData(false);
    }

    private void refreshData(boolean loadMore) {
        // For example, page 2 becomes 3 on a load-more, while any refresh goes back to 1.
        currentPage = loadMore ? (currentPage + 1) : 1;
        VolleyUtils.getInstance().post(ApiUtils.collectionList(currentPage), loadMore,
                ApiUtils.post("etype", mTab.value), CollectionFragment.class);
    }

    /**
     * Each tab's value is sent as etype and matches the "0", "1" and "2" codes that
     * CollectionAdapter checks.
     */
    private enum Tab {
        TIPS("0"), ARTICLES("1"), CIRCLE("2");

        final String value;

        Tab(String value) {
            this.value = value;
        }
    }
}
