/*
 * Binds a MoPub banner into a supplied FrameLayout, using the cached view for the screen when
 * there is one and otherwise loading one on a main-thread coroutine. bind stores the config, type
 * and container, then reports progress through adStatus.status: LOADING followed by SUCCESS or
 * FAILED, or PRELOADED on a cache hit. showBanner moves the view into the container, sets its
 * height and logs the impression. clear cancels a pending load and destroys the view. bind must
 * run before either lazy screen property is read, because both need adType.
 */
package com.tortario.ads.ui.mopub

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.core.common.data.AdNetwork
import ads.core.common.data.cache.BannerAdCache
import ads.core.common.logger.AdFirebaseLogger
import ads.core.common.model.AdConfig
import ads.core.common.model.AdLogEvent
import ads.core.common.ui.binder.AdBinder
import com.tortario.ads.init.InitAd
import com.tortario.ads.model.AdType
import com.tortario.ads.model.Status
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.ScreenName
import com.tortario.ads.usecase.mopub.BannerAdUseCase
import com.tortario.qanda.baseapp.util.dp
import com.mopub.mobileads.MoPubView
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber

internal class BannerAd(
    private val bannerAdUseCase: BannerAdUseCase,
    private val adFirebaseLogger: AdFirebaseLogger,
    private val bannerCacheAd: BannerAdCache,
    initAd: InitAd
) : AdBinder {
    /**
     * Lazy, so the first read fixes the value; a later bind with a different adType still sees the
     * first screen.
     */
    private val adScreen: AdScreen by lazy { adType.adScreen }
    private val screenName: ScreenName by lazy { adType.adScreen.screenName }

    private lateinit var adType: AdType.Banner
    private lateinit var adStatus: AdConfig
    private var container: FrameLayout? = null

    init {
        initAd.initMobileAds()
    }

    private var mopubView: MoPubView? = null
    private var loadJob: Job? = null

    override fun <T : View> bind(
        view: T?,
        container: FrameLayout,
        adStatus: AdConfig,
        adType: AdType?
    ) {
        this.adStatus = adStatus
        // A null or non-Banner adType makes this cast throw before any state beyond adStatus is
        // set.
        this.adType = adType as AdType.Banner
        this.container = container

        mopubView = bannerCacheAd.get(screenName)

        // Local copy captured by the coroutine, so the load uses the screen resolved at bind time.
        val adScreen = adScreen

        if (mopubView == null) {
            this.adStatus.status.value = Status.LOADING
            // MainScope is not tied to any lifecycle; only clear cancelling loadJob stops this
            // coroutine.
            loadJob = MainScope().launch {
                // Any load exception is logged and turned into null, which ends in FAILED below.
                val loaded = runCatching {
                    bannerAdUseCase.loadMoPubBanner(adScreen)
                }.onFailure { Timber.d(it) }.getOrNull()
                // If clear cancelled the job during the load, this throws, so no status is
                // published and no view is attached.
                ensureActive()
                mopubView = loaded

                if (mopubView == null) {
                    this@BannerAd.adStatus.status.value = Status.FAILED
                } else {
                    this@BannerAd.adStatus.status.value = Status.SUCCESS
                    showBanner()
                }
            }
        } else {
            adStatus.status.value = Status.PRELOADED
            showBanner()
        }
    }

    private fun showBanner() {
        // Throws IllegalStateException if bind has not set the container yet.
        val container = checkNotNull(container) { "must be initialized" }
        mopubView?.let {
            ((it.parent) as? FrameLayout)?.removeView(it)
            container.addView(it)
        }
        val lp = container.layoutParams as ViewGroup.LayoutParams
        // The container height is fixed at 312 dp whether or not a view was attached.
        lp.height = 312.dp
        container.layoutParams = lp

        bannerAdUseCase
            .logging(
                AdLogEvent(
                    true,
                    adScreen.screenName,
                    adScreen.ad,
                    adNetwork = AdNetwork.MOPUB
                )
            )

        adFirebaseLogger
            .logAdShown(adScreen)
    }

    /**
     * Leaves the container and adStatus untouched; only the load and the view are released.
     */
    override fun clear() {
        loadJob?.cancel()
        loadJob = null
        mopubView?.destroy()
        mopubView?.bannerAdListener = null
        mopubView = null
    }
}
