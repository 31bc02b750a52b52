/*
 * Handles messages from the page in the Qanda web view: the base class handles each message first,
 * then a "completeAcademyRegister" message has its parameters decoded into an AcademyRegistration
 * and passed to the registration event.
 */
package com.tortario.qanda.academy.registration

import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.domain.common.model.webview.AcademyRegistration
import com.tortario.qanda.domain.common.model.webview.WebViewData
import kotlinx.serialization.json.decodeFromJsonElement

open class AcademyRegistrationWebViewInterface(
    private val webViewEvent: AcademyRegistrationWebViewEvent,
    webView: QandaWebView
) : QandaWebViewInterface(webView, webViewEvent) {
    /**
     * Marked final so subclasses cannot change this dispatch. Message names other than the one
     * below get only the base handling.
     */
    final override fun handleMessage(data: WebViewData?) {
        super.handleMessage(data)
        when (data?.name) {
            "completeAcademyRegister" -> {
                // Missing parameters throw IllegalStateException, and a decoding failure also
                // propagates out of handleMessage.
                webViewEvent.registerCompleted(
                    defaultJson.decodeFromJsonElement<AcademyRegistration>(data?.parameters ?: throw IllegalStateException("Required value was null."))
                )
            }
        }
    }
}
