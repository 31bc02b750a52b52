/*
 * Exposes a loaded NdaNativeNormalAd through the NativeNormalApi interface. The constructor is
 * private, so instances come only from prepare, which hands a new instance to the callback or
 * reports a no-fill error. Text and image properties are resolved on every read by looking up
 * assets with string keys in the ad, and extra keys use the same lookups. Custom ad choices are
 * disabled, and view tracking is delegated to an NdaNativeNormalAdTracker built once per instance.
 */
package com.naver.gfpsdk.mediation

import android.view.ViewGroup
import click.ClickHandler
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.mediation.nda.NdaAdStyleOption
import com.naver.gfpsdk.internal.mediation.nda.NdaNativeNormalAd
import com.naver.gfpsdk.internal.RenderType
import logging.Logger
import nativead.AdChoicesData
import nativead.AdFeedback
import nativead.AdStyleOption
import nativead.HighlightStyle
import nativead.ImageData
import nativead.MediaData
import nativead.NativeAdOptions
import validation.Preconditions

internal class NdaNativeNormalApi private constructor(
    nativeAdOptions: NativeAdOptions,
    private val nativeNormalAd: NdaNativeNormalAd,
    clickHandler: ClickHandler,
    callback: NativeNormalApi.Callback
) : NativeNormalApi(nativeAdOptions, callback) {

    companion object {
        private val LOG_TAG = "NdaNativeNormalApi"

        @JvmStatic
        internal fun prepare(
            nativeAdOptions: NativeAdOptions,
            nativeNormalAd: NdaNativeNormalAd?,
            clickHandler: ClickHandler,
            callback: NativeNormalApi.Callback
        ) {
            try {
                // A null ad raises an exception with this message, which then becomes the no-fill
                // error message.
                Preconditions.checkNotNull(nativeNormalAd, "NdaNativeAd is null.")
                // Exceptions thrown by the constructor or by onPrepared itself are caught below
                // and reported as no-fill too.
                callback.onPrepared(NdaNativeNormalApi(nativeAdOptions, nativeNormalAd, clickHandler, callback))
            } catch (e: Exception) {
                val errorType = GfpErrorType.LOAD_NO_FILL_ERROR
                callback.onApiError(
                    GfpError(
                        errorType, "GFP_NO_FILL",
                        e.message ?: errorType.defaultErrorMessage, EventTrackingStatType.NO_FILL
                    )
                )
            }
        }
    }

    /**
     * Created with the instance and returned unchanged by every read of tracker.
     */
    private val adTracker = NdaNativeNormalAdTracker(nativeAdOptions, nativeNormalAd, clickHandler)

    override val renderType: RenderType
        get() = RenderType.NDA_NATIVE_NORMAL

    /**
     * Not cached: each read repeats the asset lookup, and yields null when the ad has no asset
     * under the key.
     */
    override val title: String?
        get() = lookupText("title")

    override val titleWithOption: HighlightStyle?
        get() = lookupTextWithOption("title")

    override val body: String?
        get() = lookupText("body")

    override val bodyWithOption: HighlightStyle?
        get() = lookupTextWithOption("body")

    override val callToAction: String?
        get() = lookupText("call_to_action")

    override val callToActionWithOption: HighlightStyle?
        get() = lookupTextWithOption("call_to_action")

    override val socialContext: String?
        get() = lookupText("social_context")

    override val socialContextWithOption: HighlightStyle?
        get() = lookupTextWithOption("social_context")

    override val advertiserName: String?
        get() = lookupText("advertiser")

    override val advertiserNameWithOption: HighlightStyle?
        get() = lookupTextWithOption("advertiser")

    override val notice: String?
        get() = lookupText("notice")

    override val noticeWithOption: HighlightStyle?
        get() = lookupTextWithOption("notice")

    override val icon: ImageData?
        get() = lookupImage("icon")

    /**
     * The main image is the asset stored under "main_image", not under "image".
     */
    override val image: ImageData?
        get() = lookupImage("main_image")

    override val mediaData: MediaData
        get() = nativeNormalAd.mediaData

    /**
     * Always null while custom ad choices are disabled; each read also writes a log line.
     */
    override val adChoicesData: AdChoicesData?
        get() {
            Logger.logf(LOG_TAG, "Custom ad choices is not enabled.")
            return null
        }

    override val iconAltText: String?
        get() = nativeNormalAd.iconAltText

    override val mediaAltText: String?
        get() = nativeNormalAd.mediaAltText

    override val isAdInvalidated: Boolean
        get() = nativeNormalAd.isAdInvalidated

    /**
     * The feedback is ignored; only a log line is written.
     */
    override fun muteAd(feedback: AdFeedback) {
        Logger.logf(LOG_TAG, "Custom ad choices is not enabled.")
    }

    override val isCustomAdChoicesEnabled: Boolean
        get() = false

    override val tracker: NativeNormalAdTracker<out ViewGroup>
        get() = adTracker

    /**
     * Shares lookupText with the named properties, so getExtraText("title") returns the same value
     * as title.
     */
    override fun getExtraText(key: String): String? {
        return lookupText(key)
    }

    override fun getExtraImage(key: String): ImageData? {
        return lookupImage(key)
    }

    override fun getExtraTextWithOption(key: String): HighlightStyle? {
        return lookupTextWithOption(key)
    }

    /**
     * Null when the asset is missing or when the asset's text is null.
     */
    private fun lookupText(key: String): String? {
        return nativeNormalAd.findTextAsset(key)?.text
    }

    private fun lookupTextWithOption(key: String): HighlightStyle? {
        return nativeNormalAd.findTextAsset(key)?.textWithOption
    }

    private fun lookupImage(key: String): ImageData? {
        return nativeNormalAd.findImageAsset(key)?.image
    }

    /**
     * Builds a new option object on each call, pairing the caller's style option with the ad's own
     * style.
     */
    override fun getAdStyleOption(): AdStyleOption {
        return NdaAdStyleOption(nativeAdOptions.styleOption, nativeNormalAd.adStyle)
    }
}
