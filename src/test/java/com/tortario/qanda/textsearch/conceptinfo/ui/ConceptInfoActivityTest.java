/*
 * Builds ConceptInfoActivity straight from its companion createIntent, passing a concept id, a
 * title and a start tab index. The StubServer is seeded with concepts, formula notes and channel
 * contents. Index 0 opens the all tab, 1 the video tab and 2 the book tab. The tests check each
 * tab's lists and counts once the stub answers, and check that an unknown concept shows the error
 * view. await pumps the main looper until a supplier answers, and fails the test on timeout.
 */
package com.tortario.qanda.textsearch.conceptinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The concept info screen (ConceptInfoActivity), opened as the text search's concept rows open it: its "all" tab shows
 * the server's concept with its formula notes and the other concepts of its curriculum; a formula opens its screen.
 */
@RunWith(HostTestRunner.class)
public class ConceptInfoActivityTest {

    /**
     * Robolectric's application, used as the context for createIntent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAllTabShowsTheServersConceptWithItsFormulasAndRelatedConcepts() throws Exception {
        try (StubServer server = new StubServer()) {
            // c1 and c2 share a curriculum and c3 does not, so c2 alone should be related; formula
            // note f1 belongs to c1.
            server.concept("c1", "Quadratic equations", "Math I").concept("c2", "Linear equations", "Math I")
                    .concept("c3", "Vectors", "Geometry").formulaNote("f1", "Quadratic formula", "c1");
            ConceptInfoActivity concept = Robolectric.buildActivity(ConceptInfoActivity.class,
                    ConceptInfoActivity.Companion.createIntent(app, "c1", "Quadratic equations", 0)).setup().get();
            // The toolbar shows the title passed in the intent, which is set on setup without
            // waiting for the server.
            assertEquals("Quadratic equations", ((TextView) concept.findViewById(R.id.toolbar_title)).getText().toString());
            RecyclerView formulas = concept.findViewById(R.id.book_recycler);
            // Waits until the formula list lays out a row; that row is clicked at the end.
            View formula = await(() -> formulas.getChildCount() > 0 ? formulas.getChildAt(0) : null);
            assertEquals(1, formulas.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, concept.findViewById(R.id.cl_formula_contents).getVisibility());
            RecyclerView related = concept.findViewById(R.id.web_recycler);
            // Two entries: the unit's title plus c2, the only other concept in that curriculum.
            assertEquals("the unit's title and the curriculum's other concept", 2, related.getAdapter().getItemCount());
            // No contents are linked to c1, so the popular section stays hidden.
            assertEquals(View.GONE, concept.findViewById(R.id.cl_popular_contents).getVisibility());

            formula.performClick();
            Intent next = shadowOf(concept).getNextStartedActivity();
            // The formula row starts the next screen with the note's id in the formulaId extra.
            assertEquals("f1", next.getStringExtra("formulaId"));
        }
    }

    @Test
    public void aConceptTheServerDoesNotKnowShowsTheErrorPageWithItsRetry() throws Exception {
        try (StubServer server = new StubServer()) {
            // No concept is seeded, so c404 is unknown to the stub and the load fails.
            ConceptInfoActivity concept = Robolectric.buildActivity(ConceptInfoActivity.class,
                    ConceptInfoActivity.Companion.createIntent(app, "c404", "Unknown", 0)).setup().get();
            View error = concept.findViewById(R.id.error);
            assertNotNull(await(() -> error.getVisibility() == View.VISIBLE ? error : null));
            // The feedback area stays hidden while the error page shows.
            assertEquals(View.GONE, concept.findViewById(R.id.cl_feedback).getVisibility());
        }
    }

    @Test
    public void theBookTabListsTheConceptsBooks() throws Exception {
        try (StubServer server = new StubServer()) {
            server.contentChannel(5, "Kiri Math", "Roots explained", "Roots workbook").concept("101", "Quadratic equations", "Math I")
                    .conceptContents("101", 5);
            ConceptInfoActivity concept = Robolectric.buildActivity(ConceptInfoActivity.class,
                    ConceptInfoActivity.Companion.createIntent(app, "101", "Quadratic equations", 2)).setup().get();
            RecyclerView books = concept.findViewById(R.id.rv_list);
            await(() -> books.getChildCount() > 0 ? books.getChildAt(0) : null);
            assertEquals(1, books.getAdapter().getItemCount());
            // The count label reads the number of books the tab received.
            assertEquals("1 concept books", ((TextView) concept.findViewById(R.id.tv_concept_count)).getText().toString());
        }
    }

    @Test
    public void theVideoTabListsTheConceptsVideos() throws Exception {
        try (StubServer server = new StubServer()) {
            server.contentChannel(5, "Kiri Math", "Roots explained", "Roots workbook").concept("101", "Quadratic equations", "Math I")
                    .conceptContents("101", 5);
            ConceptInfoActivity concept = Robolectric.buildActivity(ConceptInfoActivity.class,
                    ConceptInfoActivity.Companion.createIntent(app, "101", "Quadratic equations", 1)).setup().get();
            RecyclerView videos = concept.findViewById(R.id.rv_list);
            await(() -> videos.getChildCount() > 0 ? videos.getChildAt(0) : null);
            assertEquals(1, videos.getAdapter().getItemCount());
            assertEquals("1 videos", ((TextView) concept.findViewById(R.id.tv_concept_count)).getText().toString());
        }
    }

    /** The all tab's book guide opens the book tab. */
    @Test
    public void theAllTabsBookGuideOpensTheBookTab() throws Exception {
        try (StubServer server = new StubServer()) {
            server.contentChannel(5, "Kiri Math", "Roots explained", "Roots workbook").concept("101", "Quadratic equations", "Math I")
                    .conceptContents("101", 5);
            ConceptInfoActivity concept = Robolectric.buildActivity(ConceptInfoActivity.class,
                    ConceptInfoActivity.Companion.createIntent(app, "101", "Quadratic equations", 0)).setup().get();
            // Starts at the all tab and clicks its book guide. The count view belongs to the tab
            // this switches to, so the view and then its text are awaited.
            concept.findViewById(R.id.book_layout).performClick();
            TextView count = await(() -> concept.findViewById(R.id.tv_concept_count));
            assertEquals("1 concept books", await(() -> count.getText().length() > 0 ? count.getText().toString() : null));
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The supplier is tried before each round, so a value already present returns without
        // idling. Each round runs due main-looper tasks and sleeps 25 ms.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // On timeout the test fails here instead of passing null to the caller.
        assertNotNull("not reached in time", result);
        return result;
    }
}
