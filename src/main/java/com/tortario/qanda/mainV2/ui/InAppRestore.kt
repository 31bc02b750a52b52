/*
 * Re-sends owned purchases to the view model for confirmation while billing is connected, then
 * updates premium status. Subscriptions not yet acknowledged are acknowledged only after
 * confirmation succeeds. In-app items are consumed only after confirmation succeeds. Nothing runs
 * while disconnected.
 */
package com.tortario.qanda.mainV2.ui

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import logging.Logger

// Sends owned purchases to the server once billing is connected
class InAppRestore(private val activity: MainActivity) {
    /**
     * Does nothing when isConnected is false; each call with true queries both product types
     * again.
     */
    suspend fun restore(isConnected: Boolean) {
        if (isConnected) {
            val billing = activity.billy

            // Restore subscriptions
            val subsPurchased = billing.queryPurchases(BillingClient.SkuType.SUBS)
            // Skip ad-free and premium products
            subsPurchased.filter { p -> !p.products.any { s -> s.matches("adfree|premium".toRegex()) } }
                // Only purchased, not pending
                .filter { p -> p.purchaseState == Purchase.PurchaseState.PURCHASED }
                .forEach { p ->
                    if (p.isAcknowledged) {
                        // Acknowledged subscriptions are still confirmed, but the result is
                        // ignored because no acknowledgement step follows.
                        activity.mainViewModel.confirmSubscriptionProduct(p)
                    } else {
                        val isSuccess = activity.mainViewModel.confirmSubscriptionProduct(p)
                        if (isSuccess) {
                            val result = billing.acknowledgePurchase(p.purchaseToken)
                            Logger.log("subs restore $result")
                        }
                    }
                }

            // Restore in-app products
            val inAppPurchased = billing.queryPurchases(BillingClient.SkuType.INAPP)
            // Skip school exam products that are not coins
            inAppPurchased.filter { p -> !p.products.any { s -> !s.contains("coin") && s.contains("schoolexam") } }
                // Only purchased, not pending
                .filter { p -> p.purchaseState == Purchase.PurchaseState.PURCHASED }
                .forEach { p ->
                    val isSuccess = activity.mainViewModel.confirmInAppProduct(p)
                    if (isSuccess) {
                        // Consumption runs only after the view model confirms, so a failed
                        // confirmation leaves the purchase unconsumed.
                        val result = billing.consumePurchase(p)
                        Logger.log("inapp restore $result")
                    }
                }

            // Runs after both loops on every connected call, whatever the individual confirmation
            // results were.
            activity.premiumManager.refreshPremiumStatus()
        }
    }
}
