/*
 * Drives the solve view's choice list inside a plain Robolectric activity, tapping rows by adapter
 * position and reading the selection back as choice ids. show builds three choices with ids 11, 12
 * and 13 at positions 0 to 2. Every tap or stored answer is followed by idling the main looper, so
 * the list rebinds before the next read. The callback set in show records one boolean per tap, and
 * the first test checks that sequence in order.
 */
package com.tortario.punda.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.tortario.punda.R;
import com.tortario.punda.entity.QuestionChoice;
import com.tortario.qanda.HostTestRunner;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The question solve screen's choice list: a single-answer question counts exactly one choice, a multiple-answer one
 * refuses picks over its maximum, and a stored answer selects its choices again.
 */
@RunWith(HostTestRunner.class)
public class AnswerChoiceSolveViewTest {

    /**
     * Filled by the view's callback with one value per tap; each value matches hasSelectedAnswer
     * right after that tap, a refused pick included.
     */
    private final List<Boolean> changes = new ArrayList<>();

    @Test
    public void aSingleAnswerKeepsTheLastChoiceAndAMultipleAnswerRefusesPicksOverItsMaximum() {
        AnswerChoiceSolveView view = show();
        assertFalse(view.hasSelectedAnswer());
        tap(view, 0);
        tap(view, 2);
        assertEquals(Arrays.asList(13), ids(view));
        assertTrue(view.hasSelectedAnswer());

        view.setMaxAnswerCount(2);
        tap(view, 0);
        tap(view, 1);
        // With a maximum of 2, the pick at position 1 (id 12) would be the third and is refused;
        // the selection keeps pick order, 13 then 11.
        assertEquals(Arrays.asList(13, 11), ids(view));
        assertEquals("최대 선택 가능한 갯수를 초과했습니다", ShadowToast.getTextOfLatestToast());
        tap(view, 2);
        tap(view, 0);
        assertEquals(Arrays.asList(), ids(view));
        assertFalse(view.hasSelectedAnswer());
        // Six taps give six entries: the refused pick still reports true, and only emptying the
        // selection reports false.
        assertEquals(Arrays.asList(true, true, true, true, true, false), changes);
    }

    @Test
    public void aStoredAnswerSelectsItsChoicesAndSkipsNumbersWithoutAChoice() {
        AnswerChoiceSolveView view = show();
        view.setSelectedAnswer("12,,13,9");
        idle();
        assertEquals(Arrays.asList(12, 13), ids(view));
        // Id 12 is the choice at position 1, so that row shows selected while position 0 (id 11)
        // does not.
        assertTrue(row(view, 1).parentLayout.isSelected());
        assertFalse(row(view, 0).parentLayout.isSelected());
    }

    private AnswerChoiceSolveView show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnswerChoiceSolveView view = new AnswerChoiceSolveView(activity, null);
        activity.setContentView(view);
        view.setCallback(changes::add);
        List<QuestionChoice> choices = new ArrayList<>();
        // Ids run 10 + i, so the three choices carry 11, 12 and 13.
        for (int i = 1; i <= 3; i++) choices.add(new QuestionChoice(10 + i, i == 2, 0, null, "choice " + i, true, false));
        view.setQuestionChoices(choices);
        idle();
        return view;
    }

    private static void tap(AnswerChoiceSolveView view, int position) {
        row(view, position).parentLayout.performClick();
        // Idling after the click lets work posted by the selection change run before the next row
        // is looked up.
        idle();
    }

    private static AnswerChoiceLayout row(AnswerChoiceSolveView view, int position) {
        return view.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.answer_choice);
    }

    private static List<Integer> ids(AnswerChoiceSolveView view) {
        List<Integer> ids = new ArrayList<>();
        for (QuestionChoice choice : view.getSelectedAnswer()) ids.add(choice.getId());
        return ids;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
