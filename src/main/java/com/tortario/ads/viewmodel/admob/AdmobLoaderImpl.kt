/*
 * Preloads ads for a screen by launching each load on a main-thread coroutine scope, keyed by
 * screen name. Banner and native results are written into their per-screen caches here, while
 * interstitial and reward loads are handed to their use cases. clearCache drops a screen's entries
 * from all four caches. logIfNotLoaded picks the cache that matches the ad's mediation type and
 * sends a missing-ad event when that cache holds nothing for the screen.
 */
package com.tortario.ads.viewmodel.admob

import ads.common.core.admob.cache.BannerCacheAd
import ads.common.core.admob.cache.InterstitialCacheAd
import ads.common.core.admob.cache.NativeCacheAd
import ads.common.core.admob.cache.RewardCacheAd
import ads.common.core.admob.loader.AdLoader
import ads.common.core.domain.usecase.NativeAdUseCase2
import ads.common.core.domain.usecase.RewardAdUseCase
import ads.common.core.logging.AdFirebaseLogger
import android.app.Activity
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.AdService.Ad
import com.tortario.ads.network.MediationType
import com.tortario.ads.network.ScreenName
import com.tortario.ads.usecase.admob.BannerAdUseCase
import com.tortario.ads.usecase.admob.InterstitialAdUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

internal class AdmobLoaderImpl(
    private val bannerCacheAd: BannerCacheAd,
    private val bannerAdUseCase: BannerAdUseCase,
    private val rewardAdUseCase: RewardAdUseCase,
    private val interstitialAdUseCase: InterstitialAdUseCase,
    private val nativeAdUseCase: NativeAdUseCase2,
    private val nativeCacheAd: NativeCacheAd,
    private val interstitialCacheAd: InterstitialCacheAd,
    private val rewardCacheAd: RewardCacheAd,
    private val adFirebaseLogger: AdFirebaseLogger
) : AdLoader {

    /**
     * Both scopes share this Job, so cancelling it cancels work launched in either scope.
     */
    private val job = Job()
    /**
     * Main.immediate runs a launched block at once when the caller is already on the main thread,
     * instead of posting it for later.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main.immediate + job)
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    override fun preloadInterstitial(ad: Ad, screenName: ScreenName, activity: Activity) {
        uiScope.launch { interstitialAdUseCase.loadAd(AdScreen(ad, screenName)) }
    }

    override fun preloadBanner(ad: Ad, screenName: ScreenName) {
        uiScope.launch {
            // A failed load is logged and becomes null, so the cache below is still written for
            // this screen, with null.
            val banner = runCatching { bannerAdUseCase.loadBannerView(AdScreen(ad, screenName)) }
                .onFailure { Timber.e(it) }
                .getOrNull()
            bannerCacheAd[screenName] = banner
        }
    }

    override fun preloadReward(ad: Ad, screenName: ScreenName) {
        uiScope.launch { rewardAdUseCase.loadRewardAd(AdScreen(ad, screenName), false) }
    }

    override fun preloadNative(ad: Ad, screenName: ScreenName) {
        uiScope.launch {
            val native = runCatching { nativeAdUseCase.loadNativeAd(AdScreen(ad, screenName)) }
                .onFailure { Timber.e(it) }
                .getOrNull()
            // As with banners, a failed native load stores null for the screen.
            nativeCacheAd.set(screenName, native)
        }
    }

    override fun clearCache(screenNames: List<ScreenName>) {
        // An empty list removes nothing.
        screenNames.forEach { screen ->
            interstitialCacheAd.remove(screen)
            nativeCacheAd.remove(screen)
            bannerCacheAd.remove(screen)
            rewardCacheAd.remove(screen)
        }
    }

    // Logs the ad screen when nothing is cached for it
    override fun logIfNotLoaded(screenName: ScreenName, ad: Ad) {
        // This when has no else branch, so it must cover every MediationType value to compile.
        val notLoaded = when (ad.mediationType) {
            // With NONE there is no cache to check, so the screen is always logged as missing.
            MediationType.NONE -> true
            MediationType.BANNER, MediationType.ADAPTIVE_BANNER -> bannerCacheAd[screenName] == null
            MediationType.INTERSTITIAL, MediationType.VIDEO_INTERSTITIAL -> interstitialCacheAd[screenName] == null
            MediationType.NATIVE, MediationType.NATIVE_ADVANCED -> nativeCacheAd[screenName] == null
            MediationType.RV, MediationType.REWARDED_INTERSTITIAL -> rewardCacheAd[screenName] == null
        }
        if (notLoaded) {
            adFirebaseLogger.logMissing(AdScreen(ad, screenName))
        }
    }
}
