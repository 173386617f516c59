/*
 * Shows the article record list of the user whose id comes in the "uid" intent extra, by giving
 * that id to a BallQInfoRecordFragment through setUserId before addFragment places it in
 * mainFragment.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.ResUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.main.fragment.BallQInfoRecordFragment;
import com.velvoto.ballq.wrap.TitleWrapActivity;

public class BallQInfoRecordActivity extends TitleWrapActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // A missing extra yields null, which is passed to the fragment unchanged.
        String uid = getIntent().getStringExtra("uid");
        BallQInfoRecordFragment fragment = new BallQInfoRecordFragment();
        fragment.setUserId(uid);
        addFragment(R.id.mainFragment, fragment);

        setTitleText(ResUtils.getString(R.string.title_article_record));
    }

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
