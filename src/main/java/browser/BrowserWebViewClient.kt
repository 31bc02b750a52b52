/*
 * WebView client for BrowserActivity that keeps web navigation inside the view and hands other
 * schemes to external apps. Request-based navigation goes through UrlUtils.openUrl with an
 * anonymous UrlOpener: http and file URLs load in the same view, and deep links start another app.
 * When the render process dies and shouldFinish agrees, activity.j is cleared and the activity
 * finishes.
 */
package browser

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import tv.melsadex.sdk.utils.browser.BrowserActivity
import webview.DismissClickListener

internal class BrowserWebViewClient constructor(private val activity: BrowserActivity) : DismissClickListener()
{
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean
    {
        val gone = super.onRenderProcessGone(view, detail)
        if (shouldFinish(view, detail, activity.j))
        {
            activity.j = null
            activity.finish()
        }
        return gone
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
    {
        // The String overload loads every URL in place, with no routing to other apps.
        view.loadUrl(url)
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean
    {
        // A request without a URL falls back to the default handling.
        if (request.url == null)
        {
            return super.shouldOverrideUrlLoading(view, request)
        }

        UrlUtils.openUrl(request.url.toString(), object : UrlOpener
        {
            override fun openInBrowser(url: String)
            {
                view.loadUrl(url)
            }

            override fun openDeepLink(url: String)
            {
                val appOpened = UrlUtils.openDeepLink(activity.applicationContext, url)
                if (appOpened)
                {
                    // The activity closes only when another app actually opened; on failure the
                    // user stays on the current page.
                    activity.finish()
                }
            }
        })

        return true
    }
}
