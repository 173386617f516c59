/*
 * Runs periodic background work each time the service is started, by comparing elapsed time
 * against three stored timestamps and firing one-, three- and ten-minute jobs. The three-minute
 * job starts UserTaskService, polls the maintenance endpoint and refreshes the splash data; the
 * last two also run once on creation. Maintenance state sits in two static fields that the static
 * isMaintenance() query also reads, so a caller can get the service to reopen the maintenance
 * screen through a refresh event. A splash response is parsed, its images are downloaded to
 * external storage, and the raw text is cached.
 */
package com.velvoto.ballq.main.services;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.event.app.EventService;
import com.library.l.d.utils.FileUtils;
import com.library.l.d.utils.ImageLoaderUtils;
import com.library.l.d.utils.LogUtils;
import com.library.l.d.utils.OkHttpUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.okhttp.Request;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.bean.BallQListBeanV2;
import com.velvoto.ballq.bean.BallQListParamsV2;
import com.velvoto.ballq.bean.BallQParams;
import com.velvoto.ballq.main.activity.MaintenanceActivity;

public class TimeTickService extends EventService {

    /**
     * Each timestamp records when its job last fired, and onTimeTick measures elapsed time against
     * it.
     */
    private long minute10TimeMillis;
    private long minute3TimeMillis;
    private long minute1TimeMillis;
    /**
     * Holds the full maintenance response including its prefix, and is null when not in
     * maintenance.
     */
    private static String maintenanceMsg;
    private static boolean isMaintenance;

    @Override
    public void onCreate() {
        super.onCreate();
        // All timers start at creation time, so no periodic job fires until a whole interval has
        // passed. That is why maintenance and splash are fetched directly here instead of after
        // three minutes.
        minute1TimeMillis = System.currentTimeMillis();
        minute3TimeMillis = System.currentTimeMillis();
        minute10TimeMillis = System.currentTimeMillis();
        isMaintenance = false;
        checkMaintenance();
        getSplash();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e("TimeTickService", "onStartCommand");
        // Timing depends only on how often the service is started, because nothing here schedules
        // the next start. START_REDELIVER_INTENT asks the system to recreate the service and
        // resend the last intent if the process is killed.
        onTimeTick();
        return START_REDELIVER_INTENT;
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        switch (bean.type) {
            // Reached through the static isMaintenance() query and reopens the maintenance screen
            // from the saved response. The substring drops the first nine characters, the length
            // of the BALLQINFO prefix, so BALLQINFO plus text passes only the text, while a
            // response of nine characters or fewer is passed whole.
            case NOTIFY_REFRESH:
                String msg = maintenanceMsg;
                // onDestroy clears the message but not the flag, so a refresh after destroy finds
                // null and does nothing.
                if (msg == null) {
                    break;
                }
                Intent intent = new Intent(this, MaintenanceActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(MaintenanceActivity.class.getName(), msg.length() > 9 ? msg.substring(9, msg.length()) : msg);
                startActivity(intent);
                break;
        }
    }

    private void onTimeTick() {
        long time1 = System.currentTimeMillis() - minute1TimeMillis;
        long time3 = System.currentTimeMillis() - minute3TimeMillis;
        long time10 = System.currentTimeMillis() - minute10TimeMillis;
        // Each timer resets to the current time, not to its old value plus the interval, so late
        // starts push later firings back. Example: with timers set at 0 and a start at 200000 ms,
        // the one- and three-minute jobs run and reset, while the ten-minute job waits because
        // 200000 is under 600000.
        if (time1 >= 60000) {
            minute1TimeMillis = System.currentTimeMillis();
            minute1();
        }

        if (time3 >= 180000) {
            minute3TimeMillis = System.currentTimeMillis();
            minute3();
        }

        if (time10 >= 600000) {
            minute10TimeMillis = System.currentTimeMillis();
            minute10();
        }
    }

    private void minute10() {
        LogUtils.e("TimeTickService", "everyMinute10");
        ApiUtils.updateDeviceInfo();
    }

    private void minute3() {
        LogUtils.e("TimeTickService", "everyMinute3");
        // Starts UserTaskService, which fetches completed-task messages and shows them as popups.
        UserTaskService.notifyGetTaskCompleteMessage(this);
        checkMaintenance();
        getSplash();
    }

    private void getSplash() {
        ApiUtils.getSplash(new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Image downloads are only started here and finish asynchronously, so the raw text
                // is cached before the image files exist.
                BallQListBeanV2 bb2  = BallQParams.fromJson(response, BallQListBeanV2.class);
                savePictures(bb2);
                FileUtils.writeCache("com.velvoto.ballq.Splash", response);
            }
        });
    }

    private void savePictures(BallQListBeanV2 bb) {
        // A null parse result skips downloading; otherwise every item of every data group is
        // loaded by its image URL.
        if (bb != null) {
            for (BallQListParamsV2 bpb : bb.data) {
                for (final BallQListParamsV2 item : bpb.items) {
                    ImageLoaderUtils.getImageLoader().loadImage(ApiUtils.imgUrl(item.image_url), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The file name is BallQSplash_ plus the item id and an extension
                            // taken from the URL ending. .png or .PNG gives .png, the four listed
                            // jpg/jpeg spellings give .jpg, and any other ending, mixed case such
                            // as .Png included, gives .gif.
                            StringBuilder sb = new StringBuilder();
                            sb.append("BallQSplash_");
                            sb.append(item.id);
                            if (imageUri.endsWith(".png")||imageUri.endsWith(".PNG")) {
                                sb.append(".png");
                            }else if (imageUri.endsWith(".jpg")||imageUri.endsWith(".JPG")||imageUri.endsWith(".jpeg")||imageUri.endsWith(".JPEG")) {
                                sb.append(".jpg");
                            }else {
                                sb.append(".gif");
                            }
                            FileUtils.saveBitmap(Environment.getExternalStorageDirectory().getPath(), sb.toString(), loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }
        }
    }

    private void checkMaintenance() {
        ApiUtils.CheckMaintenance(new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request clears maintenance without posting the end event, so an open
                // maintenance screen is not notified.
                isMaintenance = false;
                maintenanceMsg = null;
            }

            @Override
            public void onResponse(String response) {
                // Maintenance is signalled only by a response starting with BALLQINFO. The screen
                // is opened on every such poll, not only the first.
                if (response != null && response.startsWith("BALLQINFO")) {
                    maintenanceMsg = response;
                    isMaintenance = true;
                    Intent intent = new Intent(TimeTickService.this, MaintenanceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(MaintenanceActivity.class.getName(), response.length() > 9 ? response.substring(9, response.length()) : response);
                    startActivity(intent);
                } else {
                    // NOTIFY_END is sent to MaintenanceActivity only on the move out of
                    // maintenance, when a previous poll had set the flag.
                    if (isMaintenance) {
                        EventMessage em = new EventMessage(EventType.NOTIFY_END);
                        em.putClass(MaintenanceActivity.class);
                        EventPost.postMainThread(em);
                    }
                    isMaintenance = false;
                    maintenanceMsg = null;
                }
            }
        });
    }

    private void minute1() {
        LogUtils.e("TimeTickService", "everyMinute1");
    }

    /**
     * A true result also posts a refresh to this service, whose handler reopens the maintenance
     * screen, so asking is enough to bring that screen back.
     */
    public static boolean isMaintenance() {
        if (isMaintenance) {
            EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
            em.putClass(TimeTickService.class);
            EventPost.postMainThread(em);
        }
        return isMaintenance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        maintenanceMsg = null;
    }

}
