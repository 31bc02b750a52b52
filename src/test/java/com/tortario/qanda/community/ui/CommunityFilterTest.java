/*
 * Checks the community feed's filters against a StubServer. On the talk tab, topic chips reload
 * the feed, and an empty result changes the header's scroll flags and makes the list unscrollable.
 * On the problem-solving tab, the subject sheet reloads the feed. The grade sheet's "All grades"
 * option brings in posts at other grade values. In the search filter sheet, the grade chips and
 * the "All" chip uncheck each other. Waiting and view search come from CommunityTest, whose await
 * returns the first non-null value its supplier gives. chip() is a local search for a visible
 * Chip.
 */
package com.tortario.qanda.community.ui;

import static com.tortario.qanda.community.ui.CommunityTest.await;
import static com.tortario.qanda.community.ui.CommunityTest.clickRow;
import static com.tortario.qanda.community.ui.CommunityTest.texts;
import static com.tortario.qanda.community.ui.CommunityTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.activity.CommunityMainActivity;
import com.tortario.qanda.community.ui.activity.SearchActivity;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The community feed's filters: the talk tab's topic chips and the problem-solving tab's sheets reload the tab's feed from
 * the server; the search's grade chips.
 */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CommunityFilterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTalkTabsTopicChipsListTheirPostsAndAnEmptyFeedHoldsTheHeaderStill() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Who else likes fractions?", "free", null)
                    .communityPost("p-2", 22, null, "Exam week plans", "study", null);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
            View root = community.getWindow().getDecorView();
            await(() -> viewWithText(root, "Who else likes fractions?"), () -> String.join("|", texts(root)) + " " + server.calls());
            // await returns the chip it found; "All" starts out checked.
            Chip study = await(() -> chip(root, "Study"), () -> String.join("|", texts(root)));
            assertTrue(chip(root, "All").isChecked());
            // The chips' header sits three levels above a chip, and the feed list is found two
            // levels above that header.
            View header = (View) study.getParent().getParent().getParent();
            RecyclerView feed = ((View) header.getParent().getParent()).findViewById(R.id.feedRecyclerView);
            // While there are posts, the header scrolls away and comes back on any scroll toward
            // the top.
            assertEquals(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS,
                    ((AppBarLayout.LayoutParams) header.getLayoutParams()).getScrollFlags());

            study.performClick();
            // Waits for the old post to disappear first, so the next wait does not pass on the
            // list from before the reload.
            await(() -> viewWithText(root, "Who else likes fractions?") == null ? true : null, () -> String.join("|", texts(root)));
            await(() -> viewWithText(root, "Exam week plans"), () -> String.join("|", texts(root)) + " " + server.calls());

            // No post has the likes of a popular one: the feed is empty, and neither the header nor the list scrolls.
            chip(root, "Popular").performClick();
            await(() -> viewWithText(root, "No posts yet."), () -> String.join("|", texts(root)) + " " + server.calls());
            // With an empty feed, the header stops scrolling and the list reports that it cannot
            // scroll vertically.
            assertEquals(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL, ((AppBarLayout.LayoutParams) header.getLayoutParams()).getScrollFlags());
            assertFalse(feed.getLayoutManager().canScrollVertically());
        }
    }

    @Test
    public void theSubjectSheetReloadsTheProblemSolvingFeedWithTheChosenSubject() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityPost("p-1", 21, null, "Solve 2x = 4", "solve", "math")
                    .communityPost("p-2", 22, null, "What does brisk mean?", "solve", "english");
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
            View root = community.getWindow().getDecorView();
            // Both posts have kind "solve", so the first tab settles on its empty text.
            await(() -> viewWithText(root, "No posts yet."), () -> String.join("|", texts(root)));
            // The second tab, problem solving, lists both posts until a subject is chosen.
            ((View) viewWithText(root, "Questions").getParent()).performClick();
            await(() -> viewWithText(root, "Solve 2x = 4"), () -> String.join("|", texts(root)) + " " + server.calls());

            // The "Subject" button opens a sheet, taken as the latest dialog the shadow has seen.
            await(() -> viewWithText(root, "Subject"), () -> String.join("|", texts(root))).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            // clickRow from CommunityTest picks the English row; Apply then closes the sheet and
            // reloads the feed.
            clickRow(await(() -> viewWithText(sheet.getWindow().getDecorView(), "English"), () -> "no subject sheet"));
            sheet.findViewById(R.id.buttonApply).performClick();

            // The math post must be gone before the English one is expected, which proves a reload
            // happened.
            await(() -> viewWithText(root, "Solve 2x = 4") == null ? true : null, () -> String.join("|", texts(root)) + " " + server.calls());
            await(() -> viewWithText(root, "What does brisk mean?"), () -> String.join("|", texts(root)));
            assertEquals(false, sheet.isShowing());
        }
    }

    @Test
    public void theGradeSheetsAllGradesShowsTheTalkTabsPostsOfOtherSchoolLevels() throws Exception {
        try (StubServer server = new StubServer()) {
            // The two posts carry different grade values, 8 and 11; at first only the first one is
            // listed.
            server.signedIn("access-7", 7, "Mina", 8)
                    .communityGradePost("p-1", 21, "Middle school here", 8)
                    .communityGradePost("p-2", 22, "High school here", 11);
            signIn("access-7");
            ShadowChoreographer.setPaused(true);
            Activity community = Robolectric.buildActivity(CommunityMainActivity.class).setup().get();
            View root = community.getWindow().getDecorView();
            // The tab's grade type starts at the user's school level's grades.
            await(() -> viewWithText(root, "Middle school here"), () -> String.join("|", texts(root)) + " " + server.calls());
            assertEquals(null, viewWithText(root, "High school here"));

            await(() -> viewWithText(root, "Grade"), () -> String.join("|", texts(root))).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((View) await(() -> viewWithText(sheet.getWindow().getDecorView(), "All grades"), () -> "no grade sheet").getParent())
                    .performClick();

            await(() -> viewWithText(root, "High school here"), () -> String.join("|", texts(root)) + " " + server.calls());
            assertEquals(false, sheet.isShowing());
        }
    }

    @Test
    public void theSearchSheetsGradeChipUnchecksAllAndUncheckingItReturnsToAll() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 8).remoteConfig("android/communityAvailableGrades", "{\"grades\":[7,8,9]}")
                    .communityGradePost("p-1", 21, "Fractions homework", 8)
                    .communityGradePost("p-2", 22, "Geometry homework", 9);
            signIn("access-7");
            // Waits until the remote config with the grade list is stored in shared preferences,
            // so the search sheet is built from it.
            await(() -> app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", "")
                    .contains("communityAvailableGrades") ? Boolean.TRUE : null, () -> server.calls().toString());
            ShadowChoreographer.setPaused(true);
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
            EditText field = search.findViewById(R.id.etSearch);
            field.setText("homework");
            // Triggers the search as the keyboard's search action would.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            View root = search.getWindow().getDecorView();
            await(() -> viewWithText(root, "Geometry homework"), () -> String.join("|", texts(root)) + " " + server.calls());
            search.findViewById(R.id.filterGrade).performClick();
            View sheet = await(() -> ShadowDialog.getLatestDialog(), () -> "no filter sheet").getWindow().getDecorView();
            ViewGroup chips = await(() -> {
                ViewGroup group = sheet.findViewById(R.id.categoryChips);
                // There are 4 chips: "All" plus one for each configured grade in [7,8,9].
                return group != null && group.getChildCount() == 4 ? group : null;
            }, () -> "no grade chips: " + String.join("|", texts(sheet)));
            Chip all = (Chip) chips.getChildAt(0);
            assertTrue(all.isChecked());
            // The last chip is grade 9; choosing a grade unchecks "All".
            chips.getChildAt(3).performClick();
            assertFalse(all.isChecked());
            // Unchecking the last chosen grade would leave nothing chosen: All is checked again.
            chips.getChildAt(3).performClick();
            assertTrue(all.isChecked());
        }
    }

    /** The shown chip whose text is the given one, or null. */
    private static Chip chip(View view, String text) {
        // Hidden subtrees are skipped, and the first visible match found depth-first is returned.
        if (!view.isShown()) return null;
        if (view instanceof Chip && text.contentEquals(((Chip) view).getText())) return (Chip) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Chip found = chip(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void signIn(String accessToken) throws InterruptedException {
        // Only the token manager of this launch is used; the activity it starts is drained, and
        // then the signed-in user is stored.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }
}
