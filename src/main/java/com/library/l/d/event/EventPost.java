/*
 * Static helper that hands an EventMessage to the default EventBus, optionally after a delay, and
 * drops messages that name no receiver.
 */
package com.library.l.d.event;

import android.os.Handler;

import com.library.l.d.utils.LogUtils;

import de.greenrobot.event.EventBus;

/**
 * 说明 :　事件发送器，发送不同事件给对应的接收器
 */
public class EventPost {

    private EventPost() {
    }

    public static void postMainThread(final EventMessage message) {
        postMainThread(message, 0);
    }

    public static void postMainThread(final EventMessage message, long delayMillis) {
        if (message == null || message.getClasses().size() == 0) {
            LogUtils.e(EventPost.class.getName(), "EventMessage is Null or Empty");
        } else {
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one; the post runs on that thread after delayMillis.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                        EventBus.getDefault().post(message);
                }
            }, delayMillis);
        }
    }
}
