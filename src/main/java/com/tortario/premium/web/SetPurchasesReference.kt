/*
 * Callable wrapper that hands a purchase list straight to the given manager's setPurchases.
 */
package com.tortario.premium.web

import com.android.billingclient.api.Purchase
import com.tortario.qanda.baseapp.util.payment.QandaPremiumManager

internal class SetPurchasesReference(
    val manager: QandaPremiumManager,
) {
    operator fun invoke(purchases: List<Purchase>) {
        manager.setPurchases(purchases)
    }
}
