/*
 * Builds the PundaRepository through PundaModule with an OkHttpClient that may add a bearer token,
 * drives QuizSolveViewModel through load, saveAnswer, moveNext and submit, and reads what the
 * StubServer scored back through fetchQuizResult. The calls follow the screen's order: load first,
 * then for each question save an answer and move on, then submit once. LiveData updates arrive on
 * the main looper, so every check waits with a boolean await that runs the looper for up to 30
 * seconds. The static repository helper is also used by QuizSolveActivityTest and
 * QuizStayActivityTest.
 */
package com.tortario.punda.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.tortario.punda.data.PundaRepository;
import com.tortario.punda.entity.QuizHistory;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.data.punda.di.DatabaseModule;
import com.tortario.qanda.mainV2.mainFeed.punda.di.PundaModule;
import com.tortario.qanda.ui.LoadState;
import com.tortario.stub.StubServer;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Solving a quiz with the solve screen's view model against the server stand-in: answers, a skip, the submission. */
@RunWith(HostTestRunner.class)
public class QuizSolveViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSubmittedAnswersAreScoredWithTheSkippedQuestionWrong() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            PundaRepository repository = repository(app, "access-7");
            QuizSolveViewModel viewModel = new QuizSolveViewModel(repository);
            viewModel.loadQuizQuestions(5);
            await(() -> viewModel.getQuizListData().getValue() != null);
            // A do-nothing observer stays on the current status for the rest of the test, so the
            // status is read below while it is being observed.
            viewModel.getCurrentStatus().observeForever(status -> { });
            assertEquals(3, viewModel.getQuizListData().getValue().size());
            // After loading, the first status points at question 501.
            assertEquals(501, viewModel.getCurrentStatus().getValue().getTrackQuestion().getQuestion().getId());

            // 501's answer is choice 2 (right); 502 is skipped; 503's answer is 4 (wrong with 1).
            viewModel.saveAnswer("2", 1500L);
            // Each saveAnswer is followed by moveNext, and the null answer is the skip.
            viewModel.moveNext();
            viewModel.saveAnswer(null, 700L);
            viewModel.moveNext();
            viewModel.saveAnswer("1", 900L);
            viewModel.moveNext();
            // The third moveNext is made from the last of three questions, and the view model
            // still reports the last question afterwards.
            assertTrue(viewModel.isLastQuestion());
            viewModel.submit(5, QuizSolveViewModel.Source.SUBMIT.getType());
            await(() -> viewModel.getSubmitStateData().getValue() != null
                    && viewModel.getSubmitStateData().getValue().getContent() instanceof LoadState.Success);

            // Only 501 was answered right, so one is correct, the skipped 502 counts as wrong, and
            // the single submitter ranks 1.
            QuizHistory result = await(repository, 5);
            assertEquals(1, result.getCorrectCount());
            assertTrue(result.getProblems().get(0).isCorrect());
            assertFalse(result.getProblems().get(1).isCorrect());
            assertEquals(1, result.getRank());
        }
    }

    @Test
    public void aSubmissionTheServerRefusesIsAnError() throws Exception {
        try (StubServer server = new StubServer()) {
            // Not signed in: the server refuses the answers.
            QuizSolveViewModel viewModel = new QuizSolveViewModel(repository(app, null));
            viewModel.loadQuizQuestions(5);
            await(() -> viewModel.getQuizListData().getValue() != null);
            viewModel.saveAnswer("2", 100L);
            viewModel.submit(5, QuizSolveViewModel.Source.SUBMIT.getType());
            // The refusal arrives as a LoadState.Error in the submit state, not as a thrown
            // exception.
            await(() -> viewModel.getSubmitStateData().getValue() != null
                    && viewModel.getSubmitStateData().getValue().getContent() instanceof LoadState.Error);
        }
    }

    @Test
    public void aQuizWithoutQuestionsHasNoCurrentQuestionAndSavesNoAnswer() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // The questions request for quiz 6 is answered with status 200 and an empty JSON
            // array.
            server.route("GET /quizquiz-service/track/6/questions/", request -> new StubServer.Reply(200, "[]"));
            QuizSolveViewModel viewModel = new QuizSolveViewModel(repository(app, "access-7"));
            viewModel.getCurrentStatus().observeForever(status -> { });
            viewModel.loadQuizQuestions(6);
            await(() -> viewModel.getQuizListData().getValue() != null);
            viewModel.saveAnswer("2", 100L);
            // With no questions, saveAnswer throws nothing and the current status stays null.
            assertNull(viewModel.getCurrentStatus().getValue());
            assertTrue(viewModel.getQuizListData().getValue().isEmpty());
        }
    }

    /** The repository as its module builds it, with the user's token when given. */
    static PundaRepository repository(Application app, String token) {
        // Without a token the client is plain; with one, an interceptor rebuilds each request with
        // a Bearer Authorization header before sending it.
        OkHttpClient client = token == null ? new OkHttpClient() : new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", "Bearer " + token).build())).build();
        // The repository is built the way the app's module provides it, with a LocalStore and
        // DatabaseModule's cache database on the test application.
        return new PundaModule().providePundaRepository(client, new LocalStore(app), DatabaseModule.INSTANCE.provideCacheDatabase(app));
    }

    /**
     * Both callbacks write one reference, and the method waits until it is set. An error is
     * rethrown as an AssertionError so the failure shows its cause; otherwise the value is cast to
     * QuizHistory.
     */
    private static QuizHistory await(PundaRepository repository, int quizId) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        repository.fetchQuizResult(quizId).subscribe(result::set, result::set);
        await(() -> result.get() != null);
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        return (QuizHistory) result.get();
    }

    /**
     * Polls every 20 ms while running the main looper, until a 30 s deadline. The final assertTrue
     * checks the condition once more, so a condition that turns true right at the deadline still
     * passes.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
