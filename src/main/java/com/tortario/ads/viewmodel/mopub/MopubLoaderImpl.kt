/*
 * Starts loads of interstitial, banner, rewarded and native ads in coroutines on the main
 * dispatcher, keeps banner and native results in per-screen caches, and tracks load failures in
 * two shared counters. Each preload method launches its own coroutine, so calls return at once. A
 * successful load resets failureCount to 1, and a failed one records the time and increments it.
 * clearScreens empties all four caches for the given screens. logLoadedAd reports an ad only when
 * its type's cache for that screen is empty.
 */
package com.tortario.ads.viewmodel.mopub

import android.app.Activity
import ads.core.common.logger.AdFirebaseLogger
import ads.core.common.data.cache.BannerAdCache
import ads.core.common.data.cache.InterstitialCacheAd
import ads.core.common.data.cache.NativeCacheAd
import ads.core.common.data.cache.RewardCacheAd
import base.core.ads.mopub.loader.MopubLoader
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.AdService.Ad
import com.tortario.ads.network.ScreenName
import com.tortario.ads.usecase.mopub.BannerAdUseCase
import com.tortario.ads.usecase.mopub.InterstitialAdUseCase
import com.tortario.ads.usecase.mopub.NativeAdUseCase
import com.tortario.ads.usecase.mopub.RewardUseCase
import javax.inject.Provider
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class MopubLoaderImpl(
    private val nativeCacheAd: NativeCacheAd,
    private val nativeAdUseCase: NativeAdUseCase,
    private val bannerCacheAd: BannerAdCache,
    private val bannerAdUseCase: Provider<BannerAdUseCase>,
    private val rewardUseCase: RewardUseCase,
    private val rewardCacheAd: RewardCacheAd,
    private val interstitialAdUseCase: InterstitialAdUseCase,
    private val interstitialCacheAd: InterstitialCacheAd,
    private val adFirebaseLogger: AdFirebaseLogger
) : MopubLoader {

    /**
     * Wall-clock milliseconds of the latest failed load of any ad type; it stays 0 until the first
     * failure.
     */
    var lastFailureTime = 0L

    /**
     * Starts at 1 and is reset to 1 by any success, so two failures in a row, of any mix of types,
     * leave it at 3.
     */
    var failureCount = 1

    /**
     * Both scopes share this parent, so cancelling it cancels every load launched by this
     * instance.
     */
    private val job: CompletableJob = Job()
    private val mainScope = CoroutineScope(Dispatchers.Main.immediate + job)
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    override fun preloadInterstitial(ad: Ad, screenName: ScreenName, activity: Activity?) {
        mainScope.launch {
            // The result comes only through the callbacks, which update the shared counters;
            // nothing is written to a cache here.
            interstitialAdUseCase.loadInterstitialAd(
                AdScreen(ad, screenName),
                activity,
                onLoadedCallback = {
                    failureCount = 1
                },
                onFailedCallback = {
                    lastFailureTime = System.currentTimeMillis()
                    failureCount++
                }
            )
        }
    }

    override fun preloadBanner(ad: Ad, screenName: ScreenName) {
        mainScope.launch {
            // The suspend call's outcome becomes a Result, so both counters and the cache are
            // updated on either path.
            runCatching {
                bannerAdUseCase.get().loadMoPubBanner(AdScreen(ad, screenName))
            }.onSuccess {
                failureCount = 1
            }.onFailure {
                Timber.d(it)
                lastFailureTime = System.currentTimeMillis()
                failureCount++
            }.fold({
                bannerCacheAd.put(screenName, it)
            }, {
                bannerCacheAd.put(screenName, null)
            })
        }
    }

    override fun preloadReward(ad: Ad, screenName: ScreenName) {
        mainScope.launch {
            rewardUseCase.loadRewardedAd(
                adScreen = AdScreen(ad, screenName),
                onLoadedCallback = {
                    failureCount = 1
                },
                onFailedCallback = {
                    lastFailureTime = System.currentTimeMillis()
                    failureCount++
                }
            )
        }
    }

    override fun preloadNative(ad: Ad, screenName: ScreenName) {
        mainScope.launch {
            runCatching {
                // Same flow as the banner path, writing into the native cache.
                nativeAdUseCase.requestNativeAd(AdScreen(ad, screenName))
            }.onSuccess {
                failureCount = 1
            }.onFailure {
                Timber.d(it)
                lastFailureTime = System.currentTimeMillis()
                failureCount++
            }.fold({
                nativeCacheAd.put(screenName, it)
            }, {
                nativeCacheAd.put(screenName, null)
            })
        }
    }

    /**
     * Every listed screen is cleared in all four caches; an empty list does nothing.
     */
    override fun clearScreens(screenNames: List<ScreenName>) {
        screenNames.forEach {
            nativeCacheAd.clear(it)
            bannerCacheAd.clear(it)
            interstitialCacheAd.clear(it)
            rewardCacheAd.clear(it)
        }
    }

    override fun logLoadedAd(screenName: ScreenName, ad: Ad) {
        // Branches follow the declaration order of the ad's mediation type.
        val emptyCache = when (ad.mediationType.ordinal) {
            0, 6 -> interstitialCacheAd.get(screenName) == null
            1, 7 -> nativeCacheAd.get(screenName) == null
            2, 5 -> bannerCacheAd.get(screenName) == null
            3, 8 -> rewardCacheAd.get(screenName) == null
            // Ordinal 4 has no cache to check, so that type is always logged.
            4 -> true
            else -> throw NoWhenBranchMatchedException()
        }
        // For example, a banner-type ad with nothing cached for this screen is logged, and the
        // same ad with a banner already cached is not.
        if (emptyCache) adFirebaseLogger.logAdLoaded(AdScreen(ad, screenName))
    }
}
