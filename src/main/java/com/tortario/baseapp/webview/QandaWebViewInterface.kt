/*
 * Bridges JavaScript in a BaseWebView to native code: pages call postMessage with a JSON
 * WebViewMessage, and handleAction dispatches on its action to analytics logging, back navigation
 * or a toast. Unknown or missing actions do nothing. Subclasses may override handleAction,
 * showToast and goBack to add or change behaviour.
 */
package com.tortario.baseapp.webview

import android.webkit.JavascriptInterface
import androidx.navigation.findNavController
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.logAdjustEvent
import com.tortario.baseapp.logFirebaseEvent
import core.app.base.util.ActivityUtils
import core.app.base.view.web.BaseWebView
import core.app.domain.model.webview.AdjustEventLog
import core.app.domain.model.webview.WebViewFirebaseLog
import core.app.domain.model.webview.WebViewMessage
import core.app.domain.model.webview.WebViewToastMsg
import timber.log.Timber

abstract class QandaWebViewInterface(
    private val webView: BaseWebView
) {
    private val context by lazy {
        webView.context
    }

    /**
     * Assumes the web view lives in a BaseActivityV3; the cast runs on first use and throws if the
     * context is anything else.
     */
    private val activityContext by lazy {
        context as BaseActivityV3
    }

    /**
     * Entry point exposed to page scripts. The first parse only feeds the debug log, and the
     * second drives dispatch. Malformed JSON and any exception raised while handling the action
     * are caught and logged, so nothing propagates back to the page.
     */
    @JavascriptInterface
    fun postMessage(json: String) {
        try {
            GsonBuilder().setPrettyPrinting().create()
                .fromJson(json, WebViewMessage::class.java).also {
                    Timber.d("postMessage: $it")
                }

            Gson().fromJson(json, WebViewMessage::class.java).also { message ->
                handleAction(message)
            }
        } catch (t: Exception) {
            Timber.d(t)
        }
    }

    open fun handleAction(message: WebViewMessage?) {
        when (message?.action) {
            "adjustEventLog" -> {
                Gson().fromJson(message?.payload, AdjustEventLog::class.java).also { logData ->
                    logAdjustEvent(logData.name, logData.params, null)
                }
            }
            "firebaseEventLog" -> {
                Gson().fromJson(message?.payload, WebViewFirebaseLog::class.java).also { logData ->
                    logData.eventLogParameters.keySet().map { key ->
                        logData.eventLogParameters[key].let { element: JsonElement ->
                            key to if (element is JsonArray) {
                                element.toString()
                            } else {
                                element.asString
                            }
                        }
                    }.also {
                        logFirebaseEvent(context, logData.eventName, *it.toTypedArray())
                    }
                }
            }

            "goBack" -> {
                goBack()
            }

            "toast" -> {
                showToast(Gson().fromJson(message?.payload, WebViewToastMsg::class.java))
            }

            else -> {

            }
        }
    }

    open fun showToast(webViewToastMsg: WebViewToastMsg) {
        ActivityUtils.toast(context, webViewToastMsg.message)
    }

    open fun goBack() {
        // JavaScript interface calls arrive off the main thread, so navigation is posted to the UI
        // thread.
        activityContext.runOnUiThread {
            webView.findNavController().navigateUp()
        }
    }
}
