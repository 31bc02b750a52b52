/*
 * Checks how ReviewNoteSubmissionRepositoryImpl stores review note submissions in the database
 * that ReviewNoteSubmissionModule provides. Four submissions are saved one after another through
 * await, which runs each suspend call with runBlocking on the test thread. The rows are then read
 * back and compared as sets, so their order does not matter. Then one note is cancelled and the
 * rows are read again.
 */
package com.tortario.qanda.data.reviewnote.source.local;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.reviewnote.repository.ReviewNoteSubmissionRepositoryImpl;
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteSubmission;
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteSubmission.UpdateState;
import com.tortario.qanda.reviewnote.di.ReviewNoteSubmissionModule;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The review note's pending page submissions, kept in their Room database as the app's module opens it. */
@RunWith(HostTestRunner.class)
public class ReviewNoteSubmissionDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Bridges a suspend function to Java: the lambda receives the continuation, and runBlocking
     * returns its result or rethrows its failure.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    @Test
    public void aPageIsSavedOnceWithItsLatestStateAndCancellingKeepsTheNoteRow() throws InterruptedException {
        ReviewNoteSubmissionDatabase database = new ReviewNoteSubmissionModule().provideReviewNoteSubmissionDatabase(context);
        ReviewNoteSubmissionRepositoryImpl repository = new ReviewNoteSubmissionRepositoryImpl(database);
        // page-1 is saved twice, first PENDING and then COMPLETED. The "algebra" entry with an
        // empty page id is the note's own row.
        for (ReviewNoteSubmission submission : Arrays.asList(
                new ReviewNoteSubmission("algebra", "", UpdateState.PENDING),
                new ReviewNoteSubmission("algebra", "page-1", UpdateState.PENDING),
                new ReviewNoteSubmission("algebra", "page-1", UpdateState.COMPLETED),
                new ReviewNoteSubmission("geometry", "page-9", UpdateState.PENDING))) {
            await((scope, c) -> repository.saveSubmission(submission, c));
        }
        // Three rows, not four: the second save of algebra/page-1 replaced the first, so COMPLETED
        // is what remains.
        assertEquals(new HashSet<>(Arrays.asList(
                        new ReviewNoteSubmission("algebra", "", UpdateState.PENDING),
                        new ReviewNoteSubmission("algebra", "page-1", UpdateState.COMPLETED),
                        new ReviewNoteSubmission("geometry", "page-9", UpdateState.PENDING))),
                new HashSet<>((List<?>) await((scope, c) -> repository.getAllSubmissions(c))));

        // Cancelling "algebra" removes its page-1 row but keeps the row with the empty page id,
        // and it leaves geometry untouched.
        await((scope, c) -> repository.cancelSubmission("algebra", c));
        assertEquals(new HashSet<>(Arrays.asList(
                        new ReviewNoteSubmission("algebra", "", UpdateState.PENDING),
                        new ReviewNoteSubmission("geometry", "page-9", UpdateState.PENDING))),
                new HashSet<>((List<?>) await((scope, c) -> repository.getAllSubmissions(c))));
        database.close();
    }
}
