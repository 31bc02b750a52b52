/*
 * Starts the FAQ activity with category and FAQ id extras against a local stub server, then
 * inspects its web view through Robolectric's shadow. The stub's config entry sets the landing
 * URL, so the loaded URL can be matched against the stub's base URL. The test polls the web view's
 * last loaded URL with await, because it can still be null right after setup. It then calls the
 * JavaScript bridge object registered under "WebFAQInterface" directly and checks that the report
 * screen is started and the FAQ screen finishes.
 */
package com.tortario.faq.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.report.presentation.ReportActivity;
import com.tortario.setting.R;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The FAQ page: it opens on the category it was given, and its "ask" button opens the inquiry screen in its place. */
@RunWith(HostTestRunner.class)
public class FaqActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFaqOpensOnItsCategoryAndItsAskButtonOpensTheInquiryScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            // Points the landing URL config entry at the stub, so the asserted URL must begin with
            // the stub's base URL followed by "faq".
            server.config("prod", "qanda_faq_web_landing_url", server.baseUrl() + "faq");
            FaqActivity screen = Robolectric.buildActivity(FaqActivity.class,
                    new Intent(app, FaqActivity.class).putExtra("categoryId", "3").putExtra("faqId", "12")).setup().get();
            ShadowWebView page = shadowOf(screen.<WebView>findViewById(R.id.faq_webview));
            String url = await(page::getLastLoadedUrl);
            // Only the prefix is checked, and the locale value after service_locale= is left open;
            // with category "3" the URL must begin base + "faq/faq-category/3/?app_id=" + package
            // + "&service_locale=". The faqId extra "12" is not part of the checked prefix.
            assertTrue(url, url.startsWith(server.baseUrl() + "faq/faq-category/3/?app_id=" + app.getPackageName() + "&service_locale="));

            ((FaqJavascriptInterface) page.getJavascriptInterface("WebFAQInterface")).askQuestion();
            // Runs whatever askQuestion queued on the main looper before the started activity and
            // the finishing state are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ReportActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("not reached in time", result);
        return result;
    }
}
