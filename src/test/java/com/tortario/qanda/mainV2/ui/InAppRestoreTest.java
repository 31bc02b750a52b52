/*
 * Checks the purchase restore that MainActivity runs at start, with the Play Billing library
 * unable to reach a store. A planted Timber tree copies log messages into logs, and awaitQueries
 * counts the NO_LIST messages as the number of store queries made. The first test expects two
 * queries (subscriptions and in-app products), a client that is connected but not ready, no call
 * to a /store/google/ path and no premium state. The second clears the logs, runs a fresh
 * InAppRestore to completion through runBlocking and expects no query at all.
 */
package com.tortario.qanda.mainV2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import timber.log.Timber;

/**
 * The main screen restores the store's purchases when billing answers. Billing is the served Play Billing library,
 * which reaches no store here: the restore finds nothing, sends nothing to the server and grants nothing.
 */
@RunWith(HostTestRunner.class)
public class InAppRestoreTest {

    /** What Billy.queryPurchases logs when the store gives no purchase list. */
    private static final String NO_LIST = "상품을 찾을 수 없습니다";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by the Timber tree and read by awaitQueries; every access synchronizes on the list
     * itself.
     */
    private final List<String> logs = new ArrayList<>();
    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            synchronized (logs) {
                // Only the message is kept; priority, tag and throwable are dropped.
                logs.add(message);
            }
        }
    };

    @Before
    public void plant() {
        // Timber trees are process-wide, so the tree is planted per test and uprooted in @After,
        // keeping one test's logs out of the others.
        Timber.plant(tree);
    }

    @After
    public void uproot() {
        Timber.uproot(tree);
    }

    @Test
    public void theStartRestoresThePurchasesAndTheAppStaysUnpaid() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

            // The client cannot reach a store: billing answers, but is not ready.
            assertEquals("subscriptions and in-app products were asked for", 2, awaitQueries(2));
            assertTrue(main.billy.isConnected().getValue());
            assertFalse(main.billy.isBillingClientReady());

            for (String call : server.calls()) {
                // Any recorded server call on a /store/google/ path would mean a purchase was
                // sent.
                assertFalse("no purchase sent to the server: " + call, call.contains("/store/google/"));
            }
            assertFalse(main.premiumManager.isPremiumUsing());
            assertNull("no premium status is published", main.premiumManager.getPremiumStatus().getValue());
        }
    }

    @Test
    public void whileBillingIsNotConnectedTheRestoreAsksTheStoreNothing() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            awaitQueries(2);
            // Clears the start-up queries so that only queries made by the restore below are
            // counted.
            synchronized (logs) {
                logs.clear();
            }

            InAppRestore restore = new InAppRestore(main);
            // runBlocking runs the suspending restore on the test thread until it completes; the
            // lambda hands its continuation straight to restore(false, cont).
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> restore.restore(false, cont));

            // 120 polls, about 3 s, to see that no query is logged; the count must stay 0.
            assertEquals(0, awaitQueries(1, 120));
            assertNull(main.premiumManager.getPremiumStatus().getValue());
        }
    }

    /** Waits until the store was asked `count` times (or 30 s have passed), then answers how often it was asked. */
    private int awaitQueries(int count) throws InterruptedException {
        return awaitQueries(count, 1200);
    }

    /** Waits as awaitQueries(count) does, for at most `polls` polls of 25 ms. */
    private int awaitQueries(int count, int polls) throws InterruptedException {
        int asked = 0;
        // Ends once asked reaches count or the polls run out; each poll recounts the whole list,
        // so asked can exceed count when extra queries arrive.
        for (int i = 0; i < polls && asked < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            synchronized (logs) {
                asked = (int) logs.stream().filter(NO_LIST::equals).count();
            }
        }
        return asked;
    }

    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Drops the intent the deep-link screen started, so it does not linger in the queue.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }
}
