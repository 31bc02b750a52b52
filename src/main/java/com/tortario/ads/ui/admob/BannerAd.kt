/*
 * Puts a banner AdView into the given container and reports its state through the AdConfig status.
 * A cached view for the screen is attached at once as PRELOADED; otherwise one is loaded off the
 * main thread, marked SUCCESS or FAILED, then polled until it stops loading before the load event
 * is logged. Mobile ads are initialised on construction, and bind must run before the lazy screen
 * fields or attachAdView are used.
 */
package com.tortario.ads.ui.admob

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.library.core.admob.AdConstants
import ads.library.core.admob.cache.BannerCache
import ads.library.core.logger.AdFirebaseLogger
import ads.library.core.model.AdConfig
import ads.library.core.model.AdLogEvent
import ads.library.core.ui.binder.AdBinder
import com.google.android.gms.ads.AdView
import com.tortario.ads.init.InitAd
import com.tortario.ads.model.AdType
import com.tortario.ads.model.Status
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.AdService
import com.tortario.ads.network.ScreenName
import com.tortario.ads.usecase.admob.BannerAdUseCase
import com.tortario.baseapp.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class BannerAd @Inject constructor(
    private val adFirebaseLogger: AdFirebaseLogger,
    private val bannerCacheAd: BannerCache,
    private val bannerAdUseCase: BannerAdUseCase,
    initAd: InitAd,
) : AdBinder {
    private lateinit var adStatus: AdConfig
    private lateinit var adType: AdType.Banner
    private lateinit var container: FrameLayout

    /**
     * These lazies are computed once from the first adType, so a later bind with another type
     * keeps the first screen.
     */
    private val adScreen: AdScreen by lazy { adType.adScreen }
    private val ad: AdService.Ad by lazy { adType.adScreen.ad }
    private val screenName: ScreenName by lazy { adType.adScreen.screenName }

    private var adView: AdView? = null

    init {
        initAd.initMobileAds()
    }

    override fun <T : View> bind(view: T?, container: FrameLayout, adStatus: AdConfig, type: AdType?) {
        // A null view or type returns early and leaves the status untouched.
        if (view == null || type == null) return
        this.adStatus = adStatus
        // Throws ClassCastException if the type is not a Banner.
        adType = type as AdType.Banner
        this.container = container

        adView = bannerCacheAd.adViews[screenName]
        if (adView == null) {
            this.adStatus.status.update(Status.LOADING)

            MainScope().launch {
                adView = withContext(Dispatchers.IO) {
                    // Any exception from loading becomes null, which the code below reports as
                    // FAILED.
                    runCatching {
                        bannerAdUseCase.loadBannerView(adScreen)
                    }.onFailure {
                        Timber.d(it)
                    }.getOrNull()
                }

                if (adView == null) {
                    this@BannerAd.adStatus.status.update(Status.FAILED)
                } else {
                    this@BannerAd.adStatus.status.update(Status.SUCCESS)
                    attachAdView()
                }

                try {
                    // If adView is null or keeps loading, the loop runs until the 10 s
                    // limit and the status becomes FAILED, even after an earlier SUCCESS.
                    withTimeout(10_000) {
                        // Wait until the ad view is no longer loading, then give it a moment before logging.
                        while (adView?.isLoading != false) {
                            delay(100)
                        }
                        delay(1000)
                        adView?.let { R.style.onAdViewReady(it) }
                        logLoadEvent()
                    }
                } catch (ce: TimeoutCancellationException) {
                    this@BannerAd.adStatus.status.update(Status.FAILED)
                    Timber.d(ce)
                }
            }
        } else {
            // A cached view is logged right away, without the loading poll.
            adStatus.status.update(Status.PRELOADED)
            attachAdView()
            logLoadEvent()
        }
    }

    private fun attachAdView() {
        check(::container.isInitialized) { "must be initialized" }
        (adView?.parent as? FrameLayout)?.removeView(adView)
        container.addView(adView)
        val lp = container.layoutParams as ViewGroup.LayoutParams
        // The container height is fixed at 312 dp, converted to pixels.
        lp.height = R.style.dpToPx(312)
        container.layoutParams = lp
    }

    private fun logLoadEvent() {
        adFirebaseLogger.logLoad(adScreen)
        // loadResult is always true here; a failed load never reaches this method.
        bannerAdUseCase.logging(AdLogEvent(
            loadResult = true,
            screenName = screenName,
            ad = ad,
            response = adView?.responseInfo,
            info = AdConstants
        ))
    }

    /**
     * The view is destroyed and its listener and reference are dropped, so a later bind looks up
     * the cache again.
     */
    override fun clear() {
        adView?.destroy()
        adView?.adListener = null
        adView = null
    }
}
