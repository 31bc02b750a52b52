/*
 * Drives the curriculum page and the curriculum choice activity against a StubServer that each
 * test seeds with genres, sections, curricula and the user's own curriculum ids, then checks the
 * resulting tabs, nested pages and server state. Each test opens its server in try-with-resources,
 * so the server is closed when the test ends, even on failure. Loading is asynchronous, so every
 * check after opening goes through await, which polls a supplier while running the main looper.
 * Nested pager pages are reached through child fragment managers by the tag "f0", the tag these
 * tests use for the first page of a pager.
 */
package com.tortario.punda.qlearning.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.tortario.punda.R;
import com.tortario.punda.qlearning.study.QLearningFirstModeDialogFragment;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.mainV2.mainFeed.ui.MainFeedActivity;
import com.tortario.stub.StubServer;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The Q-learning curriculum page: the user's curricula are its tabs, each curriculum's sections are genre pages listing
 * the section's concepts (a concept unfolds into its genres, a genre opens the first-study dialog while the user has no
 * study type); a user without curricula sees the empty page; the curriculum choice sets the user's curricula.
 */
@RunWith(HostTestRunner.class)
public class QLearningCurriculumFragmentTest {

    @Test
    public void theUsersCurriculaAreTheTabs() throws Exception {
        try (StubServer server = new StubServer()) {
            // Two curricula are seeded, and both ids go into the user's own list, so the page
            // should build exactly two tabs, in the order checked below.
            server.qlearningSection(11, 7).qlearningCurriculum(1, "중1-1", "중등", 11).qlearningCurriculum(2, "중1-2", "중등", 11);
            server.qlearningOwnCurricula.addAll(List.of(1, 2));
            TabLayout tabs = open().requireView().findViewById(R.id.tabLayout);
            // The supplier returns null rather than false, because await only stops on a non-null
            // value.
            await(() -> tabs.getTabCount() == 2 ? true : null);
            assertEquals("중1-1", tabs.getTabAt(0).getText().toString());
            assertEquals("중1-2", tabs.getTabAt(1).getText().toString());
        }
    }

    @Test
    public void theGenrePageListsTheSectionsGenresAndAGenreOpensTheFirstStudyDialog() throws Exception {
        try (StubServer server = new StubServer()) {
            server.qlearningGenre(7, 2).qlearningSection(11, 7).qlearningCurriculum(1, "중1-1", "중등", 11);
            server.qlearningOwnCurricula.add(1);
            QLearningCurriculumFragment page = open();
            // The body page is the first child of the page's pager, and the genre page is the
            // first child of the body's pager, hence two nested lookups. The wait also needs the
            // genre page's view and exactly two rows, so the unfold below can be seen as the count
            // going to three.
            Fragment genres = await(() -> {
                Fragment body = page.getChildFragmentManager().findFragmentByTag("f0");
                Fragment genre = body == null ? null : body.getChildFragmentManager().findFragmentByTag("f0");
                return genre != null && genre.getView() != null && list(genre).getChildCount() == 2 ? genre : null;
            });
            RecyclerView list = list(genres);
            list.getChildAt(0).findViewById(R.id.layoutHeader).performClick(); // unfolds "Concept 11"
            // After the unfold, the row at position 1 is the genre that sits under the concept
            // header.
            View genre = await(() -> list.getChildCount() == 3 ? list.getChildAt(1) : null);
            assertEquals("Genre 7", ((TextView) genre.findViewById(R.id.tvGenreName)).getText().toString());

            genre.performClick();
            // The dialog is searched among the genre page's child fragments, and finding any
            // instance of it passes the test.
            await(() -> genres.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof QLearningFirstModeDialogFragment).findFirst().orElse(null));
        }
    }

    @Test
    public void aCurriculumWithoutSectionsIsATabWithNoSectionPages() throws Exception {
        try (StubServer server = new StubServer()) {
            // This curriculum is seeded with no section argument, unlike the others, so its body
            // page should have a tab bar with no tabs.
            server.qlearningCurriculum(1, "중1-1", "중등");
            server.qlearningOwnCurricula.add(1);
            QLearningCurriculumFragment page = open();
            Fragment body = await(() -> {
                Fragment f = page.getChildFragmentManager().findFragmentByTag("f0");
                return f != null && f.getView() != null ? f : null;
            });
            assertEquals("중1-1", ((TabLayout) page.requireView().findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
            // The page and its body both use the id tabLayout, so each lookup starts from its own
            // fragment's view to get the right one.
            assertEquals(0, ((TabLayout) body.requireView().findViewById(R.id.tabLayout)).getTabCount());
        }
    }

    @Test
    public void aUserWithoutCurriculaSeesTheEmptyPage() throws Exception {
        // Nothing is seeded, so the user's own curriculum list stays empty.
        try (StubServer server = new StubServer()) {
            View root = open().requireView();
            await(() -> root.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE ? true : null);
            assertEquals(View.GONE, root.findViewById(R.id.layoutViewpager).getVisibility());
        }
    }

    @Test
    public void theCurriculumChoiceSetsTheChosenCurricula() throws Exception {
        try (StubServer server = new StubServer()) {
            // Two curricula are seeded, but only one of them is a row in middleRecyclerView, so
            // that list is awaited for a single row.
            server.qlearningCurriculum(1, "중1-1", "중등").qlearningCurriculum(3, "고1", "고등");
            QLearningSelectCurriculumActivity choice = Robolectric.buildActivity(QLearningSelectCurriculumActivity.class,
                    QLearningSelectCurriculumActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
            RecyclerView middle = choice.findViewById(R.id.middleRecyclerView);
            await(() -> middle.getChildCount() == 1 ? true : null);
            middle.getChildAt(0).findViewById(R.id.itemContainer).performClick();
            // Submit comes after selecting row 0; the activity must then finish with RESULT_OK and
            // leave the server's own list equal to just id 1.
            choice.findViewById(R.id.submitButton).performClick();

            await(() -> choice.isFinishing() ? true : null);
            assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
            assertEquals(List.of(1), server.qlearningOwnCurricula);
        }
    }

    @Test
    public void tappingACurriculumChoiceMarksItsRow() throws Exception {
        try (StubServer server = new StubServer()) {
            server.qlearningCurriculum(1, "중1-1", "중등");
            QLearningSelectCurriculumActivity choice = Robolectric.buildActivity(QLearningSelectCurriculumActivity.class,
                    QLearningSelectCurriculumActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
            RecyclerView middle = choice.findViewById(R.id.middleRecyclerView);
            await(() -> middle.getChildCount() == 1 ? true : null);
            middle.getChildAt(0).findViewById(R.id.itemContainer).performClick();

            // The row holder is looked up by adapter position on each poll, because it can be null
            // until the list lays it out; the wait ends when its selectIndicator is in the
            // selected state.
            await(() -> {
                RecyclerView.ViewHolder row = middle.findViewHolderForAdapterPosition(0);
                return row != null && row.itemView.findViewById(R.id.selectIndicator).isSelected() ? true : null;
            });
        }
    }

    /** The curriculum page on a Hilt activity, as Hilt fragments need. */
    private static QLearningCurriculumFragment open() {
        // setup takes the host through create, start and resume before the fragment is added, and
        // commitNow adds it synchronously, so requireView works on return.
        FragmentActivity host = Robolectric.buildActivity(MainFeedActivity.class).setup().get();
        QLearningCurriculumFragment page = new QLearningCurriculumFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static RecyclerView list(Fragment genrePage) {
        return genrePage.requireView().findViewById(R.id.recyclerView);
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The loop runs up to 1200 rounds of a 25 ms sleep, which gives the 30 s limit. The bound
        // is tested before the supplier, so after the last sleep the supplier is not read again,
        // and a value it already holds returns without any idle.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A timeout fails with this message instead of returning null to the caller.
        assertNotNull("not reached in time", result);
        return result;
    }
}
