/*
 * Routes web view actions for the coin info sheet: closeBottomSheetDialog dismisses the fragment,
 * and every other action, or null data, falls through to the base handler.
 */
package com.tortario.premium.completed.pages

import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.domain.common.model.webview.WebViewData

class CoinInfoWebViewInterface(private val fragment: QandaPremiumOnBoardingCoinInfoDialogFragment, webview: QandaWebView) : QandaWebViewInterface(webview) {

    override fun handleAction(data: WebViewData?) {
        when (data?.action) {
            "closeBottomSheetDialog" -> fragment.dismiss()
            else -> super.handleAction(data)
        }
    }
}
