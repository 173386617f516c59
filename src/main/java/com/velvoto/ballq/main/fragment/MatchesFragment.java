/*
 * Hosts a three-page match screen (football, basketball, followed) with a tab strip, a sliding
 * indicator and a filter panel that slides in from the right. Tab clicks and page swipes both end
 * in refreshTabSelect, which colours the labels, shows or hides the filter and keeps the pager on
 * the matching page. Filter choices are kept in the static MATCH_STATE and MATCH_HAS_TIP fields
 * and then broadcast as a NOTIFY_REFRESH event to the football and basketball pages. The statics
 * are set to ALL in onCreate and to null in onDestroy.
 */
package com.velvoto.ballq.main.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventActivity;
import com.library.l.d.utils.CalendarUtils;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.CustomViewPager;
import com.library.l.d.wrap.LazyLoadingFragment;
import com.velvoto.ballq.R;
import com.velvoto.ballq.app.BigDataUtil2;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

public class MatchesFragment extends UMengFragment implements View.OnClickListener {

    @Bind(R.id.viewGroup1)
    ViewGroup viewGroup1;
    @Bind(R.id.viewGroup2)
    ViewGroup viewGroup2;
    @Bind(R.id.viewGroup3)
    ViewGroup viewGroup3;

    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.textView3)
    TextView textView3;

    @Bind(R.id.imageView1)
    ImageView imageView1;

    @Bind(R.id.cvp)
    CustomViewPager cvp;

    @Bind(R.id.ivFilterStart)
    ImageView ivFilterStart;
    /**
     * Starts pushed off screen by a left margin equal to the screen width; MatchAsy slides it in
     * and out by changing that margin.
     */
    @Bind(R.id.vgFilterParent)
    ViewGroup vgFilterParent;// 过滤 父view
    @Bind(R.id.vgHide)
    ViewGroup vgHide;

    @Bind(R.id.tvMatchData)
    TextView tvMatchData;

    @Bind(R.id.recyclerView1)
    RecyclerView recyclerView1;

    @Bind(R.id.vgCheckState)
    ViewGroup vgCheckState;
    @Bind(R.id.vgMatchState)//赛程状态的父view
    ViewGroup vgMatchState;

    @Bind(R.id.vgCheckTip)
    ViewGroup vgCheckTip;

    @Bind(R.id.ivCheckState)
    ImageView ivCheckState;
    @Bind(R.id.ivCheckTip)
    ImageView ivCheckTip;
    @Bind(R.id.tvCheckState)
    TextView tvCheckState;
    @Bind(R.id.tvCheckTip)
    TextView tvCheckTip;

    @Bind(R.id.vgStateAll)
    ViewGroup vgStateAll;
    @Bind(R.id.vgStateEnded)
    ViewGroup vgStateEnded;
    @Bind(R.id.vgStateStarting)
    ViewGroup vgStateStarting;
    @Bind(R.id.vgStateNotStart)
    ViewGroup vgStateNotStart;
    @Bind(R.id.ivStateAll)
    ImageView ivStateAll;
    @Bind(R.id.ivStateEnded)
    ImageView ivStateEnded;
    @Bind(R.id.ivStateStarting)
    ImageView ivStateStarting;
    @Bind(R.id.ivStateNotStart)
    ImageView ivStateNotStart;
    @Bind(R.id.tvStateAll)
    TextView tvStateAll;
    @Bind(R.id.tvStateEnded)
    TextView tvStateEnded;
    @Bind(R.id.tvStateStarting)
    TextView tvStateStarting;
    @Bind(R.id.tvStateNotStart)
    TextView tvStateNotStart;


    /**
     * tabTextColor and tabCheckTextColor hold colour resource ids and are resolved on each use in
     * refreshTabSelect. colorNormal and colorFilter below hold already resolved colour values, so
     * passing one kind where the other is expected would show a wrong colour.
     */
    private int tabTextColor;
    private int tabCheckTextColor;
    private int colorNormal;
    private int colorFilter;

    public enum MatchState {
        ALL,
        ENDED,
        STARTING,
        NOT_START,
    }

    public enum MatchHasTip {
        ALL,
        ONLY_TIP,
    }

    /**
     * Shared statically. They hold ALL after onCreate, change only through the filter clicks, and
     * are null after onDestroy, so any reader must expect null.
     */
    public static MatchHasTip MATCH_HAS_TIP;
    public static MatchState MATCH_STATE;
    /**
     * Created in initFilterDate; its check position is what the strip scrolls to when the date
     * label is tapped.
     */
    private DateAdapter dateAdapter1;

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
        // Each new instance starts with no filter, whatever an earlier instance left in the
        // statics.
        MATCH_HAS_TIP = MatchHasTip.ALL;
        MATCH_STATE = MatchState.ALL;
        // Logged with 1 here and with 2 in onDestroy.
        BigDataUtil2.uploadLog(getActivity(), 99, "2:1", 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab colours stay as resource ids; the filter colours are resolved now, once per view
        // creation.
        tabCheckTextColor = R.color.c_006dcc;
        tabTextColor = R.color.c_2a2929;
        colorFilter = ResUtils.getColor(R.color.c_000000);
        colorNormal = ResUtils.getColor(R.color.c_0068b7);
        return EventApp.inflateView(R.layout.fragment_matches, container);
    }

    private void initFilter() {
        // The cast assumes the panel sits in a LinearLayout; a margin of one screen width places
        // it just past the right edge.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vgFilterParent.getLayoutParams();
        lp.leftMargin = EventApp.getScreenWidth();
        vgFilterParent.setLayoutParams(lp);
        // An empty listener still makes the panel clickable, so taps on its blank areas are
        // consumed by it instead of reaching views underneath.
        vgFilterParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The date label starts at today's date in yyyyMMdd form.
        tvMatchData.setText(new CalendarUtils().toString(CalendarUtils.ToString.yyyyMMdd));

        ivFilterStart.setOnClickListener(this);
        vgHide.setOnClickListener(this);
        tvMatchData.setOnClickListener(this);
        vgCheckState.setOnClickListener(this);
        vgCheckTip.setOnClickListener(this);
        vgStateAll.setOnClickListener(this);
        vgStateEnded.setOnClickListener(this);
        vgStateStarting.setOnClickListener(this);
        vgStateNotStart.setOnClickListener(this);

        // The state list stays hidden until the state row is tapped.
        vgMatchState.setVisibility(View.GONE);
    }

    private void initFilterDate() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(llm);
        dateAdapter1 = new DateAdapter((EventActivity) getActivity());
        recyclerView1.setAdapter(dateAdapter1);
        // Stays hidden until the date label is tapped.
        recyclerView1.setVisibility(View.GONE);
    }

    private void initTab() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        // The indicator is one third of the screen wide, one slot per tab.
        lp.width = EventApp.getScreenWidth() / 3;
        imageView1.setLayoutParams(lp);
        // The matches array must hold at least three entries, or the indexing below throws.
        String[] array = ResUtils.getArray(this.getResources(), R.array.matches);
        textView1.setText(array[0]);
        textView2.setText(array[1]);
        textView3.setText(array[2]);
        viewGroup1.setOnClickListener(this);
        viewGroup2.setOnClickListener(this);
        viewGroup3.setOnClickListener(this);
    }

    private void initViewPager() {
        // A limit of 3 covers all three pages, so none of them is destroyed when the user moves
        // between tabs.
        cvp.setOffscreenPageLimit(3);
        List<LazyLoadingFragment> fragments = new ArrayList<>();
        // Page order must match Tab.value: football 0, basketball 1, followed 2.
        fragments.add(new FootBallFragment());
        fragments.add(new BasketBallFragment());
        fragments.add(new MatchAttentionFragment());
        cvp.setAdapter(getChildFragmentManager(), fragments);
        cvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int width_3 = EventApp.getScreenWidth() / 3;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
                // Moves the indicator in step with the swipe. With a 1080 px screen, width_3 is
                // 360, and position 0 at offset 0.5 gives a left margin of 180, halfway between
                // the first two tabs.
                lp.leftMargin = (int) (width_3 * position + width_3 * positionOffset);
                imageView1.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index back to its Tab; a position with no Tab is ignored.
                Tab[] array = Tab.values();
                for (Tab tab : array) {
                    if (position == tab.value) {
                        refreshTabSelect(tab);
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTab();
        initViewPager();
        ((MainActivity) getActivity()).addIgnoreView(cvp);
        // Filter setup runs after the pager is registered with the activity; that registration is
        // undone in onDestroy.
        initFilter();
        initFilterDate();
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        // Handles refresh events addressed to this fragment. A Hide value of 1 slides the panel
        // out and closes the date strip, and a CalendarUtils entry replaces the shown date.
        switch (bean.type) {
            case NOTIFY_REFRESH:
                try {
                    // If Hide is absent or not an integer, the cast throws. The exception is
                    // caught and logged, and the date check below still runs.
                    if ((int) bean.getData("Hide") == 1) {
                        new MatchAsy(false).execute();
                        recyclerView1.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CalendarUtils tmp = ((CalendarUtils) bean.getData(CalendarUtils.class.getName()));
                if (tmp != null) {
                    tvMatchData.setText(tmp.toString(CalendarUtils.ToString.yyyyMMdd));
                    recyclerView1.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {
    }

    @Override
    protected void onResponseError(VolleyError error) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).removeIgnoreView(cvp);
        BigDataUtil2.uploadLog(getActivity(), 99, "2:1", 2);
        // From here the statics stay null until another instance's onCreate, so readers of them
        // must handle null.
        MATCH_STATE = null;
        MATCH_HAS_TIP = null;
    }

    @Override
    public void onClick(View v) {
        // Tab rows pick a page, the start icon slides the panel in and vgHide slides it out. The
        // state rows set MATCH_STATE, and the date, state and tip rows go to refreshFilterCheck.
        switch (v.getId()) {
            case R.id.viewGroup1:
                refreshTabSelect(Tab.FOOT_BALL);
                break;
            case R.id.viewGroup2:
                refreshTabSelect(Tab.BASKET_BALL);
                break;
            case R.id.viewGroup3:
                refreshTabSelect(Tab.ATTENTION);
                break;
            case R.id.ivFilterStart:
                new MatchAsy(true).execute();
                break;
            case R.id.vgHide:
                new MatchAsy(false).execute();
                break;
            case R.id.vgStateAll:
            case R.id.vgStateEnded:
            case R.id.vgStateStarting:
            case R.id.vgStateNotStart:
                refreshMatchStateCheck(v.getId());
                break;
            case R.id.tvMatchData:
            case R.id.vgCheckState:
            case R.id.vgCheckTip:
                refreshFilterCheck(v.getId());
                break;
        }
    }

    /**
     * Works radio-style: all four rows are cleared, then only the tapped one is marked. Tapping
     * vgStateEnded, for example, selects ivStateEnded, colours its label with colorFilter and sets
     * MATCH_STATE to ENDED. The event is then posted and the list closes.
     */
    private void refreshMatchStateCheck(int viewId) {
        ivStateAll.setSelected(false);
        ivStateEnded.setSelected(false);
        ivStateStarting.setSelected(false);
        ivStateNotStart.setSelected(false);

        tvStateAll.setTextColor(colorNormal);
        tvStateEnded.setTextColor(colorNormal);
        tvStateStarting.setTextColor(colorNormal);
        tvStateNotStart.setTextColor(colorNormal);
        switch (viewId) {
            case R.id.vgStateAll:
                ivStateAll.setSelected(true);
                tvStateAll.setTextColor(colorFilter);
                MATCH_STATE = MatchState.ALL;
                break;
            case R.id.vgStateEnded:
                ivStateEnded.setSelected(true);
                tvStateEnded.setTextColor(colorFilter);
                MATCH_STATE = MatchState.ENDED;
                break;
            case R.id.vgStateStarting:
                ivStateStarting.setSelected(true);
                tvStateStarting.setTextColor(colorFilter);
                MATCH_STATE = MatchState.STARTING;
                break;
            case R.id.vgStateNotStart:
                ivStateNotStart.setSelected(true);
                tvStateNotStart.setTextColor(colorFilter);
                MATCH_STATE = MatchState.NOT_START;
                break;
        }
        notifyFragmentsStateChange();
        vgMatchState.setVisibility(View.GONE);
    }

    /**
     * Resets the labels and closes both drop-downs, then opens at most one. The tip icon is not
     * reset here, so it keeps its own toggle. The first tap selects it and sets ONLY_TIP, and the
     * next tap clears it and sets ALL, each followed by a refresh event.
     */
    private void refreshFilterCheck(int viewId) {
        ivCheckState.setSelected(false);
        tvMatchData.setTextColor(colorNormal);
        tvCheckState.setTextColor(colorNormal);
        tvCheckTip.setTextColor(colorNormal);

        recyclerView1.setVisibility(View.GONE);
        vgMatchState.setVisibility(View.GONE);
        switch (viewId) {
            case R.id.vgCheckState:
                ivCheckState.setSelected(true);
                tvCheckState.setTextColor(colorFilter);
                vgMatchState.setVisibility(View.VISIBLE);
                break;
            case R.id.tvMatchData:
                tvMatchData.setTextColor(colorFilter);
                recyclerView1.setVisibility(View.VISIBLE);
                // The scroll to the checked date is posted 250 ms later on the main thread's
                // looper, after the strip has been made visible, instead of running at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView1.smoothScrollToPosition(dateAdapter1.getCheckPosition());
                    }
                }, 250);
                break;
            case R.id.vgCheckTip:
                ivCheckTip.setSelected(!ivCheckTip.isSelected());
                tvCheckTip.setTextColor(colorFilter);

                MATCH_HAS_TIP = ivCheckTip.isSelected() ? MatchHasTip.ONLY_TIP : MatchHasTip.ALL;
                notifyFragmentsStateChange();
                break;
        }
    }

    /**
     * Only FootBallFragment and BasketBallFragment are addressed, with State set to 1. The static
     * fields already hold the new choice when the message is posted on the main thread.
     */
    private void notifyFragmentsStateChange() {
        EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
        em.putClass(FootBallFragment.class, BasketBallFragment.class);// 让特定的Fragment收到通知，然后刷新
        em.putData("State", 1);
        EventPost.postMainThread(em);
    }

    /**
     * Resets all three labels and re-shows the filter controls, then highlights the chosen tab.
     * The followed tab hides the filter controls instead.
     */
    private void refreshTabSelect(Tab tab) {
        textView1.setTextColor(ResUtils.getColor(tabTextColor));
        textView2.setTextColor(ResUtils.getColor(tabTextColor));
        textView3.setTextColor(ResUtils.getColor(tabTextColor));
        vgFilterParent.setVisibility(View.VISIBLE);
        ivFilterStart.setVisibility(View.VISIBLE);
        recyclerView1.setVisibility(View.GONE);
        switch (tab) {
            case FOOT_BALL:
                textView1.setTextColor(ResUtils.getColor(tabCheckTextColor));
                break;
            case BASKET_BALL:
                textView2.setTextColor(ResUtils.getColor(tabCheckTextColor));
                break;
            case ATTENTION:
                textView3.setTextColor(ResUtils.getColor(tabCheckTextColor));
                vgFilterParent.setVisibility(View.GONE);
                ivFilterStart.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.GONE);
                break;
        }
        // When called from onPageSelected, the pager is already on this page, so the check skips a
        // second page change. A tab click moves the pager, which then calls back here once through
        // onPageSelected.
        if (tab.value != cvp.getCurrentItem()) {
            cvp.setCurrentItem(tab.value);
        }
    }

    /**
     * value is the pager page index for the tab.
     */
    private enum Tab {
        FOOT_BALL(0),
        BASKET_BALL(1),
        ATTENTION(2);
        final int value;

        Tab(int value) {
            this.value = value;
        }
    }

    /**
     * Slides the filter panel by stepping its left margin one pixel per progress update. The
     * background thread only counts and sleeps, and every layout change happens in
     * onProgressUpdate on the main thread.
     */
    private class MatchAsy extends AsyncTask<Void, Integer, Void> {
        private final boolean isToShow;

        /**
         * Runs on the caller's thread. Both slide buttons stay disabled until onPostExecute, and
         * closing also hides the date strip and state list at once.
         */
        private MatchAsy(boolean isToShow) {
            this.isToShow = isToShow;
            ivFilterStart.setEnabled(false);
            vgHide.setEnabled(false);
            if (!isToShow) {
                recyclerView1.setVisibility(View.GONE);
                vgMatchState.setVisibility(View.GONE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Showing publishes width-1 down to 0, and closing publishes 1 up to the width. With a
            // 1080 px screen that is 1080 updates either way, with a 1 ms sleep after every third
            // one, about 360 sleeps. An interrupt is logged and the loop goes on.
            if (isToShow) {
                int i = EventApp.getScreenWidth();
                int sub = 0;
                while (i > 0) {
                    publishProgress(--i);
                    if (++sub >= 3) {
                        sub = 0;
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                int sub = 0;
                int i = 0;
                // The width is read again on every pass, so the end point follows the current
                // screen width.
                while (i < EventApp.getScreenWidth()) {
                    publishProgress(++i);
                    if (++sub >= 3) {
                        sub = 0;
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vgFilterParent.getLayoutParams();
            // values[0] is the new left margin: 0 puts the panel fully in view, and the screen
            // width puts it fully off to the right.
            lp.leftMargin = values[0];
            vgFilterParent.setLayoutParams(lp);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Re-enabling only here means the buttons can start the next slide only after this one
            // has ended.
            ivFilterStart.setEnabled(true);
            vgHide.setEnabled(true);
        }
    }
}
