/*
 * Runs the full path from a wrong answer to the solution screen and on to the chat room. The test
 * first saves tokens and a signed-in user. It then opens question 7 through its link, builds the
 * solve screen from the started intent, picks a choice and submits. Next it ends the result
 * animation, builds the solution screen from the next started intent and checks how the rows mark
 * the answer and the pick. Finally it taps share and checks the chat intent's question. idle
 * advances the looper clock, and await fails the test when the wait runs out.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.question.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.tortario.login.ui.LoginTest;
import com.tortario.punda.view.AnswerChoiceLayout;
import com.tortario.punda.view.AnswerChoiceSolutionLayout;
import com.tortario.punda.view.AnswerChoiceSolutionView;
import com.tortario.punda.view.AnswerChoiceSolveView;
import com.tortario.punda.view.PundaQuestionView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.chat.ui.ChatActivity;
import com.tortario.qanda.data.qna.model.NewQuestionDto;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** After a solved question the solve screen opens the solution screen, which shows the server's solution and asks about it. */
@RunWith(HostTestRunner.class)
public class PundaQuestionSolutionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWrongAnswerOpensTheSolutionWithTheAnswerAndTheChosenChoiceMarked() throws Exception {
        try (StubServer server = new StubServer()) {
            // Registers the signed-in user on the stub server under this access token, so the
            // app's later requests are accepted.
            server.signedIn("access-7", 7, "Mina", 3);
            Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            // The notification link only gives access to the deep-link activity's token manager,
            // where the access token is saved for one hour.
            Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            // Drains the intent that deep link started, so later getNextStartedActivity calls
            // return only intents from the question flow.
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);

            // Question 7 from its link; its answer is choice 7 % 4 + 1 = 4, choice 2 (position 1) is submitted.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://host.example/punda/solve/question/v2?question_id=7"))
                    .setPackage(app.getPackageName());
            // Robolectric does not launch started activities, so the intent the link starts is
            // captured and used to build the solve screen by hand.
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
            Intent opened = await(() -> shadowOf(app).getNextStartedActivity());
            PundaQuestionSolveActivity solve = Robolectric.buildActivity(PundaQuestionSolveActivity.class, opened).setup().get();
            PundaQuestionView question = solve.findViewById(R.id.questionView);
            RecyclerView choices = ((AnswerChoiceSolveView) solve.findViewById(R.id.answerChoiceView)).recyclerView;
            // Both the question and all four choices must be bound before a choice can be picked
            // by adapter position.
            await(() -> question.getQuestion() != null && choices.getChildCount() == 4 ? true : null);
            ((AnswerChoiceLayout) choices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.answer_choice))
                    .parentLayout.performClick();
            // Two idle rounds let the pick be applied before the solve button is pressed.
            idle(2);
            solve.findViewById(R.id.btnSolve).performClick();

            // Once the result animation ends (its frames do not run here: ended when loaded) the solve screen closes
            // and opens the solution of that solve.
            LottieAnimationView lottie = solve.findViewById(R.id.lottieCorrect);
            // Ending the drawable's animation runs the end handling, which never happens on its
            // own here because no frames run.
            await(lottie::getComposition);
            ((LottieDrawable) lottie.getDrawable()).endAnimation();
            // Intents for other screens are skipped; only the solution screen's intent ends the
            // wait.
            Intent solutionIntent = await(() -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                return next != null && PundaQuestionSolutionActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            });
            // The solve screen finished itself when it moved on to the solution.
            assertTrue(solve.isFinishing());
            PundaQuestionSolutionActivity solution =
                    Robolectric.buildActivity(PundaQuestionSolutionActivity.class, solutionIntent).setup().get();
            PundaQuestionView shown = solution.findViewById(R.id.questionView);
            RecyclerView rows = ((AnswerChoiceSolutionView) solution.findViewById(R.id.choiceSolutionView)).recyclerView;
            // Waits for the solution screen's own load of the question and its four rows.
            await(() -> shown.getQuestion() != null && rows.getChildCount() == 4 ? true : null);
            assertEquals(7, shown.getQuestion().getId());
            // Row 3 is choice 4, the answer worked out from 7 % 4 + 1.
            assertTrue(row(rows, 3).getQuestionChoice().isAnswer());
            assertEquals(View.VISIBLE, row(rows, 3).ivCorrect.getVisibility());
            // The chosen choice 2 is marked (its number hidden); an untouched one shows its number.
            assertEquals(View.INVISIBLE, row(rows, 1).tv_position.getVisibility());
            assertEquals(View.VISIBLE, row(rows, 0).tv_position.getVisibility());
            // Row 0 shows number "1", so the displayed numbers are one-based positions.
            assertEquals("1", row(rows, 0).tv_position.getText().toString());

            // Its share button asks about the question in the chat room, with the question's picture.
            solution.findViewById(R.id.shareToChat).performClick();
            // As before, only the chat activity's intent is taken; others started in between are
            // passed over.
            Intent chat = await(() -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                return next != null && ChatActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            });
            // The question parcelled into the chat intent carries the image key "question-7".
            assertEquals("question-7", ((NewQuestionDto) chat.getParcelableExtra("question")).getImageKey());
        }
    }

    private static AnswerChoiceSolutionLayout row(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition finds only bound rows and gives null otherwise, so
        // callers wait for all four rows first.
        return (AnswerChoiceSolutionLayout) rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Unlike a plain idle, idleFor advances the looper clock by 50 ms, so tasks posted
            // with a short delay also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Each round costs one idle: 50 ms of looper time and a 25 ms sleep, so 1200 rounds give
        // about 30 s of real waiting.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            idle(1);
        }
        // A timeout fails the test here, not at a later assertion.
        assertNotNull("not reached in time", result);
        return result;
    }
}
