/*
 * Checks the ranking screens against the StubServer: the summary of the four boards in
 * MainActivity's left item 4, and RankingDetailActivity for a single board. The expected names
 * come from the server through RankTestSupport.get and the ApiUtils URLs, and are fetched before
 * the screen is compared with them. RankTestSupport.rows lays the whole list out, so every row is
 * counted and read whatever its height. A board screen is built directly with the extras a summary
 * row would give it.
 */
package com.velvoto.ballq.main;

import static com.velvoto.ballq.main.RankTestSupport.row;
import static com.velvoto.ballq.main.RankTestSupport.rows;
import static com.velvoto.ballq.main.RankTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvoto.ballq.R;
import com.velvoto.ballq.api.ApiUtils;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.main.activity.RankingDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The four boards (left item 4 of the main screen), a board's list by period, search, rules, follow from a row. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @BeforeClass
    public static void server() throws Exception {
        // The server must run before any expected value is fetched.
        stubserver.StubServer.ensureStarted();
    }

    /**
     * TYPE chooses the board, e.g. "follow" for the popularity board opened by summary row 3;
     * Title is the heading text.
     */
    private static RankingDetailActivity board(String type, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RankingDetailActivity.class);
        i.putExtra("TYPE", type);
        i.putExtra("Title", title);
        return Robolectric.buildActivity(RankingDetailActivity.class, i).setup().get();
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvUserNickName)).getText().toString();
    }

    /** The names of the list's rows (the load-more footer has none). */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            // The load-more footer has no nickname view, so it is skipped.
            if (row(list, i).findViewById(R.id.tvUserNickName) != null) {
                out.add(name(row(list, i)));
            }
        }
        return out;
    }

    /** Whether the list's first page is the server's (a second page may follow it). */
    private static boolean shows(RecyclerView list, List<String> page) {
        List<String> names = names(list);
        // Compares only the leading names; e.g. a 10-name page with 12 rows shown compares rows 0
        // to 9.
        return names.size() >= page.size() && names.subList(0, page.size()).equals(page);
    }

    private static List<String> names(JSONArray users) throws JSONException {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < users.length(); i++) {
            out.add(users.getJSONObject(i).getString("fname"));
        }
        return out;
    }

    @Test
    public void summaryShowsTheBoardsAndARowOpensItsList() throws Exception {
        // The top user of the total-profit board, which should head summary row 0.
        String top = RankTestSupport.get(ApiUtils.rankSummary()).getJSONObject("data").getJSONArray("tearn")
                .getJSONObject(0).getString("fname");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the screen's delayed start events before the menu is tapped.
        RankTestSupport.idleFor(1000);
        ((ViewGroup) host.findViewById(R.id.vgItemParentLeft)).getChildAt(4).performClick();
        // Lets the board fragment start after the tap on left item 4.
        RankTestSupport.idleFor(1000);
        RecyclerView list = (RecyclerView) host.findViewById(R.id.mainFragment).findViewById(R.id.recyclerView1);
        waitFor("the four boards", () -> rows(list) == 4
                && top.contentEquals(((TextView) row(list, 0).findViewById(R.id.textView1)).getText()));
        assertEquals("总盈利榜", ((TextView) row(list, 0).findViewById(R.id.rankType)).getText().toString());
        // Row 3 opens the popularity board.
        row(list, 3).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RankingDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("follow", started.getStringExtra("TYPE"));
    }

    @Test
    public void aBoardListsItsUsersByPeriodAndARowFollows() throws Exception {
        // The follow button needs a logged-in user.
        RankTestSupport.login(RuntimeEnvironment.getApplication(), "13800000002", "123456");
        // Period "7" is the week list, the one the screen shows first; "1" is all time.
        List<String> week = names(RankTestSupport.get(ApiUtils.rankingDetail("tearn", "7", 1)).getJSONArray("data"));
        RankingDetailActivity a = board("tearn", "总盈利榜");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView1);
        waitFor("the week's board", () -> shows(list, week));
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.tvRanking)).getText().toString());
        assertTrue(a.findViewById(R.id.tvLeft).isSelected());
        // follow (or unfollow) the first user who is not the viewer, and see the button flip
        int other = week.indexOf(week.get(0).equals("篮球小李") ? week.get(1) : week.get(0));
        boolean followed = row(list, other).findViewById(R.id.ivAttention).isSelected();
        row(list, other).findViewById(R.id.ivAttention).performClick();
        // rows(list) > other guards against the list being laid out again with fewer rows.
        waitFor("the follow button to flip", () -> rows(list) > other
                && row(list, other).findViewById(R.id.ivAttention).isSelected() != followed);

        List<String> all = names(RankTestSupport.get(ApiUtils.rankingDetail("tearn", "1", 1)).getJSONArray("data"));
        // tvRight switches to all time, and the list reloads with that period.
        a.findViewById(R.id.tvRight).performClick();
        assertTrue(a.findViewById(R.id.tvRight).isSelected());
        waitFor("the all-time board", () -> shows(list, all));
    }

    @Test
    public void searchNeedsTextAndFindsUsersByName() throws Exception {
        RankingDetailActivity a = board("ror", "盈利率榜");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView1);
        waitFor("the board", () -> rows(list) > 0);
        a.findViewById(R.id.ivSearch).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.vgEdit).getVisibility());
        // Searching with no text shows a toast and keeps the search bar open.
        a.findViewById(R.id.ivSearchCommit).performClick();
        assertEquals(a.getString(R.string.search_content_can_not_be_null), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.vgEdit).getVisibility());

        ((EditText) a.findViewById(R.id.editText1)).setText("老用户");
        a.findViewById(R.id.ivSearchCommit).performClick();
        // The search returns one user by name.
        waitFor("the one user found", () -> rows(list) == 1 && "老用户王".equals(name(row(list, 0))));
        // Search results show no rank number.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvRanking).getVisibility());
    }

    @Test
    public void theQuestionMarkShowsTheRulesAndThePopularityBoardHasNoPeriods() throws Exception {
        RankingDetailActivity a = board("follow", "人气榜");
        // The popularity board hides the period tabs.
        assertEquals(View.GONE, a.findViewById(R.id.vgCheck).getVisibility());
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView1);
        waitFor("the popularity board", () -> rows(list) > 0);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvRecommendRounds).getVisibility());
        a.findViewById(R.id.questionMark).performClick();
        // The question mark opens the rules in a popup.
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        assertNotEquals(null, pw.getContentView().findViewById(R.id.imageView1));
        // Tapping the rules image closes the popup.
        pw.getContentView().findViewById(R.id.imageView1).performClick();
        assertFalse(pw.isShowing());
    }
}
