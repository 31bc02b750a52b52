/*
 * Adapts a loaded InMobiNative ad to the NativeNormalApi contract that the mediation layer reads.
 * The companion prepare step validates the ad and its icon URL, loads the icon through
 * ImageLoader, and only then builds the API and passes it to callback.onPrepared. Any failure goes
 * to callback.onApiError as a no-fill error. Text getters read the InMobi ad directly, while the
 * main image is a transparent placeholder and the media aspect ratio comes from the tracker.
 */
package com.naver.gfpsdk.mediation

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import com.inmobi.ads.InMobiNative
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.RenderType
import core.DefaultMediaData
import core.ImageLoadCallback
import core.ImageLoadRequest
import core.ImageLoadResponse
import image.ImageRequest
import loader.ImageLoader
import model.ImageData
import model.LoadedImage
import model.MediaData
import model.NativeAdOptions
import util.Preconditions

internal class InMobiNativeApi(
    nativeAdOptions: NativeAdOptions,
    private val nativeAd: InMobiNative,
    private val _icon: ImageData?,
    callback: NativeNormalApi.Callback
) : NativeNormalApi(nativeAdOptions, callback) {

    /**
     * Main image is a fully transparent drawable with no URI or known size, so getImage never
     * returns null even though no main image is downloaded.
     */
    private val image = InMobiMainImage(ColorDrawable(android.graphics.Color.TRANSPARENT))
    /**
     * One tracker per API instance: getTracker returns it and getMediaData reads its aspect ratio,
     * so both use the same object.
     */
    private val tracker = InMobiNativeAdTracker(nativeAdOptions, nativeAd)

    override fun getAdvertiserName(): String? = null

    override fun getBody(): String? = nativeAd.adDescription

    override fun getCallToAction(): String? = nativeAd.adCtaText

    override fun getIcon(): ImageData? = _icon

    override fun getIconAltText(): String? = null

    override fun getImage(): ImageData = image

    override fun getMediaAltText(): String? = null

    /**
     * isVideo is compared with true so that a null value falls back to IMAGE; null or false gives
     * IMAGE, and only true gives VIDEO.
     */
    override fun getMediaData(): MediaData = DefaultMediaData(
        if (nativeAd.isVideo == true) GfpMediaType.VIDEO else GfpMediaType.IMAGE,
        tracker.mediaAspectRatio
    )

    override fun getRenderType(): RenderType = RenderType.INMOBI

    override fun getSocialContext(): String? = null

    override fun getTitle(): String? = nativeAd.adTitle

    override fun getTracker(): NativeNormalAdTracker<out ViewGroup> = tracker

    override fun isAdInvalidated(): Boolean = false

    /**
     * ImageData with no URI and a width and height of -1, marking the size as unknown; the
     * required size mirrors those values and the scale stays 1.0.
     */
    class InMobiMainImage(private val _drawable: Drawable) : ImageData {
        override fun getDrawable(): Drawable = _drawable

        override fun getUri(): Uri? = null

        override fun getWidth(): Int = -1

        override fun getHeight(): Int = -1

        override fun getScale(): Double = 1.0

        override fun getRequiredWidth(): Int = getWidth()

        override fun getRequiredHeight(): Int = getHeight()
    }

    companion object {
        @JvmStatic
        internal fun prepare(
            nativeAdOptions: NativeAdOptions,
            nativeAd: InMobiNative?,
            callback: NativeNormalApi.Callback
        ) {
            // Exceptions thrown while validating the ad, parsing the icon URL or enqueuing the
            // load are caught and reported through the getOrElse branch, so prepare itself does
            // not throw.
            runCatching {
                val validNativeAd = Preconditions.checkNotNull(nativeAd, "Native ad is null.")
                Preconditions.checkHasText(validNativeAd.adIconUrl)
                val iconUri = Uri.parse(validNativeAd.adIconUrl)
                Preconditions.checkUri(iconUri)
                val requestParameters =
                    Bundle().apply { putString("tag", "icon") }
                val imageRequests = listOf(ImageRequest(iconUri, requestParameters = requestParameters))
                ImageLoader.enqueue(ImageLoadRequest(imageRequests), object : ImageLoadCallback {
                    override fun onResponse(request: ImageLoadRequest, response: ImageLoadResponse) {
                        @Suppress("UNCHECKED_CAST")
                        val assets = response.images as Map<String, LoadedImage>
                        // If the response has no "icon" entry, the API is still prepared and
                        // getIcon returns null.
                        val icon = assets["icon"]
                        callback.onPrepared(InMobiNativeApi(nativeAdOptions, validNativeAd, icon, callback))
                    }

                    // An icon load failure is reported as a no-fill error, using the exception
                    // message when there is one and the type's default message otherwise.
                    override fun onFailure(request: ImageLoadRequest, exception: Exception) {
                        callback.onApiError(
                            GfpError(
                                GfpErrorType.LOAD_NO_FILL_ERROR,
                                "GFP_NO_FILL",
                                exception.message
                                    ?: GfpErrorType.LOAD_NO_FILL_ERROR.defaultErrorMessage,
                                EventTrackingStatType.NO_FILL
                                    ?: EventTrackingStatType.ERROR
                            )
                        )
                    }
                })
            }.getOrElse {
                callback.onApiError(
                    GfpError(
                        GfpErrorType.LOAD_NO_FILL_ERROR,
                        "GFP_NO_FILL",
                        it.message
                            ?: GfpErrorType.LOAD_NO_FILL_ERROR.defaultErrorMessage,
                        EventTrackingStatType.NO_FILL
                            ?: EventTrackingStatType.ERROR
                    )
                )
            }
        }
    }
}
