/*
 * Wraps a loaded NativeBannerAd as a NativeNormalApi. The companion prepare checks that headline,
 * body, call to action and icon are present, then hands a new instance to callback.onPrepared, or
 * reports a no-fill GfpError through onApiError. Text getters read straight from the ad, and the
 * icon is built once at construction. Image, media alt text and icon alt text are always null, and
 * media data has an unknown type.
 */
package com.naver.gfpsdk.mediation

import android.net.Uri
import android.view.ViewGroup
import com.facebook.ads.NativeBannerAd
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.RenderType
import core.SimpleMediaData
import model.ImageData
import model.MediaData
import model.NativeAdOptions
import validation.Checks

class FanNativeBannerApi internal constructor(
    nativeAdOptions: NativeAdOptions,
    val nativeAd: NativeBannerAd,
    callback: NativeNormalApi.Callback
) : NativeNormalApi(nativeAdOptions, callback) {
    companion object {
        @JvmStatic
        internal fun prepare(
            nativeAdOptions: NativeAdOptions,
            nativeAd: NativeBannerAd,
            callback: NativeNormalApi.Callback
        ) {
            // Any exception raised in this block, whether from a check or from building the
            // instance, becomes a no-fill error. The exception's message is used when it is
            // non-null, otherwise the error type's default message.
            try {
                Checks.checkNotNull(nativeAd.adHeadline)
                Checks.checkNotNull(nativeAd.adBodyText)
                Checks.checkNotNull(nativeAd.adCallToAction)
                Checks.checkNotNull(nativeAd.adIcon)

                callback.onPrepared(FanNativeBannerApi(nativeAdOptions, nativeAd, callback))
            } catch (e: Exception) {
                val errorType = GfpErrorType.LOAD_NO_FILL_ERROR
                val error = GfpError(
                    errorType, "GFP_NO_FILL", e.message ?: errorType.defaultErrorMessage,
                    EventTrackingStatType.NO_FILL
                )
                callback.onApiError(error)
            }
        }
    }

    /**
     * Built once per instance: a null icon or a blank URL gives a null Uri, which is passed along
     * with the preloaded drawable.
     */
    private val iconImage = FanImage(
        nativeAd.preloadedIconViewDrawable,
        nativeAd.adIcon?.run { if (url.isNullOrBlank()) null else this }?.run { Uri.parse(url) })

    override val tracker: NativeNormalAdTracker<out ViewGroup> =
        FanNativeBannerAdTracker(nativeAdOptions, nativeAd)

    override fun getRenderType(): RenderType {
        return RenderType.FAN
    }

    override fun getTitle(): String? {
        return nativeAd.adHeadline
    }

    override fun getBody(): String? {
        return nativeAd.adBodyText
    }

    override fun getCallToAction(): String? {
        return nativeAd.adCallToAction
    }

    override fun getAdvertiserName(): String? {
        return nativeAd.advertiserName
    }

    override fun getSocialContext(): String? {
        return nativeAd.adSocialContext
    }

    override fun getIcon(): ImageData {
        return iconImage
    }

    override fun getIconAltText(): String? {
        return null
    }

    override fun isAdInvalidated(): Boolean {
        return nativeAd.isAdInvalidated
    }

    override fun getImage(): ImageData? {
        return null
    }

    override fun getMediaAltText(): String? {
        return null
    }

    /**
     * No media is offered, so the type is UNKNOWN and the second value is -1.0f.
     */
    override fun getMediaData(): MediaData {
        return SimpleMediaData(GfpMediaType.UNKNOWN, -1.0f)
    }
}
