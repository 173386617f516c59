/*
 * Fetches completed-task messages for the logged-in user and shows each entry as a popup on the
 * registered activity, one after another. Each start sends a request. Errors, bad JSON and empty
 * or non-ok responses schedule retries through delayed NOTIFY_INIT events, and the service stops
 * when retries run out or the list is used up. Each popup posts NOTIFY_REFRESH for the next entry,
 * either when it is dismissed or after a timer. A separate static queue, filled by NOTIFY_END
 * events, holds red-packet entries not yet collected and offers them whenever an activity is set
 * or a task popup closes.
 */
package com.velvoto.ballq.main.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventService;
import com.library.l.d.utils.EmptyUtils;
import com.library.l.d.utils.LogUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.library.l.d.utils.SPUtils;
import com.pgyersdk.crash.PgyCrashManager;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBean;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.utils.PopupUtils;
import com.velvoto.ballq.wrap.TitleWrapActivity;

import java.util.ArrayList;
import java.util.List;

public class UserTaskService extends EventService {


    /**
     * Retry backoff in milliseconds. With five entries, a start makes at most six requests before
     * the service stops.
     */
    private final long[] delays = new long[]{1 * 1000, 3 * 1000, 5 * 1000, 8 * 1000, 18 * 1000};
    private int delayPosition;
    private BallQListBean taskComplete;
    private int taskShowPosition;
    /**
     * Static and shared across instances: set through setActivity and cleared in onDestroy. A
     * response leads to popups only while it is non-null.
     */
    private static TitleWrapActivity activity;

    public static void setActivity(TitleWrapActivity activity) {
        UserTaskService.activity = activity;
        showRedPackageUserNotObtain();
    }

    /**
     * NOTIFY_END inserts at the front, so the newest entry is offered first. An entry leaves the
     * list only when its share popup is dismissed.
     */
    private static final List<BallQListBean.DataEntry> redPackageUserNotObtainCacheList = new ArrayList<>();

    private static void showRedPackageUserNotObtain() {
        if (redPackageUserNotObtainCacheList.size() > 0) {
            // An open share popup closes first, so its dismiss listener has taken its packet out
            // before the queue is read for the offer.
            PopupUtils.dismiss();
        }
        if (redPackageUserNotObtainCacheList.size() > 0) {
            PopupUtils.showRedPackageUserNotObtain(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The head is read at click time, and remove(Object) takes out the first equal
                    // element, so a duplicate further down stays queued.
                    final BallQListBean.DataEntry shownEntry = redPackageUserNotObtainCacheList.get(0);
                    PopupUtils.showNeedShareRedPackage(activity, shownEntry, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            redPackageUserNotObtainCacheList.remove(shownEntry);
                        }
                    });
                }
            });
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

    }

    private void postMessage() {
        // A logged-out user ends the service at once, with no retry.
        if (!SPUtils.read(UserProfileUtils.LOGIN_IN, false)) {
            stopSelf();
        } else {
            // If no user id or token is stored, the literal defaults 0 and null are sent.
            OkHttpUtils.postAsync(ApiUtils.userTaskMessage(), new OkHttpUtils.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    notifyNext();
                }

                @Override
                public void onResponse(String response) {
                    LogUtils.w("UserTaskService", response);
                    try {
                        taskComplete = new Gson().fromJson(response, BallQListBean.class);
                    } catch (JsonSyntaxException e) {
                        PgyCrashManager.reportCaughtException(UserTaskService.this, e);
                        notifyNext();
                        return;
                    }
                    // Every rejection path, a missing activity included, counts as a failure and
                    // uses up one retry delay.
                    if (taskComplete != null && activity != null) {
                        if (EmptyUtils.isStringValue(taskComplete.getStatus(), "0") && EmptyUtils.isStringValueIgnoreCase(taskComplete.getMessage(), "ok")) {
                            if (taskComplete.getData().size() == 0) {
                                notifyNext();
                            } else {
                                // The display cursor resets only on a successful, non-empty fetch.
                                taskShowPosition = 0;
                                toShowTaskMessage();
                            }
                        } else {
                            notifyNext();
                        }
                    } else {
                        notifyNext();
                    }
                }
            }, new OkHttpUtils.Param("user", SPUtils.read(UserProfileUtils.USER_ID, "0")), new OkHttpUtils.Param("token", SPUtils.read(UserProfileUtils.USER_TOKEN, "null")));
        }
    }

    private void notifyNext() {
        long delay;
        try {
            // The post-increment reads the current delay, then advances. Example: the fifth
            // failure reads 18000 ms and sets the index to 5, and the sixth throws out of bounds,
            // which stops the service.
            delay = delays[delayPosition++];
        } catch (Exception e) {
            stopSelf();
            return;
        }
        // A non-positive entry would also end retries.
        if (delay <= 0) {
            stopSelf();
        } else {
            EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
            em.putClass(UserTaskService.class);
            EventPost.postMainThread(em, delay);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start restarts the backoff from the one-second delay.
        delayPosition = 0;
        postMessage();
        return START_REDELIVER_INTENT;
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            case NOTIFY_INIT:
                postMessage();
                break;
            case NOTIFY_REFRESH:
                toShowTaskMessage();
                break;
            case NOTIFY_END:
                // Expects the entry under the key Task. A message without it still offers the
                // entries already queued.
                final BallQListBean.DataEntry dataEntry = (BallQListBean.DataEntry) bean.getData("Task");
                if (dataEntry != null) {
                    redPackageUserNotObtainCacheList.add(0, dataEntry);
                }
                showRedPackageUserNotObtain();
                break;
        }
    }

    private void toShowTaskMessage() {
        final BallQListBean.DataEntry dataEntry;
        try {
            // Once past the last entry, or with no fetched data, the access throws and the service
            // stops, which is how a completed pass ends.
            dataEntry = taskComplete.getData().get(taskShowPosition++);
        } catch (Exception e) {
            stopSelf();
            return;
        }

        PopupWindow.OnDismissListener dismissListener = null;
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the activity overlay, offers any queued uncollected packets, then
                // schedules the next entry after dtime milliseconds. The delay falls back to 1000
                // if the value does not parse, null included, since parseLong throws
                // NumberFormatException for null.
                activity.setViewAlpha(0);
                long dTime = 1000;
                try {
                    dTime = Long.parseLong(dataEntry.getDtime());
                } catch (NumberFormatException e) {

                }
                showRedPackageUserNotObtain();
                EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                em.putClass(UserTaskService.class);
                EventPost.postMainThread(em, dTime);
            }
        };

        // Subtypes shown with the dismiss listener move on when the user closes the popup, while
        // the plain message subtypes move on through showTime. Any other subtype shows nothing and
        // posts no refresh, so the rest of this fetch is not shown.
        switch (dataEntry.getSubtype()) {
            case "1001001":
                PopupUtils.showUnwantedRedPackage(activity, dataEntry,  dismissListener);
                break;
            case "1001002":
                PopupUtils.showNeedShareRedPackage(activity, dataEntry,  dismissListener);
                break;
            case "1001201":
                PopupUtils.showContinuityRed(activity, dataEntry.getExtra(), dismissListener);
                break;
            case "1001301":
            case "1001302":
            case "1001303":
                PopupUtils.show3Prize(activity, dataEntry,  dismissListener);
                break;
            case "1001304":
                PopupUtils.showHelpRed(activity, dismissListener);
                break;
            case "201":
            case "301":
            case "302":
            case "101":
                PopupUtils.showUserTaskCompleteMsg(activity, dataEntry.getTxt(), dataEntry.getPoint());
                showTime(dataEntry);
                break;
        }
    }

    private void showTime(BallQListBean.DataEntry dataEntry) {
        // Display time defaults to 500 ms when stime does not parse. After it, the popup is closed
        // and the next entry follows 300 ms later.
        long sTime = 500;
        try {
            sTime = Long.parseLong(dataEntry.getStime());
        } catch (NumberFormatException e) {

        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PopupUtils.dismiss();
                EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
                em.putClass(UserTaskService.class);
                EventPost.postMainThread(em, 300);
            }
        }, sTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    /**
     * Starting the service again, even while it is running, resets the backoff and fetches again.
     */
    public static void notifyGetTaskCompleteMessage(Context context) {
        context.startService(new Intent(context, UserTaskService.class));
    }
}
