/*
 * Checks user 1's trend statistics summary and the detail screen it opens. The expected count is
 * first fetched from StubServer through RankTestSupport, then compared with what the summary
 * fragment shows once RankTestSupport.notifyInit has passed it the user. Taps are checked by the
 * intents they start, and each intent is used to build the next activity. RankTestSupport.waitFor
 * polls each named condition until the replies land.
 */
package com.velvoto.ballq.main;

import static com.velvoto.ballq.main.RankTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.main.activity.GuessRecordActivity;
import com.velvoto.ballq.main.activity.TrendStatisticsDetailActivity2;
import com.velvoto.ballq.main.activity.TrendStatisticsSummaryActivity;
import com.velvoto.ballq.main.fragment.TrendStatisticsSummaryFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's trend statistics (profile row 1), the drill-down with its sections and chart. */
@RunWith(RobolectricTestRunner.class)
public class TrendStatisticsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started before the tests, so the screens' requests reach StubServer.
        stubserver.StubServer.ensureStarted();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryCountsOpenTheDetailWithItsSectionsAndChart() throws Exception {
        // The count is read from the server, so the test does not fix a number.
        String soccer = RankTestSupport.get(ApiUtils.trendStatisticsSummary("1")).getJSONObject("data").getString("soccer_all_count");
        TrendStatisticsSummaryActivity host = Robolectric.buildActivity(TrendStatisticsSummaryActivity.class).setup().get();
        // Passes user "1" to TrendStatisticsSummaryFragment through RankTestSupport; the waits
        // below rely on the loads it triggers.
        RankTestSupport.notifyInit(TrendStatisticsSummaryFragment.class, "1");
        View root = host.getWindow().getDecorView();
        // two replies: the profile (name, rates) and the counts
        waitFor("the profile", () -> "球王老张".equals(text(root, R.id.tvUserNickName)));
        waitFor("the counts", () -> soccer.equals(text(root, R.id.tvRoundNum2)));
        assertTrue(text(root, R.id.tvDisc).startsWith("亚盘胜率"));
        root.findViewById(R.id.vgToDetail2).performClick();
        // Robolectric records the started intent rather than opening it, so its target and extras
        // can be checked.
        Intent toDetail = shadowOf(host).getNextStartedActivity();
        assertEquals(TrendStatisticsDetailActivity2.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("0", toDetail.getStringExtra("Etype"));
        // The "All" extra carries the count exactly as the summary shows it.
        assertEquals(text(root, R.id.tvRoundNum2), toDetail.getStringExtra("All"));

        // Built from the recorded intent, so the detail receives the Etype and All extras.
        TrendStatisticsDetailActivity2 detail = Robolectric.buildActivity(TrendStatisticsDetailActivity2.class, toDetail).setup().get();
        ViewGroup sections = (ViewGroup) detail.findViewById(R.id.vg1);
        // The sections are added as replies arrive; index 5 is the per-day profit section.
        waitFor("the six sections", () -> sections.getChildCount() == 6);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.vgTrendLineChart).getVisibility());
        assertEquals("按天统计盈利", text(sections.getChildAt(5), R.id.textView1));
        ViewGroup days = (ViewGroup) sections.getChildAt(5).findViewById(R.id.vg1);
        // The day rows' labels begin with the weekday prefix.
        assertTrue(text(days.getChildAt(0), R.id.textView1).startsWith("周"));
        ViewGroup tourns = (ViewGroup) sections.getChildAt(1).findViewById(R.id.vg1);
        // Section 1's first row opens GuessRecordActivity with KEY_BET "tourn" and the Etype
        // passed on.
        tourns.getChildAt(0).performClick();
        Intent toRecord = shadowOf(detail).getNextStartedActivity();
        assertEquals(GuessRecordActivity.class.getName(), toRecord.getComponent().getClassName());
        assertEquals("tourn", toRecord.getStringExtra(GuessRecordActivity.KEY_BET));
        assertEquals("0", toRecord.getStringExtra("Etype"));
    }
}
