package com.tortario.splash.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.jakewharton.processphoenix.PhoenixActivity;
import com.tortario.login.ui.LoginActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Where the launcher sends the user. Native graphics: Robolectric marks a window visible to the app only with real
 * graphics (or robolectric.areWindowsMarkedVisible), and the splash waits for the end of its animation, which an
 * invisible window never plays.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewUserIsSentToLogin() throws Exception {
        try (StubServer server = new StubServer()) {
            assertEquals(LoginActivity.class.getName(), nextScreen());
        }
    }

    @Test
    public void aSignedInUserGoesToTheMainScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7");
            assertEquals(MainActivity.class.getName(), nextScreen());
        }
    }

    @Test
    public void aStoredTokenThatTheServerRefusesLeadsToLogin() throws Exception {
        try (StubServer server = new StubServer()) {
            signIn("revoked-token");
            assertEquals(LoginActivity.class.getName(), nextScreen());
            assertTrue(server.refusedTokens().contains("revoked-token"));
        }
    }

    /** Stores the tokens as the app's sign-in does (the deep-link screen is a way in to the app's AuthTokenManager). */
    private void signIn(String accessToken) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
    }

    /**
     * Opens the splash and answers the class name of the first screen it starts (the splash's animation lasts 1 s).
     * A session the server ends restarts the app (PhoenixActivity), which leads to the splash again: not a screen.
     */
    private String nextScreen() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 1500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(PhoenixActivity.class.getName())) {
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        assertNotNull("the splash opened no screen", next);
        return next.getComponent().getClassName();
    }
}
