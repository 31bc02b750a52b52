/*
 * Marks the banner manager as an AdMob manager whose ad is an AdView.
 */
package com.tortario.qanda.advertisement.utils.admob

import com.google.android.gms.ads.AdView

interface BannerAdManager: BaseAdMobManager<AdView>
