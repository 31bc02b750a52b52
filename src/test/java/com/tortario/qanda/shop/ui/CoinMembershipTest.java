/*
 * Tests the coin shop's membership tab, a web page, through the JavaScript bridge the tab exposes
 * to it. openMembership stores a Vietnamese locale, signs the user in and waits until the tab's
 * WebView has the bridge registered. post then calls the bridge's postMessage with the JSON
 * message the web page would send. Depending on the message's isCoinProduct flag, the app either
 * starts MembershipChangeActivity, whose WebView loads a URL built from the stubbed landing URL,
 * the user's nickname and the locale, or shows a dialog and starts nothing.
 */
package com.tortario.qanda.shop.ui;

import static com.tortario.login.ui.LoginTest.storeSignedInUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.shop.membership.ui.MembershipChangeActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The coin shop's membership tab (CoinMembershipFragment, outside Korea) and the membership change page. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CoinMembershipTest {

    /**
     * The application context, used for intents and for the preferences that hold the locale.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMembershipPagesChangeOpensTheChangePageForTheUser() throws Exception {
        try (StubServer server = new StubServer()) {
            // Points the landing URL config at the stub server's own "membership" path, so the
            // change page's URL can be parsed and its path and parameters checked.
            server.signedIn("access-7", 7, "Mina", 3).config("prod", "membership_web_landing_url", server.baseUrl() + "membership");
            CoinShopActivity shop = openMembership("access-7");
            post(shop, "{\"name\":\"startChangeMembership\",\"parameters\":{\"isCoinProduct\":true}}");
            // Polled in case the activity start lands after the single idle inside post.
            Intent change = await(() -> shadowOf(shop).getNextStartedActivity());
            assertEquals(MembershipChangeActivity.class.getName(), change.getComponent().getClassName());

            MembershipChangeActivity page = Robolectric.buildActivity(MembershipChangeActivity.class, change).setup().get();
            WebView web = page.findViewById(R.id.web_view);
            // Waits for the first URL the change page's WebView loads, as its shadow records it.
            Uri loaded = Uri.parse(await(() -> shadowOf(web).getLastLoadedUrl()));
            // The landing path with "/change-membership" appended, under the stub server's base
            // URL.
            assertEquals("/membership/change-membership", loaded.getPath());
            assertEquals("Mina", loaded.getQueryParameter("nickname"));
            // The locale parameter carries the "vi_VN" that openMembership stored.
            assertEquals("vi_VN", loaded.getQueryParameter("locale"));
        }
    }

    @Test
    public void aMembershipNotBoughtWithCoinsIsNotChangedHere() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            CoinShopActivity shop = openMembership("access-7");
            // With isCoinProduct false, the tab answers with a dialog instead of the change page.
            post(shop, "{\"name\":\"startChangeMembership\",\"parameters\":{\"isCoinProduct\":false}}");
            Dialog dialog = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    ? ShadowDialog.getLatestDialog() : null);
            assertNotNull("the tab explains where to change it", dialog);
            // Nothing was started, so the started-activity queue is empty and returns null.
            assertNull(shadowOf(shop).getNextStartedActivity());
        }
    }

    /**
     * Signs the user in with a Vietnamese locale (the user stored as a sign-in stores it: the app's own first read of
     * it gives up after 500 ms on a busy machine) and opens the coin shop on its membership tab.
     */
    private CoinShopActivity openMembership(String accessToken) throws InterruptedException {
        // Committed before signing in and opening the shop, so the locale is stored for every read
        // that follows.
        app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit().putString("locale", "vi_VN").commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Pops the deep-link screen's started intent, so the first test's read of started
        // activities gets the change page.
        shadowOf(app).getNextStartedActivity();
        storeSignedInUser(app);
        CoinShopActivity shop = Robolectric.buildActivity(CoinShopActivity.class,
                CoinShopActivity.Companion.newIntent(app, CoinShopPage.MEMBERSHIP, false)).setup().get();
        // Waits for the bridge, not just the WebView, because post needs it. The assertion fails
        // if the bridge never registers within await's polls.
        assertNotNull(await(() -> web(shop)));
        return shop;
    }

    /** What the membership page sends the app (its "QandaWebView" bridge). */
    private static void post(CoinShopActivity shop, String message) throws Exception {
        // The shadow WebView returns the object registered under that name. Its postMessage is
        // then looked up and called by reflection, knowing only its name and String parameter.
        Object bridge = shadowOf(web(shop)).getJavascriptInterface("QandaWebView");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, message);
        // Runs the main-thread work the message queued before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView web(CoinShopActivity shop) {
        WebView web = shop.findViewById(R.id.web_view);
        // Null until the bridge is registered, so await keeps polling through the page's setup.
        return web != null && shadowOf(web).getJavascriptInterface("QandaWebView") != null ? web : null;
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Returns null after 1200 polls, and the callers' assertions turn that into a failure.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
