/*
 * Tests the track making screen with a stub server. In one test, checking the genre row adds genre
 * 101 to the local store's track-making list, and the add-genre button then starts the tag screen.
 * In the other, pressing the button with nothing checked shows the select-genre toast and starts
 * nothing. Both tests wait for at least three rows before clicking, so the clicks act on loaded
 * data. The open, next and list helpers mirror the course test's helpers.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.make.ui;

import static com.tortario.qanda.mainV2.mainFeed.punda.ui.PundaMainFragmentTest.Poll.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Track making (opened by the punda tab's track page): a checked genre goes on to the tags; none is refused. */
@RunWith(HostTestRunner.class)
public class TrackMakingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCheckedGenreGoesOnToTheTags() throws Exception {
        try (StubServer server = new StubServer()) {
            TrackMakingActivity making = open(TrackMakingActivity.class, TrackMakingActivity.Companion.createIntent(app));
            // Three rows are enough: chapter, section and genre, the genre being child index 2.
            RecyclerView rows = list(making, R.id.recyclerView, 3);
            // Chapter 1, its section 11, the section's genre 101.
            ((CheckBox) rows.getChildAt(2).findViewById(R.id.cbSection)).performClick();
            // The checkbox click writes to the local store at once, so this assertion needs no
            // wait.
            assertEquals(java.util.List.of(101), making.getLocalStore().getTrackMakingGenreList());

            making.findViewById(R.id.btnAddGenre).performClick();
            assertEquals(TrackTagAddActivity.class.getName(), next(making).getComponent().getClassName());
        }
    }

    @Test
    public void withNoGenreTheTagsAreRefused() throws Exception {
        try (StubServer server = new StubServer()) {
            TrackMakingActivity making = open(TrackMakingActivity.class, TrackMakingActivity.Companion.createIntent(app));
            // The rows are awaited only so the click comes after the load; the list itself is not
            // used.
            list(making, R.id.recyclerView, 3);
            making.findViewById(R.id.btnAddGenre).performClick();
            // Read without polling, so the refusal toast must appear during the click itself.
            assertEquals(making.getString(R.string.alert_select_genre), ShadowToast.getTextOfLatestToast());
            // Null means that no activity was started; this is not polled, because nothing should
            // ever arrive.
            assertEquals(null, shadowOf(making).getNextStartedActivity());
        }
    }

    private static <T extends FragmentActivity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        return controller.get();
    }

    /**
     * Polls until the click's start is queued, then takes it off the queue.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** The list whose rows are at least [count]. */
    private static RecyclerView list(Activity activity, int id, int count) throws InterruptedException {
        return await(() -> {
            RecyclerView list = activity.findViewById(id);
            // A list that is not yet inflated counts as not ready.
            return list != null && list.getChildCount() >= count ? list : null;
        });
    }
}
