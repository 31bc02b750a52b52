/*
 * Sends the AI search history link to DeepLinkActivity twice: once before and once after the user
 * is signed in. Each time, it reads the activities the link started. The helper started() drains
 * Robolectric's queue of started activities, so each check sees only what the latest launch
 * started.
 */
package com.tortario.aisearch.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.splash.presentation.SplashActivity;
import com.tortario.stub.StubServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The AI search history's link opens its React screen for a signed-in user, and the splash screen for one who is not.
 * (The React screen itself needs React Native's native libraries, which this host can't load: the test stops at the
 * screen the link starts.)
 */
@RunWith(HostTestRunner.class)
public class AISearchHistoryLinkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The intent is bound to this app's package, so it resolves only inside the app.
     */
    private final Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("example://ai-search-history"))
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());

    @Test
    public void theLinkOpensTheHistoryOnceSignedIn() throws Exception {
        // Try-with-resources closes the stub server at the end of the test.
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // At this point no tokens or user are stored on the device, so this launch counts as
            // signed out.
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
            List<String> signedOut = started();
            assertTrue(signedOut.toString(), signedOut.contains(SplashActivity.class.getName()));
            assertFalse(signedOut.contains(AISearchHistoryActivity.class.getName()));

            // This launch is used only to reach its token manager and save an access token valid
            // for 3600 seconds.
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-7", 3600L, "refresh");
            LoginTest.storeSignedInUser(app);
            // Drains whatever the token-saving launch started, so the next check sees only the
            // third launch.
            started();
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
            List<String> opened = started();
            assertTrue(opened.toString(), opened.contains(AISearchHistoryActivity.class.getName()));
        }
    }

    /**
     * Empties the started-activity queue and returns the class names of explicit intents in start
     * order; intents with no component are skipped.
     */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) names.add(next.getComponent().getClassName());
        }
        return names;
    }
}
