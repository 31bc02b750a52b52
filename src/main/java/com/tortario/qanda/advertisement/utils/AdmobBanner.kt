/*
 * Wraps an AdMob AdView so that each lifecycle hook forwards straight to the view's destroy, pause
 * or resume.
 */
package com.tortario.qanda.advertisement.utils

import com.google.android.gms.ads.AdView

class AdmobBanner(private val adView: AdView) : AdBannerListener {
    override fun destroy() {
        adView.destroy()
    }

    override fun pause() {
        adView.pause()
    }

    override fun resume() {
        adView.resume()
    }
}
