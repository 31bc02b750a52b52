/*
 * Checks that the review note's note screen recovers when its pages fail to load, using a stub
 * server whose pages endpoint is switched down and then back up. The test seeds one note with one
 * page and opens ReviewNoteActivity with the note name, page count and page index extras. It waits
 * for the error view, restores the endpoint and clicks retry. The header turning to the
 * incorrect-result string shows that the pages loaded, and at that point the error view must be
 * gone.
 */
package com.tortario.qanda.reviewnote.note.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/** The review note's note screen when the note's pages fail to load. */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the note screen records its pages' strokes into Pictures
public class ReviewNotePagesErrorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoadsThePages() throws Exception {
        try (StubServer server = new StubServer()) {
            server.reviewNote(1, "Math mistakes", "#FF7043").reviewNotePage(1, 11, "Quadratic roots", false);
            // While this endpoint is down, the screen's first pages request fails, and that
            // failure is what brings up the error view.
            server.down("GET /note-service/api/v1/users/me/notes/1/pages", true);
            ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000); // room for the note's drawings
            Intent intent = new Intent(app, ReviewNoteActivity.class)
                    .putExtra("noteName", "notes/1").putExtra("pageCount", 1).putExtra("pageIndex", 0);
            ReviewNoteActivity note = Robolectric.buildActivity(ReviewNoteActivity.class, intent).setup().get();
            View error = note.findViewById(R.id.error);
            await(() -> error.getVisibility() == View.VISIBLE);

            // The endpoint comes back up before the click so that the retry's request succeeds.
            server.down("GET /note-service/api/v1/users/me/notes/1/pages", false);
            note.findViewById(R.id.retry_button).performClick();
            TextView header = note.findViewById(R.id.tv_header);
            // The seeded page was added with false, and the header shows the incorrect-result
            // string once that page is loaded.
            await(() -> header.getText().toString().equals(app.getString(R.string.problem_result_incorrect)));
            assertEquals(View.GONE, error.getVisibility());
        }
    }

    private interface Condition {
        boolean holds();
    }

    /** Lets the screen load until the condition holds (or 30 s have passed). */
    private static void await(Condition condition) throws InterruptedException {
        // Each of up to 1200 rounds idles the main looper and then sleeps 25 ms, so a condition
        // that never holds fails only after at least 1200 × 25 ms = 30 s of sleeping.
        for (int i = 0; i < 1200 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The condition is checked once more after the loop, so one that came true during the last
        // round still passes.
        if (!condition.holds()) throw new AssertionError("not shown in time");
    }
}
