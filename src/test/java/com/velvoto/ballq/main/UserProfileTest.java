/*
 * Opens UserProfileActivity for a Uid extra after logging in as user 2 through RankTestSupport. It
 * checks what depends on whose profile it is: user 1's profile shows the follow button and the
 * articles row, while user 2's own profile hides both. profile() waits until the nickname is
 * visible and equals the expected name, so later checks see a loaded reply.
 */
package com.velvoto.ballq.main;

import static com.velvoto.ballq.main.RankTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvoto.ballq.R;
import com.velvoto.ballq.main.activity.GuessRecordActivity;
import com.velvoto.ballq.main.activity.UserProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's profile opened from an avatar: header, follow / unfollow, the record rows. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started before the tests, so the profile requests reach StubServer.
        stubserver.StubServer.ensureStarted();
    }

    /** Opens uid's profile and waits for its reply (the nickname, hidden until then). */
    private static UserProfileActivity profile(String uid, String name) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        i.putExtra("Uid", uid);
        // setup() runs the activity through create, start and resume, which sends the profile
        // request.
        UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class, i).setup().get();
        TextView nick = (TextView) a.findViewById(R.id.tvUserNickName);
        // Both visibility and text are checked, since the nickname stays hidden until the reply
        // arrives.
        waitFor("the profile", () -> nick.getVisibility() == View.VISIBLE && name.contentEquals(nick.getText()));
        return a;
    }

    @Test
    public void anotherUsersProfileShowsTheHeaderAndFollowsOrUnfollows() throws Exception {
        RankTestSupport.login(RuntimeEnvironment.getApplication(), "13800000002", "123456");
        UserProfileActivity a = profile("1", "球王老张");
        assertEquals(View.VISIBLE, a.findViewById(R.id.vg4).getVisibility());
        TextView follow = (TextView) a.findViewById(R.id.tvAttention);
        assertEquals(View.VISIBLE, follow.getVisibility());
        // Starts from whatever follow state the server holds; after the tap the label must switch
        // to the other of follow_add and follow_cancel.
        String before = follow.getText().toString();
        follow.performClick();
        waitFor("the follow reply", () -> !before.contentEquals(follow.getText()));
        String expected = a.getString(before.equals(a.getString(R.string.follow_add)) ? R.string.follow_cancel : R.string.follow_add);
        assertEquals(expected, follow.getText().toString());

        // The vg2 row opens the guess records for the profile's user, "1".
        a.findViewById(R.id.vg2).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(GuessRecordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("Uid"));
    }

    @Test
    public void ownProfileHasNoFollowButtonAndALowRankNoArticlesRow() throws Exception {
        RankTestSupport.login(RuntimeEnvironment.getApplication(), "13800000002", "123456");
        UserProfileActivity a = profile("2", "篮球小李");
        // On the logged-in user's own profile the follow button and the vg4 row are GONE.
        assertEquals(View.GONE, a.findViewById(R.id.tvAttention).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.vg4).getVisibility());
        // The rate must look like "-3.50%" or "12.00%": an optional minus and two decimals.
        assertTrue(((TextView) a.findViewById(R.id.tvRor)).getText().toString().matches("-?\\d+\\.\\d\\d%"));
    }
}
