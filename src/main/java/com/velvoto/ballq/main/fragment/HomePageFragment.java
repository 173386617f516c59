/*
 * Home screen with three tabs (tip, ball article, circle) laid over a CustomViewPager that holds
 * one fragment per tab. Header taps and pager swipes both end in refreshTabSelect. It highlights
 * one header, moves the pager if needed and posts a NOTIFY_REFRESH to MainActivity saying whether
 * the tip tab is shown. A bar, imageView4, one tab wide, follows the pager as it scrolls. The
 * fragment also registers the pager with MainActivity as an ignore view while it is alive, and
 * sends a BigDataUtil2 log when its view is created and when it is destroyed.
 */
package com.velvoto.ballq.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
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
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.CustomViewPager;
import com.library.l.d.wrap.LazyLoadingFragment;
import com.velvoto.ballq.R;
import com.velvoto.ballq.app.BigDataUtil2;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页，一些简讯...
 */

public class HomePageFragment extends UMengFragment implements View.OnClickListener {
    @Bind(R.id.viewGroup1)
    ViewGroup viewGroup1;
    @Bind(R.id.viewGroup2)
    ViewGroup viewGroup2;
    @Bind(R.id.viewGroup3)
    ViewGroup viewGroup3;
    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.imageView3)
    ImageView imageView3;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.imageView4)
    ImageView imageView4;
    @Bind(R.id.cvp)
    CustomViewPager cvp;

    /**
     * Color resource ids rather than color values; refreshTabSelect resolves them through
     * ResUtils.getColor on each use.
     */
    private int tabCheckTextColor;
    private int tabTextColor;

    /**
     * Constants in the same order as the pager pages and header groups. refreshTabSelect and the
     * listeners map them to indices 0 to 2 directly.
     */
    private enum Tab {
        TIP(0), BALL_ARTICLE(1), CIRCLE(2);
        public final int value;

        Tab(int i) {
            this.value = i;
        }
    }

    @Override
    protected boolean onFirstVisibleToUser() {
        return true;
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
        // Set before any tab is refreshed, since refreshTabSelect reads them.
        tabCheckTextColor = R.color.c_006dcc;
        tabTextColor = R.color.c_2a2929;
        // Logged each time the view is created; onDestroy makes the same call with 2 as the last
        // argument.
        BigDataUtil2.uploadLog(getActivity(), 99, "1", 1);
        return EventApp.inflateView(R.layout.fagment_home_page, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs and pager must exist before refreshTabSelect, which touches both. Starting on TIP
        // selects the first header.
        initTab();
        initViewPager();
        // If the host is not a MainActivity the cast throws, and the exception is printed and
        // ignored, so the pager is simply not registered.
        try {
            ((MainActivity) getActivity()).addIgnoreView(cvp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshTabSelect(Tab.TIP);
    }

    private void initTab() {
        // The array needs at least three entries. The indicator width is the screen width divided
        // by the array's length, for example 1080 / 3 = 360 pixels.
        String[] mTabString = ResUtils.getArray(getResources(), R.array.home_page_tab);
        textView1.setText(mTabString[0]);
        textView2.setText(mTabString[1]);
        textView3.setText(mTabString[2]);
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);
        imageView3.setVisibility(View.VISIBLE);
        viewGroup1.setOnClickListener(this);
        viewGroup2.setOnClickListener(this);
        viewGroup3.setOnClickListener(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
        lp.width = EventApp.getScreenWidth() / mTabString.length;
        imageView4.setLayoutParams(lp);
    }

    private void initViewPager() {
        List<LazyLoadingFragment> fragments = new ArrayList<>();
        fragments.add(new TipFragment());
        fragments.add(new BallArticleFragment());
        fragments.add(new BallQCircleFragment());
        // The limit equals the page count, so the pager keeps all three fragments instead of
        // recreating them as tabs change.
        cvp.setOffscreenPageLimit(fragments.size());
        cvp.setAdapter(getChildFragmentManager(), fragments);
        cvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the bar by a third of the screen per page plus the scrolled fraction. With
                // width 1080, position 0 and offset 0.5 give a left margin of 180, and position 1
                // with offset 0 gives 360.
                int width_3 = EventApp.getScreenWidth() / 3;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView4.getLayoutParams();
                lp.leftMargin = (int) (width_3 * position + width_3 * positionOffset);
                imageView4.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 2 are ignored.
                switch (position) {
                    case 0:
                        refreshTabSelect(Tab.TIP);
                        break;
                    case 1:
                        refreshTabSelect(Tab.BALL_ARTICLE);
                        break;
                    case 2:
                        refreshTabSelect(Tab.CIRCLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {


    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {

    }

    @Override
    protected void onResponseError(VolleyError error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewGroup1:
                refreshTabSelect(Tab.TIP);
                break;
            case R.id.viewGroup2:
                refreshTabSelect(Tab.BALL_ARTICLE);
                break;
            case R.id.viewGroup3:
                refreshTabSelect(Tab.CIRCLE);
                break;
        }
    }

    /**
     * Clears every header first and then selects one, so exactly one tab looks active.
     */
    private void refreshTabSelect(Tab tab) {
        imageView1.setSelected(false);
        imageView2.setSelected(false);
        imageView3.setSelected(false);
        textView1.setTextColor(ResUtils.getColor(tabTextColor));
        textView2.setTextColor(ResUtils.getColor(tabTextColor));
        textView3.setTextColor(ResUtils.getColor(tabTextColor));
        switch (tab) {
            // default shares TIP's branch, so an unexpected value falls back to the first tab.
            default:
            case TIP:
                // setCurrentItem fires onPageSelected, which calls back into this method. The
                // guard makes that second call find the pager already in place, so it does not
                // move it again.
                if (cvp.getCurrentItem() != 0)
                    cvp.setCurrentItem(0);
                imageView1.setSelected(true);
                textView1.setTextColor(ResUtils.getColor(tabCheckTextColor));
                break;
            case BALL_ARTICLE:
                if (cvp.getCurrentItem() != 1)
                    cvp.setCurrentItem(1);
                imageView2.setSelected(true);
                textView2.setTextColor(ResUtils.getColor(tabCheckTextColor));
                break;
            case CIRCLE:
                if (cvp.getCurrentItem() != 2)
                    cvp.setCurrentItem(2);
                imageView3.setSelected(true);
                textView3.setTextColor(ResUtils.getColor(tabCheckTextColor));
                break;
        }


        // MainActivity is told 1 when the tip tab is selected and 0 otherwise, keyed by this
        // class's name.
        EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
        em.putClass(MainActivity.class);
        em.putData(HomePageFragment.class.getName(), tab == Tab.TIP ? 1 : 0);

        EventPost.postMainThread(em);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onViewCreated; a cast failure is printed and ignored.
        try {
            ((MainActivity) getActivity()).removeIgnoreView(cvp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BigDataUtil2.uploadLog(getContext(), 99, "1", 2);
    }
}
