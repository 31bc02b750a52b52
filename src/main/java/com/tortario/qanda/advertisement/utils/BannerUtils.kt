/*
 * Helpers to size and load AdMob banners. Compute the size first, then pass it to loadBanner.
 */
package com.tortario.qanda.advertisement.utils

import android.content.Context
import android.content.res.Resources
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.tortario.qanda.baseapp.util.getScreenWidth

object BannerUtils {
    /**
     * A width of 0 means full screen width. For example, 1080 px at density 2.75 gives 392.7,
     * which is truncated to 392 dp. The density comes from the system resources, not from this
     * context.
     */
    fun getAdaptiveBannerSize(context: Context, contentWidth: Float): AdSize {
        // Determine the screen width in pixels if contentWidth is 0
        val adContentWidth = if (contentWidth == 0f) {
            getScreenWidth(context).toFloat()
        } else {
            contentWidth
        }

        // Convert width pixels to dp
        val adWidthDp =
            (adContentWidth / Resources.getSystem().displayMetrics.density).toInt()

        // Get adaptive banner ad size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidthDp)
    }

    /**
     * The unit ID and size are set before loadAd, because the view needs both when the request is
     * made.
     */
    fun loadBanner(adSize: AdSize, adView: AdView, adUnitId: String) {
        adView.adUnitId = adUnitId
        adView.setAdSize(adSize)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }
}
