/*
 * Opens the ad-free and premium sheets over a signed-in MainActivity against the stub server and
 * follows each button to the screen or dialog it leads to. signedInMain stores the tokens and the
 * user, starts MainActivity and drains every activity it started, so the shadow queue then holds
 * only what the sheet under test starts. await polls a Supplier up to 1200 times, idling the main
 * looper each time, and returns null on timeout. Values the screens read, such as the landing URL
 * and the time sale's timings and link, go into the LocalData_student preferences before the
 * screen reading them is built.
 */
package com.tortario.premium.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.tortario.login.ui.LoginTest;
import com.tortario.premium.R;
import com.tortario.premium.paywall.AdFreeMemberhsipActivity;
import com.tortario.premium.paywall.PremiumPaywallActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.account.model.UserCache;
import com.tortario.qanda.data.account.model.UserSerializerKtKt;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad-free sheets the search screens show (QandaAdFreeAdsBottomSheetFragment, TimeSaleAdBottomSheetFragment),
 * shown over the main screen as their callers show them, and the premium ad sheet (PremiumAdDialogFragment).
 */
@RunWith(HostTestRunner.class)
public class AdFreeSheetsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAdFreeSheetsMoreOpensTheAdFreePageForItsEntryPoint() throws Exception {
        try (StubServer server = new StubServer()) {
            MainActivity main = signedInMain(server);
            // With true, the purchase button shows the no-trial title, as checked below.
            QandaAdFreeAdsBottomSheetFragment sheet = QandaAdFreeAdsBottomSheetFragment.Companion.newInstance(true);
            sheet.show(main.getSupportFragmentManager(), "ad_free");
            // getView stays null until the fragment transaction has created the view, so await
            // idles until it exists.
            assertNotNull(await(() -> sheet.getView()));
            assertEquals(app.getString(R.string.popup_adfree_title_no_trial),
                    ((TextView) sheet.requireView().findViewById(R.id.purchase)).getText().toString());

            sheet.requireView().findViewById(R.id.more).performClick();
            // More is started for a result, and its intent carries the entry point
            // "search_loading".
            Intent page = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(AdFreeMemberhsipActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("search_loading", page.getStringExtra("entry_point"));

            // The ad-free page loads the stored landing page.
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                    .putString("qanda_adfree_membership_landing_web_url", server.baseUrl() + "adfree/landing").commit();
            // The ad-free page is built from the very intent the sheet started, so it gets the
            // sheet's extras.
            AdFreeMemberhsipActivity adFree = Robolectric.buildActivity(AdFreeMemberhsipActivity.class, page).setup().get();
            android.webkit.WebView web = adFree.findViewById(R.id.webview);
            // The WebView's load is recorded by its shadow only after posted work runs, hence the
            // await.
            String url = await(() -> shadowOf(web).getLastLoadedUrl());
            // startsWith leaves room for query parameters the page may append, and the URL is
            // passed as the message.
            assertTrue(url, url.startsWith(server.baseUrl() + "adfree/landing"));
        }
    }

    @Test
    public void aPurchaseWithoutAStoreExplainsThatTheStoreIsUnavailable() throws Exception {
        try (StubServer server = new StubServer()) {
            MainActivity main = signedInMain(server);
            QandaAdFreeAdsBottomSheetFragment sheet = QandaAdFreeAdsBottomSheetFragment.Companion.newInstance(false);
            sheet.show(main.getSupportFragmentManager(), "ad_free");
            assertNotNull(await(() -> sheet.getView()));

            // No store is reachable in the test, so the purchase takes the path that explains the
            // failure.
            sheet.requireView().findViewById(R.id.purchase).performClick();
            // The poll yields the dialog only once the latest dialog is a showing AlertDialog;
            // otherwise it returns null and polling continues.
            AlertDialog explained = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            assertNotNull("the sheet explains the failed purchase", explained);
            TextView title = explained.findViewById(androidx.appcompat.R.id.alertTitle);
            // The expected title comes from the FailedPurchaseBillingClient event's own resource
            // rather than a fixed string.
            assertEquals(app.getString(com.tortario.premium.model.AdFreeDialogEvent.FailedPurchaseBillingClient.INSTANCE.getTitleRes()),
                    title.getText().toString());
        }
    }

    @Test
    public void theTimeSaleSheetCountsDownAndItsButtonOpensTheSalesLink() throws Exception {
        try (StubServer server = new StubServer()) {
            long now = System.currentTimeMillis();
            // The experiment ends 7 200 000 ms (2 h) from now, and the sale starts now and lasts 3
            // 600 000 ms (1 h), so the countdown starts near 60 minutes; the stored deeplink is
            // what the button opens.
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                    .putLong("end_time_sale_experiment_time", now + 7_200_000L).putLong("time_sale_start_time", now)
                    .putLong("time_sale_duration", 3_600_000L).putString("time_sale_experiment_deeplink", "qanda://adfree").commit();
            MainActivity main = signedInMain(server);
            // The sheet greets the signed-in user, whom the app stores once the main screen has asked for her.
            await(() -> storedNickname() != null ? Boolean.TRUE : null);
            // One more idle lets work that follows the user being stored run before the sheet is
            // shown.
            shadowOf(Looper.getMainLooper()).idle();
            TimeSaleAdBottomSheetFragment sheet = new TimeSaleAdBottomSheetFragment();
            sheet.show(main.getSupportFragmentManager(), "time_sale");
            assertNotNull(await(() -> sheet.getView()));
            // The title greets the nickname the stub registered for the signed-in user.
            assertEquals(app.getString(R.string.time_sale_ad_dialog_message_1, "Mina"),
                    ((TextView) sheet.requireView().findViewById(R.id.title)).getText().toString());
            TextView time = sheet.requireView().findViewById(R.id.time);
            String left = await(() -> time.getText().length() > 0 ? time.getText().toString() : null);
            // Both the time format and the time already elapsed vary, so 59, 60 or 1:00 are all
            // accepted; e.g. a minute tick before the read gives 59.
            assertTrue(left, left.contains("59") || left.contains("60") || left.contains("1:00"));

            sheet.requireView().findViewById(R.id.purchaseButton).performClick();
            // The sheet opens the stored deeplink with an entry_point query appended.
            Intent link = await(() -> shadowOf(main).getNextStartedActivity());
            assertEquals(Uri.parse("qanda://adfree?entry_point=ad_free_time_sale_bottom_sheet_cta"), link.getData());
        }
    }

    @Test
    public void thePremiumAdSheetsMoreOpensThePaywallAndAPurchaseThereClosesIt() throws Exception {
        try (StubServer server = new StubServer()) {
            MainActivity main = signedInMain(server);
            PremiumAdDialogFragment sheet = new PremiumAdDialogFragment();
            sheet.show(main.getSupportFragmentManager(), "premium_ad");
            assertNotNull(await(() -> sheet.getView()));

            sheet.requireView().findViewById(R.id.btnMore).performClick();
            // The paywall is started for a result, whose code decides whether the sheet stays.
            Intent paywall = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(PremiumPaywallActivity.class.getName(), paywall.getComponent().getClassName());
            // Back from the paywall without a purchase: the sheet stays.
            shadowOf(main).receiveResult(paywall, Activity.RESULT_CANCELED, null);
            // Idling delivers the result to the sheet before its state is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(sheet.isAdded());

            sheet.requireView().findViewById(R.id.btnMore).performClick();
            paywall = shadowOf(main).getNextStartedActivityForResult().intent;
            // RESULT_FIRST_USER is the code this test sends back as a purchase on the paywall.
            shadowOf(main).receiveResult(paywall, Activity.RESULT_FIRST_USER, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("a purchase on the paywall closes the sheet", sheet.isAdded());
        }
    }

    /** Signs Mina in as the app's sign-in stores her tokens, and opens the main screen. */
    private MainActivity signedInMain(StubServer server) throws InterruptedException {
        // The stub accepts this token as the signed-in user's.
        server.signedIn("access-7", 7, "Mina", 3);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // The DeepLinkActivity is built only to use its authTokenManager for storing the tokens.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
        // Discards the one activity the link started, so it does not reach the sheet's checks.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every activity the main screen started during setup.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return main;
    }

    /** The nickname of the user the app has stored (its user DataStore), or null. */
    private String storedNickname() {
        try {
            // runBlocking waits for the first value of the user DataStore's flow, the currently
            // stored user, passing the continuation to the suspend call.
            Object user = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FlowKt.first(UserSerializerKtKt.getUserDataStore(app).getData(), continuation));
            // The nickname is null until the app has stored the user, which is what callers poll
            // on.
            return ((UserCache) user).nickname;
        } catch (InterruptedException e) {
            // runBlocking declares InterruptedException, which is rethrown as a test failure.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the value is there (up to 1200 polls: 30 s or more). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The loop stops at the first non-null value; 1200 polls × 25 ms is 30 s of sleep, plus
        // the time spent idling.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Null here means the value never came within the polls.
        return result;
    }
}
