/*
 * Connects an NdaNativeSimpleAd to a NativeSimpleAdView: trackView passes the click handler, the
 * view to treat as "main_image", the ad view and the options to the ad's tracking. untrackView
 * empties the view's containers and then stops the ad's tracking.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import click.ClickHandler
import com.naver.gfpsdk.internal.mediation.nda.NdaNativeSimpleAd
import com.naver.gfpsdk.internal.mediation.nda.NdaViewTrackingOptions
import nativead.NativeSimpleAdOptions
import nativead.NativeSimpleAdView

internal class NdaNativeSimpleAdTracker constructor(
    nativeSimpleAdOptions: NativeSimpleAdOptions,
    val nativeSimpleAd: NdaNativeSimpleAd,
    val clickHandler: ClickHandler
) : NativeSimpleAdTracker(nativeSimpleAdOptions) {

    override fun trackView(adView: NativeSimpleAdView, friendlyObstructionViews: Set<View>) {
        nativeSimpleAd.track(
            adView.context,
            NdaViewTrackingOptions(
                clickHandler,
                mapOf(
                    "main_image" to if (nativeSimpleAdOptions.useAdViewAsMainImage) adView else adView.mediaView
                ),
                adView,
                nativeSimpleAdOptions
            )
        )
    }

    override fun untrackView(adView: NativeSimpleAdView) {
        // Child views are removed from both containers before the ad is told to stop tracking.
        adView.additionalContainer.removeAllViews()
        adView.mediaView.removeAllViews()
        nativeSimpleAd.untrack()
    }
}
