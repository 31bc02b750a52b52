/*
 * Callbacks the editor page raises, added to those of the general web view listener.
 */
package com.tortario.qanda.baseapp.ui.webview.editorWebView

interface OnEditorWebViewListener :OnWebViewListener{
    fun onContentUpdated(content:String)

    fun onCompletion(latexStrings:String)

    fun error(errorMessage:String)
}
