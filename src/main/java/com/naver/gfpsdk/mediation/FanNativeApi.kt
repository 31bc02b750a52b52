/*
 * Wraps a loaded Facebook NativeAd as a NativeNormalApi so the GFP native layer can read its text,
 * images, media and invalidation state. prepare is the entry point: it checks that the headline,
 * body, call to action, icon and cover image are present, then passes a new instance to
 * callback.onPrepared; any exception in that, including one from onPrepared, goes to
 * callback.onApiError as no fill. Text getters read the ad on each access, while icon and image
 * are built once at construction.
 */
package com.naver.gfpsdk.mediation

import android.net.Uri
import android.view.ViewGroup
import com.facebook.ads.NativeAd
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.RenderType
import common.DefaultMediaData
import nativead.ImageData
import nativead.MediaData
import nativead.NativeAdOptions
import validation.Validate

internal class FanNativeApi(
    nativeAdOptions: NativeAdOptions,
    nativeAd: NativeAd,
    callback: NativeNormalApi.Callback
) : NativeNormalApi(nativeAdOptions, callback) {

    companion object {
        @JvmStatic
        internal fun prepare(
            nativeAdOptions: NativeAdOptions,
            nativeAd: NativeAd,
            callback: NativeNormalApi.Callback
        ) {
            try {
                Validate.checkNotEmpty(nativeAd.adHeadline)
                Validate.checkNotEmpty(nativeAd.adBodyText)
                Validate.checkNotEmpty(nativeAd.adCallToAction)
                Validate.checkNotNull(nativeAd.adIcon)
                Validate.checkNotNull(nativeAd.adCoverImage)
                callback.onPrepared(FanNativeApi(nativeAdOptions, nativeAd, callback))
            } catch (e: Exception) {
                val errorType = GfpErrorType.LOAD_NO_FILL_ERROR
                val errorMessage = e.message ?: errorType.defaultErrorMessage
                callback.onApiError(
                    GfpError(errorType, "GFP_NO_FILL", errorMessage, EventTrackingStatType.NO_FILL)
                )
            }
        }
    }

    override val tracker: NativeNormalAdTracker<out ViewGroup> = FanNativeAdTracker(nativeAdOptions, nativeAd)

    val nativeAd: NativeAd = nativeAd

    override val advertiserName: String?
        get() = nativeAd.advertiserName

    override val title: String?
        get() = nativeAd.adHeadline

    override val body: String?
        get() = nativeAd.adBodyText

    override val callToAction: String?
        get() = nativeAd.adCallToAction

    /**
     * The preloaded drawable pairs with the withPreloadedIconView option set by FanNativeAdapter;
     * a blank or missing icon URL gives a null Uri.
     */
    override val icon: ImageData = FanImage(
        nativeAd.preloadedIconViewDrawable,
        nativeAd.adIcon?.url?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
    )

    override val iconAltText: String? = null

    /**
     * Built on each read, so the type follows the ad's current creative type; a null type maps to
     * UNKNOWN.
     */
    override val mediaData: MediaData
        get() = DefaultMediaData(
            when (nativeAd.adCreativeType) {
                NativeAd.AdCreativeType.IMAGE -> GfpMediaType.IMAGE
                NativeAd.AdCreativeType.VIDEO -> GfpMediaType.VIDEO
                NativeAd.AdCreativeType.CAROUSEL -> GfpMediaType.RICH_MEDIA // 슬라이드 광고
                NativeAd.AdCreativeType.UNKNOWN -> GfpMediaType.UNKNOWN
                null -> GfpMediaType.UNKNOWN
            },
            nativeAd.aspectRatio
        )

    /**
     * Kept only when the cover URL is non-blank, so image can be null even though prepare required
     * a non-null cover image.
     */
    override val image: ImageData? = nativeAd.adCoverImage?.takeIf { it.url?.isNotBlank() == true }?.let {
        FanImage(
            null,
            it.url.let { url -> Uri.parse(url) }
        )
    }

    override val mediaAltText: String? = null

    override val socialContext: String?
        get() = nativeAd.adSocialContext

    override val isAdInvalidated: Boolean
        get() = nativeAd.isAdInvalidated

    override val renderType: RenderType
        get() = RenderType.FAN
}
