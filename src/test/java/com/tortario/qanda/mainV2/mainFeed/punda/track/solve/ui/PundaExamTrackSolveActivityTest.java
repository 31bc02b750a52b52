package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.punda.view.AnswerChoiceLayout;
import com.tortario.punda.view.AnswerChoiceSolveView;
import com.tortario.punda.view.PundaQuestionView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity;
import com.tortario.stub.StubServer;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** An exam track's solve screen, opened by the track screen's start button: its timed questions, then the submission. */
@RunWith(HostTestRunner.class)
public class PundaExamTrackSolveActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anExamTracksStartButtonOpensTheExamScreenAndFinishingSubmitsIt() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            shadowOf(app).getNextStartedActivity();

            // Track 51 is an exam of ten minutes.
            ViewTrackActivity track = Robolectric.buildActivity(ViewTrackActivity.class, ViewTrackActivity.Companion.createIntent(app, 51))
                    .setup().get();
            View start = track.findViewById(R.id.btnStart);
            await(() -> start.getVisibility() == View.VISIBLE && start.hasOnClickListeners() ? true : null);
            start.performClick();
            Intent opened = shadowOf(track).getNextStartedActivity();
            assertEquals(PundaExamTrackSolveActivity.class.getName(), opened.getComponent().getClassName());

            PundaExamTrackSolveActivity solve = Robolectric.buildActivity(PundaExamTrackSolveActivity.class, opened).setup().get();
            PundaQuestionView question = solve.findViewById(R.id.questionView);
            RecyclerView choices = ((AnswerChoiceSolveView) solve.findViewById(R.id.answerChoiceView)).recyclerView;
            // The questions 5101 to 5103, the answer of question q being choice q % 4 + 1; the last one is answered wrong.
            for (int id = 5101; id <= 5103; id++) {
                int shown = id;
                RecyclerView.ViewHolder answer = await(() -> question.getQuestion() != null && question.getQuestion().getId() == shown
                        ? choices.findViewHolderForAdapterPosition(shown == 5103 ? 0 : shown % 4) : null);
                ((AnswerChoiceLayout) answer.itemView.findViewById(R.id.answer_choice)).parentLayout.performClick();
                // The solve button takes one click a second.
                Thread.sleep(1100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                solve.findViewById(R.id.btnSolve).performClick();
            }

            // The last answer submits the exam: after its report the screen closes as submitted, two answers judged right.
            await(() -> solve.isFinishing() ? true : null);
            assertEquals(Activity.RESULT_OK, shadowOf(solve).getResultCode());
            assertTrue(shadowOf(solve).getResultIntent().getBooleanExtra("is_submitted", false));
            String report;
            try (InputStream in = new URL(server.baseUrl() + "track/report/51/last_history/").openStream()) {
                report = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertEquals(2, report.split("\"result\":\"SOLVE\"", -1).length - 1);
            assertEquals(1, report.split("\"result\":\"FAIL\"", -1).length - 1);
        }
    }

    /** Runs the main looper (its clock too) until the value is there (10 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 400 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
