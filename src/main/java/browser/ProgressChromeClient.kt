package browser

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import tv.melsadex.sdk.utils.browser.BrowserActivity

class ProgressChromeClient(private val activity: BrowserActivity) : WebChromeClient()
{
    override fun onProgressChanged(view: WebView, progress: Int)
    {
        val url = view.url
        if (url != null)
        {
            val urlSpan = SpannableString(url)
            val httpsString = "https"
            val httpsSubStr = url.substring(0, 5)
            if (httpsSubStr == httpsString)
            {
                urlSpan.setSpan(ForegroundColorSpan(Color.parseColor("#006900")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                urlSpan.setSpan(ForegroundColorSpan(Color.parseColor("#aaaaaa")), 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                activity.m?.visibility = View.VISIBLE
            }
            else
            {
                val httpString = "http"
                val httpSubStr = url.substring(0, 4)
                if (httpSubStr == httpString)
                {
                    urlSpan.setSpan(ForegroundColorSpan(Color.parseColor("#aaaaaa")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            activity.l!!.text = urlSpan
        }
        // Below 100 a fixed loading string is shown; at 100 the page title replaces it.
        if (progress < 100)
        {
            // R.string.melsadex_loading
            val title = activity.getString(2132019750)
            BrowserActivity.y1(activity, title)
        }
        else
        {
            val title = view.title!!
            BrowserActivity.y1(activity, title)
        }
    }
}
