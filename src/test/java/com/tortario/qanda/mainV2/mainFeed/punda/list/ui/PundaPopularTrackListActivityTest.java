/*
 * Drives the popular-track list screen against a local stub server under Robolectric. The single
 * test builds the activity and polls with await until the first tab's rows are bound. It then
 * switches tabs, waits for that tab's rows, taps a row and inspects the intent the activity
 * started. title reads a row's title text, and await pumps the main looper between checks so
 * replies handed back to the main thread get delivered.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The popular tracks (nothing in the program opens the list yet): the tracks of each tab, a tapped one opens its screen. */
@RunWith(HostTestRunner.class)
public class PundaPopularTrackListActivityTest {

    @Test
    public void thePopularTracksAreListedByTabAndATappedTrackOpensIt() throws Exception {
        // try-with-resources closes the stub server when the test ends, whether it passes or
        // fails.
        try (StubServer server = new StubServer()) {
            PundaPopularTrackListActivity list = Robolectric.buildActivity(PundaPopularTrackListActivity.class).setup().get();
            RecyclerView tracks = list.findViewById(R.id.recyclerView);
            // The lambda answers null until exactly three rows are laid out, which keeps await
            // looping; true ends the wait.
            await(() -> tracks.getChildCount() == 3 ? true : null);
            assertEquals("Track 31", title(tracks, 0));

            list.findViewById(R.id.secondTab).performClick();
            // Checking the first title as well as the count matters: right after the click the
            // first tab's three rows are still attached, so waiting on the count alone could pass
            // before the second tab's data arrives.
            await(() -> tracks.getChildCount() == 3 && "Track 57".equals(title(tracks, 0)) ? true : null);
            assertEquals("Track 59", title(tracks, 2));

            // Row 1 sits between Track 57 and Track 59, so the started intent is expected to carry
            // track id 58.
            tracks.getChildAt(1).performClick();
            Intent opened = shadowOf(list).getNextStartedActivity();
            assertEquals(ViewTrackActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(58, opened.getIntExtra("track_id", -1));
        }
    }

    /**
     * getChildAt indexes attached row views by layout order, so this only works for rows currently
     * on screen.
     */
    private static String title(RecyclerView tracks, int position) {
        return ((TextView) tracks.getChildAt(position).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Each round reads the value first, then idles the looper and sleeps 25 ms; 1200 rounds of
        // 25 ms is the 30 s cap. On timeout null comes back, and the callers here ignore the
        // result, so the assertions that follow report the failure.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
