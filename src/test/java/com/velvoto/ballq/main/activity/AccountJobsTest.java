/*
 * Runs the account flows under Robolectric against StubServer, opening each screen from the intent
 * the previous one started, from the main screen to the login choice and on to login or register.
 * open() builds an activity and records its controller; next() takes the latest started intent,
 * checks its target and opens it. After a 1 s idle, endRun destroys each recorded controller.
 * Server state is set up and checked with direct HTTP calls (registered, smsCode, sessionOpen).
 * waitFor lets the main looper run while real time passes for network replies.
 */
package com.velvoto.ballq.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.l.d.utils.SPUtil2;
import com.velvoto.ballq.R;
import com.velvoto.ballq.main.fragment.BallQHomePageFragment;
import com.velvoto.ballq.main.fragment.BallQMatchFragment;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * The account jobs (log in, register, reset the password, WeChat login, settings) against the stand-in
 * server, each reached from the main screen: a login-gated item of its menu opens the login choice, its
 * settings icon the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Controllers opened in the current test; a test that closes a screen early removes it, so
     * endRun does not destroy it a second time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        stubserver.StubServer.ensureStarted();
    }

    /** Ends the run a moment later, as a user would: every screen opened is destroyed (and leaves the event bus). */
    @After
    public void endRun() {
        // Lets delayed work due within 1 s run before the screens are torn down.
        idleFor(1000);
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        idle();
    }

    // ---- log in with phone and password
    @Test
    public void phoneLoginStoresTheSessionAndClosesTheLoginScreens() throws Exception {
        // A fresh phone for each test, so registrations do not collide.
        String phone = registered("abc123");
        MainActivity main = open(MainActivity.class, null);
        Activity choice = loginChoice(main);
        // The login choice's pager holds two pages.
        assertEquals(2, ((ViewPager) choice.findViewById(R.id.rollPagerViewPager)).getAdapter().getCount());
        choice.findViewById(R.id.layout_login_phone).performClick();
        LoginActivity login = next(choice, LoginActivity.class);
        type(login, R.id.etPhoneNum, phone);
        type(login, R.id.etPassword, "abc123");
        login.findViewById(R.id.tvCommit).performClick();
        // A successful login finishes the login screen; the stored flag and the server-side
        // session are then checked.
        waitFor(() -> login.isFinishing());
        assertTrue(SPUtil2.read(login, UserProfileUtils.LOGIN_IN, false));
        assertTrue(sessionOpen(login));
        assertEquals(str(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // Runs the queued work that finishes the login choice behind the login screen.
        idle();
        assertTrue(choice.isFinishing());
        // the main screen's header reloads for the user logged in
        waitFor(() -> text(main, R.id.tvUserNickName).startsWith("BallQ"));
    }

    // ---- the checks of the phone login: a 10-digit phone is refused before any request; a wrong password by the server
    @Test
    public void loginRefusesAShortPhoneAtOnceAndAWrongPasswordAtTheServer() throws Exception {
        String phone = registered("abc123");
        Activity choice = loginChoice(open(MainActivity.class, null));
        choice.findViewById(R.id.layout_login_phone).performClick();
        LoginActivity login = next(choice, LoginActivity.class);
        // A 10-digit phone: exactly one toast, the phone error, shows that nothing else followed
        // the tap.
        type(login, R.id.etPhoneNum, phone.substring(0, 10));
        type(login, R.id.etPassword, "abc123");
        login.findViewById(R.id.tvCommit).performClick();
        assertEquals(str(R.string.login_phone_number_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        type(login, R.id.etPhoneNum, phone);
        // The correct phone with a wrong password; the error comes back from the server, and the
        // screen stays open and logged out.
        type(login, R.id.etPassword, "abc124");
        login.findViewById(R.id.tvCommit).performClick();
        waitFor(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertFalse(SPUtil2.read(login, UserProfileUtils.LOGIN_IN, false));
    }

    // ---- register by phone with the SMS code
    @Test
    public void registerWithTheSmsCodeLogsTheNewUserIn() throws Exception {
        String phone = newPhone();
        Activity choice = loginChoice(open(MainActivity.class, null));
        choice.findViewById(R.id.tv_regist).performClick();
        RegisterActivity register = next(choice, RegisterActivity.class);
        type(register, R.id.etPhoneNum, phone);
        register.findViewById(R.id.tvGetVerify).performClick();
        // smsCode polls StubServer until it has recorded a code for this phone.
        String code = smsCode(phone);
        type(register, R.id.etVerify, code);
        type(register, R.id.etPassword, "pass12");
        // The first tap unchecks the agreement and disables commit; the second re-checks it and
        // enables commit.
        register.findViewById(R.id.cbAgree).performClick();
        assertFalse(register.findViewById(R.id.tvCommit).isEnabled());
        register.findViewById(R.id.cbAgree).performClick();
        assertTrue(register.findViewById(R.id.tvCommit).isEnabled());
        register.findViewById(R.id.tvCommit).performClick();
        waitFor(() -> register.isFinishing());
        assertTrue(SPUtil2.read(register, UserProfileUtils.LOGIN_IN, false));
        assertTrue(sessionOpen(register));
        idle();
        assertTrue(choice.isFinishing());
    }

    // ---- the login and register screens closed at once (back within 400 ms) leave quietly
    @Test
    public void loginAndRegisterScreensClosedAtOnceDoNotCrash() throws Exception {
        Activity choice = loginChoice(open(MainActivity.class, null));
        choice.findViewById(R.id.layout_login_phone).performClick();
        next(choice, LoginActivity.class);
        // Destroys the just-opened login screen at once and drops it from opened.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        choice.findViewById(R.id.tv_regist).performClick();
        next(choice, RegisterActivity.class);
        opened.remove(opened.size() - 1).pause().stop().destroy();
        // each screen measures its labels 400 ms after opening
        idleFor(500);
    }

    // ---- reset a forgotten password with the SMS code
    @Test
    public void resetPasswordWithTheSmsCodeLogsInWithTheNewPassword() throws Exception {
        String phone = registered("old123");
        Activity choice = loginChoice(open(MainActivity.class, null));
        choice.findViewById(R.id.layout_login_phone).performClick();
        LoginActivity login = next(choice, LoginActivity.class);
        // tvForget opens RegisterActivity from the login screen for the password reset.
        login.findViewById(R.id.tvForget).performClick();
        RegisterActivity reset = next(login, RegisterActivity.class);
        type(reset, R.id.etPhoneNum, phone);
        reset.findViewById(R.id.tvGetVerify).performClick();
        type(reset, R.id.etVerify, smsCode(phone));
        type(reset, R.id.etPassword, "new123");
        reset.findViewById(R.id.tvCommit).performClick();
        waitFor(() -> reset.isFinishing());
        assertTrue(sessionOpen(reset));
        idle();
        // The login screen behind the reset screen closes too.
        assertTrue(login.isFinishing());
        // Status "0" from token/new shows the new password is accepted.
        assertEquals("0", post("api/v1/token/new/", "username", phone, "password", "new123").get("status").getAsString());
    }

    // ---- log in with WeChat (the WeChat stand-in answers in WXEntryActivity)
    @Test
    public void weChatLoginStoresTheSession() throws Exception {
        Activity choice = loginChoice(open(MainActivity.class, null));
        choice.findViewById(R.id.layout_login_weixin).performClick();
        // The WeChat tap starts its activity through the application, so the intent is read from
        // the application's shadow.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        open(WXEntryActivity.class, answer);
        waitFor(() -> choice.isFinishing());
        assertTrue(SPUtil2.read(choice, UserProfileUtils.LOGIN_IN, false));
        assertTrue(sessionOpen(choice));
    }

    // ---- settings: profile and version shown, update check; logout ends the session on the server
    // and in the app, and the main screen goes back to its first item
    @Test
    public void settingsShowTheProfileCheckForUpdatesAndLogOut() throws Exception {
        String phone = registered("abc123");
        // The session is created over HTTP and written to preferences directly, skipping the login
        // screens.
        JsonObject session = post("api/v1/token/new/", "username", phone, "password", "abc123").getAsJsonObject("data");
        String uid = session.get("user").getAsString();
        String token = session.get("token").getAsString();
        Context app = RuntimeEnvironment.getApplication();
        SPUtil2.write(app, UserProfileUtils.LOGIN_IN, true);
        SPUtil2.write(app, UserProfileUtils.USER_ID, uid);
        SPUtil2.write(app, UserProfileUtils.USER_TOKEN, token);
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> text(main, R.id.tvUserNickName).startsWith("BallQ"));
        ViewGroup left = main.findViewById(R.id.vgItemParentLeft);
        // Selects the match item first, so the reset to the first item on logout can be seen.
        left.getChildAt(1).performClick();
        idleFor(500);
        assertEquals(BallQMatchFragment.class, shown(main));
        main.findViewById(R.id.ivSetting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        TextView nickname = settings.findViewById(R.id.tvUserNickName);
        waitFor(() -> nickname.getText().length() > 0);
        assertTrue(nickname.getText().toString().startsWith("BallQ"));
        assertTrue(((TextView) settings.findViewById(R.id.tvVersionMsg)).getText().toString().startsWith("v"));
        settings.findViewById(R.id.vgCheckUpdate).performClick();
        idle();
        // The update check answers with a toast whose view is a TextView.
        assertEquals("当前版本已经是最新版本", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        settings.findViewById(R.id.tvLogOut).performClick();
        // Logout finishes the settings screen at once.
        assertTrue(settings.isFinishing());
        idle();
        // Each default is the opposite of the expected value, so a missing key would fail:
        // LOGIN_IN defaults to true, and the id and token default to their old values. Logout
        // stores the text "null".
        assertFalse(SPUtil2.read(main, UserProfileUtils.LOGIN_IN, true));
        assertEquals("null", SPUtil2.read(main, UserProfileUtils.USER_ID, uid));
        assertEquals("null", SPUtil2.read(main, UserProfileUtils.USER_TOKEN, token));
        assertEquals(str(R.string.not_login), text(main, R.id.tvUserNickName));
        assertEquals(BallQHomePageFragment.class, shown(main));
        assertEquals(View.VISIBLE, left.getChildAt(0).findViewById(R.id.vgSelect).getVisibility());
        assertEquals(View.GONE, left.getChildAt(1).findViewById(R.id.vgSelect).getVisibility());
        // After logout the server must refuse the old user and token with a status other than "0".
        waitFor(() -> !"0".equals(post("api/v6/update_device_info/", "user", uid, "token", token, "did", "x")
                .get("status").getAsString()));
    }

    // ---- helpers

    /** Builds a screen from its intent as the system does, to end it after the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity to resumed and visible, as the system would.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Logged out, the main screen's GO item (left menu 3) asks for a login: the login choice. */
    private Activity loginChoice(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.vgItemParentLeft)).getChildAt(3).performClick();
        return next(main, LoginOrRegisterActivity.class);
    }

    private static Class<?> shown(MainActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        return f == null ? null : f.getClass();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String newPhone() {
        // "139" plus 8 digits from nanoTime modulo 100000000; floorMod keeps the value
        // non-negative and %08d pads it. For example, 123456789012 gives 56789012, so the phone is
        // "13956789012".
        return "139" + String.format("%08d", Math.floorMod(System.nanoTime(), 100000000L));
    }

    /** A user registered over HTTP with this password; its phone. */
    private static String registered(String password) throws Exception {
        String phone = newPhone();
        // Asks for a code first, so smsCode can read it back from StubServer.
        post("api/v1/user/verify_code_send/", "phone_number", phone);
        JsonObject r = post("api/v1/user/register_by_phone/", "phone_number", phone, "password", password,
                "verify_code", smsCode(phone));
        // Registration here must return status "307"; any other status fails the test.
        assertEquals("307", r.get("status").getAsString());
        return phone;
    }

    /** Whether the session the app stored is open on the server. */
    private static boolean sessionOpen(Activity a) throws Exception {
        // Status "0" counts as open. When nothing is stored, the defaults "0" and "null" are sent.
        return "0".equals(post("api/v6/update_device_info/", "user", SPUtil2.read(a, UserProfileUtils.USER_ID, "0"),
                "token", SPUtil2.read(a, UserProfileUtils.USER_TOKEN, "null"), "did", "x").get("status").getAsString());
    }

    private static String smsCode(String phone) throws Exception {
        waitFor(() -> "0".equals(get("stub/sms?phone=" + phone).get("status").getAsString()));
        return get("stub/sms?phone=" + phone).get("data").getAsString();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // The latest intent started from this screen; its target class is checked before the
        // screen is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // 20 s of real time in total. Each round advances the looper 10 ms and sleeps 10 ms, so
        // both posted work and network threads make progress.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idleFor(10);
            Thread.sleep(10);
        }
    }

    private static JsonObject get(String path) throws Exception {
        return call(path, null);
    }

    private static JsonObject post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // Takes name/value pairs and encodes only the values; for example, ("a", "x y") gives
        // "a=x+y".
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        return call(path, body.toString());
    }

    private static JsonObject call(String path, String form) throws Exception {
        // Unlike StartJobsTest's call, the path is given without a leading "/".
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + stubserver.StubServer.PORT + "/" + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // An empty reply is parsed as {}, so callers get an empty object instead of an
            // exception.
            return JsonParser.parseString(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }
}
