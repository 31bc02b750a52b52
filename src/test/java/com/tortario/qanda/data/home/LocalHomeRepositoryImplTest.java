/*
 * Checks LocalHomeRepositoryImpl over the database that MainHomeWidgetDatabase.Companion.create
 * opens. One test writes two widgets, then a second list that drops one, adds one and changes
 * another's contents. It expects a reopened database to hold exactly the second list, in its
 * order. The other test clears the store and expects an empty list. Flows are read once with
 * FlowKt.first through the await helper.
 */
package com.tortario.qanda.data.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.home.repository.LocalHomeRepositoryImpl;
import com.tortario.qanda.data.home.source.local.MainHomeWidgetDatabase;
import com.tortario.qanda.domain.home.model.HomeWidgetData;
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

/** The home's widgets kept on the device, in the widget database as the repository opens it. */
@RunWith(HostTestRunner.class)
public class LocalHomeRepositoryImplTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws InterruptedException {
        // Off the main thread, as the stores are read and written in the app.
        return BuildersKt.runBlocking(Dispatchers.getIO(), call);
    }

    /**
     * Every widget has the banner type and a name built from its id, for example widget("a", "{}")
     * is named Banner a; only id and contents vary.
     */
    private static HomeWidgetData widget(String id, String contents) {
        return new HomeWidgetData("banner", "Banner " + id, id, contents);
    }

    @Test
    public void aNewListReplacesTheKeptWidgetsInItsOrderAndOutlivesARestart() throws InterruptedException {
        MainHomeWidgetDatabase database = MainHomeWidgetDatabase.Companion.create(app);
        LocalHomeRepositoryImpl repository = new LocalHomeRepositoryImpl(database);
        await((scope, c) -> repository.update(Arrays.asList(widget("a", "{}"), widget("b", "{}")), c));
        // Widget a comes back with new contents and in second place, and b is left out, so the
        // assertion fails if update merged with the old rows or kept their order.
        List<HomeWidgetData> next = Arrays.asList(widget("c", "{\"n\":1}"), widget("a", "{\"n\":2}"));
        await((scope, c) -> repository.update(next, c));
        database.close();

        MainHomeWidgetDatabase reopened = MainHomeWidgetDatabase.Companion.create(app);
        LocalHomeRepositoryImpl restarted = new LocalHomeRepositoryImpl(reopened);
        assertEquals(next, await((scope, c) -> FlowKt.first(restarted.getLocalHomeData(), c)));
        reopened.close();
    }

    @Test
    public void clearEmptiesTheStore() throws InterruptedException {
        MainHomeWidgetDatabase database = MainHomeWidgetDatabase.Companion.create(app);
        LocalHomeRepositoryImpl repository = new LocalHomeRepositoryImpl(database);
        await((scope, c) -> repository.update(Collections.singletonList(widget("a", "{}")), c));

        // clear is called without a continuation; it is wrapped in a coroutine that returns Unit
        // so it still runs on the IO dispatcher like the other calls.
        await((scope, c) -> {
            repository.clear();
            return Unit.INSTANCE;
        });
        // The read follows the clear on the same database, so an empty list shows that clear
        // finished before the flow's first value.
        assertEquals(Collections.emptyList(), await((scope, c) -> FlowKt.first(repository.getLocalHomeData(), c)));
        database.close();
    }
}
