package com.tortario.terms

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tortario.login.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import org.json.JSONObject

internal class NiceCheckPlusActivity : BaseActivity() {

    override val isContactActivity = true

    private lateinit var webView: WebView

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.term_nice_title)
        setContentView(R.layout.activity_nice_check_plus)

        // The layout must contain web_view, and CheckPlusCallback looks the WebView up again by
        // this same id.
        webView = findViewById<WebView>(R.id.web_view)!!
        with(webView) {
            // The page must call the bridge by this exact name, and the object is reachable from
            // any page the WebView loads, which is why onResult checks the current origin.
            addJavascriptInterface(CheckPlusCallback(this@NiceCheckPlusActivity), "CheckPlusCallback")
            with(settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                loadsImagesAutomatically = true
                builtInZoomControls = true
                setSupportZoom(true)
                setSupportMultipleWindows(false)
                loadWithOverviewMode = true
                useWideViewPort = true
                saveFormData = false
            }
            webViewClient = CheckPlusWebViewClient()
            webChromeClient = CheckPlusWebChromeClient()
        }

        // A fresh start loads the entry page, while after recreation restoreState brings back the
        // saved history instead of reloading.
        if (savedInstanceState == null) {
            webView.loadUrl(NICE_CHECK_PLUS_URL)
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView history into the same bundle that onCreate hands to restoreState.
        webView.saveState(outState)
    }

    /**
     * Receives the verification result from page JavaScript and turns it into the activity result.
     */
    class CheckPlusCallback(private val activity: Activity) {

        @JavascriptInterface
        fun onResult(result: String) {
            // JavascriptInterface methods run on a WebView background thread, and JSONObject or
            // getString throw if the text is not JSON or lacks either key, so no result is set in
            // that case.
            val resultJson = JSONObject(result)
            val intent = Intent().apply {
                putExtra("name", resultJson.getString("name"))
                putExtra("phone_number", resultJson.getString("phone_number"))
            }
            // Reading WebView.url and finishing the activity must happen on the main thread, so
            // the origin check and result are done here.
            activity.runOnUiThread {
                val currentUrl = activity.findViewById<WebView>(R.id.web_view)?.url
                // An ignored call leaves the activity open with no result set.
                if (!isCheckPlusOrigin(currentUrl)) {
                    Log.w("CheckPlusCallback", "onResult ignored for $currentUrl")
                    return@runOnUiThread
                }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }

        private fun isCheckPlusOrigin(url: String?): Boolean {
            val uri = url?.let { Uri.parse(it) } ?: return false
            val expected = Uri.parse(NICE_CHECK_PLUS_URL)
            return uri.scheme == expected.scheme &&
                uri.host == expected.host &&
                uri.port == expected.port
        }
    }

    class CheckPlusWebViewClient : WebViewClient() {

        /**
         * Returning true stops the WebView from loading the URL itself; false lets it load
         * normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.d("CheckPlusWebViewClient", "shouldOverrideUrlLoading $url")

            val context = view.context

            return when {
                url.startsWith("intent://") -> {
                    val intent = kotlin.runCatching {
                        // If the URI cannot be parsed, false lets the WebView try to load it as an
                        // ordinary URL.
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    }.getOrNull() ?: return false

                    // Only let the page open browsable activities, not arbitrary components
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null

                    try {
                        // Only ActivityNotFoundException triggers the store fallback; other
                        // exceptions from startActivity are not caught here.
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // Target app is not installed, so open its store page instead
                        val packageName = intent.`package` ?: ""
                        // The package comes from the intent URI's package attribute; without it
                        // nothing opens, yet the link is still consumed.
                        if (packageName.isNotBlank()) {
                            kotlin.runCatching {
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=$packageName")
                                    )
                                )
                            }
                        }
                    }

                    true
                }

                url.startsWith("https://play.google.com/store/apps/details?id=")
                    || url.startsWith("market://details?id=") -> {

                    val packageName = Uri.parse(url).getQueryParameter("id") ?: ""
                    if (packageName.isNotBlank()) {
                        kotlin.runCatching {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$packageName")
                                )
                            )
                        }
                    }

                    true
                }

                else -> false
            }
        }
    }

    class CheckPlusWebChromeClient : WebChromeClient() {

        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?,
        ): Boolean {
            // Handing back the existing view makes a requested new window load in the current
            // WebView; returning true reports that a window was supplied, and a null message is
            // skipped.
            val transport = resultMsg?.obj as? WebView.WebViewTransport
            transport?.webView = view
            resultMsg?.sendToTarget()
            return true
        }
    }

    companion object {
        /**
         * Besides being the start page, its scheme, host and port define the only origin from
         * which onResult is accepted.
         */
        private const val NICE_CHECK_PLUS_URL = "https://api-gateway.tutorapp.example/check_plus/main/"
    }
}
