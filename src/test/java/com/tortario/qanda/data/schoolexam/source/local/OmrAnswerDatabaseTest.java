/*
 * Checks that OmrAnswerDatabase, opened through SchoolExamDatabaseModule, migrates a database file
 * left at version 1. The test first writes that file by hand with the platform SQLiteDatabase: the
 * old tables and indices plus two answer rows. It stamps the file with version 1 and closes it.
 * Only then does it open the file through the module, whose Room database must migrate it before
 * the DAO's count query, run through await under runBlocking, can answer.
 */
package com.tortario.qanda.data.schoolexam.source.local;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.schoolexam.di.SchoolExamDatabaseModule;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The OMR answer sheet of an app that stored it with the first version of its database. */
@RunWith(HostTestRunner.class)
public class OmrAnswerDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    @Test
    public void aVersionOneSheetIsMigratedKeepingItsBlankAnswer() throws InterruptedException {
        // Uses the database file path that the module's database opens, so Room finds a version-1
        // file to migrate instead of creating a new one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("omr_answer.db"), null);
        // This omr_answer table has no user_unknown column, and its objective_answer holds the
        // choices as text.
        old.execSQL("CREATE TABLE `omr_answer` (`track_id` TEXT NOT NULL, `problem_number` INTEGER NOT NULL, `type` TEXT NOT NULL,"
                + " `objective_answer` TEXT, `marked` TEXT NOT NULL, PRIMARY KEY(`track_id`, `problem_number`))");
        // The drawing and upload-info tables and their four indices are created too, so the file
        // holds the whole old layout, not only the answer table.
        old.execSQL("CREATE TABLE `omr_answer_drawing` (`track_id` TEXT NOT NULL, `problem_number` INTEGER NOT NULL,"
                + " `stroke_id` INTEGER NOT NULL, `point_id` TEXT NOT NULL, `point_x` REAL NOT NULL, `point_y` REAL NOT NULL,"
                + " PRIMARY KEY(`point_id`))");
        old.execSQL("CREATE TABLE `omr_answer_drawing_upload_info` (`track_id` TEXT NOT NULL, `problem_number` INTEGER NOT NULL,"
                + " `point_id` TEXT NOT NULL, `bitmap_width` INTEGER NOT NULL, `bitmap_height` INTEGER NOT NULL,"
                + " `is_upload` INTEGER NOT NULL, PRIMARY KEY(`track_id`, `problem_number`), FOREIGN KEY(`point_id`)"
                + " REFERENCES `omr_answer_drawing`(`point_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE INDEX `index_omr_answer_drawing_track_id_problem_number` ON `omr_answer_drawing` (`track_id`, `problem_number`)");
        old.execSQL("CREATE INDEX `index_omr_answer_drawing_point_id` ON `omr_answer_drawing` (`point_id`)");
        old.execSQL("CREATE INDEX `index_omr_answer_drawing_upload_info_point_id` ON `omr_answer_drawing_upload_info` (`point_id`)");
        old.execSQL("CREATE INDEX `index_omr_answer_drawing_upload_info_track_id` ON `omr_answer_drawing_upload_info` (`track_id`)");
        // Question 1's choices are the empty list and question 2's hold 3, matching the first two
        // rows of OmrAnswerDaoTest.
        old.execSQL("INSERT INTO omr_answer VALUES (?, ?, ?, ?, ?)", new Object[] {"t1", 1, "CHOICE", "[]", "NONE"});
        old.execSQL("INSERT INTO omr_answer VALUES (?, ?, ?, ?, ?)", new Object[] {"t1", 2, "CHOICE", "[3]", "NONE"});
        // Sets SQLite's user_version, which Room compares with its own version to pick the
        // migrations to run. Closing releases the file before Room opens it.
        old.setVersion(1);
        old.close();

        OmrAnswerDatabase database = SchoolExamDatabaseModule.INSTANCE.provideOmrAnswerDatabase(context);
        // The new user_unknown column starts at 0, so the blank first answer still counts as unanswered.
        assertEquals(1, (int) await((scope, c) -> database.omrAnswerDao().getSubmittedCount("t1", c)));
        database.close();
    }
}
