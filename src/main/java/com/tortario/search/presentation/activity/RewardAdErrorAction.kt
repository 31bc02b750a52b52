/*
 * Handles a reward ad error: the exact message "network not connected" shows a network error
 * toast, and any other message clears the view model's ad state.
 */
package com.tortario.search.presentation.activity

import com.tortario.qanda.core.context.showErrorToast
import com.tortario.search.R

internal class RewardAdErrorAction(activity: SearchActivity) : Function1<String, Unit> {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun invoke(message: String) {
        if (message == "network not connected") {
            showErrorToast(R.string.common_network_error_message, activity)
        } else {
            activity.searchViewModel.clearAdState()
        }
    }
}
