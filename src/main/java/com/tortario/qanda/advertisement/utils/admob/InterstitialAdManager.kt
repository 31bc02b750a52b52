/*
 * Extends the AdMob manager contract for interstitials with a dismiss callback and a placement
 * setter.
 */
package com.tortario.qanda.advertisement.utils.admob

import com.google.android.gms.ads.interstitial.InterstitialAd

interface InterstitialAdManager: BaseAdMobManager<InterstitialAd> {
    fun setOnDismissListener(onDismiss: (() -> Unit)?)
    fun setPlacement(placement: String)
}
