/*
 * Checks what the result screen does with full-screen ads when the page asks for them over the
 * "QandaWebView" bridge. Each test first registers one mediation ad for a screen name on the stub
 * server. It then runs the view model's preloadAds to completion and polls until that screen's
 * supply is held, and only then posts a bridge message. Outcomes are read from three places: the
 * server's ad reports, the view model's LiveData values, and whether the placeholder dialog
 * fragment is attached. One test uses InterstitialAd.testFill so the ad load succeeds, and clears
 * it in a finally block.
 */
package com.tortario.search.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.baseapp.search.model.SearchSource;
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd;
import com.tortario.search.presentation.dialog.AdPlaceHolderDialogFragment;
import com.tortario.search.presentation.viewModel.SearchViewModel;
import com.tortario.stub.StubServer;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The result page's reward and full-screen ads, on the app's ad delegate and AdMob (whose stand-in fills nothing). */
@RunWith(HostTestRunner.class)
public class SearchActivityRewardAdTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRewardAdThatFillsNothingClosesItsPlaceholder() throws Exception {
        try (StubServer server = new StubServer()) {
            // Screen SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH gets one reward-type entry, ad 401. The
            // third argument is null here and in every other call in this file.
            server.adSupply("SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH",
                    "[" + StubServer.mediationAd(401, "admob_reward", "unit-401") + "]", null);
            // A tap on a recent search opens its result (the recent searches preload this screen's ads).
            Intent intent = AppNavigatorProvider.adNavigator.createAdIntent(app, "42", true);
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            SearchViewModel ads = activity.getSearchViewModel();
            // runBlocking waits for the suspend preloadAds call to finish before the test goes on.
            // Polling for the supply is still needed, because the supply appears on the main
            // looper.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> ads.preloadAds(
                    List.of(new PreloadAd(ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH, false)), continuation));
            await(() -> ads.getSupplyByScreen().get(ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH));
            AtomicBoolean placeholderShown = new AtomicBoolean();
            // The callback is registered before the message is posted because the placeholder both
            // attaches and detaches during the flow. The flag records that it was ever attached,
            // and the later findFragmentByTag check proves it is gone. Passing false limits the
            // callback to this manager's own fragments.
            activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                    if (f instanceof AdPlaceHolderDialogFragment) placeholderShown.set(true);
                }
            }, false);

            QandaWebViewInterface bridge =
                    (QandaWebViewInterface) shadowOf(activity.getWebView()).getJavascriptInterface("QandaWebView");
            bridge.postMessage("{\"name\":\"openRewardAd\",\"parameters\":null}");

            // The placeholder covers the page while the ad loads; the failed load is reported and closes it.
            String report = await(() -> server.adReports().isEmpty() ? null : server.adReports().get(0));
            assertTrue(report, report.contains("401") && report.contains("FAILED"));
            // await only returns a non-null value, so the count is compared as the boxed Integer
            // 0.
            assertEquals(Integer.valueOf(0), await(() -> activity.getSearchViewModel().getRewardAdCount().getValue()));
            assertTrue(placeholderShown.get());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(AdPlaceHolderDialogFragment.class.getName()));
            // The watched flag is checked for null, meaning it was never set, which is different
            // from false.
            assertTrue(activity.getSearchViewModel().isRewardAdWatched().getValue() == null);
        }
    }

    @Test
    public void aFullScreenAdForTheResultIsCoveredByThePlaceholder() throws Exception {
        try (StubServer server = new StubServer()) {
            // A plain result source reads the SEARCH_RESULT_PAGE supply, here one full-screen
            // (interstitial) entry, ad 402.
            server.adSupply("SEARCH_RESULT_PAGE", "[" + StubServer.mediationAd(402, "admob_full", "unit-402") + "]", null);
            Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            SearchViewModel ads = activity.getSearchViewModel();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> ads.preloadAds(
                    List.of(new PreloadAd(ScreenName.SEARCH_RESULT_PAGE, false)), continuation));
            await(() -> ads.getSupplyByScreen().get(ScreenName.SEARCH_RESULT_PAGE));

            QandaWebViewInterface bridge =
                    (QandaWebViewInterface) shadowOf(activity.getWebView()).getJavascriptInterface("QandaWebView");
            bridge.postMessage("{\"name\":\"openRewardAd\",\"parameters\":null}");

            // The interstitial fills nothing (reported); the placeholder stays until its own button closes it.
            String report = await(() -> server.adReports().isEmpty() ? null : server.adReports().get(0));
            assertTrue(report, report.contains("402") && report.contains("FAILED"));
            // Unlike the failed reward ad, the failed interstitial leaves the placeholder
            // attached.
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(AdPlaceHolderDialogFragment.class.getName()));
        }
    }

    @Test
    public void aRecentSearchsFilledFullScreenAdShowsAndItsCloseClosesThePlaceholder() throws Exception {
        FilledInterstitialAd fill = new FilledInterstitialAd();
        // testFill is a static hook, so it is set before the activity exists and reset in the
        // finally block; otherwise later tests in the same process would also get a filled ad.
        InterstitialAd.testFill = fill;
        try (StubServer server = new StubServer()) {
            server.adSupply("SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH",
                    "[" + StubServer.mediationAd(404, "admob_full", "unit-404") + "]", null);
            Intent intent = AppNavigatorProvider.adNavigator.createAdIntent(app, "42", true);
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            SearchViewModel ads = activity.getSearchViewModel();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> ads.preloadAds(
                    List.of(new PreloadAd(ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH, false)), continuation));
            await(() -> ads.getSupplyByScreen().get(ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH));

            QandaWebViewInterface bridge =
                    (QandaWebViewInterface) shadowOf(activity.getWebView()).getJavascriptInterface("QandaWebView");
            bridge.postMessage("{\"name\":\"openRewardAd\",\"parameters\":null}");

            // The interstitial fills and shows over the placeholder; its close closes the placeholder over the result.
            assertEquals(activity, await(() -> fill.shownOn));
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(AdPlaceHolderDialogFragment.class.getName()));
            // The test invokes the dismiss callback directly, as closing the ad would. The looper
            // idle then runs the work that callback posts.
            fill.getFullScreenContentCallback().onAdDismissedFullScreenContent();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(AdPlaceHolderDialogFragment.class.getName()));
            // Dismissing the ad closes only the placeholder; the result screen keeps running.
            assertTrue(!activity.isFinishing());
        } finally {
            InterstitialAd.testFill = null;
        }
    }

    @Test
    public void thePageAskingForItsRewardAdAgainLoadsTheResultsAdsAgain() throws Exception {
        try (StubServer server = new StubServer()) {
            server.adSupply("SEARCH_RESULT_PAGE", "[" + StubServer.mediationAd(403, "admob_reward", "unit-403") + "]", null);
            Intent intent = new Intent(app, SearchActivity.class).putExtra("search_source", new SearchSource.Result("42"));
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            SearchViewModel ads = activity.getSearchViewModel();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> ads.preloadAds(
                    List.of(new PreloadAd(ScreenName.SEARCH_RESULT_PAGE, false)), continuation));
            await(() -> ads.getSupplyByScreen().get(ScreenName.SEARCH_RESULT_PAGE));
            // The count is set to 2 before the message, so the unchanged 2 after it shows the
            // reload leaves the ad state alone.
            ads.getRewardAdCount().setValue(2);

            QandaWebViewInterface bridge =
                    (QandaWebViewInterface) shadowOf(activity.getWebView()).getJavascriptInterface("QandaWebView");
            // This message reloads the screen's ads instead of opening a reward ad, which is why
            // no placeholder is expected.
            bridge.postMessage("{\"name\":\"loadQANDATeacherRewardAd\",\"parameters\":null}");

            // The result's ad loads again (AdMob fills nothing: reported); the ad state stays; nothing covers the page.
            String report = await(() -> server.adReports().isEmpty() ? null : server.adReports().get(0));
            assertTrue(report, report.contains("403") && report.contains("FAILED"));
            assertEquals(Integer.valueOf(2), ads.getRewardAdCount().getValue());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(AdPlaceHolderDialogFragment.class.getName()));
        }
    }

    /** The interstitial the AdMob stand-in fills with in a test: it records where it was shown. */
    private static final class FilledInterstitialAd extends InterstitialAd {
        /**
         * The code under test sets this callback before calling show; show dereferences it.
         */
        private FullScreenContentCallback callback;
        /**
         * This is volatile so the test's polling read sees the write made by whichever thread
         * calls show.
         */
        private volatile Activity shownOn;

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
        @Override public ResponseInfo getResponseInfo() { return null; }
        /**
         * The activity is recorded before onAdShowedFullScreenContent is called, as a real ad
         * would report itself shown once it appears.
         */
        @Override public void show(Activity activity) {
            shownOn = activity;
            callback.onAdShowedFullScreenContent();
        }
    }

    /** Runs the main looper until the value is there (30 s at most), and answers it. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = null;
        // Each round calls value.get() before idling, so a value that is already present returns
        // at once. At most 1200 reads are made, because the i < 1200 check short-circuits the
        // final read.
        for (int i = 0; i < 1200 && (result = value.get()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Failing here with "timed out" stops a test before a later assertion would dereference a
        // null.
        if (result == null) throw new AssertionError("timed out");
        return result;
    }
}
