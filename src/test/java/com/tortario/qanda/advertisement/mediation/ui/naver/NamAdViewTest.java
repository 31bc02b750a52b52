/*
 * Shows SearchLoadingAdsDialogFragment over a SearchActivity with a mediation AdParcel and follows
 * a banner that gets no fill. The test waits for the server to record an ad report. It then checks
 * that the banner and the ads body are gone and that the placeholder image shows. The first report
 * must carry FAILED with the ad and request ids. await polls a Supplier in 25 ms steps and throws
 * after 1200 empty rounds.
 */
package com.tortario.qanda.advertisement.mediation.ui.naver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.tortario.ads.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.advertisement.model.AdParcel;
import com.tortario.qanda.advertisement.model.AdScreen;
import com.tortario.qanda.advertisement.model.AdSupplyParcel;
import com.tortario.qanda.advertisement.model.AdType;
import com.tortario.qanda.advertisement.model.MediationMaterialParcel;
import com.tortario.qanda.advertisement.search.ui.SearchLoadingAdsDialogFragment;
import com.tortario.qanda.advertisement.utils.BannerView;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.stub.StubServer;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A NAM ad (AdPopcorn banner) while a search loads: the banner asks the ad network, whose stand-in fills nothing; the
 * banner hides, the failure goes to the ad server, and the dialog shows its own content in the ad's place.
 */
@RunWith(HostTestRunner.class)
public class NamAdViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNamBannerThatFillsNothingHidesAndTheDialogShowsItsOwnContent() throws Exception {
        try (StubServer server = new StubServer()) {
            // The search screen only hosts the dialog. Its intent carries a SearchSource.Result so
            // the activity can be built.
            Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            // "ad-701" and "request-701" are the ids the report assertion looks for. The mediation
            // material names the network type and the placement.
            AdParcel nam = new AdParcel(7, 701, "ad-701", "MEDIATION", null,
                    new MediationMaterialParcel("ADPOPCORN_NAM", "placement-701", 3000L), null, null);
            // Wraps the supply in an AdScreen for SEARCH_LOADING, and it reaches the dialog as a
            // native ad type.
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(nam, "SEARCH_LOADING", "request-701", null),
                    ScreenName.SEARCH_LOADING, null);

            SearchLoadingAdsDialogFragment dialog =
                    SearchLoadingAdsDialogFragment.Companion.newInstance(new AdType.Native(adScreen), null);
            dialog.show(screen.getSupportFragmentManager(), "SearchLoadingAdsDialogFragment");
            // Idling commits the show transaction, so requireView below finds the created view.
            shadowOf(Looper.getMainLooper()).idle();

            View root = dialog.requireView();
            ViewGroup body = root.findViewById(R.id.ads_body);
            // Assumes the banner is the ads body's first child; the cast fails otherwise.
            BannerView banner = (BannerView) body.getChildAt(0);
            // The report list is read twice: once to test it is non-empty and once to answer it.
            List<String> reports = await(() -> server.adReports().isEmpty() ? null : server.adReports());
            assertEquals(View.GONE, banner.getVisibility());
            // The report string is the failure message, so a mismatch prints what was actually
            // sent.
            assertTrue(reports.get(0), reports.get(0).contains("FAILED") && reports.get(0).contains("ad-701")
                    && reports.get(0).contains("request-701"));
            // The body is hidden along with the banner, and the placeholder takes the ad's place.
            assertEquals(View.GONE, body.getVisibility());
            assertEquals(View.VISIBLE, root.findViewById(R.id.iv_ads_placeholder).getVisibility());
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The exception makes a missing value fail here instead of as a null dereference later.
        if (result == null) throw new AssertionError("timed out");
        return result;
    }
}
