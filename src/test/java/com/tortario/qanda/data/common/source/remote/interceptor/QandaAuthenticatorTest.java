package com.tortario.qanda.data.common.source.remote.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.jakewharton.processphoenix.PhoenixActivity;
import com.tortario.login.ui.LoginActivity;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.data.account.AuthTokenManager;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.splash.presentation.SplashActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A token the server refuses (401) is refreshed by the app's HTTP client and the request sent again; the splash's
 * check of the signed-in user (GET /account-service/users/me) is the request. Native graphics: the splash navigates
 * after its animation, which plays only in a visible window.
 */
@RunWith(HostTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QandaAuthenticatorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anExpiredTokenIsRenewedAndTheUserGoesOn() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3).expire("access-7", "refresh-7");
            AuthTokenManager tokens = signIn("access-7", "refresh-7");
            assertEquals(List.of(MainActivity.class.getName()), screensOpened(MainActivity.class));
            assertTrue(server.calls().contains("POST /account-service/auth/native/token"));
            assertEquals("renewed-1", tokens.getAccessToken());
        }
    }

    @Test
    public void aRefusedRefreshSignsTheUserOut() throws Exception {
        try (StubServer server = new StubServer()) {
            AuthTokenManager tokens = signIn("revoked-token", "unknown-refresh");
            List<String> screens = screensOpened(LoginActivity.class, PhoenixActivity.class);
            assertTrue(screens.toString(), screens.contains(LoginActivity.class.getName()));
            assertTrue(screens.toString(), screens.contains(PhoenixActivity.class.getName()));
            assertNull(tokens.getAccessToken());
        }
    }

    /** Stores the tokens as the app's sign-in does (the deep-link screen is a way in to the app's AuthTokenManager). */
    private AuthTokenManager signIn(String accessToken, String refreshToken) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        AuthTokenManager tokens = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager;
        tokens.saveTokens(accessToken, 3600L, refreshToken);
        shadowOf(app).getNextStartedActivity();
        return tokens;
    }

    /**
     * Opens the splash and answers the class names of the screens started until the awaited ones are (its animation:
     * 1 s; the sign-out's restart and the splash's own lead run on their own threads, in either order).
     */
    private List<String> screensOpened(Class<?>... awaited) throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        List<String> screens = new ArrayList<>();
        for (int i = 0; i < 1500 && !java.util.Arrays.stream(awaited).allMatch(c -> screens.contains(c.getName())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                screens.add(next.getComponent().getClassName());
            }
        }
        return screens;
    }
}
