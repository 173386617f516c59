/*
 * Drives the match screens through Robolectric against a running StubServer. Each test logs a user
 * in by writing the token reply into SPUtil2 preferences, opens the main screen's match section,
 * then works the lists, follow bells, detail tabs, betting and tips. Network replies arrive on
 * other threads, so the helpers advance the main looper's clock and poll a condition until it
 * holds. Helpers chain: detail() calls matches() and taps a row, then next() builds the started
 * activity from the recorded intent. The server keeps follows and balances between tests, so one
 * test first undoes an earlier run's follow.
 */
package com.velvoto.ballq.main;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.library.l.d.utils.SPUtil2;
import com.velvoto.ballq.R;
import com.velvoto.ballq.main.activity.BallQMatchGuessBettingActivity;
import com.velvoto.ballq.main.activity.HairIntelligenceActivity;
import com.velvoto.ballq.main.activity.LoginOrRegisterActivity;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.main.activity.MatchDetailActivity;
import com.velvoto.ballq.main.fragment.BallQMatchFragment;
import com.velvoto.ballq.main.fragment.MatchIntegralFragment;
import com.velvoto.ballq.main.fragment.MatchProportionFragment;
import com.velvoto.ballq.user.UserProfileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The match jobs against the stand-in server, from the main screen's left menu item 1:
 * the match lists, following, the match detail pages, betting and posting a tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h3000dp")
public class MatchJobsTest {

    /**
     * Runs once for the class, before any activity is built, so every date a screen computes uses
     * UTC.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // The stand-in dates matches by their UTC day; the date strip uses the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        StubServer.ensureStarted();
    }

    /**
     * Asks the server for a token with the phone and password as a form body, then writes the
     * login flag, user id, token and rank under the UserProfileUtils keys. Activities built
     * afterwards read these and start logged in without passing the login screen.
     */
    private static void login(String phone, String password) throws Exception {
        // The reply's data object must hold user, token and rank: Gson's get() gives null for a
        // missing key, and getAsString on that throws.
        JsonObject d = PersonalCentreJobsTest.api("/api/v1/token/new/", "username=" + phone + "&password=" + password)
                .getAsJsonObject("data");
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        SPUtil2.write(ctx, UserProfileUtils.LOGIN_IN, true);
        SPUtil2.write(ctx, UserProfileUtils.USER_ID, d.get("user").getAsString());
        SPUtil2.write(ctx, UserProfileUtils.USER_TOKEN, d.get("token").getAsString());
        SPUtil2.write(ctx, UserProfileUtils.USER_RANK, d.get("rank").getAsString());
    }

    /**
     * Polls up to 500 rounds; each moves the main looper's clock 10 ms, running due posted and
     * delayed tasks, then sleeps 10 ms of real time so network threads can deliver. The condition
     * is first checked after one idle step. About 5 s of looper time and at least 5 s of real time
     * pass before it fails.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            // Some screens start their refresh 250 ms later: let the clock run.
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Advances both clocks in 10 ms steps with no condition: idle(500) runs 50 rounds, any
     * positive value under 10 still runs one, and zero runs none.
     */
    private static void idle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** The latest toast's text: ToastUtils shows it in its own view. */
    private static String toast() {
        // A toast with a custom view has no text the shadow records, so the TextView inside it is
        // read first; plain toasts fall back to the shadow's text.
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t != null && t.getView() instanceof TextView) return ((TextView) t.getView()).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A view's text in a shown row of a list (null for the load-more footer under the rows). */
    private static String rowText(RecyclerView list, int row, int id) {
        // findViewByPosition only finds laid-out rows, so a row off screen also gives null; the
        // cast assumes the id names a TextView.
        View v = list.getLayoutManager().findViewByPosition(row);
        TextView t = v == null ? null : (TextView) v.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** The home teams of the match rows on screen. */
    private static java.util.List<String> names(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Walks attached child views, not the adapter, so only laid-out rows count; rows without
        // tvHtName, such as the footer, are skipped. The 3000dp screen height keeps the whole list
        // laid out, so tests use the size as the row count.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tvHtName);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    private static RecyclerView matchList(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    /** The main screen with its left menu item 1 (the matches) opened, as a user reaches it. */
    private static MainActivity matches() throws Exception {
        // setup() takes the activity through create, start, resume and visible before the menu is
        // touched.
        final MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup items = host.findViewById(R.id.vgItemParentLeft);
        // The left menu may start hidden; the top-left icon opens it, and 500 ms lets it settle
        // before an item is tapped.
        if (!items.isShown()) {
            host.findViewById(R.id.ivTopLeft).performClick();
            idle(500);
        }
        // Child 1 of the menu opens the matches; the wait needs the main fragment to be a
        // BallQMatchFragment and the first page to show a first row, which means the first list
        // reply has arrived.
        items.getChildAt(1).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof BallQMatchFragment
                && rowText(matchList(page(host, 0)), 0, R.id.tvHtName) != null);
        return host;
    }

    private static View page(MainActivity host, int index) {
        // Child fragments are used in tab order: 0 football, 1 basketball, 2 followed.
        BallQMatchFragment f = (BallQMatchFragment) host.getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        return f.getChildFragmentManager().getFragments().get(index).getView();
    }

    private static View tab(MainActivity host, int id) {
        // Limits the search to the main fragment's view, so a view with the same id elsewhere in
        // the activity is not found first.
        return host.findViewById(R.id.mainFragment).findViewById(id);
    }

    /** Tomorrow in the date strip (today is the middle of 15 days). */
    private static void pickTomorrow(MainActivity host) {
        // Fifteen days with today in the middle puts today at index 7 and tomorrow at 8; scrolling
        // and idling lay that cell out so findViewByPosition does not return null.
        RecyclerView dates = page(host, 0).findViewById(R.id.recyclerView1);
        dates.scrollToPosition(8);
        shadowOf(getMainLooper()).idle();
        dates.getLayoutManager().findViewByPosition(8).performClick();
    }

    /** Opens the detail of today's (or tomorrow's) football match of the home team by a tap on its row. */
    private static MatchDetailActivity detail(boolean tomorrow, String homeTeam) throws Exception {
        // The wait makes sure the team's row is laid out before the loop taps every row whose home
        // team matches.
        MainActivity host = matches();
        final RecyclerView football = matchList(page(host, 0));
        if (tomorrow) pickTomorrow(host);
        waitFor(() -> names(football).contains(homeTeam));
        for (int i = 0; i < football.getChildCount(); i++) {
            TextView t = football.getChildAt(i).findViewById(R.id.tvHtName);
            if (t != null && homeTeam.equals(t.getText().toString())) football.getChildAt(i).performClick();
        }
        final MatchDetailActivity a = next(host, MatchDetailActivity.class);
        // The detail counts as loaded once vgParent is visible; the 300 ms after lets its tab
        // content settle.
        waitFor(() -> a.findViewById(R.id.vgParent).getVisibility() == View.VISIBLE);
        idle(300);
        return a;
    }

    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each start is taken
        // once; the intent with its extras is passed on to the new activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Tomorrow's list must gain one team and lose today's first row; on basketball the last
     * adapter item is the footer, whose text must say nothing more loads.
     */
    @Test
    public void browseDateAndSportAndFollowed() throws Exception {
        login("13800000002", "123456");
        final MainActivity host = matches();
        final RecyclerView football = matchList(page(host, 0));
        assertEquals("北京国安", rowText(football, 0, R.id.tvHtName));

        pickTomorrow(host);
        waitFor(() -> names(football).contains("上海上港") && !names(football).contains("北京国安"));

        tab(host, R.id.textView2).performClick();
        final RecyclerView basketball = matchList(page(host, 1));
        waitFor(() -> rowText(basketball, 0, R.id.tvHtName) != null);
        assertEquals("马刺", rowText(basketball, 0, R.id.tvHtName));
        // The footer is a bare TextView at the last adapter position, found only because the tall
        // screen lays it out.
        TextView footer = (TextView) basketball.getLayoutManager().findViewByPosition(basketball.getAdapter().getItemCount() - 1);
        assertEquals(host.getString(R.string.load_more_no_more), footer.getText().toString());
    }

    @Test
    public void followAndUnfollowWithTheBell() throws Exception {
        login("13800000002", "123456");
        final MainActivity host = matches();
        final RecyclerView football = matchList(page(host, 0));
        waitFor(() -> rowText(football, 1, R.id.tvHtName) != null);
        assertEquals("曼联", rowText(football, 1, R.id.tvHtName));
        final View bell = football.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivBell);
        if (bell.isSelected()) { // followed by an earlier run of the same server
            bell.performClick();
            // The bell only changes once the server has replied, so the wait holds until the
            // unfollow lands.
            waitFor(() -> !football.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivBell).isSelected());
        }
        // Follows from row 1, then waits for the selected bell and the success toast.
        football.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivBell).performClick();
        waitFor(() -> football.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivBell).isSelected());
        assertEquals("关注成功", toast());

        tab(host, R.id.textView3).performClick();
        final RecyclerView followed = matchList(page(host, 2));
        waitFor(() -> rowText(followed, 0, R.id.tvHtName) != null);
        // Keeps the last index whose home team matches; the count before unfollowing is the base
        // for the later checks.
        int rows = names(followed).size();
        int at = -1;
        for (int i = 0; i < rows; i++) {
            if ("曼联".equals(rowText(followed, i, R.id.tvHtName))) at = i;
        }
        assertTrue(at >= 0);
        followed.getLayoutManager().findViewByPosition(at).findViewById(R.id.ivBell).performClick();
        // Unfollowing in the followed tab removes the row, so the count drops by one.
        waitFor(() -> names(followed).size() == rows - 1);
        assertEquals("已取消关注", toast());
        // followed and unfollowed again from the football list: the 关注 tab follows the server
        waitFor(() -> !football.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivBell).isSelected());
        // Following and unfollowing from the football list must add and remove the row in the
        // followed tab, with no tap on that tab in between.
        football.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivBell).performClick();
        waitFor(() -> names(followed).size() == rows);
        football.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivBell).performClick();
        waitFor(() -> names(followed).size() == rows - 1);
    }

    /**
     * Each detail tab is reached by its title tap and counted as shown once a view only its page
     * has appears; the forecast text must hold a dash.
     */
    @Test
    public void matchDetailPages() throws Exception {
        login("13800000002", "123456");
        MatchDetailActivity a = detail(false, "曼联");
        assertEquals("曼联", ((TextView) a.findViewById(R.id.tv_home_team_name)).getText().toString());
        final ViewGroup pager = a.findViewById(R.id.cvp);
        // Forecast: the teams' earlier matches.
        a.findViewById(R.id.textView2).performClick();
        waitFor(() -> pager.findViewById(R.id.textViewTeamData) != null
                && ((TextView) pager.findViewById(R.id.textViewTeamData)).getText().toString().contains("-"));
        // Head-to-head: a title row then the meetings.
        a.findViewById(R.id.textView4).performClick();
        waitFor(() -> pager.findViewById(R.id.textView4) != null);
        // Lineups: the starters box lists players (eleven) before the substitutes.
        a.findViewById(R.id.textView5).performClick();
        waitFor(() -> pager.findViewById(R.id.vgItem1) != null);
        ViewGroup starters = pager.findViewById(R.id.vgItem1);
        // The starters box holds one child per starter, eleven for a full side, with substitutes
        // kept out.
        assertEquals(11, starters.getChildCount());
        // Standings.
        a.findViewById(R.id.textView6).performClick();
        waitFor(() -> pager.findViewById(R.id.tvTeamName) != null);
    }

    /**
     * The rounds column must be won + drawn + lost, 12 + 5 + 9 = 26, and not the goals figure of
     * 31.
     */
    @Test
    public void standingsCountTheRoundsPlayed() throws Exception {
        login("13800000002", "123456");
        MatchDetailActivity a = detail(false, "曼联");
        a.findViewById(R.id.textView6).performClick();
        // Finds the standings fragment by class among the activity's fragments, not by pager
        // position.
        final RecyclerView table = page(a, MatchIntegralFragment.class).findViewById(R.id.recyclerView1);
        // Row 0 is the header; row 1 the leader, 利物浦: 12 won, 5 drawn, 9 lost, 31 goals.
        waitFor(() -> "利物浦".equals(rowText(table, 1, R.id.tvTeamName)));
        assertEquals("26", rowText(table, 1, R.id.tvRounds));
    }

    @Test
    public void proportionsSendAGuestToLogInWithoutSpinning() throws Exception {
        // No login call here, so the user is a guest.
        MatchDetailActivity a = detail(false, "曼联");
        a.findViewById(R.id.textView3).performClick();
        // The proportions tab must start the login screen; 500 ms later the pull-to-refresh
        // spinner must have stopped.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        final SwipeRefreshLayout spinner = page(a, MatchProportionFragment.class).findViewById(R.id.swipeRefresh);
        idle(500);
        assertFalse(spinner.isRefreshing());
    }

    /**
     * Returns the view of the first top-level fragment of that class and fails the test when there
     * is none.
     */
    private static View page(MatchDetailActivity a, Class<?> type) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * A 100-coin stake on tomorrow's match must succeed and be counted by HomeJobsTest.missionDone
     * against the points read before betting.
     */
    @Test
    public void betGoldCoinsBeforeKickOff() throws Exception {
        login("13800000002", "123456");
        long points = HomeJobsTest.points();
        BallQMatchGuessBettingActivity bet = openBetting();
        assertEquals("竞猜成功", placeStake(bet, R.id.tv100));
        HomeJobsTest.missionDone("参与竞猜", 10, points);
    }

    @Test
    public void stakePastTheBalanceIsRefused() throws Exception {
        login("13800000003", "abcdef"); // 100 gold coins
        BallQMatchGuessBettingActivity bet = openBetting();
        // A 1000-coin stake against a balance of 100 must be refused, and the betting screen still
        // closes.
        assertEquals("金币不足", placeStake(bet, R.id.tv1000));
    }

    @Test
    public void noBetOnceTheMatchHasStarted() throws Exception {
        login("13800000002", "123456");
        MatchDetailActivity a = detail(false, "北京国安"); // kicked off at midnight
        a.findViewById(R.id.vgToGuess).performClick();
        // The toast comes straight from the tap with no server wait, and no screen starts.
        assertEquals(a.getString(R.string.match_progress_ended), toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Uses tomorrow's match, which has not kicked off, and waits until the odds list has a first
     * row laid out.
     */
    private BallQMatchGuessBettingActivity openBetting() throws Exception {
        MatchDetailActivity a = detail(true, "上海上港");
        a.findViewById(R.id.vgToGuess).performClick();
        BallQMatchGuessBettingActivity bet = next(a, BallQMatchGuessBettingActivity.class);
        final RecyclerView odds = bet.findViewById(R.id.recyclerView1);
        waitFor(() -> odds.getAdapter().getItemCount() > 0 && odds.getLayoutManager().findViewByPosition(0) != null);
        return bet;
    }

    /**
     * Tapping row 0's left odds opens the stake dialog; the screen must finish after either reply,
     * and the toast text goes back to the caller.
     */
    private String placeStake(BallQMatchGuessBettingActivity bet, int stakeId) throws Exception {
        RecyclerView odds = bet.findViewById(R.id.recyclerView1);
        odds.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvLeft).performClick();
        shadowOf(getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clears earlier toasts so the wait below sees only the one the stake reply brings.
        ShadowToast.reset();
        dialog.findViewById(stakeId).performClick();
        waitFor(() -> toast() != null);
        assertTrue(bet.isFinishing());
        return toast();
    }

    /**
     * A VIP posts a tip: exactly 20 characters are refused without closing, and the 23-character
     * text is sent, closing the screen with the success toast.
     */
    @Test
    public void postTipAsVip() throws Exception {
        login("13800000001", "123456");
        HairIntelligenceActivity tip = openTip();
        EditText text = tip.findViewById(R.id.editText1);
        // The length rule: twenty characters are not enough.
        text.setText("一二三四五六七八九十一二三四五六七八九十");
        tip.findViewById(R.id.btnRight).performClick();
        assertEquals(tip.getString(R.string.tip_content_less_20), toast());
        assertFalse(tip.isFinishing());
        text.setText("主队近期状态出色，主场优势明显，看好主队取胜。");
        tip.findViewById(R.id.btnRight).performClick();
        waitFor(tip::isFinishing);
        assertEquals("推荐发布成功", toast());
    }

    @Test
    public void tipIsForVipsOnly() throws Exception {
        // A logged-in user without VIP gets the VIP-only toast at the tip tap.
        login("13800000002", "123456");
        MatchDetailActivity a = detail(true, "上海上港");
        a.findViewById(R.id.vgToTip).performClick();
        assertEquals(a.getString(R.string.match_tip_only_vip), toast());
    }

    /**
     * The tip screen counts as loaded once it shows tomorrow's home team.
     */
    private HairIntelligenceActivity openTip() throws Exception {
        MatchDetailActivity a = detail(true, "上海上港");
        a.findViewById(R.id.vgToTip).performClick();
        final HairIntelligenceActivity tip = next(a, HairIntelligenceActivity.class);
        final TextView home = tip.findViewById(R.id.tv_home_team_name);
        waitFor(() -> "上海上港".equals(home.getText().toString()));
        return tip;
    }
}
