/*
 * Receives calls from page JavaScript and passes each one to the optional editor listener. When no
 * listener is set, the calls do nothing beyond the logging in updateContent and completion.
 */
package com.tortario.qanda.baseapp.ui.webview.editorWebView

import android.webkit.JavascriptInterface
import ru.Logger

class EditorWebViewInterface : WebViewInterface() {

    var listener: OnEditorWebViewListener? = null

    @JavascriptInterface
    fun updateContent(content:String) {
        Logger.instance.log("updateContent $content")
        listener?.onContentUpdated(content)
    }

    @JavascriptInterface
    fun completion(latexStrings: String) {
        Logger.instance.log("interface completion()")
        listener?.onCompletion(latexStrings)
    }

    @JavascriptInterface
    fun error(errorMessage:String) {
        listener?.error(errorMessage)
    }
}
