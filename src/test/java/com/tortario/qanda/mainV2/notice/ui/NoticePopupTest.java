/*
 * Tests the home notice popup, which the main screen fills from the ad supply endpoint.
 * supplyNotices routes that endpoint so that only requests naming HOME_POPUP get the test's reply
 * and are counted in noticeRequests. signIn stores the tokens and the signed-in user before
 * MainActivity is built. awaitNotice then polls until the popup fragment has a view, or until the
 * expected number of popup requests has arrived and 80 more polls have passed without one. The
 * count keeps growing across the activities in a test, which is why the second main screen waits
 * for 2.
 */
package com.tortario.qanda.mainV2.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.mainV2.ui.MainActivity;
import com.tortario.stub.StubServer;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home notice popup: the main screen shows the notices the server supplies for it. */
@RunWith(HostTestRunner.class)
public class NoticePopupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Incremented by the supply route's handler and read by awaitNotice's polling loop.
     */
    private final AtomicInteger noticeRequests = new AtomicInteger();

    @Test
    public void aNoticeFromTheServerShowsAndHidingItIsKept() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-7", 7, "Mina", 3);
            // One IMAGE ad for HOME_POPUP whose adSpec is concealable, so the popup is expected to
            // offer its hide action.
            supplyNotices(server, 200, "{\"supplies\":[{\"screen\":\"HOME_POPUP\",\"requestUuid\":\"r-1\",\"waterfallAds\":null,"
                    + "\"ads\":[{\"adGroupId\":3,\"adId\":501,\"adUuid\":\"a-501\",\"materialType\":\"IMAGE\","
                    + "\"imageMaterial\":{\"clickUri\":\"https://example.com/event\",\"imageUri\":\"https://example.com/501.png\"},"
                    + "\"mediationMaterial\":null,\"videoCtaMaterial\":null,\"imageFeedMaterial\":null,\"imageFixedTermMaterial\":null,"
                    + "\"textMaterial\":null,\"lottieMaterial\":null,\"adSpec\":{\"concealable\":true}}]}]}");
            signIn("access-7");

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Fragment notice = awaitNotice(main, 1);
            assertNotNull("the notice popup shows", notice);
            View hide = notice.requireView().findViewById(R.id.firstActionText);
            // The hide action counts as offered when the container holding its text is visible.
            assertEquals(View.VISIBLE, ((View) hide.getParent()).getVisibility());

            hide.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After the click and an idle, a popup with no view counts as closed.
            assertNull("hiding closes the popup", shownNotice(main));

            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The second screen waits for its own popup request, the second in total, then 2 s
            // more; it must show nothing because the hide choice persisted.
            assertNull("a hidden notice is not shown again", awaitNotice(again, 2));
        }
    }

    @Test
    public void aFailedNoticeRequestShowsNoPopup() throws Exception {
        try (StubServer server = new StubServer()) {
            server.signedIn("access-8", 8, "Jun", 2);
            // The popup request answers 500 with an error body, and no popup should result.
            supplyNotices(server, 500, "{\"message\":\"down\"}");
            signIn("access-8");

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertNull(awaitNotice(main, 1));
        }
    }

    /** The ad supply answers the home popup's screen with the given reply, other screens with nothing. */
    private void supplyNotices(StubServer server, int status, String json) {
        server.route("GET /ad-service/ads/supply", request -> {
            // Requests without a query, or for other screens, get an empty supply list and are not
            // counted.
            if (request.query == null || !request.query.contains("HOME_POPUP")) {
                return new StubServer.Reply(200, "{\"supplies\":[]}");
            }
            noticeRequests.incrementAndGet();
            return new StubServer.Reply(status, json);
        });
    }

    /** Stores the tokens as the app's sign-in does (the deep-link screen is a way in to the app's AuthTokenManager). */
    private void signIn(String accessToken) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens(accessToken, 3600L, "refresh");
        // Drops the intent the deep-link screen started, so it does not linger in the queue.
        shadowOf(app).getNextStartedActivity();
        LoginTest.storeSignedInUser(app);
    }

    private static Fragment shownNotice(MainActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(NoticeDialogFragment.class.getCanonicalName());
        // A fragment found by tag but without a view counts as not shown.
        return fragment == null || fragment.getView() == null ? null : fragment;
    }

    /**
     * Waits until the main screen shows the notice popup, or until the server has had the expected number of notice
     * requests and the main thread has then had 2 s to show what it got; answers the popup or null.
     */
    private Fragment awaitNotice(MainActivity main, int requests) throws InterruptedException {
        int settled = 0;
        // The loop stops at 30 s (1200 × 25 ms), when the popup shows, or when settled reaches 80,
        // that is 2 s of polls after the request count was met.
        for (int i = 0; i < 1200 && shownNotice(main) == null && settled < 80; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            if (noticeRequests.get() >= requests) settled++;
        }
        return shownNotice(main);
    }
}
