/*
 * Checks that ExcludeAdScreenRepositoryImpl answers from the remote configs the app stored. The
 * fetched helper serves one config from a StubServer, opens DeepLinkActivity so the app starts its
 * remote-config fetch, and polls the shared preferences until the stored configs mention the key.
 * Only then does it build a repository over a fresh RemoteConfigsRepositoryImpl. The tests compare
 * one readable list and one with the wrong key.
 */
package com.tortario.qanda.data.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.advertisement.common.repository.ExcludeAdScreenRepositoryImpl;
import com.tortario.qanda.data.remoteconfig.repository.RemoteConfigsRepositoryImpl;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import com.tortario.stub.StubServer;
import java.util.Arrays;
import java.util.Collections;
import kotlinx.serialization.json.Json;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The screens without ads are the ones the server's remote config lists (fetched when the app opens). */
@RunWith(HostTestRunner.class)
public class ExcludeAdScreenRepositoryImplTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListedScreensAreExcluded() throws Exception {
        // The list holds SPLASH, MY_PAGE and an unknown name; only the two known screens are
        // expected back, with MY_PAGE before SPLASH.
        ExcludeAdScreenRepositoryImpl repository = fetched("{\"excludeAdScreens\":[\"SPLASH\",\"MY_PAGE\",\"splash_v2\"]}");
        assertTrue(repository.isExcluded(ScreenName.SPLASH));
        assertFalse(repository.isExcluded(ScreenName.HOME_POPUP));
        assertEquals(Arrays.asList(ScreenName.MY_PAGE, ScreenName.SPLASH), repository.getExcludedScreens());
    }

    @Test
    public void anUnreadableListExcludesNoScreen() throws Exception {
        // The key is screens, not excludeAdScreens, so the test expects no list to be found and
        // nothing to be excluded.
        ExcludeAdScreenRepositoryImpl repository = fetched("{\"screens\":[\"SPLASH\"]}");
        assertFalse(repository.isExcluded(ScreenName.SPLASH));
        assertEquals(Collections.emptyList(), repository.getExcludedScreens());
    }

    private ExcludeAdScreenRepositoryImpl fetched(String list) throws Exception {
        try (StubServer server = new StubServer()) {
            server.remoteConfig("ad/excludeAdScreen", list);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
            // Polls at most 1200 times with 25 ms sleeps, about 30 seconds, and idles the main
            // looper on each pass so posted work runs. It stops early once the stored configs
            // contain the key; if they never do, it falls through without failing.
            for (int i = 0; i < 1200 && !app.getSharedPreferences("preferences.remote_configs", 0)
                    .getString("configs", "").contains("excludeAdScreen"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        }
        // The server is closed by now, so the repository can only read what the fetch stored in
        // preferences.
        return new ExcludeAdScreenRepositoryImpl(new RemoteConfigsRepositoryImpl(app), Json.Default);
    }
}
