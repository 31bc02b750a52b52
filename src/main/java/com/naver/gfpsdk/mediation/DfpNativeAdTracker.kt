/*
 * Binds a loaded Google NativeAd to the GfpNativeAdView laid out by the app. It copies the asset
 * views into the inner NativeAdView, whose type getInnerAdViewClass reports, and then attaches the
 * ad.
 */
package com.naver.gfpsdk.mediation

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.naver.gfpsdk.GfpNativeAdView
import options.NativeAdOptions2

internal class DfpNativeAdTracker(nativeAdOptions: NativeAdOptions2, private val nativeAd: NativeAd)
    : NativeNormalAdTracker<NativeAdView>(nativeAdOptions) {

    override fun internalTrackView(adView: GfpNativeAdView,
                                   innerAdView: NativeAdView,
                                   clickableViews: Map<String, View?>,
                                   friendlyObstructionViews: Set<View?>) {
        val context = adView.context
        // media view
        adView.mediaView?.let {
            // A fresh MediaView is added inside the app's media container, and only when that
            // container exists. The listener sets adjustViewBounds on any ImageView placed inside,
            // so the image keeps its aspect ratio.
            val mediaView = MediaView(context)
            it.addView(mediaView)
            mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child is ImageView) {
                        child.adjustViewBounds = true
                    }
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {
                    // do nothing
                }
            })
            innerAdView.mediaView = mediaView
        }

        // normal ad view
        innerAdView.advertiserView = adView.advertiserView
        // The GFP title view serves as the Google headline asset.
        innerAdView.headlineView = adView.titleView
        innerAdView.bodyView = adView.bodyView
        innerAdView.callToActionView = adView.callToActionView
        innerAdView.iconView = adView.iconView

        // Called after all asset views are assigned, so the ad is bound with those views already
        // registered.
        innerAdView.setNativeAd(nativeAd)
    }

    override fun internalUntrackView(adView: GfpNativeAdView) {
        // do nothing
    }

    override fun getInnerAdViewClass(): Class<NativeAdView> {
        return NativeAdView::class.java
    }
}
