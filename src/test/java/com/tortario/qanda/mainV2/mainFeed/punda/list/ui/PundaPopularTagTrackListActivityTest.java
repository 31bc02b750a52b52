/*
 * One test of a popular tag's track list. A tag made from JSON is packed into the activity's
 * intent; the first tab shows three tracks, and tapping the second tab swaps in two others.
 * Tapping the second of those starts ViewTrackActivity with that track's id. await polls the main
 * looper until a row count is reached.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.tortario.punda.entity.PundaTag;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A popular tag's tracks (nothing in the program opens the list yet): the tag's tracks by tab, a tapped one opens its screen. */
@RunWith(HostTestRunner.class)
public class PundaPopularTagTrackListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTagsTracksAreListedByTabAndATappedTrackOpensIt() throws Exception {
        try (StubServer server = new StubServer()) {
            // Gson builds the tag from JSON with id 2 and the name that the screen then uses as
            // its title.
            PundaTag tag = new Gson().fromJson("{\"id\":2,\"name\":\"Tag 2\"}", PundaTag.class);
            PundaPopularTagTrackListActivity list = Robolectric.buildActivity(PundaPopularTagTrackListActivity.class,
                    PundaPopularTagTrackListActivity.Companion.createIntent(app, tag)).setup().get();
            RecyclerView tracks = list.findViewById(R.id.recyclerView);
            // An exact count of 3 marks that the first tab's tracks are all bound.
            await(() -> tracks.getChildCount() == 3 ? true : null);
            assertEquals("Tag 2", list.getTitle().toString());
            assertEquals("Track 52", title(tracks, 2));

            list.findViewById(R.id.secondTab).performClick();
            // The count falling from 3 to 2 is the sign that the second tab's tracks have replaced
            // the first tab's.
            await(() -> tracks.getChildCount() == 2 ? true : null);
            assertEquals("Track 21", title(tracks, 0));
            assertEquals("Track 22", title(tracks, 1));

            // Row 1 is the second track of the second tab, so the started screen gets id 22.
            tracks.getChildAt(1).performClick();
            Intent opened = shadowOf(list).getNextStartedActivity();
            assertEquals(ViewTrackActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(22, opened.getIntExtra("track_id", -1));
        }
    }

    private static String title(RecyclerView tracks, int position) {
        // Reads the title of the row at that position among the laid-out children.
        return ((TextView) tracks.getChildAt(position).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Up to 1200 tries, each idling the main looper and sleeping 25 ms; on time-out it returns
        // null.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
