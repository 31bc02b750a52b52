package com.tortario.ads.viewmodel.mopub;

import static com.tortario.login.ui.LoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import ads.core.common.data.cache.BannerAdCache;
import ads.core.common.data.cache.InterstitialCacheAd;
import ads.core.common.data.cache.NativeCacheAd;
import ads.core.common.data.cache.RewardCacheAd;
import ads.core.common.logger.AdFirebaseLogger;
import app.tracker.ActivityTracker;
import base.module.ads.cache.UniqueCacheId;
import base.module.ads.repository.AdRepository;
import base.module.ads.repository.AdViewEvent;
import com.tortario.ads.init.InitAd;
import com.tortario.ads.network.AdService;
import com.tortario.ads.network.ScreenName;
import com.tortario.ads.usecase.AdViewUseCase;
import com.tortario.ads.usecase.AdvertisingIdUseCase;
import com.tortario.ads.usecase.mopub.BannerAdUseCase;
import com.tortario.ads.usecase.mopub.InterstitialAdUseCase;
import com.tortario.ads.usecase.mopub.NativeAdUseCase;
import com.tortario.ads.usecase.mopub.RewardUseCase;
import com.tortario.qanda.HostTestRunner;
import com.tortario.qanda.advertisement.log.RecentSearchLogger;
import com.tortario.qanda.data.advertisement.common.repository.DateRepositoryImpl;
import com.tortario.qanda.data.advertisement.common.repository.LocalRepositoryImpl;
import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.data.common.source.local.PermanentLocalStore;
import com.tortario.qanda.domain.advertisement.common.usecase.SetAdShowStatusUseCase;
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase;
import com.tortario.qanda.domain.membership.repository.MembershipRepository;
import com.tortario.qanda.domain.membership.usecase.GetMembershipUserStatusUseCase;
import com.tortario.qanda.log.tracker.Tracker;
import com.tortario.qanda.react.ReactNativeEntryPoint;
import dagger.hilt.android.EntryPointAccessors;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The older ads module's MoPub loader on the served MoPub SDK 5.17.0, which fills nothing here: the screen keeps no
 * ad, the loader counts the failure for its back-off, and the failure is logged. (MoPub's banner view needs MoPub's
 * own R, which only the full build links.)
 */
@RunWith(HostTestRunner.class)
public class MopubLoaderTest {

    /**
     * The application is shared by the local stores, the locale lookup and InitAd.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each event key the tracker logs, in order: the tests compare its string form, such as
     * "[ad_failed]", or expect it empty.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each view event the ad repository receives; a preload that is refused before any request
     * leaves this empty.
     */
    private final List<AdViewEvent> reports = new ArrayList<>();
    /**
     * The same cache instances go to the loader, so a test can check that nothing was stored for
     * its screen.
     */
    private final BannerAdCache banners = new BannerAdCache();
    private final NativeCacheAd natives = new NativeCacheAd();
    private final InterstitialCacheAd interstitials = new InterstitialCacheAd();
    /**
     * Shared by loader(), which puts an activity in it, and InitAd, which reads it to start MoPub.
     */
    private final ActivityTracker activityTracker = new ActivityTracker();
    /**
     * Set from the continuation's resumeWith, so waitUntil can tell when initMopub has resumed its
     * caller.
     */
    private boolean started;

    private MopubLoaderImpl loader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activityTracker.setActivity(activity);
        // Only the key is kept and the pairs are dropped, so the assertions compare event names
        // alone.
        Tracker tracker = new Tracker() {
            @Override
            public void logEventPairs(String key, Pair<String, ?>... pairs) {
                events.add(key);
            }
        };
        // Returning Unit.INSTANCE directly completes the suspending call without suspending, after
        // recording the event.
        AdRepository server = new AdRepository() {
            @Override
            public Object requestViewAd(AdViewEvent event, Continuation<? super Unit> continuation) {
                reports.add(event);
                return Unit.INSTANCE;
            }
        };
        // Membership is read only for a shown ad; none is shown here.
        MembershipRepository membership = (MembershipRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MembershipRepository.class}, (proxy, method, args) -> { throw new AssertionError(method); });
        // One LocalStore is shared by the show-status repository, the reward use case and the
        // interstitial use case.
        LocalStore localStore = new LocalStore(app);
        // The locale repository comes from the application's Hilt graph through an entry point, so
        // the test application has to provide ReactNativeEntryPoint.
        SetAdShowStatusUseCase setAdShowStatus = new SetAdShowStatusUseCase(
                new GetAppLocaleUseCase(EntryPointAccessors.fromApplication(app, ReactNativeEntryPoint.class).getLocaleRepository()),
                new LocalRepositoryImpl(new PermanentLocalStore(app), localStore),
                new GetMembershipUserStatusUseCase(membership));
        AdViewUseCase adView = new AdViewUseCase(new UniqueCacheId(), server, setAdShowStatus);
        AdFirebaseLogger logger = new AdFirebaseLogger(tracker);
        // The activity supplier hands back the activity built above.
        BannerAdUseCase banner = new BannerAdUseCase(logger, new RecentSearchLogger(tracker, new DateRepositoryImpl()), adView, () -> activity);
        RewardCacheAd rewards = new RewardCacheAd();
        // The loader gets the banner use case through a supplier, and the same native, banner,
        // reward and interstitial caches that the fields and locals hold.
        return new MopubLoaderImpl(natives, new NativeAdUseCase(adView, logger, activity), banners, () -> banner,
                new RewardUseCase(adView, rewards, logger, localStore), rewards,
                new InterstitialAdUseCase(adView, logger, interstitials, localStore, app), interstitials, logger);
    }

    /**
     * An ad row with only an id, a mediation name and a unit id of "unit-" plus the id; ad(31,
     * "mopub_full") gets "unit-31", and every other field is null or false.
     */
    private static AdService.Ad ad(int id, String mediation) {
        return new AdService.Ad(id, mediation, "unit-" + id, null, null, false, null);
    }

    @Test
    public void aMopubInterstitialThatFillsNothingIsCountedAsAFailureAndLogged() throws Exception {
        // Building the loader first also puts the activity in the tracker, which initMopub reads.
        MopubLoaderImpl loader = loader();
        AdService.Ad ad = ad(31, "mopub_full");
        // MoPub is started first (with the activity in front), as the older module's ad rows did.
        new InitAd(app, activityTracker, new AdvertisingIdUseCase(app)).initMopub(ad, new Continuation<Unit>() {
            // An empty coroutine context: the continuation needs no dispatcher and is resumed on
            // whatever thread initMopub uses.
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                started = true;
            }
        });
        // Preloading before MoPub has started would test the wrong path, so this blocks until the
        // continuation is resumed.
        waitUntil(() -> started);

        // The activity passed is the tracked one, the same one MoPub was started with.
        loader.preloadInterstitial(ad, ScreenName.SEARCH_RESULT, activityTracker.getActivity());

        // The loader keeps a failure count; the test polls until it reaches two.
        waitUntil(() -> loader.getFailureCount() == 2);
        // A failure also stamps a failure time, so any positive value shows one was recorded.
        assertTrue(loader.getLastFailureTime() > 0);
        // Nothing is cached for the search-result screen.
        assertNull(interstitials.get(ScreenName.SEARCH_RESULT));
        // Exactly one event is logged, and it is the ad failure.
        assertEquals("[ad_failed]", events.toString());
    }

    @Test
    public void startingMopubWithNoActivityInFrontResumesTheCallerInsteadOfHanging() throws Exception {
        // No activity is tracked: MoPub cannot start, and the caller goes on instead of waiting forever (or crashing).
        Object[] result = new Object[1];
        // With no loader() call in this test, the activity tracker is still empty when InitAd
        // runs.
        new InitAd(app, activityTracker, new AdvertisingIdUseCase(app)).initMopub(ad(33, "mopub_full"), new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object resumed) {
                // The value passed to resumeWith is kept so the test can check it resumed normally
                // rather than with a failure.
                result[0] = resumed;
                started = true;
            }
        });
        waitUntil(() -> started);
        // Unit is the plain success value, so the caller goes on normally.
        assertEquals(Unit.INSTANCE, result[0]);
        // The tracker is still empty, so the resume came from the no-activity path.
        assertNull(activityTracker.getActivity());
    }

    @Test
    public void aNativeAdForAScreenWithoutANativeLayoutIsRefusedUnrequested() throws Exception {
        // MoPub is not started in this test; the refusal has to come before any SDK request.
        MopubLoaderImpl loader = loader();

        // SEARCH_EXIT is the screen given to the native preload, and it has no native layout.
        loader.preloadNative(ad(32, "mopub_native"), ScreenName.SEARCH_EXIT);

        // The refusal still counts toward the failure count, here reaching two.
        waitUntil(() -> loader.getFailureCount() == 2);
        assertNull(natives.get(ScreenName.SEARCH_EXIT));
        // No view event reached the repository, so no ad was requested.
        assertTrue(reports.isEmpty());
        // The event list is the assertion's message, so any unexpected log shows in the failure.
        assertTrue(events.toString(), events.isEmpty());
    }
}
