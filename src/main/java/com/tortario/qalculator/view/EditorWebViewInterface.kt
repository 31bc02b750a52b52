/*
 * Receives calls from the editor page's JavaScript and forwards each to the current
 * OnEditorWebViewListener, doing nothing while none is set.
 */
package com.tortario.qalculator.view

import android.util.Log
import android.webkit.JavascriptInterface

class EditorWebViewInterface : WebViewInterface() {

    var editorlistener : OnEditorWebViewListener? = null
        set(listener : OnEditorWebViewListener?) {
            super.setListener(listener)
            field = listener
        }

    /**
     * JavaScript interface methods run on a WebView background thread, so listeners that touch
     * views must switch to the UI thread.
     */
    @JavascriptInterface
    fun updateContent(content: String) {
        editorlistener?.updateContent(content)
    }

    @JavascriptInterface
    fun completion(latexStrings: String){
        Log.d("Editor", "interface completion()")
        editorlistener?.completion(latexStrings)
    }

    @JavascriptInterface
    fun error(errorMessage: String){
        editorlistener?.error(errorMessage)
    }
}
