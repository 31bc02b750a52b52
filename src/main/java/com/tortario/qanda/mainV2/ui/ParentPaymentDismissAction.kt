/*
 * When invoked, asks the activity's view model to set the tab visible.
 */
package com.tortario.qanda.mainV2.ui

internal class ParentPaymentDismissAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.mainViewModel.setTabVisible(true)
    }
}
