/*
 * Relays messages from the promotion web page to the activity on the UI thread, letting the base
 * interface handle each one first, then purchasing or closing by message name.
 */
package com.tortario.premium.promotion

import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.domain.common.model.webview.WebViewData
import kotlinx.serialization.json.decodeFromJsonElement

class PremiumPromotionWebViewInterface(
    private val activity: PremiumPromotionActivity,
    webView: QandaWebView
) : QandaWebViewInterface(webView, activity) {

    override fun handleMessage(data: WebViewData?) {
        activity.runOnUiThread { handleWebViewData(data) }
    }

    private fun handleWebViewData(data: WebViewData?) {
        // Messages arriving once the activity is finishing are dropped entirely, base handling
        // included.
        if (activity.isFinishing) return
        super.handleMessage(data)

        // Other names are ignored; a purchase message without parameters throws in checkNotNull.
        when (data?.name) {
            "purchasePremiumPromotion" -> activity.purchasePremiumPromotion(
                defaultJson.decodeFromJsonElement<PurchasePremiumPromotionWebData>(checkNotNull(data.parameters))
            )

            "closeWebview" -> activity.finish()
        }
    }
}
