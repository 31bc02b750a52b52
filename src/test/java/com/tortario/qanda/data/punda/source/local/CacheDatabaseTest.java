/*
 * Checks the recommendation store in the cache database that DatabaseModule opens, through
 * RecommendContentRepositoryImpl. The first test saves a recommendation, reopens the database and
 * reads it, saves again under the same concept id, reads the replacement and clears. The second
 * builds a version 1 cache.db with raw SQLite, closes it, then opens it through the module so the
 * database's migrations run. It checks the old row and the solve-status table's new columns. The
 * old file must be closed before the module opens the same path.
 */
package com.tortario.qanda.data.punda.source.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.punda.di.DatabaseModule;
import com.tortario.qanda.data.punda.repository.RecommendContentRepositoryImpl;
import com.tortario.qanda.domain.punda.model.RecommendContent;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The content recommended after a search, kept in the app's cache database (cache.db) as the app's module opens it. */
@RunWith(HostTestRunner.class)
public class CacheDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    @Test
    public void theRecommendationOutlivesARestartAndANewOneForTheSameConceptReplacesIt() throws InterruptedException {
        CacheDatabase database = DatabaseModule.INSTANCE.provideCacheDatabase(context);
        RecommendContentRepositoryImpl repository = new RecommendContentRepositoryImpl(database);
        // Going by the raw row in the migration test, the arguments are concept id, type, image
        // key, title, content and priority.
        await((scope, c) -> repository.saveRecommendContent(
                new RecommendContent("c-12", "video", "img-1", "Fractions", null, 1), c));
        database.close();

        CacheDatabase reopened = DatabaseModule.INSTANCE.provideCacheDatabase(context);
        RecommendContentRepositoryImpl restarted = new RecommendContentRepositoryImpl(reopened);
        assertEquals(new RecommendContent("c-12", "video", "img-1", "Fractions", null, 1),
                await((scope, c) -> restarted.getRecommendContent(c)));

        // Same concept id c-12, so this save is expected to replace the earlier row instead of
        // adding one; the title read next tells the two apart.
        await((scope, c) -> restarted.saveRecommendContent(
                new RecommendContent("c-12", "punda", null, "Fractions II", "Try these", 2), c));
        assertEquals("Fractions II", ((RecommendContent) await((scope, c) -> restarted.getRecommendContent(c))).getTitle());
        await((scope, c) -> restarted.clearRecommendContents(c));
        // After clearing, the read answers null instead of a row.
        assertNull(await((scope, c) -> restarted.getRecommendContent(c)));
        reopened.close();
    }

    @Test
    public void aVersionOneCacheIsMigratedKeepingItsRecommendation() throws InterruptedException {
        // Creates the file at the path the module's database uses, before the module has opened
        // it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("cache.db"), null);
        old.execSQL("CREATE TABLE `recommend_contents` (`conceptId` TEXT NOT NULL, `imageKey` TEXT, `priority` INTEGER NOT NULL,"
                + " `type` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`conceptId`))");
        // Two more tables with only an id column; the check at the end looks at whether the
        // solve-status one still has that column after migration.
        old.execSQL("CREATE TABLE `track_question_solve_statuses` (`id` INTEGER PRIMARY KEY)");
        old.execSQL("CREATE TABLE `exam_track_remaining_time_logs` (`id` INTEGER PRIMARY KEY)");
        // Values follow the table's column order: concept id, image key, priority, type, title,
        // content. The expected RecommendContent below holds the same row in constructor order:
        // c-3, punda, null, Ratios, null, 5.
        old.execSQL("INSERT INTO recommend_contents VALUES (?, ?, ?, ?, ?, ?)",
                new Object[] {"c-3", null, 5, "punda", "Ratios", null});
        // Setting the SQLite user version to 1 marks the file as the old schema, so the module's
        // open migrates it instead of creating a new one.
        old.setVersion(1);
        old.close();

        CacheDatabase database = DatabaseModule.INSTANCE.provideCacheDatabase(context);
        RecommendContentRepositoryImpl repository = new RecommendContentRepositoryImpl(database);
        assertEquals(new RecommendContent("c-3", "punda", null, "Ratios", null, 5),
                await((scope, c) -> repository.getRecommendContent(c)));
        // The old solve-status table is dropped; version 3 makes it again in the punda repository's shape.
        try (Cursor columns = database.getOpenHelper().getReadableDatabase()
                .query("SELECT name FROM pragma_table_info('track_question_solve_statuses') WHERE name = ?", new Object[] {"id"})) {
            assertFalse(columns.moveToFirst());
        }
        database.close();
    }
}
