package webpurchase

import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

/** A purchase that the original purchase page asks for: the store product and the page's auth token. */
data class WebViewInAppPurchase(val productId: String, val authToken: String)

/** Told when the purchase page asks for an in-app purchase. */
interface WebViewInAppPurchaseListener {
    fun openInAppPurchase(webViewInAppPurchase: WebViewInAppPurchase)
}

/**
 * The purchase page's script interface ("QandaWebView"): openInAppPurchase takes the page's JSON
 * ({"product_id": ..., "auth_token": ...}, a missing token being empty) and passes the purchase on.
 */
class PurchaseInfo(private val webView: WebView, private val listener: WebViewInAppPurchaseListener) {
    @JavascriptInterface
    fun openInAppPurchase(json: String) {
        val data = JSONObject(json)
        listener.openInAppPurchase(
            WebViewInAppPurchase(data.getString("product_id"), data.optString("auth_token"))
        )
    }
}
