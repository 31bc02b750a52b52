/*
 * Exercises the quiz's choice list with three choices whose ids are 11, 12 and 13. show builds the
 * view in a bare activity and records every callback value in changes. tap clicks a row's layout
 * and idles the main looper so the list settles. ids reads the current selection as choice ids,
 * which the assertions compare in selection order.
 */
package com.tortario.punda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.punda.entity.QuestionChoice;
import com.tortario.qanda.HostTestRunner;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The quiz's choice list: how many choices a question takes, and a stored answer shown again. */
@RunWith(HostTestRunner.class)
public class AnswerChoiceSolveViewQuizTest {

    /**
     * Collects every value the view's callback reports, in order.
     */
    private final List<Boolean> changes = new ArrayList<>();

    @Test
    public void aSingleAnswerKeepsTheLastChoiceAndAMultipleAnswerRefusesPicksOverItsMaximum() {
        AnswerChoiceSolveViewQuiz view = show(1);
        // With a maximum of 1, tapping row 0 (id 11) and then row 2 (id 13) keeps only 13, and
        // both taps report true.
        tap(view, 0);
        tap(view, 2);
        assertEquals(Arrays.asList(13), ids(view));
        assertEquals(Arrays.asList(true, true), changes);

        view.setMaxAnswerCount(2);
        // With a maximum of 2, row 0 adds 11, giving [13, 11]. Row 1 would make three picks, so it
        // is refused with a toast and the selection is unchanged.
        tap(view, 0);
        tap(view, 1);
        assertEquals(Arrays.asList(13, 11), ids(view));
        assertEquals("최대 선택 가능한 갯수를 초과했습니다", ShadowToast.getTextOfLatestToast());
        // Tapping the already-chosen row 2 removes 13, leaving [11].
        tap(view, 2);
        assertEquals(Arrays.asList(11), ids(view));
    }

    @Test
    public void aStoredAnswerSelectsItsChoicesAndNewChoicesClearIt() {
        AnswerChoiceSolveViewQuiz view = show(2);
        // The empty piece between the commas is skipped, so ids 12 and 13 are selected.
        view.setSelectedAnswer("12,,13");
        assertEquals(Arrays.asList(12, 13), ids(view));
        idle();
        RecyclerView list = view.recyclerView;
        // Row 1 holds id 12, so it is drawn selected and row 0 (id 11) is not.
        assertEquals(true, row(list, 1).parentLayout.isSelected());
        assertEquals(false, row(list, 0).parentLayout.isSelected());

        // Setting choices again clears the stored selection.
        view.setQuestionChoices(choices());
        assertEquals(0, ids(view).size());
    }

    @Test
    public void aStoredAnswerSkipsAChoiceTheQuestionDoesNotHave() {
        AnswerChoiceSolveViewQuiz view = show(2);
        // Id 19 is not among 11–13, so only 12 is kept.
        view.setSelectedAnswer("12,19");
        assertEquals(Arrays.asList(12), ids(view));
    }

    private AnswerChoiceSolveViewQuiz show(int maxAnswers) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnswerChoiceSolveViewQuiz view = new AnswerChoiceSolveViewQuiz(activity, null);
        activity.setContentView(view);
        view.setMaxAnswerCount(maxAnswers);
        view.setCallback(changes::add);
        view.setQuestionChoices(choices());
        // Idling lays out the rows; findViewHolderForAdapterPosition returns null for a row that
        // is not laid out yet.
        idle();
        return view;
    }

    private static List<QuestionChoice> choices() {
        List<QuestionChoice> choices = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Ids run from 11 to 13; only the second choice has its first flag set.
            choices.add(new QuestionChoice(10 + i, i == 2, 0, null, "choice " + i, true, false));
        }
        return choices;
    }

    private static void tap(AnswerChoiceSolveViewQuiz view, int position) {
        row(view.recyclerView, position).parentLayout.performClick();
        idle();
    }

    private static AnswerQuizChoiceLayout row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.answer_choice);
    }

    private static List<Integer> ids(AnswerChoiceSolveViewQuiz view) {
        List<Integer> ids = new ArrayList<>();
        for (QuestionChoice choice : view.getSelectedAnswer()) ids.add(choice.getId());
        return ids;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
