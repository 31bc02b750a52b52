/*
 * Opens the search result screen for a result source and takes the JavaScript bridge that the
 * activity registers on its web view under "QandaWebView". It then posts page messages to that
 * bridge as the page's script would: a click for an ad id that was never loaded, followed by a
 * load request for a native custom ad. The test runs the main looper until the web view's last
 * evaluated script carries the ad event, and checks that the event is dispatched as a CustomEvent
 * with an error field.
 */
package com.tortario.search.presentation.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The result page's AdPopcorn custom ads, asked of AdPopcorn (whose stand-in fills nothing). */
@RunWith(HostTestRunner.class)
public class SearchActivityPopcornAdTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCustomAdThatFillsNothingIsReportedToThePage() throws Exception {
        // Try-with-resources closes the stub server when the test ends, so each test gets its own
        // server.
        try (StubServer server = new StubServer()) {
            Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            ShadowWebView webView = shadowOf(activity.getWebView());
            QandaWebViewInterface bridge = (QandaWebViewInterface) webView.getJavascriptInterface("QandaWebView");

            // A click for an ad that never arrived is ignored.
            bridge.postMessage("{\"name\":\"clickADPopcornSSP\",\"parameters\":{\"id\":\"unknown\"}}");
            // The token "placement-7" is the only thing that identifies the requested ad; no fill
            // is set up for it, so the load ends in the error event that is asserted below.
            bridge.postMessage("{\"name\":\"loadADPopcornSSP\","
                    + "\"parameters\":{\"mediationType\":\"ADPOPCORN_NATIVE\",\"token\":\"placement-7\"}}");

            String script = null;
            // The loop runs up to 1200 rounds of 25 ms, about 30 s. Each round runs the main
            // looper so posted work can reach the web view, and the loop stops as soon as the
            // script names the event prefix. If it times out, script may still be null.
            for (int i = 0; i < 1200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                script = webView.getLastEvaluatedJavascript();
                if (script != null && script.contains("adPopcornSSP:")) break;
                Thread.sleep(25);
            }
            // String.valueOf turns a null script into the text "null", so a timeout still fails
            // with a readable message instead of an exception.
            assertTrue(String.valueOf(script), script != null
                    && script.contains("new CustomEvent('adPopcornSSP:") && script.contains("{error: '"));
        }
    }
}
