package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent

/**
 * Declares no members of its own; it only narrows QandaWebViewEvent for this screen.
 */
interface PremiumStatusWebViewInterfaceEvent : QandaWebViewEvent
