/*
 * Listener for native simple adapters whose every callback does nothing.
 * GfpNativeSimpleAdAdapter.getAdapterListener installs it whenever its own listener is null, so
 * callbacks that arrive after destroy are silently dropped.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpError

/**
 * @suppress
 */
class NoOpNativeSimpleAdapterListener : NativeSimpleAdapterListener {
    override fun onAdLoaded(
        adapter: GfpNativeSimpleAdAdapter,
        nativeSimpleApi: NativeSimpleApi
    ) {
    }

    override fun onLoadError(adapter: GfpNativeSimpleAdAdapter, error: GfpError) {
    }

    override fun onStartError(adapter: GfpNativeSimpleAdAdapter, error: GfpError) {
    }

    override fun onAdImpression(adapter: GfpNativeSimpleAdAdapter) {
    }

    override fun onAdClicked(adapter: GfpNativeSimpleAdAdapter) {
    }

    override fun onAdMuted(adapter: GfpNativeSimpleAdAdapter) {
    }
}
