/*
 * Decides how the activity handles a back press from the string result of a WebView script
 * evaluation. The value arrives JSON-encoded, so the cases match quoted strings. "GO_BACK" pops
 * WebView history when possible, "PREVENT_BACK" drops the press, and any other value pops history
 * unless the page URL has is_root=true. Nothing happens once the activity is destroyed.
 */
package com.tortario.qanda.academy.mathcoach.ui

import android.net.Uri
import android.webkit.ValueCallback

class ActivityBackValueCallback(private val activity: MathCoachWebViewActivity) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        if (!activity.isDestroyed) {
            when (value) {
                "\"GO_BACK\"" -> {
                    if (activity.binding.webView.canGoBack()) {
                        activity.binding.webView.goBack()
                    } else {
                        // Disabling onBackCallback first keeps the following onBackPressed from
                        // being handled by that same callback again.
                        activity.onBackCallback.isEnabled = false
                        activity.onBackPressed()
                    }
                }
                "\"PREVENT_BACK\"" -> {
                    // NOTE: Do Nothing
                }
                else -> {
                    if (!Uri.parse(activity.binding.webView.getUrl() ?: "").getBooleanQueryParameter(
                            "is_root",
                            false
                        ) && activity.binding.webView.canGoBack()
                    ) {
                        activity.binding.webView.goBack()
                    } else {
                        activity.onBackCallback.isEnabled = false
                        activity.onBackPressed()
                    }
                }
            }
        }
    }
}
