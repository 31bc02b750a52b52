/*
 * Normal native tracker that uses a plain FrameLayout as its inner ad view. It hands tracking and
 * untracking to an NdaNativeNormalAd, passing the click handler, clickable views, ad view and
 * options.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import android.widget.FrameLayout
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.NdaAdViewOptions
import com.naver.gfpsdk.internal.mediation.nda.NdaNativeNormalAd
import click.ClickHandler
import model.NativeAdOptions

class NdaNativeNormalAdTracker(
    nativeAdOptions: NativeAdOptions,
    private val nativeNormalAd: NdaNativeNormalAd,
    private val clickHandler: ClickHandler,
) : NativeNormalAdTracker<FrameLayout>(nativeAdOptions) {
    override fun getInnerAdViewClass(): Class<FrameLayout> = FrameLayout::class.java

    override fun internalTrackView(
        adView: GfpNativeAdView,
        innerAdView: FrameLayout,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>
    ) {
        // The options are built from the outer ad view, whose context is also passed, rather than
        // from innerAdView.
        nativeNormalAd.trackView(
            adView.getContext(),
            NdaAdViewOptions(
                clickHandler,
                clickableViews,
                adView,
                nativeAdOptions,
            )
        )
    }

    /**
     * The NDA ad needs no view argument to untrack.
     */
    override fun internalUntrackView(adView: GfpNativeAdView) {
        nativeNormalAd.untrackView()
    }
}
