/*
 * Drives PremiumPaywallActivity, built from the intent PremiumPurchaseResultContract creates for a
 * "web_banner" paywall. Each test stores tokens through a DeepLinkActivity whose premiumManager it
 * then inspects. The first test leaves the status unset and checks that the paywall waits. The
 * other two write the PremiumManager's private fields by reflection: "_premiumStatus" always, and
 * also "userStatus" in the third test. They then move the clock past the purchase button's guard
 * and send bridge messages through postMessage, called reflectively. With no store reachable,
 * every purchase path is expected to end in the dialog whose text is payment_loading_content
 * formatted with "Google Play". shows finds that text by walking the dialog's view tree.
 */
package com.tortario.premium.paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.tortario.login.ui.LoginTest;
import com.tortario.premium.PremiumPurchaseResultContract;
import com.tortario.premium.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation;
import com.tortario.qanda.baseapp.util.payment.PremiumManager;
import com.tortario.qanda.baseapp.util.payment.PremiumStatus;
import com.tortario.qanda.domain.membership.model.PremiumUserStatus;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.stub.StubServer;
import java.lang.reflect.Field;
import kotlinx.serialization.json.Json;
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
            // The DeepLinkActivity serves only to save tokens and expose premiumManager; the
            // activities it starts are left in the queue because the paywall is built directly.
            DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
            deepLink.authTokenManager.saveTokens("access-7", 3600L, "refresh");
            LoginTest.storeSignedInUser(app);

            Intent intent = new PremiumPurchaseResultContract().createIntent(app, new PremiumPurchaseNavigation.Premium.Paywall("web_banner"));
            // This checks that the contract's intent targets the paywall activity, so the activity
            // built next is the one the contract would open.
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
            // With no status the paywall stays open rather than finishing.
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
            LoginTest.storeSignedInUser(app);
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
            // The bridge is reached through reflection on postMessage, so the test needs no cast
            // to its type. The message names a product code and an sku, and checkPurchaseHistory
            // is false.
            bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, "{\"name\":\"purchasePremiumMembership\","
                    + "\"parameters\":{\"productCode\":\"premium_12m\",\"sku\":\"premium.12m\",\"defaults\":[],\"checkPurchaseHistory\":false}}");
            String unavailable = app.getString(R.string.payment_loading_content, "Google Play");
            // A dialog only counts if it is showing and its view tree holds the unavailable text,
            // so the progress dialog seen earlier is not mistaken for it.
            Dialog dialog = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), unavailable) ? ShadowDialog.getLatestDialog() : null);
            assertNotNull("the store is not reachable: the paywall says so", dialog);
            // The purchase attempt grants nothing, and the paywall stays open for another try.
            assertFalse(deepLink.premiumManager.isPremiumUsing());
            assertFalse(paywall.isFinishing());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theGroupPurchaseOffersThePlansWithTheirPricesAndTheChosenPlanGoesToTheStore() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
            deepLink.authTokenManager.saveTokens("access-7", 3600L, "refresh");
            LoginTest.storeSignedInUser(app);
            Intent intent = new PremiumPurchaseResultContract().createIntent(app, new PremiumPurchaseNavigation.Premium.Paywall("web_banner"));
            PremiumPaywallActivity paywall = Robolectric.buildActivity(PremiumPaywallActivity.class, intent).setup().get();
            WebView web = paywall.findViewById(R.id.webview);
            // The test's own calls tell what the store and the membership server would: the status and the plans.
            Field status = PremiumManager.class.getDeclaredField("_premiumStatus");
            status.setAccessible(true);
            ((MutableLiveData<PremiumStatus>) status.get(deepLink.premiumManager)).setValue(PremiumStatus.NotUsing.FreeTrialExpired.INSTANCE);
            Field userStatus = PremiumManager.class.getDeclaredField("userStatus");
            userStatus.setAccessible(true);
            // userStatus holds the plans the sheet offers. Three plans are decoded from JSON: 12,
            // 6 and 1 months, priced 118800, 69000 and 12900.
            userStatus.set(deepLink.premiumManager, Json.Default.decodeFromString(PremiumUserStatus.Companion.serializer(),
                    "{\"free_quota_remains\":0,\"free_trial_possible\":false,\"default_product_codes\":[],"
                            + "\"membership_product_codes_with_duration\":[" + plan(12, 118800) + "," + plan(6, 69000) + ","
                            + plan(1, 12900) + "]}"));
            assertNotNull(await(() -> shadowOf(web).getLastLoadedUrl()));
            // The same two-second advance clears the purchase button's one-second guard before the
            // message is sent.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

            Object bridge = shadowOf(web).getJavascriptInterface("QandaWebView");
            bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, "{\"name\":\"registerGroupPurchase\",\"parameters\":null}");
            // The sheet is a PremiumPurchasePlanDialogFragment, and it counts as shown once it has
            // a view, so the test polls the fragment list until one does.
            View sheet = await(() -> {
                androidx.fragment.app.Fragment plans = paywall.getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof com.tortario.premium.PremiumPurchasePlanDialogFragment).findFirst().orElse(null);
                return plans != null ? plans.getView() : null;
            });
            assertNotNull("the plan sheet shows", sheet);
            // A year costs 9,900 a month against 12,900 for one month.
            assertEquals("23% 할인", ((TextView) sheet.findViewById(R.id.yearPlanDiscountText)).getText().toString());
            assertEquals("0%", ((TextView) sheet.findViewById(R.id.monthPlanDiscountText)).getText().toString());

            sheet.findViewById(R.id.yearPlanButton).performClick();
            // The tap must select the year plan before purchase, so the purchase goes out for that
            // plan.
            assertTrue(sheet.findViewById(R.id.yearPlanButton).isSelected());
            sheet.findViewById(R.id.purchaseButton).performClick();
            String unavailable = app.getString(R.string.payment_loading_content, "Google Play");
            // Unlike the earlier wait, this one does not require the dialog to be showing; finding
            // the text in the latest dialog's views is enough.
            assertNotNull("the store is not reachable: the paywall says so", await(() -> ShadowDialog.getLatestDialog() != null
                    && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), unavailable) ? Boolean.TRUE : null));
            assertFalse(deepLink.premiumManager.isPremiumUsing());
        }
    }

    /**
     * Builds one plan's JSON with the same product under both with_trial and without_trial. The
     * price is given in micros: 12900 becomes 12,900,000,000. That value needs a long, and
     * multiplying by 1_000_000L keeps the arithmetic in long.
     */
    private static String plan(int months, long price) {
        String code = "{\"payload\":{\"sku\":\"premium." + months + "m\",\"prices\":{\"currency_code\":\"KRW\",\"price_micros\":"
                + price * 1_000_000L + "}},\"product_code\":\"premium_" + months + "m\"}";
        return "{\"months\":" + months + ",\"membership_product_codes\":{\"android\":{\"with_trial\":" + code
                + ",\"without_trial\":" + code + "}}}";
    }

    /**
     * Searches the view tree depth first and returns on the first TextView whose text matches.
     * contentEquals compares the text as a CharSequence, so styled text still matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // A timeout returns null rather than failing, so each caller asserts on the result itself.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
