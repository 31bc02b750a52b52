/*
 * Covers an exam track's intro page and the track pager's scoring page through the shared
 * TrackSolveSteps helpers, which open a track, answer it and poll the main looper. Each test first
 * sets a signed-in user on the StubServer, then reads views that fill asynchronously from the
 * server's replies. The tests therefore wait for each list to reach its row count before
 * asserting. The scoring test needs a submitted solve before it takes the pager's third page and
 * attaches it to the activity by hand.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.tortario.punda.view.track.PundaTrackCompositionView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.mainV2.mainFeed.punda.track.solution.ui.PundaTrackSolutionActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.PundaTrackSolveActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.TrackSolveSteps;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A track screen's exam intro (an exam track's first page) and its scoring results page (the pager's third page). */
@RunWith(HostTestRunner.class)
public class ViewExamTrackIntroFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anExamTrackShowsItsGradeCutsAndComposition() throws Exception {
        try (StubServer server = new StubServer()) {
            // Sets the stub's signed-in user before any screen asks it for data.
            server.signedIn("access-7", 7, "Mina", 3);
            // Track 51 is an exam: its intro is the exam intro, with the server's grade cuts and composition.
            ViewTrackActivity track = TrackSolveSteps.openTrack(app, 51);
            // The grade-cut list is created only after the exam data arrives, so its lookup is
            // polled before its rows are counted.
            RecyclerView cuts = TrackSolveSteps.await(() -> track.findViewById(R.id.gradeCutRecyclerView));
            TrackSolveSteps.await(() -> cuts.getChildCount() == 2 ? true : null);
            assertEquals("Grade 1: 90 points", ((TextView) cuts.getChildAt(0)).getText().toString());
            assertEquals("3 questions", ((TextView) track.findViewById(R.id.problemCountText)).getText().toString());

            PundaTrackCompositionView composition = track.findViewById(R.id.compositionView);
            // Polls until the composition view has a non-empty objective title, which shows the
            // server's composition has been bound.
            assertEquals("Objective: Choice 51",
                    TrackSolveSteps.await(() -> composition.objectiveTitleTextView.getText().length() > 0
                            ? composition.objectiveTitleTextView.getText().toString() : null));
            assertEquals("Subjective: Written 51", composition.subjectiveTitleTextView.getText().toString());
            // A part's list starts folded; its title unfolds it with its tracks.
            assertEquals(View.GONE, composition.objectiveRecyclerView.getVisibility());
            // performClick runs synchronously, so the visibility changes at once, while the
            // unfolded rows still need the looper to lay out.
            composition.objectiveTitle.performClick();
            assertEquals(View.VISIBLE, composition.objectiveRecyclerView.getVisibility());
            TrackSolveSteps.await(() -> composition.objectiveRecyclerView.getChildCount() == 2 ? true : null);
            // Row index 1 is the part's second track.
            assertEquals("Track 512", ((TextView) composition.objectiveRecyclerView.getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void theScoringPageListsTheSubmittedResultsAndOpensASolution() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Track 16's questions 1601 to 1603 are answered, 1602 wrong, and submitted.
            ViewTrackActivity track = TrackSolveSteps.openTrack(app, 16);
            // Question 1602 is the one answered wrongly among 1601 to 1603.
            PundaTrackSolveActivity solve = TrackSolveSteps.startAndAnswer(track, 16, PundaTrackSolveActivity.class, 1602);
            // The solve screen sets its result once the submission is done, so waiting for it
            // means the results exist on the server before the scoring page loads.
            TrackSolveSteps.await(() -> shadowOf(solve).getResultIntent());

            // The track pager's scoring page (its third page) lists the last submission's results.
            ViewPager pager = track.findViewById(R.id.pager);
            // getItem builds a fresh fragment instead of returning the one the pager shows, so it
            // is added to the content view with commitNow to get its view synchronously for
            // requireView.
            Fragment page = ((ViewTrackActivity.ViewTrackPagerAdapter) pager.getAdapter()).getItem(2);
            assertTrue(page instanceof TrackScoringResultsFragment);
            track.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            RecyclerView results = page.requireView().findViewById(R.id.recyclerView);
            TrackSolveSteps.await(() -> results.getChildCount() == 3 ? true : null);
            // Row index 1 is question 2, the one answered wrongly.
            assertEquals("2. FAIL", ((TextView) results.getChildAt(1)).getText().toString());

            // A result's tap opens the track's solution screen at that question.
            results.getChildAt(1).performClick();
            Intent opened = TrackSolveSteps.await(() -> shadowOf(track).getNextStartedActivity());
            assertEquals(PundaTrackSolutionActivity.class.getName(), opened.getComponent().getClassName());
            // The tapped row at index 1 opens the solution at order 2, because the orders count
            // from 1.
            assertEquals(16, opened.getIntExtra("track_id", -1));
            assertEquals(2, opened.getIntExtra("first_order", -1));
        }
    }
}
