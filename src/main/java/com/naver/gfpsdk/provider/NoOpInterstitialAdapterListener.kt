/*
 * Supplies an InterstitialAdapterListener whose six callbacks all do nothing, used by
 * GfpInterstitialAdAdapter.getAdapterListener when no listener is set.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpError

class NoOpInterstitialAdapterListener : InterstitialAdapterListener {
    override fun onAdLoaded(adapter: GfpInterstitialAdAdapter) = Unit
    override fun onAdStarted(adapter: GfpInterstitialAdAdapter) = Unit
    override fun onAdClosed(adapter: GfpInterstitialAdAdapter) = Unit
    override fun onAdClicked(adapter: GfpInterstitialAdAdapter) = Unit
    override fun onAdFailedToLoad(adapter: GfpInterstitialAdAdapter, adError: GfpError) = Unit
    override fun onAdFailedToShow(adapter: GfpInterstitialAdAdapter, adError: GfpError) = Unit
}
