/*
 * Each get call builds a new AdmobLoaderImpl from five ep.a_2 values, each obtained by calling
 * op.a_2.a with null.
 */
package com.tortario.qanda.advertisement.mediation.ui.admob;

import gq.a_2;

public final class AdmobLoaderImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    ep.a_2 nativeAdView = op.a_2.a(null);
    ep.a_2 bannerAdView = op.a_2.a(null);
    ep.a_2 interstitialAdView = op.a_2.a(null);
    ep.a_2 rewardAdView = op.a_2.a(null);
    ep.a_2 adLogger = op.a_2.a(null);
    // The argument order must match the AdmobLoaderImpl constructor; the factory keeps no fields,
    // so every get returns a fresh loader.
    return new AdmobLoaderImpl(nativeAdView, bannerAdView, interstitialAdView, rewardAdView, adLogger);
  }
}
