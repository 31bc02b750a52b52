/*
 * Callback that a host receives with the product codes of the chosen membership plan.
 */
package com.tortario.premium

import com.tortario.qanda.domain.membership.model.QandaPremiumMembershipProductCodes

interface QandaPremiumPurchasePlanContract {
    fun onPlanSelected(planProductCodes: QandaPremiumMembershipProductCodes)
}
