/*
 * Drives the personal-centre screens of MainActivity, and the activities they open, under
 * Robolectric against a local StubServer, and checks each screen against what the server's HTTP
 * API answers. login posts the credentials, keeps user and token in static fields and writes them
 * to SPUtil2 so the app sees a session. main then builds MainActivity and waits for its header,
 * right taps a menu item and waits for its fragment, and next builds whatever screen was last
 * started. The api, my and account helpers query the server directly, either to set up state or to
 * get the expected values. build records each controller so endRun can tear it down, and waitFor
 * and idle advance the main looper while real time passes, so replies from background threads get
 * delivered.
 */
package com.velvoto.ballq.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.l.d.recycler.WrapRecyclerAdapter;
import com.library.l.d.utils.SPUtil2;
import com.library.l.d.utils.WXUtils;
import com.pingplusplus.android.PaymentActivity;
import com.velvoto.ballq.R;
import com.velvoto.ballq.main.activity.AchievementActivity;
import com.velvoto.ballq.main.activity.IntegralActivity;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.main.activity.PingPayActivity;
import com.velvoto.ballq.main.activity.UserProfileActivity;
import com.velvoto.ballq.main.activity.WebActivity;
import com.velvoto.ballq.main.activity.UserDataActivity;
import com.velvoto.ballq.main.activity.WithdrawalsActivity;
import com.velvoto.ballq.main.fragment.AccountFragment2;
import com.velvoto.ballq.main.fragment.AchievementFragment;
import com.velvoto.ballq.main.fragment.AttentionFragment;
import com.velvoto.ballq.main.fragment.BallQInfoRecordFragment;
import com.velvoto.ballq.main.fragment.BallQUserCollectionFragment;
import com.velvoto.ballq.main.fragment.BallQUserMessageRecordFragment;
import com.velvoto.ballq.user.UserProfileUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal centre (right menu items 2-8 of the main screen and the account screen's buttons) against the
 * stand-in server, as user 13 (unbound WeChat), user 14 (bound WeChat) or user 1 (a VIP) of the seed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h3000dp")
public class PersonalCentreJobsTest {

    /**
     * Session of the last login, read by the static helpers my and account; main and accountScreen
     * set it again at the start of each test that uses it.
     */
    private static String user, token;
    /**
     * Set by main(); right(), next(main, ...) and the tests read the main screen through it.
     */
    private MainActivity main;
    /**
     * Newest controller first, so endRun destroys the screens in the reverse order of their
     * creation.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // The server must be listening before any test logs in or fetches expected values.
        StubServer.ensureStarted();
    }

    /**
     * setDoOutput makes this a POST whose body is form, sent as given without URL-encoding, so
     * callers pass plain values and put any query string in path. The "\\A" delimiter makes
     * Scanner.next return the whole reply as one token, which is parsed as a single JSON object.
     * An error status makes getInputStream throw, and that fails the test.
     */
    static JsonObject api(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    /**
     * Prefixes the last login's session, e.g. my("/x/", "eid=1") sends "user=U&token=T&eid=1"; an
     * empty form adds no trailing '&'.
     */
    private static JsonObject my(String path, String form) throws Exception {
        return api(path, "user=" + user + "&token=" + token + (form.isEmpty() ? "" : "&" + form));
    }

    private static void login(String phone) throws Exception {
        // The seeded password is the same for each phone these tests use; the reply's data object
        // carries the user id and token.
        JsonObject d = api("/api/v1/token/new/", "username=" + phone + "&password=123456").getAsJsonObject("data");
        user = d.get("user").getAsString();
        token = d.get("token").getAsString();
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // Writing the login flag and the session to SPUtil2 is what makes the app treat the user
        // as logged in, so this must happen before any screen is built.
        SPUtil2.write(ctx, UserProfileUtils.LOGIN_IN, true);
        SPUtil2.write(ctx, UserProfileUtils.USER_ID, user);
        SPUtil2.write(ctx, UserProfileUtils.USER_TOKEN, token);
    }

    private static long account(String field) throws Exception {
        // Reads one numeric field of the first entry of the account reply. "rmb" is in cents, as
        // accountScreen divides it by 100 and a 0.53 withdrawal lowers it by 53.
        return my("/api/v5/my_account/", "").getAsJsonArray("data").get(0).getAsJsonObject().get(field).getAsLong();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round advances the paused looper's clock by 10 ms and then sleeps 10 ms of real
        // time, so replies from other threads can be posted and delayed posts come due. done is
        // checked after every round, and the loop gives up after 20 s of real time. An exception
        // thrown by done is not caught, so conditions check that a row exists before reading it.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (done.call()) return;
        }
        throw new AssertionError("timed out");
    }

    private static void idle(long millis) throws Exception {
        // Advances both clocks by millis in 10 ms steps, with no condition; e.g. idle(1500) lets
        // the one-second spinner posts run out.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static String text(View v, int id) {
        // The view must exist and be a TextView; otherwise this throws and fails the test.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, also of ToastUtils' toasts, which show their own view. */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // A ToastUtils toast carries its text only in its custom TextView, so that text is read
        // first; any other toast falls back to the shadow's recorded text.
        return t != null && t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static View row(RecyclerView list, int position) {
        // Null while the position is not laid out, which is why the wait conditions test for it
        // before calling text().
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The data rows of a list (header and footer rows not counted: AutoLoadMoreRecyclerView gives them negative types). */
    private static int rows(RecyclerView list) {
        RecyclerView.Adapter a = list.getAdapter();
        // A WrapRecyclerAdapter gives its data count directly. A missing adapter gives -1, so
        // conditions such as rows(list) >= 1 stay false until the adapter is set.
        if (a == null || a instanceof WrapRecyclerAdapter) return a == null ? -1 : ((WrapRecyclerAdapter) a).getDataCount();
        int n = 0;
        // Counts only items with non-negative view types, so header and footer items of other
        // adapters are left out.
        for (int i = 0; i < a.getItemCount(); i++) if (a.getItemViewType(i) >= 0) n++;
        return n;
    }

    /** Builds a screen the test ends with the run (a live screen would still take the events of the next test). */
    private <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its first load is already
        // requested when this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Inserted at the front so endRun tears down the newest screen first.
        screens.add(0, c);
        return c;
    }

    @After
    public void endRun() {
        // Runs after every test, including failed ones. A controller that a test already destroyed
        // must be removed from screens first, as leavingRightAfterOpeningFollowing does.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // This is the last intent from started; the test fails when none was started or when it
        // targets another class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Builds the new screen from the same intent, so its extras reach it as they would in the
        // app.
        return build(type, next).get();
    }

    /** The main screen as the user of phone, once its header shows the profile (the right menu waits for it). */
    private void main(String phone) throws Exception {
        login(phone);
        // The expected nickname is fetched before the screen is built, so the wait below has a
        // fixed target.
        final String name = api("/api/v5/user/" + user + "/profile/", "").getAsJsonObject("data").get("fname").getAsString();
        main = build(MainActivity.class, null).get();
        // The header's nickname showing is the sign that the profile loaded; the right menu
        // depends on it.
        waitFor(() -> name.equals(text(main.getWindow().getDecorView(), R.id.tvUserNickName)));
    }

    /** Taps the right menu's item (selectRightMenu's number; item 4 has no view); what shows (inside mainFragment). */
    private View right(int item, final Class<?> fragment) throws Exception {
        ((ViewGroup) main.findViewById(R.id.vgItemsParentRight)).getChildAt(item < 4 ? item : item - 1).performClick();
        // The tap above used child item - 1 for items past 4, e.g. item 5 is child 4 and item 3 is
        // child 3. This then waits until mainFragment holds an instance of the expected fragment
        // class.
        waitFor(() -> fragment.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.mainFragment)));
        return main.findViewById(R.id.mainFragment);
    }

    /** The account screen (right item 5), once it shows the balance. */
    private View accountScreen(String phone) throws Exception {
        main(phone);
        final View s = right(5, AccountFragment2.class);
        // Formatted with the default locale and two decimals, like the screen; e.g. 12345 cents
        // becomes "123.45元".
        final String balance = String.format(java.util.Locale.getDefault(), "%.2f", account("rmb") / 100.0) + "元";
        waitFor(() -> balance.equals(text(s, R.id.tvUserBalance)));
        return s;
    }

    /** The following page of right item 6's pager, once the screen has had its user (250 ms after the switch). */
    private RecyclerView following() throws Exception {
        View s = right(6, AttentionFragment.class);
        // 700 ms covers the 250 ms delayed hand-off of the user with margin; after it the pager's
        // first page holds the following list.
        idle(700);
        return (RecyclerView) ((ViewGroup) s.findViewById(R.id.cvp)).getChildAt(0).findViewById(R.id.recyclerView1);
    }

    @Test
    public void notificationsByKind() throws Exception {
        main("13800000013");
        final View s = right(2, BallQUserMessageRecordFragment.class);
        final RecyclerView list = s.findViewById(R.id.recyclerView);
        // Row 0 must be laid out as well as counted, since its text is read next; all kinds are
        // listed, newest first.
        waitFor(() -> rows(list) >= 3 && row(list, 0) != null);
        assertEquals("打赏了你", text(row(list, 0), R.id.tvCommentContent));
        // textView2 filters the list to one kind, which leaves a single row for this user.
        s.findViewById(R.id.textView2).performClick();
        waitFor(() -> rows(list) == 1 && row(list, 0) != null && "分析得很到位".equals(text(row(list, 0), R.id.tvCommentContent)));
        assertEquals("球经", text(row(list, 0), R.id.tvInformationType));
    }

    @Test
    public void collectionsByKindAndCancel() throws Exception {
        main("13800000013");
        final View s = right(3, BallQUserCollectionFragment.class);
        final RecyclerView list = s.findViewById(R.id.recyclerView);
        // With the first kind this user has one favourite.
        waitFor(() -> rows(list) == 1 && row(list, 0) != null);
        assertEquals("爆料", text(row(list, 0), R.id.tvCollectionType));
        // Switching kinds reuses the same list, so the wait checks the new row's type text instead
        // of the row count.
        s.findViewById(R.id.textView2).performClick();
        waitFor(() -> row(list, 0) != null && "球经".equals(text(row(list, 0), R.id.tvCollectionType)));
        assertEquals("中超第十轮前瞻：争冠格局初现", text(row(list, 0), R.id.tvContent));
        // Cancelling the favourite removes the row once the server replies.
        row(list, 0).findViewById(R.id.ivDelete).performClick();
        waitFor(() -> rows(list) == 0);
        // An empty etype=1 favourites page on the server shows the cancel reached it, not only the
        // screen.
        assertEquals(0, my("/api/v5/user/favorites/?p=1", "etype=1").getAsJsonArray("data").size());
    }

    @Test
    public void leavingTheListsWithinASecondOfTheirReplies() throws Exception {
        main("13800000013");
        // each list turns its spinner off a second after its reply; the user has gone on by then
        final RecyclerView messages = right(2, BallQUserMessageRecordFragment.class).findViewById(R.id.recyclerView);
        // Each list is left as soon as its rows arrive, before its one-second spinner post has
        // run.
        waitFor(() -> rows(messages) >= 3);
        final RecyclerView collections = right(3, BallQUserCollectionFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> rows(collections) == 1);
        right(5, AccountFragment2.class);
        // 1.5 s lets the delayed posts of both earlier fragments fire while the account fragment
        // is shown; the test passes if nothing throws and that fragment stays.
        idle(1500);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof AccountFragment2);
    }

    @Test
    public void pointsAndTasksFromTheAccountScreen() throws Exception {
        accountScreen("13800000013").findViewById(R.id.tvGetScoreByCompleteTask).performClick();
        // The tasks screen is opened as an activity from the main screen.
        final IntegralActivity tasks = next(main, IntegralActivity.class);
        final long points = account("points");
        // The points line is compared with the server's current value, since other tests change
        // it.
        waitFor(() -> ("我的积分：" + points).equals(text(tasks.getWindow().getDecorView(), R.id.textView1)));
        RecyclerView list = tasks.findViewById(R.id.recyclerView1);
        // Each mission in the server's reply gives exactly one data row.
        assertEquals(my("/api/v5/user/point_mission/", "").getAsJsonObject("data").getAsJsonArray("mission").size(), rows(list));
    }

    @Test
    public void myAccountAndTransactions() throws Exception {
        View s = accountScreen("13800000013");
        // Points are shown as a plain integer, with no formatting.
        assertEquals(String.valueOf(account("points")), text(s, R.id.tvUserScore));
        // tvGoldCoin switches the screen's list to the gold transactions.
        s.findViewById(R.id.tvGoldCoin).performClick();
        final RecyclerView list = s.findViewById(R.id.recyclerView1);
        // The first page, fetched after the tap, is the expected content; its first entry is the
        // newest.
        final com.google.gson.JsonArray gold = my("/api/v5/user/transaction/gold/?p=1", "").getAsJsonArray("data");
        // the header is row 0, the newest gold transaction row 1; other tests of this user add rows, so
        // a full first page may be followed by the next one
        waitFor(() -> rows(list) >= gold.size() && row(list, 1) != null
                && gold.get(0).getAsJsonObject().get("note").getAsString().equals(text(row(list, 1), R.id.textView2)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void dayHeaderOnlyOnTheFirstRowOfADay() throws Exception {
        View s = accountScreen("13800000013");
        // Nine gold purchases, each with a distinct repeat_token (nanoTime suffix) so the server
        // books every one; together with the older seeded entry the list reaches at least ten
        // rows.
        for (int i = 0; i < 9; i++) my("/api/v5/user/cny_to_balance/", "eid=1&repeat_token=day" + i + "-" + System.nanoTime());
        s.findViewById(R.id.tvGoldCoin).performClick();
        final RecyclerView list = s.findViewById(R.id.recyclerView1);
        // Waits until at least ten data rows are held and position 1 is laid out.
        waitFor(() -> rows(list) >= 10 && row(list, 1) != null);
        // the rows come into view from below, bound bottom up, and are bound again as pages append
        final WrapRecyclerAdapter a = (WrapRecyclerAdapter) list.getAdapter();
        // Scrolls to the last item until the adapter has no footer, meaning the last page has been
        // appended; each scroll can trigger another page.
        waitFor(() -> {
            list.scrollToPosition(a.getItemCount() - 1);
            return a.getFootViewCount() == 0;
        });
        // Lets the last binds and appends settle before the rows are read.
        idle(300);
        int top = ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        // In this test's short window, top > 1 shows the list really scrolled, so the rows checked
        // were bound while scrolling.
        assertTrue(top > 1);
        // today's purchases show no date but on the first of them; the gift of 60 days ago shows its date
        for (int p = top; p < a.getDataCount(); p++) assertEquals(View.GONE, row(list, p).findViewById(R.id.tvDate).getVisibility());
        // The header takes position 0, so the last data row is at position getDataCount(); e.g. 10
        // data rows put it at 10. The loop above checks positions top to getDataCount() - 1.
        assertEquals(View.VISIBLE, row(list, a.getDataCount()).findViewById(R.id.tvDate).getVisibility());
    }

    @Test
    public void buyGoldOncePerRepeatToken() throws Exception {
        View s = accountScreen("13800000013");
        // Both balances are read before the purchase, because other tests of this user change
        // them.
        long rmb = account("rmb"), gold = account("gold");
        s.findViewById(R.id.tvBuyGoldCoin).performClick();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The popup opens after the tap is handled, so the test waits for it to be showing.
        waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        PopupWindow pw = app.getLatestPopupWindow();
        final RecyclerView items = pw.getContentView().findViewById(R.id.recyclerView1);
        waitFor(() -> row(items, 0) != null);
        assertEquals("1元兑换10金币", text(row(items, 0), R.id.textView1));
        row(items, 0).performClick();
        // Runs the selection's work before OK is tapped, so OK acts on the chosen item.
        shadowOf(getMainLooper()).idle();
        pw.getContentView().findViewById(R.id.tvOK).performClick();
        waitFor(() -> "购买金币成功".equals(ShadowToast.getTextOfLatestToast()));
        // rmb is in cents, so 100 is the one-yuan price shown on the chosen option.
        assertEquals(rmb - 100, account("rmb"));
        assertEquals(gold + 1000, account("gold"));
        // the same choice again carries the same repeat_token: the server buys once
        ShadowToast.reset();
        pw.getContentView().findViewById(R.id.tvOK).performClick();
        waitFor(() -> "购买金币成功".equals(ShadowToast.getTextOfLatestToast()));
        // Unchanged balances after a second success toast show the repeated token booked nothing.
        assertEquals(rmb - 100, account("rmb"));
        assertEquals(gold + 1000, account("gold"));
    }

    @Test
    public void rechargeIsNotPaidByTheStandIn() throws Exception {
        accountScreen("13800000013").findViewById(R.id.tvRecharge).performClick();
        PingPayActivity pay = next(main, PingPayActivity.class);
        // With no amount entered, the screen only shows a toast and starts nothing.
        pay.findViewById(R.id.tvPay).performClick();
        assertEquals(pay.getString(R.string.recharge_amount_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.etRechargeAmount)).setText("50");
        pay.findViewById(R.id.tvPay).performClick();
        // With an amount, the screen starts PaymentActivity for a result.
        Intent started = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
        // Built through build so endRun destroys it too; its result code and intent are returned
        // to the pay screen unchanged.
        PaymentActivity payment = build(PaymentActivity.class, started).get();
        shadowOf(pay).receiveResult(started, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        // That result leaves the pay screen open with the unpaid text.
        assertEquals(pay.getString(R.string.recharge_unpaid), text(pay.getWindow().getDecorView(), R.id.tvPayResult));
        assertTrue(!pay.isFinishing());
        // a paid answer, which only this test gives
        shadowOf(pay).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        // A success result shows the success toast and finishes the screen.
        assertEquals(pay.getString(R.string.recharge_success), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void withdrawClampedToTheBalanceThenRefusedPastIt() throws Exception {
        // This user has WeChat bound, so withdrawing needs no binding first.
        View s = accountScreen("13800000014");
        long rmb = account("rmb");
        s.findViewById(R.id.tvWithdrawals).performClick();
        final WithdrawalsActivity w = next(main, WithdrawalsActivity.class);
        View v = w.getWindow().getDecorView();
        assertEquals("乙的微信", text(v, R.id.tvWeChatNickname));
        EditText amount = w.findViewById(R.id.etUserWithdrawals);
        amount.setText("99999");
        // Typing more than the balance clamps the field to the balance with two decimals; e.g.
        // 12345 cents becomes "123.45".
        assertEquals(String.format(java.util.Locale.getDefault(), "%.2f", rmb / 100.0), amount.getText().toString());
        w.findViewById(R.id.tvApplyToWithdrawals).performClick();
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // The clamped amount was the whole balance, so none is left.
        assertEquals(0, account("rmb"));
        // the screen still holds the old balance: the server refuses what is no longer there
        amount.setText("1");
        w.findViewById(R.id.tvApplyToWithdrawals).performClick();
        // The refusal comes from the server, as the screen still holds the old balance.
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        final RecyclerView list = w.findViewById(R.id.recyclerView1);
        // onRefresh reloads the history; the wait checks that position 1 is laid out before its
        // status is read.
        w.onRefresh();
        waitFor(() -> rows(list) >= 1 && row(list, 1) != null);
        assertEquals("审核中", text(row(list, 1), R.id.textView2));
    }

    @Test
    public void withdrawTheCentsAsEntered() throws Exception {
        // This user is the VIP of the seed.
        View s = accountScreen("13800000001");
        long rmb = account("rmb");
        s.findViewById(R.id.tvWithdrawals).performClick();
        WithdrawalsActivity w = next(main, WithdrawalsActivity.class);
        ((EditText) w.findViewById(R.id.etUserWithdrawals)).setText("0.53");
        w.findViewById(R.id.tvApplyToWithdrawals).performClick();
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // Entering 0.53 lowers the balance by exactly 53 cents.
        assertEquals(rmb - 53, account("rmb"));
    }

    @Test
    public void bindWeChatBeforeTheFirstWithdrawal() throws Exception {
        accountScreen("13800000013").findViewById(R.id.tvWithdrawals).performClick();
        // The controller is kept so the test can pause and resume the screen as returning from
        // WeChat would.
        ActivityController<WithdrawalsActivity> c = build(WithdrawalsActivity.class, shadowOf(main).getNextStartedActivity());
        WithdrawalsActivity w = c.get();
        // An unbound user is asked to bind before the first withdrawal.
        assertEquals("首次提现请绑定微信", text(w.getWindow().getDecorView(), R.id.tvWithdrawalsMsg));
        w.findViewById(R.id.tvBindToWeChat).performClick();
        // WeChat signs in and its answer screen keeps the WeChat user, then the screen resumes
        SPUtil2.write(w, WXUtils.KEY_OPENID, "wx-openid-13");
        SPUtil2.write(w, WXUtils.KEY_NICKNAME, "甲的微信");
        SPUtil2.write(w, WXUtils.KEY_HEAD_IMG_URL, "http://wx.example/13.png");
        // Resuming is what sends the bind request.
        c.pause().resume();
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, w.findViewById(R.id.tvApplyToWithdrawals).getVisibility());
        // The server now records the binding.
        assertEquals(1, account("bind_to_wechat"));
    }

    @Test
    public void avatarEditScreenOpensFromItsLauncher() throws Exception {
        main("13800000013");
        // The launcher helper starts the screen from the activity passed to it, so next finds its
        // intent on main.
        UserDataActivity.toUserDataActivity(main);
        UserDataActivity u = next(main, UserDataActivity.class);
        assertEquals("头像修改", text(u.getWindow().getDecorView(), R.id.tvTitle));
    }

    @Test
    public void aWeChatSignInLeftUnansweredBindsNothing() throws Exception {
        accountScreen("13800000002").findViewById(R.id.tvWithdrawals).performClick();
        ActivityController<WithdrawalsActivity> c = build(WithdrawalsActivity.class, shadowOf(main).getNextStartedActivity());
        WithdrawalsActivity w = c.get();
        // an earlier WeChat sign-in kept its user; this one gets no answer before the screen resumes
        SPUtil2.write(w, WXUtils.KEY_OPENID, "wx-openid-earlier");
        w.findViewById(R.id.tvBindToWeChat).performClick();
        // The screen resumes without a new answer from WeChat.
        c.pause().resume();
        idle(1000);
        // A flag still at 0 after a second shows no binding was made.
        assertEquals(0, account("bind_to_wechat"));
    }

    @Test
    public void luckyDrawPage() throws Exception {
        accountScreen("13800000013").findViewById(R.id.tvLuckyDraw).performClick();
        WebActivity web = next(main, WebActivity.class);
        // The WebView is the first child of the screen's content container.
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) web.findViewById(R.id.activityViewContent)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page URL carries the session as query parameters.
        assertTrue(url, url.endsWith("weixin/gold_lottery/?user=" + user + "&token=" + token));
    }

    @Test
    public void followingAndFans() throws Exception {
        main("13800000013");
        final RecyclerView following = following();
        final View v = main.findViewById(R.id.mainFragment);
        // Following and fans counts come from the seed.
        waitFor(() -> "2".equals(text(v, R.id.tvAttentionNum)) && "1".equals(text(v, R.id.tvFansNum)));
        waitFor(() -> rows(following) >= 2 && row(following, 1) != null);
        // newest first: user 2 (push off), then user 1
        assertEquals("篮球小李", text(row(following, 0), R.id.tvUserNickName));
        // The push toggle's toast comes from ToastUtils, so it is read with toast().
        row(following, 0).findViewById(R.id.ivPush).performClick();
        waitFor(() -> "已开启推送".equals(toast()));
        // The server's newest follow entry now has push on.
        assertEquals("1", my("/api/v5/user/follow/", "etype=1&uid=" + user).getAsJsonArray("data").get(0).getAsJsonObject().get("isa").getAsString());
        // Unfollowing the second row lowers the following count.
        row(following, 1).findViewById(R.id.ivAttention).performClick();
        waitFor(() -> "1".equals(text(v, R.id.tvAttentionNum)));
        // the rows were bound again: user 2's push stays on
        assertTrue(row(following, 0).findViewById(R.id.ivPush).isSelected());
        // The server keeps one follow.
        assertEquals(1, my("/api/v5/user/follow/", "etype=1&uid=" + user).getAsJsonArray("data").size());
        // The fans tab is page 1 of the same pager.
        v.findViewById(R.id.vgFans).performClick();
        idle(300);
        final RecyclerView fans = (RecyclerView) ((ViewGroup) v.findViewById(R.id.cvp)).getChildAt(1).findViewById(R.id.recyclerView1);
        waitFor(() -> row(fans, 0) != null);
        assertEquals("篮球小李", text(row(fans, 0), R.id.tvUserNickName));
    }

    @Test
    public void leavingRightAfterOpeningFollowing() throws Exception {
        main("13800000013");
        right(6, AttentionFragment.class);
        // the user leaves before the page's tab indicator is sized, 250 ms after it was made
        screens.remove(0).pause().stop().destroy();
        // Lets that delayed post fire after the destroy; the test passes if nothing throws.
        idle(300);
    }

    @Test
    public void unfollowTappedTwiceRemovesOneRow() throws Exception {
        main("13800000014");
        // Two follows are set up so the list holds exactly two rows; they are removed at the end
        // to restore the seed state.
        my("/api/v5/follow/change/", "fid=1&change=1");
        my("/api/v5/follow/change/", "fid=2&change=1");
        final RecyclerView following = following();
        waitFor(() -> rows(following) == 2 && row(following, 1) != null);
        // The second row's user must be the one left.
        String kept = text(row(following, 1), R.id.tvUserNickName);
        // both taps go before the first reply: the second reply must not take the next row
        row(following, 0).findViewById(R.id.ivAttention).performClick();
        row(following, 0).findViewById(R.id.ivAttention).performClick();
        // Waits for the first removal, then lets any second reply arrive.
        waitFor(() -> rows(following) < 2);
        idle(1000);
        // Still one row, and it is the kept user.
        assertEquals(1, rows(following));
        assertEquals(kept, text(row(following, 0), R.id.tvUserNickName));
        // Runs only when the assertions above passed.
        my("/api/v5/follow/change/", "fid=1&change=0");
        my("/api/v5/follow/change/", "fid=2&change=0");
    }

    @Test
    public void achievementsShowAtMostTwo() throws Exception {
        main("13800000013");
        // An empty ids list clears the shown set, so earlier runs don't matter.
        my("/api/v5/user/achievement/select_show/", "ids=");
        final View s = right(7, AchievementFragment.class);
        final RecyclerView list = s.findViewById(R.id.recyclerView1);
        // This user has three achievements.
        waitFor(() -> rows(list) == 3 && row(list, 2) != null);
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            // Each tap shows one more achievement; the 300 ms idle lets the screen reload between
            // taps.
            row(list, i).performClick();
            waitFor(() -> "修改展示成就成功".equals(ShadowToast.getTextOfLatestToast()));
            idle(300);
        }
        // A third pick is refused; the toast is checked after a single idle, without waiting for a
        // reply.
        row(list, 2).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(main.getString(R.string.achievement_upper_limit), ShadowToast.getTextOfLatestToast());
        // Only the two picked ids are shown.
        assertEquals("[\"1\",\"2\"]", api("/api/v5/user/" + user + "/achievement/", "").getAsJsonObject("data").get("showing").toString());
        ShadowToast.reset();
        // ivShow1 removes the first shown achievement, leaving the other.
        s.findViewById(R.id.ivShow1).performClick();
        waitFor(() -> "修改展示成就成功".equals(ShadowToast.getTextOfLatestToast()));
        // the screen then reloads the set it shows; the test ends once that reload is done
        idle(1000);
        assertEquals("[\"2\"]", api("/api/v5/user/" + user + "/achievement/", "").getAsJsonObject("data").get("showing").toString());
    }

    @Test
    public void anotherUsersAchievementsFromTheirProfile() throws Exception {
        main("13800000013");
        final RecyclerView following = following();
        waitFor(() -> row(following, 0) != null && "篮球小李".equals(text(row(following, 0), R.id.tvUserNickName)));
        // Tapping the row opens that user's profile screen.
        row(following, 0).performClick();
        final UserProfileActivity profile = next(main, UserProfileActivity.class);
        waitFor(() -> "篮球小李".equals(text(profile.getWindow().getDecorView(), R.id.tvUserNickName)));
        // vg5 opens the achievements of the profile's user.
        profile.findViewById(R.id.vg5).performClick();
        AchievementActivity a = next(profile, AchievementActivity.class);
        final RecyclerView list = a.findViewById(R.id.recyclerView1);
        // The followed user has a single achievement.
        waitFor(() -> rows(list) == 1 && row(list, 0) != null);
        assertEquals("完成第一次竞猜", text(row(list, 0), R.id.tvAchievementContent));
    }

    @Test
    public void leavingMyArticlesBeforeTheSpinnerStops() throws Exception {
        main("13800000001");
        // Item 8 lists the articles of the logged-in user.
        final RecyclerView list = right(8, BallQInfoRecordFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) > 0);
        // the spinner stops 1 s after the reply; the user has gone to another item by then
        right(2, BallQUserMessageRecordFragment.class);
        // The second lets the delayed spinner post of the articles list run after item 2 has
        // replaced it; the test passes if nothing throws.
        idle(1000);
    }

    @Test
    public void myArticlesForAVip() throws Exception {
        main("13800000001");
        final RecyclerView list = right(8, BallQInfoRecordFragment.class).findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) > 0 && row(list, 0) != null);
        // The server's newest article title is what the first row must show.
        String first = api("/api/v5/user/articles/?uid=" + user + "&p=1", "").getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString();
        assertEquals(first, text(row(list, 0), R.id.tv_ballq_info_title));
    }
}
