package com.tortario.qanda.pairing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The account-pairing web page (QandaPairingWebActivity), which the menu's my page's pairing card opens. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class QandaPairingWebActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePageLoadsThePairingStatusWithItsEntryPoint() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7", 3600L);
            // The menu's my page opens it so from its pairing card (MainMenuFragmentTest).
            Intent opened = QandaPairingWebActivity.Companion.createIntent(app, "my_tab_pairing");
            QandaPairingWebActivity page = Robolectric.buildActivity(QandaPairingWebActivity.class, opened).setup().get();
            WebView web = page.findViewById(R.id.webView);
            String url = await(() -> shadowOf(web).getLastLoadedUrl());
            assertTrue(url, url.endsWith("/pairing/status?is_root=true&from=my_tab_pairing"));
        }
    }

    @Test
    public void aPageThatFailsToLoadShowsTheErrorView() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7", 3600L);
            QandaPairingWebActivity page = Robolectric.buildActivity(QandaPairingWebActivity.class,
                    QandaPairingWebActivity.Companion.createIntent(app, "my_tab_pairing")).setup().get();
            WebView web = page.findViewById(R.id.webView);
            String url = await(() -> shadowOf(web).getLastLoadedUrl());

            // The host's WebView loads nothing: the page's failure is reported as a device's WebView reports it.
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            assertEquals(View.VISIBLE, page.findViewById(R.id.layout_error).getVisibility());
        }
    }

    /** Stores the tokens (valid for the given seconds) as the app's sign-in does. */
    private void signIn(String accessToken, long expiresIn) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, expiresIn, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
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
