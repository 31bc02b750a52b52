/*
 * Binds a MoPub native ad into a given container for an AdBinder caller. A cached ad for the
 * screen is used when one exists; otherwise one is requested on the main scope. Progress goes to
 * the passed AdConfig's status: PRELOADED for a cached ad, or LOADING followed by SUCCESS or
 * FAILED for a request. bind must run first, since it sets the lateinit fields that the lazy
 * screen values read, and clear cancels a pending load and destroys the held ad.
 */
package com.tortario.ads.ui.mopub

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import ads.core.common.data.cache.NativeCacheAd
import ads.core.common.model.AdConfig
import ads.core.common.ui.binder.AdBinder
import com.tortario.ads.init.InitAd
import com.tortario.ads.model.AdType
import com.tortario.ads.model.Status
import com.tortario.ads.network.AdScreen
import com.tortario.ads.usecase.mopub.NativeAdUseCase
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class NativeAd(
    private val nativeCacheAd: NativeCacheAd,
    private val nativeAdUseCase: NativeAdUseCase,
    private val context: Context,
    initAd: InitAd
) : AdBinder {
    private lateinit var adType: AdType.Native
    private lateinit var container: FrameLayout
    private lateinit var adStatus: AdConfig

    /**
     * Both lazy values are fixed by the first bind, so a later bind with another adType keeps the
     * first screen.
     */
    private val adScreen by lazy { adType.adScreen }
    private val screenName by lazy { adType.adScreen.screenName }

    private var nativeAd: com.mopub.nativeads.NativeAd? = null
    private var loadJob: Job? = null

    init {
        initAd.initMobileAds()
    }

    override fun <T : View> bind(
        view: T?,
        container: FrameLayout,
        adStatus: AdConfig,
        adType: AdType?
    ) {
        // With a null view or type nothing is bound and the status is left as it was.
        if (view == null || adType == null) return

        this.adStatus = adStatus
        // Any other AdType subclass throws ClassCastException here.
        this.adType = adType as AdType.Native
        this.container = container

        nativeAd = nativeCacheAd.get(screenName)
        // Only the cached path attaches the caller's view, while the request path builds and
        // attaches its own view from the loaded ad.
        if (nativeAd == null) loadJob = MainScope().launch {
            load(adScreen)
        } else {
            adStatus.status.value = Status.PRELOADED
            attachView(view)
        }
    }

    private suspend fun load(adScreen: AdScreen) {
        adStatus.status.value = Status.LOADING

        val ad = getNativeAd(adScreen)

        if (ad == null) {
            adStatus.status.value = Status.FAILED
        } else {
            adStatus.status.value = Status.SUCCESS
            nativeAd = ad

            val adHelper = AdapterHelper(context, 0, 2)
            val adView = adHelper.getAdView(
                null,
                null,
                ad,
                ViewBinder.Builder(0).build()
            )
            attachView(adView)
        }
    }

    /**
     * Any failure is turned into null, including cancellation of the load job, so load reports
     * FAILED.
     */
    private suspend fun getNativeAd(adScreen: AdScreen) = try {
        nativeAdUseCase.requestNativeAd(adScreen)
    } catch (throwable: Throwable) {
        Timber.d(throwable)
        null
    }

    private fun <T : View> attachView(view: T) {
        (view.parent as? FrameLayout)?.run {
            removeView(view)
        }
        container.addView(view)
    }

    /**
     * Only the load and the ad are reset, and the container keeps any view already attached.
     */
    override fun clear() {
        loadJob?.cancel()
        loadJob = null
        nativeAd?.destroy()
        nativeAd = null
    }
}
