/*
 * Does the same job as FanNativeAdTracker for a NativeBannerAd but without a media view: it sets
 * the AdChoices view and registers only the ad view and its icon view.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.naver.gfpsdk.GfpNativeAdView
import nativead.NativeAdOptions

/**
 * Tracks the views of a [NativeBannerAd].
 */
internal class FanNativeBannerAdTracker(
    nativeAdOptions: NativeAdOptions,
    nativeAd: NativeBannerAd
) : FanNativeAdCommonTracker(nativeAdOptions, nativeAd) {

    override val nativeAd: NativeBannerAd = nativeAd

    override fun internalTrackView(
        adView: GfpNativeAdView,
        innerAdView: NativeAdLayout,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>
    ) {
        setAdChoicesView(adView, innerAdView)
        nativeAd.registerViewForInteraction(adView, adView.iconView)
    }
}
