/*
 * Screen that shows AttentionFragment under the title_attention title, placing it in the
 * mainFragment container of the activity_fragment layout.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.ResUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.main.fragment.AttentionFragment;
import com.velvoto.ballq.wrap.TitleWrapActivity;

public class AttentionActivity extends TitleWrapActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitleText(ResUtils.getString(R.string.title_attention));
        addFragment(R.id.mainFragment,new AttentionFragment());
    }

    /**
     * This callback and the two below are empty, so this activity ignores any network results and
     * event messages that are routed to it.
     */
    @Override
    protected void onResponseSuccess(String content, boolean m_isLoadMore) {

    }

    @Override
    protected void onResponseError(VolleyError volleyError) {

    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {

    }
}
