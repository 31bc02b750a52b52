/*
 * Routes messages from the coin and membership web page to a CoinMembershipWebViewEvent.
 * handleMessage switches on the message name, decodes the parameters with the default Json into
 * the model the matching callback takes, and calls it. The callbacks are delegated to the event
 * object, which also serves as the base class's event. Names not handled here go to the base
 * handler.
 */
package com.tortario.qanda.shop.web

import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.domain.common.model.webview.WebViewCoinChangeMembership
import com.tortario.qanda.domain.common.model.webview.WebViewCoinMembershipChange
import com.tortario.qanda.domain.common.model.webview.WebViewCoinShow
import com.tortario.qanda.domain.common.model.webview.WebViewCoinSubmit
import com.tortario.qanda.domain.common.model.webview.WebViewData
import kotlinx.serialization.json.decodeFromJsonElement

open class CoinMembershipWebViewInterface constructor(
    webView: QandaWebView,
    private val event: CoinMembershipWebViewEvent
) : QandaWebViewInterface(
    webView = webView,
    qandaWebViewEvent = event
), CoinMembershipWebViewEvent by event {

    /**
     * A null message has no name and falls to the base handler. Missing parameters throw
     * IllegalStateException from checkNotNull, and a payload that doesn't fit the model fails in
     * decoding.
     */
    override fun handleMessage(data: WebViewData?) {
        when (data?.name) {
            "coinStatus" -> {
                onCoinStatus()
            }
            "onShow" -> {
                onShow(
                    getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters))
                )
            }
            "purchaseCoinProduct", "onSubmit" -> {
                submitCoinPurchase(
                    getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters))
                )
            }
            "startChangeMembership" -> {
                startChangeMembership(
                    getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters))
                )
            }
            "onChangeMembershipSubmit" -> {
                onChangeMembershipSubmit(
                    getDefaultJson().decodeFromJsonElement(checkNotNull(data?.parameters))
                )
            }
            else -> {
                super.handleMessage(data)
            }
        }
    }
}
