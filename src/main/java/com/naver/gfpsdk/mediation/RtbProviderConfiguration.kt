/*
 * Base for RTB providers: each subclass collects signals, and checkAdapters reports whether any
 * given adapter class is one of this configuration's seven adapter classes.
 */
package com.naver.gfpsdk.mediation

import android.content.Context

abstract class RtbProviderConfiguration : ProviderConfiguration() {
    /** Collect signal data. */
    abstract fun collectSignals(
        context: Context,
        signalListener: SignalListener
    )

    /**
     * An empty set gives false, and any() stops at the first class that equals one of the seven.
     */
    internal fun checkAdapters(adapterClasses: Set<Class<out GfpAdAdapter>>): Boolean {
        return adapterClasses.any {
            when (it) {
                bannerAdAdapter, videoAdAdapter, nativeAdAdapter, nativeSimpleAdAdapter,
                combinedAdAdapter, rewardedAdAdapter, interstitialAdAdapter -> true
                else -> false
            }
        }
    }
}
