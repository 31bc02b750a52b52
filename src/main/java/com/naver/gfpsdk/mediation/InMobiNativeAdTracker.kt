/*
 * Shows an InMobi native ad's primary view inside the GFP media view and sends clicks on
 * registered views to InMobi. internalTrackView needs a media view. It posts the first render,
 * then adds a layout listener that renders again whenever the width changes. internalUntrackView
 * removes that listener. renderPrimaryView asks InMobi for a view that fits the media view's
 * width, or its fixed height when one is set. It then swaps that view in, centered, as the media
 * view's only child.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.inmobi.ads.InMobiNative
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import nativead.NativeAdOptions
import util.Preconditions

internal class InMobiNativeAdTracker(
    nativeAdOptions: NativeAdOptions,
    private val nativeAd: InMobiNative,
) : NativeNormalAdTracker<FrameLayout>(nativeAdOptions) {
    override fun getInnerAdViewClass(): Class<FrameLayout> = FrameLayout::class.java

    override fun internalTrackView(
        adView: GfpNativeAdView,
        innerAdView: FrameLayout,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>,
    ) {
        val context = adView.context
        // The media view is required; a native ad without one cannot show InMobi's primary view.
        val mediaView = Preconditions.checkNotNull(adView.mediaView, "InMobi native ad requires media view.")

        // Posting runs the render from the view's message queue after the current layout work, so
        // mediaView.width and height are measured values rather than zero.
        mediaView.post {
            renderPrimaryView(context, mediaView)
            layoutChangeListener = OnLayoutChangeListener(context, mediaView)
            mediaView.addOnLayoutChangeListener(layoutChangeListener)
        }

        clickableViews.forEach { (tag, view) ->
            if (tag != "main_image") {
                view.setOnClickListener { nativeAd.reportAdClickAndOpenLandingPage() }
            }
        }
    }

    override fun internalUntrackView(adView: GfpNativeAdView) {
        adView.mediaView?.removeOnLayoutChangeListener(layoutChangeListener)
        layoutChangeListener = null
    }

    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    private inner class OnLayoutChangeListener(
        private val context: Context,
        private val mediaView: GfpMediaView,
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Only width changes trigger a render, because the primary view is requested by width:
            // 300→320 wide renders again, while a height change from 200 to 250 alone does not.
            if (right - left != oldRight - oldLeft) {
                renderPrimaryView(context, mediaView)
            }
        }
    }

    /**
     * Stays -1 until InMobi returns a primary view.
     */
    internal var mediaAspectRatio: Float = -1.0f
    internal fun renderPrimaryView(
        context: Context,
        mediaView: GfpMediaView,
    ) {
        val mediaViewWidth = mediaView.width
        val mediaViewHeight = mediaView.height

        // actual aspect ratio
        var fitWidthView = nativeAd.getPrimaryViewOfWidth(context, null, mediaView, mediaViewWidth)
        if (fitWidthView != null) {
            // Starts as width over height of the media view, e.g. 320x180 gives about 1.78.
            mediaAspectRatio = mediaViewWidth.toFloat() / mediaViewHeight

            // Only a positive fixed height counts here; MATCH_PARENT and WRAP_CONTENT are negative
            // and skip this branch.
            if ((mediaView.layoutParams?.height ?: 0) > 0) {
                // 비율을 변경한 경우 최대한 적용
                val fitWidthLayoutParams = fitWidthView.layoutParams
                mediaAspectRatio = fitWidthLayoutParams.height.toFloat() / fitWidthLayoutParams.width
                // Example: media view 320x180 and returned view params 320x240 give 0.75. Since
                // 180/320 = 0.5625 differs, InMobi is asked again for width 180/0.75 = 240. If
                // that second request returns null, the first view is kept.
                if (mediaViewHeight.toFloat() / mediaViewWidth != mediaAspectRatio) {
                    val view =
                        nativeAd.getPrimaryViewOfWidth(context, null, mediaView, (
                            mediaViewHeight.toFloat() / mediaAspectRatio
                        ).toInt())
                    if (view != null) {
                        fitWidthView = view
                    }
                }
            }

            // The returned view's params are cast to FrameLayout.LayoutParams so gravity can
            // center it.
            val layoutParams = fitWidthView.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER

            fitWidthView.layoutParams = layoutParams
            // Clearing first makes each render replace the previous primary view instead of
            // stacking a new one.
            mediaView.removeAllViews()
            mediaView.addView(fitWidthView)
        }
    }
}
