/*
 * Callback the host activity implements to start buying the chosen plan's product codes.
 */
package com.tortario.premium

import com.tortario.qanda.domain.membership.model.PremiumProductCodes

public interface PremiumPurchasePlanContract {

    public fun onPurchaseRequested(productCodes: PremiumProductCodes)
}
