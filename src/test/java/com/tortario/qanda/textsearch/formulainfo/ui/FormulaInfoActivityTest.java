/*
 * Drives FormulaInfoActivity on the Robolectric host against a StubServer that each test opens in
 * try-with-resources. open builds the launch intent with the activity's own factory, passing the
 * arguments a text search result row passes, and runs it through setup. await then runs the main
 * looper until the views filled by the server's answer appear. Clicks are checked through the
 * shadow's queue of started activities, one intent per click in click order.
 */
package com.tortario.qanda.textsearch.formulainfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.zoom.ui.ZoomableImageActivity;
import com.tortario.stub.StubServer;
import java.util.HashMap;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The formula info screen (FormulaInfoActivity), opened as the text search's result rows open it: the server's
 * formula note with its related concept and the other formulas of that concept; a formula the server does not know
 * shows the error page.
 */
@RunWith(HostTestRunner.class)
public class FormulaInfoActivityTest {

    /**
     * The application context Robolectric creates for the test; createIntent takes it as its
     * Context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aResultRowShowsTheServersFormulaWithItsRelatedFormulas() throws Exception {
        try (StubServer server = new StubServer()) {
            // f1 and f2 belong to concept c1, f3 to c9, so opening f1 should list only f2: f1
            // itself and the formula of another concept are both left out.
            server.concept("c1", "Quadratic equations", "Math I").formulaNote("f1", "Quadratic formula", "c1")
                    .formulaNote("f2", "Discriminant", "c1").formulaNote("f3", "Vieta's formulas", "c9");
            FormulaInfoActivity formula = open("f1", "Quadratic formula");
            assertEquals("Quadratic formula", ((TextView) formula.findViewById(R.id.toolbar_title)).getText().toString());
            RecyclerView related = formula.findViewById(R.id.recycler_view);
            // The related rows exist only after the server has answered, so the test waits for the
            // first one and keeps it to click later.
            View other = await(() -> related.getChildCount() > 0 ? related.getChildAt(0) : null);
            assertEquals("only the concept's other formula", 1, related.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, formula.findViewById(R.id.ll_another_formula).getVisibility());

            // getNextStartedActivity removes the intent it returns, so each read below must follow
            // its own click: related row, then concept title, then image.
            other.performClick();
            Intent next = shadowOf(formula).getNextStartedActivity();
            assertEquals("f2", next.getStringExtra("formulaId"));
            formula.findViewById(R.id.title_text).performClick();
            assertEquals("c1", shadowOf(formula).getNextStartedActivity().getStringExtra("conceptId"));
            // The picture opens alone in the zoom screen, which offers its download.
            formula.findViewById(R.id.iv_formula_image).performClick();
            Intent zoom = shadowOf(formula).getNextStartedActivity();
            assertEquals(ZoomableImageActivity.class.getName(), zoom.getComponent().getClassName());
            assertNotNull(zoom.getParcelableExtra("zoomableImage"));
            assertTrue(zoom.getBooleanExtra("useDownload", false));
        }
    }

    @Test
    public void aFormulaTheServerDoesNotKnowShowsTheErrorPage() throws Exception {
        // Nothing is registered on this server, so any formula id it is asked for is unknown.
        try (StubServer server = new StubServer()) {
            FormulaInfoActivity formula = open("f404", "Unknown");
            View error = formula.findViewById(R.id.error);
            // The error view turns visible only once the failed load comes back, so a single check
            // right after setup could miss it.
            assertNotNull(await(() -> error.getVisibility() == View.VISIBLE ? error : null));
        }
    }

    /**
     * The formula name goes in twice, as the name argument and as the "keyword" extra; setup runs
     * the activity up to resumed, so its views exist on return.
     */
    private FormulaInfoActivity open(String id, String name) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("keyword", name);
        return Robolectric.buildActivity(FormulaInfoActivity.class,
                FormulaInfoActivity.Companion.createIntent(app, id, name, true, "text_search_result", extras)).setup().get();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The condition assigns and tests result before each round, so a value already present
        // returns without running the looper; 1200 rounds of 25 ms make the 30 s bound.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            // idle runs the tasks queued on the main looper, delivering posted answers; the sleep
            // leaves time for background threads to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
