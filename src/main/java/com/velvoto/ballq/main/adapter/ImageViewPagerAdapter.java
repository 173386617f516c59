/*
 * Feeds a ViewPager from a caller-supplied list of lazy-loading fragments: page i is list entry i,
 * and the page count is the list size.
 */
package com.velvoto.ballq.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.library.l.d.wrap.LazyLoadingFragment;

import java.util.List;

/**
 * Pages of full-size images (LoginOrRegisterFragment), one fragment a page.
 */
public class ImageViewPagerAdapter extends FragmentPagerAdapter {
    private final List<LazyLoadingFragment> fragments;

    public ImageViewPagerAdapter(FragmentManager fm, List<LazyLoadingFragment> fragments) {
        super(fm);
        // Held by reference, not copied, so getItem and getCount read the caller's list at each
        // call.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
