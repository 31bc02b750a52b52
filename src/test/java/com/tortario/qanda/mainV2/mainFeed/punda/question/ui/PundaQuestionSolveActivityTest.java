/*
 * Tests the question solve screen opened through the question deep link. judge opens a question,
 * picks a choice by adapter position and submits it. It then reads which result animation the
 * screen loaded and maps it back to a raw resource id, so the server's verdict can be compared as
 * an int. The second test makes the question fetch fail and checks that pressing like then sends
 * nothing. idle runs only the tasks already due, and await fails the test on timeout.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.question.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.tortario.login.ui.LoginTest;
import com.tortario.punda.view.AnswerChoiceLayout;
import com.tortario.punda.view.AnswerChoiceSolveView;
import com.tortario.punda.view.PundaQuestionView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui.TrackSolveSteps;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The punda question solve screen, from the link the quiz result opens: a picked choice is judged by the server. */
@RunWith(HostTestRunner.class)
public class PundaQuestionSolveActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLinkOpensTheQuestionAndTheSubmittedChoiceShowsTheServersJudgement() throws Exception {
        try (StubServer server = new StubServer()) {
            // The stub accepts this token for user 7; the next lines save the same token in the
            // app, so requests go out signed in.
            server.signedIn("access-7", 7, "Mina", 3);
            Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            // Discards the intent started by the sign-in deep link, so judge's
            // getNextStartedActivity sees only the solve screen.
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);

            // Question 7's answer is choice 7 % 4 + 1 = 4; choice 2 is wrong.
            assertEquals(R.raw.correct, judge(7, 3));
            // Position 1 is choice 2, which is wrong; this second judge opens a fresh solve screen
            // through the link again.
            assertEquals(R.raw.wrong, judge(7, 1));
        }
    }

    @Test
    public void aLikeAfterTheQuestionFailedToLoadSendsNothing() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // Sign-in goes through TrackSolveSteps here instead of the inline deep-link steps.
            TrackSolveSteps.signIn(app);
            LoginTest.storeSignedInUser(app);
            // From here on the stub fails the fetch for question 7, so the screen never gets its
            // question.
            server.down("GET /question/question/7/", true);

            // Question 7 does not load (the retry toast); the like button then sends no like.
            PundaQuestionSolveActivity solve = Robolectric.buildActivity(PundaQuestionSolveActivity.class,
                    PundaQuestionSolveActivity.Companion.newIntent(app, 7, null,
                    PundaQuestionSolveActivity.QuestionSolveCategory.DEFAULT)).setup().get();
            String retry = app.getString(R.string.error_retry);
            // The retry toast shows that the load failure was handled before the like is tried.
            await(() -> retry.equals(ShadowToast.getTextOfLatestToast()) ? true : null);
            solve.findViewById(R.id.btnLike).performClick();
            // Gives any request triggered by the click time to be sent before the call log is
            // checked.
            idle(2);
            // The stub's call log must hold no like request for question 7.
            assertFalse(server.calls().contains("POST /question/question/7/like/"));
        }
    }

    /** Opens question id by its link, picks the choice at position and submits: the result animation shown (its raw id). */
    private int judge(int id, int position) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://host.example/punda/solve/question/v2?question_id=" + id))
                .setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        Intent opened = await(() -> shadowOf(app).getNextStartedActivity());
        // Fails early if the link opened some other screen.
        assertEquals(PundaQuestionSolveActivity.class.getName(), opened.getComponent().getClassName());
        PundaQuestionSolveActivity solve = Robolectric.buildActivity(PundaQuestionSolveActivity.class, opened).setup().get();
        PundaQuestionView question = solve.findViewById(R.id.questionView);
        RecyclerView choices = ((AnswerChoiceSolveView) solve.findViewById(R.id.answerChoiceView)).recyclerView;
        await(() -> question.getQuestion() != null && choices.getChildCount() == 4 ? true : null);
        // The screen loaded the question the link named.
        assertEquals(id, question.getQuestion().getId());

        ((AnswerChoiceLayout) choices.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.answer_choice))
                .parentLayout.performClick();
        // Lets the pick take effect before the solve button is pressed.
        idle(2);
        solve.findViewById(R.id.btnSolve).performClick();
        View result = solve.findViewById(R.id.containerLottieCorrect);
        // The result container becomes visible once the server's judgement comes back.
        await(() -> result.getVisibility() == View.VISIBLE ? true : null);
        LottieAnimationView lottie = solve.findViewById(R.id.lottieCorrect);
        LottieComposition shown = await(lottie::getComposition);
        // The comparison is by reference, so it matches only when fromRawResSync hands back the
        // same composition object the view holds; anything else yields 0, which fails both
        // assertions.
        return shown == LottieCompositionFactory.fromRawResSync(app, R.raw.correct).getValue() ? R.raw.correct
                : shown == LottieCompositionFactory.fromRawResSync(app, R.raw.wrong).getValue() ? R.raw.wrong : 0;
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Plain idle runs only the tasks already due and does not move the looper clock
            // forward.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Up to 1200 rounds of idle plus a 25 ms sleep, about 30 s.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            idle(1);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
