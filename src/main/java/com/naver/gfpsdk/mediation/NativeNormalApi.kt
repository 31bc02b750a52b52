/*
 * Base for a native ad whose asset views are laid out by the app. It holds weak references to the
 * tracked ad view and to views registered as friendly obstructions, and passes them to the
 * subclass's tracker. trackView stores the ad view, notifies the callback before and after
 * delegating to the tracker, and reports any exception as a rendering error. untrackView clears
 * the stored view, delegates to the tracker, and then drops all registered obstruction views. Text
 * assets are wrapped into highlight styles on every read, while extra assets, notice, ad style and
 * AdChoices default to null unless a subclass overrides them.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.RenderType
import java.lang.ref.WeakReference
import logging.Logger
import model.AdChoicesData
import model.AdFeedback
import model.AdStyleOption
import model.HighlightStyle
import model.ImageData
import model.MediaData
import model.NativeAdOptions
import common.TextHighlightStyle

abstract class NativeNormalApi(
    val nativeAdOptions: NativeAdOptions,
    val callback: Callback,
) : NativeAssetProvider {
    /**
     * Weak references, so a registered view can be garbage-collected while still listed here;
     * collected entries are skipped when the set is built for the tracker.
     */
    private val friendlyObstructionViews = mutableListOf<WeakReference<View>>()
    /**
     * Null both before the first trackView and after untrackView.
     */
    private var trackedAdViewRef: WeakReference<GfpNativeAdView>? = null

    /**
     * Also null once the view has been collected, so the warnings below treat a collected view as
     * untracked.
     */
    internal val trackedAdView: GfpNativeAdView?
        get() = trackedAdViewRef?.get()

    /**
     * Null text stays null; otherwise each read builds a new TextHighlightStyle around the raw
     * string.
     */
    private fun wrapText(string: String?) = string?.let { TextHighlightStyle(it) }

    /**
     * Collected views are dropped, and a view registered twice appears once in the resulting set.
     */
    private fun getFriendlyObstructionViews(): Set<View> {
        return friendlyObstructionViews.mapNotNull { ref ->
            ref.get()
        }.toSet()
    }

    /**
     * Read from the abstract tracker, so the subclass's tracker must already be initialized.
     */
    val innerAdViewClass: Class<out View>
        get() = tracker.getInnerAdViewClass()

    abstract val tracker: NativeNormalAdTracker<out ViewGroup>

    abstract val renderType: RenderType

    abstract val mediaData: MediaData

    abstract val mediaAltText: String?

    abstract val iconAltText: String?

    abstract val isAdInvalidated: Boolean

    /**
     * Registrations only reach a tracker through the next trackView, and untrackView clears them.
     */
    fun registerFriendlyObstructionView(view: View) {
        friendlyObstructionViews.add(WeakReference(view))
    }

    fun trackView(adView: GfpNativeAdView, clickableViews: Map<String, View>) {
        try {
            // An existing tracked view only triggers a warning; the new view replaces it.
            if (trackedAdView != null) {
                Logger.w(LOG_TAG, "A 'GfpNativeAdView' already exists that has been tracked.")
            }

            // Stored before the tracker runs, so it stays recorded even if tracking throws and
            // onApiError fires instead of onTrackViewSuccess.
            trackedAdViewRef = WeakReference(adView)
            callback.onStartTrackingView()
            tracker.trackView(adView, clickableViews, getFriendlyObstructionViews())
            callback.onTrackViewSuccess(adView)
        } catch (e: Exception) {
            // Falls back to the error type's default message when the exception has none.
            callback.onApiError(
                GfpError(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_NATIVE_AD",
                    e.message ?: GfpErrorType.NATIVE_RENDERING_ERROR.defaultErrorMessage,
                    EventTrackingStatType.ERROR,
                )
            )
        }
    }

    fun untrackView(adView: GfpNativeAdView, removeInnerAdView: Boolean) {
        try {
            // A mismatch only logs; the stored reference is cleared and the given view is
            // untracked anyway.
            if (trackedAdView != adView) {
                Logger.w(
                    LOG_TAG,
                    "Attempt to 'untrackView' with a different View than previously tracked."
                )
            }

            trackedAdViewRef = null
            tracker.untrackView(adView, removeInnerAdView)
            callback.onUntrackView()
        } catch (e: Exception) {
            callback.onApiError(
                GfpError(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_UNTRACK",
                    e.message ?: GfpErrorType.NATIVE_RENDERING_ERROR.defaultErrorMessage,
                    EventTrackingStatType.ERROR,
                )
            )
        }

        // Runs even when untracking threw, so obstruction views never carry over into the next
        // trackView.
        friendlyObstructionViews.clear()
    }

    @CallSuper
    open fun muteAd(feedback: AdFeedback) {
        // Override if it supports.
    }

    /**
     * In this class, trackView calls onStartTrackingView and then either onTrackViewSuccess or
     * onApiError, and untrackView calls onUntrackView or onApiError.
     */
    interface Callback {
        fun onPrepared(nativeApi: NativeNormalApi)

        fun onStartTrackingView()

        fun onTrackViewSuccess(adView: View)

        fun onUntrackView()

        fun onApiError(error: GfpError)
    }

    companion object {
        private const val LOG_TAG = "NativeNormalApi"
    }

    override val advertiserNameWithOption: HighlightStyle?
        get() = wrapText(advertiserName)

    override val bodyWithOption: HighlightStyle?
        get() = wrapText(body)

    override val callToActionWithOption: HighlightStyle?
        get() = wrapText(callToAction)

    /**
     * No extra image, text or styled text is available by default for any key.
     */
    override fun getExtraImage(key: String): ImageData? {
        return null
    }

    override fun getExtraText(key: String): String? {
        return null
    }

    override fun getExtraTextWithOption(key: String): HighlightStyle? {
        return null
    }

    override val noticeWithOption: HighlightStyle?
        get() = null

    override val notice: String?
        get() = null

    override val titleWithOption: HighlightStyle?
        get() = wrapText(title)

    /**
     * No AdChoices data by default, and custom AdChoices stays off.
     */
    open val adChoicesData: AdChoicesData?
        get() = null

    override val adStyleOption: AdStyleOption?
        get() = null

    open val isCustomAdChoicesEnabled: Boolean
        get() = false

    override val socialContextWithOption: HighlightStyle?
        get() = wrapText(socialContext)
}
