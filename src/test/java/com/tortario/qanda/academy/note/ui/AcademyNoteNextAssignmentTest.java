/*
 * Checks the next-assignment menu of a graded circuit level under Robolectric. Each test seeds
 * assignment 31 as graded, together with a circuit whose levels and states are paired by position.
 * When a level follows 31, the menu reads as next assignment and opens
 * CircuitTrainingFeedbackActivity; when 31 is the last level, it reads as back and finishes the
 * note. levelIntent builds the activity's intent, and await pumps the main looper until a
 * condition yields a value.
 */
package com.tortario.qanda.academy.note.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.academy.circuit.ui.CircuitTrainingFeedbackActivity;
import com.tortario.qanda.qnote.drawing.model.AssignmentParcel;
import com.tortario.qanda.qnote.drawing.model.StudentAssignmentParcel;
import com.tortario.qanda.qnote.drawing.model.TimerParcel;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The academy note's next-assignment menu on a graded circuit-training level (AcademyNoteActivity with the circuit
 * from the server stand-in): its label follows the next level's state as the note reads it with the grading status.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcademyNoteNextAssignmentTest {

    /**
     * The Robolectric application gives the cache dir, the queue of started activities and the
     * strings compared in assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aGradedLevelWithANextLevelOpensTheCircuitFeedback() throws Exception {
        try (StubServer server = new StubServer()) {
            // The levels {31, 32} pair with the states {PASS, CREATED} by position, so a level
            // follows 31.
            server.academyAssignmentProblems(5, 31, "Level 1", 1, "1800s", "2400s").academyGraded(5, 31)
                    .academyCircuit(5, 3, new int[] {31, 32}, new String[] {"PASS", "CREATED"});
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, levelIntent()).setup().get();

            // The menu is only shown once the grading and the circuit have been read.
            await(() -> note.getBinding().menuNext.isShown() ? true : null);
            // The label is compared with the resource string, so a change to the translations does
            // not break the test.
            assertEquals(app.getString(com.tortario.qanda.academy.R.string.btn_next_assignment),
                    note.getBinding().menuNext.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a click within 500 ms of the start is dropped
            note.getBinding().menuNext.performClick();

            // Polls until the click has started an activity, then takes its intent.
            Intent opened = await(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(CircuitTrainingFeedbackActivity.class.getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void theLastGradedLevelsMenuGoesBack() throws Exception {
        try (StubServer server = new StubServer()) {
            // With the levels {30, 31}, level 31 is the last one, so no level follows it.
            server.academyAssignmentProblems(5, 31, "Level 2", 1, "1800s", "2400s").academyGraded(5, 31)
                    .academyCircuit(5, 3, new int[] {30, 31}, new String[] {"PASS", "PASS"});
            AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, levelIntent()).setup().get();

            await(() -> note.getBinding().menuNext.isShown() ? true : null);
            assertEquals(app.getString(com.tortario.qanda.academy.R.string.btn_assignment_back),
                    note.getBinding().menuNext.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            note.getBinding().menuNext.performClick();

            // The back label's click finishes the note instead of opening an activity.
            await(() -> note.isFinishing() ? true : null);
            assertTrue(note.isFinishing());
        }
    }

    /** The note of the circuit's level 31 (ContentType CIRCUIT is 3, StudentAssignment.State STARTED 4: ordinals). */
    private Intent levelIntent() {
        StudentAssignmentParcel assignment = new StudentAssignmentParcel("academies/5/students/me/assignments/31", "",
                new AssignmentParcel("academies/5/assignments/31", "Level", null, null, "", 2, null, "2400s", 1, 0,
                        Collections.emptyList(), "2026-03-02T09:00", "2026-03-09T09:00"),
                4, "", new TimerParcel("1800s", "2400s"), 1, null, null, 3);
        // Registers free storage for the cache dir, which the note asks for before it opens.
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
        return new Intent(app, AcademyNoteActivity.class).putExtra("entryPoint", "").putExtra("classId", 12)
                .putExtra("classTitle", "Algebra 1").putExtra("lessonTitle", "Lesson 3").putExtra("assignment", assignment);
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // The value is checked before each idle, and the loop stops at the first non-null one.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives work on other threads time to post back to the main looper.
            Thread.sleep(25);
        }
        // A condition that never holds fails the test instead of returning null.
        if (result == null) throw new AssertionError("not reached in 30 s");
        return result;
    }
}
