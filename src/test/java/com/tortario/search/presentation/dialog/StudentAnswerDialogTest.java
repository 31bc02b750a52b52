/*
 * Shows StudentAnswerDialog with a QuestionInfo argument and checks two behaviours: a tap on the
 * question's picture adds an ImageZoomDialog tagged "Dialog" whose pager holds one page, and two
 * quick taps on the go-to-question view call the listener once and dismiss the dialog.
 */
package com.tortario.search.presentation.dialog;

import static com.tortario.login.ui.LoginTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import com.tortario.qanda.HostTestRunner;
import com.tortario.search.R;
import com.tortario.search.domain.entity.QuestionInfo;
import java.util.Date;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The friend's question dialog (built; nothing in the first commit opens it): a tap on the question's picture opens
 * it in the zoom dialog; "go to question" runs its action once for a double tap and closes the dialog.
 */
@RunWith(HostTestRunner.class)
public class StudentAnswerDialogTest {

    @Test
    public void thePictureZoomsAndADoubleTapGoesToTheQuestionOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudentAnswerDialog dialog = new StudentAnswerDialog();
        Bundle args = new Bundle();
        // QuestionInfo is passed as a Serializable under the key "questionInfo"; its first
        // argument is the picture the zoom dialog shows.
        args.putSerializable("questionInfo", new QuestionInfo("https://img.example/q1.jpg", "Solve x + 1 = 3", "M1",
                "math", "https://img.example/jun.jpg", "Jun", new Date()));
        dialog.setArguments(args);
        int[] toQuestion = {0};
        // Counts the calls; the Kotlin callback needs Unit.INSTANCE returned.
        dialog.setOnGoStudentQuestionClick(() -> { toQuestion[0]++; return Unit.INSTANCE; });
        dialog.show(host.getSupportFragmentManager(), "answer");
        idle();

        dialog.requireView().findViewById(R.id.question_image_url).performClick();
        idle();
        Fragment zoom = host.getSupportFragmentManager().findFragmentByTag("Dialog");
        assertTrue(String.valueOf(zoom), zoom instanceof ImageZoomDialog);
        // The zoom dialog's root view is a ViewPager2; one item means only the one question
        // picture is paged.
        assertEquals(1, ((ViewPager2) zoom.requireView()).getAdapter().getItemCount());

        dialog.requireView().findViewById(R.id.go_student_question).performClick();
        // The second click comes before any idle, so both arrive while the dialog is still added;
        // the count must still end at 1.
        dialog.requireView().findViewById(R.id.go_student_question).performClick();
        idle();
        assertEquals(1, toQuestion[0]);
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
