/*
 * Gives CombinedAdapterListener an implementation whose every callback, including both onAdLoaded
 * overloads, does nothing. GfpCombinedAdAdapter.getAdapterListener installs it when its listener
 * is null.
 */
package com.naver.gfpsdk.provider

import android.view.View
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError

/**
 * A concrete class, so any callback added to the interface needs an empty override here.
 */
class NoOpCombinedAdapterListener : CombinedAdapterListener {
    override fun onAdLoaded(
        adapter: GfpCombinedAdAdapter,
        adView: View,
        adSize: GfpBannerAdSize?
    ) {
    }

    override fun onAdLoaded(
        adapter: GfpCombinedAdAdapter,
        ad: NativeNormalApi
    ) {
    }

    override fun onAdImpression(adapter: GfpCombinedAdAdapter) {}

    override fun onAdClicked(adapter: GfpCombinedAdAdapter) {}

    override fun onStartError(adapter: GfpCombinedAdAdapter, error: GfpError) {}

    override fun onLoadError(adapter: GfpCombinedAdAdapter, error: GfpError) {}
}
