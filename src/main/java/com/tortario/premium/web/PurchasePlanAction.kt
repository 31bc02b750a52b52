/*
 * No-argument callback that starts the billing flow for the given product codes through the
 * activity's premium manager. It attaches a PurchasePlanBillingListener that carries the page flag
 * and the purchase callback.
 */
package com.tortario.premium.web

import com.tortario.qanda.domain.membership.model.PremiumProductCodes

internal class PurchasePlanAction(
    private val activity: PremiumWebActivity,
    private val productCodes: PremiumProductCodes,
    private val isPremiumPage: Boolean,
    private val onPurchased: () -> Unit,
): () -> Unit {

    override fun invoke() {
        activity.premiumManager.launchBillingFlow(
            activity = activity,
            productCodes = productCodes,
            listener = PurchasePlanBillingListener(
                isPremiumPage = isPremiumPage,
                activity = activity,
                onPurchased = onPurchased,
            )
        )
    }
}
