/*
 * Starts the billing flow for the given product codes. It passes a BillingFlowListener built from
 * the plan flag and onComplete, and that listener handles the outcome.
 */
package com.tortario.premium.web

import com.tortario.qanda.domain.membership.model.QandaPremiumMembershipProductCodes

internal class PurchasePlanLambda(
    val activity: QandaPremiumWebActivity,
    val productCodes: QandaPremiumMembershipProductCodes,
    val isBasicPlan: Boolean,
    val onComplete: Function0<Unit>,
) : Function0<Unit> {

    override fun invoke() {
        activity.qandaPremiumManager.launchBillingFlow(
            activity,
            productCodes,
            null,
            BillingFlowListener(isBasicPlan, activity, onComplete),
        )
    }
}
