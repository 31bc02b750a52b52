/*
 * Gives BannerAdapterListener an implementation whose every callback is empty.
 * GfpBannerAdAdapter.getAdapterListener installs it when no listener is set, so events are dropped
 * quietly.
 */
package com.naver.gfpsdk.provider

import android.view.View
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError

/**
 * A concrete class, so it must override every callback; adding one to the interface requires
 * another empty body here.
 */
class NoOpBannerAdapterListener : BannerAdapterListener {
    override fun onAdClicked(adapter: GfpBannerAdAdapter) {}

    override fun onAdImpression(adapter: GfpBannerAdAdapter) {}

    override fun onAdLoaded(adapter: GfpBannerAdAdapter, adView: View, size: GfpBannerAdSize?) {}

    override fun onAdMetaChanged(adapter: GfpBannerAdAdapter, metaInfo: Map<String, String>) {}

    override fun onAdMuted(adapter: GfpBannerAdAdapter) {}

    override fun onAdSizeChanged(adapter: GfpBannerAdAdapter, size: GfpBannerAdSize?) {}

    override fun onLoadError(adapter: GfpBannerAdAdapter, error: GfpError) {}

    override fun onStartError(adapter: GfpBannerAdAdapter, error: GfpError) {}
}
