/*
 * Drives the circle screen under Robolectric against the HTTP server that StubServer starts once
 * for the class. Each test either opens the screen through circle() or builds the detail and post
 * screens directly from intents. It then polls the UI with waitFor(), which advances the main
 * looper in 10 ms steps until a condition holds or 10 seconds pass. Tests that post, comment or
 * like call login() first, which writes a real session into SPUtil2 preferences. Row checks go
 * through rows(), which only sees RecyclerView children that are laid out, so the very tall
 * h3000dp window lets many rows be laid out at once.
 */
package com.velvoto.ballq.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.l.d.utils.SPUtil2;
import com.velvoto.ballq.R;
import com.velvoto.ballq.bean.BallQCircleTypeEntity;
import com.velvoto.ballq.main.activity.BallQCircleNoteDetailActivity;
import com.velvoto.ballq.main.activity.BallQCirclePostBBSInfoActivity;
import com.velvoto.ballq.main.activity.BallQPicturePagerActivity;
import com.velvoto.ballq.main.activity.MainActivity;
import com.velvoto.ballq.user.UserProfileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** The circle screen (left menu 2) against the stand-in server, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class BallQCircleNoteListFragmentTest {

    /** The main screen with its left menu item 2 (the circle) opened, as a user reaches it. */
    private static MainActivity circle() throws Exception {
        // setup() takes the activity through create, start and resume, so the left menu exists
        // before it is clicked.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) host.findViewById(R.id.vgItemParentLeft)).getChildAt(2).performClick();
        // The fragment is swapped in after the click; once rv_menu_items can be found, callers can
        // look up views inside mainFragment.
        waitFor(() -> host.findViewById(R.id.mainFragment).findViewById(R.id.rv_menu_items) != null);
        return host;
    }

    /**
     * Runs before any test, so every request from the app and from login() finds a server on
     * StubServer.PORT.
     */
    @BeforeClass
    public static void server() throws Exception {
        stubserver.StubServer.ensureStarted();
    }

    @Test
    public void listSortPostOpenCommentAndLike() throws Exception {
        // The session is needed because this test later posts a topic, comments and likes.
        login();
        MainActivity host = circle();
        // The title shows the current sort, and the newest sort is the default.
        assertEquals("最新发布", host.getTitleTextView().getText().toString());
        RecyclerView menus = host.findViewById(R.id.mainFragment).findViewById(R.id.rv_menu_items);
        RecyclerView list = host.findViewById(R.id.mainFragment).findViewById(R.id.recyclerView);
        // The screen is ready once the section menu holds all 5 entries and the first page has
        // produced at least one row.
        waitFor(() -> menus.getAdapter().getItemCount() == 5 && !titles(list).isEmpty());
        // the section 篮球公园 (after 全部 and 足球天地): its topics, without the pinned rules of 全部
        menus.getChildAt(2).performClick();
        // Both conditions are required: the section's topic must appear and the pinned rules topic
        // of 全部 must be gone, so this only passes after the old list has been replaced by section
        // 2's page.
        waitFor(() -> titles(list).contains("马刺骑士半场 55:60") && !titles(list).contains("圈子版规，发帖前必读"));

        // a new topic in the section shown comes first once posted
        host.findViewById(R.id.mainFragment).findViewById(R.id.bt_post_note).performClick();
        // peek leaves the request queued and keeps its intent, which receiveResult needs later to
        // match the request code.
        ShadowActivity.IntentForResult toPost = shadowOf(host).peekNextStartedActivityForResult();
        // With 0 as the default, a missing extra fails here just as a wrong section would.
        assertEquals(2, toPost.intent.getIntExtra("sectionId", 0));
        BallQCirclePostBBSInfoActivity post = Robolectric.buildActivity(BallQCirclePostBBSInfoActivity.class, toPost.intent).setup().get();
        // The nanoTime suffix keeps the title unique across runs on the same server, so indexOf
        // finds this post and not an earlier one.
        String title = "今晚谁赢 " + System.nanoTime();
        ((EditText) post.findViewById(R.id.et_title)).setText(title);
        ((EditText) post.findViewById(R.id.et_content)).setText("说说看法");
        post.findViewById(R.id.btnRight).performClick();
        // The post screen finishes only after the submission has gone through, so waiting for this
        // comes before reading its result.
        waitFor(post::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        // Separately built activities are not linked, so the post's result is passed to the host
        // by hand, and its onActivityResult then refreshes the list.
        shadowOf(host).receiveResult(toPost.intent, Activity.RESULT_OK, shadowOf(post).getResultIntent());
        // indexOf returns -1 until the new title is present, and 0 once it is the first row.
        waitFor(() -> titles(list).indexOf(title) == 0);

        // read it, comment, like
        rowWithTitle(list, title).performClick();
        // started() skips any other screens the click may have started.
        Intent toDetail = started(host, BallQCircleNoteDetailActivity.class);
        BallQCircleNoteDetailActivity detail = Robolectric.buildActivity(BallQCircleNoteDetailActivity.class, toDetail).setup().get();
        waitFor(() -> text(detail, R.id.tv_title).equals(title));
        // The first child of layout_content holds the topic's text body.
        assertEquals("说说看法", ((TextView) ((ViewGroup) detail.findViewById(R.id.layout_content)).getChildAt(0)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_comment)).setText("主队能赢");
        detail.findViewById(R.id.btnPublish).performClick();
        // The first comment sets the comment count to 1 and appears as floor 1.
        waitFor(() -> text(detail, R.id.tv_user_comment).equals("1") && text(detail, R.id.tv_floor_num).equals("1楼"));
        detail.findViewById(R.id.ivLike).performClick();
        waitFor(() -> text(detail, R.id.tv_user_upvote).equals("1"));
        // A second click undoes the like, so the count goes back to 0.
        detail.findViewById(R.id.ivLike).performClick();
        waitFor(() -> text(detail, R.id.tv_user_upvote).equals("0"));

        // a topic's pictures open in the pager
        BallQCircleNoteDetailActivity withPicture = Robolectric.buildActivity(BallQCircleNoteDetailActivity.class,
                new Intent(host, BallQCircleNoteDetailActivity.class).putExtra("id", "2")).setup().get();
        ViewGroup body = withPicture.findViewById(R.id.layout_content);
        // The text body is child 0, so more than one child means the further views of the body
        // have been added.
        waitFor(() -> body.getChildCount() > 1);
        // Only the first ImageView is clicked; the pager is expected to open on picture 1.
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i) instanceof ImageView) {
                body.getChildAt(i).performClick();
                break;
            }
        }
        Intent toPictures = started(withPicture, BallQPicturePagerActivity.class);
        BallQPicturePagerActivity pager = Robolectric.buildActivity(BallQPicturePagerActivity.class, toPictures).setup().get();
        // The title reads position/total; for example, 3 entries in the pictures extra give "1/3".
        assertEquals("1/" + toPictures.getStringArrayListExtra("pictures").size(), pager.getTitleTextView().getText().toString());
    }

    @Test
    public void hotSortPutsTheMostLikedAndCommentedFirst() throws Exception {
        // No login here: the hot list is read without a session.
        MainActivity host = circle();
        RecyclerView list = host.findViewById(R.id.mainFragment).findViewById(R.id.recyclerView);
        waitFor(() -> !titles(list).isEmpty());
        // The newest order is kept so that a changed title list can show that the hot page has
        // replaced it.
        List<String> newest = titles(list);
        host.getTitleTextView().performClick();
        // The sort choices sit in a PopupWindow, so the option is found through the latest popup's
        // content view.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_item02).performClick();
        assertEquals("热帖", host.getTitleTextView().getText().toString());
        waitFor(() -> !titles(list).equals(newest));
        // Starting from MAX_VALUE lets the first unpinned row pass.
        int last = Integer.MAX_VALUE;
        for (View row : rows(list)) {
            // Pinned rows stay on top whatever their counts, so they are left out of the order
            // check.
            if (row.findViewById(R.id.tv_top_mark).getVisibility() != View.VISIBLE) {
                // Heat is comments plus upvotes. For example, 3 comments and 4 upvotes give 7, so
                // every later unpinned row must have at most 7.
                int heat = Integer.parseInt(text(row, R.id.tv_user_comment)) + Integer.parseInt(text(row, R.id.tv_user_upvote));
                assertTrue(heat <= last);
                last = heat;
            }
        }
    }

    @Test
    public void emptyCommentAndEmptyTopicAreRefused() throws Exception {
        login();
        BallQCircleNoteDetailActivity detail = Robolectric.buildActivity(BallQCircleNoteDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BallQCircleNoteDetailActivity.class).putExtra("id", "3")).setup().get();
        // A non-empty comment count shows that topic 3 has loaded.
        waitFor(() -> !text(detail, R.id.tv_user_comment).isEmpty());
        ((EditText) detail.findViewById(R.id.et_comment)).setText("   ");
        detail.findViewById(R.id.btnPublish).performClick();
        // The toast is read without waiting, so the refusal must happen on the click itself.
        assertEquals(detail.getString(R.string.comment_publish_null), toast());

        BallQCircleTypeEntity section = new BallQCircleTypeEntity();
        section.setId(1);
        section.setName("足球天地");
        ArrayList<BallQCircleTypeEntity> sections = new ArrayList<>();
        sections.add(section);
        // -1 is a sectionId that none of the given sections has.
        Intent intent = new Intent(detail, BallQCirclePostBBSInfoActivity.class)
                .putParcelableArrayListExtra("circle_types", sections).putExtra("sectionId", -1);
        BallQCirclePostBBSInfoActivity post = Robolectric.buildActivity(BallQCirclePostBBSInfoActivity.class, intent).setup().get();
        // Submits with both the title and the content left empty.
        post.findViewById(R.id.btnRight).performClick();
        assertEquals(post.getString(R.string.circle_post_null), toast());
        // Refusal means the screen stays open and sets no OK result.
        assertFalse(post.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
    }

    // ---- helpers

    /** Logs the seeded user in on the server and stores the session as the app does. */
    private static void login() throws Exception {
        // setDoOutput turns the connection into a POST to the token endpoint.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + stubserver.StubServer.PORT + "/api/v1/token/new/").openConnection();
        c.setDoOutput(true);
        // The form body is written and closed before the response is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write("username=13800000001&password=123456".getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter makes the Scanner return the whole body as one token, which is
        // parsed for data.user and data.token.
        JsonObject data = JsonParser.parseString(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getAsJsonObject().getAsJsonObject("data");
        // The bare, unstarted Activity serves only as a Context for SPUtil2.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        SPUtil2.write(app, UserProfileUtils.LOGIN_IN, true);
        SPUtil2.write(app, UserProfileUtils.USER_ID, data.get("user").getAsString());
        SPUtil2.write(app, UserProfileUtils.USER_TOKEN, data.get("token").getAsString());
    }

    /** The latest start of the given screen from this one. */
    private static Intent started(Activity from, Class<?> type) {
        Intent intent;
        // Earlier started screens of other types are consumed and dropped. If none matches, intent
        // ends up null and the assertion names the missing class.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertTrue(type.getName(), intent != null);
        return intent;
    }

    /** ToastUtils shows its own view: the text of the latest toast is read from it. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Attached children without a tv_title are not counted as rows.
     */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_title) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(text(row, R.id.tv_title));
        }
        return titles;
    }

    private static View rowWithTitle(RecyclerView list, String title) {
        for (View row : rows(list)) {
            if (text(row, R.id.tv_title).equals(title)) {
                return row;
            }
        }
        // Failing with the title makes a missing row clear in the test report.
        throw new AssertionError("no row " + title);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view finds ids anywhere in the window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The condition is checked before any waiting, so one that already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The looper advances 10 ms of scheduled time to run posted UI work, and the real
            // sleep gives server replies on other threads time to arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
