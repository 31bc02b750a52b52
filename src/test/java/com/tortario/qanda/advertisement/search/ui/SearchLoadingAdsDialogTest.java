/*
 * Shows SearchLoadingAdsDialogFragment over a SearchActivity built by Robolectric, with a
 * StubServer answering ad supply and collecting ad reports, each test in a try-with-resources
 * block so its server closes when the test ends. The first test has the activity's SearchViewModel
 * preload the SEARCH_LOADING supply, waits for that supply and for one report, and then shows the
 * dialog with the first parcel. It checks the placeholder, the hidden body and a close button that
 * turns on only after the main looper's clock is moved past ten seconds. The second builds an ad
 * of type "AUDIO" by hand and checks that the dialog removes itself and leaves a toast. The
 * private helpers build the screen, show the dialog under one fixed tag and poll the main looper.
 */
package com.tortario.qanda.advertisement.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import com.tortario.ads.R;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.advertisement.model.AdParcel;
import com.tortario.qanda.advertisement.model.AdScreen;
import com.tortario.qanda.advertisement.model.AdSupplyParcel;
import com.tortario.qanda.advertisement.model.AdType;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.search.presentation.viewModel.SearchViewModel;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The ad shown while a search loads (SearchLoadingAdsDialogFragment), shown over the search screen as the multi-search
 * screen's showAdFragment does: newInstance(adType, null), then show on the activity's fragment manager.
 */
@RunWith(HostTestRunner.class)
public class SearchLoadingAdsDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAdmobAdThatFillsNothingLeavesTheLoadingTextAndTheCloseBarComesAfterTenSeconds() throws Exception {
        try (StubServer server = new StubServer()) {
            // Supplies one mediation ad, id 501, as a one-element JSON array for the
            // "SEARCH_LOADING" screen key, with an empty array as the last argument.
            server.adSupply("SEARCH_LOADING", "[" + StubServer.mediationAd(501, "admob_native", "unit-501") + "]", "[]");
            SearchActivity screen = searchScreen();
            SearchViewModel ads = screen.getSearchViewModel();
            ads.attachContext(screen);
            // preloadAds is a suspend call, so runBlocking lends it a continuation and blocks the
            // test thread until it returns; the supply is still polled for below rather than read
            // at once.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    ads.preloadAds(List.of(new PreloadAd(ScreenName.SEARCH_LOADING, true)), continuation));
            // A null from the supplier (no SEARCH_LOADING entry yet) keeps the loop going; an
            // entry holding an empty list would throw from get(0) instead of waiting.
            AdSupplyParcel parcel = await(() -> {
                List<AdSupplyParcel> supply = ads.getSupplyByScreen().get(ScreenName.SEARCH_LOADING);
                return supply == null ? null : supply.get(0);
            });
            // The AdMob stand-in fills nothing; its failure is reported before the search-loading ad is shown.
            await(() -> server.adReports().isEmpty() ? null : Boolean.TRUE);

            // The preloaded parcel is wrapped in a Native ad type for SEARCH_LOADING, with null as
            // the AdScreen's last argument.
            SearchLoadingAdsDialogFragment dialog =
                    show(screen, new AdType.Native(new AdScreen(parcel, ScreenName.SEARCH_LOADING, null)));
            View root = dialog.requireView();
            ImageView placeholder = root.findViewById(R.id.iv_ads_placeholder);
            // The placeholder may only appear after the idle in show, so it is polled, not read
            // once.
            await(() -> placeholder.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
            assertNotNull(placeholder.getDrawable());
            assertEquals(View.GONE, root.findViewById(R.id.ads_body).getVisibility());
            // Closing waits for the ten seconds a loading ad is kept on screen.
            assertFalse(root.findViewById(R.id.action_button).isEnabled());

            // idleFor moves the looper's clock forward 11 s and runs every task that comes due,
            // which covers a close delay of ten seconds with one second to spare.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            View close = root.findViewById(R.id.action_button);
            assertTrue(close.isEnabled());
            close.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The lookup uses the same tag that show registers, so null here means the click
            // removed the dialog.
            assertNull(screen.getSupportFragmentManager().findFragmentByTag("SearchLoadingAdsDialogFragment"));
        }
    }

    @Test
    public void anAdOfNoKnownNetworkIsRefusedWithAToastAndTheDialogCloses() throws Exception {
        try (StubServer server = new StubServer()) {
            SearchActivity screen = searchScreen();
            // The type "AUDIO" with every material left null is the case the dialog must not
            // recognise.
            AdParcel unknown = new AdParcel(5, 502, "ad-502", "AUDIO", null, null, null, null);
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(unknown, "SEARCH_LOADING", "request-502", null),
                    ScreenName.SEARCH_LOADING, null);

            show(screen, new AdType.Native(adScreen));
            // Polled because the dialog's removal may come after the first idle.
            await(() -> screen.getSupportFragmentManager().findFragmentByTag("SearchLoadingAdsDialogFragment") == null
                    ? Boolean.TRUE : null);
            assertEquals("invalid mediation", ShadowToast.getTextOfLatestToast());
        }
    }

    private SearchActivity searchScreen() {
        // The activity is given the "search_source" extra holding SearchSource.Result("42");
        // setup() then runs it through create, start and resume.
        Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static SearchLoadingAdsDialogFragment show(SearchActivity screen, AdType adType) {
        SearchLoadingAdsDialogFragment dialog = SearchLoadingAdsDialogFragment.Companion.newInstance(adType, null);
        dialog.show(screen.getSupportFragmentManager(), "SearchLoadingAdsDialogFragment");
        // Idling commits the show transaction, so requireView can be called as soon as this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // The value is read before each round, so one that is already there returns at once; at
        // most 1200 rounds of a 25 ms sleep give the 30 s. idle() runs only tasks already due and
        // does not move the clock, while the sleep lets server and background threads go on.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A value still null after the last round fails the test.
        if (result == null) throw new AssertionError("timed out");
        return result;
    }
}
