/*
 * Hosts three match lists in a pager under three tab labels, with an indicator one third of the
 * screen wide sliding under them. Pages 0 and 1 are BallQMatchListFragment for etype "0" and "1".
 * Page 2 is the followed-matches fragment, kept in a field so the login and logout notices can
 * reach it. Tab clicks and page selections both go through refreshTabSelect, while scrolling moves
 * the indicator by the page offset. Creation and destruction each upload a log entry.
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

import com.library.l.d.EventApp;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.FindIdResView;
import com.library.l.d.utils.ResUtils;
import com.library.l.d.view.CustomViewPager;
import com.library.l.d.wrap.LazyLoadingFragment;
import com.velvoto.ballq.R;
import com.velvoto.ballq.app.BigDataUtil2;
import com.velvoto.ballq.wrap.UMengFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Left menu item 1: football, basketball and followed matches under three tabs. The followed list
 * reloads on the login notice (NOTIFY_END Login=ok) and is emptied on the logout notice
 * (NOTIFY_REFRESH Logout=ok).
 */
public class BallQMatchFragment extends UMengFragment implements View.OnClickListener {
    /**
     * These three labels are index-aligned with the pager pages, and onViewCreated reads one entry
     * of R.array.matches for each, so that array needs at least three entries.
     */
    private TextView[] tabs;
    private ImageView imageView1;
    private CustomViewPager cvp;
    private BallQUserAttentionMatchListFragment attentionFragment;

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
        // Pairs with the upload in onDestroy, which passes 2 instead of 1 as the last argument.
        BigDataUtil2.uploadLog(getActivity(), 99, "2:1", 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ballq_match, container, false);
        tabs = new TextView[]{FindIdResView.<TextView>find(view, R.id.textView1),
                FindIdResView.<TextView>find(view, R.id.textView2), FindIdResView.<TextView>find(view, R.id.textView3)};
        imageView1 = FindIdResView.find(view, R.id.imageView1);
        cvp = FindIdResView.find(view, R.id.cvp);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] array = ResUtils.getArray(getResources(), R.array.matches);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(array[i]);
            tabs[i].setOnClickListener(this);
        }
        // Each tab takes a third of the screen width, e.g. 1080 px gives 360 px. This value is
        // both the indicator's width and the step of its left margin.
        final int width_3 = EventApp.getScreenWidth() / 3;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        lp.width = width_3;
        imageView1.setLayoutParams(lp);

        attentionFragment = new BallQUserAttentionMatchListFragment();
        List<LazyLoadingFragment> fragments = new ArrayList<>();
        fragments.add(BallQMatchListFragment.newInstance("0"));
        fragments.add(BallQMatchListFragment.newInstance("1"));
        fragments.add(attentionFragment);
        // A limit equal to the page count keeps every page alive while switching tabs.
        cvp.setOffscreenPageLimit(fragments.size());
        cvp.setAdapter(getChildFragmentManager(), fragments);
        cvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
                // With width_3 = 360, a swipe from page 0 that is halfway done (offset 0.5) gives
                // a margin of 180, and resting on page 2 gives 720.
                lp.leftMargin = (int) (width_3 * position + width_3 * positionOffset);
                imageView1.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                refreshTabSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Colours the first tab before any page event arrives.
        refreshTabSelect(0);
    }

    private void refreshTabSelect(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ResUtils.getColor(i == position ? R.color.c_006dcc : R.color.c_2a2929));
        }
        // A swipe has already changed the current item, so this guard only moves the pager on
        // clicks, without animation, and keeps onPageSelected from looping back.
        if (cvp.getCurrentItem() != position)
            cvp.setCurrentItem(position, false);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Matching by identity finds the clicked label's index, which is also its page index.
            if (tabs[i] == v)
                refreshTabSelect(i);
        }
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_END:
                // A value other than "ok", or a missing key, leaves the followed list as it is.
                if ("ok".equals(bean.getData("Login")))
                    attentionFragment.refreshDatas();
                break;
            case NOTIFY_REFRESH:
                if ("ok".equals(bean.getData("Logout")))
                    attentionFragment.resetDatas();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the pair begun in onCreate, with 2 in the last argument.
        BigDataUtil2.uploadLog(getActivity(), 99, "2:1", 2);
    }
}
