/*
 * Checks LocalHistoryAlbumRepositoryImpl over the database that
 * MyInfoHistoryDatabase.Companion.create opens. The first test writes two albums, closes the
 * database and reads them back through a repository on a reopened one, expecting the same list in
 * the same order. The second runs ClearAlbumHistoryUseCase and expects an empty list. Suspend
 * calls go through the await helper, and each test closes its database at the end.
 */
package com.tortario.qanda.data.history;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.history.repository.ClearAlbumHistoryUseCase;
import com.tortario.qanda.data.history.repository.LocalHistoryAlbumRepositoryImpl;
import com.tortario.qanda.data.history.source.local.MyInfoHistoryDatabase;
import com.tortario.qanda.domain.history.model.HistoryAlbum;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The my info tab's albums kept on the device, in the history database as the repository opens it. */
@RunWith(HostTestRunner.class)
public class LocalHistoryAlbumRepositoryImplTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Blocks the test thread until the suspend call returns and hands back its result.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        // Off the main thread, as the stores are read and written in the app.
        return BuildersKt.runBlocking(Dispatchers.getIO(), call);
    }

    /**
     * One entry of each type, a section and an album, so the round trip covers both; the equality
     * check on the read list relies on HistoryAlbum comparing by value.
     */
    private final List<HistoryAlbum> albums = Arrays.asList(
            new HistoryAlbum("recently_searched", "Recently searched", 7, 12, HistoryAlbum.TYPE_SECTION),
            new HistoryAlbum("41", "Geometry", 3, 2, HistoryAlbum.TYPE_ALBUM));

    @Test
    public void keptAlbumsReadBackWhole() throws InterruptedException {
        MyInfoHistoryDatabase database = MyInfoHistoryDatabase.Companion.create(app);
        LocalHistoryAlbumRepositoryImpl repository = new LocalHistoryAlbumRepositoryImpl(database);
        await((scope, c) -> repository.update(albums, c));
        database.close();

        MyInfoHistoryDatabase reopened = MyInfoHistoryDatabase.Companion.create(app);
        // getAll answers a flow; first takes its current value and stops collecting, so the await
        // returns instead of waiting on later changes.
        assertEquals(albums, await((scope, c) -> FlowKt.first(new LocalHistoryAlbumRepositoryImpl(reopened).getAll(), c)));
        reopened.close();
    }

    @Test
    public void theClearUseCaseEmptiesTheStore() throws InterruptedException {
        MyInfoHistoryDatabase database = MyInfoHistoryDatabase.Companion.create(app);
        LocalHistoryAlbumRepositoryImpl repository = new LocalHistoryAlbumRepositoryImpl(database);
        await((scope, c) -> repository.update(albums, c));

        // The use case takes Unit as its parameter and is run through suspendExecute, then the
        // store is read with the same repository.
        await((scope, c) -> new ClearAlbumHistoryUseCase(repository).suspendExecute(Unit.INSTANCE, c));
        assertEquals(Collections.emptyList(), await((scope, c) -> FlowKt.first(repository.getAll(), c)));
        database.close();
    }
}
