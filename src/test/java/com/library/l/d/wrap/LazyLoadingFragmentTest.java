/*
 * Checks the visibility callbacks of LazyLoadingFragment, both for pages of a CustomViewPager and
 * under fragment hide and show. Page records each callback as one letter, so each test compares
 * the order of calls as a string after letting the main looper run.
 */
package com.library.l.d.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.library.l.d.event.EventMessage;
import com.library.l.d.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LazyLoadingFragmentTest {

    /** Writes F, V and I for first-visible, visible and invisible. */
    public static class Page extends LazyLoadingFragment {
        final StringBuilder calls = new StringBuilder();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(getActivity());
        }

        @Override
        protected boolean onFirstVisibleToUser() {
            calls.append('F');
            return false;
        }

        @Override
        protected void onVisibleToUser() {
            calls.append('V');
        }

        @Override
        protected void onInvisibleToUser() {
            calls.append('I');
        }

        @Override
        protected void onNotifyThisClass(EventMessage theMessage) {
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagerPagesAreReportedAsTheyComeAndGo() {
        // setup() takes the activity through create, start, resume and visible.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomViewPager pager = new CustomViewPager(activity);
        // Fragments are added to a container by its view id, so the pager needs one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Page first = new Page();
        Page second = new Page();
        // Both pages are created at once, so the second shows that being created alone reports
        // nothing while it is off screen.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(activity.getSupportFragmentManager(), Arrays.asList(first, second));
        idle();
        assertEquals("FV", first.calls.toString());
        assertEquals("", second.calls.toString());
        assertTrue(first.isVisibleToUser());
        assertFalse(second.isVisibleToUser());

        pager.setCurrentItem(1, false);
        idle();
        pager.setCurrentItem(0, false);
        idle();
        assertEquals("FVIV", first.calls.toString());
        assertEquals("FVI", second.calls.toString());
    }

    @Test
    public void hidingAndShowingAFragmentIsReported() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow applies each transaction at once, so no looper run is needed before the
        // checks.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        assertFalse(page.isVisibleToUser());
        activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        assertEquals("FVIV", page.calls.toString());
        assertTrue(page.isVisibleToUser());
    }
}
