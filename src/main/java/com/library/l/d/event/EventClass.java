/*
 * Plain object that registers with the default EventBus as soon as it is constructed. It turns
 * EventMessages aimed at its exact class into calls to three overridable hooks, which do nothing
 * by default. Owners must call onDestroy to unregister it.
 */
package com.library.l.d.event;

import com.android.volley.VolleyError;
import com.library.l.d.volley.VolleyUtils;

import de.greenrobot.event.EventBus;

/**
 * 说明 :　处理EventBus的相关事件
 */
public abstract class EventClass {

    public EventClass() {
        EventBus.getDefault().register(this);
    }

    public final void onEventMainThread(EventMessage theMessage) {
        // Matching uses ==, so a message naming a superclass does not reach a subclass instance.
        // The first match dispatches once and returns, so listing the class twice does not repeat
        // the call. Types outside the switch, such as the login ones, are ignored. A payload of
        // the wrong type throws ClassCastException out of this method.
        for (Class aClass : theMessage.getClasses())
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
    }

    /**
     * 通知动作
     *
     * @param theMessage 通知事件
     */
    protected void onNotifyThisClass(EventMessage theMessage) {
        //doNothing
    }

    /**
     * 请求成功动作
     *
     * @param result 请求结果
     */
    protected void onResponseSuccess(String result, boolean theIsLoadMore) {
        //doNothing
    }

    /**
     * 请求失败动作
     *
     * @param error 错误信息
     */
    protected void onResponseError(VolleyError error) {
        //doNothing
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

}
