package com.tortario.search.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tortario.ads.R;
import com.tortario.login.ui.LoginTest;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.deeplink.ui.DeepLinkActivity;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd;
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
import org.robolectric.android.controller.ActivityController;

/** The ad while a search loads: a fresh search's result screen asks the ad delegate for the search-loading ad. */
@RunWith(HostTestRunner.class)
public class SearchActivityLoadingAdTest {

    private static final String TAG = "SearchLoadingAdsDialogFragment";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFreshSearchShowsTheLoadingAdDialogWhichClosesAfterItsTenSeconds() throws Exception {
        try (StubServer server = new StubServer()) {
            server.adSupply("SEARCH_LOADING", "[" + StubServer.mediationAd(601, "inhouse", "unit-601") + "]", null);
            preloadSearchLoadingAds();
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search()).setup().get();

            // The app's own ad (no image to show) goes to the loading dialog, which shows the loading text in its place.
            Fragment dialog = await(() -> activity.getSupportFragmentManager().findFragmentByTag(TAG));
            View close = dialog.requireView().findViewById(R.id.action_button);
            assertFalse(close.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertTrue(close.isEnabled());
            close.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
        }
    }

    @Test
    public void aStoredResultShowsNoLoadingAd() throws Exception {
        try (StubServer server = new StubServer()) {
            server.adSupply("SEARCH_LOADING", "[" + StubServer.mediationAd(602, "inhouse", "unit-602") + "]", null);
            preloadSearchLoadingAds();
            Intent intent = search().putExtra("search_source", new SearchSource.Result("42"));
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
            assertNotNull(activity.getSearchViewModel().getSupplyByScreen().get(ScreenName.SEARCH_LOADING));
            assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        }
    }

    @Test
    public void aDeclinedNetworkAdMakesWayForItsWaterfallAd() throws Exception {
        try (StubServer server = new StubServer()) {
            server.adSupply("SEARCH_LOADING", "[" + StubServer.mediationAd(611, "melsadex", "611") + "]",
                    "[" + StubServer.mediationAd(612, "inhouse", "unit-612") + "]");
            preloadAds(ScreenName.SEARCH_LOADING, false);
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search()).setup().get();

            // The Melsadex ad (its stand-in fills nothing) is declined; the in-house waterfall ad shows in the dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertNotNull(await(() -> activity.getSupportFragmentManager().findFragmentByTag(TAG)));
            assertEquals(612, activity.getSearchViewModel().getSupplyByScreen().get(ScreenName.SEARCH_LOADING).get(0).getAd().getAdId());
        }
    }

    @Test
    public void aSearchWhoseAdsAreAllDeclinedMovesOnToTheResult() throws Exception {
        try (StubServer server = new StubServer()) {
            server.adSupply("SEARCH_LOADING", "[" + StubServer.mediationAd(613, "melsadex", "613") + "]",
                    "[" + StubServer.mediationAd(614, "melsadex", "614") + "]");
            preloadAds(ScreenName.SEARCH_LOADING, false);
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search()).setup().get();

            // Declined, its waterfall ad loads (and fills nothing) once and is declined too: no ad asked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            await(() -> server.adReports().isEmpty() ? null : server.adReports());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertEquals(1, server.adReports().size());
            assertTrue(server.adReports().get(0).contains("ad-614"));
            assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void aSearchLoadingAdmobNativeAdThatFillsShowsInTheLoadingDialog() throws Exception {
        AdLoader.testFill = new FilledNativeAd();
        try (StubServer server = new StubServer()) {
            server.adSupply("SEARCH_LOADING", "[" + StubServer.mediationAd(621, "admob_native", "unit-621") + "]", null);
            preloadSearchLoadingAds();
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search()).setup().get();

            // The delegate's native ads (the search-loading screen's, once their network filled) go to the loading dialog.
            assertNotNull(await(() -> activity.getSupportFragmentManager().findFragmentByTag(TAG)));
        } finally {
            AdLoader.testFill = null;
        }
    }

    @Test
    public void aSearchLoadingAdmobFullAdThatFillsShowsOverTheSearch() throws Exception {
        FilledInterstitialAd fill = new FilledInterstitialAd();
        InterstitialAd.testFill = fill;
        try (StubServer server = new StubServer()) {
            server.adSupply("SEARCH_LOADING", "[" + StubServer.mediationAd(622, "admob_full", "unit-622") + "]", null);
            server.signedIn("access-622", 622, "Mina", 3);
            // A signed-in user: the token stored as the login does, before any search screen opens (one opened
            // without a token refreshes it off the main thread, and a refresh that finds this one clears it).
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qandadir://notification")).setPackage(app.getPackageName());
            Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get().authTokenManager.saveTokens("access-622", 3600L, "refresh");
            LoginTest.storeSignedInUser(app);
            preloadSearchLoadingAds();
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search()).setup().get();

            // The delegate's full ads (once their network filled): for a signed-in user the loading dialog, and the
            // interstitial over the search; closing the ad leaves the result.
            assertEquals(activity, await(() -> fill.shownOn));
            assertNotNull(await(() -> activity.getSupportFragmentManager().findFragmentByTag(TAG)));
            fill.getFullScreenContentCallback().onAdDismissedFullScreenContent();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.isFinishing());
        } finally {
            InterstitialAd.testFill = null;
        }
    }

    @Test
    public void aFreshSearchsVideoAdPlaysInTheVideoPage() throws Exception {
        try (StubServer server = new StubServer()) {
            server.route("GET /ads/631/video.mp4", request -> new StubServer.Reply(200, new byte[] {1}, "video/mp4"));
            server.adSupply("SEARCH_LOADING", "[" + videoAd(631, server.baseUrl() + "ads/631/video.mp4", false) + "]", null);
            preloadSearchLoadingAds();
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search()).setup().get();
            assertNotNull(await(() -> activity.getSupportFragmentManager().findFragmentByTag("SearchLoadingVideoFragment")));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
        }
    }

    @Test
    public void aFreshSearchsPortraitVideoAdPlaysInThePortraitPage() throws Exception {
        try (StubServer server = new StubServer()) {
            server.adSupply("SEARCH_LOADING", "[" + videoAd(632, server.baseUrl() + "ads/632/video.mp4", true) + "]", null);
            preloadSearchLoadingAds();
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search()).setup().get();
            assertNotNull(await(() -> activity.getSupportFragmentManager().findFragmentByTag("SearchLoadingPortraitVideoFragment")));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("SearchLoadingVideoFragment"));
        }
    }

    /** An in-house video ad with its call to action, as the ad service describes it. */
    private static String videoAd(int adId, String videoUri, boolean portrait) {
        return "{\"adGroupId\":" + (adId / 100) + ",\"adId\":" + adId + ",\"adUuid\":\"ad-" + adId + "\",\"materialType\":\"VIDEO_CTA\","
                + "\"imageMaterial\":null,\"mediationMaterial\":null,\"videoCtaMaterial\":{\"videoUri\":\"" + videoUri + "\","
                + "\"clickUri\":\"https://example.com/class\",\"textCtaAreaTitle\":\"Math class\",\"textCtaAreaDescription\":\"A first lesson\","
                + "\"textCtaButton\":\"Open\",\"minimumViewingDuration\":5,\"colorCtaButtonBackground\":\"#1a2b3c\","
                + "\"colorCtaButtonText\":\"#ffffff\",\"portrait\":" + portrait + ",\"profileImageUri\":null,\"colorLetterbox\":null},"
                + "\"imageFeedMaterial\":null,\"imageFixedTermMaterial\":null,\"textMaterial\":null,\"lottieMaterial\":null,\"adSpec\":null}";
    }

    /** The interstitial the AdMob stand-in fills with in a test: it records where it was shown. */
    private static final class FilledInterstitialAd extends InterstitialAd {
        private FullScreenContentCallback callback;
        private volatile Activity shownOn;

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
        @Override public ResponseInfo getResponseInfo() { return null; }
        @Override public void show(Activity activity) {
            shownOn = activity;
            callback.onAdShowedFullScreenContent();
        }
    }

    /** The native ad the AdMob stand-in fills with in a test. */
    private static final class FilledNativeAd extends NativeAd {
        @Override public String getHeadline() { return "Ad 621"; }
        @Override public String getBody() { return "The body of ad 621"; }
        @Override public String getCallToAction() { return "Open"; }
        @Override public NativeAd.Image getIcon() { return null; }
        @Override public MediaContent getMediaContent() { return null; }
        @Override public void destroy() {}
    }

    /** A fresh search from the camera. */
    private Intent search() {
        SearchSource source = new SearchSource.Normal(null, null, null, null, "image-42", "42", false, false);
        return new Intent(app, SearchActivity.class).putExtra("search_source", source);
    }

    /**
     * The search-loading ads, loaded from the ad service into the app-wide ad delegate as the crop screen does before
     * the search (here through a stored result's screen, which shows none of them).
     */
    private void preloadSearchLoadingAds() throws Exception {
        preloadAds(ScreenName.SEARCH_LOADING, true);
    }

    /** A screen's ads, loaded by their network's loader when [load] is set (else only when shown). */
    private void preloadAds(ScreenName screen, boolean load) throws Exception {
        Intent stored = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("41"));
        ActivityController<SearchActivity> screen41 = Robolectric.buildActivity(SearchActivity.class, stored).setup();
        SearchViewModel ads = screen41.get().getSearchViewModel();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                ads.preloadAds(List.of(new PreloadAd(screen, load)), continuation));
        await(() -> ads.getSupplyByScreen().get(screen));
        screen41.destroy(); // the search's own screen alone takes the ads (the network managers wait for one at a time)
    }

    /** Runs the main looper until the value is there (30 s at most: CI's machine is busy), and answers it. */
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
