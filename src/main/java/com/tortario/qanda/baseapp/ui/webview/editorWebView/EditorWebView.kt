/*
 * Sets up a WebView used as an editor page. intiWebView turns off content debugging and click and
 * long-click handling, uses a hardware layer and a plain WebViewClient, and exposes an
 * EditorWebViewInterface to page script as "QalculatorInterface". Calls from the page come back
 * through that interface to the listener installed by setOnEditorJsListener, while setAlertMessage
 * sends text into the page.
 */
package com.tortario.qanda.baseapp.ui.webview.editorWebView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import org.json.JSONObject

class EditorWebView(context: Context, attrs: AttributeSet?) : QandaWebView(context, attrs, 0, 0) {

    // JavaScriptInterface
    lateinit var webViewInterface: EditorWebViewInterface

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun intiWebView() {
        setWebContentsDebuggingEnabled(false)

        isClickable = false

        isLongClickable = false

        // hardware accelerated
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webViewClient = WebViewClient()
        webViewInterface = EditorWebViewInterface()

        addJavascriptInterface(webViewInterface, "QalculatorInterface")
    }

    /**
     * A null message is sent as the text "null", because toString on a null String? returns that
     * word.
     */
    fun setAlertMessage(message: String?) {
        // Quote the message as a JavaScript string literal so it cannot break out of the call
        runJavascript("recognize_failed(${JSONObject.quote(message.toString())})")
    }

    /**
     * intiWebView must have run first, since reading the lateinit webViewInterface before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    fun setOnEditorJsListener(listener: OnEditorWebViewListener) {
        webViewInterface.webViewListener = listener
        // The same object is stored as both the base listener and the editor listener, so both
        // kinds of callback reach one receiver.
        webViewInterface.listener = listener
    }

    fun setUrl(url: String) {
        loadUrl(url)
    }
}
