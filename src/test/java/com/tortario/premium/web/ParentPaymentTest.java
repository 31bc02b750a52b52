/*
 * Runs one flow from the paywall to the parent payment page under Robolectric against a local
 * StubServer. The test signs a student in, stores the landing URLs the pages build on, and opens
 * the paywall. It then sets the premium status through setStatus, which writes into
 * PremiumManager's private LiveData. After that it posts the bridge message asking for a parent,
 * and starts the activity the paywall launched by hand. The await helper pumps the main looper
 * until a value appears, so each check after an asynchronous step goes through it.
 */
package com.tortario.premium.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import androidx.lifecycle.MutableLiveData;
import com.tortario.login.ui.LoginTest;
import com.tortario.premium.PremiumPurchaseResultContract;
import com.tortario.premium.R;
import com.tortario.premium.paywall.PremiumPaywallActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation;
import com.tortario.qanda.baseapp.util.payment.PremiumManager;
import com.tortario.qanda.baseapp.util.payment.PremiumStatus;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.lang.reflect.Field;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The parent payment page (ParentPaymentActivity), as the paywall page's "ask a parent" message opens it. */
@RunWith(HostTestRunner.class)
public class ParentPaymentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePaywallsAskAParentOpensTheParentPaymentPageForTheStudent() throws Exception {
        // Try-with-resources closes the server even when an assertion fails midway.
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                    .putString("qanda_premium_membership_landing_web_url", server.baseUrl() + "premium")
                    .putString("qanda_ai_user_web_landing_url", server.baseUrl() + "landing/").commit();
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            // The activity is built only for its authTokenManager and premiumManager fields, which
            // the test uses later.
            DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
            deepLink.authTokenManager.saveTokens("access-7", 3600L, "refresh");
            LoginTest.storeSignedInUser(app);

            // The "web_banner" source passed here comes back as opened_from=web_banner in the
            // paywall URL.
            Intent intent = new PremiumPurchaseResultContract().createIntent(app, new PremiumPurchaseNavigation.Premium.Paywall("web_banner"));
            PremiumPaywallActivity paywall = Robolectric.buildActivity(PremiumPaywallActivity.class, intent).setup().get();
            WebView paywallWeb = paywall.findViewById(R.id.webview);
            // No store here: the test's own call tells the status (a student without premium), and the paywall loads its page.
            setStatus(deepLink.premiumManager, PremiumStatus.NotUsing.FreeTrialExpired.INSTANCE);
            // The status is set first, then the test waits for the load. If nothing loads within
            // the polls, await returns null and the assertion fails on it.
            String page = await(() -> shadowOf(paywallWeb).getLastLoadedUrl());
            assertEquals(server.baseUrl() + "premium/paywall?features=WEBVIEW_CTA&opened_from=web_banner", page);

            // getJavascriptInterface returns a plain Object, so postMessage is looked up and
            // called by reflection.
            Object bridge = shadowOf(paywallWeb).getJavascriptInterface("QandaWebView");
            bridge.getClass().getMethod("postMessage", String.class).invoke(bridge,
                    "{\"name\":\"openRequestParentView\",\"parameters\":{\"redirect_url\":\"" + server.baseUrl() + "parent\"}}");
            Intent opened = await(() -> shadowOf(paywall).getNextStartedActivity());
            assertEquals(ParentPaymentActivity.class.getName(), opened.getComponent().getClassName());
            // This "from" value reappears as the from= query parameter of the parent page's URL.
            assertEquals("premium_lp_parent_button", opened.getStringExtra("from"));

            ParentPaymentActivity parent = Robolectric.buildActivity(ParentPaymentActivity.class, opened).setup().get();
            WebView web = parent.findViewById(R.id.webView);
            String url = await(() -> shadowOf(web).getLastLoadedUrl());
            assertEquals(server.baseUrl() + "landing/pairing/landing/student?is_root=true&from=premium_lp_parent_button", url);
            assertNotNull(shadowOf(web).getJavascriptInterface("QandaWebView"));
            // Opening the parent page grants no premium.
            assertFalse(deepLink.premiumManager.isPremiumUsing());
        }
    }

    @SuppressWarnings("unchecked")
    private static void setStatus(PremiumManager manager, PremiumStatus status) throws Exception {
        // Looked up by its exact private name; renaming the field makes this throw
        // NoSuchFieldException.
        Field field = PremiumManager.class.getDeclaredField("_premiumStatus");
        field.setAccessible(true);
        ((MutableLiveData<PremiumStatus>) field.get(manager)).setValue(status);
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // The value is read before the first idle, so one that is already there returns without
        // running the looper. On timeout the helper returns null rather than throwing.
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            // Each poll idles the main looper and then sleeps 25 ms, so 1200 polls take at least
            // 30 s.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
