package com.tortario.qanda.mainV2.tutor.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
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

/** The tutor tab of the main screen (TutorFragment): the page the remote config tutorTabUri names. */
@RunWith(HostTestRunner.class)
public class TutorFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTutorTabLoadsTheServersTutorPage() throws Exception {
        try (StubServer server = new StubServer()) {
            String page = server.baseUrl() + "tutor/home";
            server.signedIn("access-7", 7, "Mina", 3).remoteConfig("android/tutorTabUri", "\"" + page + "\"");
            MainActivity main = openTutorTab("access-7");

            WebView web = main.findViewById(R.id.webview);
            assertEquals(page, await(() -> shadowOf(web).getLastLoadedUrl()));
        }
    }

    @Test
    public void aPageThatFailsToLoadShowsTheErrorView() throws Exception {
        try (StubServer server = new StubServer()) {
            String page = server.baseUrl() + "tutor/home";
            server.signedIn("access-7", 7, "Mina", 3).remoteConfig("android/tutorTabUri", "\"" + page + "\"");
            MainActivity main = openTutorTab("access-7");
            WebView web = main.findViewById(R.id.webview);
            await(() -> shadowOf(web).getLastLoadedUrl());

            // The host's WebView loads nothing: the page's failure is reported as a device's WebView reports it.
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", page);
            shadowOf(web).getWebViewClient().onPageFinished(web, page);
            assertEquals(View.VISIBLE, main.findViewById(R.id.error).getVisibility());
        }
    }

    /** Signs in (the link that stores the tokens also fetches the remote configs), opens the main screen, taps the tutor tab. */
    private MainActivity openTutorTab(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        LoginTest.storeSignedInUser(app);
        await(() -> app.getSharedPreferences("preferences.remote_configs", 0).getString("configs", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tutorFragment).performClick();
        await(() -> main.findViewById(R.id.webview));
        return main;
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
