/*
 * JavaScript bridge whose methods the solver page calls; each method forwards its arguments to
 * listener2 and does nothing while listener2 is null.
 */
package com.tortario.qalculator.presentation.view.solver

import android.webkit.JavascriptInterface
import com.tortario.qanda.baseapp.ui.webview.editorWebView.WebViewInterface

class SolverInterface : WebViewInterface() {
    /**
     * Set together with the inherited listener by SolverRenderView.setOnWebViewListener.
     */
    var listener2: SolverListener? = null

    @JavascriptInterface
    fun openVideoContentMore(_id: String) {
        listener2?.onVideoContentMore(_id)
    }

    @JavascriptInterface
    fun openVideoContent(_id: String) {
        listener2?.onVideoContent(_id)
    }

    @JavascriptInterface
    fun openConceptBookContentMore(_id: String) {
        listener2?.onConceptBookContentMore(_id)
    }

    @JavascriptInterface
    fun openConceptBookContent(_id: String) {
        listener2?.onConceptBookContent(_id)
    }

    @JavascriptInterface
    fun openFeedback(feedback: Boolean) {
        listener2?.onFeedbackRequested(feedback)
    }

    @JavascriptInterface
    fun cancelWebView() {
        listener2?.onCancelWebView()
    }

    @JavascriptInterface
    fun loading() {
        listener2?.onLoading()
    }

}
