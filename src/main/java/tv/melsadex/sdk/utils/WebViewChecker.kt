package tv.melsadex.sdk.utils

import android.content.Context

import androidx.webkit.WebViewCompat

import tv.melsadex.sdk.utils.logger.MelsadexLog

internal object WebViewChecker {

    /**
     * Returns whether a WebView implementation is available on this device.
     *
     * @param context the application context
     * @return `true` if a WebView package is installed, `false` otherwise
     */
    fun isWebViewAvailable(context: Context): Boolean {
        val packageInfo = WebViewCompat.getCurrentWebViewPackage(context)
        // A missing WebView package is only logged, never thrown; callers get false and decide.
        if (packageInfo == null) {
            MelsadexLog.e(TAG, "WebView is not available on this device: no WebView package installed")
        }
        return packageInfo != null
    }

    private const val TAG = "WebViewChecker"
}
