/*
 * Support Fragment base that is registered with the default EventBus from onCreate to onDestroy.
 * It keeps the created root view for ButterKnife binding and typed lookups, and forwards
 * EventMessages naming its exact class to hooks. Only notify and request types are handled; login
 * types are ignored. Hook exceptions are printed and reported along with the host activity.
 */
package com.library.l.d.event.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.volley.VolleyUtils;
import com.pgyersdk.crash.PgyCrashManager;

import de.greenrobot.event.EventBus;

/**
 * 说明 :　处理EventBus的相关事件
 */
public abstract class EventFragment extends Fragment {

    /**
     * Set in onViewCreated and cleared in onDestroyView; getView(int) only works in between.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        ButterKnife.bind(this, rootView);
    }

    /**
     * 获取View
     *
     * @param <T>        调用者指定的 View 类型
     * @param viewResID View ID
     * @return 指定的 View
     */
    protected final <T extends View> T getView(int viewResID) {
        if (rootView == null) throw new NullPointerException("rootView is null");
        // The cast is unchecked: asking for the wrong T fails with ClassCastException at the
        // caller, and an unknown id returns null.
        return (T) rootView.findViewById(viewResID);
    }

    public final void onEventMainThread(EventMessage theMessage) {
        // Same matching as EventActivity: exact class, one dispatch then return, while a throwing
        // hook lets the loop try later entries.
        for (Class aClass : theMessage.getClasses()) {
            try {
                if (aClass == getClass()) {
                    switch (theMessage.type) {
                        case NOTIFY_INIT:
                        case NOTIFY_REFRESH:
                        case NOTIFY_STOP:
                        case NOTIFY_END:
                            onNotifyThisClass(theMessage);
                            break;
                        case REQUEST_INIT_SUCCESS:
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
                PgyCrashManager.reportCaughtException(getActivity(), e);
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
    protected void onResponseSuccess(String result, boolean theIsLoadMore) {
        //doNothing
    }


    /**
     * 请求失败
     *
     * @param error 错误信息
     */
    protected void onResponseError(VolleyError error) {
        //doNothing
    }


    /**
     * 批量跳转
     *
     * @param clasess 批量跳转
     */
    public final void startActivity(Class... clasess) {
        for (Class aClass : clasess)
            startActivity(new Intent(getActivity(), aClass));
    }


    @Override
    public void onDestroyView() {
        // A root that is not a ViewGroup makes the cast fail; that exception is swallowed and the
        // reference is still cleared.
        try {
            ((ViewGroup) rootView).removeAllViews();
        } catch (Exception e) {
            //NOP
        }
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Bindings made in onViewCreated are released here rather than in onDestroyView.
        ButterKnife.unbind(this);
    }


}
