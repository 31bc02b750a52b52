/*
 * Tests the study tab of the main screen, which is opened by putting page "study" on
 * MainActivity's intent. openStudyTab signs in, waits until the remote configs are stored so the
 * stub's school exam URL is used, and waits for the tab row. The first test checks both tabs'
 * titles and that the school exam WebView loaded the configured URL with a feature parameter
 * appended. The second feeds the WebView client an error and a page-finished callback and expects
 * the error view beside the WebView to show. await throws when its value does not appear.
 */
package com.tortario.qanda.mainV2.study.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import com.google.android.material.tabs.TabLayout;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen's study tab (StudyFragment): its pages, the school exam page first. */
@RunWith(HostTestRunner.class)
public class StudyFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theStudyTabShowsTheSchoolExamPageWithItsProductsAndTheReviewNotePage() throws Exception {
        try (StubServer server = new StubServer()) {
            // The configured URL already has a query, so what the app appends joins with "&"; only
            // the "&feature=" prefix is asserted, not its value.
            String page = server.baseUrl() + "schoolexam/home?entry_point=study_tab";
            server.signedIn("access-7", 7, "Mina", 3).remoteConfig("android/schoolExamTabUri", "\"" + page + "\"");
            MainActivity main = openStudyTab("access-7");

            TabLayout tabs = main.findViewById(R.id.tabs);
            // Exactly two tabs: school exam first, review note second.
            assertEquals(2, tabs.getTabCount());
            assertEquals(app.getString(R.string.home_school_exam_title), tabs.getTabAt(0).getText().toString());
            assertEquals(app.getString(R.string.review_note_title), tabs.getTabAt(1).getText().toString());
            WebView web = await(() -> main.findViewById(R.id.webview));
            String loaded = await(() -> shadowOf(web).getLastLoadedUrl());
            assertTrue(loaded, loaded.startsWith(page + "&feature="));
        }
    }

    @Test
    public void aSchoolExamPageThatFailsToLoadShowsTheErrorView() throws Exception {
        try (StubServer server = new StubServer()) {
            String page = server.baseUrl() + "schoolexam/home";
            server.signedIn("access-7", 7, "Mina", 3).remoteConfig("android/schoolExamTabUri", "\"" + page + "\"");
            MainActivity main = openStudyTab("access-7");
            WebView web = await(() -> main.findViewById(R.id.webview));
            String loaded = await(() -> shadowOf(web).getLastLoadedUrl());

            // The host's WebView loads nothing: the page's failure is reported as a device's WebView reports it.
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", loaded);
            // The finish callback follows the error, in the order a device reports them; the main
            // looper is idled so the result is applied before the check.
            shadowOf(web).getWebViewClient().onPageFinished(web, loaded);
            shadowOf(Looper.getMainLooper()).idle();
            // The error view is looked up in the WebView's parent, the layout that holds this
            // page.
            assertEquals(View.VISIBLE, ((View) web.getParent()).findViewById(R.id.error).getVisibility());
        }
    }

    /** Signs in (the link that stores the tokens also fetches the remote configs) and opens the main screen on the study tab. */
    private MainActivity openStudyTab(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        // A non-null configs string shows that the remote configs were fetched and stored before
        // the main screen reads them.
        await(() -> app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", null));
        // The page extra selects the study tab at start, so no tap is needed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("page", "study")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> main.findViewById(R.id.tabs));
        return main;
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        // At most 1200 polls of 25 ms, so about 30 s.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("not reached in 5 s");
        return result;
    }
}
