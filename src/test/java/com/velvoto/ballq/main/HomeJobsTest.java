/*
 * Exercises home-screen jobs against the StubServer, each reached by taps. home() builds
 * MainActivity, waits for its first tip list, opens the left menu and picks item 0. Tests then tap
 * into tips, articles, rewards and circle posts, and started() builds whichever activity the app
 * asked for from its recorded intent. login writes the server's session into SPUtil2 under the
 * keys the app reads, so it must run before the screens are built. Replies arrive on other
 * threads, so waitFor spins the main looper until a condition holds.
 */
package com.velvoto.ballq.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.library.l.d.utils.SPUtil2;
import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.main.activity.ArticleDetailActivity;
import com.velvoto.ballq.main.activity.BallQInfoDetailActivity;
import com.velvoto.ballq.main.activity.IntegralActivity;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.main.activity.RewardActivity;
import com.velvoto.ballq.main.activity.TipDetailActivity;
import com.velvoto.ballq.main.activity.TipsHistoryActivity;
import com.velvoto.ballq.main.fragment.BallQHomePageFragment;
import com.velvoto.ballq.main.services.UserTaskService;
import com.velvoto.ballq.user.UserProfileUtils;
import com.velvoto.ballq.wxapi.WXEntryActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The home jobs against the stand-in server, each reached as a user reaches it: the main
 * screen, its left menu item 0 (home), then the app's own taps into the screens it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, before any test builds a screen that calls the server.
        stubserver.StubServer.ensureStarted();
    }

    /**
     * Idles the main looper 10 ms, checks the condition, then sleeps 10 ms of real time so
     * background replies can land. It gives up with an AssertionError after 20 s, and an exception
     * thrown by the condition propagates.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Visibility is checked only on the TextView itself, so text inside a hidden parent group
        // is still included. Each text is followed by '|', and tests match substrings of the
        // result.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Logs in at the server and stores the session the way the app does. */
    static void login(String phone, String password) throws Exception {
        // The token endpoint's data object gives user and token. The three SPUtil2 values are what
        // the screens read, so screens built afterwards count as signed in.
        JsonObject data = PersonalCentreJobsTest.api("/api/v1/token/new/", "username=" + phone + "&password=" + password)
                .getAsJsonObject("data");
        SPUtil2.write(RuntimeEnvironment.getApplication(), UserProfileUtils.LOGIN_IN, true);
        SPUtil2.write(RuntimeEnvironment.getApplication(), UserProfileUtils.USER_ID, data.get("user").getAsString());
        SPUtil2.write(RuntimeEnvironment.getApplication(), UserProfileUtils.USER_TOKEN, data.get("token").getAsString());
    }

    /** The signed-in user's points at the server. */
    static long points() throws Exception {
        // The session is read back from SPUtil2, so the result is the points of whoever login
        // stored last.
        return PersonalCentreJobsTest.api("/api/v5/user/point_mission/", "user=" + SPUtil2.read(RuntimeEnvironment.getApplication(), UserProfileUtils.USER_ID, "")
                + "&token=" + SPUtil2.read(RuntimeEnvironment.getApplication(), UserProfileUtils.USER_TOKEN, ""))
                .getAsJsonObject("data").get("point").getAsLong();
    }

    /**
     * After a job that completes the mission: the UserTaskService the job started shows its task popup, and
     * 做任务得积分 shows it done and the points had before the job plus its own.
     */
    static void missionDone(String name, int point, long pointsBefore) throws Exception {
        Intent service;
        // Robolectric records started services instead of running them, so this skips recorded
        // intents up to the UserTaskService one, and the next line runs the service by hand with
        // it.
        do service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!UserTaskService.class.getName().equals(service.getComponent().getClassName()));
        Robolectric.buildService(UserTaskService.class, service).create().startCommand(0, 1);
        // The popup is found among the window roots, and its text must be the completion prefix
        // followed by the mission name.
        waitFor(() -> popupView(R.id.tvContent) != null && ("完成任务：" + name).equals(((TextView) popupView(R.id.tvContent)).getText().toString()));
        assertEquals("+" + point, ((TextView) popupView(R.id.tvScore)).getText().toString());
        IntegralActivity tasks = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        View list = tasks.findViewById(R.id.recyclerView1);
        waitFor(() -> texts(list).contains(name));
        // The points header must equal the earlier points plus this mission's; for example, 40
        // before and a 5-point mission gives my_integral followed by 45.
        assertEquals(tasks.getString(R.string.my_integral) + (pointsBefore + point), ((TextView) tasks.findViewById(R.id.textView1)).getText().toString());
        int i = 0;
        while (!texts(row(list, i)).contains(name)) i++;
        assertTrue(row(list, i).findViewById(R.id.ivTaskCheck).isSelected());
    }

    /** The main screen as the app starts it, with left menu item 0 (home) picked and its tips shown. */
    static MainActivity home() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // home is the first screen: its tips come in before the user picks it from the menu
        waitFor(() -> texts(screen(main).findViewById(R.id.recyclerView1)).contains("%"));
        // The left menu may be closed; its top button opens it, and half a second lets it show.
        ViewGroup items = (ViewGroup) main.findViewById(R.id.vgItemParentLeft);
        if (!items.isShown()) {
            main.findViewById(R.id.ivTopLeft).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The fragment shown before the tap is kept, so the wait can demand a different
        // BallQHomePageFragment instance rather than the first one left in place.
        final Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        items.getChildAt(0).performClick();
        waitFor(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.mainFragment);
            // The list must also contain a '%' again, which the test takes as the tips having been
            // bound.
            return shown != first && shown instanceof BallQHomePageFragment
                    && texts(screen(main).findViewById(R.id.recyclerView1)).contains("%");
        });
        return main;
    }

    /** The screen the menus switch: the main container. */
    static View screen(MainActivity main) {
        return main.findViewById(R.id.mainFragment);
    }

    /** The activity the app started last, built with the intent the app gave it. */
    static <T extends android.app.Activity> T started(android.app.Activity from, Class<T> type) throws Exception {
        // Takes only the next recorded start and asserts its class, so calls must follow the order
        // in which the app starts screens. The activity is built from that very intent, so it gets
        // the extras the app passed.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /** A view of the newest window (a popup) that holds the id. */
    static View popupView(int id) {
        // Reads WindowManagerGlobal's private mViews list by reflection to reach popup windows,
        // which sit outside the activity's hierarchy. Scanning from the end finds the newest
        // window holding the id, and null comes back when none has it.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    static View row(View list, int i) {
        // Only laid-out positions give a view, and other positions give null; the tall h3000dp
        // screen lets many rows be laid out at once.
        return ((android.support.v7.widget.RecyclerView) list).getLayoutManager().findViewByPosition(i);
    }

    static TipDetailActivity tipDetail() throws Exception {
        // The empty text matches the first row, since every string contains it.
        return tipDetail("");
    }

    /** The detail of the first tip on the home list whose row shows the text. */
    static TipDetailActivity tipDetail(String text) throws Exception {
        MainActivity main = home();
        View list = screen(main).findViewById(R.id.recyclerView1);
        int i = 0;
        // Before moving to the next row it asserts that position is laid out, so a missing tip
        // fails with a message rather than reading a null row.
        while (!texts(row(list, i)).contains(text)) {
            assertTrue("no tip shows " + text, row(list, ++i) != null);
        }
        row(list, i).performClick();
        final TipDetailActivity detail = started(main, TipDetailActivity.class);
        // The detail list turns visible once it has loaded, and callers work on it only after
        // that.
        waitFor(() -> detail.findViewById(R.id.recyclerView1).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void browseTipsWithFilters() throws Exception {
        final MainActivity main = home();
        final View list = screen(main).findViewById(R.id.recyclerView1);
        // The default list must show one of these names; after tapping shaiXuan2 both must be
        // gone, 骑士 must appear, and ivShaiXuanLanQiu must be selected.
        assertTrue(texts(list).contains("曼联") || texts(list).contains("上海上港"));
        screen(main).findViewById(R.id.shaiXuan2).performClick();
        waitFor(() -> !texts(list).contains("曼联") && !texts(list).contains("上海上港"));
        assertTrue(texts(list).contains("骑士"));
        assertTrue(screen(main).findViewById(R.id.ivShaiXuanLanQiu).isSelected());
    }

    @Test
    public void aWinLoseTipShowsItsMarket() throws Exception {
        final MainActivity main = home();
        final View list = screen(main).findViewById(R.id.recyclerView1);
        screen(main).findViewById(R.id.shaiXuan2).performClick();
        waitFor(() -> texts(list).contains("骑士主场防守强硬"));
        int i = 0;
        while (!texts(row(list, i)).contains("骑士主场防守强硬")) i++;
        // The row's tvChoice must read exactly this string for that tip.
        assertEquals("胜负 主胜 @1.8", ((TextView) row(list, i).findViewById(R.id.tvChoice)).getText().toString());
    }

    @Test
    public void collectAndUncollectTip() throws Exception {
        login("13800000002", "123456");
        MainActivity main = home();
        final View check = row(screen(main).findViewById(R.id.recyclerView1), 1).findViewById(R.id.ivCheckCollection);
        // The starting state is read rather than assumed, so the test works either way. The
        // expected toast follows it: cancel success if the tip was already selected, add success
        // if not.
        boolean before = check.isSelected();
        check.performClick();
        // The row is looked up again on each check, because rebinding may replace the row's views.
        waitFor(() -> row(screen(main).findViewById(R.id.recyclerView1), 1).findViewById(R.id.ivCheckCollection).isSelected() != before);
        assertEquals(main.getString(before ? R.string.collection_cancel_success : R.string.collection_add_success),
                ShadowToast.getTextOfLatestToast());
        row(screen(main).findViewById(R.id.recyclerView1), 1).findViewById(R.id.ivCheckCollection).performClick();
        // A second tap must restore the original state, so the test ends with the tip as it found
        // it.
        waitFor(() -> row(screen(main).findViewById(R.id.recyclerView1), 1).findViewById(R.id.ivCheckCollection).isSelected() == before);
    }

    @Test
    public void readTipLikeAndComment() throws Exception {
        login("13800000003", "abcdef"); // no other test comments as user 3: the comment mission is still open
        // Points are read before the job, so missionDone can expect this value plus the comment
        // mission's 5.
        long points = points();
        final TipDetailActivity detail = tipDetail();
        final View list = detail.findViewById(R.id.recyclerView1);
        final View zan = detail.findViewById(R.id.ivZan);
        // The like state is read first so that the wait accepts a toggle in either direction.
        boolean liked = zan.isSelected();
        zan.performClick();
        waitFor(() -> zan.isSelected() != liked);
        // The nanoTime suffix makes each run's comment unique, so the wait finds this comment and
        // not one left from an earlier run.
        String text = "主队状态好 " + System.nanoTime();
        detail.findViewById(R.id.editText1).requestFocus();
        ((EditText) detail.findViewById(R.id.editText1)).setText(text);
        detail.findViewById(R.id.btnPublish).performClick();
        waitFor(() -> texts(list).contains(text));
        missionDone("发表评论", 5, points);
    }

    @Test
    public void aReplyCancelledByTappingTheTipIsSentAsAPlainComment() throws Exception {
        login("13800000014", "123456"); // no other test here comments as user 14
        final TipDetailActivity detail = tipDetail();
        final View list = detail.findViewById(R.id.recyclerView1);
        final EditText edit = (EditText) detail.findViewById(R.id.editText1);
        String first = "先说一句 " + System.nanoTime(), text = "不回复了 " + System.nanoTime();
        edit.requestFocus();
        edit.setText(first);
        detail.findViewById(R.id.btnPublish).performClick();
        // The first comment must show before the long press, so that row 1 is that newest comment.
        waitFor(() -> texts(list).contains(first));
        // a long press on the newest commenter starts a reply; a tap on the tip above cancels it
        row(list, 1).findViewById(R.id.ivUserIcon).performLongClick();
        ((ViewGroup) row(list, 0)).getChildAt(0).performClick();
        edit.requestFocus();
        edit.setText(text);
        detail.findViewById(R.id.btnPublish).performClick();
        waitFor(() -> texts(list).contains(text));
        // Row 1 holds the newest comment below the tip row at 0, and its content must equal the
        // typed text exactly, as a plain comment.
        assertEquals(text, ((TextView) row(list, 1).findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        login("13800000002", "123456");
        TipDetailActivity detail = tipDetail();
        detail.findViewById(R.id.editText1).requestFocus();
        ((EditText) detail.findViewById(R.id.editText1)).setText("   ");
        detail.findViewById(R.id.btnPublish).performClick();
        // The toast is checked at once without idling the looper, so the blank-input refusal has
        // to happen within the click itself.
        assertEquals(detail.getString(R.string.comment_publish_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTipIsReported() throws Exception {
        login("13800000002", "123456");
        long points = points();
        // The flag is cleared first, so the assertion after the WeChat step shows that this share
        // set it.
        WXEntryActivity.isPermissionSuccess = false;
        TipDetailActivity detail = tipDetail();
        detail.findViewById(R.id.ivTopRight).performClick();
        // The share popup is a separate window, so it is found with popupView rather than in the
        // activity.
        popupView(R.id.pwWeChatShareFriends).performClick();
        // the WeChat stand-in answers by starting the app's WXEntryActivity
        started(detail, WXEntryActivity.class);
        assertTrue(WXEntryActivity.isPermissionSuccess);
        // back from WeChat the tip reports the share once; its task popup is asked for once the server has it
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        // Rising points at the server mark the share report as received; by then the activity has
        // reset the flag to false.
        waitFor(() -> points() > points);
        assertFalse(WXEntryActivity.isPermissionSuccess);
        // Sharing is the 10-point mission, counted from the points read before the job.
        missionDone("分享推荐或球报", 10, points);
    }

    /**
     * Logs in, opens the first tip and taps the bounty button on its header row, returning the
     * RewardActivity built from the app's intent.
     */
    static RewardActivity reward(String phone, String password) throws Exception {
        login(phone, password);
        TipDetailActivity detail = tipDetail();
        ((android.support.v7.widget.RecyclerView) detail.findViewById(R.id.recyclerView1)).getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.tvBounty).performClick();
        return started(detail, RewardActivity.class);
    }

    static void pay(RewardActivity reward, int amountId) throws Exception {
        reward.findViewById(amountId).performClick();
        // The payment popup arrives after the amount tap; choosing layoutPayBalance pays from the
        // balance.
        waitFor(() -> popupView(R.id.layoutPayBalance) != null);
        popupView(R.id.layoutPayBalance).performClick();
    }

    @Test
    public void rewardFromBalance() throws Exception {
        RewardActivity reward = reward("13800000001", "123456");
        pay(reward, R.id.vgReward1);
        waitFor(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rewardPastBalanceIsRefused() throws Exception {
        RewardActivity reward = reward("13800000003", "abcdef");
        // User 3 paying the vgReward200 amount is expected to exceed that user's balance.
        pay(reward, R.id.vgReward200);
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rewardOfATypedAmountPaysItToTheCent() throws Exception {
        RewardActivity reward = reward("13800000001", "123456");
        // The session is rebuilt from the stored values so the balance can be read at the server
        // directly.
        String session = "user=" + SPUtil2.read(reward, UserProfileUtils.USER_ID, "")
                + "&token=" + SPUtil2.read(reward, UserProfileUtils.USER_TOKEN, "");
        // rmb is read as a long from the first entry of my_account's data array.
        Callable<Long> balance = () -> PersonalCentreJobsTest.api("/api/v5/my_account/", session)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("rmb").getAsLong();
        long before = balance.call();
        // textView1 opens the custom-amount popup, whose editText1 takes the typed amount.
        reward.findViewById(R.id.textView1).performClick();
        ((EditText) popupView(R.id.editText1)).setText("1.15");
        popupView(R.id.pwRewardOtherMoneyCommit).performClick();
        waitFor(() -> popupView(R.id.layoutPayBalance) != null);
        popupView(R.id.layoutPayBalance).performClick();
        waitFor(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Typing 1.15 must take exactly 115 from rmb, so rmb counts hundredths and the typed
        // amount reaches it with no rounding loss; for example, 1000 before leaves 885.
        assertEquals(before - 115, (long) balance.call());
    }

    /** User 2 opens the newest article from the home screen's article tab, once its text shows. */
    private static ArticleDetailActivity firstArticle() throws Exception {
        // User 2 logs in before home(), so the article screen is opened signed in.
        login("13800000002", "123456");
        MainActivity main = home();
        screen(main).findViewById(R.id.tvArticles).performClick();
        // The article tab's list is the recyclerView inside viewPager1's second child.
        final View list = ((ViewGroup) screen(main).findViewById(R.id.viewPager1)).getChildAt(1).findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("前瞻"));
        row(list, 0).performClick();
        final ArticleDetailActivity article = started(main, ArticleDetailActivity.class);
        waitFor(() -> texts(article.getWindow().getDecorView()).contains("前瞻"));
        return article;
    }

    @Test
    public void browseAndReadArticle() throws Exception {
        final ArticleDetailActivity article = firstArticle();
        // The nanoTime suffix keeps the comment unique across runs, so the wait finds this one.
        String text = "写得好 " + System.nanoTime();
        ((EditText) article.findViewById(R.id.editText1)).setText(text);
        article.findViewById(R.id.btnPublish).performClick();
        waitFor(() -> texts(article.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void anArticleThatFailedToLoadSaysSoAndComesWithTheRefresh() throws Exception {
        // Loopback port 1 is set as the base so that the first load fails. The base from api_now
        // is restored afterwards, so the refresh and later requests reach the server again.
        ApiUtils.resetBaseUrl("http://127.0.0.1:1/");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BallQInfoDetailActivity.class).putExtra("info_id", 1);
        final BallQInfoDetailActivity info = Robolectric.buildActivity(BallQInfoDetailActivity.class, open).setup().get();
        waitFor(() -> "请求失败".equals(PersonalCentreJobsTest.toast()));
        ApiUtils.resetBaseUrl(info.getString(R.string.api_now));
        // onRefresh is called directly, as a pull-to-refresh would call it.
        info.onRefresh();
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("中超第十轮前瞻"));
    }

    @Test
    public void aFavouriteTheServerRefusesIsNotShownAsAdded() throws Exception {
        final ArticleDetailActivity article = firstArticle();
        // Overwriting the stored token sends the favourite request with a token the server
        // rejects, and the screen must toast the failure rather than show it added.
        SPUtil2.write(article, UserProfileUtils.USER_TOKEN, "expired");
        article.findViewById(R.id.iv_user_collection).performClick();
        waitFor(() -> "收藏失败".equals(PersonalCentreJobsTest.toast()));
    }

    @Test
    public void hotCirclePosts() throws Exception {
        MainActivity main = home();
        screen(main).findViewById(R.id.tvCircles).performClick();
        // The circles list is the recyclerView in viewPager1's third child, and the test only
        // needs its adapter to hold at least one item.
        final View list = ((ViewGroup) screen(main).findViewById(R.id.viewPager1)).getChildAt(2).findViewById(R.id.recyclerView);
        waitFor(() -> ((android.support.v7.widget.RecyclerView) list).getAdapter() != null
                && ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount() > 0);
    }

    @Test
    public void teamTipHistoryLoadsMorePages() throws Exception {
        // the seed gives 切尔西 (home side of the newest seeded tip) more than a page of tips
        TipDetailActivity detail = tipDetail("切尔西");
        ((android.support.v7.widget.RecyclerView) detail.findViewById(R.id.recyclerView1)).getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.ivHtLogo).performClick();
        // Tapping the home team logo on the detail header opens that team's tip history.
        final TipsHistoryActivity history = started(detail, TipsHistoryActivity.class);
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) history.findViewById(R.id.recyclerView1);
        final com.library.l.d.recycler.WrapRecyclerAdapter adapter = (com.library.l.d.recycler.WrapRecyclerAdapter) list.getAdapter();
        // The first load must bring exactly PAGE_SIZE data rows; scrolling to the last item must
        // then load more, so the count goes past PAGE_SIZE.
        waitFor(() -> adapter.getDataCount() == stubserver.Api.PAGE_SIZE);
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getDataCount() > stubserver.Api.PAGE_SIZE);
        // The longer list must still show the team's name.
        assertTrue(texts(list).contains("切尔西"));
    }
}
