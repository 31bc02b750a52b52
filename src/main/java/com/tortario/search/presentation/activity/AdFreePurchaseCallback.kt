package com.tortario.search.presentation.activity

/**
 * Zero-argument callback of the ad-free offer's purchase: the page learns the user's new status
 * ([SearchActivity.handlePremiumPurchase]).
 */
internal class AdFreePurchaseCallback(
    private val activity: SearchActivity,
) : () -> Unit {
    override fun invoke() {
        activity.handlePremiumPurchase()
    }
}
