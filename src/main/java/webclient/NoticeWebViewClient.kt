package webclient

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView

/** Web view client of notice pages: a link clicked in the page goes to [contentClicked] instead of loading. */
class NoticeWebViewClient(
    context: Context,
    private val contentClicked: (String) -> Unit,
) : QandaWebViewClient(context) {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        contentClicked(request.url.toString())
        return true
    }
}
