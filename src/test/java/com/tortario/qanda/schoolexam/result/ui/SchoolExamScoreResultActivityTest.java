/*
 * Checks that SchoolExamScoreResultActivity shows its error view when its track fails to load, and
 * that the retry button then loads the report. The test seeds the stub server with a two-problem
 * track and posts an answer sheet over plain HTTP before the screen exists. It takes the track's
 * GET route down for the first load and brings it back before the retry. Progress is polled
 * through the activity's view binding with await. The two PDF shadows declared by
 * SchoolExamNoteActivityTest are installed for every test in the class.
 */
package com.tortario.qanda.schoolexam.result.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.domain.problemsolving.model.ProblemContent;
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivityTest;
import com.tortario.stub.StubServer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The school exam's score result, opened as the note's report menu opens it (SchoolExamNoteActivity.launchScoreResult). */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SchoolExamNoteActivityTest.BlankPdfRenderer.class, SchoolExamNoteActivityTest.BlankPdfPage.class})
public class SchoolExamScoreResultActivityTest {

    @Test
    public void aTrackThatFailsToLoadShowsTheErrorViewWhoseRetryShowsTheReport() throws Exception {
        try (StubServer server = new StubServer()) {
            server.schoolExamTrack("t5", "Final", 2);
            // The answer sheet is posted straight to the stub before the activity is built, so it
            // is already part of the server's state when the screen asks for its data.
            HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "school-exam-service/v1/tracks/t5/answerSheets").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.getOutputStream().write(("{\"answers\":[{\"problem\":\"tracks/t5/problems/1\",\"duration\":\"0s\",\"inputAnswers\":[\"2\"],"
                    + "\"metadata\":{\"userUnknown\":false}}]}").getBytes(StandardCharsets.UTF_8));
            // Asserting 200 here makes a rejected sheet fail at this point, not later as a report
            // that never appears.
            assertEquals(200, post.getResponseCode());
            // Only the track's GET is taken down; the answer sheet route stays served.
            server.down("GET /school-exam-service/v1/tracks/t5", true);

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolExamScoreResultActivity.class)
                    .putExtra("problemContents", new ProblemContent.SchoolExam("t5"))
                    .putExtra("entryPoint", "study_tab")
                    .putExtra("fromSubmit", false);
            // setup() runs the lifecycle, so the first load starts at once and hits the downed
            // route.
            SchoolExamScoreResultActivity score = Robolectric.buildActivity(SchoolExamScoreResultActivity.class, intent).setup().get();
            View error = score.getBinding().error.getRoot();
            await(() -> error.getVisibility() == View.VISIBLE ? true : null);

            // The route must be back up before the retry click, or the retry would fail the same
            // way.
            server.down("GET /school-exam-service/v1/tracks/t5", false);
            score.getBinding().error.btnRetry.performClick();
            // "Final" is the name given in schoolExamTrack, so seeing it in the report's title
            // shows the retried load used that track.
            await(() -> "Final".contentEquals(score.getBinding().layoutReport.title.getText()) ? true : null);
            // The hidden error view is awaited separately, so the test does not depend on both
            // changes landing in the same frame.
            await(() -> error.getVisibility() != View.VISIBLE ? true : null);
        }
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Each of up to 1200 rounds reads the value, then idles the main looper and sleeps 25 ms.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Unlike the other awaits, this one throws on timeout, so callers need no assertion on the
        // result.
        if (result == null) throw new AssertionError("not reached in 10 s");
        return result;
    }
}
