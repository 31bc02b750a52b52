/*
 * Shows SearchLoadingDirectImageAdFragment for an in-house IMAGE ad over a SearchActivity and
 * checks how it behaves when the image request fails. A StubServer route answers the image path
 * after 1.5 s with a 404, the fragment is shown through showDialog, and the test reads the
 * countdown while the image is still outstanding. It then waits for the fragment to detach and
 * checks that the search screen is not finishing. Its await moves the main looper's clock 25 ms on
 * each round, so the countdown and any delayed main-thread work go forward while the test waits.
 */
package com.tortario.qanda.advertisement.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.tortario.ads.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.advertisement.model.AdParcel;
import com.tortario.qanda.advertisement.model.AdScreen;
import com.tortario.qanda.advertisement.model.AdSupplyParcel;
import com.tortario.qanda.advertisement.model.AdType;
import com.tortario.qanda.advertisement.model.ImageMaterialParcel;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The direct image ad shown while a search loads (SearchLoadingDirectImageAdFragment), shown over the search screen as
 * the multi-search screen's moveLoadingFragment does for an image ad: newInstance(adType), then show.
 */
@RunWith(HostTestRunner.class)
public class SearchLoadingDirectImageAdTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anImageTheAdServerDoesNotServeClosesTheAdAndLeavesTheResult() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                    new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42")))
                    .setup().get();
            // The ad server answers the image late, and with no image: the in-house loader reports the failure.
            server.route("GET /ads/701/image.png", request -> {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    // Catching the exception clears the interrupt flag, so it is set again before
                    // the 404 reply goes out.
                    Thread.currentThread().interrupt();
                }
                return new StubServer.Reply(404, "{}");
            });
            // The image URL joins baseUrl with the route's path, so the request lands on the
            // handler above; the first argument is the ad's link.
            ImageMaterialParcel image = new ImageMaterialParcel("https://example.com/class",
                    server.baseUrl() + "ads/701/image.png", null);
            // The IMAGE material fills the fifth slot; the mediation and video slots stay null.
            AdParcel ad = new AdParcel(3, 701, "ad-701", "IMAGE", image, null, null, null);
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(ad, "SEARCH_LOADING", "request-701", null),
                    ScreenName.SEARCH_LOADING, null);

            SearchLoadingDirectImageAdFragment page =
                    SearchLoadingDirectImageAdFragment.Companion.newInstance(new AdType.InHouse(adScreen));
            // Shown through the fragment's own showDialog on the activity's fragment manager.
            page.showDialog(screen.getSupportFragmentManager());
            // idle() runs only tasks already due and does not move the clock, so the countdown
            // below still shows its first value.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.isAdded());
            // The countdown runs while the image loads.
            TextView seconds = page.requireView().findViewById(R.id.tv_remaining_time);
            // "7" is read before any time has passed, while the delayed image reply is still
            // outstanding.
            assertEquals("7", seconds.getText().toString());

            // Each round moves the clock 25 ms, so the fragment's timers and the failed load can
            // run until it detaches.
            await(() -> page.isAdded() ? null : Boolean.TRUE);
            // Removing the ad must not finish the search screen beneath it.
            assertFalse(screen.isFinishing());
        }
    }

    /** Runs the main looper, its clock on, until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // idleFor both moves the looper's clock and runs what comes due; 1200 rounds of 25 ms give
        // 30 s of looper time and about as much real time.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("timed out");
        return result;
    }
}
