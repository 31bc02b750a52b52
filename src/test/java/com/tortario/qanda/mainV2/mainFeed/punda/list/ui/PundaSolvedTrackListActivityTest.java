/*
 * Checks the solved-track list screen against a stub server that already holds the user's
 * submissions. solve posts answers straight to the server over HTTP before the activity is built,
 * so the first load already contains those tracks. The test then waits for the rows, switches to
 * the third tab and taps the remaining row to check the started intent. title and await work as in
 * the other list tests: row text by layout position, and looper polling capped at 30 s.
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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The solved tracks (nothing in the program opens the list yet): the submitted tracks by tab, a tapped one opens its screen. */
@RunWith(HostTestRunner.class)
public class PundaSolvedTrackListActivityTest {

    @Test
    public void theSolvedTracksAreListedByTabAndATappedTrackOpensIt() throws Exception {
        try (StubServer server = new StubServer()) {
            // Both submissions happen before the activity exists, so its first fetch already sees
            // tracks 11 and 51.
            solve(server, 11);
            solve(server, 51);
            PundaSolvedTrackListActivity list = Robolectric.buildActivity(PundaSolvedTrackListActivity.class).setup().get();
            RecyclerView tracks = list.findViewById(R.id.recvSolvedTrack);
            // All submitted tracks show on the first tab: two rows, ordered 11 then 51.
            await(() -> tracks.getChildCount() == 2 ? true : null);
            assertEquals("Track 11", title(tracks, 0));
            assertEquals("Track 51", title(tracks, 1));

            // Only track 51 is expected under the third tab, so the grouping by tab is decided
            // from what the server returns for each track.
            list.findViewById(R.id.tabThird).performClick();
            await(() -> tracks.getChildCount() == 1 ? true : null);
            assertEquals("Track 51", title(tracks, 0));

            // The only row left is track 51, so its id is the extra the started intent must carry.
            tracks.getChildAt(0).performClick();
            Intent opened = shadowOf(list).getNextStartedActivity();
            assertEquals(ViewTrackActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(51, opened.getIntExtra("track_id", -1));
        }
    }

    /** Submits the track's first question (its track screen's submission). */
    private static void solve(StubServer server, int track) throws Exception {
        // The request goes to the stub server's track solve endpoint for the given track id.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "track/track/" + track + "/solve/").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream body = post.getOutputStream()) {
            // The body is a JSON array with one answer whose question id is track * 100 + 1: track
            // 11 gives 1101 and track 51 gives 5101, each answered "2".
            body.write(("[{\"id\":" + (track * 100 + 1) + ",\"answer\":\"2\"}]").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and blocks for the reply; any status other than 200
        // fails the test here, before the list is opened.
        assertEquals(200, post.getResponseCode());
        post.disconnect();
    }

    private static String title(RecyclerView tracks, int position) {
        return ((TextView) tracks.getChildAt(position).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // At most 1200 rounds of idle plus a 25 ms sleep, about 30 s; null is returned on timeout
        // without failing.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
