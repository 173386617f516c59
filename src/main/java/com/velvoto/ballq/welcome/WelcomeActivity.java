/*
 * Launch screen that decides where the app goes first. On a first run (guide flag unset) it waits
 * three seconds and opens the guide. Otherwise it reads cached splash JSON; with no usable data it
 * opens the main screen after two seconds. With data it shows each cached splash image in turn.
 * Each image posts a delayed refresh event back to this class, and that event calls startSplash
 * again, so the slideshow is an event-driven loop that ends by opening the main screen.
 */
package com.velvoto.ballq.welcome;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.library.l.d.utils.FileUtils;
import com.library.l.d.utils.InitViewByIdUtils;
import com.library.l.d.utils.SPUtil2;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQListBeanV2;
import com.velvoto.ballq.bean.BallQListParamsV2;
import com.velvoto.ballq.bean.BallQParams;
import com.velvoto.ballq.main.activity.GuideActivity;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.utils.ImageUtil;
import com.velvoto.ballq.wrap.TitleWrapActivity;

public class WelcomeActivity extends TitleWrapActivity {

    // bound by field name through InitViewByIdUtils
    ImageView imageView1;
    TextView tvCancel;
    /**
     * Parsed splash list; set only when it has at least one data group, and read by every
     * startSplash step.
     */
    private BallQListBeanV2 beanV2;
    /**
     * Cursor into beanV2.data, the group currently being shown.
     */
    private int dataPosition;
    /**
     * Index of the next item in the current group; it is post-incremented as each item is taken.
     */
    private int itemPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedAddTitleHeight(false);
        setContentView(R.layout.activity_welcome);
        try {
            InitViewByIdUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageUtil.loadImage(imageView1, R.mipmap.welcome_pic);
        setTitleVisibility(View.GONE);
        init();
    }

    private void init() {
        tvCancel.setVisibility(View.GONE);
        // A false guide flag means the guide has not finished yet, so the splash cache is not
        // consulted at all.
        if (!SPUtil2.read(this, GuideActivity.SP_GUIDE, false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Class[]{GuideActivity.class});
                    WelcomeActivity.this.finish();
                }
            }, 3000);
            return;
        }
        String splashJson = FileUtils.readCache("com.velvoto.ballq.Splash");
        BallQListBeanV2 blb2 = BallQParams.fromJson(splashJson, BallQListBeanV2.class);
        // A missing cache or a failed parse yields null, and an empty list has nothing to show, so
        // both fall back to the delayed main screen.
        if (blb2 == null || blb2.data.size() == 0) {
            startMain();
            return;
        }
        beanV2 = blb2;
        dataPosition = 0;
        itemPosition = 0;
        tvCancel.setVisibility(View.VISIBLE);
        startSplash();
    }

    private void startSplash() {
        BallQListParamsV2 dataBean;
        try {
            // An out-of-range group index ends the slideshow at once. Example: two groups [a,b]
            // and [c] show a, b, c, and then get(2) throws here and the main screen opens.
            dataBean = beanV2.data.get(dataPosition);
        } catch (Exception e) {
            startActivity(new Class[]{MainActivity.class});
            finish();
            return;
        }
        BallQListParamsV2 itemBean;
        try {
            itemBean = dataBean.items.get(itemPosition++);
            // A null entry is skipped by recursing, and the post-increment has already moved past
            // it.
            if (itemBean == null) {
                startSplash();
                return;
            }
        } catch (Exception e) {
            // Running off the end of a group lands here (so does a missing item list), and the
            // cursor moves to item 0 of the next group.
            itemPosition = 0;
            dataPosition++;
            startSplash();
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("BallQSplash_");
        sb.append(itemBean.id);
        // The file name must match the cached image: "BallQSplash_" plus the item id plus an
        // extension. The extension is .png for png URLs, .jpg for jpg or jpeg URLs, and .gif for
        // anything else.
        if (itemBean.image_url.endsWith(".png") || itemBean.image_url.endsWith(".PNG")) sb.append(".png");
        else if (itemBean.image_url.endsWith(".jpg") || itemBean.image_url.endsWith(".JPG") ||
                itemBean.image_url.endsWith(".jpeg") || itemBean.image_url.endsWith(".JPEG")) sb.append(".jpg");
        else sb.append(".gif");
        // Clearing Glide first keeps the earlier welcome_pic load from replacing the bitmap set
        // next.
        Glide.clear(imageView1);
        imageView1.setImageBitmap(FileUtils.getBitmap(Environment.getExternalStorageDirectory().getPath(), sb.toString()));
        // Display time in milliseconds; a show_time that is not a number keeps this 1000 ms
        // default.
        long dTime = 1000;
        try {
            dTime = Long.parseLong(itemBean.show_time);
        } catch (NumberFormatException e) {
        }
        EventMessage em = new EventMessage(EventType.NOTIFY_REFRESH);
        em.putClass(WelcomeActivity.class);
        // The delayed event comes back through onNotifyThisClass, which advances to the next item.
        EventPost.postMainThread(em, dTime);
    }

    private void startMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Class[]{MainActivity.class});
                WelcomeActivity.this.finish();
            }
        }, 2000);
    }

    @Override
    protected void onNotifyThisClass(EventMessage bean) {
        // Only NOTIFY_REFRESH drives the slideshow; other event types are ignored.
        switch (bean.type) {
            case NOTIFY_REFRESH:
                startSplash();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
