/*
 * Opens the result screen for a result source and polls until its web view has loaded a URL. It
 * then calls the installed SearchResultWebViewClient's callbacks directly, using hand-built
 * requests and a 404 response. Finishing the page must hide the loading animation view. An HTTP
 * error for another URL must show no dialog, while the same error for the loaded page's own URL
 * must show the retry AlertDialog.
 */
package com.tortario.search.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.appcompat.app.AlertDialog;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.search.R;
import com.tortario.stub.StubServer;
import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The result page's client: the loaded page hides the loading view; only the asked page's HTTP error offers the retry. */
@RunWith(HostTestRunner.class)
public class SearchResultWebViewClientTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a main-frame GET request with no headers and no redirect or gesture. Only the URL
     * varies, so the client can tell the loaded page from other resources by URL alone.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * The response is a 404 with an empty body; only the status is needed to trigger the error
     * path.
     */
    private static WebResourceResponse notFound() {
        return new WebResourceResponse("text/html", "utf-8", 404, "Not Found", Collections.emptyMap(),
                new ByteArrayInputStream(new byte[0]));
    }

    @Test
    public void theLoadedPageHidesTheLoadingViewAndItsHttpErrorOffersTheRetry() throws Exception {
        try (StubServer server = new StubServer()) {
            Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            WebView webView = activity.getWebView();
            String url = null;
            // The loop makes up to 1200 rounds of 25 ms; the URL it finds is reused below as the
            // asked page.
            for (int i = 0; i < 1200 && url == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                url = shadowOf(webView).getLastLoadedUrl();
                Thread.sleep(25);
            }
            assertNotNull(url);
            WebViewClient client = webView.getWebViewClient();
            assertTrue(client instanceof SearchResultWebViewClient);

            // The loading view is still visible after setup, so the GONE check after
            // onPageFinished shows that the client itself hid it.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.lottieView).getVisibility());
            client.onPageFinished(webView, url);
            assertEquals(View.GONE, activity.findViewById(R.id.lottieView).getVisibility());

            // A picture of the page that is missing is no failure of the page.
            client.onReceivedHttpError(webView, request("https://cdn.invalid/figure.png"), notFound());
            shadowOf(Looper.getMainLooper()).idle();
            // The idle runs any dialog the client might have posted, so a null latest dialog shows
            // that nothing was shown.
            assertNull(ShadowDialog.getLatestDialog());

            // The error is sent for the exact URL the screen loaded, which is the case that offers
            // the retry.
            client.onReceivedHttpError(webView, request(url), notFound());
            shadowOf(Looper.getMainLooper()).idle();
            // The cast needs the latest dialog to be an AndroidX AlertDialog; any other type would
            // fail the test with a ClassCastException.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
        }
    }
}
