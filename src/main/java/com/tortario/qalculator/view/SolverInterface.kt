/*
 * Lets page JavaScript make four feedback calls, forwarding each one to solverListener. A call
 * does nothing when no listener is set.
 */
package com.tortario.qalculator.view

import android.webkit.JavascriptInterface

class SolverInterface : WebViewInterface() {

    var solverListener: SolverListener? = null

    set(value) {
        listener = value
        field = value
    }

    @JavascriptInterface fun feedback_positive() {
        solverListener?.feedback_positive()
    }

    @JavascriptInterface fun feedback_negative() {
        solverListener?.feedback_negative()
    }

    @JavascriptInterface fun feedback_negative_popup() {
        solverListener?.feedback_negative_popup()
    }

    @JavascriptInterface fun feedback_negative_complete() {
        solverListener?.feedback_negative_complete()
    }
}
