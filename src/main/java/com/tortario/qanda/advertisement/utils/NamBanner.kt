/*
 * Wraps an AdPopcorn SSP banner: destroy stops the ad, while pause and resume are no-ops.
 */
package com.tortario.qanda.advertisement.utils

import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd

class NamBanner(private val banner: AdPopcornSSPBannerAd) : AdBannerListener {
    override fun destroy() {
        banner.stopAd()
    }

    override fun pause() {}

    override fun resume() {}
}
