/*
 * When invoked, sets the home basic promotion flag back to true and then fires
 * basicPromotionShownEvent on the view model.
 */
package com.tortario.qanda.mainV2.ui

class MainActivityObservePopup21OnDismissLambda(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.mainViewModel.setHomeBasicPromotionDialog(true)
        activity.mainViewModel.basicPromotionShownEvent.call()
    }
}
