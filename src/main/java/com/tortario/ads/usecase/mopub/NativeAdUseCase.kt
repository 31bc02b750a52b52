/*
 * Loads one MoPub native ad for a search screen and returns it to a suspending caller.
 * requestNativeAd stores the screen, builds a MoPubNative whose listener holds the coroutine's
 * continuation, picks a layout by screen name, registers a static renderer and requests five
 * assets. The listener resumes with the ad on load, or logs the failure to the view use case,
 * Firebase and Timber and resumes with an exception. The listener reads adScreen, so it must be
 * set before the request, and each new request overwrites it.
 */
package com.tortario.ads.usecase.mopub

import android.content.Context
import ads.core.common.data.AdNetwork
import ads.core.common.logger.AdFirebaseLogger
import ads.core.common.model.AdLogEvent
import core.app.app.internal.mopub.NativeAdListenerHolder
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.ScreenName
import com.tortario.ads.usecase.AdViewUseCase
import com.tortario.qanda.R
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.EnumSet
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class NativeAdUseCase(
    private val viewUseCase: AdViewUseCase,
    private val firebaseLogger: AdFirebaseLogger,
    context: Context
) {

    /**
     * Reading this before requestNativeAd has run throws, and the listener callbacks read it.
     */
    private lateinit var adScreen: AdScreen

    /**
     * Replaced by a new instance on every request; only the latest one is kept.
     */
    private var mopubNative: MoPubNative? = null
    private val context = context
    /**
     * Built at most once per use case, so every loaded ad shares the same event listener.
     */
    private val listener: Lazy<NativeAdListenerHolder?> = lazy {
        NativeAdListenerHolder(
            this
        )
    }

    /**
     * The block returns after makeRequest without resuming; the call stays suspended until
     * NativeAdListener resumes the continuation with the ad or an exception.
     */
    suspend fun requestNativeAd(adScreen: AdScreen): NativeAd = suspendCancellableCoroutine {
        this.adScreen = adScreen

        mopubNative = MoPubNative(
            context,
            adScreen.ad.mediationToken.toString(),
            NativeAdListener(it, this)
        )
        // Only the two search screens have layouts. Any other screen throws IllegalStateException
        // out of this call after the MoPubNative exists but before any request is made.
        val viewResource: Int = when (this.adScreen.screenName) {
            ScreenName.SEARCH_LOADING -> R.layout.loading_mopub_ads_unit
            ScreenName.SEARCH_RESULT -> R.layout.result_mopub_ads_unit
            else -> throw IllegalStateException("invalid Screen")
        }
        // Maps the view IDs inside the chosen layout to the title, text, images and call-to-action
        // fields.
        val binder = ViewBinder.Builder(viewResource)
            .titleId(R.id.mopub_native_ad_title)
            .textId(R.id.mopub_native_ad_desc)
            .mainImageId(R.id.mopub_native_main_image)
            .iconImageId(R.id.mopub_native_icon_image)
            .callToActionId(R.id.mopub_native_cta)
            .build()
        val renderer = MoPubStaticNativeAdRenderer(binder)
        val desiredAssets = EnumSet.of(
            RequestParameters.NativeAdAsset.TITLE,
            RequestParameters.NativeAdAsset.TEXT,
            RequestParameters.NativeAdAsset.ICON_IMAGE,
            RequestParameters.NativeAdAsset.MAIN_IMAGE,
            RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT
        )
        val parameter = RequestParameters.Builder()
            .desiredAssets(desiredAssets)
            .build()

        // The renderer is registered before makeRequest so the loaded ad can be rendered with this
        // binder.
        mopubNative?.registerAdRenderer(renderer)
        mopubNative?.makeRequest(parameter)
    }

    private fun logging(event: AdLogEvent) {
        // Runs in a new IO scope that is not tied to the caller, so logging continues even if the
        // caller is cancelled.
        CoroutineScope(Dispatchers.IO).launch {
            viewUseCase.suspendExecute(event)
        }
    }

    private class NativeAdListener(
        private val continuation: CancellableContinuation<NativeAd>,
        private val useCase: NativeAdUseCase
    ) : MoPubNative.MoPubNativeNetworkListener {
        override fun onNativeFail(errorCode: NativeErrorCode) {
            // Skips callbacks after the continuation was cancelled or already resumed, which
            // avoids resuming it twice.
            if (!continuation.isActive) return

            val adScreen = useCase.adScreen
            val event = AdLogEvent(
                false,
                adScreen.screenName,
                adScreen.ad,
                adNetwork = AdNetwork.MOPUB
            )
            useCase.logging(event)
            useCase.firebaseLogger.logAdFailed(
                useCase.adScreen, errorCode.intCode.toString(), errorCode.toString()
            )
            val imsi = "모펍 네이티브 에러\nReason : $errorCode\nCode : ${errorCode.intCode}"
            timber.log.Timber.e(imsi)
            // The caller gets a plain Throwable whose message carries the error name and its
            // integer code.
            continuation.resumeWithException(Throwable(imsi))
        }

        override fun onNativeLoad(nativeAd: NativeAd) {
            if (!continuation.isActive) return
            useCase.firebaseLogger.logAdLoaded(useCase.adScreen)
            // Attaches the shared lazily built holder as the ad's event listener before handing
            // the ad to the caller.
            nativeAd.setMoPubNativeEventListener(
                useCase.listener.value as NativeAd.MoPubNativeEventListener?
            )
            continuation.resume(nativeAd)
        }
    }
}
