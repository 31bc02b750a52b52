/*
 * Opens the reminder web screen for a signed-in user through a stub server and checks the address
 * its WebView loads, the deep link that reaches it, and the report sent from an outside concept
 * book it opens. signIn stores tokens and waits for the remote configs, then openReminder expires
 * the access token before starting the screen. The shared await returns null instead of throwing
 * when time runs out, so each test's own assertion reports the failure.
 */
package com.tortario.qanda.reminder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.textsearch.detailwebview.ui.ConceptWebViewFragment;
import com.tortario.stub.StubServer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The reminder web screen (ReminderActivity): its page from the remote configs' reminder address. */
@RunWith(HostTestRunner.class)
public class ReminderActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theReminderPageLoadsTheRemindersQuestionFromTheConfiguredAddress() throws Exception {
        try (StubServer server = new StubServer()) {
            ReminderActivity reminder = openReminder(server);
            WebView page = reminder.findViewById(R.id.webViewReminder);
            // getLastLoadedUrl stays null until the WebView loads a page, which keeps await
            // looping.
            String url = await(() -> shadowOf(page).getLastLoadedUrl());
            assertNotNull("the reminder page is loaded", url);
            // The check stops after grade=, so the grade value that follows is not asserted.
            assertTrue(url, url.startsWith("https://reminder.example/web/question?reminder_id=42&grade="));
        }
    }

    @Test
    public void itsLinkOpensTheRemindersScreenWithItsId() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7");
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("example://app.example/reminder?reminderId=42"))
                    .setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
            // The top of the started stack (the home screen is put beneath it).
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(ReminderActivity.class.getName(), opened.getComponent().getClassName());
            // The query parameter reminderId=42 arrives as the string extra of the same name.
            assertEquals("42", opened.getStringExtra("reminderId"));
        }
    }

    @Test
    public void anOutsideBookWithoutItsIdStillSendsItsReport() throws Exception {
        try (StubServer server = new StubServer()) {
            ReminderActivity reminder = openReminder(server);
            WebView page = reminder.findViewById(R.id.webViewReminder);
            assertNotNull("the reminder page is loaded", await(() -> shadowOf(page).getLastLoadedUrl()));
            // The page opens an outside concept book that has no external id.
            ((QandaWebViewInterface) shadowOf(page).getJavascriptInterface("QandaWebView")).postMessage(
                    "{\"name\":\"conceptBookDetail\",\"parameters\":{\"conceptBookURL\":\"https://book.example/1\",\"conceptBookTitle\":\"A book\"}}");
            // The posted message, handed straight to the Java object registered as QandaWebView,
            // opens the book as a fragment tagged SearchActivity; await polls the fragment manager
            // until it is there.
            ConceptWebViewFragment book = await(() ->
                    (ConceptWebViewFragment) reminder.getSupportFragmentManager().findFragmentByTag("SearchActivity"));
            assertNotNull("the outside book opens", book);
            book.getReport().invoke("Wrong content");
            // With no external id the book's report still goes out, with 0 in the path where the
            // id would be.
            assertNotNull(server.calls().toString(),
                    await(() -> server.calls().contains("POST /content/external_book/0/report/") ? "sent" : null));
        }
    }

    /** Reminder 42's screen, opened for a signed-in user whose access token has run out. */
    private ReminderActivity openReminder(StubServer server) throws InterruptedException {
        // The config value is given as a JSON string literal, quotes included.
        server.signedIn("access-7", 7, "Mina", 3)
                .remoteConfig("home/reminderWebViewUrl", "\"https://reminder.example/web/\"");
        signIn("access-7");
        // The screen renews the session before it asks for the page (here the access token has run out).
        server.expire("access-7", "refresh");
        Intent open = new Intent(app, ReminderActivity.class).putExtra("reminderId", "42");
        return Robolectric.buildActivity(ReminderActivity.class, open).setup().get();
    }

    /** Signs the user in, which fetches the remote configs. */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        // The deep-link activity is built only to reach its authTokenManager, which is given the
        // access token, 3600L and the refresh token "refresh".
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Removes the next started activity from the shadow's queue, so later
        // getNextStartedActivity calls in a test see the starts that test makes.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
        // Sign-in counts as done once the remote configs have been written under the configs key
        // of their preferences file.
        await(() -> app.getSharedPreferences("preferences.remote_configs", Context.MODE_PRIVATE).getString("configs", null));
    }

    /** Runs the main looper until the value is there (30 s at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Returns the supplier's first non-null value, idling the main looper with a 25 ms sleep
        // between up to 1200 tries.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }
}
