/*
 * Signs a user in, opens QuizSolveActivity on quiz 5 from a StubServer, answers the first
 * question, steps to the last and submits from the popup. It then reads the scored result from the
 * server through the repository that QuizSolveViewModelTest builds. Sign-in takes two steps: a
 * deep link activity saves the access token, and LoginTest stores the signed-in user. The quiz's
 * window is set around the current time, so the quiz is running when the screen opens.
 */
package com.tortario.punda.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.punda.AnswerChoiceSolveViewQuiz;
import com.tortario.punda.R;
import com.tortario.punda.entity.QuizHistory;
import com.tortario.punda.view.QuizQuestionView;
import com.tortario.punda.view.dialog.QuizSubmitPopupDialog;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The quiz's solve screen: a picked choice, then Next to the last question, whose submit popup sends the quiz's answers. */
@RunWith(HostTestRunner.class)
public class QuizSolveActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSubmitPopupSendsThePickedAnswersAndOpensTheScoring() throws Exception {
        try (StubServer server = new StubServer()) {
            long now = System.currentTimeMillis();
            // Quiz 5 started a minute ago; the two later times, 10 and 20 minutes ahead, are the
            // same values passed to createIntent below.
            server.signedIn("access-7", 7, "Mina", 3).quiz(5, 1000, now - 60_000, now + 600_000, now + 1_200_000);
            Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            // Removes the activity the deep link started from the queue, so later reads of started
            // intents cannot pick it up.
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);
            QuizSolveActivity solve = Robolectric.buildActivity(QuizSolveActivity.class,
                    QuizSolveActivity.Companion.createIntent(app, 5, now + 600_000, now + 1_200_000)).setup().get();
            QuizQuestionView question = solve.findViewById(R.id.problemView);
            RecyclerView choices = ((AnswerChoiceSolveViewQuiz) solve.findViewById(R.id.choicesView)).recyclerView;
            // Both the question and its four choice rows must be bound before the pick.
            await(() -> question.getQuestion() != null && choices.getChildCount() == 4 ? true : null);

            // 501's answer is choice 2; 502 and 503 are left unanswered. Next on the last question opens the popup.
            choices.getChildAt(1).findViewById(R.id.parent_layout).performClick();
            // Of the three Next clicks, the first two move on to 503 and the third, made on the
            // last question, opens the submit popup. The 320 ms sleep after each click gives work
            // started by the click time to run before the next one.
            for (int i = 0; i < 3; i++) {
                solve.findViewById(R.id.btnNext).performClick();
                idle(4);
                Thread.sleep(320);
            }
            assertEquals(503, question.getQuestion().getId());
            // The popup is found by its class's full name as the fragment tag.
            DialogFragment popup = await(() -> (DialogFragment) solve.getSupportFragmentManager()
                    .findFragmentByTag(QuizSubmitPopupDialog.class.getName()));
            popup.requireView().findViewById(R.id.btnFinish).performClick();

            // Finishing starts the scoring screen, which is read off the solve activity's queue of
            // started intents.
            Intent next = await(() -> shadowOf(solve).getNextStartedActivity());
            assertEquals(QuizScoringActivity.class.getName(), next.getComponent().getClassName());
            AtomicReference<Object> result = new AtomicReference<>();
            // The result callback and the error callback both set the same reference, so await
            // ends on either, and the cast below fails if an error arrived.
            QuizSolveViewModelTest.repository(app, "access-7").fetchQuizResult(5).subscribe(result::set, result::set);
            await(result::get);
            // Only 501 was answered, with its right choice, so exactly one answer is correct.
            assertEquals(1, ((QuizHistory) result.get()).getCorrectCount());
        }
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            idle(1);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
