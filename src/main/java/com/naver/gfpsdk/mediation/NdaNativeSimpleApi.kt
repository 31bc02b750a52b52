/*
 * Presents a loaded NdaNativeSimpleAd through the NativeSimpleApi contract. Media alt text, media
 * data, the main image and the invalidation flag are read from the ad on each call. The tracker is
 * built once per instance from the options, the ad and the click handler. Instances are created
 * only through prepare, which passes the new object to the callback or reports a no-fill error.
 */
package com.naver.gfpsdk.mediation

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.mediation.nda.NdaNativeSimpleAd
import clickhandler.ClickHandler
import adcommon.NativeSimpleAdOptions
import validation.Preconditions

internal class NdaNativeSimpleApi private constructor(
    nativeSimpleAdOptions: NativeSimpleAdOptions,
    private val nativeSimpleAd: NdaNativeSimpleAd,
    clickHandler: ClickHandler,
    callback: NativeSimpleApi.Callback
) : NativeSimpleApi(nativeSimpleAdOptions, callback) {

    /**
     * Created at construction, so a failure here surfaces in prepare as a no-fill error.
     */
    private val tracker = NdaNativeSimpleAdTracker(nativeSimpleAdOptions, nativeSimpleAd, clickHandler)

    override fun getMediaAltText() = nativeSimpleAd.mediaAltText

    override fun getMediaData() = nativeSimpleAd.mediaData

    /**
     * Looks up the image keyed "main_image" and returns null when the ad has none.
     */
    override fun getImage() = nativeSimpleAd.findImage("main_image")?.imageData

    override fun getTracker() = tracker

    override fun isAdInvalidated() = nativeSimpleAd.isAdInvalidated

    companion object {
        internal fun prepare(
            nativeSimpleAdOptions: NativeSimpleAdOptions,
            nativeSimpleAd: NdaNativeSimpleAd?,
            clickHandler: ClickHandler,
            callback: NativeSimpleApi.Callback
        ) {
            try {
                // A null ad, a constructor failure or an exception thrown by onPrepared itself all
                // end in onApiError.
                Preconditions.checkNotNull(nativeSimpleAd, "NdaNativeSimpleAd is null.")
                callback.onPrepared(NdaNativeSimpleApi(nativeSimpleAdOptions, nativeSimpleAd, clickHandler, callback))
            } catch (e: Exception) {
                // Falls back to the default no-fill message when the exception has no message.
                val errorMessage = e.message ?: GfpErrorType.LOAD_NO_FILL_ERROR.defaultErrorMessage
                callback.onApiError(
                    GfpError(
                        GfpErrorType.LOAD_NO_FILL_ERROR,
                        "GFP_NO_FILL",
                        errorMessage,
                        EventTrackingStatType.NO_FILL
                    )
                )
            }
        }
    }
}
