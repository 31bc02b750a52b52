/*
 * Opens CoinMembershipActivity the way its deep link does and checks what the page shows. openLink
 * signs in through one DeepLinkActivity and sends the link through a second. It catches the intent
 * that the second starts for CoinMembershipActivity and builds the page from it. One test checks
 * the toolbar's coin count and the recharge URL's query; the other downs the config route, expects
 * the error view, and checks that retry loads the page. The await helper pumps the main looper
 * while polling.
 */
package com.tortario.qanda.shop.bm.ui;

import static com.tortario.login.ui.LoginTest.storeSignedInUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The coin membership page (CoinMembershipActivity), as its link qanda://bm/membership opens it. */
@RunWith(HostTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CoinMembershipActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLinkOpensTheRechargePageOfItsCoinTypeUnderTheUsersCoins() throws Exception {
        try (StubServer server = new StubServer()) {
            // The stub holds 1200 coins for this token and serves the landing address under the
            // given config key.
            server.signedIn("access-7", 7, "Mina", 3).coins("access-7", 1200)
                    .config("prod", "coin_membership_webview_landing_url", server.baseUrl() + "coin");
            CoinMembershipActivity page = openLink("access-7", "qanda://bm/membership?chargeType=garnet&fromQuestion=true");
            assertNotNull("the toolbar shows the user's coins", await(() -> {
                TextView coins = page.findViewById(R.id.coin_count);
                // 1200 is expected with a comma grouping separator, as it formats under the test's
                // default locale.
                return "1,200".contentEquals(coins.getText()) ? coins : null;
            }));
            WebView web = page.findViewById(R.id.web_view);
            // The link's chargeType=garnet must come out as coin_type=garnet, and
            // fromQuestion=true as opened_from=ask_teacher, on the /coin/recharge path.
            Uri loaded = Uri.parse(await(() -> shadowOf(web).getLastLoadedUrl()));
            assertEquals("/coin/recharge", loaded.getPath());
            assertEquals("garnet", loaded.getQueryParameter("coin_type"));
            assertEquals("ask_teacher", loaded.getQueryParameter("opened_from"));
        }
    }

    @Test
    public void aPageAddressThatFailsToLoadShowsTheErrorViewWhoseRetryLoadsThePage() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3)
                    .config("prod", "membership_web_landing_url", server.baseUrl() + "membership")
                    .down("GET /configs/prod/", true);
            CoinMembershipActivity page = openLink("access-7", "qanda://bm/membership");
            View error = page.findViewById(R.id.error);
            // await returns the view or null, so assertNotNull fails the test if the error view
            // never shows.
            assertNotNull("the error view shows", await(() -> error.getVisibility() == View.VISIBLE ? error : null));
            WebView web = page.findViewById(R.id.web_view);

            // The route must be back before the retry, or the retry would fail again.
            server.down("GET /configs/prod/", false);
            error.findViewById(R.id.btn_retry).performClick();
            Uri loaded = Uri.parse(await(() -> shadowOf(web).getLastLoadedUrl()));
            assertEquals("/membership", loaded.getPath());
            // After the retry loads the page, the error view must be fully gone, not just
            // invisible.
            assertEquals(View.GONE, error.getVisibility());
        }
    }

    /** Signs the user in (as the app's sign-in stores the tokens and the user) and opens the link. */
    private CoinMembershipActivity openLink(String accessToken, String address) throws InterruptedException {
        Intent signIn = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, signIn).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Takes the sign-in link's started activity off the queue, so the later drain sees only
        // the real link's starts.
        shadowOf(app).getNextStartedActivity();
        storeSignedInUser(app);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(address)).setPackage(app.getPackageName());
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // Each poll drains every intent the deep link has started so far and keeps the first one
        // aimed at CoinMembershipActivity. Intents with no component, and those for other screens,
        // are dropped.
        Intent opened = await(() -> {
            Intent next;
            while ((next = shadowOf(deepLink).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && CoinMembershipActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
        assertNotNull("the link opened no coin membership page", opened);
        // Building from the caught intent hands the page the extras the link produced.
        return Robolectric.buildActivity(CoinMembershipActivity.class, opened).setup().get();
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Each of up to 1200 rounds reads the value, then idles the main looper and sleeps 25 ms;
        // after the limit it returns null.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
