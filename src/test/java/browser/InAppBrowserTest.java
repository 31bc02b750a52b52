package browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import com.tortario.qanda.HostTestRunner;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import tv.melsadex.sdk.utils.browser.BrowserActivity;

/** The ad SDK's in-app browser: a link it opens shows in its web view; a link to another app leaves it. */
@RunWith(HostTestRunner.class)
public class InAppBrowserTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anOpenedLinkShowsInTheBrowserWithItsAddress() {
        BrowserActivity browser = open("https://example.com/class");
        WebView page = browser.getJ();
        assertEquals("https://example.com/class", shadowOf(page).getLastLoadedUrl());

        // While the page loads, the toolbar says so and shows the address with its lock (a secure address).
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals("https://example.com/class", browser.getL().getText().toString());
        assertEquals(android.view.View.VISIBLE, browser.getM().getVisibility());
    }

    @Test
    public void aLinkToAnotherAppLeavesTheBrowserAndABlobLinkStays() {
        BrowserActivity browser = open("https://example.com/class");
        WebView page = browser.getJ();

        // A blob link to a web page opens that page here.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request("blob:https://example.com/file")));
        assertEquals("https://example.com/file", shadowOf(page).getLastLoadedUrl());
        assertFalse(browser.isFinishing());

        // A store link opens the other app, and the browser closes.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request("market://details?id=com.example")));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example", store.getDataString());
        assertTrue(store.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aMalformedIntentLinkIsRefusedAndTheBrowserStays() {
        BrowserActivity browser = open("https://example.com/class");
        WebView page = browser.getJ();

        // The link's #Intent; part lacks its closing "end": no app is opened, and the browser neither crashes nor closes.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                request("intent://details?id=com.example#Intent;scheme=market")));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(browser.isFinishing());
        assertEquals("https://example.com/class", shadowOf(page).getLastLoadedUrl());
    }

    private BrowserActivity open(String url) {
        new BrowserLinkOpener(new ToolbarStyle(), app).openInBrowser(url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
