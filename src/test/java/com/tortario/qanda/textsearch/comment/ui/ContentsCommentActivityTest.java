/*
 * Exercises the comments screen against a StubServer: listing, posting, replying, liking,
 * deleting, editing and reporting comments, and keeping blank text from being sent. openComments
 * signs in, follows a player deep link for a seeded video, taps the player's primary button and
 * builds ContentsCommentActivity from the intent the player started. Screen state is read through
 * getBinding and through comments, which forces a layout of the list before collecting row texts.
 * Server effects are checked through the stub's recorded calls, likes and reports. await advances
 * the main looper until a supplier answers and, unlike the other test classes' helper, returns
 * null instead of failing when time runs out.
 */
package com.tortario.qanda.textsearch.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.player.ui.PlayerActivity;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The content comments screen (ContentsCommentActivity), as the video player's comments button opens it. */
@RunWith(HostTestRunner.class)
public class ContentsCommentActivityTest {

    /**
     * Robolectric's application; it reads app-wide started activities and scopes the deep-link
     * intents to this package.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theScreenListsTheVideosCommentsAndAPostedCommentAppears() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds one video with one comment from another user, so the title's count starts at
            // one.
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-41", "Vectors", 0, 0)
                    .contentComment("video", "v-41", 9, "Jun", "Nice explanation");
            ContentsCommentActivity screen = openComments("v-41");
            TextView title = screen.findViewById(R.id.toolbar_title);
            // The title carries the comment count, which arrives from the server after setup, so
            // it is polled.
            assertNotNull(await(() -> "댓글 1개".contentEquals(title.getText()) ? title : null));
            assertNotNull("the server's comment", await(() -> comments(screen).contains("Nice explanation") ? Boolean.TRUE : null));

            screen.getBinding().etComment.setText("Thanks, it helped");
            // Non-blank text shows the send area, and that area is the click target that posts.
            assertEquals(View.VISIBLE, screen.getBinding().flSendArea.getVisibility());
            screen.getBinding().flSendArea.performClick();

            assertNotNull("the posted comment is listed", await(() ->
                    comments(screen).contains("Thanks, it helped") ? Boolean.TRUE : null));
            // The count only moves to two once the post has gone through and the list reloads.
            assertNotNull(await(() -> "댓글 2개".contentEquals(title.getText()) ? title : null));
            // The field is emptied after a successful post, ready for the next comment.
            assertEquals("the input is cleared", "", screen.getBinding().etComment.getText().toString());
        }
    }

    @Test
    public void aReplyFromACommentsReplyLinkTagsItsWriterAndJoinsTheThread() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-43", "Vectors", 0, 0)
                    .contentComment("video", "v-43", 9, "Jun", "Why is it negative?");
            ContentsCommentActivity screen = openComments("v-43");
            assertNotNull(await(() -> comments(screen).contains("Why is it negative?") ? Boolean.TRUE : null));
            // Row 0 is the only comment; its reply link starts a further comments activity for
            // that comment's thread instead of replying inline.
            screen.getBinding().rvList.getChildAt(0).findViewById(R.id.tvAddReview).performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            ContentsCommentActivity thread = Robolectric.buildActivity(ContentsCommentActivity.class, opened).setup().get();
            // The thread screen prefills the field with the writer's tag and a trailing space.
            assertEquals("the reply starts with the writer's tag", "@Jun ", thread.getBinding().etComment.getText().toString());
            assertNotNull("the thread shows its comment first", await(() ->
                    comments(thread).contains("Why is it negative?") ? Boolean.TRUE : null));

            // append keeps the prefilled tag; setText would replace it and the reply would go
            // untagged.
            thread.getBinding().etComment.append("the axis points down");
            thread.getBinding().flSendArea.performClick();
            assertNotNull("the reply joins the thread, tagged", await(() ->
                    comments(thread).contains("@Jun the axis points down") ? Boolean.TRUE : null));
        }
    }

    @Test
    public void aLikeOnACommentGoesToTheServerAndItsCountFollows() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-44", "Vectors", 0, 0)
                    .contentComment("video", "v-44", 9, "Jun", "Great");
            ContentsCommentActivity screen = openComments("v-44");
            assertNotNull(await(() -> comments(screen).contains("Great") ? Boolean.TRUE : null));
            TextView likes = screen.getBinding().rvList.getChildAt(0).findViewById(R.id.tvLikeCount);
            // The seeded comment starts with no likes.
            assertEquals("0", likes.getText().toString());

            // The tap goes to the row's touch area, not to the count text.
            screen.getBinding().rvList.getChildAt(0).findViewById(R.id.vLikeTouchArea).performClick();
            assertNotNull("the row shows the like", await(() -> {
                // comments is called only for its relayout, so the row that is read next is the
                // one rebound with the new count.
                comments(screen);
                TextView count = screen.getBinding().rvList.getChildAt(0).findViewById(R.id.tvLikeCount);
                return "1".contentEquals(count.getText()) ? count : null;
            }));
            // The stub keys the seeded comment as 500 and records each like under the access token
            // that sent it, so the set holds exactly the signed-in token.
            assertEquals("the server keeps it", Set.of("access-7"), server.contentCommentLikes(500));
        }
    }

    @Test
    public void aBlankCommentIsNotSent() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-42", "Vectors", 0, 0);
            ContentsCommentActivity screen = openComments("v-42");
            // Waits until the list request was made, so the later PUT check cannot pass merely
            // because the screen had not loaded yet.
            assertNotNull(await(() -> server.calls().contains("GET /video/v-42/comments/") ? Boolean.TRUE : null));

            // Three spaces count as blank, so the send area stays hidden.
            screen.getBinding().etComment.setText("   ");
            assertEquals("no send button for blank text", View.GONE, screen.getBinding().flSendArea.getVisibility());
            // The hidden send area is clicked anyway, to show that a click does not post either.
            screen.getBinding().flSendArea.performClick();
            // A supplier that never answers makes await run its full loop: a fixed wait that gives
            // any stray request time to reach the stub.
            await(() -> null);
            assertFalse(server.calls().contains("PUT /video/v-42/comments/"));
        }
    }

    @Test
    public void anEmptiedFieldHasNoSendButton() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-46", "Vectors", 0, 0);
            ContentsCommentActivity screen = openComments("v-46");
            screen.getBinding().etComment.setText("Thanks");
            assertEquals(View.VISIBLE, screen.getBinding().flSendArea.getVisibility());
            // Clearing the field hides the send area again, so visibility follows every text
            // change, not just the first.
            screen.getBinding().etComment.setText("");
            assertEquals("no send button for an empty field", View.GONE, screen.getBinding().flSendArea.getVisibility());
        }
    }

    @Test
    public void theWriterDeletesTheirCommentFromItsMenu() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-44", "Vectors", 0, 0)
                    .contentComment("video", "v-44", 7, "Mina", "My typo");
            ContentsCommentActivity screen = openComments("v-44");
            TextView title = screen.findViewById(R.id.toolbar_title);
            // Awaits the count, then answers row 0 so that the row exists before its more button
            // is clicked.
            assertNotNull(await(() -> "댓글 1개".contentEquals(title.getText()) ? screen.getBinding().rvList.getChildAt(0) : null));
            screen.getBinding().rvList.getChildAt(0).findViewById(R.id.ivMore).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // The shadow exposes the popup's listener, so the item is chosen without showing the
            // menu.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.deleteComment));
            // Delete first asks for confirmation in a dialog; its positive button sends the
            // request.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

            assertNotNull("the count falls", await(() -> "댓글 0개".contentEquals(title.getText()) ? title : null));
            // The row stays in the list but is hidden, so child 0 can still be read.
            assertEquals("the row is hidden", View.GONE, screen.getBinding().rvList.getChildAt(0).getVisibility());
            assertTrue(server.calls().contains("POST /video/comment/500/delete/"));
        }
    }

    @Test
    public void theWritersEditReachesTheServerAndItsRowShowsIt() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-44", "Vectors", 0, 0)
                    .contentComment("video", "v-44", 7, "Mina", "Teh axis");
            ContentsCommentActivity screen = openComments("v-44");
            EditText edit = openEditPage(screen, "Teh axis");
            edit.setText("The axis");
            // The edit page submits on the keyboard's send action, not through a button.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEND);

            assertNotNull("the row shows the edit", await(() -> comments(screen).contains("The axis") ? Boolean.TRUE : null));
            // The page is popped from the back stack, which the fragment manager does in a later main-thread task (a
            // loaded run read the row's edit before that task ran).
            assertNotNull("the edit page is closed", await(() ->
                    screen.getSupportFragmentManager().findFragmentByTag("editComment") == null ? Boolean.TRUE : null));
            // Reloads the list from the server. The poll passes only once a modify call was made
            // and the reloaded list holds the edited text alone.
            screen.adapter.refresh();
            assertNotNull("the server keeps the edit", await(() ->
                    server.calls().stream().anyMatch(c -> c.endsWith("/modify/")) && comments(screen).equals(List.of("The axis"))
                            ? Boolean.TRUE : null));
        }
    }

    @Test
    public void anotherUsersCommentIsReportedWithTheChosenReason() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-45", "Vectors", 0, 0)
                    .contentComment("video", "v-45", 9, "Jun", "Buy followers here");
            ContentsCommentActivity screen = openComments("v-45");
            assertNotNull(await(() -> comments(screen).contains("Buy followers here") ? Boolean.TRUE : null));
            screen.getBinding().rvList.getChildAt(0).findViewById(R.id.ivMore).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            assertNull("no delete on another's comment", menu.getMenu().findItem(R.id.deleteComment));
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.reportComment));
            Dialog report = ShadowDialog.getLatestDialog();
            ((ViewGroup) report.findViewById(R.id.label_container)).getChildAt(1).performClick();
            report.findViewById(R.id.submit_button).performClick();

            // The reason is read from resources, so the check follows the array rather than fixed
            // wording.
            String reason = app.getResources().getStringArray(R.array.comment_report_reason)[1];
            assertNotNull("the server has the report", await(() ->
                    server.contentCommentReports(500).contains(reason) ? Boolean.TRUE : null));
        }
    }

    @Test
    public void aBlankEditIsNotSent() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).kiriVideo("v-45", "Vectors", 0, 0)
                    .contentComment("video", "v-45", 7, "Mina", "Vectors add");
            ContentsCommentActivity screen = openComments("v-45");
            EditText edit = openEditPage(screen, "Vectors add");
            edit.setText("  ");
            // Two spaces are blank, so the send action must neither call modify nor close the page
            // nor change the row.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
            // Fixed wait of the full await loop, so a wrongly sent edit would have time to reach
            // the stub.
            await(() -> null);

            assertFalse(server.calls().stream().anyMatch(c -> c.endsWith("/modify/")));
            assertNotNull("the edit page stays", screen.getSupportFragmentManager().findFragmentByTag("editComment"));
            assertEquals(List.of("Vectors add"), comments(screen));
        }
    }

    /** Waits for the user's own comment, opens its writer's menu and picks "edit"; answers the edit page's field. */
    private EditText openEditPage(ContentsCommentActivity screen, String text) throws InterruptedException {
        assertNotNull(await(() -> comments(screen).contains(text) ? Boolean.TRUE : null));
        // getUserId throws IllegalStateException until the user has loaded; that counts as "not
        // yet", and polling continues until it answers 7, the writer id that gets edit in the
        // menu.
        assertNotNull("the signed-in user is loaded", await(() -> {
            try {
                return screen.getUserIdUseCase.getUserId() == 7 ? Boolean.TRUE : null;
            } catch (IllegalStateException notYet) {
                return null;
            }
        }));
        screen.getBinding().rvList.getChildAt(0).findViewById(R.id.ivMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.editComment));
        // Runs the pending fragment work that shows the edit page, so its field can be found.
        shadowOf(Looper.getMainLooper()).idle();
        // The edit page's field has the id btSend and is looked up through the activity that hosts
        // the page.
        EditText edit = screen.findViewById(R.id.btSend);
        assertEquals("the edit page starts with the comment", text, edit.getText().toString());
        return edit;
    }

    /** Signs in, opens the video through the app's deep link and taps its comments button. */
    private ContentsCommentActivity openComments(String videoId) throws InterruptedException {
        // A first deep-link screen is built only to save a token valid for 3600 seconds. The
        // activity it starts is drained so that the next started activity read below belongs to
        // the player link.
        Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://notification")).setup().get()
                .authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // Only setup is needed: the deep-link screen starts the player, whose intent is read from
        // the application to build PlayerActivity.
        Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://contents/player/" + videoId)).setup();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        player.findViewById(R.id.primaryButton).performClick();
        // The player's primary button starts the comments screen; the intent's class is checked
        // before the activity is built from it.
        Intent opened = shadowOf(player).getNextStartedActivity();
        assertEquals(ContentsCommentActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ContentsCommentActivity.class, opened).setup().get();
    }

    private static List<String> comments(ContentsCommentActivity screen) {
        RecyclerView list = screen.getBinding().rvList;
        // Measures and lays out the list at a fixed 1080 by 1920, so the RecyclerView creates and
        // binds rows even though the host test never draws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that fit the laid-out area are read, so the answer holds the visible
            // comments, top to bottom.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tvComment)).getText().toString());
        }
        return texts;
    }

    private Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
    }

    /** Runs the main looper until the value is there (at most ten seconds). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            // idleFor also moves the main looper's clock on by 25 ms, so tasks posted with a delay
            // run too, not only those due now.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // Callers assert on the answer themselves; a supplier that never answers simply ends as
        // the full-length wait.
        return result;
    }
}
