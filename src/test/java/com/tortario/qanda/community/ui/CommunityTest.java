/*
 * Robolectric tests drive the community screens against a StubServer, then check both what the
 * screens show and what the stub recorded: feeds, post details, comments, reports, search, gallery
 * and writing a post. Most tests first seed the stub with a signed-in member and some records,
 * sign in through signIn, and pause the Choreographer before building the activity under test.
 * Every step that needs the app to catch up goes through await, which advances the main looper in
 * 20 ms steps until a condition yields a non-null value or fails the test. The static helpers find
 * and tap things by their shown text: texts, viewWithText, find, clickRow, clickClickable and
 * pendingBindings walk Android view trees, while windowViews and composeNodes walk Compose
 * semantics trees. openWriter keeps the sheet it used in tabSheet, so later waits can tell the
 * next sheet apart from it.
 */
package com.tortario.qanda.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.activity.CommunityMainActivity;
import com.tortario.qanda.community.ui.adapter.NoticePagerAdapter;
import androidx.viewpager2.widget.ViewPager2;
import org.robolectric.android.controller.ActivityController;
import com.tortario.crop.data.model.SelectedImageParcel;
import com.tortario.qanda.baseapp.camera.model.CameraResult;
import com.tortario.qanda.community.ui.activity.DetailFeedActivity;
import com.tortario.qanda.community.ui.activity.GalleryActivity;
import com.tortario.qanda.community.ui.activity.HashTagActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import com.tortario.qanda.domain.autocrop.model.SelectedImage;
import com.tortario.qanda.domain.community.model.GalleryContractModel;
import org.robolectric.shadows.ShadowToast;
import com.tortario.qanda.community.ui.activity.PopularFeedActivity;
import com.tortario.qanda.community.ui.activity.SearchActivity;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import com.tortario.qanda.community.ui.activity.ProfileActivity;
import com.tortario.qanda.community.ui.activity.WriteCommunityActivity;
import com.tortario.qanda.mainV2.mypage.ui.MainMyPageFragment;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.qanda.community.ui.widget.HashTagEditText;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** The community: its tabs and feeds, a post's detail with its comments, writing a post. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CommunityTest {

    /**
     * The application Robolectric created for this test; tests write its shared preferences and
     * grant permissions or read started intents through its shadow before building screens.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The write button's tab sheet, once openWriter has used it. */
    private Dialog tabSheet;

    @Test
    public void theMainScreensCommunityTabShowsTheTabsAndTheFirstTabsPosts() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds two posts with different topics, free and solve, plus one notice that points
            // at p-1; the test waits only for the free post, then checks the tab labels and the
            // notice text.
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null)
                    .communityPost("p-2", 22, null, "Solve 2x = 4", "solve", "math")
                    .communityNotice("Be kind to each other", "p-1");
            signIn("access-7");
            // The community serves the user (the start stores it from the remote config's grades): the main screen
            // has a community tab.
            app.getSharedPreferences("preferences.community", 0).edit().putBoolean("is_community_available", true).commit();
            // With the Choreographer paused, frame callbacks run only when the main looper's clock
            // moves, which await does in 20 ms steps, so first frames are driven the same way in
            // every test.
            ShadowChoreographer.setPaused(true);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Taps the main screen's view with this id; the wait that follows shows the community
            // content came up by finding the free post's text.
            main.findViewById(com.tortario.qanda.R.id.feedListFragment).performClick();
            View root = main.getWindow().getDecorView();
            // On timeout the message joins every shown text with the stub's recorded calls, so a
            // failure shows both what the screen held and which requests were made.
            await(() -> viewWithText(root, "Who else likes fractions?"), () -> String.join("|", texts(root)) + " " + server.calls());
            // Order is not checked here: containsAll only needs the two tab labels and the notice
            // text somewhere among the shown texts.
            assertTrue(texts(root).containsAll(List.of("Talk", "Questions", "Be kind to each other")));
            // An empty list means no data binding under the screen still has pending work after
            // the 200 ms idle inside pendingBindings.
            assertEquals(List.of(), pendingBindings(root));
        }
    }

    @Test
    public void aBannedMemberSeesTheBanInsteadOfTheCommunity() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds a ban for member 7, the same member signedIn names, so the signed-in member is
            // the banned one.
            server.signedIn("access-7", 7, "Mina", 8).communityBan(7, "2026-12-01", "2026-12-31");
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
            View forbidden = community.findViewById(R.id.forbiddenView);
            // isShown is true only when the view and all its ancestors are visible and attached,
            // so this waits until the ban screen is on display, not merely inflated.
            await(() -> forbidden.isShown() ? true : null, () -> server.calls().toString());
            // While banned, the write button must be GONE; INVISIBLE would fail this check.
            assertEquals(View.GONE, community.findViewById(R.id.fab).getVisibility());
        }
    }

    @Test
    public void theWriteButtonWritesAPostInTheChosenTopic() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            signIn("access-7");
            // openWriter leaves the tab sheet in tabSheet, so the next dialog that differs from it
            // is the topic sheet the write screen opens.
            WriteCommunityActivity writer = openWriter(server);
            Dialog topics = await(() -> ShadowDialog.getLatestDialog() != tabSheet ? ShadowDialog.getLatestDialog() : null, () -> "no topic sheet");
            // Picking Study only marks it; the confirm button then applies the choice to the write
            // screen.
            await(() -> viewWithText(topics.getWindow().getDecorView(), "Study"), () -> "no topics").performClick();
            topics.findViewById(R.id.confirmButton).performClick();
            View screen = writer.getWindow().getDecorView();
            // The chosen topic's label appears among the write screen's texts once the
            // confirmation took effect.
            await(() -> texts(screen).contains("Study") ? true : null, () -> String.join("|", texts(screen)));
            // find returns the first HashTagEditText in depth-first order, the content field; the
            // title field has no id looked up and is taken as the sibling placed just before the
            // content field in their shared parent.
            HashTagEditText content = find(screen, HashTagEditText.class);
            ((TextView) ((ViewGroup) content.getParent()).getChildAt(((ViewGroup) content.getParent()).indexOfChild(content) - 1))
                    .setText("Exam week");
            content.setText("How do you plan the week before exams? #exam");
            // Submitting waits until the typed text has reached the write fragment's view model,
            // so the submit does not race the text's way into it.
            await(() -> "How do you plan the week before exams? #exam".equals(writerViewModel(writer)) ? true : null, () -> "content not bound");
            // clickMenuItem answers whether the activity handled the item, so the assert fails
            // when submit is not handled.
            assertTrue(shadowOf(writer).clickMenuItem(R.id.submit));
            // The write screen finishing is what ends this wait; a timeout prints the stub's
            // calls.
            await(() -> writer.isFinishing() ? true : null, () -> server.calls().toString());
            // The stub records one line per post with fields joined by |: the expected line holds
            // p-101, the title, the content with its hashtag, study for the Study topic in lower
            // case, and null last.
            assertEquals(List.of("p-101|Exam week|How do you plan the week before exams? #exam|study|null"), server.communityPosts());
            // The write screen also sets RESULT_OK on its way out.
            assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());
        }
    }

    /** The writer's guide to a talk post: its action, logged, opens the community. */
    @Test
    public void theWritersGuideActionOpensTheCommunity() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            signIn("access-7");
            WriteCommunityActivity writer = openWriter(server);
            View action = writer.findViewById(R.id.guideAction);
            // Waits until the guide action is on screen before tapping it, so the tap tests
            // something the member can reach.
            await(() -> action.isShown() ? true : null, () -> "no guide");
            action.performClick();
            // Only the started intent's target class is checked; no community activity is built
            // from it.
            assertEquals(CommunityMainActivity.class.getName(), shadowOf(writer).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aQuestionIsWrittenInTheChosenSubject() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            signIn("access-7");
            // Picks the Questions entry of the tab sheet instead of the default Talk.
            WriteCommunityActivity writer = openWriter(server, "Questions");
            Dialog subjects = await(() -> ShadowDialog.getLatestDialog() != tabSheet ? ShadowDialog.getLatestDialog() : null, () -> "no subject sheet");
            await(() -> viewWithText(subjects.getWindow().getDecorView(), "English"), () -> "no subjects").performClick();
            subjects.findViewById(R.id.confirmButton).performClick();
            View screen = writer.getWindow().getDecorView();
            await(() -> texts(screen).contains("English") ? true : null, () -> String.join("|", texts(screen)));
            HashTagEditText content = find(screen, HashTagEditText.class);
            ((TextView) ((ViewGroup) content.getParent()).getChildAt(((ViewGroup) content.getParent()).indexOfChild(content) - 1))
                    .setText("Past tense");
            content.setText("When do I use had gone?");
            await(() -> "When do I use had gone?".equals(writerViewModel(writer)) ? true : null, () -> "content not bound");
            assertTrue(shadowOf(writer).clickMenuItem(R.id.submit));
            await(() -> writer.isFinishing() ? true : null, () -> server.calls().toString());
            // Compared with the talk post's line, this one ends in solve and english: the question
            // tab and the chosen English subject, both in lower case.
            assertEquals(List.of("p-101|Past tense|When do I use had gone?|solve|english"), server.communityPosts());
        }
    }

    @Test
    public void theSubmitStaysOffWhileNoTopicIsChosen() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            signIn("access-7");
            WriteCommunityActivity writer = openWriter(server);
            Dialog topics = await(() -> ShadowDialog.getLatestDialog() != tabSheet ? ShadowDialog.getLatestDialog() : null, () -> "no topic sheet");
            // Dismissing the sheet without a pick leaves no topic chosen.
            topics.dismiss();
            HashTagEditText content = find(writer.getWindow().getDecorView(), HashTagEditText.class);
            content.setText("How do you plan the week before exams?");
            await(() -> "How do you plan the week before exams?".equals(writerViewModel(writer)) ? true : null, () -> "content not bound");
            // assertEquals(Object, Object) compares false with the boxed LiveData value, so a null
            // value fails as well as true.
            assertEquals(false, writerSubmitEnabled(writer));
        }
    }

    @Test
    public void aTappedPostShowsItsCommentsAndTakesANewComment() throws Exception {
        try (StubServer server = new StubServer()) {
            // One post by member 21 with one comment by member 22, neither of them the signed-in
            // member 7.
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null)
                    .communityComment("p-1", "c-1", 22, "Me, since grade 5", false);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
            View post = await(() -> viewWithText(community.getWindow().getDecorView(), "Who else likes fractions?"), () -> "");
            // clickRow taps the whole list row that holds the text, where the row's click listener
            // sits, not just the text view.
            clickRow(post);
            // The tap only queues an intent in the community's shadow; the detail activity is then
            // built from that intent so it gets the same extras.
            Intent opened = shadowOf(community).getNextStartedActivity();
            assertEquals(DetailFeedActivity.class.getName(), opened.getComponent().getClassName());
            DetailFeedActivity detail = Robolectric.buildActivity(DetailFeedActivity.class, opened).setup().get();
            await(() -> viewWithText(detail.getWindow().getDecorView(), "Me, since grade 5"),
                    () -> String.join("|", texts(detail.getWindow().getDecorView())) + " " + server.calls());
            // The detail screen's bindings must also settle once the comment is shown.
            assertEquals(List.of(), pendingBindings(detail.getWindow().getDecorView()));

            ((TextView) detail.findViewById(R.id.comment_edit_text)).setText("Fractions are fun");
            // With text in the comment box, the send icon submits it.
            detail.findViewById(R.id.submit_image_view).performClick();
            // Waits for the stub to hold two comments for p-1: the seeded one and the new one.
            await(() -> server.communityComments("p-1").size() == 2 ? true : null, () -> server.calls().toString());
            // Each line is author id, colon, text: 22 wrote the seeded comment and 7, the
            // signed-in member, the new one, listed after it.
            assertEquals(List.of("22: Me, since grade 5", "7: Fractions are fun"), server.communityComments("p-1"));
            // The screen must then show the new comment as well.
            await(() -> viewWithText(detail.getWindow().getDecorView(), "Fractions are fun"),
                    () -> String.join("|", texts(detail.getWindow().getDecorView())));
        }
    }

    @Test
    public void theMyPagesActivityRowShowsTheMembersProfileAndPosts() throws Exception {
        try (StubServer server = new StubServer()) {
            // One post by the signed-in member 7 and one by member 21; the profile should list
            // only the first.
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 7, null, "My first post", "free", null)
                    .communityPost("p-2", 21, null, "Someone else's post", "free", null);
            signIn("access-7");
            app.getSharedPreferences("preferences.community", 0).edit().putBoolean("is_community_available", true).commit();
            ShadowChoreographer.setPaused(true);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The my page fragment is added over the main screen's content with commitNow, so its
            // views exist as soon as the transaction returns.
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainMyPageFragment()).commitNow();
            // The row is found by its label's string resource, so the lookup follows the app's
            // text.
            View row = await(() -> viewWithText(main.getWindow().getDecorView(), app.getString(com.tortario.qanda.R.string.menu_my_activity)),
                    () -> String.join("|", texts(main.getWindow().getDecorView())));
            // The row names the signed-in member once the app has loaded the user; a tap before that names none (-1).
            Intent opened = await(() -> {
                // Each attempt taps the row, then drains every intent the main screen has started
                // and returns only a ProfileActivity intent naming member 7; any other intent is
                // dropped and await taps again on its next step.
                clickRow(row);
                Intent next;
                // getNextStartedActivity removes each intent it answers, so the loop ends with the
                // queue empty and a null.
                while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && ProfileActivity.class.getName().equals(next.getComponent().getClassName())
                            && next.getIntExtra("authorId", -1) == 7) return next;
                }
                return null;
            }, () -> "no profile of member 7 opened");
            // The profile is built from the very intent the row produced, so it gets member 7's
            // authorId extra.
            Activity profile = Robolectric.buildActivity(ProfileActivity.class, opened).setup().get();
            View root = profile.getWindow().getDecorView();
            await(() -> viewWithText(root, "My first post"), () -> String.join("|", texts(root)) + " " + server.calls());
            // The profile also shows the member's name from signedIn.
            assertTrue(texts(root).contains("Mina"));
            // Member 21's post must not be listed on member 7's profile.
            assertEquals(null, viewWithText(root, "Someone else's post"));
        }
    }

    @Test
    public void aBlockedMembersPostsLeaveTheFeed() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Nice to meet you", "free", null)
                    .communityPost("p-2", 22, null, "Buy cheap answers here", "free", null);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            // Opens member 22's profile directly with the authorId extra, the same extra the my
            // page test reads.
            Intent intent = new Intent(app, ProfileActivity.class).putExtra("authorId", 22);
            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
            View root = profile.getWindow().getDecorView();
            // Waits for member 22's post so the profile has loaded before its menu is used.
            await(() -> viewWithText(root, "Buy cheap answers here"), () -> String.join("|", texts(root)) + " " + server.calls());
            // Chooses the profile's menu item with id 2; the checks that follow show its effect, a
            // return to the main screen's community page and a recorded block.
            shadowOf(profile).clickMenuItem(2);
            Intent back = await(() -> shadowOf(profile).getNextStartedActivity(), () -> server.calls().toString());
            assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
            // The intent back to the main screen names community as its page extra.
            assertEquals("community", back.getStringExtra("page"));
            // Set.of makes the check independent of order and also requires exactly one recorded
            // block.
            assertEquals(java.util.Set.of("user 22"), server.communityBlocks());
            // A fresh community screen loads the feed after the block; it must still list member
            // 21's post but not member 22's.
            Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
            View feed = community.getWindow().getDecorView();
            await(() -> viewWithText(feed, "Nice to meet you"), () -> String.join("|", texts(feed)) + " " + server.calls());
            assertEquals(null, viewWithText(feed, "Buy cheap answers here"));
        }
    }

    @Test
    public void aCommentIsReportedWithTheChosenReason() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null)
                    .communityComment("p-1", "c-1", 22, "Buy cheap answers here", false);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Intent intent = new Intent(app, DetailFeedActivity.class).putExtra("postId", "p-1");
            DetailFeedActivity detail = Robolectric.buildActivity(DetailFeedActivity.class, intent).setup().get();
            View comment = await(() -> viewWithText(detail.getWindow().getDecorView(), "Buy cheap answers here"),
                    () -> String.join("|", texts(detail.getWindow().getDecorView())) + " " + server.calls());
            // Climbs from the comment text to the RecyclerView's direct child, the comment's row,
            // which is then long-clicked.
            View row = comment;
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
            row.performLongClick();
            // The comment menu and later the report dialog are DialogFragments found by tag in the
            // detail's fragment manager; await retries while findFragmentByTag answers null.
            androidx.fragment.app.DialogFragment menu = await(() -> (androidx.fragment.app.DialogFragment)
                    detail.getSupportFragmentManager().findFragmentByTag("CommentMenuDialog"), () -> "no comment menu");
            String reportLabel = app.getString(R.string.community_layer_view_report);
            // A DialogFragment's view is null until it has been created, so the lookup answers
            // null and keeps waiting rather than throwing.
            await(() -> menu.getView() == null ? null : viewWithText(menu.getView(), reportLabel), () -> "no menu view").performClick();
            androidx.fragment.app.DialogFragment report = await(() -> (androidx.fragment.app.DialogFragment)
                    detail.getSupportFragmentManager().findFragmentByTag("ReportDialog"), () -> server.calls().toString());
            View abuse = await(() -> report.getView() == null ? null : viewWithText(report.getView(), "Abuse"), () -> "no reasons");
            // The reason's label is tapped through clickClickable, which climbs to the nearest
            // ancestor that has a click listener.
            clickClickable(abuse);
            // The submit button's id comes from the app's main R, not the community module's.
            report.getView().findViewById(com.tortario.qanda.R.id.report_submit_button).performClick();
            await(() -> server.communityReports().isEmpty() ? null : true, () -> server.calls().toString());
            // Exactly one report line is expected, naming comment c-1 and the choice recorded for
            // Abuse.
            assertEquals(List.of("comment c-1 choice 2"), server.communityReports());
        }
    }

    @Test
    public void aCommentsLikeIsLoggedWithTheLikeItLeadsTo() throws Exception {
        // A copy-on-write list lets logging threads append while await and the stream read it,
        // without a ConcurrentModificationException.
        List<String> logged = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The tree records every logged message, whatever its priority, tag or throwable.
        timber.log.Timber.Tree recorder = new timber.log.Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        };
        // Planting adds the tree to Timber's global set of trees; the finally block uproots it so
        // it does not record logs of later tests.
        timber.log.Timber.plant(recorder);
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null)
                    .communityComment("p-1", "c-1", 22, "Me, since grade 5", false);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Intent intent = new Intent(app, DetailFeedActivity.class).putExtra("postId", "p-1");
            DetailFeedActivity detail = Robolectric.buildActivity(DetailFeedActivity.class, intent).setup().get();
            View row = await(() -> viewWithText(detail.getWindow().getDecorView(), "Me, since grade 5"), () -> server.calls().toString());
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
            // The row's like button (the first of its actions).
            ((ViewGroup) row.findViewById(R.id.action_layout)).getChildAt(0).performClick();
            // Takes the first logged message mentioning comment_like; on timeout logged::toString
            // prints every message seen.
            String like = await(() -> logged.stream().filter(m -> m.contains("comment_like")).findFirst().orElse(null), logged::toString);
            // The message must name the post, the comment and a TRUE/true pair, each in the
            // parenthesised form the log line uses; the assert message is the log line itself.
            assertTrue(like, like.contains("(post_id, p-1)") && like.contains("(comment_id, c-1)") && like.contains("(TRUE, true)"));
        } finally {
            timber.log.Timber.uproot(recorder);
        }
    }

    @Test
    public void aCommentsReplyButtonOpensItsAnswersWhichTakeANewAnswer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null)
                    .communityComment("p-1", "c-1", 22, "Me, since grade 5", false);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Intent intent = new Intent(app, DetailFeedActivity.class).putExtra("postId", "p-1");
            DetailFeedActivity detail = Robolectric.buildActivity(DetailFeedActivity.class, intent).setup().get();
            View root = detail.getWindow().getDecorView();
            View comment = await(() -> viewWithText(root, "Me, since grade 5"), () -> String.join("|", texts(root)) + " " + server.calls());
            View row = comment;
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
            // The row's view holder exposes the comment's binding, which reaches replyButton
            // directly since that button has no text to search for.
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) row.getParent();
            ((com.tortario.qanda.community.ui.adapter.CommentViewHolder) list.getChildViewHolder(row)).getBinding().replyButton.performClick();
            // The answer page: the comment on top, then its answers, and the comment box answers it.
            await(() -> texts(root).contains("Who else likes fractions?") ? null : viewWithText(root, "Me, since grade 5"),
                    () -> String.join("|", texts(root)) + " " + server.calls());
            ((TextView) detail.findViewById(R.id.comment_edit_text)).setText("Start with halves");
            // The same comment box and send icon are used on the answer page as on the post page.
            detail.findViewById(R.id.submit_image_view).performClick();
            // The stub keeps answers per comment id; the wait ends once c-1 has any.
            await(() -> server.communityAnswers("c-1").isEmpty() ? null : true, () -> server.calls().toString());
            // Exactly one answer, credited to member 7.
            assertEquals(List.of("7: Start with halves"), server.communityAnswers("c-1"));
            // The new answer must also be shown on the answer page.
            await(() -> viewWithText(root, "Start with halves"), () -> String.join("|", texts(root)) + " " + server.calls());
        }
    }

    @Test
    public void aCommentsAnswerCountOpensItsAnswers() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null)
                    .communityComment("p-1", "c-1", 22, "Me, since grade 5", false);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Intent intent = new Intent(app, DetailFeedActivity.class).putExtra("postId", "p-1");
            DetailFeedActivity detail = Robolectric.buildActivity(DetailFeedActivity.class, intent).setup().get();
            View root = detail.getWindow().getDecorView();
            View row = await(() -> viewWithText(root, "Me, since grade 5"), () -> server.calls().toString());
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
            // Taps the binding's moreText view; the wait below expects it to open the same answer
            // page the reply button opens.
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) row.getParent();
            ((com.tortario.qanda.community.ui.adapter.CommentViewHolder) list.getChildViewHolder(row)).getBinding().moreText.performClick();
            // The answer page: the comment on top, without the post.
            await(() -> texts(root).contains("Who else likes fractions?") ? null : viewWithText(root, "Me, since grade 5"),
                    () -> String.join("|", texts(root)) + " " + server.calls());
        }
    }

    @Test
    public void thePostsMenuReportsThePostOnceAndASecondReportIsRefused() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Intent intent = new Intent(app, DetailFeedActivity.class).putExtra("postId", "p-1");
            DetailFeedActivity detail = Robolectric.buildActivity(DetailFeedActivity.class, intent).setup().get();
            await(() -> viewWithText(detail.getWindow().getDecorView(), "Who else likes fractions?"),
                    () -> String.join("|", texts(detail.getWindow().getDecorView())) + " " + server.calls());
            // reportPostAsAbuse returns only once the report dialog has closed, so the stub is
            // checked after the send.
            reportPostAsAbuse(detail);
            await(() -> server.communityReports().isEmpty() ? null : true, () -> server.calls().toString());
            assertEquals(List.of("post p-1 choice 2"), server.communityReports());
            // ShadowToast answers the latest toast's text; the first report ends in the sent
            // message.
            await(() -> "Your report was sent.".equals(ShadowToast.getTextOfLatestToast()) ? true : null,
                    () -> String.valueOf(ShadowToast.getTextOfLatestToast()));
            // The same post again: the server refuses it, and the screen says it was already reported.
            reportPostAsAbuse(detail);
            // The second report must end in the already-reported message; the timeout message adds
            // the stub's calls.
            await(() -> "You have already reported this.".equals(ShadowToast.getTextOfLatestToast()) ? true : null,
                    () -> ShadowToast.getTextOfLatestToast() + " " + server.calls());
            // The stub still holds the single report line, so the refusal added nothing.
            assertEquals(List.of("post p-1 choice 2"), server.communityReports());
        }
    }

    @Test
    public void theQuestionsAuthorAcceptsAnAnswer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 7, null, "Solve 2x = 4", "solve", "math")
                    .communityComment("p-1", "c-1", 22, "x = 2", false);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Intent intent = new Intent(app, DetailFeedActivity.class).putExtra("postId", "p-1");
            DetailFeedActivity detail = Robolectric.buildActivity(DetailFeedActivity.class, intent).setup().get();
            View answer = await(() -> viewWithText(detail.getWindow().getDecorView(), "x = 2"),
                    () -> String.join("|", texts(detail.getWindow().getDecorView())) + " " + server.calls());
            View row = answer;
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
            View accept = row.findViewById(R.id.accept_button);
            // shownRow copies row into an effectively final variable so the lambda can capture it;
            // row itself was reassigned by the climb.
            View shownRow = row;
            await(() -> accept.isShown() ? true : null, () -> String.join("|", texts(shownRow)));
            accept.performClick();
            // The accept tap opens a confirmation AlertDialog at once, so it is read without a
            // wait and its positive button confirms.
            androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // communityAccepted answers null until an answer is accepted, which keeps await
            // polling, then the accepted comment's id.
            await(() -> server.communityAccepted("p-1"), () -> server.calls().toString());
            assertEquals("c-1", server.communityAccepted("p-1"));
        }
    }

    @Test
    public void noAnswerIsOfferedForAcceptanceOnSomeoneElsesPostOrForTheAuthorsOwnComment() throws Exception {
        try (StubServer server = new StubServer()) {
            // The post is by member 21, not the signed-in member, and one comment is the member's
            // own, so both rows rule out acceptance.
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Solve 3x = 9", "solve", "math")
                    .communityComment("p-1", "c-1", 22, "x = 3", false)
                    .communityComment("p-1", "c-2", 7, "I got 3 too", false);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Intent intent = new Intent(app, DetailFeedActivity.class).putExtra("postId", "p-1");
            DetailFeedActivity detail = Robolectric.buildActivity(DetailFeedActivity.class, intent).setup().get();
            View root = detail.getWindow().getDecorView();
            await(() -> viewWithText(root, "Solve 3x = 9"), () -> String.join("|", texts(root)) + " " + server.calls());
            // Each comment row is looked up on its own; the lambda captures the loop's comment,
            // and the assert message names the comment whose button showed.
            for (String comment : List.of("x = 3", "I got 3 too")) {
                View row = await(() -> viewWithText(root, comment), () -> String.join("|", texts(root)) + " " + server.calls());
                while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
                // The accept button must be GONE, not just hidden.
                assertEquals(comment, View.GONE, row.findViewById(R.id.accept_button).getVisibility());
            }
        }
    }

    /** Taps the nearest clickable ancestor of the view. */
    static void clickClickable(View view) {
        // Climbs parent by parent until a view has a click listener; with none up to the top view,
        // the top view is clicked.
        View row = view;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        row.performClick();
    }

    @Test
    public void theSearchListsThePostsWithTheTypedWords() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Fractions made easy", "free", null)
                    .communityPost("p-2", 22, null, "Geometry homework", "free", null);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
            // Waits for the Talk label so the community screen has loaded before its toolbar menu
            // is used.
            await(() -> viewWithText(community.getWindow().getDecorView(), "Talk"), () -> server.calls().toString());
            androidx.appcompat.widget.Toolbar toolbar = community.findViewById(R.id.toolbar);
            // Triggers the toolbar menu item with id 1 and no flags; the started intent checked
            // next shows it opens the search.
            toolbar.getMenu().performIdentifierAction(1, 0);
            Intent opened = shadowOf(community).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
            EditText field = search.findViewById(R.id.etSearch);
            field.setText("Fractions");
            // onEditorAction with IME_ACTION_SEARCH calls the field's editor-action listener as
            // the keyboard's search key would.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            View root = search.getWindow().getDecorView();
            await(() -> viewWithText(root, "Fractions made easy"), () -> String.join("|", texts(root)) + " " + server.calls());
            // Only the post containing the typed word stays in the results.
            assertEquals(null, viewWithText(root, "Geometry homework"));
        }
    }

    @Test
    public void theSearchsGradeFilterListsOnlyThePostsOfTheChosenGrade() throws Exception {
        try (StubServer server = new StubServer()) {
            // The remote config lists grades 7, 8 and 9; the Fractions post is in grade 8 and the
            // Geometry post in grade 9.
            server.signedIn("access-7", 7, "Mina", 8).remoteConfig("android/communityAvailableGrades", "{\"grades\":[7,8,9]}")
                    .communityGradePost("p-1", 21, "Fractions homework", 8)
                    .communityGradePost("p-2", 22, "Geometry homework", 9);
            signIn("access-7");
            // Remote configs land in shared preferences under configs; the search screen is opened
            // only once they include the grade list, so it starts with the grades already stored.
            await(() -> app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", "")
                    .contains("communityAvailableGrades") ? Boolean.TRUE : null, () -> server.calls().toString());
            ShadowChoreographer.setPaused(true);
            Intent open = new Intent(app, SearchActivity.class);
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
            EditText field = search.findViewById(R.id.etSearch);
            field.setText("homework");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            View root = search.getWindow().getDecorView();
            // Before filtering, the grade 9 post must show, so its later disappearance comes from
            // the filter and not from the search.
            await(() -> viewWithText(root, "Geometry homework"), () -> String.join("|", texts(root)) + " " + server.calls());
            search.findViewById(R.id.filterGrade).performClick();
            View sheet = await(() -> ShadowDialog.getLatestDialog(), () -> "no filter sheet").getWindow().getDecorView();
            // Waits until the filter sheet's chip group holds four chips, so the taps below land
            // on chips that exist.
            ViewGroup chips = await(() -> {
                ViewGroup group = sheet.findViewById(R.id.categoryChips);
                return group != null && group.getChildCount() == 4 ? group : null;
            }, () -> "no grade chips: " + String.join("|", texts(sheet)));
            // Taps the chips at positions 0 and 2 and applies the sheet; the outcome checked is
            // that only the grade 8 post remains.
            chips.getChildAt(0).performClick();
            chips.getChildAt(2).performClick();
            sheet.findViewById(R.id.applyButton).performClick();
            // Waits first for the grade 9 post to leave, then for the grade 8 post to be listed.
            await(() -> viewWithText(root, "Geometry homework") == null ? Boolean.TRUE : null,
                    () -> String.join("|", texts(root)) + " " + server.calls());
            await(() -> viewWithText(root, "Fractions homework"), () -> String.join("|", texts(root)) + " " + server.calls());
        }
    }

    @Test
    public void aPostsHashtagOpensThePostsWithThatTag() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds two posts whose contents each carry a hashtag, with tags exam and trip.
            server.signedIn("access-7", 7, "Mina", 8)
                    .post("p-1", 21, "Exam tips #exam", "exam")
                    .post("p-2", 22, "Holiday plans #trip", "trip");
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
            TextView post = (TextView) await(() -> viewWithText(community.getWindow().getDecorView(), "Exam tips #exam"),
                    () -> String.join("|", texts(community.getWindow().getDecorView())) + " " + server.calls());
            // The content is Spanned; its first ClickableSpan, the #exam tag, is invoked directly
            // with the text view as a tap on the tag would.
            Spanned content = (Spanned) post.getText();
            content.getSpans(0, content.length(), ClickableSpan.class)[0].onClick(post);
            // The tag tap starts the hashtag screen; it is built from that intent so it gets the
            // tag.
            Intent opened = shadowOf(community).getNextStartedActivity();
            assertEquals(HashTagActivity.class.getName(), opened.getComponent().getClassName());
            HashTagActivity tag = Robolectric.buildActivity(HashTagActivity.class, opened).setup().get();
            View root = tag.getWindow().getDecorView();
            await(() -> viewWithText(root, "Exam tips #exam"), () -> String.join("|", texts(root)) + " " + server.calls());
            assertEquals(null, viewWithText(root, "Holiday plans #trip"));
            // The hashtag screen's action bar title is the tag itself.
            assertEquals("#exam", tag.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void thePopularPostsListEachDaysPopularPosts() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Liked by many", "free", null).communityLikes("p-1", 1, 2, 3)
                    .communityPost("p-2", 22, null, "Liked by one", "free", null).communityLikes("p-2", 1);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Activity popular = Robolectric.buildActivity(PopularFeedActivity.class).setup().get();
            View root = popular.getWindow().getDecorView();
            await(() -> viewWithText(root, "Liked by many"), () -> String.join("|", texts(root)) + " " + server.calls());
            // Only the post with three likes is listed as popular.
            assertEquals(null, viewWithText(root, "Liked by one"));
            assertEquals(List.of(), pendingBindings(root));
            // The popular screen's chip group holds exactly two chips.
            assertEquals(2, ((ViewGroup) popular.findViewById(R.id.chip_group)).getChildCount());
        }
    }

    @Test
    public void aPhotoTakenInTheGalleryIsAttachedToThePost() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            signIn("access-7");
            // Grants the image, video and camera permissions before the gallery opens, so it can
            // show the grid and its camera button.
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.CAMERA);
            WriteCommunityActivity writer = openWriter(server);
            writer.findViewById(R.id.gallery).performClick();
            Intent opened = shadowOf(writer).getNextStartedActivity();
            GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
            // The camera button exists once the gallery grid is shown; the wait returns it for the
            // tap.
            await(() -> gallery.<View>findViewById(R.id.camera_button), () -> "no gallery grid").performClick();
            // The camera's shot goes through the crop screen, and the crop comes back as the picture taken.
            Intent camera = shadowOf(gallery).getNextStartedActivity();
            // The camera result carries the shot's file URI; its other fields are null, false or
            // 0.
            shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("cameraResult", new CameraResult(
                    new CameraResult.TakeResult(Uri.parse("file:///shots/1.jpg"), null, null, null, false), null, null, 0, null)));
            // After the camera result the gallery starts the crop screen; its result lists one
            // image with its original and its cropped URI.
            Intent crop = shadowOf(gallery).getNextStartedActivity();
            ArrayList<SelectedImageParcel> cropped = new ArrayList<>(List.of(new SelectedImageParcel(
                    "file:///shots/1.jpg", "file:///shots/1-crop.jpg", null, null, 0, true, null, true)));
            shadowOf(gallery).receiveResult(crop, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("crop_uri", cropped));
            // The OK button is looked up once; its enabled state is then awaited.
            View confirm = viewWithText(gallery.getWindow().getDecorView(), "OK");
            await(() -> confirm.isEnabled() ? true : null, () -> String.join("|", texts(gallery.getWindow().getDecorView())));
            confirm.performClick();
            await(() -> gallery.isFinishing() ? true : null, () -> "the gallery stays");
            // Robolectric does not pass results between activities built separately, so the
            // gallery's result code and intent are handed to the writer for the intent that opened
            // the gallery.
            shadowOf(writer).receiveResult(opened, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
            View screen = writer.getWindow().getDecorView();
            // The write screen's counter then reads 1/10.
            await(() -> viewWithText(screen, "1/10"), () -> String.join("|", texts(screen)));
        }
    }

    @Test
    public void theGalleryOpensNoCameraOnceTheLimitIsReached() throws Exception {
        try (StubServer server = new StubServer()) {
            // Only the camera permission is granted; this test neither signs in nor seeds the
            // stub.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            // The gallery is opened through its contract with one image already selected; the
            // toast below shows the limit is 1.
            Intent opened = new GalleryActivityContract().createIntent(app, new GalleryContractModel(
                    List.of(new SelectedImage("file:///shots/1.jpg", "", null, null, 0, true, null, false)), null, 1, false, true, false));
            GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
            await(() -> gallery.<View>findViewById(R.id.camera_button), () -> "no gallery grid").performClick();
            // Tapping the camera at the limit only shows a toast.
            assertEquals("You can add up to 1 photos.", ShadowToast.getTextOfLatestToast());
            // No camera screen was started.
            assertEquals(null, shadowOf(gallery).getNextStartedActivity());
        }
    }

    @Test
    public void aTrendingHashtagOnTheSearchScreenSearchesForIt() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .post("p-1", 21, "Exam tips #exam", "exam")
                    .post("p-2", 22, "Holiday plans", "trip");
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
            View root = search.getWindow().getDecorView();
            // Waits for the trending tag #exam and taps it; the tap fills the search field and
            // runs the search.
            await(() -> viewWithText(root, "#exam"), () -> String.join("|", texts(root)) + " " + server.calls()).performClick();
            EditText field = search.findViewById(R.id.etSearch);
            assertEquals("#exam", field.getText().toString());
            await(() -> viewWithText(root, "Exam tips #exam"), () -> String.join("|", texts(root)) + " " + server.calls());
            // The post without the tag is not in the results.
            assertEquals(null, viewWithText(root, "Holiday plans"));
        }
    }

    @Test
    public void aRecentSearchOnTheSearchScreenIsSearchedAgain() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Fractions made easy", "free", null)
                    .communityPost("p-2", 22, null, "Geometry homework", "free", null);
            signIn("access-7");
            // Stores one recent search as a JSON array under recent_search before the screen is
            // built, so the screen can list it on start.
            app.getSharedPreferences("preferences.community", 0).edit().putString("recent_search", "[\"Fractions\"]").commit();
            ShadowChoreographer.setPaused(true);
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
            View root = search.getWindow().getDecorView();
            // viewWithText matches whole texts, so Fractions finds the recent search entry and not
            // the post Fractions made easy.
            await(() -> viewWithText(root, "Fractions"), () -> String.join("|", texts(root))).performClick();
            assertEquals("Fractions", ((EditText) search.findViewById(R.id.etSearch)).getText().toString());
            await(() -> viewWithText(root, "Fractions made easy"), () -> String.join("|", texts(root)) + " " + server.calls());
            assertEquals(null, viewWithText(root, "Geometry homework"));
        }
    }

    @Test
    public void theTitlesCursorGoesBackToItsStartWhenTheTitleLosesFocus() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8);
            signIn("access-7");
            WriteCommunityActivity writer = openWriter(server);
            // The title is again the sibling placed just before the content field in their shared
            // parent.
            HashTagEditText content = find(writer.getWindow().getDecorView(), HashTagEditText.class);
            ViewGroup fields = (ViewGroup) content.getParent();
            EditText title = (EditText) fields.getChildAt(fields.indexOfChild(content) - 1);
            title.requestFocus();
            title.setText("A rather long title for the week before exams");
            // Places the cursor at the title's end before moving focus, so a 0 after the move
            // shows the reset.
            title.setSelection(title.length());
            content.requestFocus();
            assertEquals(0, title.getSelectionStart());
            // The hashtag suggestions show only while the content has focus.
            View hashTags = writer.findViewById(R.id.hashTagRecycler);
            // With the content focused, the hashtag suggestions are VISIBLE.
            assertEquals(View.VISIBLE, hashTags.getVisibility());
            title.requestFocus();
            // Focusing the title again turns them GONE.
            assertEquals(View.GONE, hashTags.getVisibility());
        }
    }

    @Test
    public void theNoticeBannerStopsScrollingWhileTheScreenIsPaused() throws Exception {
        try (StubServer server = new StubServer()) {
            // Seeds two notices for the banner, both pointing at p-1.
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null)
                    .communityNotice("Be kind to each other", "p-1")
                    .communityNotice("Exam week tips", "p-1");
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            // The controller is kept so the test can pause and resume the same activity.
            ActivityController<CommunityMainActivity> controller = Robolectric.buildActivity(CommunityMainActivity.class).setup();
            View root = controller.get().getWindow().getDecorView();
            View pager = await(() -> root.findViewById(R.id.noticePager), () -> String.join("|", texts(root)) + " " + server.calls());
            NoticePagerAdapter notices = (NoticePagerAdapter) ((ViewPager2) pager).getAdapter();
            // hasCallbacks checks whether the scroll runnable is queued on the adapter's handler:
            // queued after setup, removed by pause, queued again by resume.
            assertTrue(notices.getHandler().hasCallbacks(notices.getScrollRunnable()));
            controller.pause();
            assertFalse(notices.getHandler().hasCallbacks(notices.getScrollRunnable()));
            controller.resume();
            assertTrue(notices.getHandler().hasCallbacks(notices.getScrollRunnable()));
        }
    }

    /** Opens the detail's more menu (its Compose app bar), picks report, and sends the reason "Abuse". */
    @SuppressWarnings("unchecked")
    private void reportPostAsAbuse(DetailFeedActivity detail) throws Exception {
        // Among the clickable Compose nodes under the detail screen, keeps the one with the
        // largest left edge, the rightmost; it must lie right of 0, so the wait goes on while
        // layout has not placed the nodes yet.
        SemanticsNode more = await(() -> {
            SemanticsNode right = null;
            for (SemanticsNode node : composeNodes(List.of(detail.getWindow().getDecorView()))) {
                if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                        && (right == null || node.getBoundsInRoot().getLeft() > right.getBoundsInRoot().getLeft())) right = node;
            }
            return right != null && right.getBoundsInRoot().getLeft() > 0 ? right : null;
        }, () -> "no more button");
        ((AccessibilityAction<Function0<Boolean>>) more.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
        // The more button's onClick action was invoked directly rather than through a touch; the
        // report label is then searched in every window, as the menu may open in a window of its
        // own.
        String reportLabel = app.getString(R.string.community_layer_view_report);
        // Finds a node whose text list holds the report label, then returns its nearest ancestor
        // with an onClick action, the node itself included, since the text node may carry none.
        SemanticsNode item = await(() -> {
            for (SemanticsNode node : composeNodes(windowViews())) {
                if (!node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) continue;
                for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                    if (!reportLabel.equals(text.getText())) continue;
                    for (SemanticsNode up = node; up != null; up = up.getParent()) {
                        if (up.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) return up;
                    }
                }
            }
            return null;
        }, () -> "no report item");
        ((AccessibilityAction<Function0<Boolean>>) item.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
        // Like the comment report, the post report goes through the ReportDialog fragment and its
        // Abuse reason.
        androidx.fragment.app.DialogFragment report = await(() -> (androidx.fragment.app.DialogFragment)
                detail.getSupportFragmentManager().findFragmentByTag("ReportDialog"), () -> "no report dialog");
        View abuse = await(() -> report.getView() == null ? null : viewWithText(report.getView(), "Abuse"), () -> "no reasons");
        clickClickable(abuse);
        report.getView().findViewById(com.tortario.qanda.R.id.report_submit_button).performClick();
        // Waits until the dialog is no longer added, so a second call starts with the dialog
        // closed.
        await(() -> report.isAdded() ? null : true, () -> "the report stays");
    }

    /** The root views of every window (the activities' and their popups'). */
    @SuppressWarnings("unchecked")
    private static List<View> windowViews() {
        // Reads WindowManagerGlobal's hidden mViews list by reflection, the root view of each
        // added window, and answers a copy; any reflection failure fails the test with an
        // AssertionError.
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            synchronized (global) {
                return new ArrayList<>((List<View>) views.get(global));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The Compose nodes under the views, laid out first (Robolectric draws nothing). */
    private static List<SemanticsNode> composeNodes(List<View> roots) {
        // Collects from each root in the given order into one list.
        List<SemanticsNode> nodes = new ArrayList<>();
        for (View root : roots) collectNodes(root, nodes);
        return nodes;
    }

    private static void collectNodes(View view, List<SemanticsNode> into) {
        // A ViewRootForTest is a Compose host; it is measured and laid out first so its semantics
        // nodes and their bounds are current.
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            // The unmerged tree keeps each node separate, so texts and click actions are not
            // folded into parents; the stack adds a node before its children and visits a node's
            // children last one first.
            List<SemanticsNode> pending = new ArrayList<>(List.of(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode()));
            while (!pending.isEmpty()) {
                SemanticsNode node = pending.remove(pending.size() - 1);
                into.add(node);
                pending.addAll(node.getChildren());
            }
        }
        // Child views are walked too, so Compose hosts nested anywhere under the root are found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectNodes(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** Opens the write screen as the community's write button does, in the first tab. */
    private WriteCommunityActivity openWriter(StubServer server) throws Exception {
        return openWriter(server, "Talk");
    }

    /** Opens the write screen as the community's write button does, in the tab of that name. */
    private WriteCommunityActivity openWriter(StubServer server, String tab) throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
        // The fab is looked up at once but tapped only after the Talk label shows.
        View fab = community.findViewById(R.id.fab);
        await(() -> viewWithText(community.getWindow().getDecorView(), "Talk"), () -> server.calls().toString());
        fab.performClick();
        // The sheet the fab opened is the latest dialog; it is kept in tabSheet for the callers'
        // waits.
        Dialog tabs = tabSheet = ShadowDialog.getLatestDialog();
        // clickRow taps the row holding the named tab's label.
        clickRow(await(() -> viewWithText(tabs.getWindow().getDecorView(), tab), () -> "no tab sheet"));
        Intent write = shadowOf(community).getNextStartedActivity();
        // The write screen is built from the intent that tap started.
        return Robolectric.buildActivity(WriteCommunityActivity.class, write).setup().get();
    }

    /** The content the write screen's view model holds. */
    private static String writerViewModel(WriteCommunityActivity writer) {
        // The write fragment is taken as the first fragment of the nav host's child manager, so
        // this holds while the write fragment is that first child.
        androidx.navigation.fragment.NavHostFragment host = (androidx.navigation.fragment.NavHostFragment)
                writer.getSupportFragmentManager().findFragmentById(R.id.nav_main);
        com.tortario.qanda.community.ui.fragment.WriteCommunityFragment fragment =
                (com.tortario.qanda.community.ui.fragment.WriteCommunityFragment) host.getChildFragmentManager().getFragments().get(0);
        // getValue answers null until the LiveData has a value, which keeps the callers' waits
        // going.
        return fragment.getViewModel().getContent().getValue();
    }

    /** Whether the write screen's view model turns its submit button on. */
    private static Boolean writerSubmitEnabled(WriteCommunityActivity writer) {
        androidx.navigation.fragment.NavHostFragment host = (androidx.navigation.fragment.NavHostFragment)
                writer.getSupportFragmentManager().findFragmentById(R.id.nav_main);
        com.tortario.qanda.community.ui.fragment.WriteCommunityFragment fragment =
                (com.tortario.qanda.community.ui.fragment.WriteCommunityFragment) host.getChildFragmentManager().getFragments().get(0);
        // A null here, never set, makes the caller's assertEquals fail like true would.
        return fragment.getViewModel().getConfirmEnabled().getValue();
    }

    /** The first shown view of the type under the view, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, the view itself before its children; the first match in child order wins.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row that holds the view. */
    static void clickRow(View view) {
        View row = view;
        // Stops at a RecyclerView's direct child; outside any list the climb reaches the top view,
        // which is then clicked.
        while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The shown text view under the view whose text is the given one, or null. */
    static View viewWithText(View view, String text) {
        // Hidden subtrees are skipped as a whole, so a matching text under a GONE parent is not
        // returned.
        if (!view.isShown()) return null;
        // contentEquals compares characters, so spanned or styled text matches its plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void signIn(String accessToken) throws InterruptedException {
        // A deep link intent limited to this app's package builds the deep link activity, whose
        // authTokenManager then stores the access token and the refresh token.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Takes the next started intent off the application's queue so it is not read by a later
        // check.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /**
     * The data bindings under the view that still have bindings to run after some frames: a binding that asks for
     * another pass from inside its own pass (an included binding's executePendingBindings) never settles.
     */
    static List<String> pendingBindings(View root) {
        // Idles the main looper for 200 ms of its clock first, so bindings scheduled on the next
        // frames get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> pending = new ArrayList<>();
        // A stack of views replaces recursion; order does not matter for the result's contents.
        List<View> views = new ArrayList<>(List.of(root));
        while (!views.isEmpty()) {
            View view = views.remove(views.size() - 1);
            ViewDataBinding binding = DataBindingUtil.getBinding(view);
            // DataBindingUtil.getBinding answers a binding only for a binding's root view, so each
            // binding is counted once under its class's simple name.
            if (binding != null && binding.hasPendingBindings()) pending.add(binding.getClass().getSimpleName());
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return pending;
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view gives nothing; a TextView, including EditText and Button, gives its own
        // text and its children are not looked at.
        if (!view.isShown()) return texts;
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    /** Runs the main looper (its clock in 20 ms steps) until the value is there (30 s at most), and answers it. */
    static <T> T await(Supplier<T> value, Supplier<String> state) throws InterruptedException {
        T result = null;
        // Checks the value before each step, up to 1500 steps: 1500 × 20 ms moves the looper clock
        // 30 000 ms, the 30 s limit.
        for (int i = 0; i < 1500 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real 20 ms sleep gives work on other threads, which the looper's clock does not
            // drive, time to finish.
            Thread.sleep(20);
        }
        // The state supplier runs only on timeout, so its message costs nothing when the value
        // arrives.
        if (result == null) throw new AssertionError("not reached: " + state.get());
        return result;
    }
}
