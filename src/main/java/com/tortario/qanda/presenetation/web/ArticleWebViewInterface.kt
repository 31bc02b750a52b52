/*
 * Bridge object exposed to page JavaScript. Each annotated method forwards to the current listener
 * and does nothing while no listener is set.
 */
package com.tortario.qanda.presenetation.web

import android.webkit.JavascriptInterface

class ArticleWebViewInterface{
    var listener : ArticleWebViewFeedbackListener?= null

    /**
     * WebView calls these methods on a background thread, not the main thread.
     */
    @JavascriptInterface
    fun feedback_positive() {
        listener?.feedback_positive()
    }
    @JavascriptInterface
    fun feedback_negative() {
        listener?.feedback_negative()
    }
    @JavascriptInterface
    fun feedback_negative_popup() {
        listener?.feedback_negative_popup()
    }
    @JavascriptInterface
    fun feedback_negative_complete(){
        listener?.feedback_negative_complete()
    }
}
