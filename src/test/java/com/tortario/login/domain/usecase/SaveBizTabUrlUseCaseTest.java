package com.tortario.login.domain.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.mainV2.mainFeed.punda.di.PundaModule;
import com.tortario.stub.StubServer;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The business tab's address: the server's constant is stored, and a load that fails stores none in place of the old one. */
@RunWith(HostTestRunner.class)
public class SaveBizTabUrlUseCaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLoadedAddressIsStoredAndAFailedLoadClearsIt() throws Exception {
        LocalStore store = new LocalStore(app);
        try (StubServer server = new StubServer()) {
            server.constant("biz_tab_url", "https://biz.example/tab");
            save(store);
            assertEquals("https://biz.example/tab", store.getString("biz_tab_url", null));
        }
        try (StubServer server = new StubServer()) {
            save(store); // this server has no such constant: 404
            assertNull(store.getString("biz_tab_url", null));
        }
    }

    /** Runs the use case (with the constants as the app's module gives them) off the main thread, which delivers the answer. */
    private void save(LocalStore store) throws InterruptedException {
        SaveBizTabUrlUseCase useCase = new SaveBizTabUrlUseCase(
                new PundaModule().provideConstantRepository(new OkHttpClient(), store), store);
        AtomicBoolean done = new AtomicBoolean();
        Thread worker = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> useCase.invoke(continuation));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            done.set(true);
        });
        worker.start();
        while (!done.get()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
