/*
 * Activity that gives the three required callbacks empty bodies, so incoming events, successful
 * responses and request errors are all ignored.
 */
package com.velvoto.ballq.main.activity;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.velvoto.ballq.wrap.TitleWrapActivity;

//账号管理
public class AccountManagerActivity extends TitleWrapActivity {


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
