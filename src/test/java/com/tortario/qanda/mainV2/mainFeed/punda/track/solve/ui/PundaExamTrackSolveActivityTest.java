package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui;

import static com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.TrackSolveSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import com.tortario.qanda.HostTestRunner;
import com.tortario.stub.StubServer;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** An exam track's solve screen, opened by the track screen's start button: its timed questions, then the submission. */
@RunWith(HostTestRunner.class)
public class PundaExamTrackSolveActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anExamTracksStartButtonOpensTheExamScreenAndFinishingSubmitsIt() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Track 51 is an exam of ten minutes: its questions 5101 to 5103, the last one answered wrong.
            PundaExamTrackSolveActivity solve = TrackSolveSteps.startAndAnswer(TrackSolveSteps.openTrack(app, 51), 51,
                    PundaExamTrackSolveActivity.class, 5103);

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
}
