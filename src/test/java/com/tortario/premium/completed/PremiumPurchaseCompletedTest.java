package com.tortario.premium.completed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.fragment.app.Fragment;
import com.tortario.login.ui.LoginTest;
import com.tortario.premium.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.util.payment.PremiumManager;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.domain.membership.model.BillingInfo;
import com.tortario.qanda.domain.membership.model.PremiumUserStatus;
import com.tortario.qanda.mainV2.home.ui.HomePaymentParentBottomSheetDialogFragment;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.util.Collections;
import java.util.Map;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The purchase-completed page (the web page PremiumPurchaseCompletedActivity) from where the program opens it: the
 * main screen's sheet for a member whose parent pays their Premium.
 */
@RunWith(HostTestRunner.class)
public class PremiumPurchaseCompletedTest {

    private static final String SHEET = HomePaymentParentBottomSheetDialogFragment.class.getCanonicalName();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aParentsPaymentShowsTheSheetOnceWhoseButtonOpensTheCompletedPage() throws Exception {
        try (StubServer server = new StubServer()) {
            String page = server.baseUrl() + "premium/onboarding";
            server.signedIn("access-9", 9, "Jun", null).remoteConfig("android/premiumOnboardingUri", "\"" + page + "\"");
            server.route("GET /account-service/users/me", request -> "access-9".equals(request.token)
                    ? new StubServer.Reply(200, "{\"userId\":9,\"userType\":\"PARENT\",\"qandaUniqueId\":\"u9\","
                            + "\"nickname\":\"Jun\",\"olderThanFourteen\":true,\"grade\":null,\"school\":null}")
                    : new StubServer.Reply(401, "{\"message\":\"not signed in\"}"));
            // The store pays nothing here: the test itself says that member 5 pays member 9's Premium.
            setUserStatus(signIn("access-9"), paidBy(5, 9));

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Fragment sheet = await(() -> shown(main));
            assertNotNull("the parent-payment sheet shows", sheet);
            sheet.requireView().findViewById(com.tortario.qanda.R.id.positiveButton).performClick();

            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(PremiumPurchaseCompletedActivity.class.getName(), next.getComponent().getClassName());
            PremiumPurchaseCompletedActivity completed = Robolectric.buildActivity(PremiumPurchaseCompletedActivity.class, next).setup().get();
            WebView web = completed.findViewById(R.id.web_view);
            assertEquals(page + "?is_free_trial=false", await(() -> shadowOf(web).getLastLoadedUrl()));

            // The sheet is shown once: the next main screen asks nothing.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertNull(await(() -> shown(again), 480));
        }
    }

    @Test
    public void withoutAnOnboardingPageTheCompletedPageShowsItsError() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-9", 9, "Jun", null);
            signIn("access-9");

            PremiumPurchaseCompletedActivity completed = Robolectric.buildActivity(PremiumPurchaseCompletedActivity.class,
                    PremiumPurchaseCompletedActivity.Companion.createIntent(app, true)).setup().get();
            View error = completed.findViewById(R.id.error);
            assertEquals(View.VISIBLE, (int) await(() -> error.getVisibility() == View.VISIBLE ? View.VISIBLE : null));
            assertNull(shadowOf((WebView) completed.findViewById(R.id.web_view)).getLastLoadedUrl());
            assertFalse(completed.isFinishing());
        }
    }

    @Test
    public void aPictureOfTheCompletedPageThatFailsToLoadLeavesThePageWithoutTheError() throws Exception {
        try (StubServer server = new StubServer()) {
            String page = server.baseUrl() + "premium/onboarding";
            server.signedIn("access-9", 9, "Jun", null).remoteConfig("android/premiumOnboardingUri", "\"" + page + "\"");
            signIn("access-9");

            PremiumPurchaseCompletedActivity completed = Robolectric.buildActivity(PremiumPurchaseCompletedActivity.class,
                    PremiumPurchaseCompletedActivity.Companion.createIntent(app, false)).setup().get();
            WebView web = completed.findViewById(R.id.web_view);
            String url = await(() -> shadowOf(web).getLastLoadedUrl());
            assertEquals(page + "?is_free_trial=false", url);
            // The page loads; only a picture on it can't be had.
            WebViewClient client = shadowOf(web).getWebViewClient();
            client.onPageStarted(web, url, null);
            client.onReceivedError(web, subResource(server.baseUrl() + "premium/banner.png"), null);
            client.onPageFinished(web, url);
            assertEquals(View.GONE, completed.findViewById(R.id.error).getVisibility());
        }
    }

    /** A request the page makes for one of its parts (not the page itself). */
    private static WebResourceRequest subResource(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Sets the status the store's update would (the manager's own field, private to it: only this test sets it). */
    private static void setUserStatus(PremiumManager manager, PremiumUserStatus status) throws ReflectiveOperationException {
        java.lang.reflect.Field field = PremiumManager.class.getDeclaredField("userStatus");
        field.setAccessible(true);
        field.set(manager, status);
    }

    /** A subscription that {@code payer} pays for {@code consumer} (the membership server's billing info). */
    private static PremiumUserStatus paidBy(int payer, int consumer) {
        BillingInfo billing = new BillingInfo(consumer, "KRW", 1, null, payer, "card", null, "web", null, 9900.0, "premium_monthly");
        PremiumUserStatus.CurrentSubscription subscription = new PremiumUserStatus.CurrentSubscription(true, billing,
                new PremiumUserStatus.CurrentSubscription.Plan("Premium", "premium_monthly"), false);
        return new PremiumUserStatus(0L, subscription, false, Collections.emptyList(), null, null, null);
    }

    /**
     * Stores the tokens as the app's sign-in does (the link that stores them also fetches the remote configs) and
     * returns the app's premium manager.
     */
    private PremiumManager signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        deepLink.authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        await(() -> app.getSharedPreferences("preferences.remote_configs", Context.MODE_PRIVATE).getString("configs", null));
        return deepLink.premiumManager;
    }

    private static Fragment shown(MainActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(SHEET);
        return fragment == null || fragment.getView() == null ? null : fragment;
    }

    /** Runs the main thread until the value comes, or for 1200 polls: 30 s or more (the main screen's popup checks wait on the server in turn). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        return await(value, 1200);
    }

    /** As await, for at most the given number of polls (the check that no sheet comes waits 12 s or more). */
    private static <T> T await(Supplier<T> value, int polls) throws InterruptedException {
        for (int i = 0; i < polls && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return value.get();
    }
}
