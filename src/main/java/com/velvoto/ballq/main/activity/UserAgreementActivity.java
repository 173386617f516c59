/*
 * Shows the user agreement screen by inflating activity_user_agreement and setting the agreement
 * title; all content comes from the layout, and the network and event callbacks required by
 * TitleWrapActivity have no work to do.
 */
package com.velvoto.ballq.main.activity;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.utils.ResUtils;
import com.velvoto.ballq.R;
import com.velvoto.ballq.wrap.TitleWrapActivity;

public class UserAgreementActivity extends TitleWrapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        setTitleText(ResUtils.getString(R.string.agreement));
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
