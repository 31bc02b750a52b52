/*
 * Drives the search result-or-exit ad dialog on a search activity that Robolectric builds, using a
 * native ad whose mediation network name differs per test. Each test shows the dialog through the
 * activity's fragment manager and drains the main looper so that its setup runs. The first test
 * then moves the looper clock past the ad's wait and clicks skip. The second checks that an
 * unknown network ends the dialog at once with a toast and leaves the activity running. A
 * StubServer is open for the whole of each test and closed by try-with-resources.
 */
package com.tortario.qanda.advertisement.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.tortario.ads.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.advertisement.model.AdParcel;
import com.tortario.qanda.advertisement.model.AdScreen;
import com.tortario.qanda.advertisement.model.AdSupplyParcel;
import com.tortario.qanda.advertisement.model.AdType;
import com.tortario.qanda.advertisement.model.MediationMaterialParcel;
import com.tortario.qanda.advertisement.utils.TerminateService;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.stub.StubServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The ad shown before a search result or on leaving (SearchResultOrExitAdsDialogFragment), shown over the search
 * result with newInstance(adType, isFinishActivity). Nothing in the first commit calls newInstance.
 */
@RunWith(HostTestRunner.class)
public class SearchResultOrExitAdsDialogTest {

    /**
     * The application Robolectric runs in; its shadow keeps the queues of started and stopped
     * services that the first test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAdmobAdThatFillsNothingShowsThePlaceholderAndSkipLeavesTheScreen() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity screen = searchScreen();
            SearchResultOrExitAdsDialogFragment dialog = SearchResultOrExitAdsDialogFragment.Companion.newInstance(
                    new AdType.Native(adScreen("admob_native")), true);
            dialog.showDialog(screen.getSupportFragmentManager());
            // idle runs only the tasks that are due now, so the dialog's view and its service
            // start are in place before the clock is moved.
            shadowOf(Looper.getMainLooper()).idle();
            // The terminate service runs while the ad is up.
            assertEquals(TerminateService.class.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());

            // The AdMob stand-in fills nothing: at the latest after ten seconds the placeholder and skip are shown.
            View root = dialog.requireView();
            // Moving the clock 11 s, one more than the ten-second limit, runs every delayed task
            // due by then, including the one that gives up waiting for a fill.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertEquals(View.VISIBLE, root.findViewById(R.id.iv_ads_placeholder).getVisibility());
            View skip = root.findViewById(R.id.tv_skip);
            assertEquals(View.VISIBLE, skip.getVisibility());

            skip.performClick();
            // The click's work is posted, so idling lets it finish the activity and stop the
            // service before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
            // This reads the stopped-service queue, so it passes only if closing the dialog
            // stopped the same service class that showing it started.
            assertEquals(TerminateService.class.getName(),
                    shadowOf(app).getNextStoppedService().getComponent().getClassName());
        }
    }

    @Test
    public void anAdOfNoKnownNetworkIsRefused() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity screen = searchScreen();
            SearchResultOrExitAdsDialogFragment dialog = SearchResultOrExitAdsDialogFragment.Companion.newInstance(
                    new AdType.Native(adScreen("no_such_network")), true);
            dialog.showDialog(screen.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            // The exact toast text is the only visible sign of the refusal; the dialog is removed
            // and the activity keeps running even though the finish flag is true.
            assertEquals("invalid mediation", ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isAdded());
            assertFalse(screen.isFinishing());
        }
    }

    /**
     * Builds the search activity through create, start and resume, with a result search source for
     * id "42" in the "search_source" extra.
     */
    private SearchActivity searchScreen() {
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42")))
                .setup().get();
    }

    /**
     * Wraps one mediation ad in the chain that AdScreen needs; only the network name varies
     * between tests, and every other value is fixed.
     */
    private static AdScreen adScreen(String network) {
        AdParcel ad = new AdParcel(4, 901, "ad-901", "MEDIATION", null,
                new MediationMaterialParcel(network, "unit-901", 3000L), null, null);
        return new AdScreen(new AdSupplyParcel(ad, "SEARCH_RESULT_PAGE", "request-901", null),
                ScreenName.SEARCH_RESULT_PAGE, null);
    }
}
