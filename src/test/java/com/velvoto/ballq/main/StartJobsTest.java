/*
 * Drives the app end to end under Robolectric against StubServer. AppHost launches the manifest's
 * launcher activity, advances the looper clock, and reports which activity is current. The private
 * helpers log in over HTTP, read views, toasts and popups, and tap the main screen's side menus. A
 * session is stored as SPUtil2 preferences, so login must run before startMain for the main screen
 * to start logged in. Each test gets its own AppHost, which endRun closes after the test.
 */
package com.velvoto.ballq.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.l.d.utils.FileUtils;
import com.library.l.d.utils.SPUtil2;
import com.velvoto.ballq.AppHost;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiChangeActivity;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.app.BallQApp;
import com.velvoto.ballq.main.activity.GuideActivity;
import com.velvoto.ballq.main.activity.LoginOrRegisterActivity;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.main.activity.MaintenanceActivity;
import com.velvoto.ballq.main.fragment.AccountFragment2;
import com.velvoto.ballq.main.fragment.AchievementFragment;
import com.velvoto.ballq.main.fragment.AttentionFragment;
import com.velvoto.ballq.main.fragment.BallQCircleNoteListFragment;
import com.velvoto.ballq.main.fragment.BallQFightGoFragment;
import com.velvoto.ballq.main.fragment.BallQHomePageFragment;
import com.velvoto.ballq.main.fragment.BallQInfoRecordFragment;
import com.velvoto.ballq.main.fragment.BallQMatchFragment;
import com.velvoto.ballq.main.fragment.BallQUserCollectionFragment;
import com.velvoto.ballq.main.fragment.BallQUserMessageRecordFragment;
import com.velvoto.ballq.main.fragment.GuessRecordFragment;
import com.velvoto.ballq.main.fragment.RankingSummaryFragmentV2;
import com.velvoto.ballq.main.fragment.TrendStatisticsSummaryFragment;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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
 * The app's start and what runs by itself against the stand-in
 * server, driven from the manifest's launcher with AppHost playing the system.
 */
@RunWith(RobolectricTestRunner.class)
// the services' own clock (System.currentTimeMillis) follows the looper's
@Config(sdk = 35, instrumentedPackages = "com.velvoto.ballq.main.services")
public class StartJobsTest {

    /**
     * The Robolectric application; preferences written through it are the ones the launched
     * screens read.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so each test drives a fresh AppHost.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test, so the app's own requests and call() both reach StubServer.PORT
        // on the loopback address.
        StubServer.ensureStarted();
    }

    @After
    public void endRun() {
        // @After runs whether the test passed or failed, so the host is closed in either case.
        host.close();
    }

    /**
     * Sends a GET when form is null and a POST otherwise, because setDoOutput switches
     * HttpURLConnection to POST. The path must begin with "/". No Content-Type is set, and
     * Scanner.next throws on an empty reply.
     */
    private static JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The \A delimiter makes next() return the whole stream as one token, which is then parsed
        // as a single JSON object.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    /** A real login request; the session stored as LoginActivity stores it. */
    private String login(String phone, String password) throws Exception {
        // Values are appended unencoded. The reply's data.user, token and rank go under the
        // UserProfileUtils keys, and LOGIN_IN true marks the session open. The user id is returned
        // for the profile paths.
        JsonObject d = call("/api/v1/token/new/", "username=" + phone + "&password=" + password).getAsJsonObject("data");
        SPUtil2.write(ctx, UserProfileUtils.LOGIN_IN, true);
        SPUtil2.write(ctx, UserProfileUtils.USER_ID, d.get("user").getAsString());
        SPUtil2.write(ctx, UserProfileUtils.USER_TOKEN, d.get("token").getAsString());
        SPUtil2.write(ctx, UserProfileUtils.USER_RANK, d.get("rank").getAsString());
        return d.get("user").getAsString();
    }

    /** A later launch (the guide seen): the launcher, then the main screen after 2 s. */
    private MainActivity startMain() {
        // With SP_GUIDE true the launcher skips the guide, so the path is WelcomeActivity and then
        // MainActivity.
        SPUtil2.write(ctx, GuideActivity.SP_GUIDE, true);
        host.launch();
        assertTrue(host.waitFor(() -> host.current() instanceof WelcomeActivity));
        // The 2 s splash plus 100 ms of margin; by then the main screen must be current.
        host.advance(Duration.ofMillis(2100));
        assertTrue(host.current() instanceof MainActivity);
        return (MainActivity) host.current();
    }

    private MainActivity startMainLoggedIn(String phone) throws Exception {
        String uid = login(phone, "123456");
        // The expected nickname is taken from the server's profile for this uid, not fixed in the
        // test.
        String fname = call("/api/v5/user/" + uid + "/profile/", null).getAsJsonObject("data").get("fname").getAsString();
        MainActivity main = startMain();
        // The header fills after its own profile request, so this wait makes later header
        // assertions see the loaded values.
        assertTrue(host.waitFor(() -> text(main, R.id.tvUserNickName).equals(fname)));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest toast's text (ToastUtils shows its text in a view of its own). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // A toast whose view is a TextView is read from that view; otherwise the shadow's recorded
        // text of the latest toast is used.
        return t != null && t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static View popup() {
        // Returns null when no popup exists or the latest one was dismissed, which lets callers
        // poll for a popup to appear or disappear.
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pw != null && pw.isShowing() ? pw.getContentView() : null;
    }

    /** Opens the left or right menu as its title icon does, then taps the item's view at index. */
    private void tapMenuItem(MainActivity main, boolean left, int index) {
        ViewGroup items = (ViewGroup) main.findViewById(left ? R.id.vgItemParentLeft : R.id.vgItemsParentRight);
        // The title icon is clicked only while the menu is hidden; the 500 ms lets the menu's
        // opening run before isShown is checked.
        if (!items.isShown()) {
            main.findViewById(left ? R.id.ivTopLeft : R.id.ivTopRight).performClick();
            host.advance(Duration.ofMillis(500));
        }
        assertTrue(items.isShown());
        items.getChildAt(index).performClick();
        // 1500 ms lets the fragment switch run; settle then gets the new fragment's view, or null
        // when no fragment is in mainFragment.
        host.advance(Duration.ofMillis(1500));
        Fragment f = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        host.settle(f == null ? null : f.getView());
    }

    private static Class<?> shown(MainActivity main) {
        Fragment f = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        return f == null ? null : f.getClass();
    }

    /** After a login-gated tap: the login screen is on top; back returns to the main screen. */
    private void assertLoginScreenThenBack(MainActivity main) {
        // Back plus 300 ms must return to the very same MainActivity instance, not a recreated
        // one.
        assertTrue(host.current() instanceof LoginOrRegisterActivity);
        host.back();
        host.advance(Duration.ofMillis(300));
        assertTrue(host.current() == main);
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreenLaterRunsTheSplash() {
        // Nothing written to SP_GUIDE, so this is a first run: after 3100 ms the guide, not the
        // welcome screen, is current.
        host.launch();
        host.advance(Duration.ofMillis(3100));
        assertTrue(host.current() instanceof GuideActivity);
        Activity guide = host.current();
        View enter = guide.findViewById(R.id.tvEnter);
        // The enter button stays hidden until the pager reaches its last page, which
        // setCurrentItem jumps to.
        assertFalse(enter.isShown());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        enter.performClick();
        host.advance(Duration.ofMillis(100));
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(SPUtil2.read(ctx, GuideActivity.SP_GUIDE, false));
        // the main screen's TimeTickService fetched the splash images; the next start shows them
        String dir = Environment.getExternalStorageDirectory().getPath();
        // TimeTickService saved the images to external storage; waitFor polls until the second
        // file exists.
        assertTrue(host.waitFor(() -> new File(dir, "BallQSplash_2.jpg").isFile()));
        // Second launch in the same test: SP_GUIDE is now true and the splash files exist.
        host.launch();
        host.advance(Duration.ofMillis(100));
        Activity welcome = host.current();
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(welcome.findViewById(R.id.tvCancel).isShown());
        // the first picture (2 s) is shown, not the layout's welcome_pic loaded by Glide
        host.advance(Duration.ofMillis(1000));
        assertTrue(((android.widget.ImageView) welcome.findViewById(R.id.imageView1)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // 3600 ms after the second launch in total (100 + 1000 + 2500), the splash sequence has
        // handed over to the main screen.
        host.advance(Duration.ofMillis(1000 + 1500));
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void loggedOutTheLeftMenuSwitchesScreensAndGatedItemsAskForLogin() {
        MainActivity main = startMain();
        assertTrue(main.findViewById(R.id.vgItemParentLeft).isShown()); // shown once on the first start
        assertEquals(BallQHomePageFragment.class, shown(main));
        Class<?>[] left = {BallQHomePageFragment.class, BallQMatchFragment.class, BallQCircleNoteListFragment.class,
                null, RankingSummaryFragmentV2.class};
        // Walks the left menu from last to first, so the home item, already shown at start, is
        // tapped last after other fragments have replaced it. A null entry marks the login-gated
        // item at index 3.
        for (int i = left.length - 1; i >= 0; i--) {
            tapMenuItem(main, true, i);
            if (left[i] == null) {
                assertLoginScreenThenBack(main);
            } else {
                assertEquals(left[i], shown(main));
            }
        }
        // Logged out, the right menu's first item and a tap on the nickname both open the login
        // screen.
        tapMenuItem(main, false, 0);
        assertLoginScreenThenBack(main);
        main.findViewById(R.id.tvUserNickName).performClick();
        host.advance(Duration.ofMillis(100));
        assertLoginScreenThenBack(main);
        // back once only warns
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.double_press_back_exit), toast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void loggedInTheHeaderShowsTheProfileAndTheRightMenuOpensThePersonalScreens() throws Exception {
        MainActivity main = startMainLoggedIn("13800000001");
        assertEquals("球王老张", text(main, R.id.tvUserNickName));
        assertEquals("十年足球分析", text(main, R.id.tvUserBio));
        // Only the suffix is checked, so any percentage value passes.
        assertTrue(text(main, R.id.tvWins).endsWith("%"));
        // Logged in, left item 3 shows BallQFightGoFragment instead of opening the login screen.
        tapMenuItem(main, true, 3);
        assertEquals(BallQFightGoFragment.class, shown(main));
        // user 1 is a VIP (rank 12): the articles item stays; index 4 is the hidden points item
        Class<?>[] right = {TrendStatisticsSummaryFragment.class, GuessRecordFragment.class,
                BallQUserMessageRecordFragment.class, BallQUserCollectionFragment.class, AccountFragment2.class,
                AttentionFragment.class, AchievementFragment.class, BallQInfoRecordFragment.class};
        assertEquals(right.length + 1, ((ViewGroup) main.findViewById(R.id.vgItemsParentRight)).getChildCount());
        for (int i = 0; i < right.length; i++) {
            tapMenuItem(main, false, i);
            assertEquals(right[i], shown(main));
        }
        // The extra item opens no fragment; it answers with a toast for this user.
        tapMenuItem(main, false, right.length);
        assertEquals("对不起，您不是老用户", toast());
    }

    @Test
    public void theAvatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        // This phone logs in as user 42, whose profile is read at the end.
        MainActivity main = startMainLoggedIn("13800000042");
        main.findViewById(R.id.ivUserIcon).performClick();
        // The popup's textView2 is the option that sends an ACTION_PICK intent.
        popup().findViewById(R.id.textView2).performClick();
        host.advance(Duration.ofMillis(100));
        // host.outside() records intents that leave the app; the latest one is the gallery pick.
        Intent pick = host.outside().get(host.outside().size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds the gallery's answer back as the system would; main then sends the crop intent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        host.advance(Duration.ofMillis(100));
        Intent crop = host.outside().get(host.outside().size() - 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop asks for 150 px output, so the returned bitmap is 150×150 to match.
        assertEquals(150, crop.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The cropped bitmap arrives under the "data" extra; main uploads it, and success shows
        // the update_header_icon_success toast.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        String success = main.getString(R.string.update_header_icon_success);
        assertTrue(host.waitFor(() -> success.equals(toast())));
        String pt = call("/api/v5/user/42/profile/", null).getAsJsonObject("data").get("pt").getAsString();
        // pt is also the failure message, so a mismatch shows the server's value.
        assertTrue(pt, pt.startsWith("avatar/42_"));
    }

    @Test
    public void theNicknameLosesSymbolsAndEmojiAndKeepsTheLengthRule() throws Exception {
        MainActivity main = startMainLoggedIn("13800000042");
        main.findViewById(R.id.tvUserNickName).performClick();
        EditText edit = (EditText) popup().findViewById(R.id.updateNicknameEditText);
        // Too long for the nickname rule: pressing OK gives the error toast, and the header is not
        // changed.
        edit.setText("十一个中文字符的长昵称啊");
        popup().findViewById(R.id.updateNicknameOK).performClick();
        assertEquals("昵称字符超过限制", toast());
        main.findViewById(R.id.tvUserNickName).performClick();
        edit = (EditText) popup().findViewById(R.id.updateNicknameEditText);
        edit.setText("新名字!42\uD83D\uDE00");
        assertEquals("新名字42\uD83D\uDE00", edit.getText().toString());
        popup().findViewById(R.id.updateNicknameOK).performClick();
        assertTrue(host.waitFor(() -> main.getString(R.string.update_nickname_success).equals(toast())));
        assertEquals("新名字42", text(main, R.id.tvUserNickName));
        // Both the header and the server's fname hold the name without symbol or emoji.
        assertEquals("新名字42", call("/api/v5/user/42/profile/", null).getAsJsonObject("data").get("fname").getAsString());
    }

    @Test
    public void aCancelledRedPacketIsQueuedAgain() throws Exception {
        // This user has a task whose red packet the server offers.
        MainActivity main = startMainLoggedIn("13800000041");
        // the task messages are asked for 10 s after the main screen opens
        host.advance(Duration.ofSeconds(10));
        // The packet popup is recognised by its tvStakeAmount view.
        assertTrue(host.waitFor(() -> popup() != null && popup().findViewById(R.id.tvStakeAmount) != null));
        assertEquals("5.00", ((TextView) popup().findViewById(R.id.tvStakeAmount)).getText().toString());
        // Cancelling the packet leads to a popup with the red_package_not_obtain text.
        popup().findViewById(R.id.tvCancel).performClick();
        String notObtained = main.getString(R.string.red_package_not_obtain);
        assertTrue(host.waitFor(() -> popup() != null && AppHost.visibleText(popup()).contains(notObtained)));
        // the next screen offers it again; shared from there, it is no longer offered on the resume after WeChat
        main.findViewById(R.id.ivSetting).performClick();
        host.advance(Duration.ofMillis(300));
        Activity settings = host.current();
        assertTrue(settings instanceof com.velvoto.ballq.main.activity.SettingActivity);
        assertTrue(AppHost.visibleText(popup()).contains(notObtained));
        popup().performClick();
        assertEquals("5.00", ((TextView) popup().findViewById(R.id.tvStakeAmount)).getText().toString());
        // Sharing to friend circles goes through WXEntryActivity; back on settings no popup
        // remains.
        popup().findViewById(R.id.tvShareFriendCircles).performClick();
        host.advance(Duration.ofMillis(300));
        assertTrue(host.reached().stream().anyMatch(a -> a instanceof com.velvoto.ballq.wxapi.WXEntryActivity));
        assertTrue(host.current() == settings);
        assertTrue(popup() == null);
    }

    @Test
    public void fiveTitleTapsAndALongPressChangeTheApiBase() {
        MainActivity main = startMain();
        TextView title = main.getTitleTextView();
        for (int i = 0; i < 5; i++) {
            // Five title taps followed by a long press open ApiChangeActivity.
            title.performClick();
        }
        title.performLongClick();
        host.advance(Duration.ofMillis(100));
        assertTrue(host.current() instanceof ApiChangeActivity);
        Activity change = host.current();
        ((EditText) change.findViewById(R.id.etApiUrl)).setText("http://127.0.0.1:" + StubServer.PORT + "/next");
        change.findViewById(R.id.btnApiChange).performClick();
        host.advance(Duration.ofMillis(100));
        assertTrue(host.current() == main);
        // The entered base is stored with a trailing "/" appended, as ApiUtils.baseUrl shows.
        assertEquals("http://127.0.0.1:" + StubServer.PORT + "/next/", ApiUtils.baseUrl(main));
    }

    @Test
    public void maintenanceScreenOpensWithTheServersMessageAndClosesWhenItEnds() throws Exception {
        // Turns maintenance on with a message; calling the path without msg turns it off, which
        // the finally block does even if an assertion fails.
        call("/stub/maintenance?msg=" + java.net.URLEncoder.encode("系统升级中", "UTF-8"), null);
        try {
            SPUtil2.write(ctx, GuideActivity.SP_GUIDE, true);
            host.launch();
            // Past the 2 s splash, so the maintenance check can move from the main screen to
            // MaintenanceActivity.
            host.advance(Duration.ofMillis(2100));
            assertTrue(host.waitFor(() -> host.current() instanceof MaintenanceActivity));
            Activity m = host.current();
            assertEquals("系统升级中", text(m, R.id.textView1));
            call("/stub/maintenance", null);
            // the next check comes with the first minute tick 3 minutes after the last
            host.advance(Duration.ofMinutes(1));
            assertFalse(m.isFinishing());
            host.advance(Duration.ofMinutes(3));
            assertTrue(host.waitFor(m::isFinishing));
        } finally {
            call("/stub/maintenance", null);
        }
    }

    @Test
    public void splashImagesAreDownloadedAndTheListCached() {
        startMain();
        // The splash list is cached under this key once fetched.
        assertTrue(host.waitFor(() -> FileUtils.readCache("com.velvoto.ballq.Splash") != null));
        String dir = Environment.getExternalStorageDirectory().getPath();
        assertTrue(host.waitFor(() -> new File(dir, "BallQSplash_1.png").isFile() && new File(dir, "BallQSplash_2.jpg").isFile()));
        // The cached list names splash/1.png, which is saved as BallQSplash_1.png.
        assertTrue(FileUtils.readCache("com.velvoto.ballq.Splash").contains("splash/1.png"));
    }

    @Test
    public void theDeviceIdGoesUpEveryTenMinutesWhenLoggedIn() throws Exception {
        // Logged in before the main screen starts, so the device-id upload has a user.
        String uid = login("13800000002", "123456");
        startMain();
        // 11 minutes covers one ten-minute upload.
        host.advance(Duration.ofMinutes(11));
        String did = BallQApp.getJPushRegistrationID();
        assertTrue(host.waitFor(() -> {
            try {
                // /stub/device returns the last device id uploaded for uid; any exception while
                // polling counts as not yet.
                return did.equals(call("/stub/device?uid=" + uid, null).get("data").getAsString());
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
