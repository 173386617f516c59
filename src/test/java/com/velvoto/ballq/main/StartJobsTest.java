package com.velvoto.ballq.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.l.d.utils.FileUtils;
import com.library.l.d.utils.SPUtil2;
import com.velvoto.ballq.AppHost;
import com.velvoto.ballq.R;
import com.velvoto.ballq.app.BallQApp;
import com.velvoto.ballq.main.activity.MaintenanceActivity;
import com.velvoto.ballq.main.receivers.TimeTickReceiver;
import com.velvoto.ballq.main.services.TimeTickService;
import com.velvoto.ballq.user.UserProfileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import stubserver.StubServer;

/**
 * The app's start and what runs by itself (J01, J02, J07, J08, J41-J45) against the stand-in
 * server, driven from the manifest's launcher with AppHost playing the system.
 */
@RunWith(RobolectricTestRunner.class)
// the services' own clock (System.currentTimeMillis) follows the looper's
@Config(sdk = 35, instrumentedPackages = "com.velvoto.ballq.main.services")
public class StartJobsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    private static JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    /** A real login request; the session stored as LoginActivity stores it. */
    private String login(String phone, String password) throws Exception {
        JsonObject d = call("/api/v1/token/new/", "username=" + phone + "&password=" + password).getAsJsonObject("data");
        SPUtil2.write(ctx, UserProfileUtils.LOGIN_IN, true);
        SPUtil2.write(ctx, UserProfileUtils.USER_ID, d.get("user").getAsString());
        SPUtil2.write(ctx, UserProfileUtils.USER_TOKEN, d.get("token").getAsString());
        SPUtil2.write(ctx, UserProfileUtils.USER_RANK, d.get("rank").getAsString());
        return d.get("user").getAsString();
    }

    /** What MainActivity.onResume starts (until MainActivity is in the build). */
    private void startTicks() {
        ctx.registerReceiver(new TimeTickReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
        ctx.startService(new Intent(ctx, TimeTickService.class));
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j42MaintenanceScreenOpensWithTheServersMessageAndClosesWhenItEnds() throws Exception {
        call("/stub/maintenance?msg=" + java.net.URLEncoder.encode("系统升级中", "UTF-8"), null);
        try {
            startTicks();
            assertTrue(host.waitFor(() -> host.current() instanceof MaintenanceActivity));
            Activity m = host.current();
            assertEquals("系统升级中", text(m, R.id.textView1));
            call("/stub/maintenance", null);
            // the next check comes with the third minute's tick
            host.advance(Duration.ofMinutes(2));
            assertTrue(!m.isFinishing());
            host.advance(Duration.ofSeconds(61));
            assertTrue(host.waitFor(m::isFinishing));
        } finally {
            call("/stub/maintenance", null);
        }
    }

    @Test
    public void j43SplashImagesAreDownloadedAndTheListCached() {
        startTicks();
        assertTrue(host.waitFor(() -> FileUtils.readCache("com.velvoto.ballq.Splash") != null));
        String dir = Environment.getExternalStorageDirectory().getPath();
        assertTrue(host.waitFor(() -> new File(dir, "BallQSplash_1.png").isFile() && new File(dir, "BallQSplash_2.jpg").isFile()));
        assertTrue(FileUtils.readCache("com.velvoto.ballq.Splash").contains("splash/1.png"));
    }

    @Test
    public void j44TheDeviceIdGoesUpEveryTenMinutesWhenLoggedIn() throws Exception {
        String uid = login("13800000002", "123456");
        startTicks();
        host.advance(Duration.ofMinutes(11));
        String did = BallQApp.getJPushRegistrationID();
        assertTrue(host.waitFor(() -> {
            try {
                return did.equals(call("/stub/device?uid=" + uid, null).get("data").getAsString());
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
