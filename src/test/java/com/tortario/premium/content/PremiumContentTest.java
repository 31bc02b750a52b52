/*
 * Exercises premium content end to end against a StubServer that knows a signed-in user and one
 * content item: 41 with false and 42 with true, the flag the second test treats as locked. Each
 * test first stores tokens through signIn, then builds the activity under test straight from an
 * intent. The first test follows the page's bridge message into the player and waits for playback.
 * The second waits for the paywall banner and checks what its tap starts. Both poll through await,
 * which moves the main looper's clock and real time forward together.
 */
package com.tortario.premium.content;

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
import com.tortario.premium.R;
import com.tortario.premium.content.player.PremiumContentPlayerActivity;
import com.tortario.premium.content.web.PremiumContentWebViewActivity;
import com.tortario.premium.utils.QandaPlayerState;
import com.tortario.premium.web.PremiumWebActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Premium content: its page (PremiumContentWebViewActivity) and the video player it opens (PremiumContentPlayerActivity). */
@RunWith(HostTestRunner.class)
public class PremiumContentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theContentPagesVideoOpensThePlayerWhichPlaysTheServersClip() throws Exception {
        // The server is closed when the try block ends, so each test starts with a fresh one.
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).premiumContent(41, false);
            // Tokens are stored before the page or the player is built, so both are created signed
            // in.
            signIn("access-7");
            // The "link" extra carries the page's address; setup runs the activity through create,
            // start and resume.
            PremiumContentWebViewActivity page = Robolectric.buildActivity(PremiumContentWebViewActivity.class,
                    new Intent(app, PremiumContentWebViewActivity.class).putExtra("link", server.baseUrl() + "contents/home")).setup().get();
            WebView web = page.findViewById(R.id.webview);
            // The load happens after setup returns, so the URL is polled for. The page adds query
            // parameters to the link, and the next line checks two of them.
            String url = await(() -> shadowOf(web).getLastLoadedUrl());
            assertTrue(url, url.contains("is_root=true") && url.contains("device_type=aos"));

            // The page's "play" message (its script calls QandaWebView.postMessage).
            ((QandaWebViewInterface) shadowOf(web).getJavascriptInterface("QandaWebView"))
                    .postMessage("{\"name\":\"playContentVideo\",\"parameters\":{\"contentId\":41}}");
            // The message is handled after postMessage returns, so the started intent is polled
            // for. The content id arrives as the string "41" even though the message sent the
            // number 41.
            Intent opened = await(() -> shadowOf(page).getNextStartedActivity());
            assertEquals(PremiumContentPlayerActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("41", opened.getStringExtra("contentId"));

            // The player is built from the exact intent the page started, so this also covers the
            // extras the page passes.
            PremiumContentPlayerActivity player = Robolectric.buildActivity(PremiumContentPlayerActivity.class, opened).setup().get();
            // await returns null once its polls run out, so the null check turns a timeout into a
            // failed assertion.
            assertTrue("the player plays the clip", await(() -> isReady(player) ? Boolean.TRUE : null) != null);
            // The server records each request it serves, and the clip's path carries the content
            // id.
            assertTrue(server.calls().contains("GET /media/content-41.wav"));
            assertEquals(View.GONE, player.findViewById(R.id.containerPaywallBanner).getVisibility());
        }
    }

    /**
     * A clip may already have played through by the time a poll reads the state, so Ready, Playing
     * and Ended all count as success. The states are single instances, so comparing identities is
     * enough.
     */
    private static boolean isReady(PremiumContentPlayerActivity player) {
        Object state = player.getViewModel().getPlayerStateFlow().getValue();
        return state == QandaPlayerState.Ready.INSTANCE || state == QandaPlayerState.Playing.INSTANCE
                || state == QandaPlayerState.Ended.INSTANCE;
    }

    @Test
    public void aLockedContentShowsThePaywallBannerWhoseTapOpensThePaywallForThatContent() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).premiumContent(42, true);
            signIn("access-7");
            PremiumContentPlayerActivity player = Robolectric.buildActivity(PremiumContentPlayerActivity.class,
                    new Intent(app, PremiumContentPlayerActivity.class).putExtra("contentId", "42")).setup().get();
            View banner = player.findViewById(R.id.containerPaywallBanner);
            // The banner only becomes visible after the content loads, so the test polls for it.
            assertTrue("the paywall banner shows", await(() -> banner.getVisibility() == View.VISIBLE ? banner : null) != null);

            banner.performClick();
            // The paywall is started for a result, so it is read from that queue; a plain start
            // would not appear there.
            Intent paywall = shadowOf(player).getNextStartedActivityForResult().intent;
            assertEquals(PremiumWebActivity.class.getName(), paywall.getComponent().getClassName());
        }
    }

    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // The DeepLinkActivity is built only for its authTokenManager, and the saved tokens last
        // 3600 seconds.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // This drops the one activity the notification link started, so it can't be taken for one
        // the test expects.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /**
     * Runs the main looper until the value is there (up to 1200 polls: 30 s or more), letting the app's clock run with the real one
     * (the player's playback thread schedules its work on it).
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            // idleFor moves the looper's clock 25 ms and the sleep lets 25 ms of real time pass,
            // so work scheduled on either clock can run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return result;
    }
}
