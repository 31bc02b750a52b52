package web.bridge

import adcore.AdCoreInput
import android.webkit.WebResourceRequest
import android.webkit.WebView
import tv.melsadex.sdk.core.AdCore
import webclient.BaseWebViewClient

/**
 * Hands every URL the [WebView] wants to load to the ad core and never lets the WebView navigate itself.
 */
class AdWebViewClient(
    val adCore: AdCoreInput
) : BaseWebViewClient() {

    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        // A null request becomes the string "null", and that string is still passed to the ad
        // core.
        val url = request?.url.toString()

        (adCore as AdCore).b(url)

        // Returning true cancels the WebView's own load, so the ad core alone decides what happens
        // with the URL.
        return true
    }

    /**
     * Older platforms call this deprecated overload; a null URL is dropped, but loading is still
     * cancelled.
     */
    @Suppress("OverridingDeprecatedMember", "kotlin:S1133")
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        url?.let { (adCore as AdCore).b(it) }

        return true
    }
}
