/*
 * Checks OmrAnswerDao's counting and deletion queries on a fresh in-memory OmrAnswerDatabase.
 * open() builds it before each test and close() releases it after. Rows are built with answer()
 * and inserted together. Each query then runs through await, which calls the suspend DAO method
 * under runBlocking on the test thread.
 */
package com.tortario.qanda.data.schoolexam.source.local;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The OMR answer sheet's counts, as the school-exam screens read them from the Room database. */
@RunWith(HostTestRunner.class)
public class OmrAnswerDaoTest {
    private OmrAnswerDatabase database;
    private OmrAnswerDao dao;

    @Before
    public void open() {
        // Being in-memory, nothing survives close(). allowMainThreadQueries lifts Room's check
        // against queries on the main thread, which is where the test runs under Robolectric.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OmrAnswerDatabase.class)
                .allowMainThreadQueries().build();
        dao = database.omrAnswerDao();
    }

    @After
    public void close() {
        database.close();
    }

    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    private static OmrAnswerDbEntity answer(String track, int number, String type, Set<Integer> choice, boolean unknown) {
        // The label is "Q" plus the number, so "Q3" for number 3. The long is 0 and the marked
        // state is NONE in every row.
        return new OmrAnswerDbEntity(track, number, "Q" + number, type, choice, unknown, 0L, OmrAnswerDbEntity.MarkedState.NONE);
    }

    @Test
    public void countsBlankChoicesAndWrittenAnswersPerTrack() throws InterruptedException {
        // t2's only row has a null choice and is not flagged unknown.
        ArrayList<OmrAnswerDbEntity> answers = new ArrayList<>(Arrays.asList(
                answer("t1", 1, "CHOICE", Collections.emptySet(), false),
                answer("t1", 2, "CHOICE", Collections.singleton(3), false),
                answer("t1", 3, "SHORT_ANSWER", null, true),
                answer("t1", 4, "ESSAY", null, false),
                answer("t2", 1, "CHOICE", null, false)));
        await((scope, c) -> dao.insertAnswers(answers, c));

        // Blank CHOICE/SHORT_ANSWER rows not flagged unknown: only t1's first question.
        assertEquals(1, (int) await((scope, c) -> dao.getSubmittedCount("t1", c)));
        assertEquals(2, (int) await((scope, c) -> dao.getAnswerVersion("t1", c)));

        // Question 1 now gets choice 2, so t1 has no blank, unflagged row left and its count falls
        // from 1 to 0.
        await((scope, c) -> dao.updateSubmittedAnswers("t1", 1, Collections.singleton(2), false, c));
        assertEquals(0, (int) await((scope, c) -> dao.getSubmittedCount("t1", c)));

        // deleteAnswers returns the number of rows removed, here all four of t1's. t2's row stays,
        // and its null choice counts as blank just as t1's empty set did.
        assertEquals(4, (int) await((scope, c) -> dao.deleteAnswers("t1", c)));
        assertEquals(1, (int) await((scope, c) -> dao.getSubmittedCount("t2", c)));
    }
}
