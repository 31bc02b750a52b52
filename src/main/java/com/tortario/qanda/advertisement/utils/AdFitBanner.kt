/*
 * Wraps an AdFit native ad binder: destroy unbinds it, while pause and resume do nothing.
 */
package com.tortario.qanda.advertisement.utils

import com.kakao.adfit.ads.na.AdFitNativeAdBinder

class AdFitBanner(private val binder: AdFitNativeAdBinder) : AdBannerListener {

    override fun destroy() {
        binder.unbind()
    }

    override fun pause() {}

    override fun resume() {}
}
