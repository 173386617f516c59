package com.velvoto.ballq.main;

import static com.velvoto.ballq.main.RankTestSupport.rows;
import static com.velvoto.ballq.main.RankTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.main.activity.RankingDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J25: the four boards (left item 4 of the main screen), a board's list by period, search, rules, follow from a row. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @BeforeClass
    public static void server() throws Exception {
        stubserver.StubServer.ensureStarted();
    }

    private static RankingDetailActivity board(String type, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RankingDetailActivity.class);
        i.putExtra("TYPE", type);
        i.putExtra("Title", title);
        return Robolectric.buildActivity(RankingDetailActivity.class, i).setup().get();
    }

    @Test
    public void summaryShowsTheBoardsAndARowOpensItsList() throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        RankTestSupport.idleFor(1000);
        ((ViewGroup) host.findViewById(R.id.vgItemParentLeft)).getChildAt(4).performClick();
        RankTestSupport.idleFor(1000);
        RecyclerView list = (RecyclerView) host.findViewById(R.id.mainFragment).findViewById(R.id.recyclerView1);
        waitFor(() -> rows(list) == 4);
        View first = list.getChildAt(0);
        assertEquals("总盈利榜", ((TextView) first.findViewById(R.id.rankType)).getText().toString());
        assertFalse(((TextView) first.findViewById(R.id.textView1)).getText().toString().isEmpty());
        list.getChildAt(3).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RankingDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("follow", started.getStringExtra("TYPE"));
    }

    @Test
    public void aBoardListsItsUsersByPeriodAndARowFollows() throws Exception {
        RankTestSupport.login(RuntimeEnvironment.getApplication(), "13800000002", "123456");
        RankingDetailActivity a = board("tearn", "总盈利榜");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView1);
        waitFor(() -> rows(list) > 0);
        View row = list.getChildAt(0);
        assertEquals("1", ((TextView) row.findViewById(R.id.tvRanking)).getText().toString());
        assertTrue(a.findViewById(R.id.tvLeft).isSelected());
        a.findViewById(R.id.tvRight).performClick();
        assertTrue(a.findViewById(R.id.tvRight).isSelected());
        waitFor(() -> rows(list) > 0);
        // follow (or unfollow) the first user who is not the viewer, and see the button flip
        View other = null;
        for (int i = 0; i < rows(list); i++) {
            if (!"篮球小李".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tvUserNickName)).getText())) {
                other = list.getChildAt(i);
                break;
            }
        }
        assertNotNull(other);
        String name = ((TextView) other.findViewById(R.id.tvUserNickName)).getText().toString();
        boolean followed = other.findViewById(R.id.ivAttention).isSelected();
        other.findViewById(R.id.ivAttention).performClick();
        waitFor(() -> {
            for (int i = 0; i < rows(list); i++) {
                View r = list.getChildAt(i);
                if (name.contentEquals(((TextView) r.findViewById(R.id.tvUserNickName)).getText())) {
                    return r.findViewById(R.id.ivAttention).isSelected() != followed;
                }
            }
            return false;
        });
    }

    @Test
    public void searchNeedsTextAndFindsUsersByName() throws Exception {
        RankingDetailActivity a = board("ror", "盈利率榜");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView1);
        waitFor(() -> rows(list) > 0);
        a.findViewById(R.id.ivSearch).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.vgEdit).getVisibility());
        a.findViewById(R.id.ivSearchCommit).performClick();
        assertEquals(a.getString(R.string.search_content_can_not_be_null), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.vgEdit).getVisibility());

        ((EditText) a.findViewById(R.id.editText1)).setText("老用户");
        a.findViewById(R.id.ivSearchCommit).performClick();
        waitFor(() -> rows(list) == 1);
        View row = list.getChildAt(0);
        assertEquals("老用户王", ((TextView) row.findViewById(R.id.tvUserNickName)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tvRanking).getVisibility());
    }

    @Test
    public void theQuestionMarkShowsTheRulesAndThePopularityBoardHasNoPeriods() throws Exception {
        RankingDetailActivity a = board("follow", "人气榜");
        assertEquals(View.GONE, a.findViewById(R.id.vgCheck).getVisibility());
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView1);
        waitFor(() -> rows(list) > 0);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tvRecommendRounds).getVisibility());
        a.findViewById(R.id.questionMark).performClick();
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        assertNotEquals(null, pw.getContentView().findViewById(R.id.imageView1));
        pw.getContentView().findViewById(R.id.imageView1).performClick();
        assertFalse(pw.isShowing());
    }
}
