// Stand-in for the Melsadex SDK's web view client base (not served by Maven) that its in-app browser's client
// (browser/BrowserWebViewClient) extends: a web view whose renderer is gone is handled, and the browser ends when it
// was its own web view.
package webview

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient

open class DismissClickListener : WebViewClient() {
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean = true

    fun shouldFinish(view: WebView, detail: RenderProcessGoneDetail, webView: WebView?): Boolean = view === webView
}
