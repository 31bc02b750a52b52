package com.tortario.qanda.academy.result.ui;

import static org.junit.Assert.assertEquals;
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

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFinishedTestShowsTheServersScore() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyScoreResult(7, 51, "Unit test 1", 87.5f);
            // ContentType TEST is 1, StudentAssignment.State FINISHED 6 (ordinals).
            StudentAssignmentParcel test = new StudentAssignmentParcel("academies/7/students/me/assignments/51", "",
                    new AssignmentParcel("academies/7/assignments/51", "Unit test 1", null, null, "", 2, null, "600s", 0, 0,
                            Collections.emptyList(), "2026-03-02T09:00", "2026-03-09T09:00"),
                    6, "", null, 0, null, null, 1);
            Intent intent = new Intent(app, AcademyScoreResultActivity.class).putExtra("fromSubmit", false)
                    .putExtra("problemContents", test).putExtra("classId", 12);
            AcademyScoreResultActivity result =
                    Robolectric.buildActivity(AcademyScoreResultActivity.class, intent).setup().get();
            View report = result.findViewById(R.id.layout_report);
            for (int i = 0; i < 1200 && report.getVisibility() != View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }

            assertEquals(View.VISIBLE, report.getVisibility());
            assertEquals(app.getString(R.string.workbook_finish_testtitle), text(result, R.id.header));
            assertEquals("Unit test 1", text(result, R.id.title));
            assertEquals(app.getString(R.string.academy_result_test_score, "87.5"), text(result, R.id.tv_test_score));
        }
    }

    private static String text(AcademyScoreResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
