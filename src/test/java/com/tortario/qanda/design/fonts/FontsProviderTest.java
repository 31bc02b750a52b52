package com.tortario.qanda.design.fonts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.net.Uri;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.splash.presentation.SplashActivity;
import com.tortario.stub.StubServer;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The fonts provider (the manifest's com.tortario.qanda.design.fonts) hands out the app's Pretendard fonts, which it
 * downloads from the font CDN that the remote config "fontCdnUri" names (the splash fetches the remote configs). The
 * stand-in CDN holds no Pretendard: under its name it serves a copy of a machine font (the app's Roboto), which is
 * not the file whose size and SHA-256 the provider expects.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontsProviderTest {

    private static final Uri FONTS = Uri.parse("content://com.tortario.qanda.design.fonts");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aStylesFontIsFetchedFromTheCdnThatTheRemoteConfigNames() throws Exception {
        try (StubServer server = cdn(new StubServer())) {
            startApp();
            assertNull(app.getContentResolver().query(FONTS, null, "query = ?", new String[] {"style=bold"}, null));
            assertTrue(server.calls().contains("GET /fonts/pretendard_bold.otf"));
        }
    }

    @Test
    public void aDownloadThatIsNotTheFontIsNotKept() throws Exception {
        try (StubServer server = cdn(new StubServer())) {
            startApp();
            app.getContentResolver().query(FONTS, null, "query = ?", new String[] {"style=bold"}, null);
            assertFalse(new File(app.getDataDir(), "fonts/font/pretendard_bold.otf").exists());
            try (ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(FONTS)) {
                FontsProvider provider = (FontsProvider) client.getLocalContentProvider();
                assertThrows(FileNotFoundException.class, () -> provider.openFile(ContentUris.withAppendedId(FONTS, 4), "r"));
            }
        }
    }

    /** The server as the font CDN: the remote config names its /fonts/, which holds "pretendard_bold.otf". */
    private static StubServer cdn(StubServer server) throws Exception {
        byte[] machineFont = Files.readAllBytes(Paths.get("../src/main/res/font/roboto_bold.ttf"));
        return server.remoteConfig("android/fontCdnUri", "\"" + server.baseUrl() + "fonts/\"")
                .font("pretendard_bold.otf", machineFont);
    }

    /** Opens the launcher, whose splash fetches the remote configs, until it leaves for its next screen. */
    private void startApp() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 1500 && shadowOf(app).getNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }
}
