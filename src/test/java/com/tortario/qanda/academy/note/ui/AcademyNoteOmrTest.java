/*
 * Runs the academy note's answer sheet under Robolectric against a StubServer. openNote launches
 * AcademyNoteActivity with a started timed test and waits for the grading status and the first
 * page's layout. openSheet then taps the sheet menu and waits for a one-item list. The tests click
 * through the sheet's views and the page controls. Every wait goes through await, which idles the
 * main looper and sleeps in 25 ms steps until a probe answers non-null. Each test makes its own
 * server in try-with-resources and stops the note's exam timer at the end of its body.
 */
package com.tortario.qanda.academy.note.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.domain.schoolexam.model.GradingStatus;
import com.tortario.qanda.problemsolving.R;
import com.tortario.qanda.problemsolving.omr.SingleProblemOmrView;
import com.tortario.qanda.problemsolving.omr.keypad.NumberKeypadView;
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem;
import com.tortario.qanda.qnote.drawing.model.AssignmentParcel;
import com.tortario.qanda.qnote.drawing.model.StudentAssignmentParcel;
import com.tortario.qanda.qnote.drawing.model.TimerParcel;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The academy note's answer sheet (SingleProblemOmrView, opened by the note's answer-sheet menu): it holds the
 * questions of the page shown, each as its problem's answer type asks (a choice row, a number box), and follows the
 * page as the note turns it.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcademyNoteOmrTest {

    /**
     * The test application serves as the Intent context in openNote, and its cache directory gets
     * the disk statistics registered there.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Marks a choice on page one, turns to page two with the pagination arrow, and jumps back
     * through the view model. The sheet's single item must change type with the page, and the
     * checked index must survive the round trip.
     */
    @Test
    public void theSheetFollowsThePageAndKeepsAMarkedChoice() throws Exception {
        try (StubServer server = new StubServer()) {
            // Academy 5 and assignment 31 match the paths in openNote's parcel, and the two
            // durations match its TimerParcel. Only problem 2 is set to SHORT_ANSWER, and page one
            // is expected to show a FiveObjective item.
            server.academyAssignmentProblems(5, 31, "Unit test 1", 2, "1800s", "2400s").academyAnswerType(5, 31, 2, "SHORT_ANSWER");
            AcademyNoteActivity note = openNote();
            RecyclerView list = openSheet(note);
            // The cast fails with ClassCastException if the first item is not a five-choice item,
            // and that failure also fails the test.
            OmrObjectiveAnswerItem.FiveObjective first = (OmrObjectiveAnswerItem.FiveObjective) items(list).get(0);
            assertEquals(1, first.getQuestionNumber());
            assertTrue(first.getCheckedIndex().isEmpty());

            // The third choice of the first question is marked.
            ((ViewGroup) list.getChildAt(0).findViewById(R.id.number_button_group)).getChildAt(2).performClick();
            // Flushes the work the click posted, so the mark is recorded before the page turns.
            shadowOf(Looper.getMainLooper()).idle();

            // The next page: the sheet holds its question, a number answer (SHORT_ANSWER).
            note.getBinding().trackHeaderView.getBinding().paginationView.getBinding().ivNext.performClick();
            // The adapter's list is replaced asynchronously after the page turn, so the probe
            // answers null until the first item has become a NumberSubjective.
            OmrObjectiveAnswerItem second = await(() -> items(list).get(0) instanceof OmrObjectiveAnswerItem.NumberSubjective
                    ? items(list).get(0) : null);
            assertEquals(2, second.getQuestionNumber());

            // Back on the first page the choice is still marked.
            note.getViewModel().jumpToPage(0);
            OmrObjectiveAnswerItem.FiveObjective again = await(() -> items(list).get(0) instanceof OmrObjectiveAnswerItem.FiveObjective
                    ? (OmrObjectiveAnswerItem.FiveObjective) items(list).get(0) : null);
            // Set.of(2) is the button at child position 2 that was clicked earlier, so the checked
            // indices are zero-based positions in number_button_group.
            assertEquals(Set.of(2), again.getCheckedIndex());
            // Stops the exam timer that the started test runs.
            note.getViewModel().cancelExamTimer();
        }
    }

    /**
     * Types 7 on the keypad of a one-problem SHORT_ANSWER sheet. It then closes the note through
     * the back dispatcher and its confirm dialog, and looks for the answer among the submissions
     * the server recorded.
     */
    @Test
    public void aNumberTypedOnTheSheetIsSavedAsAShortAnswer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.academyAssignmentProblems(5, 31, "Unit test 1", 1, "1800s", "2400s").academyAnswerType(5, 31, 1, "SHORT_ANSWER");
            AcademyNoteActivity note = openNote();
            RecyclerView list = openSheet(note);
            assertTrue(items(list).get(0) instanceof OmrObjectiveAnswerItem.NumberSubjective);

            // A tap on the answer box opens the keypad; "7" is typed.
            View box = list.getChildAt(0).findViewById(R.id.answer_text);
            // The down and up events share one timestamp and the point (5, 5) in the box's own
            // coordinates, which makes a single tap inside the box.
            long now = SystemClock.uptimeMillis();
            box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
            box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, 5f, 0));
            SingleProblemOmrView omr = sheet(note);
            // The keypad appears only after the tap is handled, so getKeypadView is polled until
            // it is non-null.
            NumberKeypadView keypad = await(omr::getKeypadView);
            GridView keys = keypad.findViewById(R.id.gv_buttons);
            // The grid's adapter builds the key at position 6 directly instead of reading a
            // laid-out child. The await below expects its click to produce "7".
            View key = keys.getAdapter().getView(6, null, keys);
            key.findViewById(R.id.tv_number).performClick();
            // The typed number reaches the adapter's list asynchronously, so getInputNumber is
            // polled until it equals "7".
            await(() -> "7".equals(((OmrObjectiveAnswerItem.NumberSubjective) items(list).get(0)).getInputNumber()) ? true : null);

            // Closing the note saves it as the problem's short answer.
            String problem = note.getViewModel().getProblems().getValue().get(0).getProblemInfo().get(0).getName();
            // Back does not finish the note at once; it shows an AlertDialog that is polled until
            // it is showing.
            note.getOnBackPressedDispatcher().onBackPressed();
            AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            // The positive button confirms the close, and the note then moves to finishing.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> note.isFinishing() ? true : null);
            // Every request body the server got for academy 5, assignment 31 is returned as a
            // string. If none of them holds the problem, ["7"] and SHORT_ANSWER together, the
            // message prints them all.
            List<String> answers = server.academySubmissions(5, 31);
            assertTrue(answers.toString(), answers.stream().anyMatch(answer -> answer.contains("\"problem\":\"" + problem + "\"")
                    && answer.contains("\"answers\":[\"7\"]") && answer.contains("SHORT_ANSWER")));
            note.getViewModel().cancelExamTimer();
        }
    }

    /** Opens the note of assignment 31 (a timed test) and waits until its pages are laid out. */
    private AcademyNoteActivity openNote() throws InterruptedException {
        // ContentType TEST is 1, StudentAssignment.State STARTED 4, Assignment.State ACTIVE 2 (ordinals).
        StudentAssignmentParcel assignment = new StudentAssignmentParcel("academies/5/students/me/assignments/31", "",
                new AssignmentParcel("academies/5/assignments/31", "Unit test 1", null, null, "", 2, null, "2400s", 2, 0,
                        Collections.emptyList(), "2026-03-02T09:00", "2026-03-09T09:00"),
                4, "", new TimerParcel("1800s", "2400s"), 2, null, null, 1);
        // Gives StatFs on the cache directory 100000 blocks, all free and available, so storage
        // queries from the note get non-zero sizes under Robolectric.
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
        Intent intent = new Intent(app, AcademyNoteActivity.class).putExtra("entryPoint", "").putExtra("classId", 12)
                .putExtra("classTitle", "Algebra 1").putExtra("lessonTitle", "Lesson 3").putExtra("assignment", assignment);
        // setup() takes the activity through create, start, resume and visible before the waits
        // below begin.
        AcademyNoteActivity note = Robolectric.buildActivity(AcademyNoteActivity.class, intent).setup().get();
        // Loading counts as done once the view model's grading status is NOT_GRADED.
        await(() -> note.getViewModel().getGradingStatus().getValue() == GradingStatus.NOT_GRADED ? true : null);
        // getFirstPageRect throws Kotlin's UninitializedPropertyAccessException while its lateinit
        // state is unset. That case is read as "not laid out yet", and the probe keeps waiting.
        await(() -> {
            try {
                return note.getQNote().getFirstPageRect();
            } catch (kotlin.UninitializedPropertyAccessException notYet) {
                return null;
            }
        });
        return note;
    }

    /** Taps the answer-sheet menu and answers the sheet's list once it holds the page's question. */
    private static RecyclerView openSheet(AcademyNoteActivity note) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a click within 500 ms of the start is dropped
        // submitText is the answer-sheet menu, and a click on it adds the sheet to the window.
        note.getBinding().submitText.performClick();
        SingleProblemOmrView omr = await(() -> sheet(note));
        RecyclerView list = omr.findViewById(R.id.list_omr);
        // The test waits for both one laid-out child and one adapter item, because the submitted
        // list can arrive before the RecyclerView lays it out, and getChildAt(0) needs the view.
        await(() -> list.getChildCount() == 1 && items(list).size() == 1 ? true : null);
        return list;
    }

    /**
     * Scans only the direct children of the decor view and answers the first SingleProblemOmrView
     * that isShown, or null. The null return lets await poll it.
     */
    private static SingleProblemOmrView sheet(AcademyNoteActivity note) {
        ViewGroup decor = (ViewGroup) note.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof SingleProblemOmrView && decor.getChildAt(i).isShown()) {
                return (SingleProblemOmrView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Assumes the sheet's adapter is a ListAdapter. getCurrentList gives the last list that was
     * submitted, which can run ahead of the views on screen.
     */
    @SuppressWarnings("unchecked")
    private static List<OmrObjectiveAnswerItem> items(RecyclerView list) {
        return ((ListAdapter<OmrObjectiveAnswerItem, ?>) list.getAdapter()).getCurrentList();
    }

    /**
     * A probe for await, where null means "not ready yet".
     */
    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // The probe runs before each round, so a value that is ready at once returns without
        // idling. 1200 rounds of 25 ms sleep make the 30 s limit, plus the time spent idling.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A timeout throws, so callers never get null back.
        if (result == null) throw new AssertionError("not reached in 30 s");
        return result;
    }
}
