/*
 * Drives the Q&A home web page end to end against a StubServer. open signs a user in through the
 * deep-link screen, waits until the remote config that names the student page is stored, then
 * starts QnaHomeWebViewActivity with the last intent of its deep-link stack. openCamera plays the
 * page's script: it posts an openCamera message to the JavaScript bridge and returns the camera
 * screen started for a result. Each test answers that camera request and uses await, which idles
 * the main looper between polls, to catch the script the activity evaluates back into the WebView.
 */
package com.tortario.qanda.qna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.camera.model.CameraResult;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.qna.home.ui.QnaHomeWebViewActivity;
import com.tortario.stub.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Q&A home's web page (QnaHomeWebViewActivity, opened by its deep link's task stack): the student page that the
 * remote config names, with the question's image; the page's camera uploads the photo and hands the page its key.
 */
@RunWith(HostTestRunner.class)
public class QnaHomeWebViewActivityTest {

    /**
     * The message the page's script would post to the bridge; its sessionStorageKey
     * "camera:result" is the key both tests expect the answer to be written under with
     * window.sessionStorage.setItem.
     */
    private static final String OPEN_CAMERA = "{\"name\":\"openCamera\",\"parameters\":{\"mode\":\"question\","
            + "\"storageName\":\"qnaImage\",\"entryPoint\":null,\"sessionStorageKey\":\"camera:result\"}}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePageAsksWithTheQuestionsImageAndGetsTheKeyOfAPhotoTakenFromIt() throws Exception {
        try (StubServer server = new StubServer()) {
            QnaHomeWebViewActivity page = open(server);
            WebView web = page.findViewById(R.id.webView);
            // The loaded URL is the configured qnaStudentPageUrl with the intent's extras as query
            // parameters: sourceId 12L becomes sourceId=12, and imageKey question/12.jpg is
            // appended as given.
            assertEquals("https://qna.example/student?sourceId=12&sourceType=search&imageKey=question/12.jpg",
                    await(() -> shadowOf(web).getLastLoadedUrl()));

            ShadowActivity.IntentForResult camera = openCamera(page, web);
            // A few bytes in the cache directory are enough to stand for the cropped photo, since
            // only its file URI goes into the CropResult.
            File photo = new File(app.getCacheDir(), "question.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
            }
            CameraResult result = new CameraResult(null, new CameraResult.CropResult(Uri.fromFile(photo), null, null), null, 0, null);
            // Delivers the camera's answer as if the started camera screen had finished with
            // RESULT_OK, with the CameraResult under the "cameraResult" extra.
            shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("cameraResult", result));

            // Polls until the last evaluated script mentions objectUuid, so a script evaluated
            // before the upload has finished is not taken for the answer.
            String sent = await(() -> {
                String js = shadowOf(web).getLastEvaluatedJavascript();
                return js != null && js.contains("objectUuid") ? js : null;
            });
            assertTrue(sent, sent.startsWith("window.sessionStorage.setItem('camera:result', JSON.stringify({"));
            assertTrue(sent, sent.contains("objectUuid: \"upload-1\"") && sent.contains("result: \"success\""));
            // The same id appears in the uploaded path and in objectUuid, which ties the key the
            // page receives to the photo that was sent.
            assertTrue(server.calls().contains("PUT /uploads/upload-1"));
        }
    }

    @Test
    public void aCameraClosedWithoutAPhotoTellsThePageOfTheCancel() throws Exception {
        try (StubServer server = new StubServer()) {
            QnaHomeWebViewActivity page = open(server);
            WebView web = page.findViewById(R.id.webView);
            await(() -> shadowOf(web).getLastLoadedUrl());

            ShadowActivity.IntentForResult camera = openCamera(page, web);
            // A cancelled camera comes back with no data intent at all.
            shadowOf(page).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("window.sessionStorage.setItem('camera:result', JSON.stringify({result: \"cancel\"}))",
                    shadowOf(web).getLastEvaluatedJavascript());
            // server.calls holds "METHOD path" strings; no PUT under /uploads/ means the cancel
            // skipped the upload.
            assertTrue(server.calls().stream().noneMatch(call -> call.startsWith("PUT /uploads/")));
        }
    }

    /** Signs in (a link opens the app, which fetches the remote configs), then opens the page as its link does. */
    private QnaHomeWebViewActivity open(StubServer server) throws InterruptedException {
        // The "qna/qnaConfig" remote config supplies the student page URL that the first test
        // expects as the base of the loaded address.
        server.signedIn("access-7", 7, "Mina", 3)
                .remoteConfig("qna/qnaConfig", "{\"qnaStudentPageUrl\":\"https://qna.example/student\",\"qnaTeacherPageUrl\":\"https://qna.example/teacher\"}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // Starting DeepLinkActivity with the notification link is what makes the app fetch the
        // remote configs; the tokens are then saved through that activity's authTokenManager with
        // a 3600 s lifetime.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        // The page takes its URL from the stored configs, so it must not be opened before
        // "configs" in preferences.remote_configs contains qnaStudentPageUrl.
        await(() -> app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", "").contains("qnaStudentPageUrl") ? true : null);
        // Empties the queue of activities the deep link started, so none of them is mistaken for a
        // later start.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        // The stack lists parent screens first; its last intent is the one that opens the page
        // itself, and the extras are added to that one only.
        Intent[] stack = QnaHomeWebViewActivity.DeepLinkIntents.defaultIntent(app).getIntents();
        Intent intent = stack[stack.length - 1].putExtra("imageKey", "question/12.jpg").putExtra("sourceId", 12L)
                .putExtra("sourceType", "search");
        return Robolectric.buildActivity(QnaHomeWebViewActivity.class, intent).setup().get();
    }

    /** The page's bridge asks for the camera; answers the camera screen it started for a result. */
    private static ShadowActivity.IntentForResult openCamera(QnaHomeWebViewActivity page, WebView web) {
        // The object the activity registered on the WebView under the name QandaWebView; calling
        // postMessage on it does what the page's script does.
        Object bridge = shadowOf(web).getJavascriptInterface("QandaWebView");
        ((com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface) bridge).postMessage(OPEN_CAMERA);
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(camera);
        return camera;
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The value is checked before each idle, so a value already present comes back without
        // idling; if it never appears, null is returned rather than an assertion failing.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
