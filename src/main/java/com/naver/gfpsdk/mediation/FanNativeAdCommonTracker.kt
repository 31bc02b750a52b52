/*
 * Serves as a shared base for native-ad trackers that wrap an SDK native ad inside a
 * NativeAdLayout. It names that layout class as the inner view type, unregisters the ad's views
 * when untracking, and places the SDK's ad-choices icon inside the host view's ad-choices
 * container.
 */
package com.naver.gfpsdk.mediation

import android.widget.FrameLayout
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.naver.gfpsdk.GfpNativeAdView
import nativead.NativeAdOptions
import kotlin.math.min

abstract class FanNativeAdCommonTracker(
    nativeAdOptions: NativeAdOptions,
    open val nativeAd: NativeAdBase
) : NativeNormalAdTracker<NativeAdLayout>(nativeAdOptions) {
    override fun getInnerAdViewClass(): Class<NativeAdLayout> = NativeAdLayout::class.java

    override fun internalUntrackView(adView: GfpNativeAdView) {
        nativeAd.unregisterView()
    }

    internal fun setAdChoicesView(adView: GfpNativeAdView, fanAdView: NativeAdLayout) {
        val adChoices = adView.adChoicesView
        // The icon is added only when the container exists and already has layout params.
        if (adChoices != null && adChoices.layoutParams != null) {
            var adChoicesView = AdOptionsView(adView.context, nativeAd, fanAdView)
            adChoicesView.setSingleIcon(true)
            adChoices.addView(adChoicesView)

            // The icon is made square from the container's smaller side, so 40x24 gives 24x24. A
            // negative special value such as -1 wins the min.
            val size =
                min(adChoices.layoutParams.width, adChoices.layoutParams.height)

            // The cast works only when the container gave the icon FrameLayout params. Otherwise
            // the exception is swallowed, and the icon keeps whatever params addView gave it.
            try {
                val lp = adChoicesView.layoutParams as FrameLayout.LayoutParams
                lp.width = size
                lp.height = size
                lp.gravity = FanUtils.convertAdChoicePlacementToGravity(nativeAdOptions.adChoicesPlacement)
                adChoicesView.layoutParams = lp
            } catch (e: Exception) { }
        }
    }
}
