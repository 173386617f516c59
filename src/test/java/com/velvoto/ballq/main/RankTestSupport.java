package com.velvoto.ballq.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.l.d.event.EventMessage;
import com.library.l.d.event.EventPost;
import com.library.l.d.event.EventType;
import com.velvoto.ballq.bean.BeanUtils;
import com.velvoto.ballq.user.UserProfileUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the ranking and record tests: log in, wait for replies, post the start events. */
final class RankTestSupport {

    private RankTestSupport() {
    }

    /** Logs in through the stand-in server and stores the session as the login screen does. */
    static void login(Context ctx, String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + stubserver.StubServer.PORT + "/api/v1/token/new/").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + phone + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        UserProfileUtils.writeUserProfile(ctx, BeanUtils.getBallQBean(body.toString("UTF-8")));
    }

    /** The JSON a GET of url answers (the stand-in server's reply, to compare the screens with). */
    static JSONObject get(String url) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            in.transferTo(body);
        }
        return new JSONObject(body.toString("UTF-8"));
    }

    /**
     * Lets the looper run until cond holds (replies arrive on other threads), at most 20 s, as a
     * loaded machine may need. The clock moves on with each round: the screens start refreshing
     * 250 ms after they are asked to.
     */
    static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Runs the events the screens post with a delay (250 ms after a start). */
    static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Posts NOTIFY_INIT {Uid} to target 250 ms later, as the menus and the profile rows do. */
    static void notifyInit(Class<?> target, String uid) {
        EventMessage em = new EventMessage(EventType.NOTIFY_INIT);
        em.putClass(target);
        em.putData("Uid", uid);
        EventPost.postMainThread(em, 250L);
        idleFor(300);
    }

    /**
     * Lays the list out with no height limit, so that every row the adapter holds gets a view
     * whatever its height (a row grows when its avatars arrive), and counts them. Views that only
     * play a removal animation don't count.
     */
    static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.getLayoutManager().getChildCount();
    }

    /** Row i as rows(list) laid it out. */
    static View row(RecyclerView list, int i) {
        return list.getLayoutManager().getChildAt(i);
    }
}
