/*
 * Delivers a result by kind: 0 sends an Int payment state to a BaseWebViewFragment's web view;
 * otherwise a String memo is set on ScrapNoteCreateCardActivity's view model and the card is
 * refreshed.
 */
package com.tortario.qanda.baseapp.ui.webview

import com.tortario.scrapnote.ui.activity.ScrapNoteCreateCardActivity

class WebViewFragmentResultListener(
    val target: Any,
    val kind: Int
) : h.a_2 {
    override fun a(value: Any?) {
        when (kind) {
            0 -> with(target as BaseWebViewFragment) {
                val state = value as Int
                webView.sendPaymentResult(state)
            }
            else -> with(target as ScrapNoteCreateCardActivity) {
                // A null memo leaves the card unchanged.
                val memo = value as String? ?: return
                createCardViewModel.memo = memo
                createCardViewModel.updateCard()
            }
        }
    }
}
