/*
 * Checks the bet-record screens against the StubServer, using RankTestSupport to log in, wait and
 * read list rows. One test opens a signed-in user's own record from the main screen's right menu.
 * The other opens GuessRecordActivity for user 1 with a bet key and query that narrow the rows to
 * one tournament. The server is started once for the class, before any screen loads from it.
 */
package com.velvoto.ballq.main;

import static com.velvoto.ballq.main.RankTestSupport.row;
import static com.velvoto.ballq.main.RankTestSupport.rows;
import static com.velvoto.ballq.main.RankTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.main.activity.GuessRecordActivity;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.main.fragment.GuessRecordFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bet record, one's own from the right menu and a user's, all or filtered by a statistics row. */
@RunWith(RobolectricTestRunner.class)
public class GuessRecordTest {

    @BeforeClass
    public static void server() throws Exception {
        stubserver.StubServer.ensureStarted();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void ownRecordFromTheMenuShowsTheHeaderAndUnsettledFirst() throws Exception {
        RankTestSupport.login(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // right item 1, once the main screen has loaded the profile (until then it asks to wait)
        waitFor("the record page", () -> {
            ((ViewGroup) main.findViewById(R.id.vgItemsParentRight)).getChildAt(1).performClick();
            // The click is repeated inside the wait, because until the profile has loaded a tap
            // does not switch the content. Each try clicks, idles half a second, then checks which
            // fragment is shown.
            RankTestSupport.idleFor(500);
            return main.getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof GuessRecordFragment;
        });
        // Extra idling lets the record fragment's view and list exist before they are looked up.
        RankTestSupport.idleFor(300);
        View page = main.findViewById(R.id.mainFragment);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView1);
        // two replies: the profile (the header) and the record
        waitFor("the header", () -> "球王老张".equals(text(page, R.id.tvUserNickName)));
        waitFor("the record", () -> rows(list) > 0);
        // Row 0 must show the unsettled state, so unsettled bets come first in the record.
        assertEquals("未结算", text(row(list, 0), R.id.tvGuessState));
    }

    @Test
    public void aFilteredRecordListsOnlyTheRowsOfItsKey() throws Exception {
        // The extras Uid, Etype, KEY_BET and KEY_QUERY are what the activity reads to build its
        // query; here they are user 1, type 0 and tourn filtered by 102.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GuessRecordActivity.class);
        i.putExtra("Uid", "1");
        i.putExtra("Etype", "0");
        i.putExtra(GuessRecordActivity.KEY_BET, "tourn");
        i.putExtra(GuessRecordActivity.KEY_QUERY, "102");
        GuessRecordActivity a = Robolectric.buildActivity(GuessRecordActivity.class, i).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView1);
        // The expected header value is read straight from the user's profile field bsc, so the
        // test follows whatever the server is seeded with.
        String bets = RankTestSupport.get(ApiUtils.baseUrlV5() + "user/1/profile/").getJSONObject("data").getString("bsc");
        // Waits for a real data row, one holding tvTearn, rather than only the footer, before
        // scanning the rows.
        waitFor("the rows of 西甲", () -> rows(list) > 0 && row(list, 0).findViewById(R.id.tvTearn) != null);
        for (int r = 0; r < rows(list); r++) {
            TextView tourn = (TextView) row(list, r).findViewById(R.id.tvTearn);
            if (tourn != null) { // the last child is the load-more footer
                assertEquals("西甲", tourn.getText().toString());
            }
        }
        // The header is checked last, since it comes from a separate reply that may arrive after
        // the rows.
        waitFor("the header", () -> bets.equals(text(a.getWindow().getDecorView(), R.id.tvRoundNum)));
    }
}
