/*
 * Checks the note web fragment against a stub server. The remote config names the note URL, the
 * user is signed in, and the main screen is opened with the fragment added over it. The test reads
 * the WebView's last loaded URL and headers through Robolectric's shadow, then posts an openCamera
 * message through the page's JavaScript bridge and expects a camera screen to start.
 */
package com.tortario.qanda.mainV2.note;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The note web page over the main screen: it loads the note page of the remote config with the signed-in user's
 * web headers, and the page's openCamera message opens the camera.
 */
@RunWith(HostTestRunner.class)
public class QandaNoteWebViewFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theNotePageLoadsWithTheUsersHeadersAndItsCameraMessageOpensTheCamera() throws Exception {
        try (StubServer server = new StubServer()) {
            String notePage = server.baseUrl() + "note/home";
            // The config value is a JSON string literal, hence the escaped quotes around the URL.
            server.remoteConfig("android/qandaNoteUrl", "\"" + notePage + "\"");
            server.signedIn("access-7", 7, "Mina", 3);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh-7");
            LoginTest.storeSignedInUser(app);
            // Waits until the stored remote configs contain the note key, so the fragment finds
            // the stub's URL when it starts.
            waitUntil(() -> app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", "").contains("qandaNoteUrl"));
            shadowOf(app).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            // Drains every intent started so far, so the intent read after the camera message is
            // the camera's.
            while (shadowOf(app).getNextStartedActivity() != null) { }

            QandaNoteWebViewFragment note = new QandaNoteWebViewFragment();
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, note).commitNow();
            WebView page = note.requireView().findViewById(R.id.webView);
            waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
            assertEquals(notePage, shadowOf(page).getLastLoadedUrl());
            // The access token saved above must reach the page as a Bearer Authorization header.
            assertEquals("Bearer access-7", shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));

            ((QandaWebViewInterface) shadowOf(page).getJavascriptInterface("QandaWebView")).postMessage(
                    "{\"name\":\"openCamera\",\"parameters\":{\"mode\":\"question\",\"storageName\":\"qna\","
                            + "\"entryPoint\":null,\"sessionStorageKey\":\"noteImage\"}}");
            // Lets the message handling run on the main looper before the started intent is read.
            idle();
            Intent camera = shadowOf(app).getNextStartedActivity();
            assertTrue(camera.getComponent().getClassName(), camera.getComponent().getClassName().endsWith(".CameraActivity"));
        }
    }
}
