/*
 * Base for a native ad provider that supplies the ad's render type, alt texts, invalidation state
 * and a tracker, and relays tracking outcomes to a Callback. trackView and untrackView delegate to
 * the tracker from getTracker. Any exception raised along the way is turned into a
 * NATIVE_RENDERING_ERROR passed to onApiError.
 */
package com.naver.gfpsdk.provider

import android.view.View
import androidx.annotation.Keep
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.services.adcall.RenderType

@Keep
abstract class NativeNormalApi(val nativeAdOptions: GfpNativeAdOptions, val callback: Callback) : NativeAssetProvider {

    @Keep
    interface Callback {
        fun onPrepared(api: NativeNormalApi)
        fun onApiError(error: GfpError)

        fun onStartTrackingView()
        fun onUntrackView()
        fun onTrackViewSuccess(adView: View)
    }

    abstract fun isAdInvalidated(): Boolean

    abstract fun getRenderType(): RenderType

    abstract fun getTracker(): NativeNormalAdTracker

    abstract fun getIconAltText(): String?

    abstract fun getMediaAltText(): String?

    fun trackView(adView: GfpNativeAdView, gfpMediaView: GfpMediaView?, clickableViews: Map<String, View>) {
        // onStartTrackingView fires before tracking, and onTrackViewSuccess only if tracking
        // returns normally. When the tracker throws, the callback sees onStartTrackingView
        // followed by onApiError.
        try {
            callback.onStartTrackingView()
            getTracker().trackView(adView, gfpMediaView, clickableViews)
            callback.onTrackViewSuccess(adView)
        } catch (exception: Exception) {
            callback.onApiError(
                GfpError.invoke(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_NATIVE_AD",
                    exception.message
                )
            )
        }
    }

    fun untrackView(adView: GfpNativeAdView, gfpMediaView: GfpMediaView?) {
        // onUntrackView fires only after the tracker untracks without throwing; otherwise the
        // error reported carries the untrack code instead.
        try {
            getTracker().untrackView(adView, gfpMediaView)
            callback.onUntrackView()
        } catch (exception: Exception) {
            callback.onApiError(
                GfpError.invoke(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_UNTRACK",
                    exception.message
                )
            )
        }
    }
}
