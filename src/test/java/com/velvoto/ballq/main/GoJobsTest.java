package com.velvoto.ballq.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.l.d.utils.SPUtil2;
import com.velvoto.ballq.R;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.main.activity.MatchDetailActivity;
import com.velvoto.ballq.main.fragment.BallQFightGoFragment;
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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The GO job (the main screen's left menu item 3, GO, once logged in) against the stand-in server:
 * the current GO set with a pick per match and the bet, the replay of past sets and the GO
 * ranking; and the rule that a bet with a match left unpicked goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GoJobsTest {
    private static final String[] PICKS = {"MLH", "UO", "MLA", "OO"};
    private static final int[] PICK_IDS = {R.id.tvChoiceMLH, R.id.tvChoiceUO, R.id.tvChoiceMLA, R.id.tvChoiceOO};

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    private static String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** Logs in as the app stores a session; returns "user=..&token=..". */
    private static String login(String phone, String password) throws Exception {
        JsonObject d = JsonParser.parseString(http("/api/v1/token/new/", "username=" + phone + "&password=" + password))
                .getAsJsonObject().getAsJsonObject("data");
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        SPUtil2.write(ctx, UserProfileUtils.LOGIN_IN, true);
        SPUtil2.write(ctx, UserProfileUtils.USER_ID, d.get("user").getAsString());
        SPUtil2.write(ctx, UserProfileUtils.USER_TOKEN, d.get("token").getAsString());
        return "user=" + d.get("user").getAsString() + "&token=" + d.get("token").getAsString();
    }

    /** Lets the looper run until done holds (replies arrive on other threads), at most 20 s. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The GO screen MainActivity shows in its content. */
    private static Fragment go(MainActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.mainFragment);
    }

    private static View page(MainActivity host, int index) {
        return go(host).getChildFragmentManager().getFragments().get(index).getView();
    }

    /** A page of 战况回顾: 0 replay, 1 ranking. */
    private static View reviewPage(MainActivity host, int index) {
        return go(host).getChildFragmentManager().getFragments().get(1).getChildFragmentManager().getFragments().get(index).getView();
    }

    /** The row of adapter position i (0 is the header image), scrolled into view. */
    private static View row(RecyclerView list, int i) throws Exception {
        list.scrollToPosition(i);
        waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The main screen with its left menu item 3 (GO) opened, as a logged-in user reaches it. */
    private static MainActivity openGo() throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) host.findViewById(R.id.vgItemParentLeft)).getChildAt(3).performClick();
        waitFor(() -> go(host) instanceof BallQFightGoFragment && go(host).getView() != null);
        return host;
    }

    /** Waits for the current set's matches on the GO screen; returns the PK list. */
    private static RecyclerView openPk(MainActivity host) throws Exception {
        waitFor(() -> !go(host).getChildFragmentManager().getFragments().isEmpty() && page(host, 0) != null);
        RecyclerView list = page(host, 0).findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        return list;
    }

    /** The latest start of the given screen from this one. */
    private static Intent started(Activity from, Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertTrue(type.getName(), intent != null);
        return intent;
    }

    @Test
    public void betOnTheGoSetThenSeeReplayAndRanking() throws Exception {
        String session = login("13800000001", "123456");
        // gold for the stake, bought with the balance as the account screen does
        http("/api/v5/user/cny_to_balance/", session + "&eid=1&repeat_token=go" + System.nanoTime());
        MainActivity host = openGo();
        RecyclerView list = openPk(host);
        assertTrue(text(page(host, 0), R.id.tvGoInfo), text(page(host, 0), R.id.tvGoInfo).endsWith("投注 6.00 金币"));
        int matches = list.getAdapter().getItemCount() - 2; // less the header image and the footer
        for (int i = 0; i < matches; i++) {
            View pick = row(list, i + 1).findViewById(PICK_IDS[i % PICK_IDS.length]);
            pick.performClick();
            assertTrue(pick.isSelected());
        }
        page(host, 0).findViewById(R.id.bt_betting).performClick();
        waitFor(() -> "投注成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray bets = JsonParser.parseString(http("/api/v5/go/user/bets/", session)).getAsJsonObject().getAsJsonArray("data");
        JsonArray open = JsonParser.parseString(http("/api/v5/go/matches/", "")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("matches");
        for (int i = 0; i < matches; i++) {
            String goinfo = open.get(i).getAsJsonObject().get("goinfo_id").getAsString();
            boolean found = false;
            for (int b = 0; b < bets.size(); b++) {
                JsonObject bet = bets.get(b).getAsJsonObject();
                found |= bet.get("goinfo_id").getAsString().equals(goinfo) && bet.get("choice").getAsString().equals(PICKS[i % PICKS.length]);
            }
            assertTrue("pick of goinfo " + goinfo, found);
        }

        // 战况回顾: the replay of past sets, a row opens its match
        go(host).getView().findViewById(R.id.tvTab2).performClick();
        View review = page(host, 1);
        RecyclerView replay = reviewPage(host, 0).findViewById(R.id.recyclerView1);
        waitFor(() -> replay.getAdapter().getItemCount() > 0);
        JsonObject first = JsonParser.parseString(http("/api/v5/go/replay/?p=1", "")).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        View r0 = row(replay, 0);
        assertEquals(first.get("ht_name").getAsString(), text(r0, R.id.tvHomeName));
        assertEquals(first.get("at_name").getAsString(), text(r0, R.id.tvAwayName));
        r0.findViewById(R.id.tips_count).performClick();
        Intent detail = started(host, MatchDetailActivity.class);
        assertEquals(first.get("eid").getAsString(), detail.getStringExtra("eid"));
        View match = Robolectric.buildActivity(MatchDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        waitFor(() -> text(match, R.id.tv_home_team_name).equals(first.get("ht_name").getAsString()));

        // GO ranking, the best player first
        review.findViewById(R.id.layoutRight).performClick();
        RecyclerView rank = reviewPage(host, 1).findViewById(R.id.recyclerView1);
        waitFor(() -> rank.getAdapter().getItemCount() > 0);
        View top = row(rank, 0);
        assertEquals("1", text(top, R.id.tvRanking));
        assertTrue(text(top, R.id.tvProfit).endsWith("金币"));
    }

    @Test
    public void aBetWithAMatchLeftUnpickedIsNotSent() throws Exception {
        login("13800000003", "abcdef");
        MainActivity host = openGo();
        RecyclerView list = openPk(host);
        int matches = list.getAdapter().getItemCount() - 2; // less the header image and the footer
        for (int i = 0; i < matches - 1; i++) {
            row(list, i + 1).findViewById(R.id.tvChoiceOO).performClick();
        }
        page(host, 0).findViewById(R.id.bt_betting).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("必须投注所有比赛", ShadowToast.getTextOfLatestToast());
        // the request goes out behind the "投注请求中..." dialog: none was shown
        assertNull(ShadowDialog.getLatestDialog());
    }
}
