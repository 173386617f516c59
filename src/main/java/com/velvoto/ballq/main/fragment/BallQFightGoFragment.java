/*
 * Hosts three child pages behind a row of three text tabs with a sliding underline. onViewCreated
 * runs initViews, which sizes the underline to a third of the screen width, registers this
 * fragment as the pager's page listener and installs the pages, selecting the first tab. Tab
 * clicks and page changes both end in setSelectedTab, which colours the active tab gold and the
 * others grey. onPageScrolled moves the underline using the width stored in screenWidth_3.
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.CustomViewPager;
import com.library.l.d.wrap.LazyLoadingFragment;
import com.velvoto.ballq.R;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

public class BallQFightGoFragment extends UMengFragment implements ViewPager.OnPageChangeListener{

    @Bind(R.id.tvTab1)
    protected TextView tvTab1;
    @Bind(R.id.tvTab2)
    protected TextView tvTab2;
    @Bind(R.id.tvTab3)
    protected TextView tvTab3;
    @Bind(R.id.viewPager1)
    protected CustomViewPager viewPager1;
    @Bind(R.id.llLine)
    protected LinearLayout llLine;

    /**
     * One third of the display width in pixels. initViews sets it, and it serves both as the
     * underline's width and as the step for its left margin.
     */
    private int screenWidth_3;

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
        // Inflating with the container's context dereferences container, so this expects a
        // non-null parent.
        View view= LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_ballq_fight_go,container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected void initViews() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);// 获取屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        screenWidth_3 = width / 3;
        // The cast requires llLine to sit inside a RelativeLayout; otherwise it throws
        // ClassCastException. On a display 1080 pixels wide, the underline gets 360 pixels.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llLine.getLayoutParams();
        lp.width = screenWidth_3;
        llLine.setLayoutParams(lp);
        viewPager1.addOnPageChangeListener(this);
        setFragments();
    }

    /**
     * Page order here must match the tab order: tabs 1, 2 and 3 map to indexes 0, 1 and 2 in
     * onClickTabs and onPageSelected.
     */
    private void setFragments() {
        List<LazyLoadingFragment> fragments = new ArrayList<>();
        fragments.add(new BallQFightGoPKFragment());
        fragments.add(new BallQGoWarReviewFragment());
        fragments.add(new BallQCircleHotNoteListFragment());

        // An offscreen limit equal to the page count keeps all three pages alive while the user
        // switches between them.
        viewPager1.setOffscreenPageLimit(fragments.size());
        viewPager1.setAdapter(getChildFragmentManager(), fragments);
        setSelectedTab(R.id.tvTab1);
    }

    /**
     * Any id other than the three tab ids changes no colour.
     */
    public void setSelectedTab(int id) {
        getResources();
        if (id == R.id.tvTab1) {
            tvTab1.setTextColor(ResUtils.getColor(R.color.gold));
            tvTab2.setTextColor(ResUtils.getColor(R.color.c_808080));
            tvTab3.setTextColor(ResUtils.getColor(R.color.c_808080));
        } else if (id == R.id.tvTab2) {
            tvTab1.setTextColor(ResUtils.getColor(R.color.c_808080));
            tvTab2.setTextColor(ResUtils.getColor(R.color.gold));
            tvTab3.setTextColor(ResUtils.getColor(R.color.c_808080));
        } else if (id == R.id.tvTab3) {
            tvTab1.setTextColor(ResUtils.getColor(R.color.c_808080));
            tvTab2.setTextColor(ResUtils.getColor(R.color.c_808080));
            tvTab3.setTextColor(ResUtils.getColor(R.color.gold));
        }
    }

    @OnClick({R.id.tvTab1, R.id.tvTab2, R.id.tvTab3})
    protected void onClickTabs(View view) {
        int id = view.getId();
        setSelectedTab(view.getId());
        switch (id) {
            case R.id.tvTab1:
                // Jumps without smooth scrolling. When the page actually changes, the pager also
                // calls onPageSelected, which selects the same tab again.
                viewPager1.setCurrentItem(0, false);
                break;
            case R.id.tvTab2:
                viewPager1.setCurrentItem(1, false);
                break;
            case R.id.tvTab3:
                viewPager1.setCurrentItem(2, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llLine.getLayoutParams();
        // The margin counts the whole pages passed plus the fraction of the current swipe. With a
        // third of 360 pixels, position 1 and offset 0.5 give 360 + 180 = 540.
        lp.leftMargin = (int) (screenWidth_3 * position + screenWidth_3 * positionOffset);
        llLine.setLayoutParams(lp);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions beyond 2 leave the tab colours unchanged.
        if (position == 0)
            setSelectedTab(R.id.tvTab1);
        else if (position == 1)
            setSelectedTab(R.id.tvTab2);
        else if (position == 2)
            setSelectedTab(R.id.tvTab3);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
