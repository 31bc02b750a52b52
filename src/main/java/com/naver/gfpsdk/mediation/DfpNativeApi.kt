/*
 * Exposes a loaded NativeAd through the NativeNormalApi asset interface. Text assets are read from
 * the ad on each access, while icon, image and tracker are built once during construction. Assets
 * with no counterpart, such as social context and alt texts, return null, and invalidation is
 * always false. prepare is the entry point: it constructs the instance and hands it to onPrepared,
 * or turns any exception into a no-fill error through onApiError.
 */
package com.naver.gfpsdk.mediation

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAd
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.RenderType
import common.DefaultMediaData
import nativead.ImageData
import nativead.MediaData
import nativead.NativeAdOptions2
import validation.Preconditions

/**
 * Google Ad Manager Native Ad API
 *
 * @property nativeAd The NativeAd
 */
internal class DfpNativeApi(
    nativeAdOptions: NativeAdOptions2,
    private val nativeAd: NativeAd,
    callback: NativeNormalApi.Callback
) : NativeNormalApi(nativeAdOptions, callback) {

    override val title: String?
        get() = nativeAd.headline

    override val socialContext: String?
        get() = null

    override val callToAction: String?
        get() = nativeAd.callToAction

    override val advertiserName: String?
        get() = nativeAd.advertiser

    override val body: String?
        get() = nativeAd.body

    /**
     * Wrapped once at construction; null when the ad has no icon.
     */
    override val icon: ImageData? = nativeAd.icon?.let { DfpImage(it) }

    override val iconAltText: String?
        get() = null

    /**
     * Only the first image is used; an empty list or a null first element both yield null.
     */
    override val image: ImageData? = nativeAd.images.takeIf { it.isNotEmpty() }?.let {
        it[0]?.let { DfpImage(it) }
    }

    /**
     * Rebuilt on every access. Without mediaContent it reports UNKNOWN with ratio -1; for example,
     * video content with ratio 1.78 gives VIDEO and 1.78.
     */
    override val mediaData: MediaData
        get() {
            var gfpMediaType = GfpMediaType.UNKNOWN
            var aspectRatio = -1f
            nativeAd.mediaContent?.let { mediaContent ->
                gfpMediaType = if (mediaContent.hasVideoContent()) {
                    GfpMediaType.VIDEO
                } else {
                    GfpMediaType.IMAGE
                }
                aspectRatio = mediaContent.aspectRatio
            }
            return DefaultMediaData(
                mediaType = gfpMediaType,
                aspectRatio = aspectRatio,
            )
        }

    override val mediaAltText: String?
        get() = null

    /**
     * One tracker is created per instance and bound to the same NativeAd.
     */
    override val tracker: NativeNormalAdTracker<out ViewGroup> =
        DfpNativeAdTracker(nativeAdOptions, nativeAd)

    override val isAdInvalidated: Boolean
        get() = false

    override val renderType: RenderType
        get() = RenderType.DFP

    /**
     * Width and height are reported as -1, and the required sizes mirror them; drawable, scale and
     * uri come straight from the wrapped image.
     */
    internal class DfpImage(private val image: NativeAd.Image) : ImageData {
        override fun getWidth(): Int = -1
        override fun getHeight(): Int = -1
        override fun getDrawable(): Drawable? = image.drawable
        fun getRequiredHeight(): Int = getHeight()
        fun getRequiredWidth(): Int = getWidth()
        fun getScale(): Double = image.scale
        fun getUri(): Uri? = image.uri
    }

    /**
     * Companion object for DfpNativeApi
     */
    companion object {
        @JvmStatic
        internal fun prepare(
            nativeAdOptions: NativeAdOptions2,
            nativeAd: NativeAd?,
            callback: NativeNormalApi.Callback
        ) {
            try {
                // Any exception from this check or from constructing the API is caught below and
                // reported as a no-fill error instead of propagating.
                Preconditions.checkNotNull(nativeAd)
                callback.onPrepared(DfpNativeApi(nativeAdOptions, nativeAd, callback))
            } catch (e: Exception) {
                // The message falls back to the error type's default when the exception carries
                // none.
                val errorType = GfpErrorType.LOAD_NO_FILL_ERROR
                callback.onApiError(
                    GfpError(
                        errorType,
                        "GFP_NO_FILL",
                        e.message ?: errorType.defaultErrorMessage,
                        EventTrackingStatType.NO_FILL
                    )
                )
            }
        }
    }
}
