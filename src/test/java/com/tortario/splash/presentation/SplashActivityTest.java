package com.tortario.splash.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.tortario.login.ui.LoginActivity;
import com.tortario.qanda.HostTestRunner;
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

    /** Opens the splash and answers the class name of the first screen it starts (the splash's animation lasts 1 s). */
    private String nextScreen() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        return next.getComponent().getClassName();
    }
}
