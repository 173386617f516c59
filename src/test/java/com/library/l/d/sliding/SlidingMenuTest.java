/*
 * Checks SlidingMenu opening a menu on either side of an activity's content and closing it. The
 * menu is attached to a live activity and toggled once before the first layout. Each state is then
 * settled by idling the main looper 500 ms so slide animations finish before the visibility of
 * both menus and the slide of the content's parent are checked.
 */
package com.library.l.d.sliding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    @Test
    public void menusOpenBesideTheContentAndATapOnTheContentClosesThem() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        View content = new FrameLayout(activity);
        activity.setContentView(content);
        SlidingMenu menu = new SlidingMenu(activity);
        menu.setMode(2);
        // The content keeps 100 px on screen while a menu is open, so with a width of 480 the left
        // menu slides it 480 - 100 = 380 px right and the secondary menu 380 px left.
        menu.setBehindOffset(100);
        menu.attachToActivity(activity, 1);
        menu.setMenu(android.R.layout.simple_list_item_1);
        menu.setSecondaryMenu(android.R.layout.list_content);
        // As MainActivity does on first launch: toggled before the first layout.
        menu.toggle();
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        View left = activity.findViewById(android.R.id.text1);
        View right = activity.findViewById(android.R.id.list);
        int width = menu.getWidth();
        // Wider than the offset, so both expected slides are nonzero.
        assertTrue(width > 100);
        assertTrue(left.isShown());
        assertFalse(right.isShown());
        assertEquals(width - 100, ((View) content.getParent()).getTranslationX(), 0.5f);

        menu.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(menu.isMenuShowing());
        assertFalse(left.isShown());
        assertEquals(0, ((View) content.getParent()).getTranslationX(), 0.5f);

        menu.showSecondaryMenu();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(right.isShown());
        // With the content slid left, its last 100 px stay on screen at x 0 to 100, where the tap
        // below lands.
        assertEquals(100 - width, ((View) content.getParent()).getTranslationX(), 0.5f);

        // A tap on the strip of content left on screen.
        tap(menu, 50, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(menu.isMenuShowing());
        assertFalse(right.isShown());
    }

    /**
     * Down and up at one point 50 ms apart, with no move between, so the menu sees a tap rather
     * than a drag.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
