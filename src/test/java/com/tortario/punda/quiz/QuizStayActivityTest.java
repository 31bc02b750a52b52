/*
 * Signs a user in and opens QuizStayActivity, QuizSolveActivity and QuizResultActivity against a
 * StubServer, each from the intent the previous screen started. The first test follows a running
 * quiz from the waiting screen into its first question, and the second checks that the waiting
 * screen closes when there is no quiz. The third submits answers through QuizSolveViewModel, using
 * the repository from QuizSolveViewModelTest, and then opens the result through a deep link. Every
 * asynchronous step is followed by await, which polls a supplier while the main looper runs;
 * started intents are read from Robolectric's shadow queues.
 */
package com.tortario.punda.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.tortario.login.ui.LoginTest;
import com.tortario.punda.R;
import com.tortario.punda.view.QuizQuestionView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The quiz's waiting screen, as the feed opens it: a running quiz shows its prize and opens the solve screen on its
 * first question; the result opens by the quiz's push link and shows the user's score.
 */
@RunWith(HostTestRunner.class)
public class QuizStayActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRunningQuizShowsItsPrizeAndStartOpensItsFirstQuestion() throws Exception {
        try (StubServer server = new StubServer()) {
            long now = System.currentTimeMillis();
            // The 1000 given here is the value the reward text shows below with a thousands comma,
            // and a start a minute ago makes the quiz running now.
            server.signedIn("access-7", 7, "Mina", 3).quiz(5, 1000, now - 60_000, now + 600_000, now + 1_200_000);
            signIn();
            QuizStayActivity stay = Robolectric.buildActivity(QuizStayActivity.class, QuizStayActivity.Companion.createIntent(app)).setup().get();
            TextView reward = stay.findViewById(R.id.tvReward);
            // The reward text is empty until the quiz loads, so a non-zero length is the sign the
            // load is done.
            await(() -> reward.length() > 0 ? reward : null);
            assertEquals("1,000코인", reward.getText().toString());
            assertEquals(" 퀴즈 진행 중 ", ((TextView) stay.findViewById(R.id.tvTimeLabel)).getText().toString());

            stay.findViewById(R.id.btnStart).performClick();
            // Start must open the solve screen with id extra 5 and finish the waiting screen.
            Intent next = await(() -> shadowOf(stay).getNextStartedActivity());
            assertEquals(QuizSolveActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(5, next.getIntExtra("id", 0));
            assertTrue(stay.isFinishing());

            // The started intent is used unchanged, so the solve screen reads exactly the extras
            // the waiting screen put in.
            QuizSolveActivity solve = Robolectric.buildActivity(QuizSolveActivity.class, next).setup().get();
            QuizQuestionView question = solve.findViewById(R.id.problemView);
            // getQuestion is null until the question loads, so it serves directly as the awaited
            // value.
            await(() -> question.getQuestion());
            assertEquals(501, question.getQuestion().getId());
            assertEquals(View.VISIBLE, solve.findViewById(R.id.choicesView).getVisibility());
        }
    }

    @Test
    public void withoutAQuizTheWaitingScreenCloses() throws Exception {
        try (StubServer server = new StubServer()) {
            // Only the signed-in user is seeded and no quiz, so the waiting screen must finish by
            // itself.
            server.signedIn("access-7", 7, "Mina", 3);
            signIn();
            QuizStayActivity stay = Robolectric.buildActivity(QuizStayActivity.class, QuizStayActivity.Companion.createIntent(app)).setup().get();
            await(() -> stay.isFinishing() ? true : null);
        }
    }

    @Test
    public void theResultLinkShowsTheUsersScore() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn();
            // Mina answers 501 right (choice 2) and 502 and 503 wrong.
            QuizSolveViewModel solving = new QuizSolveViewModel(QuizSolveViewModelTest.repository(app, "access-7"));
            solving.loadQuizQuestions(5);
            await(() -> solving.getQuizListData().getValue());
            solving.saveAnswer("2", 100L);
            solving.submit(5, QuizSolveViewModel.Source.SUBMIT.getType());
            await(() -> solving.getSubmitStateData().getValue());

            // The deep link points at quiz 5's result.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qanda://quizquiz/result/5")).setPackage(app.getPackageName());
            DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
            Intent next = await(() -> {
                Intent started;
                // Drains every intent the deep link started and returns the first one for
                // QuizResultActivity. Intents without a component, or for other screens, are
                // skipped, and returning null keeps await polling.
                while ((started = shadowOf(deepLink).getNextStartedActivity()) != null) {
                    if (started.getComponent() != null
                            && QuizResultActivity.class.getName().equals(started.getComponent().getClassName())) return started;
                }
                return null;
            });
            QuizResultActivity result = Robolectric.buildActivity(QuizResultActivity.class, next).setup().get();
            TextView count = result.findViewById(R.id.tvCount);
            await(() -> count.length() > 0 ? count : null);
            // One of the three questions is right; the rank text is built from rank 1 out of 1.
            assertEquals("1/3", count.getText().toString());
            assertEquals("1/1 등", ((TextView) result.findViewById(R.id.tvRank)).getText().toString());
        }
    }

    /** The user signs in (the app keeps their tokens), as the timer's tests do. */
    private void signIn() throws InterruptedException {
        // DeepLinkActivity is created with this link only so that its authTokenManager can save
        // the access token, and the activity it starts is then removed from the application's
        // queue.
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    private static void idle(int times) throws InterruptedException {
        // Each round drains the main looper and then sleeps 25 ms, so replies from other threads
        // can post back.
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Each of the up to 1200 rounds runs idle(1), which sleeps 25 ms, so the wait ends after
        // about 30 s.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            idle(1);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
