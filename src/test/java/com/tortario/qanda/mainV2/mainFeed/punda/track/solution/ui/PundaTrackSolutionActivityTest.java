/*
 * Both tests first answer track 15 through TrackSolveSteps, with question 1502 answered wrong. The
 * first test hands the solve screen's result back to the track screen, which switches to the
 * report page. It then taps the second of three result rows and builds the solution screen from
 * the intent that started, checking the question's source, its order and the drawer's title. The
 * second test builds the solution screen directly for question 3 and checks the chat intent that
 * the ask button starts. TrackSolveSteps.await answers null on timeout without failing, so a
 * timeout shows up later as a mismatch or a NullPointerException.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.solution.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.tortario.punda.view.PundaQuestionView;
import com.tortario.punda.view.SolutionQuestionDrawerLayout;
import com.tortario.punda.view.track.TrackReportQuestionResultsView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.chat.ui.ChatActivity;
import com.tortario.qanda.data.qna.model.NewQuestionDto;
import com.tortario.qanda.domain.qna.model.QuestionRequestType;
import com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.PundaTrackSolveActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.TrackSolveSteps;
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A track's solution screen, opened from a row of the solved track's report tab. */
@RunWith(HostTestRunner.class)
public class PundaTrackSolutionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aReportRowOpensTheSolutionOfThatQuestion() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Track 15's questions 1501 to 1503 are answered, 1502 wrong, and submitted: the track shows its report.
            ViewTrackActivity track = TrackSolveSteps.openTrack(app, 15);
            // 1502 is the question that gets the wrong choice; the others get their right ones.
            PundaTrackSolveActivity solve = TrackSolveSteps.startAndAnswer(track, 15, PundaTrackSolveActivity.class, 1502);
            // The result intent is set only once the solve screen has submitted.
            Intent submitted = TrackSolveSteps.await(() -> shadowOf(solve).getResultIntent());
            // Hands the result to the track screen as if the solve screen it had started had
            // returned; the track screen reacts by showing its report.
            shadowOf(track).receiveResult(solve.getIntent(), Activity.RESULT_OK, submitted);
            ViewPager pager = track.findViewById(R.id.pager);
            // Page index 1 is the report tab.
            TrackSolveSteps.await(() -> pager.getCurrentItem() == 1 ? true : null);
            RecyclerView results = ((TrackReportQuestionResultsView) track.findViewById(R.id.questionResultsView)).recyclerView;
            // One result row for each of the three questions.
            TrackSolveSteps.await(() -> results.getChildCount() == 3 ? true : null);

            // The second result's tap opens the track's solution screen at question 2: its question and the wrong mark.
            results.getChildAt(1).performClick();
            // Not polled, so the solution screen must start within the row's click.
            Intent opened = shadowOf(track).getNextStartedActivity();
            assertEquals(PundaTrackSolutionActivity.class.getName(), opened.getComponent().getClassName());
            PundaTrackSolutionActivity solution = Robolectric.buildActivity(PundaTrackSolutionActivity.class, opened).setup().get();
            PundaQuestionView question = solution.findViewById(R.id.questionView);
            // A null question maps to null to keep waiting; once the question loads, its source
            // text is read.
            assertEquals("Source 1502", TrackSolveSteps.await(() -> question.getQuestion() == null ? null : question.getTvSource().getText().toString()));
            // The order text is the question's position in the track, 2, not its id.
            assertEquals("2", question.getTvOrder().getText().toString());
            // The track (its title) loads apart from the questions.
            SolutionQuestionDrawerLayout drawer = solution.findViewById(R.id.solutionDrawer);
            // Polled on its own, because the track's title arrives by a separate load from the
            // questions.
            assertEquals("Track 15", TrackSolveSteps.await(drawer::getTitle));
        }
    }

    @Test
    public void theAskButtonOpensTheChatRoomWithTheQuestionsPicture() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            ViewTrackActivity track = TrackSolveSteps.openTrack(app, 15);
            PundaTrackSolveActivity solve = TrackSolveSteps.startAndAnswer(track, 15, PundaTrackSolveActivity.class, 1502);
            // Awaited only so the submission finishes before the solution screen opens; the result
            // itself is not used.
            TrackSolveSteps.await(() -> shadowOf(solve).getResultIntent());
            PundaTrackSolutionActivity solution = Robolectric.buildActivity(PundaTrackSolutionActivity.class,
                    PundaTrackSolutionActivity.Companion.newIntent(app, 15, 3, false)).setup().get();
            PundaQuestionView question = solution.findViewById(R.id.questionView);
            // Waits until question 3 has loaded, so that the ask button has a question to send.
            TrackSolveSteps.await(question::getQuestion);

            // Asking about question 3 opens the chat room with its picture's key, as a quiz question.
            solution.findViewById(R.id.askQuestionButton).performClick();
            Intent chat = TrackSolveSteps.await(() -> shadowOf(solution).getNextStartedActivity());
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            // The chat screen receives the question as a NewQuestionDto under the "question"
            // extra.
            NewQuestionDto asked = chat.getParcelableExtra("question");
            assertEquals("question-1503", asked.getImageKey());
            assertEquals(QuestionRequestType.PUNDA, asked.getRequestType());
        }
    }
}
