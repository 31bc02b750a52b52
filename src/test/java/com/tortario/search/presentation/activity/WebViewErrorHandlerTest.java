/*
 * Starts SearchActivity, waits for the result page's URL to be loaded into its WebView, then
 * reports a main-frame load failure through the WebView's own client, as the platform would. It
 * checks the text of the error dialog and that the dialog's negative button finishes the screen.
 */
package com.tortario.search.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.search.R;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A result page that fails to load offers a retry; closing leaves the screen. */
@RunWith(HostTestRunner.class)
public class WebViewErrorHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @SuppressWarnings("deprecation")
    public void aFailedResultPageShowsTheErrorDialog() throws Exception {
        try (StubServer server = new StubServer()) {
            // Result "42", so the screen has a page to load.
            Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            WebView webView = activity.getWebView();
            String url = null;
            // The URL is loaded only after asynchronous work, so the loop idles the looper and
            // sleeps 25 ms in real time, up to 1200 times (about 30 s).
            for (int i = 0; i < 1200 && url == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                url = shadowOf(webView).getLastLoadedUrl();
                Thread.sleep(25);
            }
            assertNotNull(url);

            // The WebView reports the page's main frame as failed (no connection).
            WebViewClient client = webView.getWebViewClient();
            // The four-argument onReceivedError is deprecated, hence the suppression; the failing
            // URL is the loaded page's, so it counts as the main frame.
            client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
            shadowOf(Looper.getMainLooper()).idle();

            // Cast to the androidx AlertDialog so its button and message views can be reached.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView message = dialog.findViewById(android.R.id.message);
            assertEquals(app.getString(R.string.error_dialog_message), message.getText().toString());
            // The negative button is the one that closes the result; the retry option is not
            // exercised.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }
}
