/*
 * Exercises SingleProblemOmrView as the school exam note hosts it. The sheet helper opens
 * SchoolExamNoteActivity against the StubServer and waits for its title. It then builds the OMR
 * view, positions it with a DialogPositioner in a 1080 by 1800 rect, records every change into the
 * changed list, attaches it to the window and loads two number questions. Tests tap an answer box
 * to open the number keypad and press keys, then read the last changed item and the list adapter's
 * current list. JUnit makes a fresh instance for each test, so changed holds only that test's
 * changes.
 */
package com.tortario.qanda.problemsolving.omr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.ui.dialog.DialogPositioner;
import com.tortario.qanda.baseapp.ui.dialog.PositionMode;
import com.tortario.qanda.problemsolving.R;
import com.tortario.qanda.problemsolving.omr.keypad.NumberKeypadView;
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem;
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivity;
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivityTest;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The single-problem OMR sheet (SingleProblemOmrView) with its number keypad, on a problem-solving note
 * (SchoolExamNoteActivity, the module's view provider) as the note lays out its OMR views.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SchoolExamNoteActivityTest.BlankPdfRenderer.class, SchoolExamNoteActivityTest.BlankPdfPage.class})
public class SingleProblemOmrViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // Every item the sheet reports through its change listener, in order; the tests read the last
    // one.
    private final List<OmrObjectiveAnswerItem> changed = new ArrayList<>();

    @Test
    public void aNumberTypedOnTheKeypadIsTheAnswerOfTheTappedQuestion() throws Exception {
        try (StubServer server = new StubServer()) {
            SingleProblemOmrView omr = sheet(server);
            // Position 1 is the second row, question 2.
            GridView keys = tapAnswer(omr, 1);

            press(omr, keys, 3);  // "4"
            press(omr, keys, 10); // "0"
            press(omr, keys, 11); // delete
            press(omr, keys, 1);  // "2"
            // Trace: 4, 0, delete, 2; the delete removes the 0, so question 2 ends with 42.
            OmrObjectiveAnswerItem.NumberSubjective last = (OmrObjectiveAnswerItem.NumberSubjective) changed.get(changed.size() - 1);
            assertEquals(2, last.getQuestionNumber());
            assertEquals("42", last.getInputNumber());
            // Lets the rows rebind so the box shows the new text, while the first box stays empty.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("42", answerBox(omr, 1).getText().toString());
            assertEquals("", answerBox(omr, 0).getText().toString());
        }
    }

    @Test
    public void aMinusAfterTheFirstDigitAndDigitsPastTenAreIgnored() throws Exception {
        try (StubServer server = new StubServer()) {
            SingleProblemOmrView omr = sheet(server);
            GridView keys = tapAnswer(omr, 0);

            press(omr, keys, 0);  // "1"
            press(omr, keys, 9);  // "-": only as the first character
            for (int i = 0; i < 12; i++) press(omr, keys, 4); // "5" twelve times
            OmrObjectiveAnswerItem.NumberSubjective last = (OmrObjectiveAnswerItem.NumberSubjective) changed.get(changed.size() - 1);
            // Trace: 1, then the minus is refused because it is not first, then twelve 5s of which
            // nine fit, giving ten characters: 1 and nine 5s.
            assertEquals("1555555555", last.getInputNumber());
        }
    }

    @Test
    public void aStrokeDrawnAfterTheUnknownMarkKeepsTheMark() throws Exception {
        try (StubServer server = new StubServer()) {
            SingleProblemOmrView omr = sheet(server);
            // Replaces the data with one short-answer question that is answered by drawing; finger
            // mode is on for the touch strokes below.
            omr.setOmrData(Arrays.asList(new OmrObjectiveAnswerItem.Subjective.ShortAnswer("p1", 3, null, false)));
            omr.setFingerMode(true);
            View pad = omr.findViewById(R.id.single_subjective_omr);
            // Marks the answer unknown first, so the last item already carries the mark before any
            // stroke.
            pad.findViewById(R.id.bottom_user_unknown).performClick();
            assertTrue(changed.get(changed.size() - 1).getUserUnknown());

            View canvas = pad.findViewById(R.id.canvas_view);
            long now = SystemClock.uptimeMillis();
            // One stroke of down, move and up on the canvas, all with the same event time.
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20f, 20f, 0));
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 30f, 30f, 0));
            OmrObjectiveAnswerItem.Subjective last = (OmrObjectiveAnswerItem.Subjective) changed.get(changed.size() - 1);
            assertTrue("the unknown mark was lost", last.getUserUnknown());
            // The single stroke adds one entry to the point list, and userUnknown stays true.
            assertEquals(1, last.getSubjectiveData().getPointList().size());
        }
    }

    /** Opens the note and lays a two-question number answer sheet over its page. */
    private SingleProblemOmrView sheet(StubServer server) throws InterruptedException {
        // Seeds track t5 titled Quiz, which the note shows once it has loaded.
        server.schoolExamTrack("t5", "Quiz", 1);
        // StatFs queries on the cache directory return these block counts.
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
        Intent intent = new Intent(app, SchoolExamNoteActivity.class).putExtra("entryPoint", "study_tab").putExtra("trackId", "t5");
        SchoolExamNoteActivity note = Robolectric.buildActivity(SchoolExamNoteActivity.class, intent).setup().get();
        // The title is the sign that the note has loaded its track.
        await(() -> "Quiz".contentEquals(note.getBinding().title.getText()) ? true : null);

        Rect area = new Rect(0, 0, 1080, 1800);
        SingleProblemOmrView omr = new SingleProblemOmrView(note);
        omr.setViewRect(area);
        DialogPositioner positioner = new DialogPositioner();
        // Dialogs are placed inside the area, at its inner right and inner top.
        positioner.setup(omr, area, new PositionMode(area, PositionMode.PositionX.INNER_RIGHT, PositionMode.PositionY.INNER_TOP));
        omr.setDrawingDialogPositioner(positioner);
        // Only the first listener records; the other two ignore their arguments and return Unit.
        omr.setListeners(item -> { changed.add(item); return Unit.INSTANCE; }, u -> Unit.INSTANCE, u -> Unit.INSTANCE);
        ((ViewGroup) note.getWindow().getDecorView()).addView(omr, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Questions 1 and 2 share problem id p1 and start unmarked, unselected and with empty
        // input.
        omr.setOmrData(Arrays.asList(
                new OmrObjectiveAnswerItem.NumberSubjective("p1", 1, false, false, ""),
                new OmrObjectiveAnswerItem.NumberSubjective("p1", 2, false, false, "")));
        // Rows appear only after the adapter binds the data, so this waits for two children.
        await(() -> list(omr).getChildCount() == 2 ? true : null);
        return omr;
    }

    /** Taps a question's answer box, as a finger does, and answers the keys of the keypad it opens. */
    private GridView tapAnswer(SingleProblemOmrView omr, int position) throws InterruptedException {
        CheckedTextView box = answerBox(omr, position);
        long now = SystemClock.uptimeMillis();
        // A down then an up on the box act as a finger tap, rather than performClick.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, 5f, 0));
        // The keypad is created by the tap, so getKeypadView is polled until it is non-null.
        NumberKeypadView keypad = await(omr::getKeypadView);
        // The sheet's list takes the selection once its differ has run.
        await(() -> ((OmrObjectiveAnswerItem.NumberSubjective) items(omr).get(position)).getSelected() ? true : null);
        assertNotNull(keypad.getParent());
        return keypad.findViewById(R.id.gv_buttons);
    }

    /** Presses the key at that place of the keypad (1-9, "-", 0, delete), and waits until the sheet's list holds the answer. */
    private void press(SingleProblemOmrView omr, GridView keys, int position) throws InterruptedException {
        // Builds the key straight from the adapter; a key shows either a number text or an icon,
        // so the visible one gets the click. Positions 0 to 8 are 1 to 9, 9 is the minus, 10 is 0
        // and 11 is delete.
        View key = keys.getAdapter().getView(position, null, keys);
        View face = key.findViewById(R.id.tv_number).getVisibility() == View.VISIBLE
                ? key.findViewById(R.id.tv_number) : key.findViewById(R.id.iv_number);
        face.performClick();
        // Passes at once if nothing has changed; otherwise waits until the last reported item is
        // in the adapter's list, so the next key sees the updated answer.
        await(() -> changed.isEmpty() || items(omr).contains(changed.get(changed.size() - 1)) ? true : null);
    }

    private static List<OmrObjectiveAnswerItem> items(SingleProblemOmrView omr) {
        // getCurrentList is the list the ListAdapter's differ last applied.
        return ((androidx.recyclerview.widget.ListAdapter<OmrObjectiveAnswerItem, ?>) list(omr).getAdapter()).getCurrentList();
    }

    private static RecyclerView list(SingleProblemOmrView omr) {
        return omr.findViewById(R.id.list_omr);
    }

    private static CheckedTextView answerBox(SingleProblemOmrView omr, int position) {
        // The row at that position must be bound, or findViewHolderForAdapterPosition returns
        // null.
        return list(omr).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.answer_text);
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            // Each round runs the queued main-looper tasks without moving its clock, then sleeps
            // 25 ms; up to 1200 rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A timeout throws AssertionError instead of returning null.
        if (result == null) throw new AssertionError("not reached in 10 s");
        return result;
    }
}
