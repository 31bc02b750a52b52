/*
 * Checks how DeepLinkActivity handles the paywall link in two cases. In the first, a landing URL
 * is stored in the app's preferences and the link opens a task stack. In the second, the locale
 * preference is set to vi_VN and the link opens only the main screen. signIn drains whatever the
 * notification link started, so the activity queue holds only what the paywall link opens. The
 * landing's web view loads nothing until the premium status is set. setStatus sets that status by
 * writing the PremiumManager's private LiveData, and await then polls for the page load.
 */
package com.tortario.premium.paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.tortario.premium.R;
import com.tortario.premium.web.PremiumWebActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation;
import com.tortario.qanda.baseapp.util.payment.PremiumManager;
import com.tortario.qanda.baseapp.util.payment.PremiumStatus;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The paywall link (qanda://premium/paywall, PremiumPaywallActivity's task-stack builder) as DeepLinkActivity opens it. */
@RunWith(HostTestRunner.class)
public class PremiumPaywallDeepLinkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePaywallLinkOpensThePremiumLandingOverTheMainScreenAndGrantsNothing() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // The landing URL is written before any link is opened, and the landing's navigation
            // must report it back as its origin.
            prefs().putString("qanda_premium_membership_landing_web_url", server.baseUrl() + "premium/landing").commit();
            // The returned activity is kept for its premiumManager, which the assertions below
            // query.
            DeepLinkActivity deepLink = signIn();

            // A second DeepLinkActivity handles the paywall link. Only the activities it starts
            // are examined, by draining the application's queue.
            Robolectric.buildActivity(DeepLinkActivity.class, link("qanda://premium/paywall")).setup();
            List<String> opened = new ArrayList<>();
            Intent landingIntent = null;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                opened.add(next.getComponent().getClassName());
                // The landing intent is kept so the landing can be built from it exactly as the
                // link produced it.
                if (PremiumWebActivity.class.getName().equals(next.getComponent().getClassName())) landingIntent = next;
            }
            // The task stack: the main screen with the premium landing over it.
            assertEquals(2, opened.size());
            assertTrue(opened.toString(), opened.contains(MainActivity.class.getName()) && landingIntent != null);
            PremiumPurchaseNavigation navigation = (PremiumPurchaseNavigation) landingIntent.getSerializableExtra("navigation");
            // getFrom must equal the stored preference, which ties the landing to that setting.
            assertEquals(server.baseUrl() + "premium/landing", navigation.getFrom());

            PremiumWebActivity landing = Robolectric.buildActivity(PremiumWebActivity.class, landingIntent).setup().get();
            WebView web = landing.findViewById(R.id.webview);
            // A single idle runs the posted work once. The null load that follows shows the page
            // waits for a status rather than loading at startup.
            shadowOf(Looper.getMainLooper()).idle();
            // The served billing library reaches no store: the landing waits for a status and nothing is granted.
            assertNull(shadowOf(web).getLastLoadedUrl());
            assertFalse(deepLink.premiumManager.isPremiumUsing());

            // The test's own call tells the status the store would (a trial that has ended): the plans' page loads, unpaid.
            setStatus(deepLink.premiumManager, PremiumStatus.NotUsing.FreeTrialExpired.INSTANCE);
            // Once the status is set, the load happens on later looper work, so it is polled for.
            String url = await(() -> shadowOf(web).getLastLoadedUrl());
            // startsWith allows query parameters appended after the stored landing URL.
            assertTrue(String.valueOf(url), url != null && url.startsWith(server.baseUrl() + "premium/landing"));
            assertFalse(deepLink.premiumManager.isPremiumUsing());
        }
    }

    @Test
    public void outsideKoreaThePaywallLinkOpensOnlyTheMainScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn();
            // The locale is written after sign-in and before the link is handled, so only this
            // link sees vi_VN.
            prefs().putString("locale", "vi_VN").commit();

            DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link("qanda://premium/paywall")).setup().get();
            // The main screen must be the first started activity, and the next line requires that
            // nothing follows it.
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(app).getNextStartedActivity());
            assertTrue(deepLink.isFinishing());
        }
    }

    /** Saves the user's tokens through a first link and drops what it opened. */
    private DeepLinkActivity signIn() throws InterruptedException {
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link("qandadir://notification")).setup().get();
        deepLink.authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // The empty loop body drains every queued start, however many the notification link made.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        LoginTest.storeSignedInUser(app);
        return deepLink;
    }

    private android.content.SharedPreferences.Editor prefs() {
        // These edits go to the "LocalData_student" preferences file; callers must commit for the
        // change to apply.
        return app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit();
    }

    private Intent link(String uri) {
        // Setting the package keeps the view intent resolving inside this app.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private static void setStatus(PremiumManager manager, PremiumStatus status) throws Exception {
        Field field = PremiumManager.class.getDeclaredField("_premiumStatus");
        field.setAccessible(true);
        ((MutableLiveData<PremiumStatus>) field.get(manager)).setValue(status);
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Unlike the player test's version, this await only idles the looper without moving its
        // clock, so it relies on the sleep for real time to pass.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
