/*
 * AdMob manager for native ads that also exposes an optional rendered View.
 */
package com.tortario.qanda.advertisement.utils.admob

import android.view.View
import com.google.android.gms.ads.nativead.NativeAd

interface NativeAdManager: BaseAdMobManager<NativeAd> {
    val adView: View?
}
