/*
 * One test of the free-premium dialog. It sets a premium base URL in the app's preferences, saves
 * tokens through a deep-linked DeepLinkActivity, opens the main screen, and then expires the
 * tokens on the stub server, so that the dialog has to renew the session. It shows the dialog over
 * the main screen, waits for its web view to load, and checks the trial URL and the renewed token.
 * Back must leave the dialog open; a closeWebview message sent to the page's QandaWebView
 * interface closes it. The listener's calls are recorded in order.
 */
package com.tortario.qanda.mainV2.home.ui;

import static com.tortario.login.ui.LoginTest.idle;
import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The home's free-premium dialog over the main screen: for a signed-in user it renews the session, then loads the
 * one-day trial page under the premium base URL of the remote config; only the page closes it (the listener hears
 * the confirm, then the dismiss).
 */
@RunWith(HostTestRunner.class)
public class MainHomeFreePremiumDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTrialPageLoadsAfterARenewedSessionAndClosesOnlyFromThePage() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // The base URL stored here is what the dialog builds its page on: base plus
            // "/one-day-trial".
            app.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE).edit()
                    .putString("qanda_premium_membership_web_url", "https://premium.example/plan").commit();
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            // refresh-7 is the refresh token that the server later expires along with access-7.
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh-7");
            // This takes off the screen that the deep link started, so it does not linger in the
            // application's queue.
            shadowOf(app).getNextStartedActivity();
            LoginTest.storeSignedInUser(app);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            // The tokens expire only after the main screen is open, so the main screen starts with
            // a valid session and the dialog's first call has to renew it.
            server.expire("access-7", "refresh-7");

            // Records the listener's calls in the order they happen; the last assertion checks
            // that order.
            List<String> heard = new ArrayList<>();
            MainHomeFreePremiumDialog dialog = new MainHomeFreePremiumDialog();
            dialog.setListener(new MainHomeFreePremiumDialogListener() {
                @Override
                public void onConfirm() {
                    heard.add("confirm");
                }

                @Override
                public void onDismiss() {
                    heard.add("dismiss");
                }
            });
            dialog.show(main.getSupportFragmentManager(), "free-premium");
            idle();
            WebView page = dialog.requireView().findViewById(R.id.web_view);
            // The page loads only after the renewal, so the test waits for a loaded URL instead of
            // idling once.
            waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
            assertEquals("https://premium.example/plan/one-day-trial", shadowOf(page).getLastLoadedUrl());
            // The session was renewed (the main screen's own calls after the expiry may renew it again).
            assertTrue(dialog.authTokenManager.getAccessToken().startsWith("renewed-"));
            // A back press on the dialog itself; the dialog must still be added afterwards.
            dialog.requireDialog().onBackPressed();
            idle();
            assertTrue("back does not close it", dialog.isAdded());

            ((QandaWebViewInterface) shadowOf(page).getJavascriptInterface("QandaWebView"))
                    .postMessage("{\"name\":\"closeWebview\",\"parameters\":null}");
            idle();
            assertFalse(dialog.isAdded());
            // Closing from the page reports the confirm first and then the dismiss, and nothing
            // else.
            assertEquals(List.of("confirm", "dismiss"), heard);
        }
    }
}
