/*
 * Drives the source feedback screen in Robolectric against a StubServer. openPage points the
 * stub's source_web_landing_url config at the stub's own source-feedback path and builds the
 * activity. It then waits until the WebView's shadow has loaded that URL and checks the toolbar
 * title. takePicture calls the page's WebSourceInterface.openCamera, answers the camera activity
 * with a crop result pointing at a small cached file, and idles. The tests then read the
 * JavaScript the screen evaluated, or the latest toast, through LoginTest's idle and waitUntil
 * helpers. openPage keeps the activity in a field so takePicture can use it.
 */
package com.tortario.qanda.qandaSearch.ui;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.camera.model.CameraResult;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The source feedback screen: it loads the server's source feedback page; the page's camera request opens the camera,
 * and the cropped picture is uploaded and its key handed to the page. A failed upload is told, and the page gets no key.
 */
@RunWith(HostTestRunner.class)
public class SourceFeedbackActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePagesPictureIsUploadedAndItsKeyHandedToThePage() throws Exception {
        try (StubServer server = new StubServer()) {
            ShadowWebView page = openPage(server);
            takePicture(page);
            waitUntil(() -> page.getLastEvaluatedJavascript() != null);
            String script = page.getLastEvaluatedJavascript();
            // The page is handed the key as updateImageKey("key"); the script is the failure text.
            assertTrue(script, script.startsWith("updateImageKey(\""));
            // Drops the prefix and the last two characters, the closing quote and parenthesis:
            // updateImageKey("abc") gives abc.
            String imageKey = script.substring("updateImageKey(\"".length(), script.length() - 2);
            // The handed key must be the one the picture was uploaded under.
            assertTrue(server.calls().toString(), server.calls().contains("PUT /uploads/" + imageKey));
        }
    }

    @Test
    public void aFailedUploadIsToldAndThePageGetsNoKey() throws Exception {
        try (StubServer server = new StubServer()) {
            ShadowWebView page = openPage(server);
            // Set after the page loads, so only the upload-URI request fails.
            server.down("GET /api/v3/image/upload_uri/", true);
            takePicture(page);
            waitUntil(() -> app.getString(R.string.error_retry).equals(ShadowToast.getTextOfLatestToast()));
            // After the failure no script was evaluated, so the page got no key.
            assertNull(page.getLastEvaluatedJavascript());
        }
    }

    @Test
    public void aFailedTokenRefreshStillLoadsThePage() throws Exception {
        try (StubServer server = new StubServer()) {
            // Token refresh on the stub fails for this user.
            server.signedIn("access-7", 7, "Mina", 3).down("POST /account-service/auth/native/token", true);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            // Drains every intent the deep link screen started.
            while (shadowOf(app).getNextStartedActivity() != null) { }
            // openPage's own waits and title check are this test's assertions: the page still
            // loads.
            openPage(server);
        }
    }

    /**
     * Set by openPage and read by takePicture, so openPage must run first in each test.
     */
    private SourceFeedbackActivity screen;

    /** The screen with the server's page loaded. */
    private ShadowWebView openPage(StubServer server) throws Exception {
        String url = server.baseUrl() + "source-feedback";
        // The page URL comes from the stub's config rather than the app's build.
        server.config("prod", "source_web_landing_url", url);
        screen = Robolectric.buildActivity(SourceFeedbackActivity.class).setup().get();
        ShadowWebView page = shadowOf(screen.<android.webkit.WebView>findViewById(R.id.source_feedback_webview));
        waitUntil(() -> url.equals(page.getLastLoadedUrl()));
        assertEquals(app.getString(R.string.activity_source_feedback_title),
                ((android.widget.TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        return page;
    }

    /** The page asks for the camera, which returns a cropped picture. */
    private void takePicture(ShadowWebView page) throws Exception {
        ((WebSourceInterface) page.getJavascriptInterface("WebSourceInterface")).openCamera();
        idle();
        // The camera is started for a result, so the screen can receive the crop.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(com.tortario.camera.ui.activity.CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // Writes a four-byte file to the cache so the crop URI points at a file that exists.
        File picture = new File(app.getCacheDir(), "source.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // Only the crop URI is set; the other parts of the result are null or 0.
        CameraResult result = new CameraResult(null, new CameraResult.CropResult(Uri.fromFile(picture), null, null), null, 0, null);
        // The result travels under the "cameraResult" extra.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("cameraResult", result));
        idle();
    }
}
