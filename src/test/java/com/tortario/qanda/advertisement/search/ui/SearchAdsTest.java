package com.tortario.qanda.advertisement.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.advertisement.model.AdSupplyParcel;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.domain.advertisement.common.model.MediationKey;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.search.presentation.viewModel.SearchViewModel;
import com.tortario.stub.StubServer;
import java.util.List;
import java.util.function.Supplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The search ads: the ad supply of the search screens, and the ad shown while a search loads. */
@RunWith(HostTestRunner.class)
public class SearchAdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNetworkThatFillsNothingHandsTheScreenToItsWaterfallAd() throws Exception {
        try (StubServer server = new StubServer()) {
            server.adSupply("SEARCH_LOADING", "[" + StubServer.mediationAd(301, "admob_native", "unit-301") + "]",
                    "[" + StubServer.imageAd(302, server.baseUrl() + "ads/302.png", "https://example.com/302") + "]");
            SearchActivity screen = searchScreen();
            SearchViewModel ads = screen.getSearchViewModel();
            // As the screens that preload the search ads do, the delegate gets a context first.
            ads.attachContext(screen);

            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    ads.preloadAds(List.of(new PreloadAd(ScreenName.SEARCH_LOADING, true)), continuation));

            // AdMob (the stand-in SDK) fills nothing: the failure is reported and the in-house ad takes the screen.
            AdSupplyParcel shown = await(() -> {
                List<AdSupplyParcel> supply = ads.getSupplyByScreen().get(ScreenName.SEARCH_LOADING);
                return supply != null && supply.get(0).getAd().getAdId() == 302 ? supply.get(0) : null;
            });
            assertEquals(MediationKey.INHOUSE, shown.resolveMediationKey());
            String report = await(() -> server.adReports().isEmpty() ? null : server.adReports().get(0));
            assertTrue(report, report.contains("301") && report.contains("FAILED"));
        }
    }

    private SearchActivity searchScreen() {
        Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (result == null) throw new AssertionError("timed out");
        return result;
    }
}
