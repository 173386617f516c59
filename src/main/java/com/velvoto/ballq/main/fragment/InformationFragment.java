/*
 * Shows a paged list of entries for one of four tabs, reloading from page 1 whenever a tab is
 * picked or the list is swiped down. refreshTabSelect stores the tab in mTab, highlights its
 * TextView and calls refreshData. refreshData posts the request with the current page and a
 * loadMore flag, and the overridden response hooks receive the result. A footer view marks that
 * more pages may exist: scrolling to the last item, or a first page too short to scroll, asks for
 * the next page. An empty page removes the footer and stops further paging. currentPage is shared
 * between the request side and the response side.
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
import com.library.l.d.utils.ToastUtils;
import com.library.l.d.volley.VolleyUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.wrap.UMengFragment;

@Deprecated
public class InformationFragment extends UMengFragment implements View.OnClickListener {
    private RecyclerView recyclerView1;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private SwipeRefreshLayout swipeRefreshLayout1;

    private InformationAdapter adapter1;
    /**
     * Set in onCreate, before refreshTabSelect first runs from onActivityCreated: unselected and
     * selected tab text colours.
     */
    private int colorNormal, colorCheck;
    /**
     * Page last requested: reset to 1 on a fresh load, raised by one for each load-more, and
     * stepped back when a load-more response cannot be parsed.
     */
    private int currentPage;

    /**
     * Each tab's value is the number passed to ApiUtils.informationList as the list filter for the
     * request.
     */
    private enum Tab {
        ALL(0), COMMENTS(39), ATTENTIONS(54), REWARDS(43);
        public final int value;

        Tab(int v) {
            this.value = v;
        }
    }

    /**
     * Null until the first refreshTabSelect, and refreshData sends nothing while it is null.
     */
    private Tab mTab;

    @Override
    public void onClick(View v) {
        // Each tab TextView id maps to one Tab, and every click reloads that tab from page 1,
        // including a click on the tab already selected.
        switch (v.getId()) {
            case R.id.textView1:
                refreshTabSelect(Tab.ALL);
                break;
            case R.id.textView2:
                refreshTabSelect(Tab.COMMENTS);
                break;
            case R.id.textView3:
                refreshTabSelect(Tab.ATTENTIONS);
                break;
            case R.id.textView4:
                refreshTabSelect(Tab.REWARDS);
                break;
        }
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here so that every later tab switch reuses the same two colour values.
        colorNormal = ResUtils.getColor(R.color.c_959595);
        colorCheck = ResUtils.getColor(R.color.c_eacb70);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = EventApp.inflateView(R.layout.fragment_user_message_record, container);
        try {
            // Fills the view fields from rootView, and initView dereferences them right after this
            // call.
            InitViewByIdUtils.init(this, rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        return rootView;
    }

    private void initView() {
        // A swipe reloads the current tab from page 1, not the next page.
        this.swipeRefreshLayout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView1.setLayoutManager(llm);
        this.adapter1 = new InformationAdapter((EventActivity) getActivity());
        this.recyclerView1.setAdapter(adapter1);
        this.recyclerView1.addOnScrollListener(new CustomRecyclerScrollListener(new CustomRecyclerScrollListener.Callback() {
            @Override
            public void onPositionChanged(int firstVisibleItemPosition, int lastVisibleItemPosition) {
                // Paging starts only while a footer exists and the last visible position is the
                // final adapter position: with getItemCount 11 and last visible 10, 10 + 1 == 11
                // and the next page is requested.
                if (adapter1.getFootViewCount() > 0
                        && lastVisibleItemPosition + 1 == adapter1.getItemCount()) {
                    refreshData(true);
                }
            }

            @Override
            public void onCompletelyPositionChanged(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {

            }

            @Override
            public void onScrolledPosition(int firstVisibleItemPosition, int lastVisibleItemPosition) {

            }

            @Override
            public void onScrolledPositionCompletely(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {

            }
        }));
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load happens here, after the views are bound and listeners are set, using the ALL
        // tab.
        refreshTabSelect(Tab.ALL);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
        // The spinner is stopped before parsing, so it also stops when parsing fails.
        RefreshUtils.setRefreshing(this.swipeRefreshLayout1, false);
        BallQListBean bean;
        try {
            bean = BeanUtils.getBallQListBean(response);
        } catch (JsonSyntaxException e) {
            // An unparseable response shows the request error, and a failed load-more steps
            // currentPage back so the same page is asked for again.
            if (loadMore) {
                currentPage--;
            }
            ToastUtils.show(ResUtils.getString(R.string.request_error));
            return;
        }
        adapter1.refreshDataList(bean.getData(), loadMore);
        if (loadMore) {
            // An empty page means there is nothing more to load: dropping the footer turns off the
            // scroll trigger, because getFootViewCount is then checked as zero.
            if (bean.getData().size() == 0) {
                adapter1.removeView(0, WrapRecyclerAdapter.ViewType.FOOT);
            }
        } else {
            // A fresh load adds the footer back if an earlier empty page removed it, and adds at
            // most one, so paging works again for the new list.
            if (adapter1.getFootViewCount() == 0) {
                adapter1.addView(EventApp.inflateView(R.layout.recycler_load_more_bottom), WrapRecyclerAdapter.ViewType.FOOT);
            }
            // If the first page does not fill the screen, no scroll ever happens. After 250 ms
            // this check finds the last item on screen and loads page 2 directly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView1.getLayoutManager();
                    if (llm.findLastVisibleItemPosition() == adapter1.getItemCount() - 1)
                        refreshData(true);
                }
            }, 250);
        }
    }

    @Override
    protected void onResponseError(VolleyError error) {
        // Network failures stop the spinner and show the same message as a parse failure, and
        // currentPage is left as it is.
        RefreshUtils.setRefreshing(this.swipeRefreshLayout1, false);
        ToastUtils.show(ResUtils.getString(R.string.request_error));
    }

    /**
     * Every tab is first reset to the normal colour and unselected, so exactly one tab ends up
     * highlighted whichever tab was selected before.
     */
    private void refreshTabSelect(Tab tab) {
        mTab = tab;
        this.textView1.setTextColor(colorNormal);
        this.textView2.setTextColor(colorNormal);
        this.textView3.setTextColor(colorNormal);
        this.textView4.setTextColor(colorNormal);
        this.textView1.setSelected(false);
        this.textView2.setSelected(false);
        this.textView3.setSelected(false);
        this.textView4.setSelected(false);
        switch (tab) {
            case ALL:
                this.textView1.setTextColor(colorCheck);
                this.textView1.setSelected(true);
                break;
            case COMMENTS:
                this.textView2.setTextColor(colorCheck);
                this.textView2.setSelected(true);
                break;
            case ATTENTIONS:
                this.textView3.setTextColor(colorCheck);
                this.textView3.setSelected(true);
                break;
            case REWARDS:
                this.textView4.setTextColor(colorCheck);
                this.textView4.setSelected(true);
                break;
        }
        refreshData(false);
    }

    private void refreshData(boolean loadMore) {
        if (mTab != null) {
            // Example: with currentPage 3, a load-more asks for page 4, while any fresh load asks
            // for page 1.
            currentPage = loadMore ? currentPage + 1 : 1;
            VolleyUtils.getInstance().post(ApiUtils.informationList(mTab.value, currentPage), loadMore,
                    ApiUtils.post(), InformationFragment.class);
        }
    }
}
