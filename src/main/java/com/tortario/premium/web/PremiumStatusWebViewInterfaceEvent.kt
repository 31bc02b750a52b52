package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent

/**
 * What the premium status page asks of its screen, besides QandaWebViewEvent's paywall event.
 */
interface PremiumStatusWebViewInterfaceEvent : QandaWebViewEvent {
    fun closeCurrentWebView(data: PremiumWebCloseCurrentWebView?)

    fun goBack()
}
