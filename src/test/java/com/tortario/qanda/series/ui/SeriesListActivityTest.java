/*
 * Checks that SeriesListActivity loads into its WebView the series address taken from the remote
 * configs, with "series" appended. It then calls the page's JavaScript bridge directly, as the
 * page script would, and checks the intent it starts for SeriesActivity. signIn stores the tokens
 * and the user, then waits until the remote configs the sign-in fetches are cached, so the address
 * is known before the activity starts.
 */
package com.tortario.qanda.series.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.homeTab.ui.SeriesActivity;
import com.tortario.qanda.homeTab.ui.webview.HomeTabWebView;
import com.tortario.qanda.homeTab.ui.webview.HomeTabWebViewInterface;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The series list (SeriesListActivity): its page from the remote configs' series address, its series link. */
@RunWith(HostTestRunner.class)
public class SeriesListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListPageLoadsAndItsSeriesOpensTheSeriesScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3)
                    .remoteConfig("home/seriesWebViewUrl", "\"https://series.example/web/\"");
            signIn("access-7");
            server.expire("access-7", "refresh");
            // A WebView new enough for the home tab page's bridge.
            PackageInfo webView = new PackageInfo();
            webView.packageName = "com.google.android.webview";
            // ShadowWebView reports this package and version as the installed WebView; the
            // existing comment's version check reads it.
            webView.versionName = "120.0.6099.43";
            ShadowWebView.setCurrentWebViewPackage(webView);

            SeriesListActivity list = Robolectric.buildActivity(SeriesListActivity.class).setup().get();
            HomeTabWebView page = list.findViewById(R.id.seriesWebView);
            // The expected URL is the configured address plus "series". await polls until any URL
            // has been loaded into the page.
            assertEquals("https://series.example/web/series", await(() -> shadowOf(page).getLastLoadedUrl()));

            // The page's series link (type 1) opens the series screen with that series, from the home tab.
            ((HomeTabWebViewInterface) shadowOf(page).getJavascriptInterface("HomeTabWebViewInterface"))
                    .showDetailContent("12", 1);
            // Runs pending main-looper work, so any start the bridge call queued has happened
            // before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // Takes the next intent the list started; the extras below are read from it.
            Intent series = shadowOf(list).getNextStartedActivity();
            assertEquals(SeriesActivity.class.getName(), series.getComponent().getClassName());
            assertEquals("12", series.getStringExtra("id"));
            assertEquals("hometab", series.getStringExtra("previous_page"));
        }
    }

    /** Signs the user in, which fetches the remote configs. */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // The await's value is ignored; it only holds sign-in until the configs string exists, and
        // it passes silently on timeout.
        await(() -> app.getSharedPreferences("preferences.remote_configs", Context.MODE_PRIVATE).getString("configs", null));
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Each of up to 1200 rounds reads the value, then idles the main looper and sleeps 25 ms.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
