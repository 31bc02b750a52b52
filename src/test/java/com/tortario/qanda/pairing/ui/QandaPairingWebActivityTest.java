package com.tortario.qanda.pairing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The account-pairing web page (QandaPairingWebActivity), which the my tab's pairing row opens. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class QandaPairingWebActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMyTabsPairingRowOpensThePairingStatusPage() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7", 3600L);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.historyFragment).performClick();
            View pairing = await(() -> row(main, app.getString(R.string.a_u_t_message_6)));

            pairing.performClick();
            Intent opened = nextStarted(main, QandaPairingWebActivity.class);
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
    private void signIn(String accessToken, long expiresIn) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, expiresIn, "refresh");
        shadowOf(app).getNextStartedActivity();
    }

    /** The my page's row titled {@code title}, or null. */
    private static View row(MainActivity main, String title) {
        RecyclerView list = main.findViewById(android.R.id.list);
        if (list == null || !list.isShown()) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The next screen the activity started of the given class (others it started first are skipped). */
    private static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    private interface Value<T> {
        T get();
    }

    /** Runs the main looper until the value is there (5 s at most), and answers it. */
    private static <T> T await(Value<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
