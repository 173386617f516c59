/*
 * Hosts TrendStatisticsSummaryFragment in the shared fragment layout under the trend statistics
 * title; the activity itself ignores responses and events, so all data handling belongs to the
 * fragment.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.ResUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.main.fragment.TrendStatisticsSummaryFragment;
import com.velvoto.ballq.wrap.TitleWrapActivity;

public class TrendStatisticsSummaryActivity extends TitleWrapActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitleText(ResUtils.getString(R.string.title_trend_statistics));
        // A new fragment is added on each onCreate; UserProfileActivity posts a delayed
        // NOTIFY_INIT carrying Uid to this fragment class after starting this screen.
        addFragment(R.id.mainFragment,new TrendStatisticsSummaryFragment());
    }

    @Override
    protected void onResponseSuccess(String tag, boolean isCache) {
    }

    @Override
    protected void onResponseError(VolleyError error) {
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }
}
