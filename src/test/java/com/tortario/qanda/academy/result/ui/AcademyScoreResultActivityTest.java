/*
 * Opens AcademyScoreResultActivity for a finished test, assignment 51 of academy 7, against a
 * server primed by academyScoreResult. It checks which of the report layout and the error view is
 * visible, and what the header, title and score texts say. One test takes the report endpoint down
 * and brings it back around a retry click. Another overrides the problems and solutions routes
 * with one CHOICE problem that has no grade yet. The boolean await idles the main looper in 25 ms
 * steps.
 */
package com.tortario.qanda.academy.result.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.academy.R;
import com.tortario.qanda.qnote.drawing.model.AssignmentParcel;
import com.tortario.qanda.qnote.drawing.model.StudentAssignmentParcel;
import com.tortario.stub.StubServer;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The academy's score result (AcademyScoreResultActivity), opened with the extras the academy note's
 * launchScoreResult writes: a finished test shows its title and the score the server stand-in gave it.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcademyScoreResultActivityTest {

    /**
     * The test application is used to build the intent and to resolve the expected strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFinishedTestShowsTheServersScore() throws Exception {
        try (StubServer server = new StubServer()) {
            // The score 87.5f is expected back as the text "87.5" inside
            // academy_result_test_score.
            server.academyScoreResult(7, 51, "Unit test 1", 87.5f);
            AcademyScoreResultActivity result = openFinishedTest();
            View report = result.findViewById(R.id.layout_report);
            // The await result is ignored here; the assertion that follows checks the visibility
            // itself.
            await(() -> report.getVisibility() == View.VISIBLE);

            assertEquals(View.VISIBLE, report.getVisibility());
            assertEquals(app.getString(R.string.workbook_finish_testtitle), text(result, R.id.header));
            assertEquals("Unit test 1", text(result, R.id.title));
            assertEquals(app.getString(R.string.academy_result_test_score, "87.5"), text(result, R.id.tv_test_score));
        }
    }

    @Test
    public void aReportThatFailsToLoadShowsTheErrorViewWhoseRetryShowsTheResult() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyScoreResult(7, 51, "Unit test 1", 87.5f)
                    .down("GET /lms-service/api/v1/academies/7/assignments/51/report", true);
            AcademyScoreResultActivity result = openFinishedTest();
            View error = result.findViewById(R.id.error);
            View report = result.findViewById(R.id.layout_report);
            assertTrue(await(() -> error.getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, report.getVisibility());

            server.down("GET /lms-service/api/v1/academies/7/assignments/51/report", false);
            // Retry starts a new load, which now succeeds, so the report shows and the error view
            // goes.
            result.findViewById(R.id.btn_retry).performClick();
            assertTrue(await(() -> report.getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, error.getVisibility());
            assertEquals(app.getString(R.string.academy_result_test_score, "87.5"), text(result, R.id.tv_test_score));
        }
    }

    @Test
    public void aProblemWithoutAGradeYetStillShowsTheReport() throws Exception {
        try (StubServer server = new StubServer()) {
            // The base path of the student's own assignment; the two routes below hang their
            // problems and solutions off it.
            String path = "GET /lms-service/api/v1/academies/7/students/me/assignments/51";
            String problem = "academies/7/assignments/51/problems/1";
            // The one problem has a null limitDuration and solution, and an image on the server's
            // base URL. Its solution answers "3", and no grade is given for it.
            server.academyScoreResult(7, 51, "Unit test 1", 87.5f)
                    .route(path + "/problems", request -> new StubServer.Reply(200, "{\"problems\":[{\"name\":\"" + problem
                            + "\",\"problemIndex\":1,\"problemSetRange\":[],\"problemTreeSize\":1,\"hashId\":\"a1\","
                            + "\"limitDuration\":null,\"answerType\":\"CHOICE\",\"image\":{\"uri\":\"" + server.baseUrl()
                            + "files/a1.png\",\"width\":10,\"height\":10},\"imageFragments\":[],\"solution\":null}]}"))
                    .route(path + "/solutions", request -> new StubServer.Reply(200, "{\"solutions\":[{\"name\":\"" + problem
                            + "/solutions/1\",\"answer\":{\"values\":[\"3\"],\"image\":null},\"imageFragments\":[],"
                            + "\"image\":null}]}"));
            AcademyScoreResultActivity result = openFinishedTest();
            View error = result.findViewById(R.id.error);
            View report = result.findViewById(R.id.layout_report);
            // Waits for either view, so a failed load shows up in the assertions below instead of
            // as a timeout.
            await(() -> report.getVisibility() == View.VISIBLE || error.getVisibility() == View.VISIBLE);

            // The problem (not graded yet: the grades are empty) is shown unmarked; the report does not fail.
            assertEquals(View.VISIBLE, report.getVisibility());
            assertEquals(View.GONE, error.getVisibility());
            assertEquals(app.getString(R.string.academy_result_test_score, "87.5"), text(result, R.id.tv_test_score));
        }
    }

    /** The result screen of finishedTest(), opened from the class page (not right after a submission). */
    private AcademyScoreResultActivity openFinishedTest() {
        // fromSubmit false opens the screen as if from the class page. problemContents carries the
        // parcel, and classId is 12.
        Intent intent = new Intent(app, AcademyScoreResultActivity.class).putExtra("fromSubmit", false)
                .putExtra("problemContents", finishedTest()).putExtra("classId", 12);
        return Robolectric.buildActivity(AcademyScoreResultActivity.class, intent).setup().get();
    }

    /** Test 51 of academy 7, finished: ContentType TEST is 1, StudentAssignment.State FINISHED 6 (ordinals). */
    private static StudentAssignmentParcel finishedTest() {
        // The null TimerParcel and the "600s" limit belong to this finished test; the paths select
        // academy 7 and assignment 51.
        return new StudentAssignmentParcel("academies/7/students/me/assignments/51", "",
                new AssignmentParcel("academies/7/assignments/51", "Unit test 1", null, null, "", 2, null, "600s", 0, 0,
                        Collections.emptyList(), "2026-03-02T09:00", "2026-03-09T09:00"),
                6, "", null, 0, null, null, 1);
    }

    /** Runs the main looper until the condition holds; false after 30 s. */
    private static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Checks the condition once more after the loop, so it answers false on timeout instead of
        // throwing.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    /**
     * Assumes the view with this id is a TextView, and reads its current text as a String.
     */
    private static String text(AcademyScoreResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
