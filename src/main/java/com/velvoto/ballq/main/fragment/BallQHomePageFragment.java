/*
 * Shows a three-tab home page, with tips, articles and circles each backed by a child fragment in
 * a CustomViewPager. The display width is split into thirds. The underline llLine is one third
 * wide, and its left margin follows the pager scroll, while text colours mark the selected tab. A
 * tab click jumps the pager without animation, and a page change from swiping recolours the tabs,
 * so both paths end in setSelectedTab.
 */
package com.velvoto.ballq.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.CustomViewPager;
import com.library.l.d.wrap.LazyLoadingFragment;
import com.velvoto.ballq.R;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

public class BallQHomePageFragment extends UMengFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @Bind(R.id.viewPager1)
    protected CustomViewPager viewPager1;
    @Bind(R.id.llLine)
    protected LinearLayout llLine;
    @Bind(R.id.tvTips)
    protected TextView tvTips;
    @Bind(R.id.tvArticles)
    protected TextView tvArticles;
    @Bind(R.id.tvCircles)
    protected TextView tvCircles;
    /**
     * One third of the display width in pixels. Both the underline's width and its offset per page
     * use this value.
     */
    private int screenThirdWidth;

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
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
        return inflater.inflate(R.layout.fragment_home_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected void initViews() {
        tvTips.setOnClickListener(this);
        tvArticles.setOnClickListener(this);
        tvCircles.setOnClickListener(this);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Integer division: a 1080 px display gives 360, and a 1000 px display gives 333, leaving
        // one pixel unused at the right.
        int width = wm.getDefaultDisplay().getWidth();
        screenThirdWidth = width / 3;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llLine.getLayoutParams();
        lp.width = screenThirdWidth;
        llLine.setLayoutParams(lp);
        viewPager1.addOnPageChangeListener(this);
        setFragments();
    }

    private void setFragments() {
        List<LazyLoadingFragment> fragments = new ArrayList<>();
        fragments.add(new TipFragment());
        fragments.add(new BallQInfoListFragment());
        fragments.add(new BallQCircleHotNoteListFragment());
        // The offscreen limit equals the page count, so the pager keeps all three child fragments
        // instead of recreating them when they are far from the current page.
        viewPager1.setOffscreenPageLimit(fragments.size());
        viewPager1.setAdapter(getChildFragmentManager(), fragments);
        // Colours the first tab as selected, to match page 0, which is shown once the adapter is
        // set.
        setSelectedTab(R.id.tvTips);
    }

    private void toRefreshTabSelected(int viewId) {
        switch (viewId) {
            case R.id.tvTips:
                // Passing false jumps without a scroll animation. If onPageSelected also fires, it
                // applies the same colours again.
                viewPager1.setCurrentItem(0, false);
                break;
            case R.id.tvArticles:
                viewPager1.setCurrentItem(1, false);
                break;
            case R.id.tvCircles:
                viewPager1.setCurrentItem(2, false);
                break;
        }
        // This runs even for an unknown id; in that case setSelectedTab changes no colours.
        setSelectedTab(viewId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTips:
            case R.id.tvArticles:
            case R.id.tvCircles:
                toRefreshTabSelected(v.getId());
                break;
        }
    }

    public void setSelectedTab(int id) {
        getResources();
        // Exactly one tab turns gold and the other two grey. An id other than the three tabs
        // leaves every colour as it was.
        if (id == R.id.tvTips) {
            tvTips.setTextColor(ResUtils.getColor(R.color.gold));
            tvArticles.setTextColor(ResUtils.getColor(R.color.c_808080));
            tvCircles.setTextColor(ResUtils.getColor(R.color.c_808080));
        } else if (id == R.id.tvArticles) {
            tvTips.setTextColor(ResUtils.getColor(R.color.c_808080));
            tvArticles.setTextColor(ResUtils.getColor(R.color.gold));
            tvCircles.setTextColor(ResUtils.getColor(R.color.c_808080));
        } else if (id == R.id.tvCircles) {
            tvTips.setTextColor(ResUtils.getColor(R.color.c_808080));
            tvArticles.setTextColor(ResUtils.getColor(R.color.c_808080));
            tvCircles.setTextColor(ResUtils.getColor(R.color.gold));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llLine.getLayoutParams();
        // With screenThirdWidth 360, position 1 at offset 0.25 gives a margin of 360 + 90 = 450,
        // so the underline tracks the finger between tabs.
        lp.leftMargin = (int) (screenThirdWidth * position + screenThirdWidth * positionOffset);
        llLine.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int position) {
        // Page indexes follow the order in setFragments: 0 is tips, 1 is articles and 2 is
        // circles.
        if (position == 0) {
            setSelectedTab(R.id.tvTips);
        } else if (position == 1) {
            setSelectedTab(R.id.tvArticles);
        } else if (position == 2) {
            setSelectedTab(R.id.tvCircles);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
