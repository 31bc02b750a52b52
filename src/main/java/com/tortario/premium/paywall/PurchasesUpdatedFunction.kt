/*
 * Takes an updated purchase list and hands it to the premium manager through setPurchases.
 */
package com.tortario.premium.paywall

import com.android.billingclient.api.Purchase
import com.tortario.qanda.baseapp.util.payment.QandaPremiumManager

private class PurchasesUpdatedFunction(private val manager: QandaPremiumManager) : (List<Purchase>) -> Unit {
    override fun invoke(purchases: List<Purchase>) {
        manager.setPurchases(purchases)
    }
}
