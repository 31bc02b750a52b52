/*
 * Shows a web page whose address comes from an intent string extra, exposing a JavaScript bridge
 * named "QandaWebView" to it. On create, the activity first refreshes the auth token when a user
 * is logged in, and only then sets up the WebView, so the load uses the current access token. The
 * bridge's sendSms opens an SMS composer. Its sendKakao builds a message request from string
 * resources, an image URL and the page URL, then sends it with a callback that logs the result and
 * toasts any error.
 */
package com.tortario.qanda.presenetation.pairing

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import auth.AuthTokenManager
import bridge.QandaWebViewInterface
import com.tortario.domain.entity.webview.WebViewSendPairingKakao
import com.tortario.domain.entity.webview.WebViewSendPairingSms
import com.tortario.qanda.R
import cq.a_2
import cq.b_2
import cq.c_2
import cq.d_2
import databinding.ActivityQandaPairingWebBinding
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.imageUrlOf
import util.showToast
import util.stringExtra
import webview.QandaWebViewClient
import webview.loadUrlWithToken

class QandaPairingWebActivity : Hilt_QandaPairingWebActivity() {

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    /**
     * Inflated on first use in onCreate; NONE skips locking because every access here runs on the
     * main thread.
     */
    private val binding: ActivityQandaPairingWebBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityQandaPairingWebBinding.inflate(layoutInflater)
    }

    /**
     * Null when the intent lacks the extra, in which case nothing is ever loaded.
     */
    private val url: String? by stringExtra()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Scoped to the activity lifecycle, so the refresh and load are cancelled if the activity
        // is destroyed first.
        lifecycleScope.launch {
            // The result is discarded: if the refresh or setup throws, the exception is swallowed
            // and the WebView stays blank.
            runCatching {
                // Refresh the token off the main thread before the page is loaded
                if (authTokenManager.isLoggedIn()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(enableRetryPolicy = true)
                    }
                }
                // Runs back on the main thread after the IO refresh returns, so the WebView is
                // touched on the UI thread and reads the refreshed token.
                url?.let { setUpWebView(it) }
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun setUpWebView(url: String) {
        binding.webView.apply {
            webViewClient = QandaWebViewClient(this@QandaPairingWebActivity)
            addJavascriptInterface(
                PairingWebBridge(this@QandaPairingWebActivity, url, binding.webView),
                "QandaWebView"
            )
        }.let {
            loadUrlWithToken(
                it,
                url,
                authTokenManager.getAccessToken()
            )
        }
    }

    /**
     * The same page URL is passed to both f and g; sendKakao calls this twice, once for the
     * content and once for the button.
     */
    private fun buildPaymentInfo(url: String) = d_2.a()
        .f(url)
        .g(url)
        .e()

    /**
     * Receives calls from page JavaScript and uses the activity to start intents, read resources
     * and show toasts.
     */
    private class PairingWebBridge(
        private val activity: QandaPairingWebActivity,
        private val pageUrl: String,
        webView: QandaPairingWebView
    ) : QandaWebViewInterface(activity, webView) {

        override fun sendSms(webViewSendPairingSms: WebViewSendPairingSms) {
            // ACTION_VIEW with the SMS MIME type lets the system pick an SMS app.
            Intent(Intent.ACTION_VIEW).apply {
                putExtra("sms_body", webViewSendPairingSms)
                type = "vnd.android-dir/mms-sms"
                activity.startActivity(this)
            }
        }

        override fun sendKakao(webViewVideoDetail: WebViewSendPairingKakao) {
            val text = activity.getString(R.string.kakao_link_title)
            val feedId = activity.imageUrlOf("feb0bbd5-50e8-47a5-95cf-1e03f057bbbf")
            val buttonText = activity.getString(R.string.btn_pay_start)
            // The request combines the title, image and page-based info, with the two fixed
            // numbers, plus a button carrying the same page-based info.
            val sendMessageRequest = c_2.c(
                b_2.a(
                    text,
                    feedId,
                    activity.buildPaymentInfo(pageUrl)
                )
                    .i(
                        1237
                    )
                    .h(
                        927
                    )
                    .g()
            ).a(
                a_2(
                    buttonText,
                    activity.buildPaymentInfo(pageUrl)
                )
            ).b()

            aq.b_2
                .b()
                .g(
                    activity,
                    sendMessageRequest,
                    PairingResultCallback(activity)
                )
        }

        // On success it only logs the result; on failure it logs the error and shows a toast with
        // the error's b() text.
        private class PairingResultCallback(private val activity: QandaPairingWebActivity) :
            eq.a_2<aq.a_2>() {
            override fun g(result: aq.a_2) {
                re0.a_2.a(result.toString())
            }

            override fun e(errorResult: dq.c_2) {
                pq.a_2.e(errorResult.toString())
                activity.showToast(
                    errorResult.b()
                )
            }
        }
    }

    companion object
}
