/*
 * Checks the old-user record screen against the StubServer. A user logged in through
 * RankTestSupport opens OldUserRecordActivity with a UserId extra, and the test waits for two
 * separate replies, the profile and the statistics, before comparing counts. The statistics tab's
 * link starts TrendStatisticsDetailActivity2 flagged OldUser, and the records tab lists the old
 * bets and hides that link.
 */
package com.velvoto.ballq.main;

import static com.velvoto.ballq.main.RankTestSupport.rows;
import static com.velvoto.ballq.main.RankTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvoto.ballq.R;
import com.velvoto.ballq.main.activity.OldUserRecordActivity;
import com.velvoto.ballq.main.activity.TrendStatisticsDetailActivity2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old-user record (right items 8 / 9): statistics tab, records tab, drill-down. */
@RunWith(RobolectricTestRunner.class)
public class OldUserRecordTest {

    /**
     * Runs once so the server answers every request the activity makes.
     */
    @BeforeClass
    public static void server() throws Exception {
        stubserver.StubServer.ensureStarted();
    }

    private static String text(OldUserRecordActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void statisticsThenRecordsOfTheFormerSystem() throws Exception {
        RankTestSupport.login(RuntimeEnvironment.getApplication(), "13800000003", "abcdef");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OldUserRecordActivity.class);
        i.putExtra("UserId", "3");
        OldUserRecordActivity a = Robolectric.buildActivity(OldUserRecordActivity.class, i).setup().get();
        // two replies: the profile (name, rounds) and the statistics (the counts of the first row)
        waitFor("the profile", () -> "老用户王".equals(text(a, R.id.tvUserNickName)));
        waitFor("the statistics", () -> "2".equals(text(a, R.id.tvRoundNum1)));
        assertEquals("1", text(a, R.id.tvWinsNum1));
        assertEquals("2", text(a, R.id.tvRoundNum));

        // The tap must start the detail screen; getNextStartedActivity only records the intent, so
        // nothing is launched here.
        a.findViewById(R.id.vgToDetail1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(TrendStatisticsDetailActivity2.class.getName(), detail.getComponent().getClassName());
        // The flag must be set, since false is the default when the extra is missing.
        assertTrue(detail.getBooleanExtra("OldUser", false));

        // textViewRight switches to the records tab, whose list must show exactly two rows while
        // the statistics link row is gone.
        a.findViewById(R.id.textViewRight).performClick();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView1);
        waitFor("the two old bets", () -> rows(list) == 2);
        assertEquals(View.GONE, a.findViewById(R.id.vgToDetail1).getVisibility());
    }
}
