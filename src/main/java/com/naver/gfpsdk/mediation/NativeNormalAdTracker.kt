/*
 * Base class that wraps a native ad's views in a subclass-specific inner view and later detaches
 * them. trackView checks its inputs, makes sure the ad view's assets container sits inside an
 * inner ad view of the class the subclass names, and then hands that view to internalTrackView.
 * untrackView empties the ad view's containers and then calls internalUntrackView. Both public
 * methods do the shared view work first and call the subclass hook last.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.naver.gfpsdk.GfpNativeAdView
import java.lang.reflect.InvocationTargetException
import model.NativeAdOptions
import ui.ViewUtils
import util.Preconditions

abstract class NativeNormalAdTracker<T : ViewGroup> internal constructor(
    val nativeAdOptions: NativeAdOptions,
) {
    /**
     * The returned class must declare a constructor taking a single Context, because trackView
     * builds an instance by reflection when it finds no view to reuse; the declared reflection
     * exceptions come from that step.
     */
    abstract fun getInnerAdViewClass(): Class<T>

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun trackView(
        adView: GfpNativeAdView,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>,
    ) {
        Preconditions.checkNotNull(adView.context, "Context is null.")
        Preconditions.checkNotNull(clickableViews, "Clickable views must not be null.")
        require(clickableViews.isNotEmpty()) { "Clickable views is empty." }

        val assetsContainer = Preconditions.checkNotNull(adView.assetsContainer, "AssetsContainer is null.")

        // When hasMediaView is false, an ad view that still has a media view fails this state
        // check.
        if (!nativeAdOptions.hasMediaView) {
            Preconditions.checkState("MediaView is not needed because hasMediaView is set to false.", adView.mediaView == null)
        }
        val innerAdViewClass = getInnerAdViewClass()
        val existingInnerAdView = adView.findInnerAdView()
        // Exact class equality is required, so an instance of a subclass of the expected class is
        // not reused.
        val innerAdView = if (existingInnerAdView?.javaClass == innerAdViewClass) {
            existingInnerAdView
        } else {
            // Reuse the parent tagged as inner ad view, or wrap the assets container in a new one.
            ((assetsContainer.parent as? ViewGroup)?.takeIf {
                it.tag == KEY_INNER_AD_VIEW && it.javaClass == innerAdViewClass
            } ?: run {
                ViewUtils.removeFromParent(assetsContainer)
                val innerAdView = innerAdViewClass.getDeclaredConstructor(Context::class.java)
                    .newInstance(adView.context).apply {
                        tag = KEY_INNER_AD_VIEW
                        addView(assetsContainer)
                    }
                innerAdView
            }).also {
                // The wrapper is added only when it is not already a direct child of the ad view,
                // so the same view is never added twice.
                if (it.parent !== adView) adView.addView(it)
            }
        }
        @Suppress("UNCHECKED_CAST")
        internalTrackView(adView, innerAdView as T, clickableViews, friendlyObstructionViews)
    }

    abstract fun internalTrackView(
        adView: GfpNativeAdView,
        innerAdView: T,
        clickableViews: Map<String, View>,
        friendlyObstructionViews: Set<View>,
    )

    fun untrackView(adView: GfpNativeAdView, removeInnerAdView: Boolean) {
        val innerAdView = adView.findInnerAdView()
        // The inner ad view is removed only when requested; otherwise it stays in place for the
        // next trackView call to reuse. The other containers are always emptied.
        if (removeInnerAdView && innerAdView != null) {
            innerAdView.removeAllViews()
            adView.removeView(innerAdView)
        }
        adView.additionalContainer.removeAllViews()
        adView.adChoicesView?.removeAllViews()
        adView.mediaView?.removeAllViews()
        internalUntrackView(adView)
    }

    abstract fun internalUntrackView(adView: GfpNativeAdView)

    internal companion object {
        const val KEY_INNER_AD_VIEW = "gfp__ad__inner_ad_view"
    }
}
