/*
 * Builds PremiumPromotionActivity directly from an intent whose "link" extra names a page on the
 * StubServer, and no sign-in is done first. The first test checks the parameters the loaded URL
 * carries, then closes the page through a bridge message. The other two feed web-view errors
 * straight into the activity's WebViewClient. A failure of the page itself closes the activity
 * with the network error toast, while a failing sub-resource leaves it open. subResource supplies
 * the request that marks an error as belonging to a part of the page.
 */
package com.tortario.premium.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import com.tortario.premium.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface;
import com.tortario.stub.StubServer;
import java.util.Collections;
import java.util.Map;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The premium promotion page (PremiumPromotionActivity), as its deep link's task stack opens it with the page's link. */
@RunWith(HostTestRunner.class)
public class PremiumPromotionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePromotionPageLoadsWithTheAppsVersionAndLocaleAndClosesOnItsMessage() throws Exception {
        try (StubServer server = new StubServer()) {
            // The link's own query parameter must survive into the loaded URL alongside the ones
            // the activity adds.
            PremiumPromotionActivity promotion = open(server.baseUrl() + "promotions/spring?from=home_banner");
            WebView web = promotion.findViewById(R.id.webview);
            Uri loaded = Uri.parse(await(() -> shadowOf(web).getLastLoadedUrl()));
            assertEquals("/promotions/spring", loaded.getPath());
            assertEquals("home_banner", loaded.getQueryParameter("from"));
            assertEquals("android", loaded.getQueryParameter("device_type"));
            // Only the first two characters are checked, so any Korean locale variant passes;
            // substring needs a locale value at least two characters long.
            assertEquals("ko", loaded.getQueryParameter("locale").substring(0, 2));
            // Only the presence of app_version is checked, not its value.
            assertTrue(loaded.getQueryParameterNames().contains("app_version"));

            ((QandaWebViewInterface) shadowOf(web).getJavascriptInterface("QandaWebView"))
                    .postMessage("{\"name\":\"closeWebview\",\"parameters\":null}");
            // The close is handled after postMessage returns, so finishing is polled for.
            assertTrue(await(() -> promotion.isFinishing() ? Boolean.TRUE : null));
        }
    }

    @Test
    public void aPageThatFailsToLoadClosesThePromotionWithANetworkError() throws Exception {
        try (StubServer server = new StubServer()) {
            PremiumPromotionActivity promotion = open(server.baseUrl() + "promotions/gone");
            WebView web = promotion.findViewById(R.id.webview);
            String url = await(() -> shadowOf(web).getLastLoadedUrl());
            // What the web view reports when the page can't be had.
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
            // This is checked with no idle in between, so the activity must finish and show its
            // toast inside the callback.
            assertTrue(promotion.isFinishing());
            // The message comes from the qanda module's resources, not premium's.
            assertEquals(app.getString(com.tortario.qanda.R.string.error_network), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aPictureOfThePageThatFailsToLoadLeavesThePromotionOpen() throws Exception {
        try (StubServer server = new StubServer()) {
            PremiumPromotionActivity promotion = open(server.baseUrl() + "promotions/spring");
            WebView web = promotion.findViewById(R.id.webview);
            await(() -> shadowOf(web).getLastLoadedUrl());
            // The page loaded; only a picture on it can't be had.
            shadowOf(web).getWebViewClient().onReceivedError(web,
                    subResource(server.baseUrl() + "promotions/spring/banner.png"), null);
            // The idle lets any work posted by the callback run before the activity is checked for
            // still being open.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(promotion.isFinishing());
        }
    }

    /** A request the page makes for one of its parts (not the page itself). */
    private static WebResourceRequest subResource(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            // Returning false here is what marks the request as a part of the page rather than the
            // page.
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private PremiumPromotionActivity open(String link) {
        // The page address travels only in the "link" extra, and setup drives the activity to
        // resumed.
        Intent intent = new Intent(app, PremiumPromotionActivity.class).putExtra("link", link);
        return Robolectric.buildActivity(PremiumPromotionActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            // The loop gives up after 1200 polls and returns null; it idles the looper and sleeps
            // 25 ms on each round.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
