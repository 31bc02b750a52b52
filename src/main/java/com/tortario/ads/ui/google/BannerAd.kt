/*
 * Shows a medium-rectangle banner in a container. It reuses the view cached for the screen, or
 * else loads a fresh one into the supplied view and waits for the result in a coroutine. Each path
 * ends in reportAdResult, which logs the screen and writes an AdViewLog on the IO dispatcher.
 * clear destroys and detaches the current view.
 */
package com.tortario.ads.ui.google

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.core.ads.cache.BannerCache
import app.core.ads.data.AdStatus
import app.core.ads.data.AdViewLog
import app.core.ads.logging.FirebaseAdLogger
import app.core.ads.view.listener.AdViewListener
import app.core.ads.view.renderer.AdInitializer
import app.core.ads.view.renderer.AdRenderer

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.tortario.ads.model.AdType
import com.tortario.ads.model.Status
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.AdService
import com.tortario.ads.network.ScreenName
import com.tortario.ads.usecase.AdViewUseCase
import com.tortario.baseapp.dpToPx
import com.tortario.baseapp.onResize

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import timber.log.Timber

class BannerAd (
    private val adViewUseCase: AdViewUseCase,
    private val adFirebaseLogger: FirebaseAdLogger,
    private val bannerCacheAd: BannerCache,
    initAd: AdInitializer
) : AdRenderer {

    private var adView: AdView? = null
    /**
     * show must set this before adScreen, ad or screenName are read; the lazies read it on first
     * access and keep that value.
     */
    private lateinit var adType: AdType.Banner

    private val adScreenLazy = lazy { adType.adPrimary }
    private val adLazy = lazy { adType.adPrimary.ad }
    private val screenNameLazy = lazy { adType.adPrimary.screenName }


    val adScreen: AdScreen
    get() = adScreenLazy.value
    private val ad: AdService.Ad
    get() = adLazy.value
    val screenName: ScreenName
    get() = screenNameLazy.value

    lateinit var adStatus: AdStatus

    init {
        initAd.initialize()
    }

    override fun <T : View?> show(
        view: T?,
        container: FrameLayout,
        adStatus: AdStatus,
        type: AdType?
    ) {
        // A null view or type ends the call with no status change and no view attached.
        if (view == null) return
        if (type == null) return
        this.adStatus = adStatus
        this.adType = type as AdType.Banner

        // A cached view for this screen skips loading and is reported as PRELOADED.
        adView = bannerCacheAd.cache[screenName]

        if (adView == null) {
            adStatus.status.update(Status.LOADING)

            // The supplied view must be an AdView; loadAd is called before the listener is
            // attached.
            adView = view as AdView
            adView?.adSize = AdSize.MEDIUM_RECTANGLE
            adView?.adUnitId = adType.adPrimary.ad.admobId.toString()
            adView?.loadAd(AdRequest.Builder().build())
            adView?.adListener = AdViewListener(this)

            MainScope().launch {
                try {
                    // Polling at 100 ms plus the one-second settle means loading must end within
                    // about 9 s; otherwise the timeout marks the status FAILED and nothing is
                    // reported.
                    withTimeout(10000) {
                        // Poll until the ad view reports that loading has finished, then wait one more second
                        while (adView?.isLoading == true) delay(100)
                        delay(1000)
                        adView?.run { onResize(this) }
                        reportAdResult()
                    }
                } catch (e: TimeoutCancellationException) {
                    this@BannerAd.adStatus.status.update(Status.FAILED)
                    Timber.d(e)
                }
            }
        } else {
            adStatus.status.update(Status.PRELOADED)
            reportAdResult()
        }

        // Removing the view first keeps addView from failing when this container already holds it,
        // as on a repeated show.
        container.removeView(adView)
        container.addView(adView)
        container.layoutParams = (container.layoutParams as ViewGroup.LayoutParams).apply { height = 312.dpToPx() }
    }

    override fun clear() {
        // After this, the next show call starts again from the cache or from a fresh load.
        adView?.destroy()
        adView?.adListener = null
        adView = null
    }

    fun logAdViewLog(adViewLog: AdViewLog) {
        // Each call launches its own coroutine, so the caller never waits for the use case.
        CoroutineScope(Dispatchers.IO).launch { adViewUseCase(adViewLog) }
    }

    /**
     * The AdViewLog is marked primary, and its response info is null when no view is held.
     */
    fun reportAdResult() {
        adFirebaseLogger.logAdScreen(adScreen)
        logAdViewLog(
            AdViewLog(
                isPrimary = true,
                screenName = screenName,
                ad = ad,
                responseInfo = adView?.responseInfo
            )
        )
    }
}
