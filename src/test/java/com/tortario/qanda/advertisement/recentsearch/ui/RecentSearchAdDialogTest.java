/*
 * Robolectric tests of RecentSearchAdDialogFragment shown over a SearchActivity built from the ad
 * navigator's intent for search "42", and of InterstitialAdView's dismiss path. The first test
 * builds a full-screen AdType by hand with no server supply, then advances the main looper's clock
 * until the countdown becomes an enabled close button. The second serves the supply from the
 * StubServer, preloads it through SearchViewModel, and sets the static InterstitialAd.testFill so
 * a FilledInterstitialAd is shown; it then fires the dismiss callback itself. The third gives
 * InterstitialAdView a DismissingManager that captures the dismiss listener so the test can invoke
 * it. testFill is shared by every test in the process, so the test that sets it clears it in a
 * finally block.
 */
package com.tortario.qanda.advertisement.recentsearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.R;
import com.tortario.qanda.advertisement.mediation.ui.admob.InterstitialAdView;
import com.tortario.qanda.advertisement.model.AdParcel;
import com.tortario.qanda.advertisement.model.AdScreen;
import com.tortario.qanda.advertisement.model.AdSupplyParcel;
import com.tortario.qanda.advertisement.model.AdType;
import com.tortario.qanda.advertisement.model.MediationMaterialParcel;
import com.tortario.qanda.advertisement.utils.admob.InterstitialAdManager;
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider;
import com.tortario.qanda.baseapp.util.UiState;
import com.tortario.qanda.domain.advertisement.common.model.ScreenName;
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd;
import com.tortario.search.presentation.activity.SearchActivity;
import com.tortario.search.presentation.viewModel.SearchViewModel;
import com.tortario.stub.StubServer;
import java.time.Duration;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad countdown of a search result reached from the recent searches (RecentSearchAdDialogFragment), shown over the
 * result page that a tap on a recent search opens (the ad navigator's intent).
 */
@RunWith(HostTestRunner.class)
public class RecentSearchAdDialogTest {

    /**
     * Source of the ad navigator's intent and of the resource strings the countdown is compared
     * with.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anInterstitialThatNeverComesLeavesTheCountdownWhichBecomesTheCloseButton() throws Exception {
        try (StubServer server = new StubServer()) {
            // The activity only hosts the dialog; the same "42" is later passed to the dialog.
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                    AppNavigatorProvider.adNavigator.createAdIntent(app, "42", true)).setup().get();
            // The ad is built in the test and not served by the stub server, so nothing can fill
            // it.
            AdParcel ad = new AdParcel(4, 801, "ad-801", "MEDIATION", null,
                    new MediationMaterialParcel("admob_full", "unit-801", 3000L), null, null);
            AdScreen adScreen = new AdScreen(new AdSupplyParcel(ad, "SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH", "request-801",
                    null), ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH, null);

            // The dialog takes the full-screen ad type wrapping the screen's supply and the search
            // id.
            RecentSearchAdDialogFragment dialog =
                    RecentSearchAdDialogFragment.Companion.newInstance(new AdType.Full(adScreen), "42");
            dialog.showDialog(screen.getSupportFragmentManager());
            // Idling attaches the dialog's view, so requireView below has one to answer.
            shadowOf(Looper.getMainLooper()).idle();
            TextView countdown = dialog.requireView().findViewById(R.id.countdown_text);
            // The loading placeholder is formatted with 4, the value the countdown starts from
            // here.
            assertEquals(app.getString(R.string.ads_text_placeholder_loading, 4), countdown.getText().toString());
            // A tap during the countdown does nothing: the text is not a button yet.
            assertFalse(countdown.isEnabled());

            // The AdMob stand-in fills nothing: the countdown runs out and becomes the close button.
            for (int i = 0; i < 10 && !countdown.isEnabled(); i++) {
                // Each pass advances the looper clock by one second and stops as soon as the text
                // is enabled; ten seconds without that leaves the assertions below to fail.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertEquals(app.getString(R.string.ads_close), countdown.getText().toString());
            assertTrue(countdown.isEnabled());
            // Clicking the enabled close text removes the dialog from its fragment manager.
            countdown.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isAdded());
        }
    }

    @Test
    public void aFilledInterstitialShowsAndItsCloseClosesTheCountdownOverTheResult() throws Exception {
        // testFill is set before the activity and the ad loading start, so the load picks up this
        // ad.
        FilledInterstitialAd fill = new FilledInterstitialAd();
        InterstitialAd.testFill = fill;
        try (StubServer server = new StubServer()) {
            // The stub serves one mediation ad, id 802, for the recent-search result screen, with
            // null passed for the second list.
            server.adSupply("SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH",
                    "[" + StubServer.mediationAd(802, "admob_full", "unit-802") + "]", null);
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                    AppNavigatorProvider.adNavigator.createAdIntent(app, "42", true)).setup().get();
            // The recent searches preload the screen's supply; the result page loads its ad (AdMob's interstitial).
            SearchViewModel ads = screen.getSearchViewModel();
            // runBlocking lets Java call the suspend preloadAds by passing the continuation it
            // hands to the lambda.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> ads.preloadAds(
                    List.of(new PreloadAd(ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH, false)), continuation));
            // Polls for up to 1200 tries of 25 ms until the view model's supply map holds an entry
            // for the screen.
            for (int i = 0; i < 1200 && ads.getSupplyByScreen().get(ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // The first supply entry for the screen is the one the dialog is built from.
            AdSupplyParcel supply = ads.getSupplyByScreen().get(ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH).get(0);
            // preloadScreens loads that screen's ad; the idle after it runs work posted to the
            // main looper.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> ads.preloadScreens(
                    List.of(ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH), continuation));
            shadowOf(Looper.getMainLooper()).idle();

            RecentSearchAdDialogFragment dialog = RecentSearchAdDialogFragment.Companion.newInstance(new AdType.Full(
                    new AdScreen(supply, ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH, null)), "42");
            dialog.showDialog(screen.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idle();
            // The filled interstitial shows over the countdown; closing it closes the countdown, and the result stays.
            assertEquals(screen, fill.shownOn);
            assertTrue(dialog.isAdded());
            // Invokes the callback the code under test registered through
            // setFullScreenContentCallback, as the SDK would when the ad is closed.
            fill.getFullScreenContentCallback().onAdDismissedFullScreenContent();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isAdded());
            // This dismissal closes only the dialog; the host stays, unlike the third test where
            // the host is finished.
            assertFalse(screen.isFinishing());
        } finally {
            InterstitialAd.testFill = null;
        }
    }

    @Test
    public void anInterstitialShownToFinishItsHostFinishesTheHostWhenDismissed() {
        // A bare FragmentActivity is enough as host, since only its finishing state is checked.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DismissingManager manager = new DismissingManager();
        AdParcel ad = new AdParcel(4, 803, "ad-803", "MEDIATION", null,
                new MediationMaterialParcel("admob_full", "unit-803", 3000L), null, null);
        // The ad is shown with true; per what this test checks, that makes the dismissal finish
        // the host.
        new InterstitialAdView(manager).showAd(host, new AdScreen(new AdSupplyParcel(ad,
                "SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH", "request-803", null),
                ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH, null), true);
        shadowOf(Looper.getMainLooper()).idle();
        // onDismiss holds the listener that showAd registered through setOnDismissListener.
        manager.onDismiss.invoke();
        // Advances 300 ms of looper time so a delayed finish can run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(host.isFinishing());
    }

    /** An interstitial manager that only keeps the loader's dismiss listener, for the test to call. */
    private static final class DismissingManager implements InterstitialAdManager {
        /**
         * The state starts and stays Loading; the cast through the raw type lets the Loading
         * singleton be typed as UiState<InterstitialAd>.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private final MutableStateFlow<UiState<InterstitialAd>> state =
                StateFlowKt.MutableStateFlow((UiState<InterstitialAd>) (UiState) UiState.Loading.INSTANCE);
        /**
         * Null until the code under test registers a listener.
         */
        private Function0<Unit> onDismiss;

        @Override public MutableStateFlow<UiState<InterstitialAd>> getUiStateFlow() { return state; }
        /**
         * Returning null without resuming the continuation means no ad is produced through this
         * path.
         */
        @Override public Object loadAd(AdScreen adScreen, Continuation<? super InterstitialAd> continuation) { return null; }
        @Override public void reset(ScreenName screenName) { }
        @Override public void setContext(Context context) { }
        @Override public void setOnDismissListener(Function0<Unit> onDismiss) { this.onDismiss = onDismiss; }
        @Override public void setPlacement(String placement) { }
    }

    /** The interstitial the AdMob stand-in fills with in a test: it records where it was shown. */
    private static final class FilledInterstitialAd extends InterstitialAd {
        /**
         * Set by the code under test; show calls it, so a callback must be registered before show.
         */
        private FullScreenContentCallback callback;
        /**
         * Null until show is called; the second test compares it with its screen.
         */
        private Activity shownOn;

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
        @Override public ResponseInfo getResponseInfo() { return null; }
        /**
         * Records the activity and reports the ad as shown right away, leaving dismissal to the
         * test.
         */
        @Override public void show(Activity activity) {
            shownOn = activity;
            callback.onAdShowedFullScreenContent();
        }
    }
}
