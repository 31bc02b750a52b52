/*
 * Checks that remote configs fetched after a deep link are stored and then read back by a new
 * RemoteConfigsRepositoryImpl built on the same Application. Each test stubs config values on a
 * StubServer and starts DeepLinkActivity through openALink. It then polls with await until
 * stored() finds the configs in shared preferences. Only after that does it build the repository
 * that plays the restarted app.
 */
package com.tortario.qanda.data.remoteconfig.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The remote configs the app fetched (a link that opens the app fetches them while none are stored) are kept for
 * the next start: the store the app's module makes then reads them back.
 */
@RunWith(HostTestRunner.class)
public class RemoteConfigsRepositoryImplTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFetchedConfigsAreReadAfterARestart() throws Exception {
        try (StubServer server = new StubServer()) {
            // Values are raw JSON: "2.5" is quoted, true is bare, and qnaConfig holds an object.
            // The reads below use the keys without their "qna/" and "app/" prefixes.
            server.remoteConfig("qna/averageQnaMinutes", "\"2.5\"")
                    .remoteConfig("app/deviceAttestationLoggingEnabled", "true")
                    .remoteConfig("qna/qnaConfig", "{\"qnaStudentPageUrl\":\"https://qna.example/student\"}");
            openALink();
            await(this::stored);

            RemoteConfigsRepositoryImpl restarted = new RemoteConfigsRepositoryImpl(app);
            // getDouble takes no key here and gives 2.5 from the quoted "2.5"; the 0.0 delta asks
            // for an exact match.
            assertEquals(2.5, restarted.getDouble(), 0.0);
            assertTrue(restarted.getBoolean("deviceAttestationLoggingEnabled"));
            assertEquals("{\"qnaStudentPageUrl\":\"https://qna.example/student\"}", restarted.getString("qnaConfig"));
        }
    }

    @Test
    public void aValueOfAnotherTypeOrAMissingKeyReadsAsTheDefault() throws Exception {
        try (StubServer server = new StubServer()) {
            // Both values have the wrong form: "soon" is no number, and the quoted "yes" is a
            // string rather than a boolean. qnaConfig is not stubbed at all.
            server.remoteConfig("qna/averageQnaMinutes", "\"soon\"").remoteConfig("app/deviceAttestationLoggingEnabled", "\"yes\"");
            openALink();
            await(this::stored);

            RemoteConfigsRepositoryImpl restarted = new RemoteConfigsRepositoryImpl(app);
            // Each read falls back: 0.0 for the number, false for the flag and the empty string
            // for the missing key.
            assertEquals(0.0, restarted.getDouble(), 0.0);
            assertFalse(restarted.getBoolean("deviceAttestationLoggingEnabled"));
            assertEquals("", restarted.getString("qnaConfig"));
        }
    }

    /** Whether the fetched configs are stored (the app's store keeps them in its preferences). */
    private boolean stored() {
        // Mode 0 is Context.MODE_PRIVATE. The check looks for a key name inside the stored configs
        // string and reads the empty string while the entry is absent.
        return app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", "").contains("averageQnaMinutes");
    }

    private void openALink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 1200 times with 25 ms sleeps, about 30 seconds, idling the main looper
        // each round so posted work can run. On timeout it returns without failing and leaves the
        // assertions to report it.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
