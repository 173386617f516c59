/*
 * Service base that is registered with the default EventBus between onCreate and onDestroy. It
 * forwards EventMessages naming its exact class to onNotifyThisClass or the request hooks, and
 * reports hook exceptions to the crash reporter. It returns no binder, so clients cannot bind to
 * it.
 */
package com.library.l.d.event.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.library.l.d.event.EventMessage;
import com.library.l.d.volley.VolleyUtils;
import com.pgyersdk.crash.PgyCrashManager;

import de.greenrobot.event.EventBus;

public abstract class EventService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Registers before super.onCreate; messages can arrive from here until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        super.onCreate();
    }

    public final void onEventMainThread(EventMessage theMessage) {
        // Only notify and request types reach a hook; login types are ignored. A class listed
        // twice gets a second call only if the first hook threw.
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
                PgyCrashManager.reportCaughtException(this, e);
            }
        }
    }

    protected abstract void onNotifyThisClass(EventMessage theMessage);

    @Deprecated
    protected void onResponseSuccess(String result, boolean theIsLoadMore) {
        //doNothing
    }

    @Deprecated
    protected void onResponseError(VolleyError error) {
        //doNothing
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
