/*
 * Maps the manager's premium status to the sheet's state: Using gives Purchased, Loading gives
 * Loading, and every other status gives Failed.
 */
package com.tortario.premium.ad

import com.tortario.premium.model.AdFreePurchaseStatus
import com.tortario.qanda.baseapp.util.payment.PremiumStatus

/**
 * The cast throws for any value that is not a PremiumStatus.
 */
internal val AdFreePurchaseStatusMapper: (Any) -> AdFreePurchaseStatus = { premiumStatus ->
    when (premiumStatus as PremiumStatus) {
        is PremiumStatus.Using -> AdFreePurchaseStatus.Purchased
        is PremiumStatus.Loading -> AdFreePurchaseStatus.Loading
        else -> AdFreePurchaseStatus.Failed
    }
}
