package com.tortario.premium.paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import android.webkit.WebView;
import com.tortario.premium.PremiumPurchaseResultContract;
import com.tortario.premium.R;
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
import org.robolectric.shadows.ShadowDialog;

/** The paywall (PremiumPaywallActivity) as a page's "openPaywall" message opens it. */
@RunWith(HostTestRunner.class)
public class PremiumPaywallTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutAStoreThePaywallWaitsForTheMembershipStatusAndOffersNoPlan() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
            deepLink.authTokenManager.saveTokens("access-7", 3600L, "refresh");

            Intent intent = new PremiumPurchaseResultContract().createIntent(app, new PremiumPurchaseNavigation.Premium.Paywall("web_banner"));
            assertEquals(PremiumPaywallActivity.class.getName(), intent.getComponent().getClassName());
            PremiumPaywallActivity paywall = Robolectric.buildActivity(PremiumPaywallActivity.class, intent).setup().get();

            // The store connects and the paywall asks it for the member's status, showing its progress meanwhile.
            Dialog progress = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    ? ShadowDialog.getLatestDialog() : null);
            assertNotNull("the paywall waits for the store", progress);
            // The served billing library reaches no store: no status comes, so no plan page is loaded and nothing is granted.
            assertNull(deepLink.premiumManager.getPremiumStatus().getValue());
            assertNull(shadowOf((WebView) paywall.findViewById(R.id.webview)).getLastLoadedUrl());
            assertFalse(deepLink.premiumManager.isPremiumUsing());
            assertFalse(paywall.isFinishing());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPlanChosenOnThePaywallPageEndsInTheStoreUnavailableDialog() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
            deepLink.authTokenManager.saveTokens("access-7", 3600L, "refresh");
            Intent intent = new PremiumPurchaseResultContract().createIntent(app, new PremiumPurchaseNavigation.Premium.Paywall("web_banner"));
            PremiumPaywallActivity paywall = Robolectric.buildActivity(PremiumPaywallActivity.class, intent).setup().get();
            WebView web = paywall.findViewById(R.id.webview);
            // The test's own call tells the status the store would (a student without premium): the plan page loads.
            Field field = PremiumManager.class.getDeclaredField("_premiumStatus");
            field.setAccessible(true);
            ((MutableLiveData<PremiumStatus>) field.get(deepLink.premiumManager)).setValue(PremiumStatus.NotUsing.FreeTrialExpired.INSTANCE);
            assertNotNull(await(() -> shadowOf(web).getLastLoadedUrl()));

            // The purchase button ignores taps within a second of the clock's start (its double-tap guard); the host's
            // clock starts near 0.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            Object bridge = shadowOf(web).getJavascriptInterface("QandaWebView");
            bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, "{\"name\":\"purchasePremiumMembership\","
                    + "\"parameters\":{\"productCode\":\"premium_12m\",\"sku\":\"premium.12m\",\"defaults\":[],\"checkPurchaseHistory\":false}}");
            String unavailable = app.getString(R.string.payment_loading_content, "Google Play");
            Dialog dialog = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), unavailable) ? ShadowDialog.getLatestDialog() : null);
            assertNotNull("the store is not reachable: the paywall says so", dialog);
            assertFalse(deepLink.premiumManager.isPremiumUsing());
            assertFalse(paywall.isFinishing());
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Runs the main looper until the value is there (10 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 400 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
