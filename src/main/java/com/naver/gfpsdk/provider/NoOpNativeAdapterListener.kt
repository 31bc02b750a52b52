/*
 * Supplies a NativeAdapterListener whose five callbacks all do nothing, used by
 * GfpNativeAdAdapter.getAdapterListener when no listener is set.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpError

class NoOpNativeAdapterListener : NativeAdapterListener {
    override fun onAdLoaded(adapter: GfpNativeAdAdapter, nativeApi: NativeNormalApi) = Unit
    override fun onStartError(adapter: GfpNativeAdAdapter, adError: GfpError) = Unit
    override fun onLoadError(adapter: GfpNativeAdAdapter, adError: GfpError) = Unit
    override fun onAdImpression(adapter: GfpNativeAdAdapter) = Unit
    override fun onAdClicked(adapter: GfpNativeAdAdapter) = Unit
}
