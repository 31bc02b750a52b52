/*
 * Callback for a watched reward ad that runs the activity's premium purchase handling.
 */
package com.tortario.search.presentation.activity

internal class RewardAdWatchedCallback(private val activity: SearchActivity) : () -> Unit {
    override fun invoke() {
        activity.handlePremiumPurchase()
    }
}
