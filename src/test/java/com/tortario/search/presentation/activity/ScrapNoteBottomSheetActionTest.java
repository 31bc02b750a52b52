/*
 * Opens the search result screen for stored search "42" against a stub server that holds one scrap
 * note, then asks the screen to show the scrap note sheet for a web view note. The test waits for
 * the sheet, its two reason chips and the loaded note list, then picks a reason and presses
 * create. Last, it checks the script that the screen runs in its web view to tell the page about
 * the new card. Sheet loading and creation cross threads, so every wait goes through await, which
 * runs the main looper and also sleeps in real time.
 */
package com.tortario.search.presentation.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.domain.common.model.webview.WebViewScrapNote;
import com.tortario.scrapnote.ui.fragment.ScrapNoteSearchDialogFragment;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The result page keeps its solution as a review note card; the page is told of the created card. */
@RunWith(HostTestRunner.class)
public class ScrapNoteBottomSheetActionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aKeptSolutionsCardIsToldToTheResultPage() throws Exception {
        try (StubServer server = new StubServer()) {
            // The note id 5 set here comes back as the sheet's selected id and as the script's
            // last argument.
            server.scrapNote(5, "Algebra", 11);
            Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            // "hash-9" is the value the final script must carry back to the page.
            activity.showScrapNote(new WebViewScrapNote("42", null, "hash-9", "search/42.jpg", 100, 80, null, null, null));
            ScrapNoteSearchDialogFragment sheet = await(() -> (ScrapNoteSearchDialogFragment)
                    activity.getSupportFragmentManager().findFragmentByTag(ScrapNoteSearchDialogFragment.class.getName()));
            // await returns null on timeout instead of throwing, so each result it gives is
            // asserted.
            assertNotNull(sheet);
            // The chips come back only when exactly two are shown, so the index 1 used below is in
            // range.
            ViewGroup chips = await(() -> {
                ViewGroup group = sheet.getView() == null ? null : sheet.getView().findViewById(R.id.rvWrongTag);
                return group != null && group.getChildCount() == 2 ? group : null;
            });
            // The note list loads and its first note is chosen.
            assertTrue(await(() -> sheet.getSelectedId() == 5L ? true : null));
            // "Concept" has no sub reasons: choosing it is enough.
            ((TextView) chips.getChildAt(1)).performClick();
            View create = sheet.getView().findViewById(R.id.btnCreate);
            // The button is polled because it may become enabled only after the chip click has
            // been processed.
            assertTrue(await(() -> create.isEnabled() ? true : null));
            create.performClick();

            // Other scripts can run in the web view first, so polling goes on until the last one
            // evaluated is the card notice.
            String script = await(() -> {
                String last = shadowOf(activity.getWebView()).getLastEvaluatedJavascript();
                return last != null && last.startsWith("onReviewNoteAdded(") ? last : null;
            });
            assertNotNull(script);
            assertTrue(script, script.contains(",\"hash-9\", 0, 5)"));
        }
    }

    /**
     * Reads the value before each round of 25 ms looper time plus 25 ms real sleep, for at most
     * 1200 reads (about 30 s of real time). It answers the first non-null value, or null if none
     * comes.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
