package com.tortario.qanda.academy.circuit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.academy.note.ui.AcademyNoteActivity;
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
 * The academy's circuit-training feedback (CircuitTrainingFeedbackActivity), opened as the academy note's
 * next-assignment menu opens it for the level just done: the circuit's levels from the server stand-in, the title
 * for a first failed level, and "next" opening the note of the first level not yet tried.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircuitTrainingFeedbackActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFailedLevelShowsTheCircuitAndNextOpensTheNextLevelsNote() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyCircuit(7, 3, new int[] {41, 42, 43}, new String[] {"PASS", "FAIL", "CREATED"});
            // The level just done (42); ContentType CIRCUIT is 3, StudentAssignment.State FINISHED 6 (ordinals).
            StudentAssignmentParcel done = new StudentAssignmentParcel("academies/7/students/me/assignments/42", "",
                    new AssignmentParcel("academies/7/assignments/42", "Level 2", null, null, "", 2, null, "600s", 1, 0,
                            Collections.emptyList(), "2026-03-02T09:00", "2026-03-09T09:00"),
                    6, "", null, 1, null, null, 3);
            Intent intent = new Intent(app, CircuitTrainingFeedbackActivity.class).putExtra("classId", 12)
                    .putExtra("classTitle", "Algebra 1").putExtra("lessonTitle", "Lesson 3").putExtra("assignment_id", done);
            CircuitTrainingFeedbackActivity feedback =
                    Robolectric.buildActivity(CircuitTrainingFeedbackActivity.class, intent).setup().get();
            android.view.View page = feedback.findViewById(com.tortario.qanda.academy.R.id.feedback);
            for (int i = 0; i < 1200 && page.getVisibility() != android.view.View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }

            // One failed level so far (the one just done): the second fail title; three levels, the fourth row hidden.
            assertEquals(app.getString(com.tortario.qanda.academy.R.string.circuit_training_feedback_fail_title_2),
                    text(feedback, com.tortario.qanda.academy.R.id.text_title));
            assertEquals("Level 3", text(feedback, com.tortario.qanda.academy.R.id.text_assignment3));
            assertTrue(feedback.findViewById(com.tortario.qanda.academy.R.id.group_assignment3).isShown());
            assertFalse(feedback.findViewById(com.tortario.qanda.academy.R.id.group_assignment4).isShown());
            assertEquals(app.getString(com.tortario.qanda.academy.R.string.circuit_training_feedback_button_title_2),
                    text(feedback, com.tortario.qanda.academy.R.id.btn_next));

            feedback.findViewById(com.tortario.qanda.academy.R.id.btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(feedback).getNextStartedActivity();
            assertEquals(AcademyNoteActivity.class.getName(), next.getComponent().getClassName());
            StudentAssignmentParcel level = next.getParcelableExtra("assignment");
            assertEquals("academies/7/students/me/assignments/43", level.getName());
            assertEquals(12, next.getIntExtra("classId", -1));
        }
    }

    private static String text(CircuitTrainingFeedbackActivity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
