/*
 * Solves punda tracks and single questions through a repository built by PundaModule, against a
 * StubServer. Each test builds a fresh repository from a new OkHttpClient, a LocalStore and the
 * cache database. The test then awaits each Rx call. Device-side work runs on the io scheduler
 * while await idles the main looper for delivery. The tests check that saved statuses stay on the
 * device until a submission clears them, whether the server accepts or refuses it, and how the
 * server judges single answers.
 */
package com.tortario.punda.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.tortario.punda.entity.PundaQuestionStatus;
import com.tortario.punda.entity.QuestionSolveAnswerHistory;
import com.tortario.punda.entity.QuestionSolveResponse;
import com.tortario.punda.entity.QuestionSolveResult;
import com.tortario.punda.entity.TrackQuestion;
import com.tortario.punda.entity.TrackSolveRequest;
import com.tortario.punda.entity.TrackSolveResult;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.data.punda.di.DatabaseModule;
import com.tortario.qanda.mainV2.mainFeed.punda.di.PundaModule;
import com.tortario.stub.StubServer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Response;

/** A punda track solved through the app's repository (as its module builds it) against the server stand-in. */
@RunWith(HostTestRunner.class)
public class PundaRepositoryTest {

    /** Waits (idling the main looper, where the repository delivers) for the single's value. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Single<T> single) throws InterruptedException {
        // One reference holds either the value or the error. A single never emits null, so null
        // means no answer yet.
        AtomicReference<Object> result = new AtomicReference<>();
        single.subscribe(result::set, result::set);
        // The wait is capped at 30 000 ms.
        long end = System.currentTimeMillis() + 30_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An error from the single is rethrown as a test failure, with the error kept as its
        // cause.
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        if (result.get() == null) throw new AssertionError("no answer in 10 s");
        return (T) result.get();
    }

    @Test
    public void aTracksSolvesStayOnTheDeviceUntilSubmittedAndItsRetryListKeepsOnlyPassedOverQuestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = new StubServer()) {
            PundaRepository repository = new PundaModule().providePundaRepository(
                    new OkHttpClient(), new LocalStore(app), DatabaseModule.INSTANCE.provideCacheDatabase(app));
            // Track 7 serves three questions.
            List<TrackQuestion> questions = await(repository.fetchTrackQuestionList(7).firstOrError());
            assertEquals(3, questions.size());

            // Only the question with a status stored on the device comes back, with its answer and time.
            PundaQuestionStatus first = new PundaQuestionStatus(questions.get(0), 40L, true, "2");
            // toSingleDefault turns the save into a single that await can wait on.
            await(repository.saveSolveStatuses(7, List.of(first), 90_000L).subscribeOn(Schedulers.io()).toSingleDefault(true));
            // Reports true while the track has statuses stored on the device.
            assertTrue(await(repository.observeSolveStatus(7).subscribeOn(Schedulers.io())));
            assertEquals(List.of(first), await(repository.fetchTrackQuestions(7)));

            // Question 701's answer is 2 (solved), 702's is 3 (failed with 1); the submission clears the device's statuses.
            Response<TrackSolveResult> response = await(repository.solveTrackQuestions(7, new TrackSolveRequest(List.of(
                    new QuestionSolveAnswerHistory(701, "2", null), new QuestionSolveAnswerHistory(702, "1", null)))).lastOrError());
            // A successful submission, and the check after it shows the device's statuses are
            // gone.
            assertTrue(response.isSuccessful());
            assertFalse(await(repository.observeSolveStatus(7).subscribeOn(Schedulers.io())));
            // The retry of passed-over (PASS) questions finds none: both were judged (SOLVE, FAIL).
            List<PundaQuestionStatus> passed = await(repository.fetchSolvedTrackQuestions(7));
            assertEquals(0, passed.size());
        }
    }

    @Test
    public void aRefusedSubmissionStillClearsTheDevicesStatuses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = new StubServer()) {
            PundaRepository repository = new PundaModule().providePundaRepository(
                    new OkHttpClient(), new LocalStore(app), DatabaseModule.INSTANCE.provideCacheDatabase(app));
            TrackQuestion question = await(repository.fetchTrackQuestionList(8).firstOrError()).get(0);
            // Saves one status for track 8's first question, without an answer.
            await(repository.saveTrackStatusList(8, List.of(new PundaQuestionStatus(question, 5L, false, null)))
                    .subscribeOn(Schedulers.io()).toSingleDefault(true));
            assertTrue(await(repository.observeSolveStatus(8).subscribeOn(Schedulers.io())));

            // Question 701 is not in track 8: the server refuses the submission, and the statuses go all the same.
            Response<TrackSolveResult> response = await(repository.solveTrackQuestions(8, new TrackSolveRequest(List.of(
                    new QuestionSolveAnswerHistory(701, "2", null)))).lastOrError());
            // A refused submission arrives as a Response with code 400, not as an error, so await
            // returns it.
            assertEquals(400, response.code());
            assertFalse(await(repository.observeSolveStatus(8).subscribeOn(Schedulers.io())));
        }
    }

    @Test
    public void aSingleQuestionsAnswerIsJudgedByTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = new StubServer()) {
            PundaRepository repository = new PundaModule().providePundaRepository(
                    new OkHttpClient(), new LocalStore(app), DatabaseModule.INSTANCE.provideCacheDatabase(app));
            // The fetched value wraps a Retrofit response whose body carries the question's id.
            assertEquals(301, await(repository.fetchQuestion(301).firstOrError()).response().body().getId());
            // Question 301's answer is choice 2, 302's choice 3; a solve without an answer gives up.
            assertEquals(QuestionSolveResult.SOLVE, result(await(repository.solveQuestion(301, "2", 500L, 0, 1).firstOrError())));
            assertEquals(QuestionSolveResult.FAIL, result(await(repository.solveQuestion(302, "1", 500L, 0, 1).firstOrError())));
            assertEquals(QuestionSolveResult.GIVE_UP, result(await(repository.solveQuestionWithoutAnswer(303, 500L, 1).firstOrError())));
        }
    }

    /**
     * Fails the test unless the server accepted the solve, then returns the result judged in the
     * body's detail.
     */
    private static QuestionSolveResult result(Response<QuestionSolveResponse> response) {
        assertTrue(response.isSuccessful());
        return response.body().getDetail().getResult();
    }
}
