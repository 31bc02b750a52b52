/*
 * Tests the best-trainers screen and a trainer's track page under Robolectric against a
 * StubServer. Each test runs inside try-with-resources, so the stub is closed even when an
 * assertion fails. Screens are built and set up by open. The helpers list and next then idle the
 * main looper through the shared Poll.await until the server's rows are laid out or a launch is
 * recorded. The first test follows the intent that a tapped row starts into the trainer's page;
 * the second opens that page directly for trainer 9 and waits for the retry toast.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.trainer.ui;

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

/** The best trainers (the punda track page's "more"): a tapped trainer's page with its tracks; an unknown one. */
@RunWith(HostTestRunner.class)
public class BestTrainerMoreActivityTest {

    /**
     * Application context used to build the screens' intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTappedTrainerOpensItsTracks() throws Exception {
        try (StubServer server = new StubServer()) {
            BestTrainerMoreActivity trainers = open(BestTrainerMoreActivity.class, BestTrainerMoreActivity.Companion.createIntent(app));
            // Waits for at least two laid-out rows, so index 1 below is the second trainer.
            RecyclerView rows = list(trainers, R.id.recyclerView, 2);
            assertEquals("Trainer 2", ((TextView) rows.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
            // The shadow records the launch instead of starting it, so the tap yields an intent
            // that next picks up.
            rows.getChildAt(1).performClick();
            Intent opened = next(trainers);
            assertEquals(TrackSubjectListActivity.class.getName(), opened.getComponent().getClassName());

            // The captured intent is what builds the trainer's page, so the extras set by the
            // tapped row are the ones the page reads.
            TrackSubjectListActivity page = open(TrackSubjectListActivity.class, opened);
            RecyclerView tracks = list(page, R.id.recyclerView, 2);
            assertEquals("Trainer 2", ((TextView) page.findViewById(R.id.tvName)).getText().toString());
            assertEquals("Track 22", ((TextView) tracks.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        }
    }

    @Test
    public void anUnknownTrainersPageSaysSo() throws Exception {
        try (StubServer server = new StubServer()) {
            // Trainer id 9 is the test's unknown trainer, so the page gets no data to show.
            TrackSubjectListActivity page = open(TrackSubjectListActivity.class, TrackSubjectListActivity.Companion.createIntent(app, 9));
            String retry = page.getString(R.string.error_retry);
            // The supplier answers null until the latest toast holds the retry text; after the 30
            // s limit await yields null and the assertion fails.
            assertEquals(retry, await(() -> retry.equals(ShadowToast.getTextOfLatestToast()) ? retry : null));
        }
    }

    /**
     * setup drives the activity through create, start and resume, so its views exist and its loads
     * have begun when it is returned.
     */
    private static <T extends FragmentActivity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        return controller.get();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each recorded launch
     * is returned once.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** The list whose rows are at least [count]. */
    private static RecyclerView list(Activity activity, int id, int count) throws InterruptedException {
        // Answers null while the view is missing or has fewer laid-out children than count, so
        // more rows also pass.
        return await(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getChildCount() >= count ? list : null;
        });
    }
}
