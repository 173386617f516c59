package com.library.l.d.sliding;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A content layer above a left menu and a right (secondary) menu. Showing a menu slides the
 * content aside so that behindOffset pixels of it stay on screen; a tap on that strip closes the
 * menu. Follows the API of the open-source SlidingMenu: mode 0 = left, 1 = right, 2 = both;
 * touch mode 0 = margin, 1 = fullscreen, 2 = none; slide style 0 = window, 1 = content.
 */
public class SlidingMenu extends FrameLayout {

    private static final int CONTENT = 0, LEFT = 1, RIGHT = 2;
    private static final int DURATION = 250;

    private final FrameLayout above;
    private View menu;
    private View secondaryMenu;
    private final List<View> ignoredViews = new ArrayList<>();
    private int mode;
    private int touchModeAbove;
    private int behindOffset;
    private int shadowWidth;
    private float fadeDegree;
    private int showing = CONTENT;

    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /**
     * Width of the shadow drawable beside the content; no drawable is set, so none is drawn.
     */
    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void setBehindOffset(int behindOffset) {
        this.behindOffset = behindOffset;
        placeMenu(menu, Gravity.LEFT);
        placeMenu(secondaryMenu, Gravity.RIGHT);
    }

    /**
     * How far a menu is faded while it slides in (0 = not at all, 1 = from transparent).
     */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /**
     * Takes the activity's content (slide style 1) or the whole window (0) into the content
     * layer and puts this view in its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == 0 ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        parent.removeView(content);
        above.addView(content);
        parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflated at once into this view, so that the activity finds the menu's views.
     */
    public void setMenu(int layoutRes) {
        if (menu != null) removeView(menu);
        menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(menu, 0);
        placeMenu(menu, Gravity.LEFT);
        update(false);
    }

    public void setSecondaryMenu(int layoutRes) {
        if (secondaryMenu != null) removeView(secondaryMenu);
        secondaryMenu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(secondaryMenu, 0);
        placeMenu(secondaryMenu, Gravity.RIGHT);
        update(false);
    }

    public void addIgnoredView(View v) {
        if (!ignoredViews.contains(v)) ignoredViews.add(v);
    }

    public void removeIgnoredView(View v) {
        ignoredViews.remove(v);
    }

    public void toggle() {
        if (isMenuShowing()) showContent();
        else showMenu();
    }

    public void showMenu() {
        if (menu != null) show(LEFT);
    }

    public void showSecondaryMenu() {
        if (secondaryMenu != null) show(RIGHT);
    }

    public void showContent() {
        show(CONTENT);
    }

    public boolean isMenuShowing() {
        return showing != CONTENT;
    }

    private void show(int which) {
        if (showing == which) return;
        showing = which;
        update(true);
    }

    private void placeMenu(View v, int gravity) {
        if (v == null) return;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity);
        if (gravity == Gravity.LEFT) lp.rightMargin = behindOffset;
        else lp.leftMargin = behindOffset;
        v.setLayoutParams(lp);
    }

    /**
     * Moves the content to the place of the menu that shows; before the first layout the width
     * is unknown, and onLayout does it.
     */
    private void update(boolean animate) {
        if (menu != null) menu.setVisibility(showing == LEFT ? VISIBLE : INVISIBLE);
        if (secondaryMenu != null) secondaryMenu.setVisibility(showing == RIGHT ? VISIBLE : INVISIBLE);
        View shown = showing == LEFT ? menu : showing == RIGHT ? secondaryMenu : null;
        float target = getWidth() == 0 ? 0 : showing == LEFT ? getWidth() - behindOffset
                : showing == RIGHT ? behindOffset - getWidth() : 0;
        above.animate().cancel();
        if (animate && getWidth() > 0) {
            above.animate().translationX(target).setDuration(DURATION).start();
            if (shown != null) {
                shown.setAlpha(1 - fadeDegree);
                shown.animate().alpha(1).setDuration(DURATION).start();
            }
        } else {
            above.setTranslationX(target);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) update(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // With a menu open, a touch on the visible strip of the content closes it.
                return isMenuShowing() && onContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!isMenuShowing() && canSwipe() && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (isMenuShowing()) {
                showContent();
            } else if (dragging) {
                if (ev.getX() > downX && mode != 1) showMenu();
                else if (ev.getX() < downX && mode != 0) showSecondaryMenu();
            }
            dragging = false;
        }
        return isMenuShowing() || dragging;
    }

    private boolean onContent(float x) {
        float left = above.getLeft() + above.getTranslationX();
        return x >= left && x <= left + above.getWidth();
    }

    /**
     * Swipes open a menu in touch mode fullscreen, or margin from the screen's edges, but not on
     * an ignored view.
     */
    private boolean canSwipe() {
        if (touchModeAbove == 2) return false;
        if (touchModeAbove == 0) {
            int margin = (int) (48 * getResources().getDisplayMetrics().density);
            if (downX > margin && downX < getWidth() - margin) return false;
        }
        int[] location = new int[2];
        int[] self = new int[2];
        getLocationOnScreen(self);
        for (View v : ignoredViews) {
            v.getLocationOnScreen(location);
            float x = downX + self[0] - location[0];
            float y = downY + self[1] - location[1];
            if (v.isShown() && x >= 0 && x < v.getWidth() && y >= 0 && y < v.getHeight()) return false;
        }
        return true;
    }
}
