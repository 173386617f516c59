/*
 * Hosts an IntegralFragment in the single-fragment layout and sets the screen title; the fragment
 * supplies all the content.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.velvoto.ballq.R;
import com.velvoto.ballq.main.fragment.IntegralFragment;
import com.velvoto.ballq.wrap.TitleWrapActivity;

/**
 * 赚积分: the point total and the missions, the account screen's "做任务得积分".
 */
public class IntegralActivity extends TitleWrapActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // Added into R.id.mainFragment, which must exist in activity_fragment.
        addFragment(R.id.mainFragment, new IntegralFragment());
        setTitleText(getString(R.string.title_integral));
    }

    /**
     * This activity sends no request and handles no event of its own, so these callbacks stay
     * empty.
     */
    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }

    @Override
    protected void onResponseSuccess(String response, boolean loadMore) {

    }

    @Override
    protected void onResponseError(VolleyError error) {

    }
}
