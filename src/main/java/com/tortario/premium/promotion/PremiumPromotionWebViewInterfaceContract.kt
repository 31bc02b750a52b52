package com.tortario.premium.promotion

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent

/**
 * Declares no members of its own beyond QandaWebViewEvent.
 */
interface PremiumPromotionWebViewInterfaceContract : QandaWebViewEvent {
}
