/*
 * Hooks a Facebook NativeAd into a GfpNativeAdView: a new Facebook MediaView is placed inside the
 * required GFP media view, and the ad view, that MediaView, the icon and the clickable views are
 * registered with the ad. If the ad has a positive aspect ratio and the GFP media view's height
 * param is negative (match-parent or wrap-content), the MediaView height is derived from its
 * width, once via post for carousels and on each layout change otherwise.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import android.view.View.OnLayoutChangeListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.naver.gfpsdk.GfpNativeAdView
import nativead.NativeAdOptions
import util.MathUtils
import validation.Validate

class FanNativeAdTracker(
    nativeAdOptions: NativeAdOptions,
    nativeAd: NativeAd
) : FanNativeAdCommonTracker(nativeAdOptions, nativeAd) {

    /**
     * Kept so internalUntrackView can remove it; set only for non-carousel ads that need their
     * height adjusted.
     */
    internal var mediaViewLayoutChangeListener: OnLayoutChangeListener? = null

    override val nativeAd: NativeAd = nativeAd

    override fun internalTrackView(
        adView: GfpNativeAdView,
        innerAdView: NativeAdLayout,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>
    ) {
        val context = adView.context

        val gfpMediaView = Validate.requireNotNull(adView.mediaView, "Fan native ad requires media view.")
        setAdChoicesView(adView, innerAdView)

        val fanMediaView = MediaView(context)
        gfpMediaView.addView(fanMediaView)
        adView.requestLayout() // To layout gfp views

        nativeAd.registerViewForInteraction(
            adView,
            fanMediaView,
            adView.iconView,
            clickableViews.values.toList()
        )

        // Example: a ratio of 1.91 and a MediaView 382 px wide give a height of 200 px; fixed
        // heights of zero or more are left as set.
        if (nativeAd.aspectRatio > 0.0f && gfpMediaView.layoutParams.height < 0) {
            if (nativeAd.adCreativeType == NativeAd.AdCreativeType.CAROUSEL) {
                // Posted so measuredWidth is read after the pending layout rather than now.
                gfpMediaView.post {
                    adjustMediaViewHeight(fanMediaView)
                }
            } else {
                mediaViewLayoutChangeListener = MediaViewLayoutChangeListener(fanMediaView).also {
                    gfpMediaView.addOnLayoutChangeListener(it)
                }
            }
        }
    }

    private fun adjustMediaViewHeight(mediaView: MediaView) {
        mediaView.layoutParams.height = MathUtils.roundToInt(mediaView.measuredWidth / nativeAd.aspectRatio)
        mediaView.requestLayout()
    }

    override fun internalUntrackView(adView: GfpNativeAdView) {
        super.internalUntrackView(adView)
        adView.mediaView?.removeOnLayoutChangeListener(mediaViewLayoutChangeListener)
        mediaViewLayoutChangeListener = null
    }

    inner class MediaViewLayoutChangeListener(private val fanMediaView: MediaView) : OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Recomputing only when an edge moved keeps the requestLayout in adjustMediaViewHeight
            // from repeating on unchanged layouts.
            val bounds = arrayOf(left, right, top, bottom)
            val oldBounds = arrayOf(oldLeft, oldRight, oldTop, oldBottom)
            if (!bounds.contentEquals(oldBounds)) {
                adjustMediaViewHeight(fanMediaView)
            }
        }
    }
}
