/*
 * AppCompatActivity base that is registered with the default EventBus from onCreate to onDestroy.
 * It forwards EventMessages naming its exact runtime class to onNotifyThisClass or to the request
 * hooks, and it accepts the login types as well as the notify ones. Exceptions thrown by a hook
 * are printed and sent to the crash reporter instead of escaping. It also offers fragment add and
 * replace helpers and a way to start several activities in a row, optionally finishing itself
 * afterwards.
 */
package com.library.l.d.event.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.IEvent;
import com.library.l.d.volley.VolleyUtils;
import com.pgyersdk.crash.PgyCrashManager;

import de.greenrobot.event.EventBus;

/**
 * 说明 :　处理EventBus的相关事件
 */
public abstract class EventActivity extends AppCompatActivity implements IEvent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so messages can arrive from here until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public final void onEventMainThread(EventMessage theMessage) {
        // Each listed class is tested in its own try. When a hook throws, the loop moves on to the
        // next entry instead of returning, so a class listed twice gets its hook called a second
        // time after a failure.
        for (Class aClass : theMessage.getClasses()) {
            try {
                if (aClass == getClass()) {
                    switch (theMessage.type) {
                        case WEIXIN_LOGIN_SUCCESS:
                        case WEIXIN_LOGIN_ERROR:
                        case NOTIFY_INIT:
                        case NOTIFY_REFRESH:
                        case NOTIFY_STOP:
                        case NOTIFY_END:
                        case LOGIN_SUCCESS:
                        case LOGIN_ERROR:
                            onNotifyThisClass(theMessage);
                            break;
                        case REQUEST_INIT_SUCCESS:
                            // Payloads are read under the VolleyUtils key that matches the type; a
                            // missing key gives null, and a wrong type throws ClassCastException,
                            // which the catch below reports.
                            onResponseSuccess((String) theMessage.getData(VolleyUtils.REQUEST_INIT_SUCCESS), false);
                            break;
                        case REQUEST_LOAD_MORE_SUCCESS:
                            onResponseSuccess((String) theMessage.getData(VolleyUtils.REQUEST_LOAD_MORE_SUCCESS), true);
                            break;
                        case REQUEST_ERROR:
                            onResponseError((VolleyError) theMessage.getData(VolleyUtils.REQUEST_ERROR));
                            break;
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                PgyCrashManager.reportCaughtException(this, e);
            }
        }
    }

    /**
     * 通知动作
     *
     * @param theMessage 通知事件
     */
    protected abstract void onNotifyThisClass(EventMessage theMessage);

    /**
     * 请求成功
     *
     * @param result 请求结果
     * @param theIsLoadMore 是否加载更多
     */
    @Deprecated
    protected void onResponseSuccess(String result, boolean theIsLoadMore) {
        //doNothing
    }

    /**
     * 请求失败
     *
     * @param error 错误信息
     */
    @Deprecated
    protected void onResponseError(VolleyError error) {
        //doNothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 添加 Fragment
     *
     * @param idRes    Layout id
     * @param fragment Fragment
     */
    protected final void addFragment(@IdRes int idRes, EventFragment fragment) {
        // commitAllowingStateLoss does not throw if the state was already saved, but the addition
        // can then be lost when the activity is recreated.
        getSupportFragmentManager().beginTransaction().add(idRes, fragment).commitAllowingStateLoss();
    }

    /**
     * 替换 Fragment
     *
     * @param idRes    Layout id
     * @param fragment Fragment
     */
    protected final void replaceFragment(@IdRes int idRes, EventFragment fragment) {
        // Plain commit throws IllegalStateException if called after the activity state has been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(idRes, fragment).commit();
    }

    /**
     * 批量跳转
     *
     * @param clasess 批量跳转
     */
    public final void startActivity(Class... clasess) {
        startActivity(false, clasess);
    }


    /**
     * 批量跳转
     *
     * @param isFinish 是否关闭当前页面
     * @param clasess  批量跳转
     */
    public final void startActivity(boolean isFinish, Class... clasess) {
        // Starts one activity per class in argument order, each with this activity as context;
        // with isFinish the current page finishes even when no class is given.
        for (Class aClass : clasess)
            startActivity(new Intent(this, aClass));
        if (isFinish) finish();
    }

}
