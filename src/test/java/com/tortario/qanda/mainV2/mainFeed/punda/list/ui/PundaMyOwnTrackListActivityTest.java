/*
 * One test of the own-track list. It opens the activity with no extras, waits until the list shows
 * at least three rows, and checks the screen title and the first row's title from the server. It
 * then taps the third row and checks the started ViewTrackActivity intent and its track id.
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

/** The user's own tracks (nothing in the program opens the list yet): its tracks from the server, a tapped one opens its screen. */
@RunWith(HostTestRunner.class)
public class PundaMyOwnTrackListActivityTest {

    @Test
    public void theOwnTracksAreListedAndATappedTrackOpensIt() throws Exception {
        try (StubServer server = new StubServer()) {
            PundaMyOwnTrackListActivity list = Robolectric.buildActivity(PundaMyOwnTrackListActivity.class).setup().get();
            RecyclerView tracks = list.findViewById(R.id.recyclerView);
            // The supplier answers true or null, not false, because await stops only on a value
            // that is not null.
            await(() -> tracks.getChildCount() >= 3 ? true : null);
            assertEquals(list.getString(R.string.punda_my_own_track_list_activity), list.getTitle().toString());
            assertEquals("Track 91", ((TextView) tracks.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

            // Index 2 is the third row, which the stub gives id 93.
            tracks.getChildAt(2).performClick();
            Intent opened = shadowOf(list).getNextStartedActivity();
            assertEquals(ViewTrackActivity.class.getName(), opened.getComponent().getClassName());
            // -1 is the default, so a missing track_id extra fails as -1, not as 0.
            assertEquals(93, opened.getIntExtra("track_id", -1));
        }
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Each of up to 1200 tries idles the main looper and sleeps 25 ms; on time-out it returns
        // null and does not throw.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
