/*
 * Covers how the home's premium card routes a signed-in student and how the status and landing
 * pages behave once opened. Each test uses a StubServer and a 360×2000 dp screen. The tests sign
 * in through DeepLinkActivity and then set the premium status by writing PremiumManager's private
 * LiveData. The first two tests click the card and pick the intended page out of every intent the
 * home started. The card's destination depends on whether a status was set before the click. The
 * last two tests build the pages directly and drive their WebView callbacks. await pumps the main
 * looper until a supplier returns non-null.
 */
package com.tortario.premium.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.tortario.login.ui.LoginTest;
import com.tortario.premium.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation;
import com.tortario.qanda.baseapp.util.payment.PremiumManager;
import com.tortario.qanda.baseapp.util.payment.PremiumStatus;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.lang.reflect.Field;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The membership status page (PremiumStatusActivity) and the premium landing (PremiumWebActivity), as the home's
 * premium card opens them.
 */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PremiumStatusTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theHomesPremiumCardOpensTheStatusPageWhichLoadsOnceTheStoreTellsTheStatus() throws Exception {
        try (StubServer server = new StubServer()) {
            // The home serves a premium_status widget whose linkUri is null.
            server.signedIn("access-7", 7, "Mina", 3).homeWidget("premium_status", "premium", "41", "{\"linkUri\":null}");
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
            deepLink.authTokenManager.saveTokens("access-7", 3600L, "refresh");
            // Discards the intent DeepLinkActivity started, so it is not mistaken for one the home
            // starts later.
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Same search as premiumCard. A null result (list not built, or no row showing
            // premiumText) keeps await polling.
            View card = await(() -> {
                RecyclerView list = main.findViewById(com.tortario.qanda.R.id.viewBottomSheet);
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    View premium = list.getChildAt(i).findViewById(com.tortario.qanda.R.id.premiumText);
                    if (premium != null && premium.isShown()) return list.getChildAt(i);
                }
                return null;
            });
            card.performClick();
            Intent opened = null;
            Intent next;
            // Drains every started intent and keeps the last one aimed at PremiumStatusActivity.
            // Intents without a component are skipped rather than dereferenced.
            while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && PremiumStatusActivity.class.getName().equals(next.getComponent().getClassName())) {
                    opened = next;
                }
            }
            assertNotNull("the card opens the status page", opened);
            // The store has told no status (a student's status is still loading): the card opens the manage page.
            PremiumPurchaseNavigation navigation = (PremiumPurchaseNavigation) opened.getSerializableExtra("navigation");
            // The destination is a fixed manage URL, not one on the server's base URL.
            assertEquals("https://web.learnapp.example/premium/manage?is_root=true", navigation.getFrom());

            PremiumStatusActivity page = Robolectric.buildActivity(PremiumStatusActivity.class, opened).setup().get();
            WebView web = page.findViewById(R.id.webview);
            // One idle instead of await, because the check below is that nothing has loaded yet.
            shadowOf(Looper.getMainLooper()).idle();
            // The served billing library reaches no store: the page waits for the status and grants nothing.
            assertNull(shadowOf(web).getLastLoadedUrl());
            assertFalse(deepLink.premiumManager.isPremiumUsing());

            // The test's own call tells the status (a member whose trial has ended): the page loads the manage page.
            setStatus(deepLink.premiumManager, PremiumStatus.NotUsing.FreeTrialExpired.INSTANCE);
            String url = await(() -> shadowOf(web).getLastLoadedUrl());
            // Once the status arrives, the page loads exactly the navigation's from URL.
            assertEquals(navigation.getFrom(), url);
            assertFalse(deepLink.premiumManager.isPremiumUsing());
        }
    }

    @Test
    public void aStudentWithoutPremiumIsSentByTheCardToThePremiumLanding() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).homeWidget("premium_status", "premium", "41", "{\"linkUri\":null}");
            app.getSharedPreferences("LocalData_student", android.content.Context.MODE_PRIVATE).edit()
                    .putString("qanda_premium_membership_landing_web_url", server.baseUrl() + "premium/landing").commit();
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
            deepLink.authTokenManager.saveTokens("access-7", 3600L, "refresh");
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View card = await(() -> premiumCard(main));
            // The test's own call tells the status the store would: a student whose trial has ended.
            setStatus(deepLink.premiumManager, PremiumStatus.NotUsing.FreeTrialExpired.INSTANCE);
            // Lets the LiveData observers run before the click. The card chooses its destination
            // from the status, and this ordering is the only difference from the first test, where
            // the card opens the status page.
            shadowOf(Looper.getMainLooper()).idle();
            card.performClick();
            Intent opened = null;
            Intent next;
            while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && PremiumWebActivity.class.getName().equals(next.getComponent().getClassName())) {
                    opened = next;
                }
            }
            assertNotNull("the card opens the premium landing", opened);

            PremiumWebActivity landing = Robolectric.buildActivity(PremiumWebActivity.class, opened).setup().get();
            WebView web = landing.findViewById(R.id.webview);
            String url = await(() -> shadowOf(web).getLastLoadedUrl());
            assertNotNull(url);
            // Only the prefix is checked, since the loaded URL may carry a query.
            assertTrue(url, url.startsWith(server.baseUrl() + "premium/landing"));
            assertFalse(deepLink.premiumManager.isPremiumUsing());
        }
    }

    @Test
    public void theStatusPageShowsItsProgressAndAPageThatFailsShowsTheErrorView() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            DeepLinkActivity deepLink = signIn("refresh");
            String manage = server.baseUrl() + "premium/manage?is_root=true";
            // Built directly with a PaymentHistory navigation, so the page's expected URL is the
            // manage URL given here.
            PremiumStatusActivity page = Robolectric.buildActivity(PremiumStatusActivity.class, PremiumStatusActivity.Companion
                    .createIntent(app, new PremiumPurchaseNavigation.Premium.PaymentHistory(manage))).setup().get();
            // Set after setup, because the page waits for a status before loading.
            setStatus(deepLink.premiumManager, PremiumStatus.NotUsing.FreeTrialExpired.INSTANCE);
            WebView web = page.findViewById(R.id.webview);
            assertEquals(manage, await(() -> shadowOf(web).getLastLoadedUrl()));

            View progress = page.findViewById(R.id.progressBar);
            // A mid-load progress of 40 shows the progress bar.
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
            assertEquals("the page is loading", View.VISIBLE, progress.getVisibility());
            WebViewClient client = shadowOf(web).getWebViewClient();
            // -2 is WebViewClient.ERROR_HOST_LOOKUP. It is reported before the page finishes, and
            // the error view must still show after onPageFinished and full progress.
            client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", manage);
            client.onPageFinished(web, manage);
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
            // Full progress hides the bar even though the load failed.
            assertEquals(View.GONE, progress.getVisibility());
            assertEquals("the failed page shows the error view", View.VISIBLE, page.findViewById(R.id.layoutError).getVisibility());
        }
    }

    @Test
    public void aLandingWhoseSessionIsNotRenewedShowsTheErrorViewWhoseRetryLoadsThePage() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // The stored session has expired and its refresh token is not the server's: the renewal is refused.
            DeepLinkActivity deepLink = signIn("stale-refresh", 0L);
            String landing = server.baseUrl() + "premium/landing";
            PremiumWebActivity page = Robolectric.buildActivity(PremiumWebActivity.class, PremiumWebActivity.Companion
                    .createIntent(app, new PremiumPurchaseNavigation.Premium.Landing(landing, false), true)).setup().get();
            setStatus(deepLink.premiumManager, PremiumStatus.NotUsing.FreeTrialExpired.INSTANCE);
            WebView web = page.findViewById(R.id.webview);
            View error = page.findViewById(R.id.layoutError);
            // await returns the error view only once it is shown, and null until then, so the test
            // waits.
            assertNotNull("the refused renewal shows the error view", await(() -> error.isShown() ? error : null));
            // No URL is loaded while the renewal is refused.
            assertNull(shadowOf(web).getLastLoadedUrl());

            error.findViewById(R.id.retry_button).performClick();
            String url = await(() -> shadowOf(web).getLastLoadedUrl());
            assertNotNull("the retry loads the page", url);
            assertTrue(url, url.startsWith(landing));
            // A successful retry hides the error view again.
            assertEquals(View.GONE, error.getVisibility());
        }
    }

    private DeepLinkActivity signIn(String refreshToken) throws InterruptedException {
        // Defaults to a session valid for 3600 s.
        return signIn(refreshToken, 3600L);
    }

    private DeepLinkActivity signIn(String refreshToken, long expiresIn) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        deepLink.authTokenManager.saveTokens("access-7", expiresIn, refreshToken);
        // Discards the intent the deep link started, so later reads of started activities see only
        // the test's own.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        return deepLink;
    }

    /**
     * Finds the first list row whose premiumText view is shown, and returns the whole row so the
     * click lands on the card. It returns null until the list and that row exist.
     */
    private static View premiumCard(MainActivity main) {
        RecyclerView list = main.findViewById(com.tortario.qanda.R.id.viewBottomSheet);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View premium = list.getChildAt(i).findViewById(com.tortario.qanda.R.id.premiumText);
            if (premium != null && premium.isShown()) return list.getChildAt(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void setStatus(PremiumManager manager, PremiumStatus status) throws Exception {
        // Writes the private LiveData by its exact field name, which is the status pages observe.
        Field field = PremiumManager.class.getDeclaredField("_premiumStatus");
        field.setAccessible(true);
        ((MutableLiveData<PremiumStatus>) field.get(manager)).setValue(status);
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Returns null after 1200 polls of 25 ms, so callers assert on the result.
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
