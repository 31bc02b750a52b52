/*
 * Opens a today section's track list with an intent built by the activity's own factory, carrying
 * section id 4 and its title. The test polls until the rows from the stub server are bound, checks
 * the screen title and the first row, then taps a row and reads the intent that was started. await
 * pumps the main looper so network results delivered to the main thread get applied.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;

/** A today section's track list (the section's "more"): its tracks from the server, a tapped one opens its screen. */
@RunWith(HostTestRunner.class)
public class PundaTrackListOfTodayActivityTest {

    /**
     * The Robolectric application is the context used to build the activity's intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSectionsTracksAreListedAndATappedTrackOpensIt() throws Exception {
        try (StubServer server = new StubServer()) {
            // Section id 4 and title "Section 4" go into the intent; the title check below shows
            // the screen takes its title from that extra.
            PundaTrackListOfTodayActivity list = Robolectric.buildActivity(PundaTrackListOfTodayActivity.class,
                    PundaTrackListOfTodayActivity.Companion.createIntent(app, 4, "Section 4")).setup().get();
            RecyclerView tracks = list.findViewById(R.id.recyclerView);
            // At least three rows, not exactly three, because the test only needs the rows it taps
            // or reads.
            await(() -> tracks.getChildCount() >= 3 ? true : null);
            assertEquals("Section 4", list.getTitle().toString());
            assertEquals("Track 41", ((TextView) tracks.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

            // Row 0 is Track 41, so the third row is expected to open track 43.
            tracks.getChildAt(2).performClick();
            Intent opened = shadowOf(list).getNextStartedActivity();
            assertEquals(ViewTrackActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(43, opened.getIntExtra("track_id", -1));
        }
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Reads the value before each round; 1200 rounds with a 25 ms sleep cap the wait at about
        // 30 s, and null is returned on timeout.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
