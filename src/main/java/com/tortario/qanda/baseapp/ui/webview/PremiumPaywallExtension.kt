/*
 * Reports a paywall purchase result to the loaded page through its session storage.
 */
package com.tortario.qanda.baseapp.ui.webview

import android.webkit.WebView

fun WebView.sendPaymentResult(result: Int) {
    // 0: failed, 1: succeeded, 2: cancelled
    val statusCode = when (result) {
        // Any value other than 0 or 1 is reported as cancelled.
        0 -> "failed"
        1 -> "succeeded"
        else -> "cancelled"
    }
    // Stores JSON such as {"result":"succeeded"} under paywall_payment_result; no result callback
    // is needed.
    evaluateJavascript(
        """window.sessionStorage.setItem('paywall_payment_result', JSON.stringify({result: "${statusCode}"}))""",
        null
    )
}
