/*
 * Callback that runs the activity's premium purchase handling when invoked.
 */
package com.tortario.search.presentation.activity

internal class RewardAdBottomSheetCallback(private val activity: SearchActivity) : () -> Unit {
    override fun invoke() {
        activity.handlePremiumPurchase()
    }
}
