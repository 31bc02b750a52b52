/*
 * Reacts to API states from the activity's view model: only Finished starts a review-flow request,
 * and all other states are ignored.
 */
package com.tortario.qanda.mainV2.ui

internal class MainActivityApiStateHandler(
    private val activity: MainActivity
) {
    suspend fun handle(
        state: MainActivityViewModel.ApiState
    ) {
        when (state) {
            MainActivityViewModel.ApiState.Finished -> {
                activity.mainViewModel.requestReviewFlow(ReviewFlowLaunchCallback(activity))
            }

            else -> {}
        }
    }
}
