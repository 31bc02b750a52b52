package com.tortario.qanda.mainV2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.tortario.login.ui.LoginTest;
import com.tortario.menu.MainMenuFragment;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.dialog.QandaProgressDialog;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.home.ui.MainHomeFragment;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HostTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theBottomTabsSwitchTheShownFragment() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            signIn("access-7");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            assertEquals(MainHomeFragment.class, awaitShown(main, MainHomeFragment.class));

            main.findViewById(R.id.historyFragment).performClick();
            assertEquals(MainMenuFragment.class, awaitShown(main, MainMenuFragment.class));

            main.findViewById(R.id.homeFragment).performClick();
            assertEquals(MainHomeFragment.class, awaitShown(main, MainHomeFragment.class));
            // The menu's Compose frames run out while the server answers (as MainMenuFragmentTest closes the screen).
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void theProgressShowsUntilTheHomeHasLoaded() throws Exception {
        try (StubServer server = new StubServer()) {
            // The home's page answers once the test has looked (a fast answer could close the progress within setup), and
            // so do the home popup's ads: the popup check's end closes the progress too, and the server can take its
            // request before the home's page, which is asked from another thread.
            CountDownLatch homeAnswers = new CountDownLatch(1);
            server.signedIn("access-7", 7, "Mina", 3).route("GET /composite-service/pages/home/", request -> {
                try {
                    homeAnswers.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return new StubServer.Reply(200, "{\"widgets\":[]}");
            }).route("GET /ad-service/ads/supply", request -> {
                try {
                    homeAnswers.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return new StubServer.Reply(200, "{\"supplies\":[]}");
            });
            signIn("access-7");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog progress = ShadowDialog.getShownDialogs().stream()
                    .filter(dialog -> dialog instanceof QandaProgressDialog && dialog.isShowing()).findFirst().orElse(null);
            assertTrue("the progress shows while the home loads", progress != null);
            homeAnswers.countDown();

            assertEquals(MainHomeFragment.class, awaitShown(main, MainHomeFragment.class));
            for (int i = 0; i < 1200 && progress.isShowing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertFalse("the loaded home closes the progress", progress.isShowing());
        }
    }

    /** Stores the tokens as the app's sign-in does (the deep-link screen is a way in to the app's AuthTokenManager). */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    /** The class of the tab fragment the main screen's navigation host shows. */
    private static Class<?> shown(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_main);
        Fragment fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return fragment == null || fragment.getView() == null ? null : fragment.getClass();
    }

    /** Waits until the main screen shows the expected tab fragment (or 30 s have passed), then answers what it shows. */
    private static Class<?> awaitShown(MainActivity main, Class<?> expected) throws InterruptedException {
        for (int i = 0; i < 1200 && shown(main) != expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return shown(main);
    }
}
