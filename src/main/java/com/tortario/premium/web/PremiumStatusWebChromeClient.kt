/*
 * Supplies a 10 by 10 bitmap as the default video poster and mirrors page load progress into the
 * activity's progress bar.
 */
package com.tortario.premium.web

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

class PremiumStatusWebChromeClient(private val activity: PremiumStatusActivity) : WebChromeClient() {

    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.binding.progressBar.run {
            // The bar is hidden only at exactly 100. Any other value, such as 40, keeps it visible
            // and animates it to that value.
            visibility = newProgress.takeIf { it != 100 }?.let { View.VISIBLE } ?: View.GONE
            setProgress(newProgress, true)
        }
    }
}
