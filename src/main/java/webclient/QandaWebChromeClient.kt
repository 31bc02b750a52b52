package webclient

import android.webkit.WebChromeClient
import android.webkit.WebView

/** Chrome client that hands the page's loading progress to the listener set last (none: ignored). */
class QandaWebChromeClient : WebChromeClient() {
    private var progressListener: WebViewProgressListener? = null

    fun setProgressListener(listener: WebViewProgressListener?) {
        progressListener = listener
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressListener?.onProgressChanged(newProgress)
    }
}
