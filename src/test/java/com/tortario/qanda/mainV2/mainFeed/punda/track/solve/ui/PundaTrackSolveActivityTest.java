/*
 * Tests the track solve screen against a stub server. The first test answers track 12 correctly
 * through TrackSolveSteps, then checks the result it sets and the stub's stored report. The second
 * test builds the screen for track 13 directly, answers only question 1301, submits from the
 * drawer with two questions unsolved, and skips those in the alert. It then checks that the report
 * holds a single result. Both tests read the report straight from the stub over HTTP, bypassing
 * the app, and count matches by splitting the JSON text.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui;

import static com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.TrackSolveSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.punda.view.AnswerChoiceLayout;
import com.tortario.punda.view.AnswerChoiceSolveView;
import com.tortario.punda.view.PundaQuestionView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.stub.StubServer;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A track's solve screen, opened by the track screen's start button: its questions one by one, then the submission. */
@RunWith(HostTestRunner.class)
public class PundaTrackSolveActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theStartButtonOpensTheFirstQuestionAndTheAnswersAreSubmitted() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Track 12 holds the questions 1201 to 1203, all answered right.
            PundaTrackSolveActivity solve = TrackSolveSteps.startAndAnswer(TrackSolveSteps.openTrack(app, 12), 12,
                    PundaTrackSolveActivity.class, 0);

            // The last answer submits the track: the server judged all three right, and the screen reports it submitted.
            await(() -> shadowOf(solve).getResultIntent());
            assertEquals(Activity.RESULT_OK, shadowOf(solve).getResultCode());
            assertTrue(shadowOf(solve).getResultIntent().getBooleanExtra("is_submitted", false));
            String report;
            // The report is read from the stub's own route, not through the app.
            try (InputStream in = new URL(server.baseUrl() + "track/report/12/last_history/").openStream()) {
                report = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
            // every match, even one at the very end; for example, "aXbX" split on X gives 3
            // pieces, which means 2 matches.
            assertEquals(3, report.split("\"result\":\"SOLVE\"", -1).length - 1);
        }
    }

    @Test
    public void submittingWithUnsolvedQuestionsAsksFirstAndSkippedOnesStayOut() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Signed in separately, because this test builds the solve screen without going
            // through the track screen.
            TrackSolveSteps.signIn(app);

            PundaTrackSolveActivity solve = Robolectric.buildActivity(PundaTrackSolveActivity.class,
                    PundaTrackSolveActivity.Companion.createIntent(app, 13, null)).setup().get();
            PundaQuestionView question = solve.findViewById(R.id.questionView);
            RecyclerView choices = ((AnswerChoiceSolveView) solve.findViewById(R.id.answerChoiceView)).recyclerView;
            // Question 1301 answered (choice 2), then the drawer's submit with 1302 and 1303 unsolved.
            RecyclerView.ViewHolder answer = await(() -> question.getQuestion() != null && question.getQuestion().getId() == 1301
                    ? choices.findViewHolderForAdapterPosition(1) : null);
            ((AnswerChoiceLayout) answer.itemView.findViewById(R.id.answer_choice)).parentLayout.performClick();
            solve.findViewById(R.id.btnSolve).performClick();
            // Question 1302 showing proves the solve button moved on after the single answer.
            await(() -> question.getQuestion().getId() == 1302 ? true : null);
            solve.findViewById(R.id.solveDrawer).findViewById(R.id.button).performClick();

            // The alert asks about the two unsolved questions; skipping them submits only 1301 and closes the screen.
            Dialog alert = ShadowDialog.getLatestDialog();
            RecyclerView options = alert.findViewById(R.id.recycler_view);
            // Two option rows, one for each unsolved question, 1302 and 1303.
            await(() -> options.getChildCount() == 2 ? true : null);
            options.getChildAt(0).findViewById(R.id.checkbox_border).performClick();
            await(() -> solve.isFinishing() ? true : null);
            assertTrue(shadowOf(solve).getResultIntent().getBooleanExtra("is_submitted", false));
            String report;
            try (InputStream in = new URL(server.baseUrl() + "track/report/13/last_history/").openStream()) {
                report = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The trailing comma keeps an order such as 10 or 11 from matching.
            assertTrue(report.contains("\"order\":1,"));
            // Exactly one result key, so only the answered question was submitted.
            assertEquals(1, report.split("\"result\":", -1).length - 1);
        }
    }
}
