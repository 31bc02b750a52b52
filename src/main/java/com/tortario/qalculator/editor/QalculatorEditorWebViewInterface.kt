/*
 * Turns named messages from the editor page into QalculatorEditorWebViewEvent calls, after the
 * base interface has handled each message.
 */
package com.tortario.qalculator.editor

import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.domain.common.model.webview.WebViewCompletion
import com.tortario.qanda.domain.common.model.webview.WebViewData
import kotlinx.serialization.json.decodeFromJsonElement

open class QalculatorEditorWebViewInterface(
    event: QalculatorEditorView,
    webView: QandaWebView
) : QandaWebViewInterface(webView, event) {
    /**
     * The same view that is passed to the base class, typed so its editor methods can be called.
     */
    val event: QalculatorEditorWebViewEvent = event

    final override fun handleMessage(data: WebViewData?) {
        super.handleMessage(data)

        // "error" decodes its parameters as a String and "completion" as WebViewCompletion; both
        // throw IllegalStateException when parameters are null. Null data and other names do
        // nothing here.
        when(data?.name) {
            "error" -> event.error(getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
            "ready" -> event.onEditorReady()
            "completion" -> event.onCompletion(getDefaultJson().decodeFromJsonElement<WebViewCompletion>(checkNotNull(data?.parameters)).text)
            else -> Unit
        }
    }

}
