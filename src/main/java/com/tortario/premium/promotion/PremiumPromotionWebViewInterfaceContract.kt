package com.tortario.premium.promotion

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent

/**
 * The page's purchase message (PremiumPromotionWebViewInterface) calls purchasePremiumPromotion.
 */
interface PremiumPromotionWebViewInterfaceContract : QandaWebViewEvent {
    fun purchasePremiumPromotion(data: PurchasePremiumPromotionWebData)
}
