/*
 * Exercises SchoolExamWebViewActivity as the deep link's task builder launches it, against a stub
 * server. Each test signs in first, and signing in also waits until the remote configs are stored.
 * It then builds the task stack with DeepLinkTaskBuilder.fromDeepLink and starts only the stack's
 * second intent, the web page; the first intent is the main screen underneath it. The tests poll
 * the WebView's last loaded URL, drive its client, its JavaScript bridge or the fragment's
 * downloader listener, and check what the page shows or starts. In the await helper a null value
 * means "not yet", so the main looper is idled and the value is read again.
 */
package com.tortario.qanda.schoolexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivity;
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivityTest;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The school exam web page as a screen of its own (SchoolExamWebViewActivity), as its deep link's task stack opens it. */
@RunWith(HostTestRunner.class)
public class SchoolExamWebViewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The link carries an entry_point query parameter, and the page must keep it and add the
     * feature parameter when it loads the link.
     */
    @Test
    public void theDeepLinkOpensTheLinkedPageWithTheProductsAboveTheStudyTab() throws Exception {
        try (StubServer server = new StubServer()) {
            signIn(server);
            String link = server.baseUrl() + "schoolexam/tracks/12?entry_point=push";
            Bundle params = new Bundle();
            params.putString("link", link);
            // The builder returns the whole back stack in order, from the bottom intent to the top
            // one.
            Intent[] stack = SchoolExamWebViewActivity.DeepLinkTaskBuilder.fromDeepLink(app, params).getIntents();

            assertEquals(2, stack.length);
            assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
            // These extras tell the main screen which tab and sub page to show under the web page,
            // so back from the page lands on the study tab's school exam section.
            assertEquals("study", stack[0].getStringExtra("page"));
            assertEquals("schoolexam", stack[0].getStringExtra("subPage"));
            SchoolExamWebViewActivity page = Robolectric.buildActivity(SchoolExamWebViewActivity.class, stack[1]).setup().get();
            WebView web = await(() -> page.findViewById(R.id.webview));
            // getLastLoadedUrl stays null until the WebView is asked to load something, so await
            // keeps idling until the fragment has called loadUrl.
            Uri loaded = Uri.parse(await(() -> shadowOf(web).getLastLoadedUrl()));
            assertEquals("/schoolexam/tracks/12", loaded.getPath());
            assertEquals("push", loaded.getQueryParameter("entry_point"));
            // getQueryParameters is used because feature can appear more than once, and only one
            // of its values must be the in-app purchase feature.
            assertTrue(loaded.getQueryParameters("feature").contains("SCHOOLEXAM_INAPP_PURCHASE"));
        }
    }

    /**
     * With an empty Bundle the builder has no link, so the page URL has to come from the remote
     * config key set below.
     */
    @Test
    public void aDeepLinkWithoutALinkOpensTheSchoolExamTabPageOfTheRemoteConfig() throws Exception {
        try (StubServer server = new StubServer()) {
            String tabPage = server.baseUrl() + "schoolexam/home";
            // The value is wrapped in quotes so the config holds a JSON string rather than a bare
            // URL.
            server.remoteConfig("android/schoolExamTabUri", "\"" + tabPage + "\"");
            signIn(server);
            Intent[] stack = SchoolExamWebViewActivity.DeepLinkTaskBuilder.fromDeepLink(app, new Bundle()).getIntents();
            SchoolExamWebViewActivity page = Robolectric.buildActivity(SchoolExamWebViewActivity.class, stack[1]).setup().get();
            WebView web = await(() -> page.findViewById(R.id.webview));
            String loaded = await(() -> shadowOf(web).getLastLoadedUrl());
            // The URL itself is the failure message, so a wrong page shows what was loaded; only
            // the feature parameter is expected to follow the configured address.
            assertTrue(loaded, loaded.startsWith(tabPage + "?feature="));
        }
    }

    /**
     * Opening the note at the end lays out a PDF, so this test needs native graphics and the blank
     * PDF shadows that the note's own test uses.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {SchoolExamNoteActivityTest.BlankPdfRenderer.class, SchoolExamNoteActivityTest.BlankPdfPage.class})
    public void thePagesOpenPdfViewerMessageOpensTheTracksNote() throws Exception {
        try (StubServer server = new StubServer()) {
            server.schoolExamTrack("t9", "Midterm", 2);
            signIn(server);
            Bundle params = new Bundle();
            params.putString("link", server.baseUrl() + "schoolexam/home?entry_point=push");
            Intent[] stack = SchoolExamWebViewActivity.DeepLinkTaskBuilder.fromDeepLink(app, params).getIntents();
            SchoolExamWebViewActivity page = Robolectric.buildActivity(SchoolExamWebViewActivity.class, stack[1]).setup().get();
            WebView web = await(() -> page.findViewById(R.id.webview));
            await(() -> shadowOf(web).getLastLoadedUrl());

            // The page's script posts the exam the student picked.
            QandaWebViewInterface bridge = (QandaWebViewInterface) shadowOf(web).getJavascriptInterface("QandaWebView");
            // The message names the track as school-exam/tracks/t9, and the asserts below expect
            // trackId t9 from it, with the entry point taken from the link's entry_point=push.
            bridge.postMessage("{\"name\":\"openPdfViewer\",\"parameters\":{\"name\":\"school-exam/tracks/t9\"}}");
            // getNextStartedActivity answers null until an activity has been started, so the wait
            // lasts until the bridge's message has been handled.
            Intent opened = await(() -> shadowOf(page).getNextStartedActivity());
            assertEquals(SchoolExamNoteActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("t9", opened.getStringExtra("trackId"));
            assertEquals("push", opened.getStringExtra("entryPoint"));

            // The note loads that track from the stand-in.
            ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
            SchoolExamNoteActivity note = Robolectric.buildActivity(SchoolExamNoteActivity.class, opened).setup().get();
            // The boolean test is mapped to true or null because await only stops on a non-null
            // value.
            await(() -> "Midterm".contentEquals(note.getBinding().title.getText()) ? true : null);
        }
    }

    /**
     * The deprecation warning is suppressed because the test calls the older four-argument
     * onReceivedError directly.
     */
    @Test
    @SuppressWarnings("deprecation")
    public void aPageWhoseMainFrameFailsShowsTheErrorViewAtOnce() throws Exception {
        try (StubServer server = new StubServer()) {
            SchoolExamWebViewActivity page = openPage(server);
            WebView web = await(() -> page.findViewById(R.id.webview));
            String url = await(() -> shadowOf(web).getLastLoadedUrl());

            // The page fails before it finishes loading.
            shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
            assertEquals(View.VISIBLE, page.findViewById(R.id.error).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
        }
    }

    @Test
    public void aDownloadedPdfThatNoAppCanOpenShowsAToast() throws Exception {
        try (StubServer server = new StubServer()) {
            SchoolExamWebViewActivity page = openPage(server);
            // The fragment is added through the fragment manager after setup, so orElse(null) lets
            // await keep polling until it is attached.
            SchoolExamWebViewFragment fragment = await(() -> (SchoolExamWebViewFragment) page.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof SchoolExamWebViewFragment).findFirst().orElse(null));
            // With checkActivities on, Robolectric throws ActivityNotFoundException from
            // startActivity when no activity resolves the intent, and that is how "no app can open
            // the PDF" arises here.
            shadowOf(app).checkActivities(true);

            // The download finishes: its snackbar offers to open the file.
            fragment.getSchoolExamDownloader().getDownloadCompleteListener().invoke(Uri.parse("content://downloads/my_downloads/1"));
            // The snackbar's action button comes from the Material library's layout, so it is
            // looked up by that library's id.
            View open = await(() -> page.findViewById(com.google.android.material.R.id.snackbar_action));
            open.performClick();
            // The page must catch the failed start and turn it into this toast rather than let the
            // exception escape the click.
            assertEquals(app.getString(R.string.pdf_app_not_found), ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Signs in, then builds the task stack for the school exam home link and starts its top
     * intent, the web page, after its full setup.
     */
    private SchoolExamWebViewActivity openPage(StubServer server) throws InterruptedException {
        signIn(server);
        Bundle params = new Bundle();
        params.putString("link", server.baseUrl() + "schoolexam/home");
        Intent[] stack = SchoolExamWebViewActivity.DeepLinkTaskBuilder.fromDeepLink(app, params).getIntents();
        return Robolectric.buildActivity(SchoolExamWebViewActivity.class, stack[1]).setup().get();
    }

    /** Signs in (the link that stores the tokens also fetches the remote configs). */
    private void signIn(StubServer server) throws InterruptedException {
        // The server is primed with the signed-in user's token and profile, so the requests made
        // after sign-in find an account.
        server.signedIn("access-7", 7, "Mina", 3);
        // The intent is limited to this app's package so that it resolves to DeepLinkActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        // getString answers null until the configs have been written to these preferences, so the
        // tests start only once the remote configs are stored.
        await(() -> app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", null));
    }

    /** Runs the main looper until the value is there (30 s or more: CI's machine is busy). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The value is read before each round and a non-null one is returned at once; otherwise
        // the main looper is idled and the loop sleeps 25 ms, for up to 1200 rounds.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("not reached in 30 s");
        return result;
    }
}
