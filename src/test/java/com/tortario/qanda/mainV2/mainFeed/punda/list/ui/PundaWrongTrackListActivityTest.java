/*
 * Covers two history lists: the wrong-answer track list and the liked-question list. open builds
 * and sets up an activity from an intent. list polls until a RecyclerView has enough rows, and
 * next polls for the activity the screen started. Polling goes through the await imported from
 * another test class rather than a local copy. The second test overrides one stub route to return
 * an empty array, so the liked screen's empty state can be checked.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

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

/**
 * The history page's lists: the wrong-answer tracks (a tapped one opens it) and the liked questions, whose empty list
 * shows its empty state instead of the categories.
 */
@RunWith(HostTestRunner.class)
public class PundaWrongTrackListActivityTest {

    @Test
    public void theWrongTracksAreListedAndATappedOneOpens() throws Exception {
        try (StubServer server = new StubServer()) {
            // The wrong-track screen needs no extras, so a plain explicit intent is enough.
            PundaWrongTrackListActivity wrong = open(PundaWrongTrackListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PundaWrongTrackListActivity.class));
            // Waits until the list has at least two rows; the assertions below read rows 0 and 1.
            RecyclerView rows = list(wrong, R.id.recyclerView, 2);
            assertEquals("Wrong track 71", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
            // Row 0 is wrong track 71, so tapping row 1 is expected to open track 72.
            rows.getChildAt(1).performClick();
            Intent opened = next(wrong);
            assertEquals(com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity.class.getName(),
                    opened.getComponent().getClassName());
            assertEquals(72, opened.getIntExtra("track_id", -1));
        }
    }

    @Test
    public void anEmptyLikedListShowsItsEmptyState() throws Exception {
        try (StubServer server = new StubServer()) {
            // This route replaces the stub's liked list with an empty JSON array, so the screen
            // receives no questions.
            server.route("GET /history/question/liked/", request -> new StubServer.Reply(200, "[]"));
            PundaLikedQuestionListActivity liked = open(PundaLikedQuestionListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PundaLikedQuestionListActivity.class));
            // Polls until the empty layout turns visible and hands that view back.
            View empty = await(() -> {
                View view = liked.findViewById(R.id.emptyLayout);
                return view.getVisibility() == View.VISIBLE ? view : null;
            });
            assertEquals(View.VISIBLE, empty.getVisibility());
            // With nothing liked, the category strip is hidden while the empty state shows.
            assertEquals(View.GONE, liked.findViewById(R.id.likeQuestionCategory).getVisibility());
        }
    }

    private static <T extends FragmentActivity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup moves the activity through create, start and resume, so its views exist and
        // loading has begun.
        controller.setup();
        return controller.get();
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so repeated calls yield later
        // starts; polling covers a start that happens after the click returns.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** The list whose rows are at least [count]. */
    private static RecyclerView list(Activity activity, int id, int count) throws InterruptedException {
        return await(() -> {
            // The view is looked up on every poll and null-checked, so the wait also covers a list
            // that is not inflated yet.
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getChildCount() >= count ? list : null;
        });
    }
}
