/*
 * Rolls a ViewPager's pages on a timer inside a FrameLayout. One Runnable, roll, moves the pager
 * one page on and reposts itself through startRolling, which first removes any pending copy so at
 * most one is queued. Attaching, setAdapter and lifting a finger restart the wait, while a touch
 * down and detaching cancel it. A Scroller put into the pager by reflection lets
 * setAnimationDurtion set how long each page change runs.
 */
package com.velvoto.ballq.view.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.velvoto.ballq.R;

import java.lang.reflect.Field;

/**
 * Banner that rolls its pages on by itself, one page every PLAY_DELAY ms, back to the first after
 * the last. A touch holds the rolling until the finger is lifted.
 */
public class RollPagerView extends FrameLayout {
    private static final int PLAY_DELAY = 3000;

    private final ViewPager viewPager;
    private int animationDuration;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps with modulo: with 4 pages, page 3 goes to (3 + 1) % 4 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposts even with fewer than two pages, so pages added later start rolling without
            // another call.
            startRolling();
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A FragmentPagerAdapter places its pages in the pager by its id.
        viewPager.setId(R.id.rollPagerViewPager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        try {
            // The pager's page change runs for animationDuration ms once it is set.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new Scroller(context, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Read at each scroll, so a new value applies from the next page change on,
                    // swipes included; 0 or less keeps the pager's own duration.
                    super.startScroll(startX, startY, dx, dy, animationDuration > 0 ? animationDuration : duration);
                }
            });
        } catch (Exception e) {
            // If the field can't be replaced, the pager keeps its own scroll durations and rolling
            // still works.
            e.printStackTrace();
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        startRolling();
    }

    public void setAnimationDurtion(int duration) {
        animationDuration = duration;
    }

    private void startRolling() {
        removeCallbacks(roll);
        postDelayed(roll, PLAY_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(roll);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startRolling();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
